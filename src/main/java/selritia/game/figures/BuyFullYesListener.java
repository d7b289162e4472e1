/*
 * Handles the positive button of BuyFullDialog by asking the billing service to buy the "premium"
 * item, then cancelling the dialog.
 */
package selritia.game.figures;

import android.content.DialogInterface;

final class BuyFullYesListener implements DialogInterface.OnClickListener
{

	final BuyFullDialog owner;

	BuyFullYesListener(final BuyFullDialog owner)
	{
		super();
		this.owner = owner;
	}

	 /**
	  * Starts the purchase; PurchaseListener gets the answer.
	  */
	 public final void onClick(final DialogInterface dialog,
		        final int which)
		    {
		      Control.billingService.requestPurchase("premium");
		      dialog.cancel();
		    }
	
}
