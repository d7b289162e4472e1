/*
 * Posted to the UI thread by showAchievementList to open the achievement list screen from the
 * activity stored by AchievementManager.init.
 */
package selritia.game.achievement;

import android.content.Intent;

final class OpenListRunnable implements Runnable {
	
	final AchievementManager manager;

	OpenListRunnable(AchievementManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		AchievementManager.activity.startActivity(new Intent(AchievementManager.activity, AchievementListView.class));
	}
	
}
