/*
 * Drives the saver mode screen under Robolectric. Each test sets device state through shadows and
 * system settings, launches the activity, then taps views and checks drawables, text fields,
 * written settings and the RadioChk preference. Most battery readings are sent through the base
 * class's battery helper after launch, so the tests check that the live screen follows later
 * battery changes and not only the state at start. Settings the screen writes are read back
 * through Utills, the same getters the app itself uses.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the saver mode screen, its tiles, battery estimate and modes. */
public class SaverModeTest extends AppTestBase {
    /**
     * Status codes for the battery helper: the discharging tests read the remaining-time fields,
     * and the charging test reads the time-to-full fields.
     */
    private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;

    /**
     * setup() runs create, start and resume, so whatever those callbacks register is live before a
     * test taps a view or sends a battery change.
     */
    private SaverMode launch() {
        return Robolectric.buildActivity(SaverMode.class).setup().get();
    }

    private ContentResolver resolver() {
        return app.getContentResolver();
    }

    /**
     * Gives the resource id that a view's drawable was created from, so a tile's state can be
     * compared as an R.drawable id.
     */
    private static int shown(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Joins the hour and minute fields into one string such as 11h40m. Both fields are looked up
     * from the decor view, so the whole window is searched.
     */
    private static String remaining(SaverMode screen) {
        return text(screen.getWindow().getDecorView(), R.id.tvremaininghour) + "h"
                + text(screen.getWindow().getDecorView(), R.id.remainMinuts) + "m";
    }

    /**
     * Registers a connected Wi-Fi network with the shadow ConnectivityManager; this is how the
     * Wi-Fi tile and the estimate see Wi-Fi as on.
     */
    private void wifiConnected() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Every feature that the estimate counts is off. */
    private void featuresOff() {
        // A silent ringer counts as off here, while the feature test deducts 37 minutes for the
        // normal ringer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @Test
    public void tilesShowLiveStateBatteryAndModeIsApplied() {
        // Wi-Fi, Bluetooth and ringer on, brightness 100 of 255 and a 30000 ms timeout select the
        // on, medium and 30s drawables asserted below. The battery is set before launch, so the
        // first reading already shows 50%.
        wifiConnected();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(resolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        battery(50, DISCHARGING, 300);
        SaverMode screen = launch();

        assertEquals(R.drawable.wifi_on, shown(screen.findViewById(R.id.wifiImg)));
        assertEquals(R.drawable.bluetooth_on, shown(screen.findViewById(R.id.bluetoothImg)));
        assertEquals(R.drawable.bright_medium, shown(screen.findViewById(R.id.brightnessImg)));
        assertEquals(R.drawable.timeout_30s, shown(screen.findViewById(R.id.timeOutImg)));
        assertEquals(R.drawable.sound_on, shown(screen.findViewById(R.id.soundImg)));
        assertEquals("Battery life 50%", text(screen.findViewById(R.id.saverModeMainLay), R.id.batteryLifeTxt));
        assertEquals(app.getString(R.string.remaining), text(screen.findViewById(R.id.saverModeMainLay), R.id.timeleft));

        // The taps switch the real adapters and not just the icons, so both are checked through
        // WifiManager and the Bluetooth adapter.
        screen.findViewById(R.id.WifiLay).performClick();
        screen.findViewById(R.id.bluetoothLay).performClick();
        assertFalse(app.getSystemService(WifiManager.class).isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.wifi_off, shown(screen.findViewById(R.id.wifiImg)));

        // A mode is applied only by checking its radio and then pressing Next. Power mode turns on
        // auto brightness, sets a 60000 ms timeout and stores 1 under RadioChk.
        screen.findViewById(R.id.PowerRadioBtn).performClick();
        screen.findViewById(R.id.nextBtn).performClick();
        assertEquals(app.getString(R.string.modeApplied), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Utills.AutoBrightnessCheck(app));
        assertEquals(60000, Utills.timeOutvalue(app));
        assertEquals(1, pref.getInt("RadioChk", 0));

        // Skip opens CoolingTips and finishes this screen.
        screen.findViewById(R.id.skipBtn).performClick();
        assertStarted(CoolingTips.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void maxPowerSaverLowersBrightnessTimeOutAndSync() {
        // Sync starts on so that the assertion below shows Max power saver turning it off.
        ContentResolver.setMasterSyncAutomatically(true);
        SaverMode screen = launch();
        screen.findViewById(R.id.MaxPowerRadioBtn).performClick();
        screen.findViewById(R.id.nextBtn).performClick();

        // Max power saver sets manual brightness 35, a 30000 ms timeout, sync off and Bluetooth
        // off.
        assertEquals(35, Utills.brightneStatus(app));
        assertEquals(0, Utills.AutoBrightnessCheck(app));
        assertEquals(30000, Utills.timeOutvalue(app));
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // A second launch restores the saved mode: its radio is checked, and the skip button now
        // carries the Next label.
        SaverMode again = launch();
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.MaxPowerRadioBtn)).isChecked());
        assertEquals(app.getString(R.string.next), text(again.findViewById(R.id.saverModeMainLay), R.id.skipBtn));
    }

    @Test
    public void nextWithNoModeAsksToPickOneAndBackGoesOn() {
        SaverMode screen = launch();
        // With no radio checked, Next only shows a toast and starts nothing; back still moves on
        // to CoolingTips.
        screen.findViewById(R.id.nextBtn).performClick();
        assertEquals(app.getString(R.string.pleaseSelectOneMode), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        screen.onBackPressed();
        assertStarted(CoolingTips.class);
    }

    @Test
    public void remainingTimeFollowsTheLevelBands() {
        featuresOff();
        SaverMode screen = launch();
        List<String> shown = new ArrayList<>();
        // Each level goes to the same running screen, so the fields must update on every battery
        // change. The minutes per percent work out to 14 at 50, 6.6 at 18, 7 at 12, 3.8 at 8 and 3
        // at 5. Fractions are dropped: 118.8 minutes shows as 1h58m.
        for (int level : new int[] {50, 18, 12, 8, 5}) {
            battery(level, DISCHARGING, 300);
            shown.add(remaining(screen));
        }
        // 700, 118.8, 84, 30.4 and 15 minutes, in whole hours and minutes.
        assertEquals(Arrays.asList("11h40m", "1h58m", "1h24m", "0h30m", "0h15m"), shown);
    }

    @Test
    public void activeFeaturesAdjustTheEstimate() {
        wifiConnected();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Every feature the estimate counts is set active at once, so the single total below
        // checks all the terms together. The battery is set after launch, so the estimate comes
        // from a change the running screen receives.
        Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.Global.putInt(resolver(), "mobile_data", 1);
        Settings.Global.putInt(resolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SaverMode screen = launch();

        battery(50, DISCHARGING, 300);
        // 700 + 90 auto brightness - 50 Wi-Fi - 30 Bluetooth - 107 GPS - 90 data + 150 airplane
        // - 37 ringer = 626 minutes.
        assertEquals("10h26m", remaining(screen));
    }

    /** The texts of the time fields that are visible, as one line. */
    private static String shownTime(SaverMode screen) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.timeleft, R.id.tvremaininghour, R.id.remainingHour2, R.id.remainMinuts,
                R.id.remainMinuts2, R.id.mainBatteryFullTxt}) {
            TextView field = screen.findViewById(id);
            // Hidden fields are skipped, so the joined text also shows which fields the screen
            // made visible. For example, there is no hour part at 59 m and no minute part at 2 h.
            if (field.getVisibility() == View.VISIBLE) {
                shown.append(' ').append(field.getText());
            }
        }
        return shown.toString().trim();
    }

    @Test
    public void chargingShowsTheTimeToFull() {
        battery(20, CHARGING, 300);
        SaverMode screen = launch();
        List<String> shown = new ArrayList<>();
        // Time to full is 1.5 minutes per missing percent, and a half minute shows as the next
        // whole minute. So 80 × 1.5 = 120 gives 2 h, 79 × 1.5 = 118.5 gives 1 h 59 m, 39 × 1.5 =
        // 58.5 gives 59 m, and 60 × 1.5 = 90 gives 1 h 30 m. Level 100 is sent as FULL, and the
        // last step checks that the full text is replaced once charging shows again.
        for (int level : new int[] {20, 21, 61, 100, 40}) {
            battery(level, level == 100 ? BatteryManager.BATTERY_STATUS_FULL : CHARGING, 300);
            shown.add(shownTime(screen));
        }
        assertEquals(Arrays.asList("Time to full charge 2 h", "Time to full charge 1 h 59 m",
                "Time to full charge 59 m", "Battery is full", "Time to full charge 1 h 30 m"), shown);
    }

    @Test
    public void batteryUpdatesStopWhilePausedAndResume() {
        ActivityController<SaverMode> screen = Robolectric.buildActivity(SaverMode.class).setup();
        // Pausing must drop the battery receiver. A level set while paused must still appear after
        // resume, so resume has to read the battery again.
        screen.pause();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
        battery(30, DISCHARGING, 300);
        screen.resume();
        idleFor(0);
        assertEquals("Battery life 30%", text(screen.get().findViewById(R.id.saverModeMainLay), R.id.batteryLifeTxt));
    }

    @Test
    public void batteryIconFollowsTheLevelBands() {
        SaverMode screen = launch();
        ImageView icon = screen.findViewById(R.id.batteryInner);
        List<Integer> shown = new ArrayList<>();
        // The levels sit on both sides of 20, 50 and 80. Each edge value keeps the lower icon, and
        // the next percent takes the higher one.
        for (int level : new int[] {20, 21, 50, 51, 80, 81}) {
            battery(level, DISCHARGING, 300);
            shown.add(shadowOf(icon.getBackground()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList(R.drawable.battery1, R.drawable.battery2, R.drawable.battery2,
                R.drawable.battery3, R.drawable.battery3, R.drawable.battery4), shown);
    }

    @Test
    public void tilesCycleBrightnessTimeOutAndRinger() {
        // Each tile starts where its wrap shows. Brightness starts at auto and so returns to auto
        // after 255. The timeout starts at 600 s and so wraps back to 10. The ringer starts at
        // vibrate and so ends there.
        Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(resolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        SaverMode screen = launch();

        List<String> brightness = new ArrayList<>();
        List<Integer> timeOut = new ArrayList<>();
        List<Integer> ringer = new ArrayList<>();
        for (int tap = 0; tap < 4; tap++) {
            screen.findViewById(R.id.brightnessLay).performClick();
            brightness.add(Utills.AutoBrightnessCheck(app) == 1 ? "auto" : "" + Utills.brightneStatus(app));
        }
        for (int tap = 0; tap < 9; tap++) {
            screen.findViewById(R.id.timeOutLay).performClick();
            timeOut.add(Utills.timeOutvalue(app) / 1000);
        }
        for (int tap = 0; tap < 3; tap++) {
            screen.findViewById(R.id.soundLay).performClick();
            ringer.add(Utills.SoundModeStatus(app).getRingerMode());
        }
        assertEquals(Arrays.asList("35", "133", "255", "auto"), brightness);
        assertEquals(Arrays.asList(10, 15, 30, 60, 120, 180, 300, 600, 10), timeOut);
        assertEquals(Arrays.asList(AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL,
                AudioManager.RINGER_MODE_VIBRATE), ringer);
    }

    @Test
    public void withoutWriteSettingsTapsAskForThePermission() {
        // Without the write-settings permission, a tap leaves brightness at 100 and shows a
        // dialog. Accepting the dialog opens the system's manage-write-settings screen for this
        // package.
        denyWriteSettings();
        Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        SaverMode screen = launch();
        screen.findViewById(R.id.brightnessLay).performClick();
        assertEquals(100, Utills.brightneStatus(app));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        acceptLatestDialog();
        Intent asked = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), asked.getData());

        // Clearing the dialogs makes the next check see a new dialog raised by applying a mode.
        // RadioChk stays 0, so the choice is not stored while the permission is missing.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.PowerRadioBtn).performClick();
        screen.findViewById(R.id.nextBtn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, pref.getInt("RadioChk", 0));
    }
}
