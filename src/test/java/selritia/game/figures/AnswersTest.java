/*
 * Robolectric test that plays through the first spreads by typing answers into the game's dialog.
 * After each answer it draws a recording frame and checks the marks, stars, hints and banner, and
 * it reads the saved preferences. It ends by forcing the unlocked page count and collecting the
 * reward intents the game starts.
 */
package selritia.game.figures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Typed answers are checked ignoring case and accents, marked, starred by attempts (3, 2, 1),
 * hinted after many tries, saved; a solved spread unlocks the next, with rewards and achievements.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnswersTest {

	@Test
	public void answersAreCheckedMarkedStarredAndSaved() throws Exception {
		GameHost host = new GameHost();
		try {
			Book.open(host);
			Book.next(host);
			// An empty answer is ignored: it adds no attempt and draws no wrong mark.
			Book.answer(host, Book.LEFT, "");
			assertEquals(0, FigurePages.pageAttempts[1]);
			assertEquals(0, new Book.Frame().count(FigurePages.wrongSprite));

			// Expected hint for each try: "?" for the first six, then a nine-square mask that
			// reveals s at try nine, r at eleven and l at thirteen.
			String[] hints = { "?", "?", "?", "?", "?", "?", "▫▫▫▫▫▫▫▫▫", "▫▫▫▫▫▫▫▫▫", "s▫▫▫▫▫▫▫▫",
					"s▫▫▫▫▫▫▫▫", "s▫▫▫▫▫▫▫r", "s▫▫▫▫▫▫▫r", "s▫▫▫l▫▫▫r" };
			for (int tries = 1; tries <= hints.length; tries++) {
				Book.answer(host, Book.LEFT, "sunflowers");
				Book.Frame frame = new Book.Frame();
				assertEquals(1, frame.count(FigurePages.wrongSprite));
				assertTrue(tries + " tries", frame.shows(hints[tries - 1]));
			}
			assertEquals(13, Book.saved().getInt("currentPageNumberAttempts1", 0));
			host.screen("answers_hint");

			// Upper case is accepted, and the frame shows the stored lowercase word with one star
			// after many tries.
			Book.answer(host, Book.LEFT, "SUNFLOWER");
			Book.Frame right = new Book.Frame();
			assertEquals(1, right.count(FigurePages.correctSprite));
			assertTrue(right.shows("sunflower"));
			assertEquals(1, right.count(FigurePages.starSprite));
			assertEquals(1, Book.saved().getInt("currentPageLocked1", 0));
			// Once a page is solved, tapping it opens no dialog.
			Book.tap(host, Book.LEFT, 240);
			assertFalse(Book.dialogShown());

			Book.answer(host, Book.RIGHT, "caf");
			// The second try is right, which gives 2 stars, so the frame holds 1 + 2 in total.
			Book.answer(host, Book.RIGHT, "cafe");
			Book.Frame unlocked = new Book.Frame();
			assertTrue(unlocked.shows("Café") && unlocked.shows("New page unlocked!"));
			assertEquals(1 + 2, unlocked.count(FigurePages.starSprite));
			// A dark red channel at this pixel shows that the unlock banner's box was drawn.
			assertTrue("banner box seen", Color.red(unlocked.screen.getPixel(262, 55)) < 128);
			host.screen("answers_unlocked");
			assertEquals(3, Book.saved().getInt("currentUnlockedPage", 0));

			Book.next(host);
			Book.answer(host, Book.LEFT, "Starfish");
			Book.answer(host, Book.RIGHT, "rainbow");
			Book.Frame last = new Book.Frame();
			assertFalse(last.shows("New page unlocked!"));
			// Both answers are right on the first try, giving 3 stars each on top of the earlier
			// three.
			assertEquals(3 + 3, last.count(FigurePages.starSprite));
			assertEquals(5, Book.saved().getInt("currentUnlockedPage", 0));
			Book.next(host);

			// As after ten solved pages, which four figures cannot give: the next page set-up
			// unlocks solve_page_10 and grants the highest reward reached.
			FigurePages.unlockedPage = 10;
			// Turning back runs the page set-up, which unlocks solve_page_10 and sends the reward.
			Book.previous(host);
			assertTrue(selritia.game.achievement.AchievementManager.getInstance().getAchievement("solve_page_10").unlocked);
			assertFalse(selritia.game.achievement.AchievementManager.getInstance().getAchievement("solve_page_20").unlocked);
			List<String> rewards = new ArrayList<>(); // newest first
			// Drains every recorded start, keeping only the reward ids of REWARDS intents.
			for (Intent i; (i = shadowOf(Control.instance).getNextStartedActivity()) != null;)
				if ("com.pocketchange.android.REWARDS".equals(i.getAction()))
					for (String id : i.getStringArrayExtra("rewardIds"))
						rewards.add(id);
			assertArrayEquals(new String[] { "attempt_10_enigmas", "attempt_3_enigma", "attempt_1_enigma" },
					rewards.toArray());
		} finally {
			host.stop();
		}
	}
}
