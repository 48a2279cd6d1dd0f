/*
 * Plays a timed cooling animation and then moves on to the next screen. onCreate binds the views,
 * shows a native banner when online, then posts eight steps on one Handler, each timed from
 * onCreate. The fan spins and its sound may start at 0.5 s, the cooling text and snow appear at
 * 2.5 s and reverse at 8.5 s, and a tick and two tips appear between 12.7 and 14.7 s. At 16.8 s
 * the cooled state is saved to default preferences before the interstitial screen or
 * OptimizeActivity opens. onStop stops the sound, and onDestroy releases it and drops pending
 * steps.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

public class CoolingScreen extends Activity {
    private ImageView fanImg;
    Context context;
    /**
     * fadeOutLay and BottomToTopLay, along with SnowImg, switch between visible and invisible as
     * the timed steps run; TickLay and the tip texts are made visible only when their own step
     * starts.
     */
    private RelativeLayout fadeOutLay, ShrinkLay, BottomToTopLay,TickLay,TickShrinkLay;
    private ImageView RippleImage,SnowImg, tickImg;
    private TextView coolingDownTxt,coolingDownTip,coolingDownTip2;

    /**
     * Loaded once in onCreate; fadeIn, fadeOut and growFromMiddleAnim are later replaced with new
     * instances before they are used again.
     */
    private Animation rotate, shakeAnim, shrinkAnim, fadeIn, fadeOut, bootomToTopAnim, fromPosToUpwordAnim,growFromMiddleAnim;
    private MediaPlayer mp;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private InterstitialAd InterstilAds;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adContainer;
    private RelativeLayout bannerAdLay,dummyBannerContainer;

    /**
     * Created on the main thread, so every posted step runs there and may touch views; each delay
     * counts from the moment onCreate posts it, not from the step before.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_cooling_screen);
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        fanImg = (ImageView) findViewById(R.id.imageView10);
        fadeOutLay = (RelativeLayout) findViewById(R.id.fadeOutLay);
        ShrinkLay = (RelativeLayout) findViewById(R.id.growLay);
        BottomToTopLay = (RelativeLayout) findViewById(R.id.UpwardLay);
        coolingDownTxt = (TextView) findViewById(R.id.coolingTxt);
        coolingDownTip = (TextView) findViewById(R.id.coolDownTip);
        coolingDownTip2 = (TextView) findViewById(R.id.textView3);
        TickLay = (RelativeLayout) findViewById(R.id.tickeLay);
        TickShrinkLay = (RelativeLayout) findViewById(R.id.TickShrinkLay);
        tickImg = (ImageView) findViewById(R.id.tick_emptyRing);
        RippleImage = (ImageView) findViewById(R.id.rippleImg);
        SnowImg = (ImageView) findViewById(R.id.snowImg);

        // Created once per screen. It is started at 0.5 s only when "soundchk" is true, stopped at
        // 8.5 s and in onStop, and released in onDestroy.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.fan_sound);
        Utills.checkItFromWhichActivityComingNext = 1;

        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);
        // The banner area is shown and filled only with a network connection; otherwise it is GONE
        // and takes no space.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbNativeBanner(context, dummyBannerContainer,nativeAdLayout);
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }

        Utills.adLoadListner(CoolingScreen.this);
        // Asks Utills for an interstitial only when a shared one exists but has not loaded yet;
        // when it is null or already loaded, nothing is requested here.
        if (Utills.interstitialAd != null && !Utills.interstitialAd.isAdLoaded()) {
            InterstilAds = Utills.forInterstitialShow(context);
        }



        coolingDownTxt.setTypeface(AppAnaylatics.RobotoLight);
        coolingDownTip.setTypeface(AppAnaylatics.RobotoLight);
        coolingDownTip2.setTypeface(AppAnaylatics.RobotoLight);

        shrinkAnim = AnimationUtils.loadAnimation(context, R.anim.shrink_to_middle);
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
        bootomToTopAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
        growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
        fromPosToUpwordAnim = AnimationUtils.loadAnimation(context, R.anim.fromitspostoup);
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shaking_anim);


        // 0.5 s: the entry step slides BottomToTopLay up, grows ShrinkLay, fades fadeOutLay away
        // and starts the fan rotation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BottomToTopLay.startAnimation(bootomToTopAnim);
                ShrinkLay.startAnimation(growFromMiddleAnim);
                // Hidden before the fade starts: a parent still draws a child while it has an
                // animation, so the fade plays and the layout stays hidden once it ends.
                fadeOutLay.setVisibility(View.INVISIBLE);
                fadeOutLay.startAnimation(fadeOut);
                fanImg.startAnimation(rotate);
                // Sound plays only when the "soundchk" preference is true; a missing key counts as
                // false, so the default is silent.
                if (pref.getBoolean("soundchk", false))
                    mp.start();

            }
        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // 2.5 s: a new local animation moves the snow image while the cooling text fades
                // in.
                Animation postoup = AnimationUtils.loadAnimation(context, R.anim.top_tofix_pos);
                coolingDownTxt.setVisibility(View.VISIBLE);
                coolingDownTxt.startAnimation(fadeIn);
                SnowImg.startAnimation(postoup);
            }
        }, 2500);

        // 8.5 s: reverses the entry by clearing running animations, sending BottomToTopLay up and
        // out, fading fadeOutLay back in and fading the snow away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fresh instance, because the earlier fadeOut was started on fadeOutLay at 0.5 s
                // and this one goes on SnowImg.
                fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                coolingDownTxt.clearAnimation();
                ShrinkLay.clearAnimation();
                BottomToTopLay.clearAnimation();
                BottomToTopLay.startAnimation(fromPosToUpwordAnim);
                BottomToTopLay.setVisibility(View.INVISIBLE);
                fadeOutLay.startAnimation(fadeIn);
                fadeOutLay.setVisibility(View.VISIBLE);
                // Stopped only when the preference is true and the player is playing; with sound
                // off, mp was never started.
                if (pref.getBoolean("soundchk", false))
                    if (mp.isPlaying())
                        mp.stop();
                SnowImg.setVisibility(View.INVISIBLE);
                SnowImg.startAnimation(fadeOut);
            }
        }, 8500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 11.5 s: the cooling text fades out on its own fresh fadeOut, three seconds after
                // the reverse step.
                fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                coolingDownTxt.setVisibility(View.INVISIBLE);
                coolingDownTxt.startAnimation(fadeOut);
            }
        }, 11500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 12.7 s: the tick layout is made visible and grows from the middle with a new
                // instance, since the first one was used on ShrinkLay.
                growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                fadeIn=AnimationUtils.loadAnimation(context,R.anim.fade_in);
                TickLay.setVisibility(View.VISIBLE);
                TickLay.startAnimation(growFromMiddleAnim);
            }
        }, 12700);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 13.9 s: the first tip fades in while the tick layout slides up-left and its
                // inner layout shrinks.
                fadeIn=AnimationUtils.loadAnimation(context,R.anim.fade_in);
                coolingDownTip.setVisibility(View.VISIBLE);
                coolingDownTip.startAnimation(fadeIn);
                Animation postoup = AnimationUtils.loadAnimation(context, R.anim.postoup_left);
                Animation shrinkSmall=AnimationUtils.loadAnimation(context,R.anim.shrink_small);
                TickLay.startAnimation(postoup);
                TickShrinkLay.startAnimation(shrinkSmall);
            }
        }, 13900);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeIn=AnimationUtils.loadAnimation(context,R.anim.fade_in);
                // 14.7 s: the second tip fades in, 800 ms after the first.
                coolingDownTip2.setVisibility(View.VISIBLE);
                coolingDownTip2.startAnimation(fadeIn);
            }
        }, 14700);

        // 16.8 s: the last step saves the result and leaves this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // CoolingTips shows the cooled state for two minutes from timeChk, and unixTime as
                // the last cooled time.
                long now = System.currentTimeMillis();
                // commit() writes synchronously, so tempVal 1, both timestamps (the same instant)
                // and LastCooled true are stored before the next screen starts.
                editor.putInt("tempVal", 1).putLong("timeChk", now).putLong("unixTime", now).putBoolean("LastCooled", true).commit();
                // A loaded shared interstitial leads to InterstitialAdsActivity with return state
                // 1, which opens OptimizeActivity after dismissal; null or unloaded leads straight
                // to OptimizeActivity. finish() in every branch keeps back from returning here.
                if (Utills.interstitialAd!=null){
                    if(Utills.interstitialAd.isAdLoaded()){
                        Intent i = new Intent(context, InterstitialAdsActivity.class);
                        i.putExtra(Utills.SaveStateOfReturnActivity, 1);
                        startActivity(i);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    }else{
                        startActivity(new Intent(context, OptimizeActivity.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    }
                }else{
                    startActivity(new Intent(context, OptimizeActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }

            }
        }, 16800);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the fan sound when the screen leaves view; queued steps still run on time while it
        // is hidden, including the 16.8 s navigation.
        mp.stop();
    }

    @Override
    protected void onDestroy() {
        // A screen left before 16.8 s runs no more steps and opens no next screen.
        handler.removeCallbacksAndMessages(null);
        mp.release();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Requests an AdColony interstitial only when none is held or the held one has expired;
        // any exception is printed and the screen carries on.
        if(Utills.adInter==null||Utills.adInter.isExpired()) {
            try {
                AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", Utills.listener, Utills.adOptions);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
