/*
 * Turns resource names into ids by looking them up in the app's own package, so layouts, strings,
 * drawables and view ids are resolved at run time. The Resources object and package name come from
 * AchievementManager's context on first use and are then cached.
 */
package selritia.game.utils.achievement;

import android.content.res.Resources;

public final class ResourceHelper
{
	private static Resources	resources;
	private static String		packageName;

	// resources getters
	public static int getLayoutId(final String res)
	{
		return getResourceId(res, "layout");
	}

	private static int getResourceId(final String res, final String type)
	{
		// Needs AchievementManager.init to have run, since getContext reads the manager's
		// activity.
		if (resources == null)
		{
			resources = AchievementManager.getContext().getResources();
		}

		if (packageName == null)
		{
			packageName = AchievementManager.getContext().getPackageName();
		}

		// Returns 0 when no resource of that type matches the name.
		return resources.getIdentifier(res, type, packageName);
	}

	public static int getStringId(final String res)
	{
		return getResourceId(res, "string");
	}

	public static int getDrawableId(final String res)
	{
		return getResourceId(res, "drawable");
	}

	public static int getViewId(final String res)
	{
		return getResourceId(res, "id");
	}
}
