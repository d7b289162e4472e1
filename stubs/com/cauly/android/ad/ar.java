/* Stand-in for the Cauly ad SDK (outside code not available here): only the members this game calls. */
package com.cauly.android.ad;

/** Ad event listener. */
public interface ar {

    void c();
}
