/* Stand-in for the Heyzap SDK (outside code not available here): only the members this game calls. */
package com.heyzap.sdk;

import android.app.Activity;

/** Starts the SDK for an activity and counts interstitials shown; nothing is displayed. */
public final class HeyzapLib {

    private static Activity started;
    private static int shows;

    /** Starts the SDK with the activity. */
    public static void b(Activity activity) {
        started = activity;
    }

    /** Shows an interstitial over the activity: counted only once the SDK was started. */
    public static void e(Activity activity) {
        if (started != null && activity != null) {
            shows++;
        }
    }
}
