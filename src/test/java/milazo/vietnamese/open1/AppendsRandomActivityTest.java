/*
 * Drives the lesson screen under Robolectric through its phrase buttons, its up arrow and back
 * key, and its ad timing. Most tests open the Restaurant lesson as a user would: they tap grid
 * cell 17 on the main screen and start AppendsRandomActivity with the intent that tap produced.
 * Shown text is read from tvNative and tvForeign, and the playing clip from the shadow of the
 * activity's mp player. Interstitial shows are counted from log lines tagged InterstitialAd;
 * MainActivityTest uses the same count.
 */
package milazo.vietnamese.open1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppendsRandomActivityTest {

    @Before
    public void giveClipsMediaInfo() {
        // Gives every data source an empty MediaInfo, since without media info for a clip
        // ShadowMediaPlayer cannot let the activity's player prepare or play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Opens lesson 17, Restaurant, with the intent that a tap on its grid cell sends. */
    private AppendsRandomActivity openRestaurant() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<GridView>findViewById(R.id.returntheyre).performItemClick(null, 17, 17);
        return Robolectric.buildActivity(AppendsRandomActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void assertShows(AppendsRandomActivity activity, String english, String vietnamese) {
        assertEquals(english, activity.<TextView>findViewById(R.id.tvNative).getText().toString());
        assertEquals(vietnamese, activity.<TextView>findViewById(R.id.tvForeign).getText().toString());
    }

    private static void assertPlaying(AppendsRandomActivity activity, int clip) {
        assertEquals(clip, shadowOf(activity.mp).getSourceResId());
        assertTrue(activity.mp.isPlaying());
    }

    static long interstitialsShown() {
        // The count is a running total over the test, so a test that reads it twice expects the
        // sum: 1 after the up-arrow half, then 2 after the back-key half.
        return ShadowLog.getLogsForTag("InterstitialAd").stream()
                .filter(log -> log.msg.startsWith("show ")).count();
    }

    @Test
    public void lessonOpensOnItsFirstPhrase() {
        assertShows(openRestaurant(), "The menu, please.", "Cho tôi xem thực đơn.");
    }

    @Test
    public void nextStepsAndWrapsToTheFirstPhrase() {
        AppendsRandomActivity activity = openRestaurant();
        activity.findViewById(R.id.btnNext).performClick();
        assertShows(activity, "A glass of water, please.", "Cho tôi một ly nước.");
        assertPlaying(activity, R.raw.restaurant2);
        // Restaurant has three phrases: Next from the second reaches the third, and the next press
        // wraps to the first, playing restaurant1.
        activity.findViewById(R.id.btnNext).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        assertShows(activity, "The menu, please.", "Cho tôi xem thực đơn.");
        assertPlaying(activity, R.raw.restaurant1);
    }

    @Test
    public void playPlaysTheShownPhraseAndPrevWrapsToTheLast() {
        AppendsRandomActivity activity = openRestaurant();
        activity.findViewById(R.id.btnPlay).performClick();
        assertPlaying(activity, R.raw.restaurant1);
        // Prev from the first phrase wraps to the third, the last one, and plays its clip
        // restaurant3.
        activity.findViewById(R.id.btnPrev).performClick();
        assertShows(activity, "The bill, please.", "Tính tiền.");
        assertPlaying(activity, R.raw.restaurant3);
    }

    @Test
    public void upArrowAndBackKeyLeaveAndAskForAnInterstitial() {
        AppendsRandomActivity up = openRestaurant();
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(up.isFinishing());
        // Runs the work queued on the main looper, such as the onAdLoaded callback that
        // InterstitialAd.loadAd posts, before the shows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, interstitialsShown());

        AppendsRandomActivity back = openRestaurant();
        assertTrue(back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(back.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void onlineABannerShowsAndAnInterstitialComesEveryTwentyMinutesUntilTheScreenGoes() {
        // Builds the lesson intent directly with extra 17, so the main screen and its own
        // interstitial timer are never started here.
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), AppendsRandomActivity.class)
                .putExtra("LECCION_TIPO", "17");
        ActivityController<AppendsRandomActivity> screen = Robolectric.buildActivity(AppendsRandomActivity.class, lesson).setup();
        AppendsRandomActivity activity = screen.get();
        LinearLayout ads = activity.findViewById(R.id.cuadrado);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof AdView);

        // At 19 minutes no interstitial has shown, at 20 the first shows, and at 40 the second, so
        // one show comes every 20 minutes after the screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertEquals(0, interstitialsShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, interstitialsShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals(2, interstitialsShown());

        // A rotation leaves one chain of interstitials, and leaving the screen ends it.
        screen.recreate();
        // If the destroyed instance kept its timer next to the new one, this window would add two
        // shows instead of one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals(3, interstitialsShown());
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals(3, interstitialsShown());
    }
}
