// Stand-in for the Facebook Audience Network SDK (an ad service): never delivers an ad.
package com.facebook.ads;

/** What an interstitial tells its owner. */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
