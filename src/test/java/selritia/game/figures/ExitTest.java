/*
 * Robolectric test of the back key inside the book. Back brings up a confirm dialog. Choosing no
 * closes it and leaves the game in INGAME, with the next swipe still handled. Choosing yes leads
 * to the main menu.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Back in the book asks; no stays and touches work again, yes goes to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {

	@Test
	public void backAsksNoStaysYesLeaves() throws Exception {
		GameHost host = new GameHost();
		try {
			Book.open(host);
			host.back();
			AlertDialog ask = host.dialog();
			assertEquals("Go back to the main menu?", shadowOf(ask).getMessage().toString());
			host.click(ask, DialogInterface.BUTTON_NEGATIVE);
			assertFalse(ask.isShowing());
			// The swipe after closing the dialog proves touches reach the book again; turning past
			// the intro clears introShown.
			Book.next(host);
			assertEquals(ScreenManager.INGAME, ScreenManager.currentState);
			assertFalse(FigurePages.introShown);

			host.back();
			// The dialog is opened a second time, and its positive button leaves the book.
			host.click(host.dialog(), DialogInterface.BUTTON_POSITIVE);
			host.waitForState(ScreenManager.MAIN_MENU);
		} finally {
			host.stop();
		}
	}
}
