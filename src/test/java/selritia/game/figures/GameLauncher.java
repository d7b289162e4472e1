package selritia.game.figures;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import selritia.game.highscore.HighscoreServer;

/**
 * Starts the game in Robolectric, its host here, and writes the logo screen and the main menu to
 * target/screens/. Run it with: mvn -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {

	@Test
	public void run() throws Exception {
		HighscoreServer server = HighscoreServer.start();
		server.pointClient();
		GameHost host = new GameHost();
		host.waitForState(ScreenManager.CHID_LOGO);
		host.frames(5);
		host.screen("logo");
		host.waitForState(ScreenManager.MAIN_MENU);
		host.frames(30);
		host.screen("main_menu");
		assertEquals(ScreenManager.MAIN_MENU, ScreenManager.currentState);
		host.stop();
		server.stop();
	}
}
