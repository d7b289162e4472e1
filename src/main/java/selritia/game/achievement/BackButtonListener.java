/*
 * Closes the achievement list screen when its back button is clicked.
 */
package selritia.game.achievement;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	
	final AchievementListView activity;
	
	BackButtonListener(AchievementListView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
	
}
