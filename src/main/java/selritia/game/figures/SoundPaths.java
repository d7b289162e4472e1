/*
 * Lists the relative paths of five MP3 sound files, in fixed order.
 */
package selritia.game.figures;

public final class SoundPaths {
	public static final String[] soundPaths = { "mp3/sound17-correct.mp3", "mp3/sound4-erro.mp3", "mp3/tick.mp3", "mp3/page-flip-8.mp3", "mp3/glow-in-the-dark.mp3" };

}
