/*
 * Shows a non-cancelable promotion dialog for the game at GameUtils.messageCode, taking its name,
 * message and icon from arrays indexed by that code. Yes goes to NewGameYesListener, which opens
 * that game's market link; the other button only closes the dialog.
 */
package selritia.game.figures;

import android.app.AlertDialog;

final class NewGameDialog implements Runnable {

    public final void run()
	{
 // messageCode must be a valid index into gameNames, gameMessages, gameIcons and marketLinks,
 // since all four are read at that same position.
 String title =
		        GameUtils.gameNames[GameUtils.messageCode];

		      String textToDisplay =
		        GameUtils.gameMessages[GameUtils.messageCode];

		      String okText =
		        Control.instance.getString(R.string.SELRITIA_UTIL_NEW_GAME_YES);

		      String moreText =
		          Control.instance.getString(R.string.SELRITIA_UTIL_NEW_GAME_NO);

		      AlertDialog.Builder builder = new AlertDialog.Builder(Control.instance);

		      // -1 means the game has no icon
		      if (GameUtils.gameIcons[GameUtils.messageCode] != -1)
		      {
		        builder.setIcon(GameUtils.gameIcons[GameUtils.messageCode]);
		      }

		      builder.setMessage(textToDisplay).setTitle(title).setCancelable(
		        false).setPositiveButton(okText, new NewGameYesListener(this)).
		  setNegativeButton(moreText, new NewGameNoListener(this));

		      AlertDialog alert = builder.create();
		      alert.show();
	
	}
}
