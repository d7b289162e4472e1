/*
 * On OK, copies the field's text with surrounding whitespace trimmed into FigurePages.pendingInput
 * and closes the dialog. Nothing is checked, so an empty answer arrives as an empty string.
 */
package selritia.game.figures;

import android.content.DialogInterface;
import android.widget.EditText;

final class AskOkListener implements DialogInterface.OnClickListener {
	final AskDialog owner;
	private final EditText input;

	AskOkListener(AskDialog dialog, EditText editText) {
		owner = dialog;
		input = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FigurePages.pendingInput = input.getText().toString();
		FigurePages.pendingInput = FigurePages.pendingInput.trim();
		dialog.cancel();
	}
}
