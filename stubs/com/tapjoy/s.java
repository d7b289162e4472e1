/* Stand-in for the Tapjoy ad SDK (outside code not available here): only the members this game calls. */
package com.tapjoy;

import android.view.View;

/** Receives the answer to a banner request. */
public interface s {

    /** A banner ad view arrived. */
    void a(View view);

    /** No banner ad could be had. */
    void c();
}
