package selritia.game.highscore;

/**
 * This class holds the information of an individual highscore entry read from the server. Its used as a model.
 *
 */
public final class HighscoreEntry {

	/**
	 * Name of the player.
	 */
	public String name;

	/**
	 * Country code of the player.
	 */
	public String country;

	/**
	 * Score of this highscore entry.
	 */
	public String score;

	/**
	 * The ranking (position) of this highscore entry, compared to other entries.
	 */
	public String ranking;

	/**
	 * True when the server marks this entry as belonging to the current player.
	 */
	public boolean isCurrentPlayer;
}
