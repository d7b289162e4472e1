/*
 * Handles the not-now button of the rating prompt; it only closes the dialog and leaves the stored
 * rate counter unchanged.
 */
package selritia.game.figures;

import android.content.DialogInterface;

final class RateNotNowListener implements DialogInterface.OnClickListener
{

	final RateDialog owner;

	RateNotNowListener(final RateDialog owner)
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
