/*
 * Plays sounds through five MediaPlayer slots numbered 0 to 4. Slot i is bound to the asset at
 * SoundPaths.soundPaths[i]. init creates the players and loadSound prepares each one. play
 * restarts a sound from the beginning. suspend and resume use states to remember which players
 * they paused, and release frees every slot.
 */
package selritia.game.figures;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public final class SoundPlayer {
	private static MediaPlayer[] players = null;
	/**
	 * Per slot: 1 means paused by suspend, 0 means not.
	 */
	static short[] states = null;
	static boolean enabled = true;

	public static void init() {
		int i;
		if (players == null) {
			players = new MediaPlayer[5];
		}
		if (states == null) {
			states = new short[5];
		}
		for (i = 0; i < 5; i++) {
			try {
				players[i] = new MediaPlayer();
				states[i] = 0;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}

	public static void play(int i) {
		// A sound that is still playing is not restarted, so repeated triggers while it plays are
		// ignored.
		if (enabled && players[i] != null && !players[i].isPlaying()) {
			players[i].seekTo(0);
			players[i].start();
		}
	}

	public static void loadSound(int i, boolean looping) {
		try {
			AssetFileDescriptor openFd = Control.instance.getAssets()
					.openFd(SoundPaths.soundPaths[i]);
			players[i].setDataSource(openFd.getFileDescriptor(),
					openFd.getStartOffset(), openFd.getLength());
			players[i].prepare();
			players[i].setLooping(looping);
			// The descriptor is closed only after prepare has read from it.
			openFd.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With includeLooping false, only one-shot sounds pause and looping tracks keep playing; an
	 * exception stops the scan at that slot.
	 */
	public static void pauseSounds(boolean includeLooping) {
		int i = 0;
		while (i < 5) {
			try {
				if (players[i] != null && players[i].isPlaying()
						&& (includeLooping || !players[i].isLooping())) {
					players[i].pause();
				}
				i++;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public static void release() {
		int i;
		pauseSounds(true);
		for (i = 0; i < 5; i++) {
			try {
				players[i].release();
				players[i] = null;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		// Afterwards init must run again before any other method, as all of them index players.
		players = null;
	}

	public static void pause(int i) {
		if (players[i] != null && players[i].isPlaying()) {
			players[i].pause();
		}
	}

	public static void pauseAll() {
		pauseSounds(true);
	}

	public static void suspend() {
		for (int i = 0; i < 5; i++) {
			try {
				if (players[i] != null && players[i].isPlaying()) {
					players[i].pause();
					states[i] = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public static void resume() {
		for (int i = 0; i < 5; i++) {
			try {
				// Only looping players paused by suspend restart; one-shot sounds stay paused, and
				// every flag is cleared.
				if (states[i] == 1 && players[i].isLooping()) {
					players[i].start();
				}
				states[i] = 0;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
