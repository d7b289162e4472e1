/* Stand-in for the Greystripe ad SDK (outside code not available here): only the members this game calls. */
package com.greystripe.sdk;

/** An ad, as handed to listeners. */
public interface GSAd {
}
