/*
 * Exercises CoolingTips, the main screen: its temperature reading with a hot or cool label in
 * either unit, the cooled state kept in preferences for two minutes, the auto-cool threshold
 * dialog with its alarm and notification, the menu, the repeating shake callback and the exit
 * dialog. Each test builds a fresh screen after setting the battery reading and preferences it
 * needs, because the screen reads them when it is created.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the main screen, its reading, tips, threshold dialog, menu and exit dialog. */
public class CoolingTipsTest extends AppTestBase {
    private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;

    /**
     * Builds and sets up a new CoolingTips, which picks up the preferences and battery state
     * current at that moment.
     */
    private CoolingTips launch() {
        return Robolectric.buildActivity(CoolingTips.class).setup().get();
    }

    /**
     * Joins the temperature, unit and status texts; for example, 38.5, °C and CPU is hot give
     * "38.5°C CPU is hot".
     */
    private static String reading(CoolingTips tips) {
        View root = tips.getWindow().getDecorView();
        return text(root, R.id.TemTxt) + text(root, R.id.unitTxt) + " " + text(root, R.id.cpuhotTxt);
    }

    /**
     * Vertical position in the window, read through getLocationInWindow so that views in different
     * parents compare on one axis.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void mainScreenShowsTheReadingTipsAndMenu() {
        pref.edit().putInt("tempunit", 1).commit();
        battery(50, DISCHARGING, 385);
        CoolingTips tips = launch();
        // 2500 ms lets the screen's timed changes run before the layout and visibility checks.
        idleFor(2500);

        assertEquals("38.5°C CPU is hot", reading(tips));
        // The ripple image must end above the status text rather than overlap it.
        assertTrue(bottom(tips.findViewById(R.id.rippleImg)) <= top(tips.findViewById(R.id.cpuhotTxt)));
        assertEquals(View.VISIBLE, tips.findViewById(R.id.cardsLay4).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.MainScreenTopCleanLay).getVisibility());

        tips.findViewById(R.id.damageOverHeatSeeMoreLay).performClick();
        assertStarted(Help.class);

        // Menu item 0 opens settings and item 2 opens the locker switch; the latter records 2 so
        // that the locker's back button leads here.
        pickMenuItem(launch(), 0);
        assertStarted(Setting.class);
        pickMenuItem(launch(), 2);
        assertStarted(LockScreenON.class);
        assertEquals(2, CoolingTips.PreviousScreenChk);
    }

    @Test
    public void thresholdSetsTheAlarmAndNoneCancelsIt() {
        CoolingTips tips = launch();
        tips.findViewById(R.id.AutoCoolLay).performClick();
        tapInDialog(R.id.temp38CLay);

        assertEquals(38, pref.getInt("autoCoolTempVal", 0));
        assertTrue(pref.getBoolean("autoDetectChk", false));
        assertEquals("38°C", text(tips.findViewById(R.id.AutoCoolLay), R.id.tempValTxt));
        // The alarm repeats every half hour.
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarms().getNextScheduledAlarm().getIntervalMs());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A notification is posted so the None choice can be seen to clear it.
        manager.notify(1, new Notification());
        tips.findViewById(R.id.AutoCoolLay).performClick();
        tapInDialog(R.id.tempNonCLay);

        // None stores 1, turns detection off and cancels the alarm.
        assertEquals(1, pref.getInt("autoCoolTempVal", 0));
        assertFalse(pref.getBoolean("autoDetectChk", true));
        assertEquals("None", text(tips.findViewById(R.id.AutoCoolLay), R.id.tempValTxt));
        assertNull(alarms().getNextScheduledAlarm());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void readingShowsInFahrenheitAndUnsetUnitInCelsius() {
        battery(50, DISCHARGING, 385);
        assertEquals("38.5°C CPU is hot", reading(launch()));

        pref.edit().putInt("tempunit", 2).commit();
        // 38.5 × 9/5 + 32 = 101.3, still labelled hot.
        assertEquals("101.3°F CPU is hot", reading(launch()));
    }

    @Test
    public void cooledStateShowsTheStoredReadingLessNineTenthsForTwoMinutes() {
        long now = System.currentTimeMillis();
        // A cooled state stored one minute ago with 38.5 degrees, while the live battery reads
        // 42.0.
        pref.edit().putInt("tempVal", 1).putLong("timeChk", now - 60000).putFloat("temperature", 38.5f).commit();
        battery(50, DISCHARGING, 420);
        CoolingTips cooled = launch();
        // Within two minutes the shown value is the stored 38.5 less 0.9, labelled cool.
        assertEquals("37.6°C CPU is cool", reading(cooled));
        assertEquals(View.VISIBLE, cooled.findViewById(R.id.AutoCoolLay).getVisibility());

        // 121 s is past the two-minute window, so the live 42 shows, printed without a decimal,
        // and tempVal resets to 0.
        pref.edit().putLong("timeChk", now - 121000).commit();
        assertEquals("42°C CPU is hot", reading(launch()));
        assertEquals(0, pref.getInt("tempVal", 1));
    }

    @Test
    public void shakeOfAHotReadingStopsWithTheScreen() {
        battery(50, DISCHARGING, 385);
        ActivityController<CoolingTips> screen = Robolectric.buildActivity(CoolingTips.class).setup();
        idleFor(3500);
        // While the reading is hot, the handler holds the runnable r as a pending callback.
        assertTrue(screen.get().handler.hasCallbacks(screen.get().r));
        screen.pause().stop();
        // Pausing and stopping the screen removes the callback, so no shake runs after the screen
        // leaves.
        assertFalse(screen.get().handler.hasCallbacks(screen.get().r));
    }

    @Test
    public void backShowsTheExitDialog() {
        CoolingTips tips = launch();
        tips.onBackPressed();
        // Waits 2000 ms before tapping, giving the exit dialog time to show.
        idleFor(2000);

        tapInDialog(R.id.ratelay);
        Intent rate = nextStarted();
        assertEquals(Uri.parse(app.getString(R.string.rateUsLink)), rate.getData());

        // Pressing back again reopens the dialog after the rate link was followed; not now then
        // finishes the screen.
        tips.onBackPressed();
        tapInDialog(R.id.freeapplay);
        assertEquals(Uri.parse(app.getString(R.string.moreAppsLink)), nextStarted().getData());
        tapInDialog(R.id.notnowlay);
        assertTrue(tips.isFinishing());
    }
}
