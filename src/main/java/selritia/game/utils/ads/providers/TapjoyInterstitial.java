/*
 * Sets up Tapjoy for interstitials: init reads the app id and secret key from AdKeys, passes them
 * with an enable_logging flag to com.tapjoy.d.a, then picks a registration call depending on
 * whether a currency id is configured; show makes two calls through com.tapjoy.d, and destroy does
 * nothing.
 */
package selritia.game.utils.ads.providers;

import android.app.Activity;

import selritia.game.utils.ads.AdKeys;
import selritia.game.utils.ads.InterstitialAdapter;

import com.tapjoy.z;

import java.util.Hashtable;

public final class TapjoyInterstitial extends InterstitialAdapter implements z {

    @Override
    public void destroy() {

    }

    @Override
    public void init(Activity activity) {
        String appId = AdKeys.tapjoyAppId;
        String secretKey = AdKeys.tapjoySecretKey;

        Hashtable<String, String> connectFlags = new Hashtable<String, String>();
        com.tapjoy.d.a();
        connectFlags.put("enable_logging", "true");

        com.tapjoy.d.a(activity.getApplicationContext(), appId, secretKey, connectFlags);

        // A null tapjoyCurrencyId selects the one-argument call; otherwise the id is passed along
        // with this object.
        if (AdKeys.tapjoyCurrencyId == null) {
            com.tapjoy.d.b();
            com.tapjoy.d.a(this);
        } else {
            com.tapjoy.d.b();
            com.tapjoy.d.a(AdKeys.tapjoyCurrencyId, this);
        }
    }

    @Override
    public void show() {
        com.tapjoy.d.b();
        com.tapjoy.d.c();
    }

    @Override
    public String getName() {
        return "TapjoyInterstitial";
    }

}
