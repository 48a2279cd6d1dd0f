/*
 * Shows the shared Utills interstitial behind a progress layout and moves on when it is dismissed.
 * onCreate reads the return state from the intent, schedules show() two seconds later, and passes
 * a listener through loadAd. The listener hides the progress layout once the ad is loaded or
 * displayed and, for return state 1, opens OptimizeActivity on dismissal. onDestroy cancels a
 * pending show and destroys the shared ad.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdsActivity extends Activity {

    Context context;
    private RelativeLayout mainProgressLay;
    /**
     * Return state from the screen that started this one; it stays 0 without extras, and getInt
     * also gives 0 for a missing key, in which case dismissal opens nothing.
     */
    private int val;
    private ProgressBar progressBar;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ads);
        context = this;
        mainProgressLay=(RelativeLayout) findViewById(R.id.mainProgressLay);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            val = extras.getInt(Utills.SaveStateOfReturnActivity);
        }
        try {
            // Steps below run only when the shared ad exists and is already loaded; otherwise no
            // show is scheduled and the progress layout stays up.
            if (Utills.interstitialAd != null && Utills.interstitialAd.isAdLoaded()) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Utills.interstitialAd.show();
                        // Records in shared state that the ad has been shown.
                        Utills.checkAdsIsShownState=1;
                    }
                }, 2000);
                InterstitialAdListener interstitialAdExtendedListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("", "Interstitial ad displayed.");
                        mainProgressLay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e("", "Interstitial ad dismissed.");

                        // Only return state 1, which CoolingScreen sends, continues to
                        // OptimizeActivity and finishes this screen.
                        if (val == 1) {
                            startActivity(new Intent(InterstitialAdsActivity.this, OptimizeActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("", "Interstitial ad is loaded and ready to be displayed!");
                        mainProgressLay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d("", "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d("", "Interstitial ad impression logged!");
                    }


                };

                // The listener reaches the ad only through this load config, so its callbacks are
                // what hide the progress layout and route onward.
                Utills.interstitialAd.loadAd(
                        Utills.interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdExtendedListener)
                                .build());
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        // The shared interstitial is destroyed when this screen goes away, and its pending show
        // with it.
        handler.removeCallbacksAndMessages(null);
        if (Utills.interstitialAd != null) {
            Utills.interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
