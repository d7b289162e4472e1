package selritia.game.utils.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Class that encapsulates a call to a single ad provider for display of a view.
 *
 */
public abstract class BannerAdapter {

    /**
     * Returns the view representing the current ad, or null in case the provider can't provide one.
     */
    public abstract View createView(Activity activity);

    /**
     * AdManager.destroy calls this on the UI thread.
     */
    public abstract void destroy();

    /**
     * Hide the ad (or recall the provider to show another one, if necessary).
     */
    public abstract void setVisible(boolean visible);

    /**
     * Logs at debug level, using getName() as the tag.
     */
    protected final void log(String sMsg) {
        Log.d(this.getName(), sMsg);
    }

    public abstract String getName();

}
