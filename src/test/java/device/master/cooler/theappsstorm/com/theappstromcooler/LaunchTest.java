/*
 * Covers the Splash screen: the app-open counter, the installed-app list it builds sorted by APK
 * size with size texts, the icon load that must finish before the privacy prompt shows, the banner
 * area, the policy page and the start button. APK files are written to a temporary folder with a
 * chosen length. AsyncTask work is either run inline or held back, which controls when icon
 * loading completes relative to the splash timer.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 3: the splash screen, the privacy policy and the start button. */
public class LaunchTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A negative size installs the package without its APK file. */
    private void install(String pak, String label, long apkBytes) throws IOException {
        // The file exists only when apkBytes is zero or more; setLength gives it that size without
        // writing any content.
        File apk = new File(folder.getRoot(), pak + ".apk");
        if (apkBytes >= 0) {
            try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
                file.setLength(apkBytes);
            }
        }
        installPackage(pak, label, apk.getPath());
    }

    @Test
    public void launchCountsTheOpenLoadsAppsBySizeAndShowsThePrompt() throws IOException {
        // Runs AsyncTask work inline, so icons load at once and only the timer decides when the
        // prompt appears.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("com.example.small", "Small", 1000);
        install("com.example.big", "Big", 3000);

        Splash splash = launchApp();
        // At 7900 ms the prompt is still hidden; by 8100 ms it shows.
        idleFor(7900);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.privacyButton).getVisibility());
        idleFor(200);

        assertEquals(1, pref.getInt(Utills.SaveStateOfHowMuchAppOpened, 0));
        // The largest APK comes first: 3000 bytes before 1000.
        assertEquals(Arrays.asList("com.example.big", "com.example.small"), packages(Utills.mApps));
        assertTrue(Splash.icons.keySet().containsAll(packages(Utills.mApps)));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacyButton).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacyPolicyTxt).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bannerAdLay).getVisibility());
    }

    @Test
    public void promptWaitsForTheIconsWhenTheTimerEndsFirst() {
        List<Runnable> iconLoad = new ArrayList<>();
        // Icon work is queued and does not run until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(iconLoad::add);
        Splash splash = launchApp();
        // The timer has passed, but the prompt stays hidden while the icons are not loaded.
        idleFor(9000);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.privacyButton).getVisibility());

        iconLoad.forEach(Runnable::run);
        // Running the queued work and then idling lets its completion reach the main thread and
        // show the prompt.
        idleFor(0);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacyButton).getVisibility());
    }

    @Test
    public void openCountStopsAtFour() {
        // From 3, one launch raises the count to 4; a further launch leaves it at 4.
        pref.edit().putInt(Utills.SaveStateOfHowMuchAppOpened, 3).commit();
        launchApp();
        assertEquals(4, pref.getInt(Utills.SaveStateOfHowMuchAppOpened, 0));
        launchApp();
        assertEquals(4, pref.getInt(Utills.SaveStateOfHowMuchAppOpened, 0));
    }

    @Test
    public void bannerAreaIsGoneOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network, the banner area is removed from the layout.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(View.GONE, launchApp().findViewById(R.id.bannerAdLay).getVisibility());
    }

    @Test
    public void sizeTextUsesBinaryUnitsAndOrderPutsLargestFirst() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("com.example.exact", "Exact", 1024);
        // 1572864 bytes is 1.5 × 1048576, shown as 1.5 MB; 2048 is 2 KB; exactly 1024 stays in
        // bytes; the missing file counts as 0 bytes and sorts last.
        install("com.example.mega", "Mega", 1572864);
        install("com.example.missing", "Missing", -1);
        install("com.example.kilo", "Kilo", 2048);
        launchApp();

        assertEquals(Arrays.asList("com.example.mega", "com.example.kilo", "com.example.exact", "com.example.missing"),
                packages(Utills.mApps));
        List<String> sizes = new ArrayList<>();
        for (RunningItem item : Utills.mApps) {
            sizes.add(item.getInstallSize());
        }
        assertEquals(Arrays.asList("1.5 MB", "2 KB", "1024 Bytes", "0 Bytes"), sizes);
    }

    @Test
    public void privacyTextOpensThePolicyPage() {
        Splash splash = launchApp();
        idleFor(9000);
        splash.findViewById(R.id.privacyPolicyTxt).performClick();

        Intent opened = assertStarted(PrivacyWebView.class);
        PrivacyWebView page = Robolectric.buildActivity(PrivacyWebView.class, opened).setup().get();
        WebView webView = page.findViewById(R.id.privacyWebView);
        assertEquals(app.getString(R.string.privacyPolicyLink), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void startButtonOpensSaverModeAndClosesTheSplash() {
        Splash splash = launchApp();
        idleFor(9000);
        splash.findViewById(R.id.privacyButton).performClick();

        assertStarted(SaverMode.class);
        assertTrue(splash.isFinishing());
        // Only SaverMode starts.
        assertNull(nextStarted());
    }
}
