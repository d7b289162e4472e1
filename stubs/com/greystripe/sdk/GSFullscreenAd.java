/* Stand-in for the Greystripe ad SDK (outside code not available here): only the members this game calls. */
package com.greystripe.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Full-screen ad: fetch makes one ad ready (reported to the listeners), display uses it up and counts the show. */
public class GSFullscreenAd implements GSAd {

    private final Context context;
    private final String appId;
    private final List<GSAdListener> listeners = new ArrayList<GSAdListener>();
    private boolean ready;
    private int shows;

    public GSFullscreenAd(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void addListener(GSAdListener listener) {
        listeners.add(listener);
    }

    public void fetch() {
        ready = true;
        for (GSAdListener listener : listeners) {
            listener.onFetchedAd(this);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void display() {
        if (ready) {
            ready = false;
            shows++;
        }
    }
}
