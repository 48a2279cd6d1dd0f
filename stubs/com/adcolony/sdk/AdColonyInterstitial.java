// Stand-in for the AdColony SDK (an ad service): never delivers an ad.
package com.adcolony.sdk;

/** A filled full-screen ad; the stand-in never makes one. */
public class AdColonyInterstitial {

    public boolean isExpired() {
        return false;
    }
}
