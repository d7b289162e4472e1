/* Stand-in for the Greystripe ad SDK (outside code not available here): only the members this game calls. */
package com.greystripe.sdk;

/** Why an ad fetch failed; no fetch fails here. */
public enum GSAdErrorCode {
}
