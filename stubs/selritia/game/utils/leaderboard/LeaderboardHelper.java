/* Stand-in for the sign-in leaderboard network (outside code not available here): only the members this game calls. */
package selritia.game.utils.leaderboard;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;

public final class LeaderboardHelper
{
	/** Best submitted score per board id. */
	public static final Map<String, Integer> bestScores = new HashMap<String, Integer>();
	static Activity activity;
	static boolean connected;

	public static void init(final Activity activity)
	{
		LeaderboardHelper.activity = activity;
	}

	public static void connect()
	{
		connected = true;
	}

	/** Keeps the score if it beats the board's best; ignored until connected. */
	public static void submitScore(final int score, final String label, final String boardId)
	{
		if (!connected)
			return;
		final Integer best = bestScores.get(boardId);
		if (best == null || score > best)
			bestScores.put(boardId, score);
	}
}
