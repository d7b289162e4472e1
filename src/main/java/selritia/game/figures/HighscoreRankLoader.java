/*
 * Loads highscores through the HighscoreClient singleton and stores the returned value in
 * ScreenManager.downloadProgress. It writes 0xFFFFFFFF instead when getInstance returns null.
 */
package selritia.game.figures;

import selritia.game.highscore.HighscoreClient;

final class HighscoreRankLoader implements Runnable {

    public final void run()
	{

	    HighscoreClient client = HighscoreClient.getInstance();
	    
	    if (client != null)
	    {
	      ScreenManager.downloadProgress = client.loadHighscores();
	    }
	    else
	    {
	      ScreenManager.downloadProgress = 0xFFFFFFFF;
	    }
	
	}
}
