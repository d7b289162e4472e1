/*
 * Turns the trimmed text of the bookmark field into a start page. Only plain decimal digits are
 * accepted, and the page must lie between 1 and one past the last unlocked page. An even page is
 * moved down to the odd page before it.
 */
package selritia.game.figures;

import android.content.DialogInterface;
import android.widget.EditText;

final class BookmarkOkListener implements DialogInterface.OnClickListener {
	final BookmarkDialog owner;
	private final EditText input;

	BookmarkOkListener(BookmarkDialog dialog, EditText editText) {
		owner = dialog;
		input = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FigurePages.pendingInput = input.getText().toString();
		FigurePages.pendingInput = FigurePages.pendingInput.trim();
		if (!FigurePages.pendingInput.equals("")) {
			boolean isNumber = true;
			for (int index = 0; index < FigurePages.pendingInput.length(); index++) {
				// Any character outside ASCII 0 to 9, including a sign or an inner space, rejects
				// the whole input.
				if ((FigurePages.pendingInput.charAt(index) == '0') || (FigurePages.pendingInput.charAt(index) == '1')
						|| (FigurePages.pendingInput.charAt(index) == '2') || (FigurePages.pendingInput.charAt(index) == '3')
						|| (FigurePages.pendingInput.charAt(index) == '4') || (FigurePages.pendingInput.charAt(index) == '5')
						|| (FigurePages.pendingInput.charAt(index) == '6') || (FigurePages.pendingInput.charAt(index) == '7')
						|| (FigurePages.pendingInput.charAt(index) == '8') || (FigurePages.pendingInput.charAt(index) == '9')) {
					continue;
				}
				isNumber = false;
				break;
			}
			if (!isNumber) {
				FigurePages.pendingInput = null;
				dialog.cancel();
				return;
			}
			int savedpage;
			try {
				savedpage = Integer.parseInt(FigurePages.pendingInput);
			} catch (NumberFormatException e) {
				// Too many digits for an int: out of range like any other too large page.
				savedpage = 0;
			}
			// With unlockedPage 10 the limit is 11: "11" is kept and "8" becomes 7. "12" or "0"
			// change nothing, but the input is still cleared.
			if ((savedpage <= FigurePages.unlockedPage + 1)
					&& (savedpage > 0)) {
				// bookmarks always point to an odd page
				if (savedpage % 2 == 0) {
					savedpage--;
				FigurePages.startPage = savedpage;
				} else {
					FigurePages.startPage = savedpage;
				}
				GameData.saveBookmark();
			}
			FigurePages.pendingInput = null;
			dialog.cancel();
		}
		// Empty input reaches only this cancel and leaves pendingInput as the empty string.
		dialog.cancel();
	}
}
