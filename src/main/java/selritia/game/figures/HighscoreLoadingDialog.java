/*
 * Shows an indeterminate progress dialog with the highscore loading title and text, stores it in
 * ScreenManager.loadingDialog and sets dialogShowing.
 */
package selritia.game.figures;

import android.app.ProgressDialog;

final class HighscoreLoadingDialog implements Runnable {

    public final void run()
	{
	
	    ScreenManager.loadingDialog = ProgressDialog.show(
	    Control.instance, Control.instance
	    .getString(R.string.HIGHSCORE_LOADING_TITLE),
	    Control.instance
	    .getString(R.string.HIGHSCORE_LOADING_TEXT), true);
	    
	    ScreenManager.dialogShowing = true;
	
	}
}
