// Stand-in for the Leadbolt AppTracker SDK (an ad service): never delivers an ad.
package com.apptracker.android.track;

/** Told when an ad module is cached or fails. */
public interface AppModuleListener {
    void onModuleCached(String location);

    void onModuleFailed(String location, String error);
}
