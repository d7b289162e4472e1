/* Stand-in for the Greystripe ad SDK (outside code not available here): only the members this game calls. */
package com.greystripe.sdk;

public interface GSAdListener {

    void onAdClickthrough(GSAd ad);

    void onAdCollapse(GSAd ad);

    void onAdDismissal(GSAd ad);

    void onAdExpansion(GSAd ad);

    void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode);

    void onFetchedAd(GSAd ad);
}
