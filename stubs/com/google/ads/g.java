/* Stand-in for the AdMob ad SDK (outside code not available here): only the members this game calls. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** Banner view: a plain view that remembers its size, id and whether an ad was loaded. */
public class g extends View {

    private final f size;
    private final String publisherId;
    private boolean loaded, destroyed;
    private int requests;

    public g(Activity activity, f size, String publisherId) {
        super(activity);
        this.size = size;
        this.publisherId = publisherId;
    }

    /** Destroys the view: it loads nothing afterwards. */
    public void a() {
        destroyed = true;
        loaded = false;
    }

    /** Loads an ad for the request; nothing is fetched here, the view only counts it as loaded. */
    public void a(c request) {
        if (!destroyed) {
            requests++;
            loaded = true;
        }
    }
}
