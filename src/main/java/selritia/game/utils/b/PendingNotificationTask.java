/*
 * Launches a pending PocketChange notification activity. It reuses an intent already held in
 * PocketChangeHelper or asks the SDK for one, and does nothing if neither exists.
 */
package selritia.game.utils.b;

import com.pocketchange.android.PocketChange;

final class PendingNotificationTask implements Runnable
{
	@Override
	public final void run()
	{
		if (PocketChangeHelper.pendingIntent == null)
		{
			// get the current pending notification if available
			PocketChangeHelper.pendingIntent = PocketChange.getPendingNotificationIntent();
		}

		if (PocketChangeHelper.pendingIntent != null)
		{
			PocketChangeHelper.activity.startActivity(PocketChangeHelper.pendingIntent);
			// Cleared after launch so the same intent is not started a second time.
			PocketChangeHelper.pendingIntent = null;
		}
	}
} // end of class
