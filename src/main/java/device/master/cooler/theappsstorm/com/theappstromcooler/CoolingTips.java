/*
 * Shows the device battery temperature, taken from the system battery-change broadcast, as a hot
 * or cool reading beside animated tip cards and ad slots, and routes taps to cooling, monitoring,
 * settings, help and lock-screen screens. onCreate builds every view through loadActivityOnCreate,
 * onResume registers batteryInfoReceiver, and onStop unregisters it and stops the shake loop.
 * Default shared preferences are the shared state: "timeChk" and "tempVal" decide whether a stored
 * post-cooling reading replaces the live one, "tempunit" picks the display unit, and
 * "autoCoolTempVal" and "autoDetectChk" hold the auto-cool threshold chosen in selectItemdialog,
 * which arms or cancels the AlarmNotificationReceiver alarm. Back opens an exit and rating dialog
 * instead of leaving directly.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.adcolony.sdk.AdColony;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnClickListener so one switch in onClick serves every view registered near the end of
 * loadActivityOnCreate.
 */
public class CoolingTips extends Activity implements View.OnClickListener {
    Context context;
    /**
     * Last reading in degrees Celsius, set by batteryInfoReceiver. onClick saves it under
     * "coolingTemp" before opening MainActivity, so it is still 0.0 if tapped before the first
     * broadcast arrives.
     */
    Float tempSharedpref = 0.0f;
    private Animation RightInAnim;
    private ImageView RippleImage, mainScrenRoundImg, howCollerWorksImage, overHeatCauseImage, notifyImg, consequenceOverHeatImg, damageOverHeatImage, tempImg;
    private RelativeLayout detectBtn, SettingLay, tempLay, lastCooledLay, ratelay, moreAppbtn, notnowBtn, header, AutoDetectLay;
    private TextView hotTxt, temptxt,  tempunt, cpuHotTxt,  coolTxt, coolTxtSub, tipTxt1, tipTxt2, tipTxt3, tipTxt4, tipTxt5, tipTxt6, tipTxt7, tipTxt8, LastCooledText, titleTxt, autoDetecTempTxt;
    private Animation fadeinn, shakeAnimation;
    private TextView autoDetectTxt;
    private CheckBox autoDetectChk;
    SharedPreferences.Editor editor;
    public float tempValue = 0.0f;
    SharedPreferences pref;
    private TextView exit, minimize;
    /**
     * Created during field initialisation on the main thread. The shake runnable r, the card
     * animations and the star animations all post to it, but onStop removes only r.
     */
    Handler handler = new Handler();
    private ImageView handImg, FillStar1Img, FillStar2Img, FillStar3Img, FillStar4Img, FillStar5Img, EmptyStar1Img, EmptyStar2Img, EmptyStar3Img, EmptyStar4Img, EmptyStar5Img;
    private RelativeLayout starLayMain, CardLay1, CardLay2, CardLay3, CardLay4, DeviceWorksSeeMoreLay, CauseOverHeatSeeMoreLay, damageOverHeatSeeMoreLay, consequenceOverHeatSeeMoreLay, bannerAdLay;
    private NotificationManager myNotificationManager;
    private TextView tit, bodytxt, moreapps;
    private NativeAdLayout nativeAdContainer;
    private RelativeLayout nativeDummyContainer,dummyBannerContainer;

    private LinearLayout adContainer;
    private RelativeLayout nativeContainerLay;
    private InterstitialAd InterstilAds;
    private NativeAdLayout nativeAdLayout;

    /**
     * Static, so it outlives this instance. It is set to 2 just before LockScreenON is opened from
     * the popup menu.
     */
    public static int PreviousScreenChk = 0;
    private RadioButton radio32C, radio35C, radio38C, radio41C, radioNone;
    /**
     * Refreshed from "tempunit" (default 0) on every broadcast: 1 shows Celsius, 2 shows
     * Fahrenheit, and any other value falls back to Celsius.
     */
    private int tempUnit, checkBack;
    private boolean val;

    /**
     * Used only as a helper here, to set or cancel the heat-up alarm. It is never registered as a
     * receiver by this activity.
     */
    AlarmNotificationReceiver alarm = new AlarmNotificationReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the method calls setContentView and reads
        // preferences through the activity.
        loadActivityOnCreate();
    }

    @Override
    public void onBackPressed() {
        // Back only opens the dialog. The activity finishes from the dialog's "not now" button or
        // when another screen is opened.
        exitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new AdColony interstitial is requested only when no cached one exists or the cached
        // one has expired, so resuming does not request an ad every time. Failures are logged and
        // swallowed so the receiver registration below still runs.
        if (Utills.adInter == null || Utills.adInter.isExpired()) {
            try {
                AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", Utills.listener, Utills.adOptions);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
        // intent at once and the temperature appears without waiting for a change. context is this
        // activity, set in loadActivityOnCreate before any resume.
        context.registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shake loop stops with the readings; a hot reading on resume starts it again.
        handler.removeCallbacks(r);
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. Catching it keeps onStop from crashing in that case.
            unregisterReceiver(this.batteryInfoReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is in tenths of a degree Celsius, and -1 is used when it is absent. For
            // example, 372 becomes 37.2 below, and a missing value becomes -0.1.
            int temp_value = intent.getIntExtra("temperature", -1);
            tempUnit = pref.getInt("tempunit", 0); //1 is Celsius and 2 is for Fahrenheit

            long checkTimeStamp = System.currentTimeMillis();
            // "timeChk" is only read here. With the default 0, the two-minute test below always
            // passes, so a live reading is used.
            long previousCheckTIme = pref.getLong("timeChk", 0);
            // Once two minutes have passed since "timeChk", the cooled flag is reset to 0 so the
            // screen returns to live readings and the hot state. For example, with timeChk at t, a
            // broadcast at t+120000 ms resets it, but one at t+119999 ms keeps the flag.
            if (checkTimeStamp - TimeUnit.MINUTES.toMillis(2) >= previousCheckTIme) { //2 minutes
                editor.putInt("tempVal", 0);
                editor.commit();
            }

            float temps = 0.0f;
            // The same test as above. When it holds, the flag has just been cleared, so the live
            // reading is stored and shown.
            if (checkTimeStamp - TimeUnit.MINUTES.toMillis(2) >= previousCheckTIme) {
                temps = temp_value / 10f;
                editor.putFloat("temperature", temps);
                tempSharedpref = temps;  //Temperature in degree celcius
                editor.commit();
            } else {
                // Inside the two-minute window, a cooled flag of 1 keeps showing the stored
                // reading, so the post-cooling value survives new broadcasts. Otherwise the live
                // reading overwrites the stored one.
                int cooledBefore = pref.getInt("tempVal", 0);
                if (cooledBefore == 1) {  //cpu is cool previously
                    temps = pref.getFloat("temperature", 0);
                    tempSharedpref = temps; //Temperature in degree celcius
                } else {
                    temps = temp_value / 10f;
                    editor.putFloat("temperature", temps);
                    tempSharedpref = temps;  //Temperature in degree celcius
                    editor.commit();
                }
            }
            // Read again after the possible reset; it chooses both the cool or hot presentation
            // and the 0.9 degree offset used below.
            int checkAfterCool = pref.getInt("tempVal", 0);
            if (checkAfterCool == 1) {
                AutoDetectLay.setVisibility(View.VISIBLE);
                Animation blinCool = AnimationUtils.loadAnimation(context, R.anim.zoom_in_out_flake);
                notifyImg.startAnimation(blinCool);
                cpuHotTxt.setText(getString(R.string.cpuiscool));
                cpuHotTxt.setTextColor(getResources().getColor(R.color.white));
                // The cool state stops the shake loop by removing every pending post of r.
                handler.removeCallbacks(r);
            } else {
                AutoDetectLay.setVisibility(View.GONE);
                cpuHotTxt.setText(getString(R.string.cpuishot));
                cpuHotTxt.setTextColor(getResources().getColor(R.color.redcolor));
                // The hot state posts r after 1 s plus 2 s, so the first shake comes about 3 s
                // after the broadcast, and r then repeats every 2 s.
                final Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handler.postDelayed(r, 2 * 1000);
                            }
                        });
                    }
                }, 1 * 1000);

            }
            // Cooled readings are shown 0.9 degrees lower, after any unit conversion. For example,
            // a stored 37.2 °C shows "36.3". In Fahrenheit, 37.2 converts to 98.96, which shows as
            // "98.1" when cooled and "99" otherwise, because "##.#" rounds to one optional
            // decimal.
            if(tempUnit == 1) {
                tempunt.setText("\u00B0C");
                String s;
                if (checkAfterCool == 1) {
                    s = new DecimalFormat("##.#").format(temps - 0.9f);
                } else {
                    s = new DecimalFormat("##.#").format(temps);
                }
                temptxt.setText(s);
            }else if(tempUnit == 2) {
                tempunt.setText("\u00B0F");
                float t = ((temps * 9) / 5) + 32;
                String s;
                if (checkAfterCool == 1) {
                    s = new DecimalFormat("##.#").format(t - 0.9f);
                } else {
                    s = new DecimalFormat("##.#").format(t);
                }
                temptxt.setText(s);
            }else{
                tempunt.setText("\u00B0C");
                String s;
                if (checkAfterCool == 1) {
                    s = new DecimalFormat("##.#").format(temps - 0.9f);
                } else {
                    s = new DecimalFormat("##.#").format(temps);
                }
                temptxt.setText(s);
            }

        }
    };

    /**
     * Shakes the hot label and reschedules itself every 2 s on the shared handler. It keeps
     * running until removeCallbacks(r) in the receiver's cool branch or in onStop. shakeAnimation
     * must already be loaded by ScreenAnimations.
     */
    final Runnable r = new Runnable() {
        @Override
        public void run() {
            cpuHotTxt.startAnimation(shakeAnimation);
            handler.postDelayed(this, 2 * 1000);
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the ids registered in loadActivityOnCreate. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.MainScreenTopCleanLay:
                // The route depends on two Utills flags. When checkForWhichActivityEntering is 1,
                // a checkItFromWhichActivityComingNext of 1 leads to the permission gate or
                // MainActivity, and any other value leads to CoolingScreen. Otherwise the current
                // reading is saved and MainActivity is opened with extra 1. The permission
                // preference defaults to true, so the dialog shows until something stores false.
                if (Utills.checkForWhichActivityEntering == 1) {

                    if (Utills.checkItFromWhichActivityComingNext == 1) {
                        if (pref.getBoolean(Utills.SaveValueOFPermission, true)) {
                            Utills.permissionDialog(context, 1);
                        } else {
                            startActivity(new Intent(context, MainActivity.class));
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            finish();
                        }
                    } else {
                        startActivity(new Intent(context, CoolingScreen.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    }
                } else {
                    if (pref.getBoolean(Utills.SaveValueOFPermission, true)) {
                        Utills.permissionDialog(context, 1);
                    } else {
                        // Stored in Celsius whatever unit is displayed. It is 0.0 if no broadcast
                        // has arrived yet.
                        editor.putFloat("coolingTemp", tempSharedpref); //CPU temperature celcieus value
                        editor.commit();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("CheckFromWhichActivtyIsComing", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();

                    }
                }
                break;
            case R.id.settingLay:
                // Popup anchored to the settings view. Item one opens Setting, two opens Monitor
                // or MainActivity, and three opens LockScreenON, each finishing this activity
                // afterwards.
                PopupMenu popup = new PopupMenu(this, SettingLay);
                popup.getMenuInflater().inflate(R.menu.menu_help, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.one:
                                startActivity(new Intent(CoolingTips.this, Setting.class));
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                finish();
                                break;


                            // Mirrors the detect-button logic: Monitor opens directly when
                            // checkForWhichActivityEntering is 1. Otherwise the same permission
                            // gate applies, followed by MainActivity with extra 2 instead of 1.
                            case R.id.two:
                                if (Utills.checkForWhichActivityEntering == 1) {
                                    startActivity(new Intent(context, Monitor.class));
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    finish();

                                } else {
                                    if (pref.getBoolean(Utills.SaveValueOFPermission, true)) {
                                        Utills.permissionDialog(context, 1);
                                    } else {
                                        Intent intentMain = new Intent(context, MainActivity.class);
                                        intentMain.putExtra("CheckFromWhichActivtyIsComing", 2);
                                        startActivity(intentMain);
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        finish();
                                    }
                                }


                                break;

                            case R.id.three:
                                startActivity(new Intent(context, LockScreenON.class));
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                // Set after startActivity but before finish, so the static value
                                // is in place while this instance is still alive.
                                PreviousScreenChk = 2;
                                finish();
                                break;
                        }
                        // Returns true for every item, including ids not handled above, so the
                        // click is always treated as consumed.
                        return true;
                    }
                });
                popup.show();
                break;

            // All four see-more rows open the same Help screen through forCallHelp.
            case R.id.smartDeviceWorksSeeMoreLay:
                forCallHelp();
                break;
            case R.id.causeOverHeatSeeMoreLay:
                forCallHelp();
                break;
            case R.id.damageOverHeatSeeMoreLay:
                forCallHelp();
                break;
            case R.id.consequenceOverHeatSeeMoreLay:
                forCallHelp();
                break;
            case R.id.AutoCoolLay:
                selectItemdialog();
                break;
        }
    }

    /**
     * The order matters. context must be set first because the receiver and the Utills helpers use
     * it, pref and editor must exist before any preference read, and setContentView must run
     * before any findViewById.
     */
    public void loadActivityOnCreate() {
        this.context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(CoolingTips.this);
        editor = pref.edit();
        setContentView(R.layout.activity_cooling_tips);
        detectBtn = (RelativeLayout) findViewById(R.id.MainScreenTopCleanLay);
        // Looks up the same view id as cpuHotTxt, so both fields reference one TextView.
        hotTxt = (TextView) findViewById(R.id.cpuhotTxt);
        temptxt = (TextView) findViewById(R.id.TemTxt);
        tempunt = (TextView) findViewById(R.id.unitTxt);
        cpuHotTxt = (TextView) findViewById(R.id.cpuhotTxt);
        coolTxt = (TextView) findViewById(R.id.coolTxt);
        coolTxtSub = (TextView) findViewById(R.id.coolTxtSub);
        tipTxt1 = (TextView) findViewById(R.id.textView9);
        tipTxt2 = (TextView) findViewById(R.id.textView10);
        tipTxt3 = (TextView) findViewById(R.id.textView11);
        tipTxt4 = (TextView) findViewById(R.id.textView12);
        tipTxt5 = (TextView) findViewById(R.id.textView13);
        tipTxt6 = (TextView) findViewById(R.id.textView14);
        tipTxt7 = (TextView) findViewById(R.id.textView15);
        tipTxt8 = (TextView) findViewById(R.id.textView16);
        LastCooledText = (TextView) findViewById(R.id.LastCooledTxt);
        titleTxt = (TextView) findViewById(R.id.textView8);
        autoDetectTxt = (TextView) findViewById(R.id.autoDetectTxt);
        autoDetecTempTxt = (TextView) findViewById(R.id.tempValTxt);
        autoDetectChk = (CheckBox) findViewById(R.id.autoDetectChk);
        tempImg = (ImageView) findViewById(R.id.tharmameterImg);
        howCollerWorksImage = (ImageView) findViewById(R.id.smartDeviceWorksImg);
        overHeatCauseImage = (ImageView) findViewById(R.id.causeOverheatImg);
        damageOverHeatImage = (ImageView) findViewById(R.id.damageOverHeatImg);
        consequenceOverHeatImg = (ImageView) findViewById(R.id.consequenceOverHeatImg);
        mainScrenRoundImg = (ImageView) findViewById(R.id.BoostRoundImg);
        RippleImage = (ImageView) findViewById(R.id.rippleImg);
        notifyImg = (ImageView) findViewById(R.id.notifyImage);
        SettingLay = (RelativeLayout) findViewById(R.id.settingLay);
        header = (RelativeLayout) findViewById(R.id.tipsHeader);
        tempLay = (RelativeLayout) findViewById(R.id.tempLay);
        lastCooledLay = (RelativeLayout) findViewById(R.id.LastCooledLayout);
        AutoDetectLay = (RelativeLayout) findViewById(R.id.AutoCoolLay);
        CardLay1 = (RelativeLayout) findViewById(R.id.cardsLay1);
        CardLay2 = (RelativeLayout) findViewById(R.id.cardsLay2);
        CardLay3 = (RelativeLayout) findViewById(R.id.cardsLay3);
        CardLay4 = (RelativeLayout) findViewById(R.id.cardsLay4);
        DeviceWorksSeeMoreLay = (RelativeLayout) findViewById(R.id.smartDeviceWorksSeeMoreLay);
        CauseOverHeatSeeMoreLay = (RelativeLayout) findViewById(R.id.causeOverHeatSeeMoreLay);
        damageOverHeatSeeMoreLay = (RelativeLayout) findViewById(R.id.damageOverHeatSeeMoreLay);
        consequenceOverHeatSeeMoreLay = (RelativeLayout) findViewById(R.id.consequenceOverHeatSeeMoreLay);
        myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Restores the auto-detect checkbox from the preference written by ForOnAutoTempDetect and
        // the None option.
        val = pref.getBoolean("autoDetectChk", false);
        if (val == true) {
            autoDetectChk.setChecked(true);

        } else {
            autoDetectChk.setChecked(false);
        }
        // Thresholds are stored as Celsius keys and labelled per unit. In Fahrenheit the labels
        // are rounded to 90, 95, 100 and 105. Any other stored value, such as the unset 0 or the 1
        // written by None, leaves the label with its layout text. "tempunit" defaults to 1 here
        // and to 0 in the receiver, and both values display Celsius.
        int tempAuto = pref.getInt("autoCoolTempVal", 0);
        int tempChkVal = pref.getInt("tempunit", 1);
        if(tempChkVal == 1) {  // in C
            if (tempAuto == 32) {
                autoDetecTempTxt.setText("32\u00B0C"); //Degree sysmbol
            } else if (tempAuto == 35) {
                autoDetecTempTxt.setText("35\u00B0C"); //Degree sysmbol
            } else if (tempAuto == 38) {
                autoDetecTempTxt.setText("38\u00B0C"); //Degree sysmbol
            } else if (tempAuto == 41) {
                autoDetecTempTxt.setText("41\u00B0C"); //Degree sysmbol
            }
        }else { // in F
            if (tempAuto == 32) {
                autoDetecTempTxt.setText("90\u00B0F"); //Degree sysmbol
            } else if (tempAuto == 35) {
                autoDetecTempTxt.setText("95\u00B0F"); //Degree sysmbol
            } else if (tempAuto == 38) {
                autoDetecTempTxt.setText("100\u00B0F"); //Degree sysmbol
            } else if (tempAuto == 41) {
                autoDetecTempTxt.setText("105\u00B0F"); //Degree sysmbol
            }

        }
        // Both rings pulse forever. The ripple starts 200 ms later, so the two pulses stay out of
        // step.
        pulseAnim(mainScrenRoundImg, 800, 1.2f, 1.2f);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseAnim(RippleImage, 800, 1.1f, 1.1f);

            }
        }, 200);

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        bannerAdLay = findViewById(R.id.bannerAdLay);
        dummyBannerContainer = findViewById(R.id.dummy_banner_container);
        // Ad slots are shown only with a network connection. Otherwise they are set to GONE so
        // they take no space.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbNativeBanner(context, dummyBannerContainer, nativeAdLayout);
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }

        nativeContainerLay = findViewById(R.id.nativeContainerLay);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        nativeDummyContainer = (RelativeLayout) findViewById(R.id.native_dummy_container);

        if (Utills.isNetworkConnected(context)) {
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context, nativeAdContainer, nativeDummyContainer, nativeContainerLay);
        } else {
            nativeContainerLay.setVisibility(View.GONE);
        }

        // Asks Utills for an interstitial only when a shared one exists but has not loaded yet.
        if (Utills.interstitialAd != null) {
            if (!Utills.interstitialAd.isAdLoaded()) {
                InterstilAds = Utills.forInterstitialShow(context);
            }
        }

        // Registers every view whose id appears in onClick's switch.
        AutoDetectLay.setOnClickListener(CoolingTips.this);
        SettingLay.setOnClickListener(CoolingTips.this);
        detectBtn.setOnClickListener(CoolingTips.this);
        DeviceWorksSeeMoreLay.setOnClickListener(CoolingTips.this);
        CauseOverHeatSeeMoreLay.setOnClickListener(CoolingTips.this);
        damageOverHeatSeeMoreLay.setOnClickListener(CoolingTips.this);
        consequenceOverHeatSeeMoreLay.setOnClickListener(CoolingTips.this);

        fadeinn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        boolean chkLastCooled = pref.getBoolean("LastCooled", false);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss aa");

        // Until CoolingScreen sets the flag after a cooling, the row is hidden with INVISIBLE,
        // which keeps its space.
        if (chkLastCooled) {
            lastCooledLay.setVisibility(View.VISIBLE);
            // getDate reads this value as milliseconds since the epoch. The default 0 formats as
            // the epoch instant in the device's time zone.
            long unix_seconds = pref.getLong("unixTime", 0);
            String lastCooledTym = getDate(unix_seconds, "dd/MM/yyyy hh:mm:ss.SSS");
            LastCooledText.setText(getString(R.string.lastCooled) + " : " + lastCooledTym);
        } else {
            lastCooledLay.setVisibility(View.INVISIBLE);
            LastCooledText.setText("");
        }


        // Entry timeline: cards slide in at 500, 900, 1300 and 1700 ms, the temperature fades in
        // at 1000 ms, the detect button at 2000 ms, and the card images grow at 2300 ms.
        ScreenAnimations();
        // Uses fresh Handler instances rather than the shared field, so these posts are never
        // removed and run even if the activity stops first.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        temptxt.setVisibility(View.VISIBLE);
                        temptxt.setVisibility(View.VISIBLE);
                        tempunt.setVisibility(View.VISIBLE);
                        tempImg.setVisibility(View.VISIBLE);

                        temptxt.startAnimation(fadeinn);
                        tempunt.startAnimation(fadeinn);
                        tempImg.startAnimation(fadeinn);
                    }
                });
            }
        }, 1000);
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                detectBtn.setVisibility(View.VISIBLE);
                detectBtn.startAnimation(fadeinn);
            }
        }, 2000);

        //Typeface Application
        temptxt.setTypeface(AppAnaylatics.RobotoLight);
        cpuHotTxt.setTypeface(AppAnaylatics.RobotoRegular);
        tipTxt1.setTypeface(AppAnaylatics.RobotoBold);
        tipTxt2.setTypeface(AppAnaylatics.RobotoLight);
        tipTxt3.setTypeface(AppAnaylatics.RobotoBold);
        tipTxt4.setTypeface(AppAnaylatics.RobotoLight);
        tipTxt5.setTypeface(AppAnaylatics.RobotoBold);
        tipTxt6.setTypeface(AppAnaylatics.RobotoLight);
        tipTxt7.setTypeface(AppAnaylatics.RobotoBold);
        tipTxt8.setTypeface(AppAnaylatics.RobotoLight);
        titleTxt.setTypeface(AppAnaylatics.RobotoLight);
        coolTxtSub.setTypeface(AppAnaylatics.RobotoRegular);
        coolTxt.setTypeface(AppAnaylatics.RobotoBold);
        autoDetectTxt.setTypeface(AppAnaylatics.RobotoBold);
        autoDetecTempTxt.setTypeface(AppAnaylatics.RobotoLight);
    }

    /**
     * On API 21 and above, paints the status and navigation bars with color after enabling
     * system-bar background drawing. Only color is applied, and older versions are left untouched.
     */
    public void colorSelection(int getFrom, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }
    }

    /**
     * Besides the card animations, this loads shakeAnimation, which runnable r needs. Because
     * onCreate runs before onResume registers the receiver, the animation is ready before any hot
     * broadcast.
     */
    public void ScreenAnimations() {
        final Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
        RightInAnim = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shaking_anim);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each card loads its own push_right_in instance, replacing the push_left_in
                // loaded above, so every card runs an independent slide.
                RightInAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
                CardLay1.setVisibility(View.VISIBLE);
                CardLay1.startAnimation(RightInAnim);
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RightInAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
                CardLay2.setVisibility(View.VISIBLE);
                CardLay2.startAnimation(RightInAnim);
            }
        }, 900);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RightInAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
                CardLay3.setVisibility(View.VISIBLE);
                CardLay3.startAnimation(RightInAnim);
            }
        }, 1300);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RightInAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
                CardLay4.setVisibility(View.VISIBLE);
                CardLay4.startAnimation(RightInAnim);
            }
        }, 1700);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        howCollerWorksImage.setVisibility(View.VISIBLE);
                        // One shared growAnimation instance is attached to all four images, so
                        // they grow in step.
                        howCollerWorksImage.setAnimation(growAnimation);


                        overHeatCauseImage.setVisibility(View.VISIBLE);
                        overHeatCauseImage.setAnimation(growAnimation);

                        damageOverHeatImage.setVisibility(View.VISIBLE);
                        damageOverHeatImage.setAnimation(growAnimation);

                        consequenceOverHeatImg.setVisibility(View.VISIBLE);
                        consequenceOverHeatImg.setAnimation(growAnimation);
                    }
                });
            }
        }, 2300);
    }

    /**
     * Finishes after starting Help, so this screen is rebuilt from onCreate if the user comes
     * back.
     */
    public void forCallHelp() {
        startActivity(new Intent(this, Help.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * Treats the value as milliseconds and formats it in the device's default time zone and locale
     * with the given pattern.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Converts seconds to milliseconds for java.sql.Date. For example, a timestamp of 1 becomes
     * 1000 ms.
     */
    public Date toDate(long timestamp) {
        return new Date(timestamp * 1000);
    }

    /**
     * A new dialog is inflated on each back press, and its views overwrite the fields, so the star
     * animations act on the most recently opened dialog.
     */
    public void exitDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);
        notnowBtn = (RelativeLayout) view.findViewById(R.id.notnowlay);
        ratelay = (RelativeLayout) view.findViewById(R.id.ratelay);
        moreAppbtn = (RelativeLayout) view.findViewById(R.id.freeapplay);
        starLayMain = (RelativeLayout) view.findViewById(R.id.StartLay);
        EmptyStar1Img = (ImageView) view.findViewById(R.id.emptyStart1);
        EmptyStar2Img = (ImageView) view.findViewById(R.id.emptyStart2);
        EmptyStar3Img = (ImageView) view.findViewById(R.id.emptyStart3);
        EmptyStar4Img = (ImageView) view.findViewById(R.id.emptyStart4);
        EmptyStar5Img = (ImageView) view.findViewById(R.id.emptyStart5);
        FillStar1Img = (ImageView) view.findViewById(R.id.fillStart1);
        FillStar2Img = (ImageView) view.findViewById(R.id.fillStart2);
        FillStar3Img = (ImageView) view.findViewById(R.id.fillStart3);
        FillStar4Img = (ImageView) view.findViewById(R.id.fillStart4);
        FillStar5Img = (ImageView) view.findViewById(R.id.fillStart5);
        handImg = (ImageView) view.findViewById(R.id.rateDialogHand);
        tit = (TextView) view.findViewById(R.id.textView3);
        bodytxt = (TextView) view.findViewById(R.id.textView4);
        moreapps = (TextView) view.findViewById(R.id.textView5);
        minimize = (TextView) view.findViewById(R.id.textView7);
        exit = (TextView) view.findViewById(R.id.textView6);

        tit.setTypeface(AppAnaylatics.RobotoBold);
        bodytxt.setTypeface(AppAnaylatics.RobotoRegular);
        moreapps.setTypeface(AppAnaylatics.RobotoBold);
        minimize.setTypeface(AppAnaylatics.RobotoBold);
        exit.setTypeface(AppAnaylatics.RobotoBold);


        FunForStarAnimation();

        starLayMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The star row and the rate row both open the rating link and close the dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rateUsLink)));
                startActivity(intent);
                dialog.cancel();
            }
        });

        ratelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rateUsLink)));
                startActivity(intent);
                dialog.cancel();

            }
        });


        notnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity and closes the dialog, the only exit path reached through
                // back.
                finish();
                dialog.cancel();
            }
        });
        moreAppbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the more-apps link but leaves the dialog open, so the user returns to it
                // afterwards.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.moreAppsLink)));
                startActivity(intent);

            }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Staggers the stars on the shared handler: empty stars at 100, 275, 450, 675 and 800 ms,
     * filled stars at 200, 550, 900, 1250 and 1600 ms, and the hand pulse at 1800 ms. Each post
     * loads its own animation so the stars animate independently.
     */
    public void FunForStarAnimation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                EmptyStar1Img.startAnimation(growAnimation);
                EmptyStar1Img.setVisibility(View.VISIBLE);

            }
        }, 100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                FillStar1Img.startAnimation(growAnimation);
                FillStar1Img.setVisibility(View.VISIBLE);

            }
        }, 200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                EmptyStar2Img.startAnimation(growAnimation);
                EmptyStar2Img.setVisibility(View.VISIBLE);

            }
        }, 275);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                FillStar2Img.startAnimation(growAnimation);
                FillStar2Img.setVisibility(View.VISIBLE);

            }
        }, 550);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                EmptyStar3Img.startAnimation(growAnimation);
                EmptyStar3Img.setVisibility(View.VISIBLE);

            }
        }, 450);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                FillStar3Img.startAnimation(growAnimation);
                FillStar3Img.setVisibility(View.VISIBLE);

            }
        }, 900);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                EmptyStar4Img.startAnimation(growAnimation);
                EmptyStar4Img.setVisibility(View.VISIBLE);

            }
        }, 675);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                FillStar4Img.startAnimation(growAnimation);
                FillStar4Img.setVisibility(View.VISIBLE);

            }
        }, 1250);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                EmptyStar5Img.startAnimation(growAnimation);
                EmptyStar5Img.setVisibility(View.VISIBLE);

            }
        }, 800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                FillStar5Img.startAnimation(growAnimation);
                FillStar5Img.setVisibility(View.VISIBLE);

            }
        }, 1600);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Animation pulse = AnimationUtils.loadAnimation(context, R.anim.pulse);
                handImg.startAnimation(pulse);
                handImg.setVisibility(View.VISIBLE);
            }
        }, 1800);


    }

    /**
     * With a single target value, each axis animates from the view's current scale to the given
     * one and then reverses forever. For example, 800 ms with 1.2 grows from 1.0 to 1.2 in 800 ms,
     * shrinks back in another 800 ms, and repeats.
     */
    public void pulseAnim(View v, int duration, float scaleW, float scaleH) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", scaleW); //SCALE IN HERE
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", scaleH); //SCALE IN HERE
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v, pvhScaleX, pvhScaleY);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.start();
    }


    /**
     * Lets the user pick an auto-cool threshold or None. Labels follow the display unit, but the
     * stored value is always the Celsius number 32, 35, 38 or 41. The radio fields are rebound to
     * each new dialog.
     */
    public void selectItemdialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.select_item, null);

        final TextView text1 = (TextView) view.findViewById(R.id.textView24);
        final TextView text2 = (TextView) view.findViewById(R.id.textView25);
        final TextView text3 = (TextView) view.findViewById(R.id.textView26);
        final TextView text4 = (TextView) view.findViewById(R.id.textView27);

        // Read once when the dialog opens and captured by the listeners, so the labels they write
        // match the unit at opening time.
        final int temValchk = pref.getInt("tempunit", 1);

        if (temValchk == 1) {
            text1.setText("32\u00B0C"); //Degree sysmbol
            text2.setText("35\u00B0C"); //Degree sysmbol
            text3.setText("38\u00B0C"); //Degree sysmbol
            text4.setText("41\u00B0C"); //Degree sysmbol
        } else {
            text1.setText("90\u00B0F"); //Degree sysmbol
            text2.setText("95\u00B0F"); //Degree sysmbol
            text3.setText("100\u00B0F"); //Degree sysmbol
            text4.setText("105\u00B0F"); //Degree sysmbol
        }

        RelativeLayout temp32Lay = (RelativeLayout) view.findViewById(R.id.temp32CLay);
        RelativeLayout temp35Lay = (RelativeLayout) view.findViewById(R.id.temp35CLay);
        RelativeLayout temp38Lay = (RelativeLayout) view.findViewById(R.id.temp38CLay);
        RelativeLayout temp41Lay = (RelativeLayout) view.findViewById(R.id.temp41CLay);
        RelativeLayout tempNoneLay = (RelativeLayout) view.findViewById(R.id.tempNonCLay);

        radio32C = (RadioButton) view.findViewById(R.id.radio32C);
        radio35C = (RadioButton) view.findViewById(R.id.radio35C);
        radio38C = (RadioButton) view.findViewById(R.id.radio38C);
        radio41C = (RadioButton) view.findViewById(R.id.radio41C);
        radioNone = (RadioButton) view.findViewById(R.id.radiotempNon);

        // Preselects the stored threshold. Any other value, including the unset 0 and the 1
        // written by None, checks None.
        int tempAuto = pref.getInt("autoCoolTempVal", 0);

        if (tempAuto == 32) {
            radio32C.setChecked(true);
        } else if (tempAuto == 35) {
            radio35C.setChecked(true);
        } else if (tempAuto == 38) {
            radio38C.setChecked(true);
        } else if (tempAuto == 41) {
            radio41C.setChecked(true);
        } else {
            radioNone.setChecked(true);
        }
        // Each threshold row follows the same order: clear the radios, check its own, commit the
        // Celsius value, relabel the screen, then enable auto-detect and set the alarm through
        // ForOnAutoTempDetect.
        temp32Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UncheckRadios();
                radio32C.setChecked(true);
                editor.putInt("autoCoolTempVal", 32);
                editor.commit();
                if (temValchk == 1) {
                    autoDetecTempTxt.setText("32\u00B0C"); //Degree sysmbol
                } else {
                    autoDetecTempTxt.setText("90\u00B0F"); //Degree sysmbol
                }
                ForOnAutoTempDetect();
                dialog.cancel();
            }
        });
        temp35Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UncheckRadios();
                radio35C.setChecked(true);
                editor.putInt("autoCoolTempVal", 35);
                editor.commit();
                if (temValchk == 1) {
                    autoDetecTempTxt.setText("35\u00B0C"); //Degree sysmbol
                } else {
                    autoDetecTempTxt.setText("95\u00B0F"); //Degree sysmbol
                }
                ForOnAutoTempDetect();
                dialog.cancel();
            }
        });
        temp38Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UncheckRadios();
                radio38C.setChecked(true);
                editor.putInt("autoCoolTempVal", 38);
                editor.commit();
                if (temValchk == 1) {
                    autoDetecTempTxt.setText("38\u00B0C"); //Degree sysmbol
                } else {
                    autoDetecTempTxt.setText("100\u00B0F"); //Degree sysmbol
                }
                ForOnAutoTempDetect();
                dialog.cancel();
            }
        });
        temp41Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UncheckRadios();
                radio41C.setChecked(true);
                editor.putInt("autoCoolTempVal", 41);
                editor.commit();
                if (temValchk == 1) {
                    autoDetecTempTxt.setText("41\u00B0C"); //Degree sysmbol
                } else {
                    autoDetecTempTxt.setText("105\u00B0F"); //Degree sysmbol
                }
                ForOnAutoTempDetect();
                dialog.cancel();
            }
        });
        tempNoneLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UncheckRadios();
                radioNone.setChecked(true);
                // None stores 1 rather than 0. That value matches no threshold, so reopening the
                // dialog checks None and the screen label is not overwritten at start-up.
                editor.putInt("autoCoolTempVal", 1);
                editor.commit();
                autoDetecTempTxt.setText(context.getString(R.string.None));
                autoDetectChk.setChecked(false);
                editor.putBoolean("autoDetectChk", false);
                editor.commit();
                // Cancels notification id 1 and the heat-up alarm. Exceptions are logged so the
                // dialog still closes.
                try {
                    myNotificationManager.cancel(1);
                    alarm.cancelAlarm(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Clears the four threshold buttons so only the one checked right after stays selected among
     * them.
     */
    public void UncheckRadios() {
        radio32C.setChecked(false);
        radio35C.setChecked(false);
        radio38C.setChecked(false);
        radio41C.setChecked(false);
    }

    /**
     * Checks the box, persists "autoDetectChk" as true, then arms the alarm. Every threshold
     * option calls this after committing its value.
     */
    public void ForOnAutoTempDetect() {
        autoDetectChk.setChecked(true);
        editor.putBoolean("autoDetectChk", true);
        editor.commit();
        setHeatUpAlarm();
    }

    /**
     * Delegates to AlarmNotificationReceiver.setAlarm, passing this activity as the context.
     */
    public void setHeatUpAlarm() {
        alarm.setAlarm(this);
    }
}
