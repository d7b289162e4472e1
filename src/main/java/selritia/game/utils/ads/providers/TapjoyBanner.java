package selritia.game.utils.ads.providers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import selritia.game.utils.ads.AdKeys;
import selritia.game.utils.ads.BannerAdapter;

import com.tapjoy.s;

import java.util.Hashtable;

/**
 * Ads arrive through the a(View) callback instead of being returned from createView. setContainer
 * must be called before the first ad arrives.
 */
public final class TapjoyBanner extends BannerAdapter implements s {

    private ViewGroup container;

    // The currently active ad view; null until the first ad arrives.
    private View currentView;

    @Override
    public View createView(Activity activity) {
        log("init()");

        // The target slot is 320x50 dp converted to pixels and rounded. Density 2 gives 640x100.
        float density = activity.getResources().getDisplayMetrics().density;
        adWidth = (int) (320 * density + 0.5f);
        adHeight = (int) (50 * density + 0.5f);
        // Replace with your app id & secret key
        String appId = AdKeys.tapjoyAppId;
        String secretKey = AdKeys.tapjoySecretKey;

        // Initialize Tapjoy Connect
        Hashtable<String, String> connectFlags = new Hashtable<String, String>();
        com.tapjoy.d.a();
        connectFlags.put("enable_logging", "true");
        com.tapjoy.d.a(activity.getApplicationContext(), appId, secretKey, connectFlags);
        currentView = null;

        // Returning null means AdManager adds nothing to the layout. Ads are added to the
        // container in a(View).
        return null;
    }

    @Override
    public void destroy() {
        log("deinit()");
        com.tapjoy.d.b();
        com.tapjoy.d.e();

    }

    /**
     * createView sets these, and a(View) scales any ad wider than adWidth down to it.
     */
    int adWidth = 0, adHeight = 0;

    @Override
    public void c() {
        // This only logs, and any previous ad stays in the container.
        log(">>>>>> getDisplayAdResponseFailed()");
    }

    @Override
    public void a(View tapView) {
        log(">>>>>> getDisplayAdResponse()");

        // If the same view arrives again, it only needs to be made visible. A different view
        // replaces the old one in the container.
        if (tapView != currentView) {
            // You have received a new ad to display, switch out the currently active one (if any) and
            // move on to the new one.

            // In order:
            // 0. (Remove the old ad from the visual hierarchy.)
            // 1. width may have changed if different ad type is shown
            // 2. scale the new ad to fill our area
            // 3. remember the new view as the "current" view

            container.removeView(currentView);

            // We need to format the view appropriately. Start out by getting the ad's suggested size.
            // This is the size we are going to try to fill out, regardless of what the on-screen size
            // of the View object may be.

            int adWidthCopy = adWidth;
            // Sizes come from the ad's layout params, not from its measured size.
            int width = tapView.getLayoutParams().width;
            int height = tapView.getLayoutParams().height;

            if (width > adWidthCopy) {
                // This is the zoom as a truncated percent. A 640 px slot with a 960 px ad gives
                // 66.
                int zoomLevel = (int) ((double) adWidthCopy / width * 100.0);

                ((WebView) tapView).getSettings().setSupportZoom(true);
                ((WebView) tapView).setPadding(0, 0, 0, 0);
                ((WebView) tapView).setVerticalScrollBarEnabled(false);
                ((WebView) tapView).setHorizontalScrollBarEnabled(false);
                ((WebView) tapView).setInitialScale(zoomLevel);

                // Height is scaled by the same ratio using integer division, so 960x150 becomes
                // 640x100.
                tapView.setLayoutParams(new RelativeLayout.LayoutParams(adWidthCopy, height * adWidthCopy / width));
            }
            currentView = tapView;
            container.addView(currentView);
        }

        // This runs for both new and repeated ads, undoing the INVISIBLE set when hiding.
        currentView.setVisibility(View.VISIBLE);
    }

    public void setContainer(ViewGroup layout) {
        this.container = layout;
    }

    @Override
    public void setVisible(boolean visible) {
        // Every show requests a new ad. The result comes back through a(View), or c() on failure.
        if (visible) {
            com.tapjoy.d.b();
            com.tapjoy.d.d();

            com.tapjoy.d.b();
            // Ad view size in pixels
            com.tapjoy.d.a("640x100");

            if (AdKeys.tapjoyCurrencyId == null) {
                com.tapjoy.d.b();
                com.tapjoy.d.a(this);
            } else {
                com.tapjoy.d.b();
                com.tapjoy.d.a(AdKeys.tapjoyCurrencyId, this);
            }
        } else {
            log(">>>>>>>>>>>>  Show( false )");

            // Hide the current ad view
            if (currentView != null) {
                // INVISIBLE keeps the view's space in the container, unlike GONE.
                currentView.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public String getName() {
        return "TapjoyBanner";
    }

}
