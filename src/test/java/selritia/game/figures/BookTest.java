/*
 * Robolectric test that taps the closed book on the main menu, expects the shake and then INGAME
 * with the intro page. It swipes forward to pages 1 and 2 and checks their numbers and figure
 * sprites on a recorded frame. It then swipes back twice, to the intro and then to the menu.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The book opens from the menu at the intro, a swipe turns to pages 1-2, and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookTest {

	@Test
	public void touchOnTheBookOpensTheIntroThenPagesOneAndTwo() throws Exception {
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.frames(5);
			Book.tap(host, 400, 380);
			// Checked right after the tap, before the state changes, because the shake comes
			// first.
			assertTrue(ScreenManager.shakeActive);
			host.waitForState(ScreenManager.INGAME);
			host.frames(5);
			host.screen("book_intro");
			Book.Frame intro = new Book.Frame();
			assertTrue(intro.shows("How to play"));
			assertEquals(1, intro.count(FigurePages.symbolIntroSprite));

			Book.next(host);
			host.screen("book_pages_1_2");
			Book.Frame pages = new Book.Frame();
			assertFalse(pages.shows("How to play"));
			assertTrue(pages.shows("1") && pages.shows("2"));
			// One figure sprite from each side shows that both pages of the spread were drawn.
			assertEquals(1, pages.count(FigurePages.leftFigureTop));
			assertEquals(1, pages.count(FigurePages.rightFigureBottom));

			Book.previous(host);
			assertTrue(new Book.Frame().shows("How to play"));
			// A swipe back from the intro leaves the book and returns to the main menu.
			Book.previous(host);
			host.waitForState(ScreenManager.MAIN_MENU);
		} finally {
			host.stop();
		}
	}
}
