/*
 * Drives the app under Robolectric. It builds Splash from the launcher intent, lets the main
 * looper's clock run so that timed steps happen, and prints that screen. It then taps the privacy
 * button, builds the screen that follows as SaverMode and prints it as well. Printing walks the
 * view tree down from the window's decor view.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the launcher does, with Robolectric as the host, and prints each screen it
 * reaches with the texts it shows. It is the start command, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Advances the paused main looper's clock by nine seconds, so messages posted with delays
        // up to that point run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        print(splash);

        splash.findViewById(R.id.privacyButton).performClick();
        // Only the started intent is taken from the click; the activity itself is built on the
        // next line.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity saverMode = Robolectric.buildActivity(SaverMode.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(saverMode);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE both stop the walk, so hidden subtrees print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
