/*
 * Runs on the UI thread and loads one achievement into the manager's notification, then starts its
 * display animation.
 */
package selritia.game.utils.achievement;

final class NotifyAchievementTask implements Runnable
{
	private final AchievementInfo achievement;
	final AchievementManager	owner;

	NotifyAchievementTask(final AchievementManager owner, final AchievementInfo info)
	{
		this.owner = owner;
		achievement = info;
	}

	@Override
	public final void run()
	{
		// The content is filled before show, so the animation's first frame already shows the new
		// achievement.
		owner.notification.showNotification(achievement);
		owner.notification.show();
	}

} // end of class
