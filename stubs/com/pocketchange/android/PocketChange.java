/* Stand-in for the PocketChange rewards SDK (outside code not available here): only the members this game calls. */
package com.pocketchange.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;

public final class PocketChange
{
	public static final String ACTION_REWARDS = "com.pocketchange.android.REWARDS";
	public static final String ACTION_SHOP = "com.pocketchange.android.SHOP";
	public static final String EXTRA_REWARD_IDS = "rewardIds";

	static Activity activity;
	static String apiKey;
	/** Total amount granted per reward id. */
	static final Map<String, Integer> granted = new HashMap<String, Integer>();
	/** Reward ids granted since the last pending notification was handed out. */
	static final ArrayList<String> pending = new ArrayList<String>();

	public static void initialize(final Activity activity, final String apiKey)
	{
		PocketChange.activity = activity;
		PocketChange.apiKey = apiKey;
	}

	public static void grantReward(final String rewardId, final int amount)
	{
		final Integer old = granted.get(rewardId);
		granted.put(rewardId, (old == null ? 0 : old) + amount);
		pending.add(rewardId);
	}

	public static void openShop()
	{
		activity.startActivity(new Intent(ACTION_SHOP));
	}

	/** An intent listing the rewards granted since the last call, or null when there are none. */
	public static Intent getPendingNotificationIntent()
	{
		if (pending.isEmpty())
			return null;
		final Intent intent = new Intent(ACTION_REWARDS);
		intent.putExtra(EXTRA_REWARD_IDS, pending.toArray(new String[0]));
		pending.clear();
		return intent;
	}
}
