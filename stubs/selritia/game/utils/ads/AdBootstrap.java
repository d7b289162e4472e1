/* Stand-in for the ads layer's bootstrap, which the first commit lacks: it only records the activity it is attached to. */
package selritia.game.utils.ads;

import android.app.Activity;

public final class AdBootstrap {

    static Activity activity;

    public static void attach(Activity a) {
        activity = a;
    }
}
