/*
 * Grants a PocketChange reward before the menu is reached, so entering the menu must start an
 * ACTION_REWARDS activity carrying exactly that one reward id. The OFFERS post-it is then tapped
 * and must start ACTION_SHOP. host.started() is read in that order, with the rewards intent first.
 */
package selritia.game.figures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pocketchange.android.PocketChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import selritia.game.utils.b.PocketChangeHelper;

/** OFFERS post-it: the PocketChange shop; a reward granted earlier is notified on entering the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffersTest {

	@Test
	public void pendingRewardIsNotifiedOnTheMenuAndOffersOpensTheShop() throws Exception {
		GameHost host = new GameHost();
		try {
			// Granted after GameHost is built but before the menu shows, so the pending reward is
			// what the menu entry picks up.
			PocketChangeHelper.grantReward("attempt_1_enigma");
			host.waitForState(ScreenManager.MAIN_MENU);
			Intent rewards = host.started();
			assertEquals(PocketChange.ACTION_REWARDS, rewards.getAction());
			assertArrayEquals(new String[] { "attempt_1_enigma" }, rewards.getStringArrayExtra(PocketChange.EXTRA_REWARD_IDS));
			host.tap(725, 94);
			assertEquals(PocketChange.ACTION_SHOP, host.started().getAction());
		} finally {
			host.stop();
		}
	}
}
