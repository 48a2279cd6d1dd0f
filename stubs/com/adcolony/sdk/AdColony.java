// Stand-in for the AdColony SDK (an ad service): never delivers an ad.
package com.adcolony.sdk;

import android.app.Activity;

/** Entry point of the ad service. This stand-in touches no network and fills no request. */
public class AdColony {

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener,
                                              AdColonyAdOptions options) {
        return false;
    }
}
