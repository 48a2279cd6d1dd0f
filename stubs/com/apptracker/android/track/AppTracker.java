// Stand-in for the Leadbolt AppTracker SDK (an ad service): never delivers an ad.
package com.apptracker.android.track;

import android.content.Context;

/** Entry point of the ad service. This stand-in touches no network and caches no module. */
public class AppTracker {

    public static void setModuleListener(AppModuleListener listener) {
    }

    public static void startSession(Context context, String appKey) {
    }

    public static void loadModuleToCache(Context context, String location) {
    }

    public static void loadModule(Context context, String location) {
    }
}
