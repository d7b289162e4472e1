/*
 * Plain mutable record of one achievement's resource ids, unlock flag and progress.
 */
package selritia.game.utils.achievement;

public final class AchievementInfo
{
	public int title;
	public int info;
	public int iconResId;
	public boolean unlocked;
	public int progress;
	public int target;
}
