/*
 * Grants one unit of the named PocketChange reward when run; PocketChangeHelper posts it to the UI
 * thread.
 */
package selritia.game.utils.b;

import com.pocketchange.android.PocketChange;

final class GrantRewardTask implements Runnable
{
	private final String	rewardId;
	private final int		amount;

	GrantRewardTask(final String rewardId)
	{
		this.rewardId = rewardId;
		// Always one unit per grant.
		amount = 1;
	}

	@Override
	public final void run()
	{
		PocketChange.grantReward(rewardId, amount);
	}

} // end of class
