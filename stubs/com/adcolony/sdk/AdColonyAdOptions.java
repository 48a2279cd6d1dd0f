// Stand-in for the AdColony SDK (an ad service): never delivers an ad.
package com.adcolony.sdk;

/** Options of an ad request. */
public class AdColonyAdOptions {
}
