/*
 * Shows a non-cancelable alert on the Control activity with the buy-full title, info text and
 * small icon. The yes button goes to BuyFullYesListener and the no button to BuyFullNoListener,
 * and each is given this runnable as owner.
 */
package selritia.game.figures;

import android.app.AlertDialog;

final class BuyFullDialog implements Runnable {

  public final void run()
	{


	String title = Control.instance.getString(
	R.string.SELRITIA_UTIL_BUY_FULL_TITLE);


	String textToDisplay = Control.instance.getString(
	R.string.SELRITIA_UTIL_BUY_FULL_INFO);

	String okText = Control.instance
	.getString(R.string.SELRITIA_UTIL_NEW_GAME_YES);

	String cancelText = Control.instance
	.getString(R.string.SELRITIA_UTIL_NEW_GAME_NO);

	AlertDialog.Builder builder = new AlertDialog.Builder(
	  Control.instance);

	builder.setIcon(R.drawable.icon_small_free);

	// setCancelable(false) stops the back key from closing the alert, so the player must press one
	// of the two buttons.
	builder.setMessage(textToDisplay).setTitle(title)
	.setCancelable(false).setPositiveButton(okText, new BuyFullYesListener(this)).
	setNegativeButton(cancelText,
	            new BuyFullNoListener(this));

	AlertDialog alert = builder.create();
	alert.show();
	
	}
}
