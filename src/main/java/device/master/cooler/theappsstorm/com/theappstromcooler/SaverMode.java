/*
 * Shows a battery screen with the charge level, an estimate of the charging or remaining time,
 * five tiles for Wi-Fi, Bluetooth, brightness, screen timeout and ringer mode, and two preset
 * saver modes. onResume reads each device setting into a small integer code (wi, blu, brig, tim,
 * sond) and picks the matching icon. Each tile click hands that code to a *Set method, which moves
 * to the next state, calls Utills and stores the new code, so the codes must stay in step with the
 * icons. The battery receiver is registered in onResume and unregistered in onPause, so it only
 * updates views while the screen is in the foreground. Skip, back and the mode buttons all lead on
 * to CoolingTips or apply settings through the same *Set methods.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;

import java.util.Locale;

/**
 * One onClick serves all seven clickable views wired in LayForAppThemeOnCreate, and it dispatches
 * on the view id.
 */
public class SaverMode extends Activity implements View.OnClickListener {

    /**
     * onRequestPermissionsResult only reacts to results that carry this request code.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 123;
    private TextView BatteryFullTxt;
    private NativeAdLayout nativeAdLayout;
    private RelativeLayout bannerAdLay;
    private RelativeLayout dummyBannerContainer;
    private BluetoothAdapter bluetoothStatus;
    private RadioButton MaxpowerSaverRadio;
    private RadioButton powerSaverRadio;
    private TextView RemainingHours;
    private TextView RemainingMintues;
    private TextView RemainingHours2;
    private TextView RemainingMintues2;
    private TextView time;
    private TextView batteryLifeTxt;
    private Button skipBtn, nextBtn;
    private ImageView wifiImg;
    private ImageView blueImg;
    private ImageView brightnessImg;
    private ImageView timeImg;
    private ImageView soundImg;
    private ImageView batteryInnerImg;
    private RelativeLayout PowerSaverMainLay;
    private RelativeLayout headerLay;
    private RelativeLayout SkipDoneLay;
    private RelativeLayout wifiLay;
    private RelativeLayout blueToothLay;
    private RelativeLayout brightnessLay;
    private RelativeLayout timeOutLay;
    private RelativeLayout soundLay;

    public int rotat = 0;
    /**
     * Holds the discharge estimate in minutes between the receiver's steps; the charging branch
     * declares a local of the same name that hides this field.
     */
    double batteryEstimate;
    double batteryTimeFactor;
    double divisor;
    double normalValue;
    double remainingPercent;
    Handler handler = new Handler();
    /**
     * 0 means no mode chosen, 1 the power saver mode, 2 the maximum mode; the next button branches
     * on this value.
     */
    public int CheckRadioModeSelected = 0;
    private int finalTemp;
    private int temperature;
    private String technology;
    private float voltage;
    private int level;
    /**
     * Both preference fields are set at the start of LayForAppThemeOnCreate, so every later read
     * or commit depends on that method having run first.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    /**
     * Screen timeout in whole seconds, as read in onResume.
     */
    private int timeStatus;

    /**
     * Set to the activity itself in onCreate; the Utills calls and the receiver registration go
     * through it.
     */
    public Context context;
    /**
     * Bluetooth code: 0 when the adapter reports enabled, 1 otherwise; bluetoothSet uses it to
     * choose the next action.
     */
    public int blu;
    /**
     * Wi-Fi code: 0 when Utills reports a connected network, 1 otherwise; it tracks being
     * connected, not only the radio state.
     */
    public int wi;
    /**
     * Timeout code: 2 to 8 stand for 10 s, 15 s, 30 s, 1 min, 2 min, 3 min and 5 min, and 1 for 10
     * min; 0 means none of these was recognised.
     */
    public int tim;
    /**
     * Brightness code: 10 auto, 20 low, 30 medium, 90 full; BrightnessSet reads it to decide the
     * next step.
     */
    public int brig;
    /**
     * Ringer code: 1 silent, 2 normal, 0 for any other mode (shown with the vibration icon).
     */
    public int sond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // All view lookup and wiring happens in this one method.
        LayForAppThemeOnCreate();
    }

    public void LayForAppThemeOnCreate() {
        // The preferences are opened before setContentView, and every findViewById below must come
        // after setContentView or it would return null.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        setContentView(R.layout.activity_saver_mode);


        powerSaverRadio = (RadioButton) findViewById(R.id.PowerRadioBtn);
        MaxpowerSaverRadio = (RadioButton) findViewById(R.id.MaxPowerRadioBtn);
        PowerSaverMainLay = (RelativeLayout) findViewById(R.id.saverModeMainLay);
        headerLay = (RelativeLayout) findViewById(R.id.headerLaySaver);
        SkipDoneLay = (RelativeLayout) findViewById(R.id.skipDoneLay);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        skipBtn = (Button) findViewById(R.id.skipBtn);
        wifiImg = (ImageView) findViewById(R.id.wifiImg);
        blueImg = (ImageView) findViewById(R.id.bluetoothImg);
        brightnessImg = (ImageView) findViewById(R.id.brightnessImg);
        timeImg = (ImageView) findViewById(R.id.timeOutImg);
        soundImg = (ImageView) findViewById(R.id.soundImg);
        batteryInnerImg = (ImageView) findViewById(R.id.batteryInner);
        RemainingHours = (TextView) findViewById(R.id.tvremaininghour);
        RemainingMintues = (TextView) findViewById(R.id.remainMinuts);
        RemainingHours2 = (TextView) findViewById(R.id.remainingHour2);
        RemainingMintues2 = (TextView) findViewById(R.id.remainMinuts2);
        time = (TextView) findViewById(R.id.timeleft);
        BatteryFullTxt = (TextView) findViewById(R.id.mainBatteryFullTxt);
        batteryLifeTxt = (TextView) findViewById(R.id.batteryLifeTxt);
        wifiLay = (RelativeLayout) findViewById(R.id.WifiLay);
        blueToothLay = (RelativeLayout) findViewById(R.id.bluetoothLay);
        brightnessLay = (RelativeLayout) findViewById(R.id.brightnessLay);
        timeOutLay = (RelativeLayout) findViewById(R.id.timeOutLay);
        soundLay = (RelativeLayout) findViewById(R.id.soundLay);

        powerSaverRadio.setTypeface(AppAnaylatics.RobotoLight);
        MaxpowerSaverRadio.setTypeface(AppAnaylatics.RobotoLight);
        nextBtn.setTypeface(AppAnaylatics.RobotoLight);
        RemainingHours.setTypeface(AppAnaylatics.RobotoLight);
        RemainingMintues.setTypeface(AppAnaylatics.RobotoLight);
        RemainingHours2.setTypeface(AppAnaylatics.RobotoLight);
        RemainingMintues2.setTypeface(AppAnaylatics.RobotoLight);
        time.setTypeface(AppAnaylatics.RobotoLight);
        BatteryFullTxt.setTypeface(AppAnaylatics.RobotoLight);
        batteryLifeTxt.setTypeface(AppAnaylatics.RobotoLight);

        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);

        // The ad area is decided once at creation; going online or offline later does not show or
        // hide it again.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbNativeBanner(context,dummyBannerContainer,nativeAdLayout);
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }

        // Clears the CheckAppStateTip flag the first time this screen is created; after that the
        // branch is skipped.
        if (pref.getBoolean("CheckAppStateTip", true)) {
            editor.putBoolean("CheckAppStateTip", false);
            editor.commit();
        }
        this.wifiLay.setOnClickListener(this);
        this.blueToothLay.setOnClickListener(this);
        this.brightnessLay.setOnClickListener(this);
        this.timeOutLay.setOnClickListener(this);
        this.soundLay.setOnClickListener(this);
        this.skipBtn.setOnClickListener(this);
        this.nextBtn.setOnClickListener(this);

        // Restores the mode that the mode functions saved. The checked state is set before the
        // listeners are attached further down, so those listeners do not fire here, which is why
        // CheckRadioModeSelected is also set by hand. Any value other than 1 or 2 leaves both
        // radios unchecked and the mode at 0.
        int RadioChkValue = pref.getInt("RadioChk", 0);
        if (RadioChkValue == 1) {
            skipBtn.setText(R.string.next);
            powerSaverRadio.setChecked(true);
            CheckRadioModeSelected = 1;
        } else if (RadioChkValue == 2) {
            skipBtn.setText(R.string.next);
            MaxpowerSaverRadio.setChecked(true);
            CheckRadioModeSelected = 2;
        }

        // The skip and next panel slides in one second after creation.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Animation tabAnimation = AnimationUtils.loadAnimation(context,
                        R.anim.push_right_in);
                SkipDoneLay.setAnimation(tabAnimation);
                SkipDoneLay.setVisibility(View.VISIBLE);
            }
        }, 1000);


        // Checking one radio unchecks the other, which keeps the two exclusive. The nested
        // setChecked(false) calls the other listener with false, and that listener ignores false.
        // Unchecking never resets CheckRadioModeSelected, so it keeps the last chosen mode.
        powerSaverRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    CheckRadioModeSelected = 1;
                    MaxpowerSaverRadio.setChecked(false);
                }
            }
        });


        MaxpowerSaverRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    CheckRadioModeSelected = 2;
                    powerSaverRadio.setChecked(false);
                }
            }
        });

    }


    /**
     * Paints the main and header layouts, and on API 21 and up the status and navigation bars. The
     * system-bar flag is needed there, otherwise setStatusBarColor has no effect.
     */
    public void colorSelection(int maincolor, int Statuscolor) {
        PowerSaverMainLay.setBackgroundColor(maincolor);
        headerLay.setBackgroundColor(maincolor);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Statuscolor);
            window.setNavigationBarColor(Statuscolor);
        }
    }

    /**
     * Back works like the skip button: it opens CoolingTips and finishes this activity, so
     * returning from there does not land on this screen again.
     */
    public void onBackPressed() {
        Intent intent = new Intent(context, CoolingTips.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; removing either side would unbalance register
        // and unregister.
        unregisterReceiver(this.batteryInfoReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest battery state
        // at once and the estimate fills in without waiting for a change.
        this.context.registerReceiver(this.batteryInfoReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (Utills.WifiStatus(context).isConnected()) {
            wi = 0;
            this.wifiImg.setImageResource(R.drawable.wifi_on);

        } else {
            this.wifiImg.setImageResource(R.drawable.wifi_off);
            wi = 1;
        }

        bluetoothStatus = Utills.BluetoothStatus();
        // With no adapter only a toast is shown, and blu keeps its previous value (0 on the first
        // resume), which is what a later Bluetooth tile click then acts on.
        if (bluetoothStatus == null) {
            Toast.makeText(context, "Bluetooth is not exist", Toast.LENGTH_LONG).show();
        } else if (bluetoothStatus.isEnabled()) {
            blu = 0;
            this.blueImg.setImageResource(R.drawable.bluetooth_on);
        } else {
            blu = 1;
            this.blueImg.setImageResource(R.drawable.bluetooth_off);
        }

        // When Utills reports 1 the icon shows auto. Otherwise the level is split at 35 and 133,
        // the same values BrightnessSet writes, so a level this screen wrote maps back to the same
        // icon and code (for example 133 gives medium, 134 gives full).
        int value = Utills.AutoBrightnessCheck(context);
        if (value == 1) {
            this.brightnessImg.setImageResource(R.drawable.bright_auto);
            brig = 10;
        } else {
            int brightneStatus = Utills.brightneStatus(context);
            if (brightneStatus <= 35) {
                this.brightnessImg.setImageResource(R.drawable.bright_low);
                brig = 20;
            } else if (brightneStatus > 35 && brightneStatus <= 133) {
                this.brightnessImg.setImageResource(R.drawable.bright_medium);
                brig = 30;
            } else if (brightneStatus > 133) {
                this.brightnessImg.setImageResource(R.drawable.bright_full);
                brig = 90;
            }
        }

        // The timeout arrives in milliseconds, for example 600000 becomes 600 s, then Minute 10,
        // then tim 1. Values outside the listed steps, such as 45 s or 4 min, change neither the
        // icon nor tim, and TimeOutSet does nothing while tim is 0.
        timeStatus = Utills.timeOutvalue(context) / 1000;
        if (timeStatus < 60) {
            if (timeStatus == 10) {
                this.timeImg.setImageResource(R.drawable.timeout_10s);
                tim = 2;
            } else if (timeStatus == 15) {
                this.timeImg.setImageResource(R.drawable.timeout_15s);
                tim = 3;
            } else if (timeStatus == 30) {
                this.timeImg.setImageResource(R.drawable.timeout_30s);
                tim = 4;
            }
        } else if (timeStatus >= 60) {
            int Minute = timeStatus / 60;
            if (Minute == 1) {
                this.timeImg.setImageResource(R.drawable.timeout_1m);
                tim = 5;
            } else if (Minute == 2) {
                this.timeImg.setImageResource(R.drawable.timeout_2m);
                tim = 6;
            } else if (Minute == 3) {
                this.timeImg.setImageResource(R.drawable.timeout_3m);
                tim = 7;
            } else if (Minute == 5) {
                this.timeImg.setImageResource(R.drawable.timeout_5m);
                tim = 8;
            } else if (Minute >= 10) {
                this.timeImg.setImageResource(R.drawable.timeout_10m);
                tim = 1;
            }
        }


        // The ringer mode is read through the AudioManager that Utills returns; vibrate and any
        // other mode fall to the last branch.
        AudioManager audioManager = Utills.SoundModeStatus(context);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            this.soundImg.setImageResource(R.drawable.sound_off);
            sond = 1;
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            this.soundImg.setImageResource(R.drawable.sound_on);
            sond = 2;
        } else {
            this.soundImg.setImageResource(R.drawable.vibration);
            sond = 0;
        }
    }


    /**
     * On API 23 and up every tile needs Settings.System.canWrite; without it the tile opens
     * Utills.permissionDialog with 2 and changes nothing. The mode button uses 0 for the same
     * dialog. Below API 23 the action runs directly.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.WifiLay:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(context)) {
                        WifiSet();
                    } else {
                        Utills.permissionDialog(context, 2);

                    }
                } else {
                    WifiSet();
                }
                break;

            case R.id.bluetoothLay:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(context)) {
                        bluetoothSet();
                    } else {
                        Utills.permissionDialog(context, 2);

                    }
                } else {
                    bluetoothSet();
                }

                break;
            case R.id.brightnessLay:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(context)) {
                        BrightnessSet();
                    } else {
                        Utills.permissionDialog(context, 2);
                    }
                } else {
                    BrightnessSet();
                }

                break;
            case R.id.timeOutLay:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(context)) {
                        TimeOutSet();
                    } else {
                        Utills.permissionDialog(context, 2);
                    }
                } else {
                    TimeOutSet();
                }

                break;
            case R.id.soundLay:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(context)) {
                        SoundSet();
                    } else {
                        Utills.permissionDialog(context, 2);
                    }
                } else {
                    SoundSet();
                }

                break;
            // Skip leaves without applying any mode.
            case R.id.skipBtn:
                funForNextActivity();
                break;

            case R.id.nextBtn:
                // The chosen mode is applied only when system settings can be written, and the
                // success toast is shown only on that path.
                if (CheckRadioModeSelected == 1) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (Settings.System.canWrite(context)) {
                            PowerSaverRadioFunction();
                            Toast.makeText(context, getString(R.string.modeApplied), Toast.LENGTH_LONG).show();
                        } else {
                            Utills.permissionDialog(context, 0);
                        }
                    } else {
                        PowerSaverRadioFunction();
                        Toast.makeText(context, getString(R.string.modeApplied), Toast.LENGTH_LONG).show();
                    }
                } else if (CheckRadioModeSelected == 2) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (Settings.System.canWrite(context)) {
                            MaxpowerSaverRadioFunction();
                            Toast.makeText(context, getString(R.string.modeApplied), Toast.LENGTH_LONG).show();

                        } else {
                            Utills.permissionDialog(context, 0);
                        }
                    } else {
                        MaxpowerSaverRadioFunction();
                        Toast.makeText(context, getString(R.string.modeApplied), Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Reached when no radio has been checked since the screen opened and no mode
                    // was restored from preferences.
                    Toast.makeText(context, getString(R.string.pleaseSelectOneMode), Toast.LENGTH_LONG).show();
                }
                break;

        }

    }


    /**
     * Steps the brightness through auto, low (35), medium (133), full (255) and back to auto. Each
     * setBrightness call gets a 0 to 255 level together with a fraction. Before each manual level,
     * auto mode is switched off when Utills still reports it on. An unknown code such as 0 leaves
     * everything unchanged.
     */
    public void BrightnessSet() {
        if (brig == 10) {
            if (Utills.AutoBrightnessCheck(context) == 1) {
                Utills.ManualBrightnessCheck(context);
            }

            Utills.setBrightness(35, 0.15f, context);
            this.brightnessImg.setImageResource(R.drawable.bright_low);
            brig = 20;
        } else if (brig == 20) {
            if (Utills.AutoBrightnessCheck(context) == 1) {
                Utills.ManualBrightnessCheck(context);
            }

            Utills.setBrightness(133, 0.65f, context);
            this.brightnessImg.setImageResource(R.drawable.bright_medium);
            brig = 30;
        } else if (brig == 30) {
            if (Utills.AutoBrightnessCheck(context) == 1) {
                Utills.ManualBrightnessCheck(context);
            }

            Utills.setBrightness(255, 0.99f, context);
            this.brightnessImg.setImageResource(R.drawable.bright_full);
            brig = 90;
        } else if (brig == 90) {
            // From full the cycle returns to auto without writing a manual level.
            Utills.setAutoBrightness(context);

            this.brightnessImg.setImageResource(R.drawable.bright_auto);
            brig = 10;
        }
    }

    /**
     * tim names the current timeout, and each press writes the next one in milliseconds, for
     * example tim 4 (30 s) writes 60000 and becomes 5. The cycle runs 10 s, 15 s, 30 s, 1, 2, 3, 5
     * and 10 min and wraps from 10 min back to 10 s.
     */
    public void TimeOutSet() {
        if (tim == 1) {
            this.timeImg.setImageResource(R.drawable.timeout_10s);
            Utills.timeOut(10000, context);
            tim = 2;
        } else if (tim == 2) {
            this.timeImg.setImageResource(R.drawable.timeout_15s);
            Utills.timeOut(15000, context);
            tim = 3;
        } else if (tim == 3) {
            this.timeImg.setImageResource(R.drawable.timeout_30s);
            Utills.timeOut(30000, context);
            tim = 4;
        } else if (tim == 4) {
            this.timeImg.setImageResource(R.drawable.timeout_1m);
            Utills.timeOut(60000, context);
            tim = 5;
        } else if (tim == 5) {
            this.timeImg.setImageResource(R.drawable.timeout_2m);
            Utills.timeOut(120000, context);
            tim = 6;
        } else if (tim == 6) {
            this.timeImg.setImageResource(R.drawable.timeout_3m);
            Utills.timeOut(180000, context);
            tim = 7;
        } else if (tim == 7) {
            this.timeImg.setImageResource(R.drawable.timeout_5m);
            Utills.timeOut(300000, context);
            tim = 8;
        } else if (tim == 8) {
            this.timeImg.setImageResource(R.drawable.timeout_10m);
            Utills.timeOut(600000, context);
            tim = 1;
        }

    }


    /**
     * Cycles vibrate, silent, normal, vibrate. Any code other than 0 or 1 goes to vibrate, so
     * normal (2) is followed by vibrate.
     */
    public void SoundSet() {
        if (sond == 0) {
            Utills.silent(context);
            this.soundImg.setImageResource(R.drawable.sound_off);
            sond = 1;
        } else if (sond == 1) {
            Utills.normal(context);
            this.soundImg.setImageResource(R.drawable.sound_on);
            sond = 2;
        } else {
            Utills.soundvibrate(context);
            this.soundImg.setImageResource(R.drawable.vibration);
            sond = 0;
        }
    }

    /**
     * The icon and code change before the Utills call, so the tile shows the requested state
     * whatever the adapter then does. Any code other than 0 switches Bluetooth on.
     */
    public void bluetoothSet() {
        if (blu == 0) {
            this.blueImg.setImageResource(R.drawable.bluetooth_off);
            Utills.bluetoothOff();
            blu = 1;
        } else {
            this.blueImg.setImageResource(R.drawable.bluetooth_on);
            Utills.bluetoothOn();
            blu = 0;

        }
    }

    /**
     * wi 0 (connected) passes false to Utills.wifiOn and any other code passes true; the icon is
     * swapped before the call.
     */
    public void WifiSet() {
        if (wi == 0) {
            this.wifiImg.setImageResource(R.drawable.wifi_off);
            Utills.wifiOn(context, false);
            wi = 1;
        } else {
            this.wifiImg.setImageResource(R.drawable.wifi_on);
            Utills.wifiOn(context, true);
            wi = 0;
        }
    }

    /**
     * Shows a toast only when the request code is 123 and the first result is granted; an empty or
     * denied result does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), "Getting your Device Permissions", Toast.LENGTH_LONG).show();
                }
            });

        }

    }


    /**
     * Saves mode 1 before changing anything, so the choice stays recorded even if a later step
     * throws. Forcing brig to 90 makes BrightnessSet switch to auto, and tim 4 makes TimeOutSet
     * write 60000 ms (1 min). Bluetooth is then turned off. Any exception is only printed, so
     * steps after the failing one are skipped.
     */
    public void PowerSaverRadioFunction() {
        try {

            skipBtn.setText(R.string.next);

            MaxpowerSaverRadio.setChecked(false);
            editor.putInt("RadioChk", 1);
            editor.commit();
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.System.canWrite(this.getApplicationContext())) {
                    brig = 90;
                    BrightnessSet();
                } else {
                    // Without write permission, the system page for this package's write-settings
                    // grant is opened instead of changing brightness.
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + this.context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                brig = 90;
                BrightnessSet();
            }
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.System.canWrite(context)) {
                    tim = 4;
                    TimeOutSet();
                } else {
                    Utills.permissionDialog(context, 2);
                }
            } else {
                tim = 4;
                TimeOutSet();
            }

            blueImg.setImageResource(R.drawable.bluetooth_off);
            Utills.bluetoothOff();
            blu = 1;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves mode 2 first, turns Bluetooth off and passes false to Utills.syncOnOff. Setting brig
     * to 10 makes BrightnessSet write low brightness (35), and tim 3 makes TimeOutSet write 30000
     * ms (30 s). Exceptions are only printed, so a failure part way leaves the earlier steps in
     * effect.
     */
    public void MaxpowerSaverRadioFunction() {
        try {
            skipBtn.setText(R.string.next);

            powerSaverRadio.setChecked(false);
            editor.putInt("RadioChk", 2);
            editor.commit();
            blueImg.setImageResource(R.drawable.bluetooth_off);
            Utills.bluetoothOff();
            blu = 1;
            Utills.syncOnOff(false);

            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.System.canWrite(this.getApplicationContext())) {
                    brig = 10;
                    BrightnessSet();
                } else {
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + this.context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                brig = 10;
                BrightnessSet();
            }
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.System.canWrite(context)) {
                    tim = 3;
                    TimeOutSet();
                } else {
                    Utills.permissionDialog(context, 2);
                }
            } else {
                tim = 3;
                TimeOutSet();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on each battery broadcast and rewrites the level text, the battery icon and the time
     * fields. minutes is a field, so it keeps its value from one broadcast to the next unless it
     * is parsed again.
     */
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        private int minutes;
        private int remainingMinutes;

        public void onReceive(Context context, Intent intent) {
            // The temperature extra is in tenths of a degree Celsius; integer division drops the
            // fraction, so 315 gives 31.
            temperature = intent.getIntExtra("temperature", 0);
            finalTemp = temperature / 10;
            technology = intent.getStringExtra("technology");
            voltage = intent.getIntExtra("voltage", 0);
            level = intent.getIntExtra("level", 0);


            batteryLifeTxt.setText(getString(R.string.batteryLife) + " " + level + "%");
            // Icon bands: 0 to 20, 21 to 50, 51 to 80, then 81 and above, including any missing
            // level read as 0 that lands in the first band.
            if (level < 21) {
                batteryInnerImg.setBackgroundResource(R.drawable.battery1);
            } else if (level > 20 && level < 51) {
                batteryInnerImg.setBackgroundResource(R.drawable.battery2);
            } else if (level > 50 && level < 81) {
                batteryInnerImg.setBackgroundResource(R.drawable.battery3);
            } else {
                batteryInnerImg.setBackgroundResource(R.drawable.battery4);
            }


            int status = intent.getIntExtra("status", 0);

            try {
                boolean isCharging = false;
                // A full battery on the charger counts as charging, so it takes the branch that
                // can show the full text.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL ) {
                    isCharging = true;
                }
                if (isCharging) {


                    time.setText(R.string.chargeTime);


                    // At 100 percent the time fields are hidden and the full text is shown
                    // instead.
                    if (level <= 99) {
                        // Each reading shows every field first; the branches below hide the ones
                        // that it leaves unset.
                        BatteryFullTxt.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.VISIBLE);
                        RemainingHours.setVisibility(View.VISIBLE);
                        RemainingHours2.setVisibility(View.VISIBLE);
                        RemainingMintues.setVisibility(View.VISIBLE);
                        RemainingMintues2.setVisibility(View.VISIBLE);
                        // Charging time is estimated at 1.5 minutes per missing percent and
                        // rounded to whole minutes. For example, level 60 gives 40 × 1.5 = 60,
                        // which shows 1 hour with the minutes hidden, and level 90 gives 15, which
                        // shows 15 minutes with the hours hidden.
                        batteryTimeFactor = 1.5;
                        remainingPercent = (100 - level);
                        double batteryEstimate = remainingPercent * batteryTimeFactor;
                        String remainingTime = String.format(Locale.US, "%.0f", batteryEstimate);
                        int intRemaining = Integer.parseInt(remainingTime);
                        if (intRemaining >= 60) {
                            int divis = intRemaining / 60;
                            RemainingHours.setText("" + divis);
                            int mint = intRemaining % 60;
                            if (mint > 0) {
                                RemainingMintues.setText("" + mint);


                            } else {
                                RemainingMintues.setVisibility(View.INVISIBLE);
                                RemainingMintues2.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            RemainingMintues.setText(remainingTime);
                            RemainingHours.setVisibility(View.INVISIBLE);
                            RemainingHours2.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        BatteryFullTxt.setVisibility(View.VISIBLE);
                        RemainingHours.setTextColor(getResources().getColor(R.color.white));
                        RemainingHours.setVisibility(View.INVISIBLE);
                        RemainingMintues.setVisibility(View.INVISIBLE);
                        RemainingHours2.setVisibility(View.INVISIBLE);
                        RemainingMintues2.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.INVISIBLE);
                    }

                } else {

                    if (isCharging)
                        return;

                    BatteryFullTxt.setVisibility(View.INVISIBLE);
                    time.setVisibility(View.VISIBLE);
                    time.setText(R.string.remaining);
                    // Estimated remaining minutes, adjusted below for active features
                    divisor = 60.0d;
                    // Minutes per percent by level: 14 above 20, 6.6 for 16 to 20, 7 for 11 to 15,
                    // 3.8 for 6 to 10 and 3 for 5 and below. Above 20 the branch at the third test
                    // keeps the base of 14. For example, level 50 starts at 700 minutes.
                    batteryEstimate = level * 14;
                    if (level <= 15 && level > 10) {
                        batteryEstimate = level * 7;

                    } else if (level <= 20 && level > 15) {

                        batteryEstimate = level * 6.6d;
                    } else if (level > 10 || level <= 5) {
                        if (level <= 5) {
                            batteryEstimate = level * 3;
                        }
                    } else {

                        batteryEstimate = level * 3.8;
                    }
                    // Each active feature then adds or subtracts a fixed amount chosen by the band
                    // of the level (5 and below, 6 to 10, 11 to 20, above 20). Auto brightness
                    // adds time, for example 90 minutes above 20.
                    if (Utills.AutoBrightnessCheck(context) == 1) {
                        if (level <= 10 && level > 5) {
                            batteryEstimate += 2.5d;
                        } else if (level <= 5) {
                            batteryEstimate += 10.0d;
                        } else if (level <= 20 && level > 10) {
                            batteryEstimate += 50.0d;
                        } else {
                            batteryEstimate += 90.0d;
                        }
                    }
                    // For example, level 50 with Wi-Fi connected, the ringer on normal and nothing
                    // else active gives 700 − 50 − 37 = 613 minutes before the Utills deductions.
                    if (Utills.WifiStatus(context).isConnected()) {
                        if (level <= 10 && level > 5) {
                            batteryEstimate -= 3.5d;
                        } else if (level <= 5) {
                            batteryEstimate -= 0.5d;
                        } else if (level <= 20 && level > 10) {
                            batteryEstimate -= 4.0d;
                        } else {
                            batteryEstimate -= 50.0d;
                        }
                    }
                    // BluetoothStatus is called twice: once for the null check, then again for
                    // isEnabled.
                    if (Utills.BluetoothStatus() != null && Utills.BluetoothStatus().isEnabled()) {
                        if (level <= 10 && level > 5) {
                            batteryEstimate -= 2.5d;
                        } else if (level <= 5) {
                            batteryEstimate -= 0.5d;
                        } else if (level <= 20 && level > 10) {
                            batteryEstimate -= 10.0d;
                        } else {
                            batteryEstimate -= 30.0d;
                        }
                    }
                    if (Utills.GPSStatus(context).isProviderEnabled("gps")) {
                        if (level <= 10 && level > 5) {
                            batteryEstimate -= 3.5d;
                        } else if (level <= 5) {
                            batteryEstimate -= 0.5d;
                        } else if (level <= 20 && level > 10) {
                            batteryEstimate -= 22.0d;
                        } else {
                            batteryEstimate -= 107.0d;
                        }
                    }
                    // Mobile data has no deduction at 5 percent and below, unlike the other
                    // features.
                    if (Utills.isMobileDataEnable(context)) {
                        if (level <= 10 && level > 5) {
                            batteryEstimate -= 2.5d;
                        } else if (level > 5) {
                            if (level <= 20 && level > 10) {
                                batteryEstimate -= 32.0d;
                            } else {
                                batteryEstimate -= 90.0d;
                            }
                        }
                    }
                    // Airplane mode subtracts time in the lower bands but adds 150 minutes above
                    // 20.
                    if (Utills.AirPlaneModeStatus(context)) {
                        if (level <= 10 && level > 5) {
                            batteryEstimate -= 2.5d;
                        } else if (level <= 5) {
                            batteryEstimate -= 0.5d;
                        } else if (level <= 20 && level > 10) {
                            batteryEstimate -= 4.0d;
                        } else {
                            batteryEstimate += 150.0d;
                        }
                    }
                    if (Utills.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        if (level <= 10 && level > 5) {
                            batteryEstimate -= 2.0d;
                        } else if (level <= 5) {
                            batteryEstimate -= 0.5d;
                        } else if (level <= 20 && level > 10) {
                            batteryEstimate -= 12.0d;
                        } else {
                            batteryEstimate -= 37.0d;
                        }
                    }
                    // At exactly 20 percent the 11 to 20 feature amounts apply, and so do these
                    // deductions, which start at 20.
                    if (level >= 20) {

                        batteryEstimate -= Utills.timedrain;
                        batteryEstimate -= Utills.heavyapp;
                    }


                    // Between 10 and 19 the two Utills counters are subtracted twice each instead.
                    if (level >= 10 && level < 20) {

                        batteryEstimate -= Utills.counter * 2;

                        batteryEstimate -= Utills.heavyappcounter * 2;
                    }


                    // Whole hours and the minutes left over, for example 740 minutes gives
                    // "12.20", with a US locale so the separator is always a dot.
                    double hours = batteryEstimate / divisor;

                    // Continuing the example, 613 minutes formats as "10.13": 10 whole hours and
                    // 613 % 60 = 13 minutes.
                    String remiantinghour = String.format(Locale.US, "%d.%02d", (int) hours, (int) (batteryEstimate % divisor));
                    // The parts from Utills.size are read as the hours at index 0 and the minutes
                    // at index 1; with a single part the minutes text falls back to "00".
                    String[] hour = Utills.size(remiantinghour);
                    String hrs = null;
                    String min = null;
                    try {
                        if (hour.length > 1) {
                            hrs = hour[0];
                            min = hour[1];
                            minutes = Integer.parseInt(min);
                        } else {
                            hrs = hour[0];
                            min = "00";
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If hrs is still null or not a number, this throws, and the outer catch ends
                    // the update with the views as the earlier steps left them.
                    int Hours = Integer.parseInt(hrs);
                    // The hour views are made visible only for a positive hour count; at zero they
                    // keep whatever visibility they already had.
                    if (Hours > 0) {
                        RemainingHours.setVisibility(View.VISIBLE);
                        RemainingHours2.setVisibility(View.VISIBLE);
                    }
                    try {
                        // The minutes are below 60, so nothing is carried into the hours.
                        if (minutes < 60 || minutes == 0) {
                            RemainingHours.setText("" + hrs);
                            if (minutes != 0) {
                                RemainingMintues.setVisibility(View.VISIBLE);
                                RemainingMintues2.setVisibility(View.VISIBLE);
                            }
                            RemainingMintues.setText("" + min);

                        } else {
                            int hours1 = minutes / 60;
                            remainingMinutes = minutes % 60;

                            RemainingHours.setText("" + (hours1 + Hours));
                            if (remainingMinutes > 0) {
                                RemainingMintues.setVisibility(View.VISIBLE);
                                RemainingMintues2.setVisibility(View.VISIBLE);

                            }
                            RemainingMintues.setText("" + remainingMinutes);

                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    };

    /**
     * Shared by the skip button; it moves on to CoolingTips with the left-push transition and
     * finishes this activity.
     */
    public void funForNextActivity() {
        Intent intent = new Intent(context, CoolingTips.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        finish();
    }
}
