/*
 * Shows a settings screen where the user turns the smart locker on or off. The choice is saved
 * under the "smartLocker" key in the default shared preferences, and LockScreenService is started
 * or stopped to match. On creation the checkbox is restored from that key, and a native banner is
 * shown only when Utills.isNetworkConnected reports a connection. Leaving by the back key or the
 * back layout reads the static CoolingTips.PreviousScreenChk to reopen CoolingTips (2) or Setting
 * (3), then resets it to 0.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

public class LockScreenON extends AppCompatActivity implements  View.OnClickListener{

    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private RelativeLayout LockMainLay;
    private RelativeLayout LockHeaderLay;
    private RelativeLayout backLay;
    private InterstitialAd InterstilAds;

    private RelativeLayout smartLockerLay;
    private CheckBox smartLockertChk;
    private TextView smartLockerTxt;
    private TextView smartLockerTxtHint;
    private NativeAdLayout nativeAdLayout;
    private RelativeLayout bannerAdLay;
    private RelativeLayout dummyBannerContainer;
    private LinearLayout adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pref= PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept for the activity's lifetime and reused by every toggle in onClick.
        editor= pref.edit();
        setContentView(R.layout.activity_lock_screen_on);
        smartLockertChk=findViewById(R.id.smartLockerChk);
        smartLockerLay=findViewById(R.id.smartLockerLay);
        smartLockerTxt=findViewById(R.id.smartLockerTxt);
        smartLockerTxtHint=findViewById(R.id.textView31);
        backLay=findViewById(R.id.backlayLock);
        LockMainLay=findViewById(R.id.lockerImg);
        LockHeaderLay=findViewById(R.id.headerlayoutLock);
        smartLockerLay.setOnClickListener(this);
        backLay.setOnClickListener(this);


        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        bannerAdLay=findViewById(R.id.bannerAdLay);
        dummyBannerContainer=findViewById(R.id.dummy_banner_container);
        // When offline the whole banner layout is hidden rather than left as empty space.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbNativeBanner(context,dummyBannerContainer,nativeAdLayout);
        }
        else {
            bannerAdLay.setVisibility(View.GONE);
        }
        // Utills.forInterstitialShow is called only when a shared ad object exists but is not
        // loaded; a null Utills.interstitialAd skips it.
        if (Utills.interstitialAd != null)
        {
            if (!Utills.interstitialAd.isAdLoaded())
            {
                InterstilAds= Utills.forInterstitialShow(context);
            }
        }
        // A missing key reads as true, so a fresh install shows the box checked, though this
        // method itself does not start the service.
        boolean chk=pref.getBoolean("smartLocker",true);
        if (chk)
        {
            smartLockertChk.setChecked(true);
        }
        else
        {
            smartLockertChk.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any other value, such as 0, opens nothing and the screen just closes.
        if (CoolingTips.PreviousScreenChk==2)
        {
            startActivity(new Intent(context,CoolingTips.class));
        }
        else if (CoolingTips.PreviousScreenChk==3)
        {
            startActivity(new Intent(context,Setting.class));
        }
        // Resetting to 0 keeps a later visit from reusing this visit's origin screen.
        CoolingTips.PreviousScreenChk = 0;

    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.backlayLock:
                if (CoolingTips.PreviousScreenChk==2)
                {
                    startActivity(new Intent(context,CoolingTips.class));
                }
                else if (CoolingTips.PreviousScreenChk==3)
                {
                    startActivity(new Intent(context,Setting.class));
                }
                CoolingTips.PreviousScreenChk = 0;
                // Tapping the back layout does not go through onBackPressed, so the screen is
                // closed explicitly here after the same routing.
                finish();
                break;
            case R.id.smartLockerLay:
                // The surrounding layout, not the checkbox, takes the tap, so the box's current
                // state decides which way to flip, for example checked becomes unchecked and stops
                // the service.
                if (smartLockertChk.isChecked())
                {
                    smartLockertChk.setChecked(false);
                    editor.putBoolean("smartLocker",false);
                    // commit writes synchronously, so the new value is stored before the service
                    // is stopped.
                    editor.commit();
                    stopService(new Intent(LockScreenON.this, LockScreenService.class));
                }
                else
                {
                    smartLockertChk.setChecked(true);
                    editor.putBoolean("smartLocker",true);
                    editor.commit();
                    startService(new Intent(LockScreenON.this, LockScreenService.class));
                }
                break;
        }
    }
}
