/*
 * Drives the cool-down flow from end to end under Robolectric. The Clean button on CoolingTips
 * leads through MainActivity, which closes the running apps, to CoolingScreen, whose timers lead
 * to OptimizeActivity and then back to CoolingTips showing the cooled reading. The tests share
 * static state in Utills, MainActivity and CoolingTips, along with the preferences from
 * AppTestBase, so each test sets the flags it depends on before opening a screen. Screens are
 * opened one at a time, each with the intent the previous one started, in the order a user would
 * reach them.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.ActivityManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7 and 17: cooling down through MainActivity and CoolingScreen, and the result. */
public class CoolDownTest extends AppTestBase {

    /**
     * Builds the activity with the given intent, or with none when it is null, and runs it through
     * setup so its views exist before the test clicks them.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void cleanButtonClosesRunningAppsCoolsAndShowsTheCooledState() {
        // Three apps are installed, but only game and video are made to run below, so idle shows
        // that the list keeps only running apps.
        Utills.mApps.addAll(Arrays.asList(installedApp("com.example.game", "Game", "2 KB"),
                installedApp("com.example.idle", "Idle", "1 KB"), installedApp("com.example.video", "Video", "3 KB")));
        // The app's own package also runs, and it must not appear in the list checked after
        // MainActivity opens.
        running("com.example.video", "com.example.game", app.getPackageName());
        List<MediaPlayer> players = new ArrayList<>();
        // Every player reports an 8000 ms duration with no preparation delay, and each created
        // player is captured so the test can check that the cooling sound starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Celsius unit and sound on; the sound flag is why a player must be playing once cooling
        // begins.
        pref.edit().putInt("tempunit", 1).putBoolean("soundchk", true).commit();
        // 385 tenths of a degree, which the assertion below reads back as a stored cooling
        // temperature of 38.5.
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 385);

        CoolingTips tips = open(CoolingTips.class, null);
        // The first tap only raises a permission dialog and starts nothing; once the dialog is
        // accepted, the second tap starts the scan.
        tips.findViewById(R.id.MainScreenTopCleanLay).performClick();
        assertNull(nextStarted());
        acceptLatestDialog();
        tips.findViewById(R.id.MainScreenTopCleanLay).performClick();
        Intent scan = assertStarted(MainActivity.class);
        assertEquals(1, scan.getIntExtra("CheckFromWhichActivtyIsComing", 0));
        assertEquals(38.5f, pref.getFloat("coolingTemp", 0), 0);

        open(MainActivity.class, scan);
        // The order follows Utills.mApps: idle is dropped because it is not running, and the app's
        // own package is left out.
        assertEquals(Arrays.asList("com.example.game", "com.example.video"), packages(MainActivity.runningListForMonitor));
        // Robolectric keeps the package of the last background kill, so video here shows the kills
        // followed the list order.
        assertEquals("com.example.video", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        open(CoolingScreen.class, assertStarted(CoolingScreen.class));
        // 600 ms is enough for the sound to start; the further 16200 ms bring the total to 16800,
        // when CoolingScreen hands over to the result screen.
        idleFor(600);
        assertTrue(players.get(0).isPlaying());
        idleFor(16200);
        OptimizeActivity optimize = open(OptimizeActivity.class, assertStarted(OptimizeActivity.class));
        assertEquals(app.getString(R.string.deviceiscoolnow), text(optimize.getWindow().getDecorView(), R.id.cooledText));

        // The battery now reads 40.0, yet the screen shows 37.6, which is the stored 38.5 less
        // 0.9, because the cooled state is still fresh.
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 400);
        CoolingTips cooled = open(CoolingTips.class, null);
        assertEquals("37.6", text(cooled.getWindow().getDecorView(), R.id.TemTxt));
        assertEquals(app.getString(R.string.cpuiscool), text(cooled.getWindow().getDecorView(), R.id.cpuhotTxt));
        // The last-cooled text carries today's date in day/month/year form.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertTrue(text(cooled.getWindow().getDecorView(), R.id.LastCooledTxt).contains(today));
    }

    @Test
    public void cleanButtonAfterAScanSkipsTheScanOrSaysAlreadyOptimized() {
        // The permission flag is false, so the Clean tap skips the dialog and the flags alone
        // choose the next screen.
        pref.edit().putBoolean(Utills.SaveValueOFPermission, false).commit();
        // With this flag at 1 the tap goes straight to CoolingScreen.
        Utills.checkForWhichActivityEntering = 1;
        open(CoolingTips.class, null).findViewById(R.id.MainScreenTopCleanLay).performClick();
        assertStarted(CoolingScreen.class);

        // With this flag at 1 the tap repeats the scan without the extra; after that,
        // CheckFromWichActivityComming is 0 and OptimizeActivity shows the already-optimized title
        // instead of the cooled text.
        Utills.checkItFromWhichActivityComingNext = 1;
        open(CoolingTips.class, null).findViewById(R.id.MainScreenTopCleanLay).performClick();
        Intent repeat = assertStarted(MainActivity.class);
        assertFalse(repeat.hasExtra("CheckFromWhichActivtyIsComing"));
        open(MainActivity.class, repeat);
        assertEquals(0, Utills.CheckFromWichActivityComming);
        OptimizeActivity optimize = open(OptimizeActivity.class, null);
        assertEquals(app.getString(R.string.title_activity_already_optimize),
                text(optimize.getWindow().getDecorView(), R.id.cooledText));
    }

    /**
     * Clicks every Button in the window whose text matches the string resource; other views with
     * the same text are passed over, and nothing happens when no view matches.
     */
    private static void tap(OptimizeActivity optimize, int label) {
        ArrayList<View> found = new ArrayList<>();
        optimize.getWindow().getDecorView().findViewsWithText(found, optimize.getString(label), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof android.widget.Button) {
                view.performClick();
            }
        }
    }

    @Test
    public void resultScreenRatesSendsFeedbackAndCloses() {
        OptimizeActivity optimize = open(OptimizeActivity.class, null);
        tap(optimize, R.string.rateUs);
        assertEquals(Uri.parse(app.getString(R.string.rateUsLink)), nextStarted().getData());

        tap(optimize, R.string.feedbackTitle);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(app.getString(R.string.feedbackTitle)));

        // From here on, Robolectric refuses to start activities that nothing resolves, so the mail
        // intent fails and the screen must fall back to its toast.
        shadowOf(app).checkActivities(true);
        tap(optimize, R.string.feedbackTitle);
        assertEquals("Please Install app for email", ShadowToast.getTextOfLatestToast());

        tap(optimize, R.string.finish);
        assertTrue(optimize.isFinishing());
        // The back key finishes the result screen just as the finish button does.
        OptimizeActivity backed = open(OptimizeActivity.class, null);
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
    }

    @Test
    public void withoutALoadedInterstitialCoolingGoesStraightToTheResult() {
        // The test expects no interstitial to be loaded at this point, so cooling must go to
        // OptimizeActivity on its own at 16800 ms.
        Utills.forInterstitialShow(app);
        open(CoolingScreen.class, null);
        idleFor(16800);
        assertStarted(OptimizeActivity.class);

        // Given a return screen of 1, the waiting screen starts nothing within 3000 ms and keeps
        // its progress layout visible.
        Intent withReturn = new Intent(app, InterstitialAdsActivity.class).putExtra(Utills.SaveStateOfReturnActivity, 1);
        InterstitialAdsActivity waiting = open(InterstitialAdsActivity.class, withReturn);
        idleFor(3000);
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.mainProgressLay).getVisibility());
    }

    @Test
    public void leavingBeforeTheTimersEndStartsNothingMore() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // CoolingScreen is torn down at once, so its pending timers must not start
        // OptimizeActivity.
        Robolectric.buildActivity(CoolingScreen.class).setup().pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        // An ad that always reports itself loaded and records its show and destroy calls, proving
        // the destroyed screen never shows it.
        Utills.interstitialAd = new InterstitialAd(app, "") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            public boolean show() {
                return calls.add("show");
            }

            @Override
            public void destroy() {
                calls.add("destroy");
            }
        };
        Robolectric.buildActivity(InterstitialAdsActivity.class).setup().pause().stop().destroy();
        idleFor(16800);
        assertNull(nextStarted());
        // Only destroy was called: the ad was released with the screen and never shown.
        assertEquals(Arrays.asList("destroy"), calls);
    }
}
