/*
 * The screen shows an "already optimized" result. A tick layout flips in two halves, to_middle
 * then from_middle, chained through onAnimationEnd. One handler reveals the other elements, with
 * each delay measured from onCreate: the optimize text at 3000 ms, the phone-temperature text at
 * 4000, the ripple at 4500 and the bottom buttons at 5000. A native banner ad loads only when a
 * network is connected, and onResume requests an AdColony interstitial when none is cached or the
 * cached one has expired. Both the done button and back lead to the cooling tips screen.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.facebook.ads.NativeAdLayout;

public class AlreadyOptimize extends Activity implements Animation.AnimationListener {

    private RelativeLayout tickLay, mainAlreadyOptimizedLay,
            dummyBannerContainer, bannerAdLay;
    private ImageView tikImg, RippleImage;
    private Button doneBtn, exitBtn;
    private Animation animation1, animation2, fadeIn;
    private LinearLayout BootomLay, adContainer;
    /**
     * Flips once each time the second half of the tick animation ends; animation1 and animation2
     * are the only animations wired to this listener.
     */
    boolean isBackOfCardShowing = true;
    private TextView optimizeTxt, phoneTmpOkTxt;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    Context context;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        setContentView(R.layout.activity_already_optimize);
        context = this;
        BootomLay = (LinearLayout) findViewById(R.id.BottomLay);
        doneBtn = (Button) findViewById(R.id.doneBtn);
        exitBtn = (Button) findViewById(R.id.exitBtn);
        tikImg = (ImageView) findViewById(R.id.TikImg);
        RippleImage = (ImageView) findViewById(R.id.rippleImg);
        tickLay = (RelativeLayout) findViewById(R.id.tickLay);
        optimizeTxt = (TextView) findViewById(R.id.optimizeTxt);
        phoneTmpOkTxt = (TextView) findViewById(R.id.phonetempOkTxt);
        mainAlreadyOptimizedLay = (RelativeLayout) findViewById(R.id.mainAlreadyOptimized);

        doneBtn.setTypeface(AppAnaylatics.RobotoLight);
        exitBtn.setTypeface(AppAnaylatics.RobotoLight);
        optimizeTxt.setTypeface(AppAnaylatics.RobotoLight);
        phoneTmpOkTxt.setTypeface(AppAnaylatics.RobotoLight);

        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);

        // Without a connection the banner area is hidden entirely, so no empty ad space shows.
        if(Utills.isNetworkConnected(context)){
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbNativeBanner(context,dummyBannerContainer,nativeAdLayout);
        }else {
            bannerAdLay.setVisibility(View.GONE);
        }
        Utills.adLoadListner(this);
        animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        animation1.setAnimationListener(this);
        animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animation2.setAnimationListener(this);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // All delayed tasks share this handler, and each delay counts from now, not from the
        // previous task.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tick flip starts half a second after creation; onAnimationEnd chains the
                // second half.
                tickLay.setAnimation(animation1);
                tickLay.startAnimation(animation1);
            }
        }, 500);

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CoolingTips.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                optimizeTxt.setVisibility(View.VISIBLE);
                optimizeTxt.setAnimation(fadeIn);


            }
        }, 3000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneTmpOkTxt.setVisibility(View.VISIBLE);
                phoneTmpOkTxt.startAnimation(fadeIn);

            }
        }, 4000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BootomLay.setVisibility(View.VISIBLE);
                BootomLay.startAnimation(fadeIn);

            }
        }, 5000);
        // Posted last but fires at 4500 ms, between the phone-temperature text and the bottom
        // buttons.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation RippleAnim = AnimationUtils.loadAnimation(AlreadyOptimize.this, R.anim.heart_beat);
                RippleImage.setVisibility(View.VISIBLE);
                RippleImage.startAnimation(RippleAnim);
            }
        }, 4500);

    }

    @Override
    public void onAnimationStart(Animation animation) {


    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the first half ends, the cleared animation is swapped for the second half so the
        // tick finishes turning. The end of the second half only toggles the flag.
        if (animation == animation1) {
            tickLay.clearAnimation();
            tickLay.setAnimation(animation2);
            tickLay.startAnimation(animation2);

        } else
            isBackOfCardShowing = !isBackOfCardShowing;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        // Back goes forward to the cooling tips screen, like the done button, instead of returning
        // to the previous screen.
        Intent intent = new Intent(context, CoolingTips.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
        super.onBackPressed();
    }
    public void colorSelection(int color,int barColor){
        // Status and navigation bar colours can only be set from Lollipop on, so older versions
        // keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(barColor);
            w.setNavigationBarColor(barColor);

        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // A new interstitial is requested only when none is cached or the cached one has expired,
        // so returning to this screen does not stack requests.
        if(Utills.adInter == null || Utills.adInter.isExpired()) {
            AdColony.requestInterstitial("vz0b5fa1d64f5a452399", Utills.listener, Utills.adOptions);
        }
    }
}
