/*
 * Wraps one AdMob banner view for AdManager's rotation: createView builds the view from the
 * configured publisher id and records whether the activity has a WebView database, and setVisible
 * hides the view or, only when that check passed, makes it visible and calls its one-argument a
 * with a fresh object.
 */
package selritia.game.utils.ads.providers;

import android.app.Activity;
import android.view.View;
import android.webkit.WebViewDatabase;

import selritia.game.utils.ads.AdKeys;
import selritia.game.utils.ads.BannerAdapter;

import com.cauly.android.ad.ar;

/**
 * Manages banner ads by AdMob.
 */
public final class AdMobBanner extends BannerAdapter implements ar {

    private com.google.ads.g adView = null;
    /**
     * Set only in createView; when false, setVisible(true) leaves the view as it was.
     */
    private boolean canShowAds;

    private int clickCount;

    @Override
    public View createView(Activity activity) {
        // Can't show admob ads? Can't create webview.
        canShowAds = WebViewDatabase.getInstance(activity) != null;
        log("init() - can show ads? " + canShowAds);

        this.adView = new com.google.ads.g(activity, com.google.ads.f.a, AdKeys.admobPublisherId);
        return this.adView;
    }

    @Override
    public void destroy() {
        log("deinit()");
        // Assumes createView ran first; clearing adView afterwards makes later setVisible calls do
        // nothing.
        adView.a();
        adView = null;
    }

    @Override
    public void setVisible(boolean visible) {
        if (adView != null) {
            if (!visible) {
                adView.setVisibility(View.GONE);
            } else if (canShowAds) {
                log("showing ads...");
                adView.setVisibility(View.VISIBLE);
                adView.a(new com.google.ads.c());
            }
        }
    }

    @Override
    public String getName() {
        return "AdMobBanner";
    }

    @Override
    public void c() {
        clickCount++;
    }

}
