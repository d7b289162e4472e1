/*
 * Opens the PocketChange shop; PocketChangeHelper runs it on the UI thread.
 */
package selritia.game.utils.b;

import com.pocketchange.android.PocketChange;

final class OpenShopTask implements Runnable
{
	@Override
	public final void run()
	{
		PocketChange.openShop();
	}

} // end of class
