package selritia.game.utils.heyzap;

import android.app.Activity;
import android.content.Intent;

import selritia.game.figures.Control;

/**
 * Holds the activity that the Heyzap interstitial and the share button act on.
 */
public final class HeyzapHelper {

	private static Activity activity;

	public static void setActivity(final Activity activity) {
		HeyzapHelper.activity = activity;
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * Falls back to the running game activity when none was set.
	 */
	public static void prepare() {
		if (activity == null)
			activity = Control.instance;
	}

	/**
	 * Offers the text to the apps that take a plain-text share.
	 */
	public static void share(final String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
