package selritia.game.achievement;

/**
 * Fills in and animates the notifier for one achievement; must run on the UI thread.
 */
final class ShowAchievementRunnable implements Runnable {
	
	final AchievementManager manager;
	
	private final Achievement achievement;

	ShowAchievementRunnable(AchievementManager manager, Achievement achievement) {
		this.manager = manager;
		this.achievement = achievement;
	}

	@Override
	public final void run() {
		// GUI invoke should be safe at this point (inside runOnUiThread)
		this.manager.notifier.showAchievement(this.achievement);
		this.manager.notifier.show();
	}
	
}
