/*
 * Shows a non-cancelable rating prompt titled with the app name, with three buttons. Rate goes to
 * RateYesListener and not now to RateNotNowListener. No goes to RateNoListener, which stores -1 as
 * the rate counter.
 */
package selritia.game.figures;

import android.app.AlertDialog;

final class RateDialog implements Runnable  {

	public final void run()
	{
		String textToDisplay = Control.instance.getString(
						R.string.SELRITIA_UTIL_RATE_MESSAGE);

				String okText = Control.instance
				.getString(R.string.SELRITIA_UTIL_RATE_YES);

				String cancelText = Control.instance
				.getString(R.string.SELRITIA_UTIL_RATE_NOT_NOW);

				String moreText = Control.instance
				.getString(R.string.SELRITIA_UTIL_RATE_NO);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Control.instance);

				builder.setMessage(textToDisplay).setTitle(
						Control.instance.getString(R.string.app_name))
				.setCancelable(false).setPositiveButton(okText,  new RateYesListener(this)).setNeutralButton(cancelText,
				            new RateNotNowListener(this)).
				setNegativeButton(moreText,  new RateNoListener(this));

				AlertDialog alert = builder.create();
				alert.show();
	
	}
}
