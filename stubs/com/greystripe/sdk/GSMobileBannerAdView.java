/* Stand-in for the Greystripe ad SDK (outside code not available here): only the members this game calls. */
package com.greystripe.sdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Banner view: each refresh counts as a fetched ad and is reported to the listeners. */
public class GSMobileBannerAdView extends View implements GSAd {

    private final String appId;
    private final List<GSAdListener> listeners = new ArrayList<GSAdListener>();
    private int fetches;

    public GSMobileBannerAdView(Context context, String appId) {
        super(context);
        this.appId = appId;
    }

    public void addListener(GSAdListener listener) {
        listeners.add(listener);
    }

    public void refresh() {
        fetches++;
        for (GSAdListener listener : listeners) {
            listener.onFetchedAd(this);
        }
    }
}
