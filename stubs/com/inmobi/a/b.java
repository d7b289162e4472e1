/* Stand-in for the InMobi ad SDK (outside code not available here): only the members this game calls. */
package com.inmobi.a;

/** Log level. */
public enum b {
    DEBUG
}
