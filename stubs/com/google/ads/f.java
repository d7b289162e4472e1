/* Stand-in for the AdMob ad SDK (outside code not available here): only the members this game calls. */
package com.google.ads;

/** Banner size. */
public enum f {
    a
}
