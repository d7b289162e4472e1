/*
 * Supplies a Greystripe banner by inflating a layout resource and finding the banner view inside
 * it by id. The inflated container, not the banner itself, is what AdManager adds to its layout
 * and what setVisible shows or hides. Showing also calls refresh on the banner, and of the
 * listener callbacks only the fetch success and failure ones do anything, which is to log.
 */
package selritia.game.utils.ads.providers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import selritia.game.utils.BannerIds;
import selritia.game.utils.LayoutIds;
import selritia.game.utils.ads.AdKeys;
import selritia.game.utils.ads.BannerAdapter;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSMobileBannerAdView;
import com.greystripe.sdk.GSSdkInfo;

/**
 * Manages banner ads by Greystripe.
 */
public final class GreystripeBanner extends BannerAdapter implements GSAdListener {

    private GSMobileBannerAdView bannerView;
    private LinearLayout container;

    @Override
    public View createView(Activity activity) {
        // Create a banner ad adapter
        log("init() - device test hash = " + GSSdkInfo.getHashedDeviceId(activity.getApplicationContext()));
        new GSMobileBannerAdView(activity.getApplicationContext(), AdKeys.greystripeAdId);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so AdManager's addView supplies one later; the cast needs the
        // layout's root to be a LinearLayout.
        container = (LinearLayout) inflater.inflate(LayoutIds.bannerLayoutId, null);

        // The layout must hold a GSMobileBannerAdView with this id, otherwise addListener below
        // hits a null reference.
        bannerView = (GSMobileBannerAdView) container.findViewById(BannerIds.bannerViewId);

        bannerView.addListener(this);

        return container;
    }

    @Override
    public void destroy() {
        log("deinit()");
        // Only logs; bannerView, container and the listener registration all stay as they were.
        return;
    }

    @Override
    public void setVisible(boolean visible) {
        // bannerView is set only in createView, together with container, so this guard also covers
        // container.
        if (bannerView != null) {
            if (!visible) {
                log("hiding ads...");
                container.setVisibility(View.GONE);
                return;
            }
            log("showing ads...");

            container.setVisibility(View.VISIBLE);
            bannerView.refresh();
        }
    }

    @Override
    public String getName() {
        return "GreystripeBanner";
    }

    @Override
    public void onAdClickthrough(GSAd ad) {
        return;
    }

    @Override
    public void onAdCollapse(GSAd ad) {
        return;
    }

    @Override
    public void onAdDismissal(GSAd ad) {
        return;
    }

    @Override
    public void onAdExpansion(GSAd ad) {
        return;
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
