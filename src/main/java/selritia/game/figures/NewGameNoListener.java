/*
 * Handles the negative button of the new-game dialog; it only cancels the dialog.
 */
package selritia.game.figures;

import android.content.DialogInterface;

final class NewGameNoListener implements DialogInterface.OnClickListener
{
	final NewGameDialog owner;
	

	NewGameNoListener(final NewGameDialog owner)
	{
		super();
		this.owner = owner;
		
	}

	  public final void onClick(DialogInterface dialog, int which) {

		  dialog.cancel();
	  }
}
