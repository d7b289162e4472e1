package selritia.game.figures;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the market link of the banner shown in the overlay.
 */
final class OverlayClickTask implements Runnable {

	public final void run()
	{
		Intent marketInt = new Intent(Intent.ACTION_VIEW);
		marketInt.setData(Uri.parse(GameUtils.marketLinks[GameUtils.adStep]));
		Control.instance.startActivity(marketInt);
	}
}
