/*
 * Follows one game session from load to destroy. Installing the sister package before start lets
 * loading unlock "download_bolha", but the flag only reaches "BA_data" after host.stop, which is
 * why that check follows the finally block. Meanwhile the test checks the backup file written on
 * load, that music player 4 plays after the swipe out of the intro, and that pause and resume stop
 * and restart it while switching b_2.resumed. After stop, the game thread, the screen state and
 * Control.instance must all be cleared.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Environment;

import com.purplebrain.giftiz.sdk.b_2;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Backup on load, pause and resume, destroy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifecycleTest {

	/**
	 * Reads a private static field by reflection; passing null to get works only because the field
	 * is static.
	 */
	static Object field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	public void backupPauseResumeDestroy() throws Exception {
		PackageInfo sister = new PackageInfo();
		sister.packageName = "selritia.game.bubble_tap"; // unlocks download_bolha while loading
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sister);
		SharedPreferences achievements = RuntimeEnvironment.getApplication().getSharedPreferences("BA_data", 0);
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			File backup = new File(Environment.getExternalStorageDirectory(), "Android/data/selritia.game.figures/ba_bk");
			// unlocked page, bookmark, then solved and attempts of each page
			assertEquals("1||1||" + "0||".repeat(2 * FigurePages.pageCount), new String(Files.readAllBytes(backup.toPath())));

			host.tap(400, 240); // the book, then a swipe back out of the intro
			host.waitForState(ScreenManager.INGAME);
			host.swipe(200, 240, 600, 240);
			host.waitForState(ScreenManager.MAIN_MENU);
			MediaPlayer music = ((MediaPlayer[]) field(SoundPlayer.class, "players"))[4];
			assertTrue(music.isPlaying());

			host.controller.pause();
			assertEquals(2, FigurePages.state);
			assertFalse(music.isPlaying());
			assertFalse(b_2.resumed);
			host.controller.resume();
			assertTrue(music.isPlaying());
			assertTrue(b_2.resumed);
			// While the activity is still alive, the unlock has not been written to "BA_data".
			assertFalse(achievements.contains("download_bolha_unlocked"));
		} finally {
			host.stop();
		}
		// Checked after host.stop, since the flag is only stored once the game has been torn down.
		assertTrue(achievements.getBoolean("download_bolha_unlocked", false));
		assertFalse(((Thread) field(Control.class, "gameThread")).isAlive());
		assertEquals(-1, ScreenManager.currentState);
		assertNull(Control.instance);
	}
}
