/*
 * Gathers the static state and helpers the screens share. Device state is read from the system
 * settings providers and system services, and the matching setters write those same settings and
 * services. Writing Settings.System needs leave to change system settings, which permissionDialog
 * kinds 0 and 2 send the user to grant. The static counters and flags are set by one screen and
 * read by another, and they last as long as the process. The ad helpers build Facebook, AdColony
 * and Leadbolt requests and keep the resulting objects in static fields.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.apptracker.android.track.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

/**
 * Shared state and helpers of every screen: preference keys, the installed app list, reading and
 * changing the device's settings, the permission dialog and the ad requests.
 */
public class Utills {

    /**
     * Keys into the default shared preferences; permissionDialog writes SaveValueOFPermission.
     */
    public static final String SaveStateOfHowMuchAppOpened = "SaveStateOfHowMuchAppOpened";
    public static final String SaveValueOFPermission = "SaveValueOFPermission";
    public static final String SaveStateOfReturnActivity = "SaveStateOfReturnActivity";

    // 1 once MainActivity has scanned the running apps.
    public static int checkForWhichActivityEntering = 0;
    // 1 once CoolingScreen has run.
    public static int checkItFromWhichActivityComingNext = 0;
    public static int checkAdsIsShownState = 0;
    // The extra MainActivity was opened with; 0 makes OptimizeActivity say "already optimized".
    public static int CheckFromWichActivityComming = 0;
    // Drain counters that SaverMode takes off its remaining-time estimate.
    public static int timedrain = 0;
    public static int heavyapp = 0;
    public static int counter = 0;
    public static int heavyappcounter = 0;

    // The installed apps, filled by Splash.
    public static ArrayList<RunningItem> mApps = new ArrayList<>();

    /**
     * Replaced on each forInterstitialShow call, and null until the first one.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Set from the listener when AdColony fills a request, and null until then.
     */
    public static AdColonyInterstitial adInter;
    public static AdColonyAdOptions adOptions = new AdColonyAdOptions();
    public static AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            adInter = ad;
        }
    };
    /**
     * Null until LeadboltAdd runs.
     */
    public static AppModuleListener leadboltListener;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False both when there is no active network at all and when one exists but is not
        // connected.
        return info != null && info.isConnected();
    }

    public static NetworkInfo WifiStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Null when the device has no Bluetooth.
     */
    public static BluetoothAdapter BluetoothStatus() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 1 when the screen brightness is automatic, else 0.
     */
    public static int AutoBrightnessCheck(Context context) {
        // Reads as manual when the setting is absent, so a missing value gives 0.
        int mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        return mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? 1 : 0;
    }

    public static int brightneStatus(Context context) {
        // The system level runs from 0 to 255; 0 comes back when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * The screen-off time-out in ms.
     */
    public static int timeOutvalue(Context context) {
        // 0 when the setting is absent; for example, 30000 is thirty seconds.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
    }

    public static AudioManager SoundModeStatus(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static LocationManager GPSStatus(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isMobileDataEnable(Context context) {
        // Reads the global mobile_data flag directly; any value other than 1, or no value at all,
        // gives false.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    public static boolean AirPlaneModeStatus(Context context) {
        // Any non-zero value counts as on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Writes rather than reads: it sets the brightness mode to manual, the mode in which the
     * stored SCREEN_BRIGHTNESS level drives the screen.
     */
    public static void ManualBrightnessCheck(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void setAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Writes the system brightness level (0 to 255) and, on an activity, sets its window to the
     * given fraction at once.
     */
    public static void setBrightness(int level, float window, Context context) {
        // Writes the stored level first; the window step changes only this activity's own window.
        // For example, level 128 with window 0.5f shows half brightness at once. A context that is
        // not an activity gets only the stored level.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.screenBrightness = window;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static void timeOut(int milliseconds, Context context) {
        // In milliseconds, so 60000 gives one minute before the screen turns off.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, milliseconds);
    }

    /**
     * All three ringer helpers go through the AudioManager that SoundModeStatus returns.
     */
    public static void silent(Context context) {
        SoundModeStatus(context).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    public static void normal(Context context) {
        SoundModeStatus(context).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    public static void soundvibrate(Context context) {
        SoundModeStatus(context).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    public static void bluetoothOn() {
        BluetoothAdapter adapter = BluetoothStatus();
        // Devices without Bluetooth give a null adapter and are skipped; the same holds for
        // bluetoothOff.
        if (adapter != null) {
            adapter.enable();
        }
    }

    public static void bluetoothOff() {
        BluetoothAdapter adapter = BluetoothStatus();
        if (adapter != null) {
            adapter.disable();
        }
    }

    public static void wifiOn(Context context, boolean enable) {
        // The service is taken from the application context, not the caller's context.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(enable);
    }

    public static void syncOnOff(boolean enable) {
        // Turns automatic sync on or off for all accounts at once.
        ContentResolver.setMasterSyncAutomatically(enable);
    }

    /**
     * Splits at the dot: "12.33" gives "12" and "33".
     */
    public static String[] size(String value) {
        // The argument is a regular expression, hence the escaped dot; "12" with no dot gives a
        // single element, and a null value throws.
        return value.split("\\.");
    }

    public static float convertIntoFahrenheit(float celsius) {
        // Rounds to one decimal: 36.6 gives 36.6 × 9 / 5 + 32 = 97.88, times 10 is 978.8, rounded
        // to 979, divided by 10 is 97.9.
        return Math.round((celsius * 9 / 5 + 32) * 10) / 10f;
    }

    /**
     * 1 when an item of the list has the package, else 0.
     */
    public static int contain(ArrayList<RunningItem> list, String pak) {
        // Linear scan, so MainActivity's duplicate check costs one pass over the list for each
        // app; a null pak argument matches nothing and gives 0.
        for (RunningItem item : list) {
            if (item.getPak().equals(pak)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Kinds 0 and 2 ask for leave to change system settings and open the system's screen for it.
     * Kind 1 asks once for consent to close running apps and stores it, so that the next tap goes
     * on. Cancelling changes nothing.
     */
    public static void permissionDialog(final Context context, final int kind) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(kind == 1 ? R.string.permissionCloseApps : R.string.permissionSettings)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any kind other than 1, not just 0 and 2, takes the settings branch.
                        if (kind == 1) {
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                            // commit writes synchronously, so the stored value is already there
                            // when the next tap reads it.
                            pref.edit().putBoolean(SaveValueOFPermission, false).commit();
                        } else {
                            // The package: URI opens the write-settings page for this app alone
                            // rather than the full list of apps.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                        }
                    }
                })
                .show();
    }

    /**
     * Makes the shared Facebook interstitial and starts its load.
     */
    public static InterstitialAd forInterstitialShow(Context context) {
        interstitialAd = new InterstitialAd(context, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        // Loading is asynchronous, so the returned ad is not yet loaded when this returns.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
        return interstitialAd;
    }

    public static void adLoadListner(Activity activity) {
        // Only configures the SDK with the app and zone ids; it does not request an ad by itself.
        AdColony.configure(activity, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
    }

    public static void showFbNativeBanner(Context context, RelativeLayout dummy, NativeAdLayout layout) {
        loadInto(context, "YOUR_FACEBOOK_NATIVE_BANNER_PLACEMENT_ID", layout, dummy);
    }

    /**
     * Both native helpers differ only in placement id, and both go through loadInto.
     */
    public static void loadNativeAd(Context context, NativeAdLayout layout, RelativeLayout dummy) {
        loadInto(context, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID", layout, dummy);
    }

    /**
     * The caller has already shown the container that holds the layout and the dummy.
     */
    public static void loadNativeAd(Context context, NativeAdLayout layout, RelativeLayout dummy,
                                    RelativeLayout container) {
        loadNativeAd(context, layout, dummy);
    }

    /**
     * Only when an ad arrives does it take the dummy's place in the layout; until then the dummy
     * stays.
     */
    private static void loadInto(Context context, String placementId, final NativeAdLayout layout,
                                 final RelativeLayout dummy) {
        // The ad object is kept alive by the listener, which renders it into the given layout once
        // it loads.
        final NativeBannerAd ad = new NativeBannerAd(context, placementId);
        ad.loadAd(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                ad.render(layout);
                // The dummy is hidden only after render, so the space is never empty while the ad
                // loads.
                dummy.setVisibility(View.GONE);
            }

            @Override
            public void onError(Ad failed, AdError adError) {
                // On failure the dummy stays visible and nothing retries.
                Log.e("Utills", "Native ad failed to load: " + adError.getErrorMessage());
            }
        });
    }

    /**
     * Makes the Leadbolt listener, which shows a module once it is cached.
     */
    public static void LeadboltAdd(final Context context) {
        // Overwrites any earlier listener; building it does not register it with AppTracker.
        leadboltListener = new AppModuleListener() {
            @Override
            public void onModuleCached(String location) {
                // The load uses the application context.
                AppTracker.loadModule(context.getApplicationContext(), location);
            }

            @Override
            public void onModuleFailed(String location, String error) {
                Log.e("Utills", "Leadbolt module failed: " + error);
            }
        };
    }
}
