/* Stand-in for the AdBuddiz ad SDK (outside code not available here): only the members this game calls. */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/** Single instance that caches ads for an activity and counts shows; nothing is displayed. */
public final class AdBuddiz {

    private static final AdBuddiz instance = new AdBuddiz();

    private Activity cached, started;
    private int shows;

    public static AdBuddiz getInstance() {
        return instance;
    }

    public void cacheAds(Activity activity) {
        cached = activity;
    }

    public void onStart(Activity activity) {
        started = activity;
    }

    /** Shows an ad only when ads were cached and the SDK started. */
    public void showAd() {
        if (cached != null && started != null) {
            shows++;
        }
    }
}
