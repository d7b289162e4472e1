package selritia.game.utils.achievement;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton worker: each wake-up takes at most one queued achievement, posts it to the UI thread,
 * then waits for the next signal.
 */
public final class AchievementManager implements Runnable
{
	private static AchievementManager instance;

	private AchievementManager(Activity activity)
	{
		instance = this;
		AchievementManager.activity = activity;
		achievements = new ArrayList<AchievementInfo>();
		pendingQueue = new ArrayList<AchievementInfo>();
	}

	public static void init(Activity activity)
	{
		if (instance == null)
		{
			new AchievementManager(activity);
		}
	}

	public static AchievementManager getInstance()
	{
		return instance;
	}

	private static Activity activity;

	public static Context getContext()
	{
		return activity.getApplicationContext();
	}

	private volatile boolean stopped = false;

	// True from posting a notification until its animation ends and signal() is called
	private boolean showing;

	AchievementNotification notification;

	private List<AchievementInfo> achievements;
	private List<AchievementInfo> pendingQueue;

	public final List<AchievementInfo> getAchievements()
	{
		return achievements;
	}

	/**
	 * Called when a notification's animation ends: wakes run() so it shows the next queued one.
	 */
	public final void signal()
	{
		synchronized (instance)
		{
			showing = false;
			notify();
		}
	}

	@Override
	public final void run()
	{
		while (!stopped)
		{
			// take an achievement from the queue if any and notify the user
			synchronized (instance)
			{
				// is there an available item?
				if (!showing && pendingQueue.size() > 0)
				{
					// Takes the oldest entry first, so notifications appear in queue order.
					final AchievementInfo info = pendingQueue.get(0);
					pendingQueue.remove(0);
					// Views may only be touched on the UI thread, so the display is posted there.
					showing = true;
					activity.runOnUiThread(new NotifyAchievementTask(this, info));
				}
			}

			// wait for the next signal, unless one came since the check above
			synchronized (instance)
			{
				try
				{
					if (showing || pendingQueue.isEmpty())
						wait();
				}
				catch (Exception e)
				{
				}
			}
		}
	}
}
