/*
 * Tests Monitor, which is reached from the CoolingTips menu through MainActivity; MainActivity
 * fills MainActivity.runningListForMonitor from the running apps found in Utills.mApps. Each row
 * shows a name, size and icon. Its uninstall button asks the system to delete the package, and
 * when the result comes back the row is dropped only if the package is gone. Leaving the monitor
 * does not count as a cool-down, so Clean afterwards still closes the running apps.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the running apps list and its uninstall action. */
public class MonitorTest extends AppTestBase {

    /**
     * Marks the given packages as running and clears the permission flag so menu item 1 goes
     * straight to MainActivity, then opens each started screen in turn and returns the Monitor.
     */
    private Monitor openFromTheMenu(String... paks) {
        running(paks);
        pref.edit().putBoolean(Utills.SaveValueOFPermission, false).commit();
        pickMenuItem(Robolectric.buildActivity(CoolingTips.class).setup().get(), 1);
        Robolectric.buildActivity(MainActivity.class, assertStarted(MainActivity.class)).setup();
        return Robolectric.buildActivity(Monitor.class, assertStarted(Monitor.class)).setup().get();
    }

    /**
     * Builds the row view straight from the adapter, without laying out the list.
     */
    private static View row(Monitor monitor, int position) {
        ListView list = monitor.findViewById(R.id.backrunninglist);
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row's uninstall button and comes back from the system's uninstall screen. */
    private static void uninstall(Monitor monitor, int position, String pak) {
        row(monitor, position).findViewById(R.id.uninstallBtn).performClick();
        // The uninstall request goes out with request code 4 and an ACTION_DELETE intent for
        // package:<name>; returning RESULT_OK triggers the recheck.
        ShadowActivity.IntentForResult asked = shadowOf(monitor).getNextStartedActivityForResult();
        assertEquals(4, asked.requestCode);
        assertEquals(Intent.ACTION_DELETE, asked.intent.getAction());
        assertEquals(Uri.parse("package:" + pak), asked.intent.getData());
        shadowOf(monitor).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void recheckKeepsAnAppThatIsStillInstalled() {
        // This package is actually installed, so the row stays after the uninstall result.
        installPackage("com.example.game", "Game", "/data/app/com.example.game.apk");
        Utills.mApps.add(installedApp("com.example.game", "Game", "2 KB"));
        Monitor monitor = openFromTheMenu("com.example.game");

        uninstall(monitor, 0, "com.example.game");
        assertEquals(1, MainActivity.runningListForMonitor.size());
    }

    @Test
    public void menuListsRunningAppsAndUninstallDropsTheRow() {
        Utills.mApps.add(installedApp("com.example.game", "Game", "2 KB"));
        Utills.mApps.add(installedApp("com.example.chat", "Chat", "1.5 MB"));
        // Chat is passed first, yet Game heads the list, which follows the order of Utills.mApps.
        Monitor monitor = openFromTheMenu("com.example.chat", "com.example.game");

        View first = row(monitor, 0);
        assertEquals("Game", text(first, R.id.appName));
        assertEquals("2 KB", text(first, R.id.appSize));
        assertNotNull(((android.widget.ImageView) first.findViewById(R.id.appIcon)).getDrawable());

        uninstall(monitor, 0, "com.example.game");
        // Game is not an installed package, so the recheck drops its row and Chat moves up.
        assertEquals(1, MainActivity.runningListForMonitor.size());
        assertEquals("Chat", text(row(monitor, 0), R.id.appName));

        monitor.findViewById(R.id.monitorBackLay).performClick();
        CoolingTips tips = Robolectric.buildActivity(CoolingTips.class, assertStarted(CoolingTips.class)).setup().get();
        assertTrue(monitor.isFinishing());

        // The list alone is no scan: Cool down still closes the running apps first.
        tips.findViewById(R.id.MainScreenTopCleanLay).performClick();
        Intent clean = assertStarted(MainActivity.class);
        assertEquals(1, clean.getIntExtra("CheckFromWhichActivtyIsComing", 0));
        Robolectric.buildActivity(MainActivity.class, clean).setup();
        // Only chat remains to close, so it is the last background kill recorded.
        assertEquals("com.example.chat", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertStarted(CoolingScreen.class);
    }
}
