// Stand-in for the AdColony SDK (an ad service): never delivers an ad.
package com.adcolony.sdk;

/** Told when an interstitial request is filled. */
public abstract class AdColonyInterstitialListener {

    public abstract void onRequestFilled(AdColonyInterstitial ad);
}
