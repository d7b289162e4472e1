/*
 * Provides a Cauly banner for AdManager's rotation: createView passes the configured app code,
 * fixed option strings and refreshInterval to aj.a, then builds an AdView on the application
 * context, and setVisible only switches that view between GONE and VISIBLE.
 */
package selritia.game.utils.ads.providers;

import android.app.Activity;
import android.view.View;

import selritia.game.utils.ads.AdKeys;
import selritia.game.utils.ads.BannerAdapter;

import com.cauly.android.ad.AdView;
import com.cauly.android.ad.aj;

public final class CaulyBanner extends BannerAdapter {

    private int refreshInterval = 30;
    private AdView adView = null;

    @Override
    public View createView(Activity activity) {
        log("init()");

        new aj();

        aj.a(AdKeys.caulyAdId,
                "cpc",
                "all",
                "all",
                "off",
                "top_slide",
                "yes",
                refreshInterval,
                true);

        // Built on the application context, whereas AdMobBanner and InMobiBanner build their views
        // on the activity.
        adView = new AdView(activity.getApplicationContext());
        return adView;
    }

    @Override
    public void destroy() {
        log("deinit()");
        // After this, setVisible does nothing; nothing here removes the view from AdManager's
        // layout.
        adView = null;
    }

    @Override
    public void setVisible(boolean visible) {
        if (adView != null) {
            if (!visible) {
                // Hide banner
                log("Hiding ads...");
                adView.setVisibility(View.GONE);
            } else {
                // Show banner
                log("Showing ads...");
                adView.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public String getName() {
        return "CaulyBanner";
    }

}
