/*
 * Checks AlreadyOptimize, whose views appear after a delay and whose done, back and exit actions
 * either return to CoolingTips or just finish. Also checks BatteryScreen, whose radio buttons set
 * screen brightness one mode at a time before its next button starts cooling.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 15 and 16: the already optimized screen and the battery mode screen. */
public class OtherScreensTest extends AppTestBase {

    @Test
    public void alreadyOptimizedRevealsItsTextsAndButtons() {
        AlreadyOptimize screen = Robolectric.buildActivity(AlreadyOptimize.class).setup().get();
        // 5000 ms lets every delayed view be shown.
        idleFor(5000);
        for (int id : new int[] {R.id.optimizeTxt, R.id.phonetempOkTxt, R.id.rippleImg, R.id.BottomLay}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        screen.findViewById(R.id.doneBtn).performClick();
        assertStarted(CoolingTips.class);
        assertTrue(screen.isFinishing());

        AlreadyOptimize backed = Robolectric.buildActivity(AlreadyOptimize.class).setup().get();
        backed.onBackPressed();
        assertStarted(CoolingTips.class);

        AlreadyOptimize exited = Robolectric.buildActivity(AlreadyOptimize.class).setup().get();
        exited.findViewById(R.id.exitBtn).performClick();
        assertTrue(exited.isFinishing());
        // Exit finishes the screen without starting CoolingTips.
        assertNull(nextStarted());
    }

    @Test
    public void batteryModesSetBrightnessOneAtATimeAndNextCools() {
        // Brightness starts in automatic mode, so the power-save choice can be seen switching it
        // to manual.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        BatteryScreen screen = Robolectric.buildActivity(BatteryScreen.class).setup().get();
        RadioButton power = screen.findViewById(R.id.powersaveRadio);
        RadioButton performance = screen.findViewById(R.id.hifhPerRadio);

        // Power save sets brightness 25 with auto brightness off; high performance sets 255 and
        // clears the other radio button.
        power.performClick();
        assertEquals(25, Utills.brightneStatus(app));
        assertEquals(0, Utills.AutoBrightnessCheck(app));
        performance.performClick();
        assertEquals(255, Utills.brightneStatus(app));
        assertFalse(power.isChecked());

        screen.findViewById(R.id.nxtBtn).performClick();
        assertStarted(CoolingScreen.class);
        assertTrue(screen.isFinishing());

        BatteryScreen backed = Robolectric.buildActivity(BatteryScreen.class).setup().get();
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
    }
}
