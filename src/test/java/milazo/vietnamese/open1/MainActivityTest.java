/*
 * Checks the launch screen under Robolectric: the titles and order of the lesson grid, the intent
 * a cell tap sends, the star item's store link and its web fallback, and the ad container online
 * and offline. Each test builds a fresh MainActivity through setup, which runs create, start and
 * resume, and grid titles are read through cellTitle.
 */
package milazo.vietnamese.open1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Passing null as convertView makes the adapter inflate a fresh cell on each call, so the
     * title read belongs only to that position; LaunchApp prints the grid's titles through this
     * method too.
     */
    static String cellTitle(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.lessonTitle)).getText().toString();
    }

    @Test
    public void gridHoldsTheLessonsInOrder() {
        GridView grid = start().findViewById(R.id.returntheyre);
        // The 27 lessons fill positions 0 to 26, so Restaurant sits at 17 and Nature is the last
        // cell, at 26.
        assertEquals(27, grid.getAdapter().getCount());
        assertEquals("Animals", cellTitle(grid, 0));
        assertEquals("Restaurant", cellTitle(grid, 17));
        assertEquals("Transportation", cellTitle(grid, 22));
        assertEquals("Nature", cellTitle(grid, 26));
    }

    @Test
    public void tapOnACellOpensThatLesson() {
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.returntheyre);
        grid.performItemClick(null, 5, 5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppendsRandomActivity.class.getName(), started.getComponent().getClassName());
        // The lesson number travels as a string extra: position 5 is sent as "5" under
        // LECCION_TIPO.
        assertEquals("5", started.getStringExtra("LECCION_TIPO"));
    }

    @Test
    public void starOpensTheStorePage() {
        MainActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.star));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=milazo.vietnamese.open1", started.getDataString());
    }

    @Test
    public void starFallsBackToTheWebPageWithoutAStoreApp() {
        String web = "https://play.google.com/store/apps/details?id=milazo.vietnamese.open1";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves to an activity, and checkActivities(true) makes starting an
        // unresolved intent throw ActivityNotFoundException, so the market intent fails and the
        // web page is started instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.star));
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlineTheAdContainerShowsABannerAndOneChainOfInterstitials() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        LinearLayout ads = screen.get().findViewById(R.id.failspublic);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);

        // After a rotation, 20 minutes produce exactly one show, so the recreated screen and the
        // destroyed one do not both keep a timer.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals(1, AppendsRandomActivityTest.interstitialsShown());
    }

    @Test
    public void offlineTheAdContainerStaysHidden() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network leaves the app with no connection, so the container stays hidden
        // and gets no AdView.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LinearLayout ads = start().findViewById(R.id.failspublic);
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(0, ads.getChildCount());
    }
}
