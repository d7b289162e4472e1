/*
 * Plays the leaderboard flow against a local HighscoreServer. Two other players are posted
 * directly over HTTP, and page 1 is stored as solved at the first try, so the game submits 3 stars
 * under the player id saved in "highscore_info". The first name dialog is confirmed empty, which
 * must save no name and stay in LEVEL_INTERMISSION. The reload post-it asks again, and "Ann" is
 * saved while the id stays the same. Once the progress dialog closes and three entries arrive, the
 * rows are compared as one string and red pixels are counted. Finally the edit post-it's dialog is
 * cancelled and a tap leaves for the menu.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.EditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import selritia.game.highscore.HighscoreClient;
import selritia.game.highscore.HighscoreEntry;
import selritia.game.highscore.HighscoreServer;
import selritia.game.utils.leaderboard.LeaderboardHelper;

/** Leaderboard post-it: stars submitted, the name dialog, then the server's rank table with the player's row in red. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighscoreTableTest {

	@Test
	public void leaderboardSubmitsStarsAndShowsRankTable() throws Exception {
		HighscoreServer server = HighscoreServer.start();
		server.pointClient();
		// Scores 30 and 12 both sit above the player's 3, so the expected ranks are Bob 1, Cid 2
		// and Ann 3.
		post("p1", "Bob", 30);
		post("p2", "Cid", 12);
		// an earlier session solved page 1 at the first try: 3 stars
		RuntimeEnvironment.getApplication().getSharedPreferences("gameData", 0).edit()
				.putInt("currentPageLocked1", 1).putInt("currentPageNumberAttempts1", 1).commit();
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			// The id must already be stored when the menu shows, and it must equal what the client
			// reports.
			SharedPreferences info = Control.instance.getSharedPreferences("highscore_info", 0);
			String id = info.getString(HighscoreClient.idParam, null);
			assertEquals(HighscoreClient.getInstance().getPlayerId(), id);

			host.tap(75, 218); // LEADERBOARD post-it
			host.waitForState(ScreenManager.LEVEL_INTERMISSION);
			// Page 1, with its locked flag 1 and a single attempt, gives the 3 stars submitted
			// under "LEADERBOARD_ID"; the same value is saved as "score".
			assertEquals(3, (int) LeaderboardHelper.bestScores.get("LEADERBOARD_ID"));
			assertEquals(3, Control.instance.getSharedPreferences("gameData", 0).getInt("score", 0));

			AlertDialog dialog = host.dialog();
			// offline nothing was loaded, so nothing failed
			assertFalse(new Book.Frame().shows(Control.instance.getString(R.string.HIGHSCORE_ERROR_DEFAULT)));
			host.click(dialog, DialogInterface.BUTTON_POSITIVE); // empty name
			assertNull(info.getString(HighscoreClient.nameParam, null));
			assertEquals(ScreenManager.LEVEL_INTERMISSION, ScreenManager.currentState);

			host.tap(ScreenManager.reloadRect[0], ScreenManager.reloadRect[1]); // reload post-it
			dialog = host.dialog();
			((EditText) shadowOf(dialog).getView()).setText("Ann");
			host.click(dialog, DialogInterface.BUTTON_POSITIVE);
			assertEquals("Ann", info.getString(HighscoreClient.nameParam, null));
			assertEquals(id, info.getString(HighscoreClient.idParam, null));

			host.waitFor("the loading dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			Dialog loading = ShadowDialog.getLatestDialog();
			// All three conditions are needed together: a screenshot exists, the progress dialog
			// has closed, and the client's list holds the three rows.
			host.waitFor("the rank table", () -> GameHost.shot() != null && !loading.isShowing() && HighscoreClient.getInstance().highscores.size() == 3);
			StringBuilder table = new StringBuilder();
			for (HighscoreEntry e : HighscoreClient.getInstance().highscores)
				table.append(e.ranking).append(' ').append(e.name).append(' ').append(e.score).append(e.isCurrentPlayer ? " me|" : "|");
			assertEquals("1 Bob 30|2 Cid 12|3 Ann 3 me|", table.toString());
			host.screen("highscore_table");
			assertTrue("player's row drawn in red", redPixels(GameHost.shot()) > 50);

			host.tap(ScreenManager.editNameRect[0], ScreenManager.editNameRect[1]); // edit post-it
			dialog = host.dialog();
			assertEquals(Control.instance.getString(R.string.HIGHSCORE_NAME_EDIT), shadowOf(dialog).getMessage());
			dialog.cancel();
			host.tap(400, 100);
			host.waitForState(ScreenManager.MAIN_MENU);
		} finally {
			host.stop();
			server.stop();
		}
	}

	/** Another player's score, posted the way HighscoreClient posts it. */
	private static void post(String id, String name, int score) throws Exception {
		// Posts the form fields package, id, name, country and score to HighscoreClient.submitUrl
		// as ISO-8859-1 bytes. It requires HTTP 200, so a failed seed stops the test before the
		// game starts.
		HttpURLConnection c = (HttpURLConnection) new URL(HighscoreClient.submitUrl).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("package=selritia.game.figures&id=" + id + "&name=" + name + "&country=BR&score=" + score).getBytes("ISO-8859-1"));
		}
		assertEquals(200, c.getResponseCode());
	}

	/**
	 * Counts pixels across the whole bitmap with red above 200 and green and blue each below 60.
	 * For example 0xD03020 (208, 48, 32) counts, while 0xD04020 does not because its green is 64.
	 * More than 50 such pixels stand for the player's red row.
	 */
	private static int redPixels(Bitmap b) {
		int n = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++) {
				int p = b.getPixel(x, y);
				if ((p >> 16 & 255) > 200 && (p >> 8 & 255) < 60 && (p & 255) < 60)
					n++;
			}
		return n;
	}
}
