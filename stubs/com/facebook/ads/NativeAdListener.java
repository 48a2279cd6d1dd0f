// Stand-in for the Facebook Audience Network SDK (an ad service): never delivers an ad.
package com.facebook.ads;

/** What a native ad tells its owner. */
public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);
}
