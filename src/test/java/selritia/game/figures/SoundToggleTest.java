/*
 * Stores soundOn false before start, so the menu must show the SOUND OFF picture and music player
 * 4 must be silent. Each tap on the SOUND post-it must flip the picture, start or stop the music,
 * and write the new value to "gameData"; two taps prove it flips both ways. The picture is judged
 * by one pixel's colour. The music is the MediaPlayer at index 4 of SoundPlayer's private
 * "players" array, the same one LifecycleTest uses.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** SOUND post-it: the saved choice is read at start; the toggle flips it, the music and its picture, and saves it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundToggleTest {

	@Test
	public void savedSoundIsReadAndTheToggleFlipsAndSavesIt() throws Exception {
		SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("gameData", 0);
		data.edit().putBoolean("soundOn", false).commit();
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.waitFor("SOUND OFF", () -> host.pixel(25, 296) == 0x616161);
			assertFalse(music().isPlaying());
			host.tap(75, 321);
			host.waitFor("SOUND ON", () -> host.pixel(25, 296) == 0x66BB6A);
			assertTrue(music().isPlaying());
			// The opposite defaults in these two reads make each assertion pass only when the
			// value was really written, not when the key is missing.
			assertTrue(data.getBoolean("soundOn", false));
			host.tap(75, 321);
			host.waitFor("SOUND OFF", () -> host.pixel(25, 296) == 0x616161);
			assertFalse(music().isPlaying());
			assertFalse(data.getBoolean("soundOn", true));
		} finally {
			host.stop();
		}
	}

	private static MediaPlayer music() throws Exception {
		Field players = SoundPlayer.class.getDeclaredField("players");
		players.setAccessible(true);
		return ((MediaPlayer[]) players.get(null))[4];
	}
}
