/* Stand-in for the InMobi ad SDK (outside code not available here): only the members this game calls. */
package com.inmobi.androidsdk;

import android.app.Activity;
import android.view.View;

/** Banner view that counts ad loads; nothing is fetched. */
public class o extends View {

    private final String appId;
    private int loads;

    public o(Activity activity, String appId) {
        super(activity);
        this.appId = appId;
    }

    /** Loads a new ad. */
    public void a() {
        loads++;
    }
}
