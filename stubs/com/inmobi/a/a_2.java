/* Stand-in for the InMobi ad SDK (outside code not available here): only the members this game calls. */
package com.inmobi.a;

/** Holds the SDK's log level. */
public final class a_2 {

    static b level;

    public static void a(b logLevel) {
        level = logLevel;
    }
}
