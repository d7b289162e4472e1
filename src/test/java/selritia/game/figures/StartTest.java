/*
 * Checks a plain start: the logo state is reached and then the main menu, and the wood background
 * and the language badge both load with a positive width. The game loop must keep running, seen as
 * GameUtils.timeLeft dropping below its value at the menu.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void controlReachesTheMainMenuWithItsGameThreadRunning() {
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.CHID_LOGO);
			host.waitForState(ScreenManager.MAIN_MENU);
			assertTrue(FigurePages.woodBackground.width > 0 && ScreenManager.languageBadge.width > 0);
			int timer = GameUtils.timeLeft;
			// timeLeft is copied first because the lambda needs an effectively final value to
			// compare against.
			host.waitFor("the game loop to go on", () -> GameUtils.timeLeft < timer);
		} finally {
			host.stop();
		}
	}
}
