/*
 * Shows a help page of four tip cards and four images that animate in, plus a native banner and a
 * native ad when a network is connected. onCreate binds the views, sets fonts from the
 * AppAnaylatics typefaces, loads the ads, and then calls ScreenAnimations, which posts the timed
 * entrances. The back layout and the back key both open CoolingTips with a right-push transition
 * and finish this screen.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

public class Help extends Activity {
    private RelativeLayout HelpBackLay;

    /**
     * Each card is made visible by ScreenAnimations just as its slide-in starts.
     */
    private RelativeLayout CardLay1, CardLay2, CardLay3, CardLay4;

    /**
     * RightInAnim is replaced with a new instance in every card step before use.
     */
    private Animation RightInAnim, shakeAnimation;

    Context context;

    private InterstitialAd InterstilAds;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adContainer;
    private RelativeLayout bannerAdLay, dummyBannerContainer;
    private NativeAdLayout nativeAdContainer;
    private RelativeLayout nativeContainerLay, nativeDummyContainer;
    private TextView titleTxt, Tip1TitTxt, Tip1DesTxt, Tip2TitTxt, Tip2DesTxt, Tip3TitTxt,
            Tip3DesTxt, Tip4TitTxt, Tip4DesTxt;
    /**
     * All four images are made visible together in the 2.3 s step.
     */
    private ImageView howCollerWorksImage, overHeatCauseImage, damageOverHeatImage, consequenceOverHeatImg;

    /**
     * Created on the main thread; it carries the four card steps posted by ScreenAnimations.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_help);
        HelpBackLay = (RelativeLayout) findViewById(R.id.Helpbacklay);
        CardLay1 = (RelativeLayout) findViewById(R.id.cardsLay1);
        CardLay2 = (RelativeLayout) findViewById(R.id.cardsLay2);
        CardLay3 = (RelativeLayout) findViewById(R.id.cardsLay3);
        CardLay4 = (RelativeLayout) findViewById(R.id.cardsLay4);

        howCollerWorksImage = (ImageView) findViewById(R.id.smartDeviceWorksImg);
        overHeatCauseImage = (ImageView) findViewById(R.id.causeOverheatImgHelp);
        damageOverHeatImage = (ImageView) findViewById(R.id.damageOverHeatImgHelp);
        consequenceOverHeatImg = (ImageView) findViewById(R.id.consequenceOverHeatImgHelp);


        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);
        // The banner area is shown and filled only with a network connection; otherwise it is GONE
        // and takes no space.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbNativeBanner(context, dummyBannerContainer, nativeAdLayout);
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }
        nativeContainerLay = (RelativeLayout) findViewById(R.id.nativeContainerLay);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        nativeDummyContainer = (RelativeLayout) findViewById(R.id.native_dummy_container);

        // The native ad container follows the same rule: visible and loaded when online, GONE when
        // offline.
        if (Utills.isNetworkConnected(context)) {
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context, nativeAdContainer, nativeDummyContainer, nativeContainerLay);
        } else {
            nativeContainerLay.setVisibility(View.GONE);
        }
        nativeContainerLay = (RelativeLayout) findViewById(R.id.nativeContainerLay);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        nativeDummyContainer = (RelativeLayout) findViewById(R.id.native_dummy_container);
        if (Utills.isNetworkConnected(context)) {
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context, nativeAdContainer, nativeDummyContainer);
        } else {
            nativeContainerLay.setVisibility(View.GONE);
        }


        // Asks Utills for an interstitial only when a shared one exists but has not loaded yet.
        if (Utills.interstitialAd != null && !Utills.interstitialAd.isAdLoaded()) {
            InterstilAds = Utills.forInterstitialShow(context);
        }

        titleTxt = (TextView) findViewById(R.id.textView8);
        Tip1TitTxt = (TextView) findViewById(R.id.textView9);
        Tip1DesTxt = (TextView) findViewById(R.id.textView10);
        Tip2TitTxt = (TextView) findViewById(R.id.causeOverheatTitHelp);
        Tip2DesTxt = (TextView) findViewById(R.id.causeOverheatTitHelpDetail);
        Tip3TitTxt = (TextView) findViewById(R.id.damageOverHeatHeplTit);
        Tip3DesTxt = (TextView) findViewById(R.id.damageOverHeatDetailHelp);
        Tip4TitTxt = (TextView) findViewById(R.id.consequenceOverHeatTitHelp);
        Tip4DesTxt = (TextView) findViewById(R.id.consequenceOverHeatDetailHelp);

        // The title is bold, each tip title regular and each tip description light, all from
        // typefaces held as static fields of AppAnaylatics.
        titleTxt.setTypeface(AppAnaylatics.RobotoBold);
        Tip1TitTxt.setTypeface(AppAnaylatics.RobotoRegular);
        Tip1DesTxt.setTypeface(AppAnaylatics.RobotoLight);
        Tip2TitTxt.setTypeface(AppAnaylatics.RobotoRegular);
        Tip2DesTxt.setTypeface(AppAnaylatics.RobotoLight);
        Tip3TitTxt.setTypeface(AppAnaylatics.RobotoRegular);
        Tip3DesTxt.setTypeface(AppAnaylatics.RobotoLight);
        Tip4TitTxt.setTypeface(AppAnaylatics.RobotoRegular);
        Tip4DesTxt.setTypeface(AppAnaylatics.RobotoLight);

        // Called after every view is bound, since the posted steps touch the card layouts and
        // images.
        ScreenAnimations();

        // Same route as the back key: CoolingTips with a right-push transition, then this screen
        // finishes.
        HelpBackLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CoolingTips.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so back always leads to CoolingTips rather than the
        // previous screen.
        startActivity(new Intent(context, CoolingTips.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    /**
     * Posts five staggered steps timed from this call: cards 1 to 4 slide in from the right at
     * 0.5, 0.9, 1.3 and 1.7 s, 400 ms apart, and all four images grow from the middle at 2.3 s.
     */
    public void ScreenAnimations() {

        // Final so the inner runnable can use it; the four images share this one instance, so they
        // grow in step.
        final Animation growAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);

        // This push_left_in value is replaced by push_right_in in every card step before any card
        // uses it.
        RightInAnim = AnimationUtils.loadAnimation(context, R.anim.push_left_in);

        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shaking_anim);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new instance per card lets each card keep its own timing instead of sharing
                // one instance that restarts when the next card begins.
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
        // This local Handler hides the field of the same name; only the 2.3 s image step is posted
        // on it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The handler was created on the main thread, so this block already runs there and
                // runOnUiThread executes it at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        howCollerWorksImage.setVisibility(View.VISIBLE);
                        // setAnimation attaches the animation without starting it explicitly; it
                        // begins on the first frame drawn after the view is made visible.
                        howCollerWorksImage.setAnimation(growAnim);
                        overHeatCauseImage.setVisibility(View.VISIBLE);
                        overHeatCauseImage.setAnimation(growAnim);
                        damageOverHeatImage.setVisibility(View.VISIBLE);
                        damageOverHeatImage.setAnimation(growAnim);
                        consequenceOverHeatImg.setVisibility(View.VISIBLE);
                        consequenceOverHeatImg.setAnimation(growAnim);
                    }
                });
            }
        }, 2300);
    }
}
