/*
 * Handles the bookmark dialog's negative button: moves the start page to the last unlocked page,
 * saves the bookmark and clears any pending input.
 */
package selritia.game.figures;

import android.content.DialogInterface;

final class BookmarkCancelListener implements DialogInterface.OnClickListener {
	final BookmarkDialog owner;

	BookmarkCancelListener(BookmarkDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FigurePages.startPage = FigurePages.unlockedPage;
		GameData.saveBookmark();
		FigurePages.pendingInput = null;
		dialog.cancel();
	}
}
