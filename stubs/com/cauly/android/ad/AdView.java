/* Stand-in for the Cauly ad SDK (outside code not available here): only the members this game calls. */
package com.cauly.android.ad;

import android.content.Context;
import android.view.View;

/** Banner view; takes the app code set through aj when it is made. */
public class AdView extends View {

    private final String appCode;

    public AdView(Context context) {
        super(context);
        appCode = aj.appCode;
    }
}
