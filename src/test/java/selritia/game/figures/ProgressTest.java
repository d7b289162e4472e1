package selritia.game.figures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Progress survives a restart: what a play saves in "gameData" is what the next start's LOADING
 * reads back (GameData.loadGameData), and the book then reopens at the bookmark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {

	@Test
	public void progressIsReadBackAtTheNextStart() throws Exception {
		GameHost host = new GameHost();
		try {
			Book.open(host);
			Book.next(host);
			Book.answer(host, Book.LEFT, "sun");
			Book.answer(host, Book.LEFT, "sunflower");
			Book.answer(host, Book.RIGHT, "café");
			// a wrong answer on page 3, which stays unsolved and earns no stars
			Book.next(host);
			Book.answer(host, Book.LEFT, "sun");
			Book.previous(host);
			new Book.Frame();
			Book.tap(host, 420, 20);
			Book.type(host, "", DialogInterface.BUTTON_NEGATIVE);
			host.back();
			host.click(host.dialog(), DialogInterface.BUTTON_POSITIVE);
			host.waitForState(ScreenManager.MAIN_MENU);

			// A next start begins from LOADING's empty arrays and reads what was saved.
			FigurePages.pageSolved = new int[FigurePages.pageCount];
			FigurePages.pageAttempts = new int[FigurePages.pageCount];
			FigurePages.unlockedPage = FigurePages.startPage = FigurePages.totalStars = 1;
			GameData.loadGameData();
			assertArrayEquals(new int[] { 0, 1, 1, 0, 0 }, FigurePages.pageSolved);
			assertArrayEquals(new int[] { 0, 2, 1, 1, 0 }, FigurePages.pageAttempts);
			assertEquals(3, FigurePages.unlockedPage);
			assertEquals(3, FigurePages.startPage);
			assertEquals(2 + 3, FigurePages.totalStars);

			Book.tap(host, 400, 380);
			host.waitForState(ScreenManager.INGAME);
			assertFalse(FigurePages.introShown);
			assertEquals(3, FigurePages.currentPage);
		} finally {
			host.stop();
		}
	}
}
