package milazo.vietnamese.open1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test: it does a launcher's part under Robolectric, starting the
 * manifest's launcher activity, and prints the lesson titles of its grid in grid order.
 * Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        GridView grid = activity.findViewById(R.id.returntheyre);
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println(MainActivityTest.cellTitle(grid, i));
        }
    }
}
