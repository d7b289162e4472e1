/*
 * Delegates Heyzap interstitials: init stores the activity in HeyzapHelper and passes it to
 * HeyzapLib.b, and show calls HeyzapHelper.prepare before handing the stored activity to
 * HeyzapLib.e.
 */
package selritia.game.utils.ads.providers;

import android.app.Activity;

import selritia.game.utils.ads.InterstitialAdapter;
import selritia.game.utils.heyzap.HeyzapHelper;

import com.heyzap.sdk.HeyzapLib;

/**
 * Manages interstitial ads by Heyzap.
 */
public final class HeyzapInterstitial extends InterstitialAdapter {

    @Override
    public void destroy() {

    }

    @Override
    public void init(Activity activity) {
        HeyzapHelper.setActivity(activity);
        HeyzapLib.b(activity);
    }

    @Override
    public void show() {
        HeyzapHelper.prepare();
        // Uses the activity that init stored, so init must run first.
        HeyzapLib.e(HeyzapHelper.getActivity());
    }

    @Override
    public String getName() {
        return "HeyzapInterstitial";
    }

}
