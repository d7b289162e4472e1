package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The book reopens at the saved bookmark; on it the ribbon asks for a page (digits only,
 * 1 to unlocked + 1, even rounds down) or "last"; elsewhere a tap on the ribbon jumps to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkTest {

	@Test
	public void ribbonJumpsAndSetsTheBookmark() throws Exception {
		// Progress of an earlier session: pages 1-2 solved, 3 unlocked and bookmarked.
		RuntimeEnvironment.getApplication().getSharedPreferences("gameData", 0).edit()
				.putInt("currentUnlockedPage", 3).putInt("currentBookmark", 3)
				.putInt("currentPageLocked1", 1).putInt("currentPageLocked2", 1).commit();
		GameHost host = new GameHost();
		try {
			Book.open(host);
			assertFalse(FigurePages.introShown);
			assertEquals(3, FigurePages.currentPage);

			for (String refused : new String[] { "2x", "5", "0", "12345678901" }) {
				ribbon(host);
				Book.type(host, refused, DialogInterface.BUTTON_POSITIVE);
				assertEquals(refused, 3, FigurePages.startPage);
			}
			ribbon(host);
			Book.type(host, "2", DialogInterface.BUTTON_POSITIVE);
			assertEquals(1, Book.saved().getInt("currentBookmark", 0));

			ribbon(host);
			assertEquals(1, FigurePages.currentPage);
			ribbon(host);
			Book.type(host, "", DialogInterface.BUTTON_NEGATIVE);
			assertEquals(3, Book.saved().getInt("currentBookmark", 0));
			ribbon(host);
			assertEquals(3, FigurePages.currentPage);
		} finally {
			host.stop();
		}
	}

	/** The ribbon's hit box is set as it is drawn. */
	private static void ribbon(GameHost host) {
		new Book.Frame();
		Book.tap(host, 420, 20);
	}
}
