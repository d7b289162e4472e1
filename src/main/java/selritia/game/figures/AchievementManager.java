/*
 * Keeps fifteen achievements in step with the "BA_data" preferences store by wrapping the registry
 * class of the same simple name in selritia.game.achievement, which is why that class is always
 * written fully qualified. registerAll must run before anything else: it initializes the registry,
 * then reads each achievement's saved unlocked flag and progress and registers it. unlock and
 * showAchievementList only forward to the registry, and saveAll writes all fifteen states back
 * under the same keys. Adding an achievement means a loadAchievement line here and two matching
 * save lines in saveAll.
 */
package selritia.game.figures;

import selritia.game.achievement.Achievement;

public final class AchievementManager {
	
	static int unlockedCount = 0;
	
	public static void registerAll() {
		// The registry has to be initialized before loadAchievement calls getInstance on it.
		selritia.game.achievement.AchievementManager.init(Control.instance);
		
		// Every load below reads from this open store, so the loads must stay between this call
		// and closePrefs.
		Prefs.openReadPrefs("BA_data");
		loadAchievement("download_bolha", new Achievement(R.string.BA_DOWNLOAD_BOLHA , R.string.BA_DOWNLOAD_BOLHA_INFO));
		loadAchievement("download_errors", new Achievement(R.string.BA_DOWNLOAD_ERRORS  , R.string.BA_DOWNLOAD_ERRORS_INFO));
		loadAchievement("download_celebs", new Achievement(R.string.BA_DOWNLOAD_CELEBS , R.string.BA_DOWNLOAD_CELEBS_INFO));
		loadAchievement("download_memory", new Achievement(R.string.BA_DOWNLOAD_MEMORY , R.string.BA_DOWNLOAD_MEMORY_INFO));
		loadAchievement("download_hangman", new Achievement(R.string.BA_DOWNLOAD_HANGMAN ,  R.string.BA_DOWNLOAD_HANGMAN_INFO));
		loadAchievement("download_movie", new Achievement(R.string.BA_DOWNLOAD_MOVIES , R.string.BA_DOWNLOAD_MOVIES_INFO));
		loadAchievement("read_about", new Achievement(R.string.BA_READ_ABOUT  , R.string.BA_READ_ABOUT_INFO));
		loadAchievement("solve_page_10", new Achievement(R.string.BA_SOLVE_PAGE_10 , R.string.BA_SOLVE_PAGE_10_INFO));
		loadAchievement("solve_page_20", new Achievement(R.string.BA_SOLVE_PAGE_20 , R.string.BA_SOLVE_PAGE_20_INFO));
		loadAchievement("solve_page_50", new Achievement(R.string.BA_SOLVE_PAGE_50 , R.string.BA_SOLVE_PAGE_50_INFO));
		loadAchievement("solve_page_100", new Achievement(R.string.BA_SOLVE_PAGE_100 , R.string.BA_SOLVE_PAGE_100_INFO));
		loadAchievement("solve_page_150", new Achievement(R.string.BA_SOLVE_PAGE_150 , R.string.BA_SOLVE_PAGE_150_INFO));
		loadAchievement("solve_page_200", new Achievement(R.string.BA_SOLVE_PAGE_200 , R.string.BA_SOLVE_PAGE_200_INFO));
		loadAchievement("solve_page_300", new Achievement(R.string.BA_SOLVE_PAGE_300 , R.string.BA_SOLVE_PAGE_300_INFO));
		loadAchievement("solve_page_360", new Achievement(R.string.BA_SOLVE_PAGE_360 , R.string.BA_SOLVE_PAGE_360_INFO));
		Prefs.closePrefs();
	}
	
	/**
	 * This changes state in selritia.game.achievement.AchievementManager only; saveAll is what writes it to preferences.
	 */
	public static void unlock(String id) {
		selritia.game.achievement.AchievementManager.getInstance().unlock(id);		
	}
	
	/**
	 * Builds its keys from the id, so "solve_page_10" reads "solve_page_10_unlocked" and
	 * "solve_page_10_points"; saveAll has to write exactly these names.
	 */
	private static void loadAchievement(String id, Achievement ach) {
		selritia.game.achievement.AchievementManager manager = selritia.game.achievement.AchievementManager.getInstance();
		
		ach.unlocked = Prefs.getBoolean(id + "_unlocked", false);
		// A value of -1 marks a missing points entry, and then the progress set by the Achievement
		// constructor stays; a missing unlocked flag reads as false.
		int points = Prefs.getInt(id + "_points", -1);
		if ( points != -1 )
			ach.progress = points;
		// Registration comes last, so the registry receives the achievement with its saved state
		// already applied.
		manager.register(id, ach);		
	}
	
	/**
	 * Reads every achievement back from the registry by id, so it depends on registerAll having
	 * registered all fifteen; the unlocked flags are written first, then the progress values, all
	 * in one edit of the "BA_data" store.
	 */
	public static void saveAll() {
		selritia.game.achievement.AchievementManager manager = selritia.game.achievement.AchievementManager.getInstance();
		
		Prefs.beginEdit("BA_data");
			Prefs.saveBoolean("read_about_unlocked", manager.getAchievement("read_about").unlocked);
			Prefs.saveBoolean("download_bolha_unlocked", manager.getAchievement("download_bolha").unlocked);
			Prefs.saveBoolean("download_errors_unlocked", manager.getAchievement("download_errors").unlocked);
			Prefs.saveBoolean("download_celebs_unlocked", manager.getAchievement("download_celebs").unlocked);
			Prefs.saveBoolean("download_memory_unlocked", manager.getAchievement("download_memory").unlocked);
			Prefs.saveBoolean("download_hangman_unlocked", manager.getAchievement("download_hangman").unlocked);
			Prefs.saveBoolean("download_movie_unlocked", manager.getAchievement("download_movie").unlocked);
			Prefs.saveBoolean("solve_page_10_unlocked", manager.getAchievement("solve_page_10").unlocked);
			Prefs.saveBoolean("solve_page_20_unlocked", manager.getAchievement("solve_page_20").unlocked);
			Prefs.saveBoolean("solve_page_50_unlocked", manager.getAchievement("solve_page_50").unlocked);
			Prefs.saveBoolean("solve_page_100_unlocked", manager.getAchievement("solve_page_100").unlocked);
			Prefs.saveBoolean("solve_page_150_unlocked", manager.getAchievement("solve_page_150").unlocked);
			Prefs.saveBoolean("solve_page_200_unlocked", manager.getAchievement("solve_page_200").unlocked);
			Prefs.saveBoolean("solve_page_300_unlocked", manager.getAchievement("solve_page_300").unlocked);
			Prefs.saveBoolean("solve_page_360_unlocked", manager.getAchievement("solve_page_360").unlocked);
			// Progress is stored under the "_points" suffix; a progress of -1 would read back as
			// if nothing had been saved.
			Prefs.saveInt("read_about_points", manager.getAchievement("read_about").progress);
			Prefs.saveInt("download_bolha_points", manager.getAchievement("download_bolha").progress);
			Prefs.saveInt("download_errors_points", manager.getAchievement("download_errors").progress);
			Prefs.saveInt("download_celebs_points", manager.getAchievement("download_celebs").progress);
			Prefs.saveInt("download_memory_points", manager.getAchievement("download_memory").progress);
			Prefs.saveInt("download_hangman_points", manager.getAchievement("download_hangman").progress);
			Prefs.saveInt("download_movie_points", manager.getAchievement("download_movie").progress);
			Prefs.saveInt("solve_page_10_points", manager.getAchievement("solve_page_10").progress);
			Prefs.saveInt("solve_page_20_points", manager.getAchievement("solve_page_20").progress);
			Prefs.saveInt("solve_page_50_points", manager.getAchievement("solve_page_50").progress);
			Prefs.saveInt("solve_page_100_points", manager.getAchievement("solve_page_100").progress);
			Prefs.saveInt("solve_page_150_points", manager.getAchievement("solve_page_150").progress);
			Prefs.saveInt("solve_page_200_points", manager.getAchievement("solve_page_200").progress);
			Prefs.saveInt("solve_page_300_points", manager.getAchievement("solve_page_300").progress);
			Prefs.saveInt("solve_page_360_points", manager.getAchievement("solve_page_360").progress);
		Prefs.commitEdit();
	}
	
	/**
	 * Delegates to the registry, which holds the states loaded by registerAll and changed by
	 * unlock.
	 */
	public static void showAchievementList() {
		selritia.game.achievement.AchievementManager.getInstance().showAchievementList();
	}
}
