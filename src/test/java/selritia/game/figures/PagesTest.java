package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A locked spread shows "?" and takes no answer; the closing page names the first sister
 * game not installed (here three are), with its icon, and a tap opens that game's market page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

	@Test
	public void lockedSpreadAndClosingPage() throws Exception {
		for (String name : new String[] { "bubble_tap", "errors", "celebs" }) {
			PackageInfo installed = new PackageInfo();
			installed.packageName = "selritia.game." + name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		}
		GameHost host = new GameHost();
		try {
			Book.open(host);
			Book.next(host);
			Book.next(host);
			host.frames(15);
			host.screen("pages_locked");
			Book.Frame locked = new Book.Frame();
			assertEquals(2, locked.texts.stream().filter("?"::equals).count());
			assertEquals(0, locked.count(FigurePages.leftFigureTop));
			Book.tap(host, Book.LEFT, 240);
			assertFalse(Book.dialogShown());

			// As after pages 1-4 are solved, which AnswersTest plays.
			FigurePages.unlockedPage = 5;
			Book.next(host);
			host.frames(15);
			host.screen("pages_closing");
			Book.Frame closing = new Book.Frame();
			assertTrue(closing.shows("Memory") && closing.shows("6 new pages"));
			assertEquals(1, closing.count(FigurePages.leftFigureTop));
			Book.tap(host, Book.LEFT, 240);
			Intent link = host.started();
			assertEquals("market://details?id=example.app.memory", link.getDataString());
			// past the closing page the book stays on it, and back is the last spread
			Book.next(host);
			assertEquals(5, FigurePages.currentPage);
			Book.previous(host);
			assertEquals(3, FigurePages.currentPage);
		} finally {
			host.stop();
		}
	}
}
