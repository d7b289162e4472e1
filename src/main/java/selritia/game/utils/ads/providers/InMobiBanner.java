/*
 * Provides an InMobi banner sized 320 by 50 density-independent pixels; setVisible hides it with
 * GONE, or makes it visible and calls its a(), while destroy only logs.
 */
package selritia.game.utils.ads.providers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import selritia.game.utils.ads.AdKeys;
import selritia.game.utils.ads.BannerAdapter;

import com.inmobi.androidsdk.o;

/**
 * Manages banner ads by InMobi.
 */
public final class InMobiBanner extends BannerAdapter {

    private o adView;

    @Override
    public View createView(Activity activity) {
        log("init()");
        // Create an ad.
        adView = new o(activity, AdKeys.inmobiAdId);

        float density = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to nearest: at density 1.5, 320*1.5+0.5=480.5 truncates
        // to 480 and 50*1.5+0.5=75.5 to 75.
        adView.setLayoutParams(new LinearLayout.LayoutParams((int) (320 * density + 0.5f), (int) (50 * density + 0.5f)));

        // Set the SDK's debug level
        com.inmobi.a.a_2.a(com.inmobi.a.b.DEBUG);

        return adView;
    }

    @Override
    public void destroy() {
        log("deinit()");
    }

    @Override
    public void setVisible(boolean visible) {
        // Null until createView runs, so earlier calls do nothing.
        if (adView != null) {
            if (!visible) {
                adView.setVisibility(View.GONE);
            } else {
                adView.setVisibility(View.VISIBLE);
                adView.a();
            }
        }
    }

    @Override
    public String getName() {
        return "InMobiBanner";
    }

}
