package selritia.game.achievement;

import android.content.res.Resources;

/**
 * Looks up resource IDs by name at run time in the application's own package.
 */
public final class ResourceHelper {

	private static Resources resources;
	private static String packageName;

	/**
	 * Get the resource id for a specified layout name
	 * 
	 * @param name
	 *            layout name
	 * @return integer id
	 */
	public static int getLayoutId(final String name) {
		return getResourceId(name, "layout");
	}

	/**
	 * Private resource method to get a resource
	 * 
	 * @param name
	 *            The name of the resource
	 * @param defType
	 *            The type of resource
	 * @return integer id
	 */
	private static int getResourceId(final String name, final String defType) {
		// Resources and package name are cached on first use; AchievementManager must be
		// initialized before any lookup.
		if (resources == null) {
			resources = AchievementManager.getInstance().getAppContext().getResources();
		}
		if(packageName == null){
			packageName = AchievementManager.getInstance().getAppContext().getPackageName();
		}
		// getIdentifier returns 0 when no resource has that name and type.
		return resources.getIdentifier(name, defType, packageName);
	}
	
	public static int getStringId(final String name) {
		return getResourceId(name, "string");
	}

	/**
	 * Get the resource id for a specified drawable name
	 * 
	 * @param name
	 *            The name of the resource
	 * @return integer id
	 */
	public static int getDrawableId(final String name) {
		return getResourceId(name, "drawable");
	}

	/**
	 * Get the resource id for a specified id name
	 * 
	 * @param name
	 *            The name of the resource
	 * @return integer id
	 */
	public static int getViewId(final String name) {
		return getResourceId(name, "id");
	}

}
