/*
 * Drives a Greystripe full-screen ad: init creates it on the application context, registers this
 * object as its listener and starts a fetch. Each show displays an ad that is ready and then
 * fetches again, so one ad is usually loading between calls. The listener callbacks only log
 * whether a fetch worked.
 */
package selritia.game.utils.ads.providers;

import android.app.Activity;

import selritia.game.utils.ads.AdKeys;
import selritia.game.utils.ads.InterstitialAdapter;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;
import com.greystripe.sdk.GSSdkInfo;

/**
 * Manages interstitial ads by Greystripe.
 */
public final class GreystripeInterstitial extends InterstitialAdapter implements GSAdListener {

    /**
     * Set only in init, so show must not run before init; AdManager calls init on every adapter as
     * soon as its list is built.
     */
    private GSFullscreenAd fullscreenAd;

    @Override
    public void destroy() {
        // Only logs; fullscreenAd and its listener registration are kept.
        log("deinit()");
    }

    @Override
    public void init(Activity activity) {
        // Create a full screen ad
        log("init() - device test hash = " + GSSdkInfo.getHashedDeviceId(activity.getApplicationContext()));
        fullscreenAd = new GSFullscreenAd(activity.getApplicationContext(), AdKeys.greystripeAdId);

        fullscreenAd.addListener(this);
        fullscreenAd.fetch();
    }

    @Override
    public void show() {
        // When no ad is ready, as after a failed fetch, this fetches one for the next show.
        if (fullscreenAd.isAdReady()) {
            fullscreenAd.display();
            // Fetching right after display starts loading the ad for the following show call.
            fullscreenAd.fetch();
        } else {
            fullscreenAd.fetch();
        }
    }

    @Override
    public String getName() {
        return "GreystripeInterstitial";
    }

    @Override
    public void onAdClickthrough(GSAd ad) {
        ;
    }

    @Override
    public void onAdCollapse(GSAd ad) {
        ;
    }

    @Override
    public void onAdDismissal(GSAd ad) {
        ;
    }

    @Override
    public void onAdExpansion(GSAd ad) {
        ;
    }

    @Override
    public void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode) {
        // name() gives the enum constant's name for the log line.
        log("erro recebendo ad! erro = " + errorCode.name());
    }

    @Override
    public void onFetchedAd(GSAd ad) {
        log("ad recebida!");
    }

}
