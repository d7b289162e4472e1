/*
 * Shows a bottom-right popup for one unlocked achievement at a time. showAchievement fills its
 * texts and icon, and show runs an entry, hold and exit animation. When the animation ends,
 * AnimationEndListener hides the popup and wakes the manager's worker. The view is inflated later
 * by a task posted to the UI thread, so show and showAchievement need that task to have run, and
 * they must themselves run on the UI thread.
 */
package selritia.game.achievement;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public final class AchievementNotifier {
	
	Activity activity;
	
	/**
	 * Set by InflateNotificationRunnable, and null until that posted task has run.
	 */
	View view;
	
	private int state;
	
	private AchievementNotifier(Activity activity) {
		this.activity = activity;
		this.state = 1;
		activity.runOnUiThread(new InflateNotificationRunnable(this, activity));
	}

	public static AchievementNotifier create(Activity activity) {
		return new AchievementNotifier(activity);
	}
	
	public final void show() {
		AnimationSet s;
		if (this.state == 2) {
			s = new AnimationSet(true);
			AlphaAnimation a1 = new AlphaAnimation(0.0f, 1.0f);
			a1.setDuration(700);
			a1.setFillAfter(true);
			TranslateAnimation a2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
			a2.setDuration(3000);
			a2.setStartOffset(700);
			a2.setFillAfter(true);
			AlphaAnimation a3 = new AlphaAnimation(1.0f, 0.0f);
			a1.setDuration(700);
			a1.setFillAfter(true);
			a3.setStartOffset(3700);
			a3.setFillAfter(true);
			s.addAnimation(a1);
			s.addAnimation(a2);
			s.addAnimation(a3);
		} else {
			// Slides in from 50 view heights below over 700 ms, holds for 3000 ms, then slides
			// back down over 700 ms. The whole set ends at 700 + 3000 + 700 = 4400 ms.
			s = new AnimationSet(true);
			TranslateAnimation a1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 50, TranslateAnimation.RELATIVE_TO_SELF, 0);
			a1.setDuration(700);
			a1.setFillAfter(true);
			TranslateAnimation a2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
			a2.setDuration(3000);
			a2.setStartOffset(700);
			a2.setFillAfter(true);
			TranslateAnimation a3 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
					50);
			a3.setDuration(700);
			a3.setStartOffset(3700);
			a3.setFillAfter(true);
			s.addAnimation(a1);
			s.addAnimation(a2);
			s.addAnimation(a3);
		}
		// The listener fires when the whole set ends, and that is what lets the next queued
		// achievement be shown.
		s.setAnimationListener(new AnimationEndListener(this));
		this.view.startAnimation(s);
		// Made visible here because InflateNotificationRunnable and hide leave the view GONE.
		this.view.setVisibility(View.VISIBLE);
	}

	public final void showAchievement(Achievement achievement) {
		TextView title = (TextView) view.findViewById(ResourceHelper.getViewId("ba_notification_title"));
		// The title is always the same completed-challenge string; only the info line names the
		// achievement.
		title.setText(this.activity.getString(ResourceHelper.getStringId("BA_CHALLENGE_COMPLETED")));
		TextView info = (TextView) this.view.findViewById(ResourceHelper.getViewId("ba_notification_info"));
		info.setText(this.activity.getString(achievement.nameResId));
		// A positive ID sets the icon; -1 sets the default one back, replacing an earlier custom icon.
		ImageView imageView = (ImageView) view.findViewById(ResourceHelper.getViewId("ba_notification_default_icon"));
		imageView.setImageResource(achievement.iconResId > 0 ? achievement.iconResId : ResourceHelper.getDrawableId("ba_notification_default_icon"));
	}

	public final void hide() {
		this.view.setVisibility(View.GONE);
	}
	
}
