package selritia.game.figures;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The AdMob banner follows the overlay as GameView draws; the interstitial timer shows Heyzap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

	/** Interstitials the Heyzap stand-in has shown. */
	static int heyzapShows() throws Exception {
		java.lang.reflect.Field f = com.heyzap.sdk.HeyzapLib.class.getDeclaredField("shows");
		f.setAccessible(true);
		return f.getInt(null);
	}

	/** Sets the interstitial timer to its last frame and waits until the game thread has run it out. */
	static void runOutTimer(GameHost host) {
		synchronized (GameView.class) {
			GameUtils.timeLeft = 33; // the last frame of the 3 minutes
		}
		host.waitFor("the timer to run out", () -> {
			synchronized (GameView.class) {
				return GameUtils.timeLeft != 33;
			}
		});
	}

	@Test
	public void bannerFollowsScreensAndInterstitialComesOnTime() throws Exception {
		GameHost host = new GameHost();
		try {
			View banner = Control.instance.root.getChildAt(1);
			assertEquals(com.google.ads.g.class, banner.getClass());
			host.waitForState(ScreenManager.MAIN_MENU);
			host.screen("ads_menu");
			host.frames(2);
			assertEquals(View.VISIBLE, banner.getVisibility());
			host.tap(75, 424); // INFO post-it: credits hide the overlay
			host.waitForState(ScreenManager.CREDITS);
			host.screen("ads_credits");
			host.frames(2);
			assertEquals(View.GONE, banner.getVisibility());
			host.back();
			host.waitForState(ScreenManager.MAIN_MENU);
			host.screen("ads_menu_again");
			host.frames(2);
			assertEquals(View.VISIBLE, banner.getVisibility());

			int shows = heyzapShows();
			runOutTimer(host);
			assertEquals(shows + 1, heyzapShows());
		} finally {
			host.stop();
		}
	}
}
