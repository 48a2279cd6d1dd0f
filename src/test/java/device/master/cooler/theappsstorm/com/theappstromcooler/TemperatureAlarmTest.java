/*
 * Sends the temperature alarm and the status broadcast to their receivers and counts the
 * notifications that result. The battery helper's last argument is the temperature in tenths of a
 * degree Celsius, so 400 shows as 40.0°C. The preferences autoDetectChk, autoCoolTempVal, time and
 * SaveCurrentTime decide whether a notification is posted, and tempunit picks the unit shown: 1
 * for Celsius, 2 for Fahrenheit.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: the overheat alarm and the status broadcast. */
public class TemperatureAlarmTest extends AppTestBase {

    private void autoDetect(int threshold, int unit) {
        // commit() writes synchronously, so the receiver reads the new values in the same test
        // step.
        pref.edit().putBoolean("autoDetectChk", true).putInt("autoCoolTempVal", threshold).putInt("tempunit", unit).commit();
    }

    private void alarm() {
        // An explicit intent reaches AlarmNotificationReceiver directly, and idleFor(0) follows
        // before the notifications are counted.
        app.sendBroadcast(new Intent(app, AlarmNotificationReceiver.class));
        idleFor(0);
    }

    @Test
    public void alarmAboveTheThresholdPostsTheTemperature() throws PendingIntent.CanceledException {
        autoDetect(38, 1);
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 400);
        // setAlarm schedules a PendingIntent with AlarmManager, and sending that intent does what
        // the alarm firing would. At 40.0 °C against a threshold of 38 there is one notification,
        // and no battery receiver is left registered.
        new AlarmNotificationReceiver().setAlarm(app);
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        idleFor(0);

        assertEquals(1, notifications().size());
        assertEquals("40.0°C", notificationText(notifications().get(0)));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Test
    public void alarmPostsOnlyPastEveryGateInTheChosenUnit() {
        long now = System.currentTimeMillis();
        List<Integer> posted = new ArrayList<>();
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 380);
        autoDetect(38, 2);
        alarm();
        posted.add(notifications().size());

        pref.edit().putBoolean("autoDetectChk", false).putInt("autoCoolTempVal", 35).commit();
        alarm();
        posted.add(notifications().size());

        autoDetect(35, 2);
        pref.edit().putLong("time", now - 60000).commit();
        alarm();
        posted.add(notifications().size());

        // 1801000 ms is 30 minutes and 1 second, so time has passed its gap while SaveCurrentTime,
        // one minute ago, still blocks the notification.
        pref.edit().putLong("time", now - 1801000).putLong("SaveCurrentTime", now - 60000).commit();
        alarm();
        posted.add(notifications().size());

        pref.edit().putLong("SaveCurrentTime", now - 1801000).commit();
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 408);
        alarm();
        posted.add(notifications().size());
        // Equal to the threshold, auto-detect off, each 30-minute gap not passed: nothing.
        assertEquals(Arrays.asList(0, 0, 0, 0, 1), posted);
        // 408 is 40.8 °C, and 40.8 × 1.8 + 32 = 105.44, shown as 105.4°F.
        assertEquals("105.4°F", notificationText(notifications().get(0)));
    }

    @Test
    public void statusBroadcastToastsAndRunsTheSameCheck() {
        // NotificationReceiver shows a toast and starts TempStatusService. The service is then
        // built from that exact intent and run once, and at 34.5 °C against a threshold of 32 it
        // posts a notification and stops itself.
        autoDetect(32, 1);
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 345);
        app.sendBroadcast(new Intent(app, NotificationReceiver.class));
        idleFor(0);
        assertEquals("received", ShadowToast.getTextOfLatestToast());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TempStatusService.class.getName(), start.getComponent().getClassName());
        Service service = Robolectric.buildService(TempStatusService.class, start).create().startCommand(0, 1).get();
        assertEquals("34.5°C", notificationText(notifications().get(0)));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
