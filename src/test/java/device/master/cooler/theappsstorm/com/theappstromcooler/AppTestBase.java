/*
 * Base for the app's Robolectric tests. Before each test it resets the static fields of Utills,
 * MainActivity, CoolingTips, Setting and Splash to their starting values. Its helpers then set up
 * the host the way a device would be: battery broadcasts, running processes, installed packages
 * and the write-settings app op. Other helpers start the app, read which screen was started next,
 * tap dialogs and the popup menu, and read posted notifications.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric is the host. The app's static state lives as long as the test JVM, so each test
 * starts from the state a fresh process has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected SharedPreferences pref;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        pref = PreferenceManager.getDefaultSharedPreferences(app);
        Utills.mApps.clear();
        Utills.checkForWhichActivityEntering = 0;
        Utills.checkItFromWhichActivityComingNext = 0;
        Utills.CheckFromWichActivityComming = 0;
        Utills.interstitialAd = null;
        MainActivity.runningListForMonitor.clear();
        CoolingTips.PreviousScreenChk = 0;
        // 1 is taken as the unit a fresh process starts with.
        Setting.tempUnitFlag = 1;
        // Null, so the adapters fall back to the default icon until Splash fills the map again.
        Splash.icons = null;
    }

    /** Starts the app as the launcher does. */
    protected Splash launchApp() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Splash.class, launcher).setup().get();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The host's battery reading: BATTERY_CHANGED is sticky, as on a device. */
    protected void battery(int level, int status, int tenthsOfDegree) {
        // Temperature is in tenths of a degree: 352 stands for 35.2.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("status", status).putExtra("temperature", tenthsOfDegree));
        // Runs the receivers the broadcast queued on the main looper.
        idleFor(0);
    }

    protected void denyWriteSettings() {
        // With the app op errored, the app reads as not allowed to change system settings.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    protected Intent nextStarted() {
        // Each call takes one intent off the queue, so a second call sees the next start or null.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Checks that the screen was started next, and gives its intent. */
    protected Intent assertStarted(Class<?> screen) {
        Intent started = nextStarted();
        // When nothing was started, the actual component is null and the check fails, naming the
        // expected screen.
        assertEquals(new ComponentName(app, screen), started == null ? null : started.getComponent());
        return started;
    }

    protected static RunningItem installedApp(String pak, String label, String size) {
        // installDir is never set, so getS stays 0 for these items.
        RunningItem item = new RunningItem();
        item.setPak(pak);
        item.setLabel(label);
        item.setInstallSize(size);
        return item;
    }

    /** Installs a package on the host, its APK at sourceDir. */
    protected void installPackage(String pak, String label, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = pak;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pak;
        // nonLocalizedLabel is what the package manager returns as the app's label.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = sourceDir;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected static List<String> packages(List<RunningItem> items) {
        List<String> paks = new ArrayList<>();
        for (RunningItem item : items) {
            paks.add(item.getPak());
        }
        return paks;
    }

    /** The host's running processes, one a package. */
    protected void running(String... paks) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pak : paks) {
            // Each process gets pid 1, and its pkgList holds just the one package, which is where
            // MainActivity looks.
            processes.add(new ActivityManager.RunningAppProcessInfo(pak, 1, new String[] {pak}));
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(processes);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void acceptLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Taps the positive button, the one permissionDialog labels allow.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    /** Opens the main screen's popup menu and taps the item at the position. */
    protected void pickMenuItem(CoolingTips tips, int position) {
        tips.findViewById(R.id.settingLay).performClick();
        idleFor(0);
        // The popup's content view is expected to be a ListView; performItemClick passes a null
        // row view, so the item listener must not depend on it.
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, items.getAdapter().getItemId(position));
        idleFor(0);
    }

    /** Taps a view of the dialog shown last. */
    protected static void tapInDialog(int id) {
        // Works on any dialog, not only alert dialogs, and fails if the id is not in it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idleFor(0);
    }

    protected List<Notification> notifications() {
        // Every notification currently posted to the host's notification manager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The texts of a notification's custom view, as the status bar shows them. */
    protected String notificationText(Notification notification) {
        // A throwaway parent lets the RemoteViews inflate the way the status bar would; the texts
        // 36 and °C join as 36°C.
        ViewGroup parent = new FrameLayout(app);
        View shown = notification.contentView.apply(app, parent);
        return text(shown, R.id.tempText) + text(shown, R.id.unitTxt);
    }
}
