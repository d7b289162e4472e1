package selritia.game.utils.achievement;

import android.view.animation.Animation;

// hides the notification when its animation ends and wakes the worker for the next one

final class HideNotificationTask implements Animation.AnimationListener
{
	final AchievementNotification	notification;

	HideNotificationTask(final AchievementNotification notification)
	{
		this.notification = notification;
	}

	@Override
	public final void onAnimationEnd(final Animation animation)
	{
		notification.activity.runOnUiThread(new HideNotificationRunnable(this));
		AchievementManager.getInstance().signal();
	}

	@Override
	public final void onAnimationRepeat(final Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(final Animation animation)
	{
	}

} //end of class
