// Stand-in for the Facebook Audience Network SDK (an ad service): never delivers an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A small native ad for one placement. This stand-in touches no network: a load fills nothing and
 * the listener is never called, so there is never anything to render.
 */
public class NativeBannerAd implements Ad {

    public NativeBannerAd(Context context, String placementId) {
    }

    public void loadAd(NativeAdListener listener) {
    }

    /** Puts the loaded ad's views into the layout; with no ad loaded there are none. */
    public void render(ViewGroup layout) {
    }
}
