/*
 * Static front for the PocketChange SDK. initialize stores the activity and starts the SDK with
 * apiKey. Each other call posts a small task onto that activity's UI thread. initialize must run
 * first, since the other calls use the stored activity.
 */
package selritia.game.utils.b;

import android.app.Activity;
import android.content.Intent;

import com.pocketchange.android.PocketChange;

public final class PocketChangeHelper
{
	static Activity activity;
	static Intent pendingIntent;

	public static String apiKey  = "YOUR_POCKETCHANGE_API_KEY";

	public static void showPendingNotification()
	{
		activity.runOnUiThread(new PendingNotificationTask());
	}

	public static void initialize(final Activity activity)
	{
		PocketChangeHelper.activity = activity;

		PocketChange.initialize(activity, apiKey);
		// Drops any intent kept from an earlier session.
		pendingIntent = null;
	}

	public static void grantReward(final String rewardId)
	{
		activity.runOnUiThread(new GrantRewardTask(rewardId));
	}

	public static void openShop()
	{
		activity.runOnUiThread(new OpenShopTask());
	}
}
