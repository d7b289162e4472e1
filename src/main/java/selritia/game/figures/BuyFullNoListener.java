/*
 * Handles the no button of the buy-full alert; it only cancels the dialog and changes no game or
 * stored state.
 */
package selritia.game.figures;

import android.content.DialogInterface;

final class BuyFullNoListener implements DialogInterface.OnClickListener
{

	final BuyFullDialog owner;

	BuyFullNoListener(final BuyFullDialog owner)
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
