/*
 * Runnable that hides the notification reached through its owning task at the moment it runs.
 */
package selritia.game.utils.achievement;

// hides the notification

final class HideNotificationRunnable implements Runnable
{
	final HideNotificationTask	owner;

	HideNotificationRunnable(final HideNotificationTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.notification.hide();
	}

} //end of class
