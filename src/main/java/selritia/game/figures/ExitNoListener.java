package selritia.game.figures;

import android.content.DialogInterface;

final class ExitNoListener implements DialogInterface.OnClickListener {
	final ExitConfirmDialog owner;

	ExitNoListener(ExitConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only clears the exitDialogOpen flag. The game state is left as it was.
		dialog.cancel();
		FigurePages.exitDialogOpen = false;
	}
}
