/*
 * Opens the market link for the game at GameUtils.messageCode with an ACTION_VIEW intent, then
 * closes the dialog.
 */
package selritia.game.figures;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class NewGameYesListener implements DialogInterface.OnClickListener
{

	final NewGameDialog owner;

	NewGameYesListener(final NewGameDialog owner)
	{
		super();
		this.owner = owner;
	}

	 public final void onClick(final DialogInterface dialog,
		        final int which)
		    {
		      Intent marketInt = new Intent(Intent.ACTION_VIEW);
		        marketInt.setData(Uri.parse(GameUtils.marketLinks[GameUtils.messageCode]));

		        // messageCode is read at click time, not when the dialog was built. startActivity
		        // throws ActivityNotFoundException if no app can open the link, and dialog.cancel
		        // is then skipped.
		        Control.instance.startActivity(marketInt);
		        dialog.cancel();
		    }
}
