/*
 * Robolectric test that drives BillingRegistry directly with a purchase and then a refund of
 * "premium". After each, it checks the saved premiumIAP flag, the AdMob banner's visibility, the
 * overlay flag and whether running out the timer shows an interstitial.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import selritia.game.figures.googleiap.BillingRegistry;
import selritia.game.figures.googleiap.PurchaseState;

/** A purchase turns the ads off and is saved; a refund turns them back on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingTest {

	/** Runs the interstitial timer out; answers whether Heyzap showed one. */
	static boolean interstitialShown(GameHost host) throws Exception {
		// Counts shows before and after running the timer out, so interstitials from earlier in
		// the run don't affect the answer.
		int shows = AdsTest.heyzapShows();
		AdsTest.runOutTimer(host);
		return AdsTest.heyzapShows() > shows;
	}

	@Test
	public void purchaseRemovesAdsAndRefundBringsThemBack() throws Exception {
		SharedPreferences utils = RuntimeEnvironment.getApplication().getSharedPreferences("SelritiaUtils", 0);
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			View adMob = Control.instance.root.getChildAt(1);
			BillingRegistry.notifyPurchase(PurchaseState.PURCHASED, "premium");
			assertTrue(utils.getBoolean("premiumIAP", false));
			host.waitForState(ScreenManager.MAIN_MENU); // the game loads again as premium
			host.screen("premium_menu");
			host.frames(2);
			// As premium, the banner stays hidden, the overlay is off and the timer shows nothing.
			assertEquals(View.GONE, adMob.getVisibility());
			assertFalse(GameUtils.overlayShowing);
			assertFalse(interstitialShown(host));

			BillingRegistry.notifyPurchase(PurchaseState.REFUNDED, "premium");
			// The refund clears the flag; reading it with a default of true proves the stored
			// value is false.
			assertFalse(utils.getBoolean("premiumIAP", true));
			host.screen("refunded_menu");
			host.frames(2);
			assertEquals(View.VISIBLE, adMob.getVisibility());
			// Without a reload, the refunded game shows the banner again and the timer shows an
			// interstitial.
			assertTrue(interstitialShown(host));
		} finally {
			host.stop();
		}
	}
}
