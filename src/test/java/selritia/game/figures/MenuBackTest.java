/*
 * Presses back on the main menu and waits until Control reports finishing. It then reads
 * HeyzapLib's private static "shows" counter by reflection, which must be exactly 1, so a single
 * interstitial is shown on quitting.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;

import com.heyzap.sdk.HeyzapLib;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Back on the main menu shows an interstitial and quits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuBackTest {

	@Test
	public void backOnTheMenuShowsAnInterstitialAndFinishes() throws Exception {
		// The field is made accessible up front so it can be read once the activity is finishing.
		Field shows = HeyzapLib.class.getDeclaredField("shows");
		shows.setAccessible(true);
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.back();
			host.waitFor("finish", () -> Control.instance.isFinishing());
			assertEquals(1, shows.getInt(null));
		} finally {
			host.stop();
		}
	}
}
