/*
 * Shows a non-cancelable notice with the small icon and a single OK button handled by
 * UpdateDialogListener. Its title is built as the update-version string, a space,
 * GameUtils.versionName, " - " and the update title string.
 */
package selritia.game.figures;

import android.app.AlertDialog;

final class UpdateDialog implements Runnable {

	public final void run()
	{
			String title = Control.instance.getString(
						R.string.SELRITIA_UTIL_UPDATE_VERSION)
				+ " "
				+ GameUtils.versionName
				+ " - "
				+ Control.instance.getString(
						R.string.SELRITIA_UTIL_UPDATE_TITLE);


				String textToDisplay = Control.instance.getString(
						R.string.SELRITIA_UTIL_UPDATE_MESSAGE);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Control.instance);

				builder.setIcon(R.drawable.icon_small_free);

				builder.setMessage(textToDisplay).setTitle(title)
				.setCancelable(false).setNegativeButton("OK",  new UpdateDialogListener(this));

				AlertDialog alert = builder.create();
				alert.show();
	
	}
}
