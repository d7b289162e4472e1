/*
 * Shows a non-cancelable confirmation asking whether to leave for the main menu. Yes goes to
 * ExitYesListener and No to ExitNoListener, so the dialog closes only through one of them.
 */
package selritia.game.figures;

import android.app.AlertDialog;

final class ExitConfirmDialog implements Runnable {
	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Control.instance);
		builder.setMessage(Control.instance.getString(R.string.STRING_PAUSE_EXIT_TO_MAIN_MENU_CONFIRM))
				.setTitle(Control.instance.getString(R.string.STRING_PAUSE_EXIT_TO_MAIN_MENU)).setCancelable(false)
				.setPositiveButton(Control.instance.getString(R.string.STRING_EXIT_YES), new ExitYesListener(this))
				.setNegativeButton(Control.instance.getString(R.string.STRING_EXIT_NO), new ExitNoListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
}
