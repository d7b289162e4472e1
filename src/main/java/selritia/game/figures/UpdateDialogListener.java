/*
 * Handles the OK button of the update notice; it only closes the dialog.
 */
package selritia.game.figures;

import android.content.DialogInterface;

final class UpdateDialogListener implements DialogInterface.OnClickListener
{

	final UpdateDialog owner;

	UpdateDialogListener(final UpdateDialog owner)
	{
		super();
		this.owner = owner;
	}

	 public final void onClick(final DialogInterface dialog,
		        final int which)
		    {
		      dialog.cancel();
		    }
	
}
