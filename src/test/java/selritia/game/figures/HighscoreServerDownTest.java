/*
 * Checks the leaderboard path when the highscore server cannot be reached. The server is started
 * only so that pointClient aims the client at its addresses, and it is stopped before the game
 * runs. After a name is entered, the test waits for the progress dialog to appear and close. It
 * then asserts that the game stays in LEVEL_INTERMISSION with no entries and that the error text
 * is drawn, judged by counting dark pixels in a box under the header. Back must return to the main
 * menu.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import selritia.game.highscore.HighscoreClient;
import selritia.game.highscore.HighscoreServer;

/** With the highscore server down the score screen shows HIGHSCORE_ERROR_DEFAULT and back returns to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighscoreServerDownTest {

	@Test
	public void serverDownShowsErrorAndGoesBack() throws Exception {
		HighscoreServer server = HighscoreServer.start();
		server.pointClient();
		server.stop(); // nothing answers at the client's addresses now
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.tap(75, 218); // LEADERBOARD post-it
			// host.dialog() returns the name dialog opened by the tap on the post-it.
			AlertDialog dialog = host.dialog();
			((EditText) shadowOf(dialog).getView()).setText("Ann");
			host.click(dialog, DialogInterface.BUTTON_POSITIVE);

			host.waitFor("the loading dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			Dialog loading = ShadowDialog.getLatestDialog();
			// The progress dialog is captured before waiting, so isShowing is checked on that same
			// dialog and not on one shown later.
			host.waitFor("the failed load", () -> GameHost.shot() != null && !loading.isShowing());
			host.frames(5);
			host.screen("highscore_server_down");
			assertEquals(ScreenManager.LEVEL_INTERMISSION, ScreenManager.currentState);
			assertTrue(HighscoreClient.getInstance().highscores.isEmpty());
			// the error line runs across x 177-622 below the header row, where the table has no column
			assertTrue("HIGHSCORE_ERROR_DEFAULT drawn", darkPixels(GameHost.shot(), 200, 250, 270, 375) > 30);

			host.back();
			host.waitForState(ScreenManager.MAIN_MENU);
		} finally {
			host.stop();
		}
	}

	/**
	 * Counts pixels in the half-open box [x0,x1) by [y0,y1) where the top two bits of red, green
	 * and blue are all clear, so each channel is below 64. For example 0x3F3F3F counts and
	 * 0x404040 does not, and the alpha byte is masked away. The call above scans 70 by 125 = 8750
	 * pixels and needs more than 30 dark ones.
	 */
	private static int darkPixels(Bitmap b, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if ((b.getPixel(x, y) & 0xC0C0C0) == 0)
					n++;
		return n;
	}
}
