/*
 * A settings screen that loads its saved choices from the default shared preferences, sets its
 * check boxes, highlights and labels to match, and writes each change back at once with commit.
 * Taps on the screen's rows go through one onClick switch keyed by view id. The temperature unit
 * ("tempunit", 1 or 2) and the auto-cool threshold ("autoCoolTempVal", stored as 32, 35, 38 or 41)
 * are kept apart, and the threshold label is drawn in whichever unit is saved. Choosing a
 * threshold in the selection dialog turns auto-detect on and schedules an alarm through
 * AlarmNotificationReceiver, while choosing none clears the flag and cancels that alarm. Leaving
 * the screen by the back row or the back key starts CoolingTips and finishes this activity.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

/**
 * Covers calls such as getResources().getColor(int) and android.preference.PreferenceManager that
 * the platform marks deprecated.
 */
@SuppressWarnings("deprecation")
public class Setting extends Activity implements View.OnClickListener{

    private RelativeLayout backLay,rateLay,aboutLay,morelay,AutoDetectLay,feedbacklay,soundLay,TempUnitLay;
    private RelativeLayout farronLay,degreeLay,okbtn,smartLockerLay;
    private TextView aboutTxt,rateTxt,autoDetectTxt,autoDetecTempTxt,moreAppTxt,feedBackTxt,soundTxt,soundSmall,tempUnitTxt,ActivityTitleTxt;
    private TextView farronTxt,degreeTxt,smartLockerTxt;
    private CheckBox soundChk,autoDetectChk;
    private RadioButton radio32C,radio35C,radio38C,radio41C,radioNone;
    /**
     * The editor is made once in onCreate and reused for every write, and each put is followed by
     * commit, which writes to disk synchronously before returning.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    private NotificationManager myNotificationManager;
    private boolean prefFlag;
    // 1 = Celsius selected, 0 = Fahrenheit selected
    public static int tempUnitFlag=1;
    /**
     * Holds the "tempunit" value read in onCreate, where 1 means Celsius, 2 means Fahrenheit, and
     * any other value is handled as Celsius.
     */
    private int tempUnit;
    /**
     * The same receiver instance both schedules the alarm in setHeatUpAlarm and cancels it from
     * the dialog's none choice.
     */
    AlarmNotificationReceiver alarm = new AlarmNotificationReceiver();
    private String model,release;
    private RelativeLayout nativeContainerLay;
    private NativeAdLayout nativeAdContainer;
    private RelativeLayout nativeDummyContainer;
    private NativeAdLayout nativeAdLayout;
    private RelativeLayout bannerAdLay;
    private LinearLayout adContainer;
    private RelativeLayout dummyBannerContainer;
    private CheckBox notificationchk;
    /**
     * Set only when Utills already has an interstitial that has not finished loading.
     */
    private InterstitialAd InterstilAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context=this;
        // All keys live in the app's default preferences, so any other code that reads the same
        // keys sees what this screen writes.
        pref= PreferenceManager.getDefaultSharedPreferences(context);
        editor=pref.edit();
        backLay=findViewById(R.id.backlay);
        rateLay=findViewById(R.id.RateUslay);
        aboutLay=findViewById(R.id.aboutuslay);
        notificationchk=findViewById(R.id.checkBox);
        morelay=findViewById(R.id.moreappsLay);
        AutoDetectLay=findViewById(R.id.autoDetectLay);
        smartLockerLay=findViewById(R.id.smartLockerLay);
        feedbacklay=findViewById(R.id.feedbackLay);
        soundLay=findViewById(R.id.soundLay);
        TempUnitLay=findViewById(R.id.temUnitlay);
        farronLay=findViewById(R.id.farronLay);
        degreeLay=findViewById(R.id.degreeLay);
        farronTxt=findViewById(R.id.faroonTxt);
        degreeTxt=findViewById(R.id.degreeTxt);
        aboutTxt=findViewById(R.id.textView10);
        rateTxt=findViewById(R.id.textView11);
        autoDetectTxt=findViewById(R.id.autoDetectTxt);
        autoDetecTempTxt=findViewById(R.id.tempValTxt);
        moreAppTxt=findViewById(R.id.moreappTxt);
        feedBackTxt=findViewById(R.id.feedbackTxt);
        soundTxt=findViewById(R.id.soundTxt);
        soundSmall=findViewById(R.id.textView15);
        tempUnitTxt=findViewById(R.id.temptxt);
        ActivityTitleTxt=findViewById(R.id.textView8);
        smartLockerTxt=findViewById(R.id.smartLockerTxt);
        nativeAdLayout = (NativeAdLayout)findViewById(R.id.native_banner_ad_container);
        bannerAdLay=(RelativeLayout)findViewById(R.id.bannerAdLay);
        dummyBannerContainer=(RelativeLayout)findViewById(R.id.dummy_banner_container);
        // The banner area shows only when Utills reports a network connection, and otherwise it is
        // removed from layout with GONE.
        if(Utills.isNetworkConnected(context)){
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbNativeBanner(context,dummyBannerContainer,nativeAdLayout);
        }
        else {
            bannerAdLay.setVisibility(View.GONE);
        }

        nativeContainerLay=(RelativeLayout)findViewById(R.id.nativeContainerLay);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        nativeDummyContainer=(RelativeLayout)findViewById(R.id.native_dummy_container);

        // Makes the same connection check again for the larger native ad container.
        if(Utills.isNetworkConnected(context)){
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context,nativeAdContainer,nativeDummyContainer,nativeContainerLay);
        }
        else {
            nativeContainerLay.setVisibility(View.GONE);
        }

        // A null shared interstitial skips this block, and so does one that is already loaded.
        if(Utills.interstitialAd!=null){
            if(!Utills.interstitialAd.isAdLoaded()){
                InterstilAds=Utills.forInterstitialShow(context);
            }
        }
        // Uses the typefaces held in static fields on AppAnaylatics, so those fields must already
        // be set when this screen opens.
        aboutTxt.setTypeface(AppAnaylatics.RobotoLight);
        rateTxt.setTypeface(AppAnaylatics.RobotoLight);
        soundTxt.setTypeface(AppAnaylatics.RobotoLight);
        feedBackTxt.setTypeface(AppAnaylatics.RobotoLight);
        soundSmall.setTypeface(AppAnaylatics.RobotoLight);
        tempUnitTxt.setTypeface(AppAnaylatics.RobotoLight);
        ActivityTitleTxt.setTypeface(AppAnaylatics.RobotoLight);
        autoDetectTxt.setTypeface(AppAnaylatics.RobotoLight);
        smartLockerTxt.setTypeface(AppAnaylatics.RobotoLight);
        moreAppTxt.setTypeface(AppAnaylatics.RobotoLight);
        autoDetecTempTxt.setTypeface(AppAnaylatics.RobotoLight);

        soundChk=findViewById(R.id.soundchk);
        autoDetectChk=findViewById(R.id.autoDetectChk);
        myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Restores the auto-detect check box from the saved flag, which is false when the key is
        // missing.
        if(prefFlag=pref.getBoolean("autoDetectChk",false)){
            autoDetectChk.setChecked(true);
        }
        else{
            autoDetectChk.setChecked(false);
        }

        // The saved threshold is always one of the Celsius numbers, and when the unit is not 1 it
        // is shown through fixed labels, so a saved 38 shows as "100°F". Any other value, such as
        // the default 0 or the 1 written by the none choice, leaves the label with its layout
        // text.
        int coolTempVal=pref.getInt("autoCoolTempVal",0);
        int temValchk=pref.getInt("tempunit",1);
        if(temValchk==1){
            if(coolTempVal==32){
                autoDetecTempTxt.setText("32°C");
            }
            else if(coolTempVal==35){
                autoDetecTempTxt.setText("35°C");
            }
            else if(coolTempVal==38){
                autoDetecTempTxt.setText("38°C");
            }
            else if(coolTempVal==41){
                autoDetecTempTxt.setText("41°C");
            }
        }
        else {
            if(coolTempVal==32){
                autoDetecTempTxt.setText("90°F");
            }
            else if(coolTempVal==35){
                autoDetecTempTxt.setText("95°F");
            }
            else if(coolTempVal==38){
                autoDetecTempTxt.setText("100°F");
            }
            else if(coolTempVal==41){
                autoDetecTempTxt.setText("105°F");
            }
        }
        // Restores the sound check box, which is unchecked when the key is missing.
        if(prefFlag=pref.getBoolean("soundchk",false)){
            soundChk.setChecked(true);
        }
        else{
            soundChk.setChecked(false);
        }

        // Here a missing key reads as 0 and falls into the last branch, which writes 1 back, so
        // after the first open the key holds 1 or 2. The static tempUnitFlag is set to match, with
        // 1 for Celsius and 0 for Fahrenheit. For example, a stored 2 highlights the Fahrenheit
        // box and sets the flag to 0.
        tempUnit=pref.getInt("tempunit",0);
        if(tempUnit==1){
            degreeLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            degreeTxt.setTextColor(getResources().getColor(R.color.white));
            farronLay.setBackgroundColor(getResources().getColor(R.color.dividerColor));
            farronTxt.setTextColor(getResources().getColor(R.color.textColor));
            editor.putInt("tempunit",1).commit();
            tempUnitFlag=1;
        }
        else if(tempUnit==2){
            farronLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            farronTxt.setTextColor(getResources().getColor(R.color.white));
            degreeLay.setBackgroundColor(getResources().getColor(R.color.dividerColor));
            degreeTxt.setTextColor(getResources().getColor(R.color.textColor));
            editor.putInt("tempunit",2).commit();
            tempUnitFlag=0;
        }
        else {
            degreeLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            degreeTxt.setTextColor(getResources().getColor(R.color.white));
            farronLay.setBackgroundColor(getResources().getColor(R.color.dividerColor));
            farronTxt.setTextColor(getResources().getColor(R.color.textColor));
            editor.putInt("tempunit",1).commit();
            tempUnitFlag=1;
        }

        // Every row uses this activity as its listener, so the switch in onClick must have a case
        // for each row id that should react.
        backLay.setOnClickListener(this);
        rateLay.setOnClickListener(this);
        aboutLay.setOnClickListener(this);
        AutoDetectLay.setOnClickListener(this);
        morelay.setOnClickListener(this);
        feedbacklay.setOnClickListener(this);
        soundLay.setOnClickListener(this);
        TempUnitLay.setOnClickListener(this);
        morelay.setOnClickListener(this);
        smartLockerLay.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Ids that have no case, such as any row not listed below, fall through and do nothing.
        switch (v.getId()){
            case R.id.smartLockerLay:
                startActivity(new Intent(Setting.this, LockScreenON.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                // Stores 3 in CoolingTips' static PreviousScreenChk before this screen finishes.
                CoolingTips.PreviousScreenChk=3;
                finish();
                break;

            // Does the same as onBackPressed, moving to CoolingTips with the right-push animation
            // and closing this screen.
            case R.id.backlay:
                startActivity(new Intent(context, CoolingTips.class));
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                finish();
                break;

            case R.id.RateUslay:
                // Sends an ACTION_VIEW intent with the store listing address, so the system picks
                // the app that handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=device.master.cooler.theappsstorm.com.theappstromcooler")));
                break;
            case R.id.aboutuslay:
                dialog();
                break;
            case R.id.autoDetectLay:
                selectItemdialog();

                break;
            case R.id.moreappsLay:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper")));
                break;
            case R.id.feedbackLay:
                // startActivity throws ActivityNotFoundException when no app can take the send
                // intent, so the catch covers the case of a device with no mail app and shows a
                // toast instead.
                try {
                    // The subject ends up as "<feedback title>[<model>-<release>]".
                    release=Build.VERSION.RELEASE;
                    model=Build.MODEL;
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type steers the chooser toward apps that handle email.
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@appmaker.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedbackTitle)+"["+model+"-"+release+"]");
                    i.putExtra(Intent.EXTRA_TEXT   , "");
                    startActivity(i);
                }
                catch (Exception e){
                    Toast.makeText(context,"Plz Install app for email",Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.soundLay:
                // Flips the check box based on what it shows now and saves the new state at once,
                // so the screen and the preference stay in step.
                if (soundChk.isChecked()){
                    soundChk.setChecked(false);
                    editor.putBoolean("soundchk",false).commit();
                }
                else {
                    soundChk.setChecked(true);
                    editor.putBoolean("soundchk",true).commit();
                }
                break;
            case R.id.temUnitlay:
                // Toggles on the static flag rather than rereading the preference. A flag of 0
                // (Fahrenheit) switches to Celsius and stores 1, and any other value switches to
                // Fahrenheit and stores 2.
                if(tempUnitFlag==0){
                    degreeLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    degreeTxt.setTextColor(getResources().getColor(R.color.white));
                    farronLay.setBackgroundColor(getResources().getColor(R.color.dividerColor));
                    farronTxt.setTextColor(getResources().getColor(R.color.textColor));
                    editor.putInt("tempunit",1).commit();
                    tempUnitFlag=1;
                }
                else {
                    farronLay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    farronTxt.setTextColor(getResources().getColor(R.color.white));
                    degreeLay.setBackgroundColor(getResources().getColor(R.color.dividerColor));
                    degreeTxt.setTextColor(getResources().getColor(R.color.textColor));
                    editor.putInt("tempunit",2).commit();
                    tempUnitFlag=0;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the default finish is replaced by an explicit move to
        // CoolingTips followed by finish.
        startActivity(new Intent(context, CoolingTips.class));
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
        finish();
    }

    /**
     * Shows the about box as a dialog with no title, and its OK row cancels it.
     */
    public void dialog(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent means the layout's root layout attributes are not applied
        // until setContentView places the view.
        View dialogview= LayoutInflater.from(context).inflate(R.layout.alert_aboutus,null);
        TextView aboutTitleTxt=(TextView)dialogview.findViewById(R.id.textView2);
        TextView aboutBodyTxt=(TextView)dialogview.findViewById(R.id.textView4);
        RelativeLayout okBtnLay=(RelativeLayout)dialogview.findViewById(R.id.dialogButton);
        okBtnLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(dialogview);
        dialog.show();
    }


    /**
     * The radio buttons sit in separate rows of a custom layout rather than in one RadioGroup, so
     * only one is kept checked by clearing them by hand before checking the new one. The fields
     * are assigned only in selectItemdialog, so this must run after that dialog is built.
     * radioNone is not cleared here.
     */
    public void UncheckRadios(){
        radio32C.setChecked(false);
        radio35C.setChecked(false);
        radio38C.setChecked(false);
        radio41C.setChecked(false);
    }
    /**
     * Runs after a threshold has been saved. It sets the check box and the flag, then schedules
     * the alarm.
     */
    public void ForOnAutoTempDetect(){
        autoDetectChk.setChecked(true);
        editor.putBoolean("autoDetectChk",true).commit();
        setHeatUpAlarm();
    }
    public void setHeatUpAlarm(){
        alarm.setAlarm(Setting.this);
    }


    /**
     * Builds the threshold picker. Each row saves its Celsius number, updates the label on the
     * settings screen, and closes the dialog.
     */
    public void selectItemdialog(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogview= LayoutInflater.from(context).inflate(R.layout.select_item,null);
        TextView temp32Txt,temp35Txt,temp38Txt,temp41Txt;
        temp32Txt=(TextView)dialogview.findViewById(R.id.textView24);
        temp35Txt=(TextView)dialogview.findViewById(R.id.textView25);
        temp38Txt=(TextView)dialogview.findViewById(R.id.textView26);
        temp41Txt=(TextView)dialogview.findViewById(R.id.textView27);

       // Read once when the dialog opens and captured as final so the row listeners can use it. A
       // missing key counts as Celsius.
       final int temValchk=pref.getInt("tempunit",1);
        if(temValchk==1){
            temp32Txt.setText("32°C");
            temp35Txt.setText("35°C");
            temp38Txt.setText("38°C");
            temp41Txt.setText("41°C");
        }
        else {
            temp32Txt.setText("90°F");
            temp35Txt.setText("95°F");
            temp38Txt.setText("100°F");
            temp41Txt.setText("105°F");
        }

        RelativeLayout temp32Lay=(RelativeLayout)dialogview.findViewById(R.id.temp32CLay);
        RelativeLayout temp35Lay=(RelativeLayout)dialogview.findViewById(R.id.temp35CLay);
        RelativeLayout temp38Lay=(RelativeLayout)dialogview.findViewById(R.id.temp38CLay);
        RelativeLayout temp41Lay=(RelativeLayout)dialogview.findViewById(R.id.temp41CLay);
        RelativeLayout tempNonLay=(RelativeLayout)dialogview.findViewById(R.id.tempNonCLay);
        radio32C=(RadioButton)dialogview.findViewById(R.id.radio32C);
        radio35C=(RadioButton)dialogview.findViewById(R.id.radio35C);
        radio38C=(RadioButton)dialogview.findViewById(R.id.radio38C);
        radio41C=(RadioButton)dialogview.findViewById(R.id.radio41C);
        radioNone=(RadioButton)dialogview.findViewById(R.id.radiotempNon);

        // Preselects the saved threshold, and any value other than the four thresholds, including
        // 0 and 1, checks the none option.
        int autoTempvalue=pref.getInt("autoCoolTempVal",0);
        if(autoTempvalue==32){
            radio32C.setChecked(true);
        }
        else if(autoTempvalue==35){
            radio35C.setChecked(true);
        }
        else if(autoTempvalue==38){
            radio38C.setChecked(true);
        }
        else if(autoTempvalue==41){
            radio41C.setChecked(true);
        }
        else {
            radioNone.setChecked(true);
        }

        temp32Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UncheckRadios();
                radio32C.setChecked(true);
                // Always stores the Celsius number, even when the labels are in Fahrenheit, so 32
                // is saved whether the row reads "32°C" or "90°F".
                editor.putInt("autoCoolTempVal",32).commit();
                if(temValchk==1){
                    autoDetecTempTxt.setText("32°C");

                }
                else {
                    autoDetecTempTxt.setText("90°F");
                }

                // Called after the threshold is saved, so the alarm is set up with the new value
                // already in the preferences.
                ForOnAutoTempDetect();
                dialog.cancel();


            }
        });

        temp35Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UncheckRadios();
                radio35C.setChecked(true);
                // The same steps as the 32 row, with 35 stored and "95°F" as the Fahrenheit label.
                editor.putInt("autoCoolTempVal",35).commit();
                if(temValchk==1){
                    autoDetecTempTxt.setText("35°C");

                }
                else {
                    autoDetecTempTxt.setText("95°F");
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
                // The same steps as the 32 row, with 38 stored and "100°F" as the Fahrenheit
                // label.
                editor.putInt("autoCoolTempVal",38).commit();
                if(temValchk==1){
                    autoDetecTempTxt.setText("38°C");

                }
                else {
                    autoDetecTempTxt.setText("100°F");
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
                // The same steps as the 32 row, with 41 stored and "105°F" as the Fahrenheit
                // label.
                editor.putInt("autoCoolTempVal",41).commit();
                if(temValchk==1){
                    autoDetecTempTxt.setText("41°C");

                }
                else {
                    autoDetecTempTxt.setText("105°F");
                }
                ForOnAutoTempDetect();
                dialog.cancel();


            }
        });
        tempNonLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UncheckRadios();
                radioNone.setChecked(true);
                // Stores 1, which matches none of the four thresholds, so both onCreate and this
                // dialog treat it as no threshold.
                editor.putInt("autoCoolTempVal",1).commit();
                autoDetecTempTxt.setText(context.getString(R.string.None));
                autoDetectChk.setChecked(false);
                editor.putBoolean("autoDetectChk",false).commit();
                // Cancels notification id 1 and then the scheduled alarm. If either throws, the
                // error is printed and the dialog still closes.
                try {
                    myNotificationManager.cancel(1);
                    alarm.cancelAlarm(context);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                dialog.cancel();
            }
        });
        // The dialog shows the inflated view, and the radio fields it assigned stay pointed at
        // these views after it closes.
        dialog.setContentView(dialogview);
        dialog.show();

    }

}
