/*
 * Builds and shows a cancelable prompt with one text field, titled with the ASK_TITLE string, the
 * stored number and a question mark. The OK button hands the field to AskOkListener.
 */
package selritia.game.figures;

import android.app.AlertDialog;
import android.widget.EditText;

final class AskDialog implements Runnable {
	private final int number;

	AskDialog(int param) {
		number = param;
	}

	@Override
	public final void run() {
		// run() builds views, so it must execute on a thread with a Looper, such as the UI thread.
		String okBtnStr = Control.instance.getString(R.string.ASK_CHECK);
		String askStr = Control.instance.getString(R.string.ASK_TITLE) + " " + number + " ?";
		EditText editText = new EditText(Control.instance);
		AlertDialog.Builder builder = new AlertDialog.Builder(Control.instance);
		builder.setView(editText).setTitle(askStr).setCancelable(true)
				.setPositiveButton(okBtnStr, new AskOkListener(this, editText));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
