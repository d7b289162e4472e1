/*
 * Shows the on-screen popup for a completed achievement. showNotification must run first to fill
 * the title, info text and icon into the view. show then starts a 4.4-second animation set whose
 * listener, a HideNotificationTask built from this object, ends the display. hide takes the view
 * out of the layout. The view field must be non-null before any of these calls.
 */
package selritia.game.utils.achievement;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public final class AchievementNotification
{
	Activity activity;
	private View view;
	private int mode;

	public final void show()
	{
		AnimationSet anim;
		// Mode 2 fades in and out; every other mode value slides.
		if (mode == 2)
		{
			// fade in -> show -> fade out
			anim = new AnimationSet(true);
			AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
			a.setDuration(700);
			a.setFillAfter(true);

			// A zero-distance translate holds the view still from 700 to 3700 ms, so the fade-out
			// at 3700 ms runs after a three-second pause.
			TranslateAnimation b = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f);
			b.setDuration(3000);
			b.setStartOffset(700);
			b.setFillAfter(true);

			AlphaAnimation c = new AlphaAnimation(1.0f, 0.0f);
			c.setDuration(700);
			a.setFillAfter(true);
			// The three phases run 0–700, 700–3700 and 3700–4400 ms.
			c.setStartOffset(3700);
			c.setFillAfter(true);

			anim.addAnimation(a);
			anim.addAnimation(b);
			anim.addAnimation(c);
		}
		else
		{	
			// slide down -> show -> slide up
			anim = new AnimationSet(true);

			// Y moves from 50 times the view's own height offset to 0 over the first 700 ms.
			TranslateAnimation a = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 50.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f);
			a.setDuration(700);
			a.setFillAfter(true);

			TranslateAnimation b = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f);
			b.setDuration(3000);
			b.setStartOffset(700);
			b.setFillAfter(true);

			// Y moves from 0 back out to 50 times its own height, starting at 3700 ms.
			TranslateAnimation c = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 50.0f);
			c.setDuration(700);
			c.setStartOffset(3700);
			c.setFillAfter(true);

			anim.addAnimation(a);
			anim.addAnimation(b);
			anim.addAnimation(c);
		}

		// Receives the end of the whole set, which is when the popup gets hidden.
		anim.setAnimationListener(new HideNotificationTask(this));

		view.startAnimation(anim);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Must run on the UI thread. Ids above 0 set the icon; otherwise the default icon is set back.
	 */
	public final void showNotification(final AchievementInfo achievement)
	{
		final TextView title = (TextView) view.findViewById(ResourceHelper.getViewId("ba_notification_title"));
		try 
		{
			// getIdentifier yields 0 for a missing name and setText(0) throws, so the lower-case
			// string name is tried as a fallback.
			title.setText(ResourceHelper.getStringId("BA_CHALLENGE_COMPLETED"));
		}
		catch(Exception e)
		{
			title.setText(ResourceHelper.getStringId("ba_challenge_completed"));
		}
		((TextView) view.findViewById(ResourceHelper.getViewId("ba_notification_info"))).setText(
				achievement.title);

		// custom icon, if any, else the default one
		((ImageView) view.findViewById(ResourceHelper.getViewId("ba_notification_default_icon"))).setImageResource(
				achievement.iconResId > 0 ? achievement.iconResId : ResourceHelper.getDrawableId("ba_notification_default_icon"));
	}

	public final void hide()
	{
		// GONE also frees the view's layout space, unlike INVISIBLE.
		view.setVisibility(View.GONE);
	}
}
