/*
 * Posted to the UI thread after a notification animation ends, to set the notification view GONE.
 */
package selritia.game.achievement;

final class HideNotificationRunnable implements Runnable {
	
	final AnimationEndListener listener;
	
	HideNotificationRunnable(AnimationEndListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.notifier.hide();
	}
	
}
