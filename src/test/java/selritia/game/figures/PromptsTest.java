package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The rate, new-game and buy-full prompts of a later start, each answered yes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromptsTest {

	@Test
	public void promptsOfTheFifthStartAnsweredYes() throws Exception {
		SharedPreferences utils = RuntimeEnvironment.getApplication().getSharedPreferences("SelritiaUtils", 0);
		// What four earlier starts leave: the next start is the 5th for rate, a 2nd for the others.
		utils.edit().putInt("rate", 4).putInt("newGame", 2).putInt("buyGame", 1).commit();
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.dialog();
			host.frames(5);
			List<?> shown = ShadowDialog.getShownDialogs();
			assertEquals(3, shown.size());
			assertEquals(0, utils.getInt("rate", -9)); // counted up to 5, then reset as it asked
			assertEquals(0, utils.getInt("newGame", -9));
			assertEquals(0, utils.getInt("buyGame", -9));

			host.click((AlertDialog) shown.get(0), DialogInterface.BUTTON_POSITIVE); // rate
			assertEquals("market://details?id=selritia.game.figures", next());
			assertEquals(-1, utils.getInt("rate", 0));

			host.click((AlertDialog) shown.get(1), DialogInterface.BUTTON_POSITIVE); // new game, message 6
			assertEquals(GameUtils.marketLinks[6], next());

			host.click((AlertDialog) shown.get(2), DialogInterface.BUTTON_POSITIVE); // buy full
			assertNull(next());
			assertFalse(((AlertDialog) shown.get(2)).isShowing());
			assertEquals(1, ShadowLog.getLogsForTag("Control").size()); // the billing answer reached PurchaseListener
			assertFalse(GameUtils.premiumActive);
			assertFalse(utils.getBoolean("premiumIAP", false));
		} finally {
			host.stop();
		}
	}

	static String next() {
		android.content.Intent i = shadowOf(Control.instance).getNextStartedActivity();
		return i == null ? null : i.getDataString();
	}
}
