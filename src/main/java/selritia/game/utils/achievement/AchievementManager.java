package selritia.game.utils.achievement;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Singleton worker: each wake-up takes at most one queued achievement, posts it to the UI thread,
 * then waits for the next signal.
 */
public final class AchievementManager implements Runnable
{
	private static AchievementManager instance;

	public static AchievementManager getInstance()
	{
		return instance;
	}

	private static Activity activity;

	public static Context getContext()
	{
		return activity.getApplicationContext();
	}

	private volatile boolean running = false;

	AchievementNotification notification;

	private List<AchievementInfo> achievements;
	private List<AchievementInfo> pendingQueue;

	public final List<AchievementInfo> getAchievements()
	{
		return achievements;
	}

	/**
	 * Wakes run() so it checks the queue again.
	 */
	public final void signal()
	{
		synchronized (instance)
		{
			notify();
		}
	}

	@Override
	public final void run()
	{
		while (!running)
		{
			// take an achievement from the queue if any and notify the user
			synchronized (instance)
			{
				// is there an available item?
				if (pendingQueue.size() > 0)
				{
					// Takes the oldest entry first, so notifications appear in queue order.
					final AchievementInfo info = pendingQueue.get(0);
					pendingQueue.remove(0);
					// Views may only be touched on the UI thread, so the display is posted there.
					activity.runOnUiThread(new NotifyAchievementTask(this, info));
				}
			}

			// wait for the next signal
			synchronized (instance)
			{
				try
				{
					wait();
				}
				catch (Exception e)
				{
				}
			}
		}
	}
}
