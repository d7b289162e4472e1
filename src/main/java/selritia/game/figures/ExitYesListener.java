package selritia.game.figures;

import android.content.DialogInterface;

final class ExitYesListener implements DialogInterface.OnClickListener {
	final ExitConfirmDialog owner;

	ExitYesListener(ExitConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The second call clears FLASH_OUT and resets colorAlpha to 350. The net effect is a flash
		// from full black, and only when flashOn is true.
		ScreenFade.startFadeOut();
		ScreenFade.startFadeIn();
		ScreenManager.setState(ScreenManager.FILE_XML);
		FigurePages.beginSolving();
		FigurePages.exitDialogOpen = false;
		dialog.cancel();
	}
}
