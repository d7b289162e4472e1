/*
 * Asks for a highscore name in a cancelable dialog whose text box accepts at most 15 characters.
 * The OK button passes the box to HighscoreNameListener, which saves the name.
 */
package selritia.game.figures;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

final class HighscoreNameDialog implements Runnable {

	public final void run()
	{

		String okText = Control.instance
		.getString(R.string.HIGHSCORE_OK);
		String textToDisplay = Control.instance.getString(R.string.HIGHSCORE_NAME);
		// forceDialog swaps in the edit-name prompt for one showing and is reset here, so the next
		// showing uses the plain prompt unless the flag is set again.
		if (ScreenManager.forceDialog) {
			textToDisplay = Control.instance.getString(R.string.HIGHSCORE_NAME_EDIT);
			ScreenManager.forceDialog = false;
		}
		EditText editBox;
		editBox = new EditText(Control.instance);
		editBox.setFilters(new InputFilter[] {
			new InputFilter.LengthFilter(15)});
		AlertDialog.Builder builder = new AlertDialog.Builder(Control.instance);


		builder.setView(editBox).setMessage(textToDisplay)
		.setCancelable(true).setPositiveButton(okText,
		 new HighscoreNameListener(this, editBox));

		final AlertDialog alert = builder.create();
		alert.show();

	}
}
