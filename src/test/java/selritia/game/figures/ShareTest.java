/*
 * Seeds "gameData" so that page 1 is solved in one attempt and page 2 in three. It then taps SHARE
 * and unwraps the chooser intent to check the ACTION_SEND text. Page 1 at one attempt gives 3
 * stars, as HighscoreTableTest asserts, so the total of 5 leaves 2 for page 2 at three attempts.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** SHARE button: an Android share of the body with the star total. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

	@Test
	public void shareOffersTheBodyWithTheStarTotal() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("gameData", 0).edit()
				.putInt("currentPageNumberAttempts1", 1).putInt("currentPageNumberAttempts2", 3)
				.putInt("currentPageLocked1", 1).putInt("currentPageLocked2", 1).commit();
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.tap(720, 419);
			Intent chooser = host.started();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// The SEND intent travels inside the chooser as its EXTRA_INTENT.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("I am playing Figures! My stars: \n\n5 score", send.getStringExtra(Intent.EXTRA_TEXT));
		} finally {
			host.stop();
		}
	}
}
