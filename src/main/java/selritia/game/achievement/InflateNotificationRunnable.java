/*
 * Builds the notification view on the UI thread and pins it to the bottom-right corner over the
 * activity's existing content. It then hides the view until the first notification is shown.
 */
package selritia.game.achievement;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

final class InflateNotificationRunnable implements Runnable {
	
	private final Activity activity;
	
	final AchievementNotifier notifier;
	
	InflateNotificationRunnable(AchievementNotifier notifier, Activity activity) {
		this.notifier = notifier;
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.notifier.view = View.inflate(AchievementManager.getInstance().getAppContext(), ResourceHelper.getLayoutId("ba_notification"),
				null);
		RelativeLayout layout = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(this.notifier.view, params);
		// addContentView layers the wrapper on top of the current content instead of replacing it.
		this.activity.addContentView(layout, params);
		this.notifier.hide();
	}
	
}
