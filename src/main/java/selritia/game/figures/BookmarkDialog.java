/*
 * Shows a cancelable bookmark prompt with one text field. The positive button passes the field to
 * BookmarkOkListener, which parses a page number. The negative button jumps to the last unlocked
 * page through BookmarkCancelListener.
 */
package selritia.game.figures;

import android.app.AlertDialog;
import android.widget.EditText;

final class BookmarkDialog implements Runnable {
	@Override
	public final void run() {
		String okBtnStr = Control.instance.getString(R.string.BOOKMARK_OK);
		String lastBtnStr = Control.instance.getString(R.string.BOOKMARK_LAST);
		String title = Control.instance.getString(R.string.BOOKMARK_TITLE);
		EditText editText = new EditText(Control.instance);

		AlertDialog.Builder builder = new AlertDialog.Builder(Control.instance);
		builder.setView(editText).setTitle(title).setCancelable(true)
				.setPositiveButton(okBtnStr, new BookmarkOkListener(this, editText))
				.setNegativeButton(lastBtnStr, new BookmarkCancelListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
