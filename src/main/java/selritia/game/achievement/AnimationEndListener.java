/*
 * Reacts to the end of a notification animation: it posts the hide to the UI thread and lets
 * AchievementManager's worker post the next pending achievement.
 */
package selritia.game.achievement;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

	final AchievementNotifier notifier;

	AnimationEndListener(AchievementNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.notifier.activity.runOnUiThread(new HideNotificationRunnable(this));
		AchievementManager.getInstance().wakeWorker();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
