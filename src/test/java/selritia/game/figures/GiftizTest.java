/*
 * Drives the main menu's Giftiz button through three SDK states in one session, each set through
 * b_2's static fields. While the badge shows, a tap must start a view of the Giftiz site and set
 * ScreenManager.giftizClicked. The next menu entry then shows the plain picture. With b_2.visible
 * false it shows no picture and a tap starts nothing. reenterMenu runs between states because the
 * status is only read on entering the menu.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.purplebrain.giftiz.sdk.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Giftiz button: its picture follows the SDK status, read on entering the menu; a tap opens Giftiz. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftizTest {

	@Test
	public void buttonFollowsTheStatusAndATapOpensGiftiz() throws Exception {
		// Set before GameHost is built, so the very first menu entry already sees the badge.
		b_2.badge = true;
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.waitFor("the badge button", () -> host.pixel(745, 195) == 0x2E7D32);
			host.tap(745, 223);
			assertEquals("http://www.giftiz.com/", host.started().getDataString());
			// waitFor polls, so the flag need not be set by the time the tap returns.
			host.waitFor("giftizClicked", () -> ScreenManager.giftizClicked);
			reenterMenu(host);
			host.waitFor("the plain button", () -> host.pixel(745, 195) == 0x7E57C2);
			b_2.visible = false;
			reenterMenu(host);
			host.waitFor("no button", () -> host.pixel(745, 195) == 0x6D4C2F);
			host.tap(745, 223);
			// With the button hidden, a tap at the same point must start no activity at all.
			assertNull(shadowOf(Control.instance).getNextStartedActivity());
		} finally {
			host.stop();
		}
	}

	/** Through the credits and back: FILE_XML reads the button status again. */
	private static void reenterMenu(GameHost host) {
		host.tap(75, 424);
		host.waitForState(ScreenManager.CREDITS);
		host.back();
		host.waitForState(ScreenManager.MAIN_MENU);
	}
}
