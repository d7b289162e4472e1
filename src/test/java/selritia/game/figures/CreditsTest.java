package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** INFO post-it: the scrolling about text, read_about at its end, the logo's web page, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditsTest {

	@Test
	public void creditsScrollUnlockReadAboutOpenThePageAndGoBack() throws Exception {
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.tap(75, 424);
			host.waitForState(ScreenManager.CREDITS);
			host.waitFor("the logo", () -> host.pixel(400, 80) == 0x1A237E);
			assertEquals("Figures", ScreenManager.aboutPanel.lines.get(0));
			assertEquals("Thank you for playing!", ScreenManager.aboutPanel.lines.lastElement());
			// pulled down past the top, then a tap while it springs back
			drag(host, 260, 440);
			assertTrue(ScreenManager.aboutPanel.scroller.getOffset() > 0);
			touch(MotionEvent.ACTION_DOWN, 300);
			host.frames(2);
			touch(MotionEvent.ACTION_UP, 300);
			host.waitFor("the text back at its top", () -> ScreenManager.aboutPanel.scroller.getOffset() == 0);
			drag(host);
			assertTrue(ScreenManager.aboutPanel.scroller.getOffset() < 0);
			assertFalse(readAbout());
			for (int i = 0; i < 6; i++)
				drag(host);
			// the scroll bar is checked as it is drawn
			host.waitFor("read_about", () -> {
				host.pixel(0, 0);
				return readAbout();
			});
			host.tap(400, 80);
			Intent page = host.started();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals("http", page.getData().getScheme());
			host.back();
			host.waitForState(ScreenManager.MAIN_MENU);
			assertEquals(ScreenManager.FILE_XML, ScreenManager.previousState);
			assertNull(ScreenManager.aboutPanel.lines);

			// a word wider than a line breaks where it overflows
			String word = "w".repeat(201);
			ScreenManager.aboutPanel.setup(ScreenManager.buttonFont, null, word, 770, 240, 450);
			assertTrue(ScreenManager.aboutPanel.lines.size() > 1);
			assertEquals(word, String.join("", ScreenManager.aboutPanel.lines));
		} finally {
			host.stop();
		}
	}

	private static boolean readAbout() {
		return selritia.game.achievement.AchievementManager.getInstance().getAchievement("read_about").unlocked;
	}

	/** A finger drawn up over the text, spread over frames as a real drag is. */
	private static void drag(GameHost host) {
		drag(host, 440, 260);
	}

	private static void drag(GameHost host, int fromY, int toY) {
		touch(MotionEvent.ACTION_DOWN, fromY);
		host.frames(2);
		int step = toY < fromY ? -36 : 36;
		for (int y = fromY + step; y != toY + step; y += step) {
			touch(MotionEvent.ACTION_MOVE, y);
			host.frames(1);
		}
		touch(MotionEvent.ACTION_UP, toY);
		host.frames(2);
	}

	private static void touch(int action, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 400, y, 0);
		Control.gameView.dispatchTouchEvent(event);
		event.recycle();
	}
}
