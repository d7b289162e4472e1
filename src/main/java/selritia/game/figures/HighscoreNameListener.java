/*
 * Handles OK in the name dialog. A non-empty entry becomes the player name and is saved under
 * HighscoreClient.nameParam in "highscore_info". It also turns off offline mode and sets
 * ScreenManager to a transition toward the level intermission; an empty entry only closes the
 * dialog.
 */
package selritia.game.figures;

import android.content.DialogInterface;
import android.widget.EditText;

import selritia.game.highscore.HighscoreClient;

final class HighscoreNameListener implements DialogInterface.OnClickListener
{
	final HighscoreNameDialog owner;
	private final EditText editBox;
	
	
	HighscoreNameListener(HighscoreNameDialog owner, EditText editBox)
	{
		super();
		this.owner = owner;
		this.editBox = editBox;
	}
	
	  public final void onClick(DialogInterface dialog, int which) {

	          // The text is stored in ScreenManager.pendingText first and cleared once it is
	          // saved; for empty input it stays as "".
	          if((ScreenManager.pendingText = editBox.getText().toString()) != null && (!ScreenManager.pendingText.equals("")))
	          {

			HighscoreClient.getInstance().setPlayerName(
			ScreenManager.pendingText);
				Prefs.beginEdit("highscore_info");
				Prefs.saveString(HighscoreClient.nameParam,
						HighscoreClient.getInstance().getPlayerName());

				Prefs.commitEdit();
				ScreenManager.pendingText = null;
				ScreenManager.offlineMode = false;
				ScreenManager.pendingState = ScreenManager.TRANSITION;
				ScreenManager.nextState = ScreenManager.LEVEL_INTERMISSION;
				ScreenManager.returnState = ScreenManager.FILE_XML;


	 		}

	      dialog.cancel();
	      }
	  
}
