/*
 * Handles RateDialog's positive button by opening the store page for this app's package, then
 * passing the same dialog and button on to RateNoListener's handling.
 */
package selritia.game.figures;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateYesListener implements DialogInterface.OnClickListener
{
	final RateDialog owner;

	RateYesListener(final RateDialog owner)
	{
		super();
		this.owner = owner;
	}

	  /**
	   * Opens this game's market page and, like RateNoListener, stops asking.
	   */
	  public final void onClick(DialogInterface dialog, int which) {
		        Intent marketInt = new Intent(Intent.ACTION_VIEW);
		        marketInt.setData(Uri.parse("market://details?id=" + Control.instance.getPackageName()));
		        Control.instance.startActivity(marketInt);
		        // This runs after startActivity, so the store page is requested before the dialog
		        // is dealt with.
		        new RateNoListener(owner).onClick(dialog, which);
	  }
}
