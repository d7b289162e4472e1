/*
 * Base for interstitial providers: AdManager calls init once with the activity, show on each
 * rotation turn and destroy at teardown, and log tags each message with getName.
 */
package selritia.game.utils.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Analogous to BannerAdapter, but manages interstitial ads.
 *
 */
public abstract class InterstitialAdapter {

    public abstract void destroy();

    public abstract void init(Activity activity);

    public abstract void show();

    protected final void log(String sMsg) {
        Log.d(this.getName(), sMsg);
    }

    public abstract String getName();

}
