/*
 * Shows a cancelable list titled with the select-language string and filled from
 * GameUtils.languageNames; a tap passes the item's index to LanguageListener.
 */
package selritia.game.figures;

import android.app.AlertDialog;

final class LanguageDialog implements Runnable {

	public final void run()
	{

		String title = Control.instance.getString(
				R.string.SELRITIA_UTIL_SELECT_LANGUAGE);

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				Control.instance);

		builder.setTitle(title).setCancelable(true).
		setItems(GameUtils.languageNames, new LanguageListener(this));

		final AlertDialog alert = builder.create();
		alert.show();
	
	}
}
