/*
 * Checks the more-games banner cycle over the ad area by comparing single screenshot pixels with
 * pixel (5, 5) of the banner assets. At first the corner shows the wood background and a close
 * button sits beside the ad. Each expire ends a banner's time, stepping from the ad to
 * more_games_01, then hangman_banner, then back to the ad, whose view is hidden while a banner
 * shows. A tap on a banner opens the marketLinks entry at its index, and the close button hides
 * both the overlay and the ad view.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.BitmapFactory;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The more-games banners rotate over the ad, open their market links, and close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {

	static int drawn(int x, int y) {
		return GameHost.shot().getPixel(x, y);
	}

	static int art(String file) throws Exception {
		return BitmapFactory.decodeStream(Control.instance.getAssets().open(file)).getPixel(5, 5);
	}

	/** Ends the banner's time now instead of in 20-30 s. */
	static void expire(GameHost host) {
		synchronized (GameView.class) {
			GameUtils.countdown = 33;
		}
		// Waiting for countdown to leave 33 shows the game loop has consumed the new value before
		// the screen is checked.
		host.waitFor("the banner's time to end", () -> GameUtils.countdown != 33);
	}

	@Test
	public void bannersRotateOpenTheirLinksAndClose() throws Exception {
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			View adMob = Control.instance.root.getChildAt(1);
			// The wood colour is taken from a point away from the ad, to compare the top-left
			// corner against later.
			int wood = drawn(380, 20);
			assertEquals(wood, drawn(5, 5));
			assertNotEquals(wood, drawn(340, 20)); // close button beside the ad
			expire(host);
			assertEquals(art("selritia/more_games_01.png"), drawn(5, 5));
			assertEquals(View.GONE, adMob.getVisibility());
			host.screen("overlay_more_games");
			host.tap(100, 25);
			assertEquals(GameUtils.marketLinks[0], host.started().getDataString());
			expire(host);
			assertEquals(art("selritia/hangman_banner.png"), drawn(5, 5));
			host.tap(100, 25);
			assertEquals(GameUtils.marketLinks[1], host.started().getDataString());
			expire(host); // after the second banner the ad comes back
			assertEquals(wood, drawn(5, 5));
			assertEquals(View.VISIBLE, adMob.getVisibility());

			host.tap(340, 20);
			host.waitFor("the overlay to close", () -> !GameUtils.overlayShowing);
			assertEquals(wood, drawn(340, 20));
			assertEquals(View.GONE, adMob.getVisibility());
		} finally {
			host.stop();
		}
	}
}
