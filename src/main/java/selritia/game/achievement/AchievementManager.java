package selritia.game.achievement;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton registry of achievements, plus a worker thread that posts unlock notifications one at
 * a time.
 */
public final class AchievementManager implements Runnable {

	private static AchievementManager instance;

	static Activity activity;
	
	/**
	 * When set, the worker loop ends.
	 */
	private volatile boolean stopped;

	/**
	 * True from posting a notification until its animation ends and wakeWorker is called.
	 */
	private boolean showing;

	/**
	 * Invoked in order to show the notification on screen.
	 */
	AchievementNotifier notifier;
	
	/**
	 * Achievements unlocked by the player whose notification has not been shown yet.
	 */
	private List<Achievement> pending;
	
	/**
	 * All registered achievements, in registration order.
	 */
	private List<Achievement> achievements;
	
	/**
	 * This map provides a unique (String) ID to each of the registered achievements, so when unlocking the engine doesnt need to search for
	 * the right object on the (list).
	 */
	private Map<String, Achievement> achievementMap;
	
	private AchievementManager(Activity activity) {
		super();
		AchievementManager.instance = this;
		AchievementManager.activity = activity;
		this.notifier = AchievementNotifier.create(AchievementManager.activity);
		this.pending = new ArrayList<Achievement>();
		this.achievements = new ArrayList<Achievement>();
		this.achievementMap = new HashMap<String, Achievement>();
		new Thread(this).start();
	}
	
	public static AchievementManager getInstance() {
		return instance;
	}
	
	public static void init(Activity activity) {
		if (instance == null) {
			new AchievementManager(activity);
		}
	}
	
	public static Context getAppContext() {
		return activity.getApplicationContext();
	}
	
	public final Achievement getAchievement(String id) {
		return this.achievementMap.get(id);
	}
	public final void register(String id, Achievement achievement) {
		// A duplicate ID is ignored; the first achievement registered under it stays.
		if (!this.achievementMap.containsKey(id)) {
			// add to map
			this.achievementMap.put(id, achievement);
			
			// add to list
			achievements.add(achievement);
		}
	}

	/**
	 * Registers progress for the achievement with the given ID. If the progress reaches the maximum progress of the achievement, it is
	 * unlocked and its notification is queued, once.
	 * 
	 * @param id
	 */
	public final void unlock(String id) {
		Achievement achievement = this.achievementMap.get(id);
		if (achievement != null) {
			// The large step reaches any maxProgress up to 1,000,000 in one call; progress is then
			// clamped to the maximum.
			achievement.progress += 1000000;
			if (achievement.progress >= achievement.maxProgress) {
				achievement.progress = achievement.maxProgress;
				// The unlocked flag ensures an achievement's notification is queued only once.
				if(!achievement.unlocked){
					achievement.unlocked = true;
					// Locks on the same object the worker waits on, so this notify wakes it.
					synchronized (instance) {// synchronize access to pending list accross all threads
						this.pending.add(achievement);
						this.notify();
					}
				}
			}
		}
	}
	
	public final void showAchievementList() {
		activity.runOnUiThread(new OpenListRunnable(this));
	}

	public final List<Achievement> getAchievements() {
		return achievements;
	}

	public final void wakeWorker() {
		synchronized (instance) {
			this.showing = false;
			this.notify();
		}
	}

	@Override
	public final void run() {
		while (!stopped) {
			Achievement target = null;
			synchronized (instance) {
				// take the next pending achievement, if any, once the last one has been shown
				if (!this.showing && this.pending.size() > 0) {
					target = this.pending.get(0);
					this.pending.remove(0);
					this.showing = true;
					activity.runOnUiThread(new ShowAchievementRunnable(this, target));
				}
			}
			synchronized (instance) {
				try {
					// Woken by unlock or by wakeWorker after a notification finishes; neither is
					// missed, since both change what is checked here under the same lock.
					if (this.showing || this.pending.isEmpty())
						this.wait();
				} catch (Exception e) {
				}
			}
		}
	}
	
}
