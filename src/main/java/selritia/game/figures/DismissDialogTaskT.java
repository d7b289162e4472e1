/*
 * Cancels the GameUtils progress dialog when present and always leaves the shared reference null.
 */
package selritia.game.figures;

final class DismissDialogTaskT implements Runnable {

	 public final void run() {
		 if(GameUtils.progressDialog != null) GameUtils.progressDialog.cancel();
         GameUtils.progressDialog = null;
	
	}
}
