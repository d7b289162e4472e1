package selritia.game.figures;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences system and auxiliary routines.
 */
public final class Prefs
{

	/**
	 * One shared pair for all callers: only one edit at a time, and beginEdit replaces any edit
	 * not yet committed.
	 */
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;

	/**
	 * Writes synchronously and clears both fields. Without a prior beginEdit it does nothing.
	 */
	public static void commitEdit()
	{
		if(editor != null)
		{
		editor.commit();
		editor = null;
		preferences = null;
		}
	}
	
	public static void beginEdit(String name) {

		preferences = Control.instance.getSharedPreferences(
				name, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * The save methods need beginEdit first, since editor is null otherwise.
	 */
	public static void saveInt(String key, int value) {
		editor.putInt(key, value);
	}

	public static void saveString(String key, String value) {
		editor.putString(key, value);
	}

	public static void saveBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	/**
	 * The getters need openReadPrefs or beginEdit first; commitEdit and closePrefs set preferences
	 * back to null.
	 */
	public static int getInt(String name, int defVal) {
		return preferences.getInt(name, defVal);
	}

	public static String getString(String name, String defVal) {
		return preferences.getString(name, defVal);
	}

	public static void closePrefs() 
	{ 
		preferences = null;       
	} 

	public static void openReadPrefs(String name) 
	{ 
		preferences = Control.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
	} 

	public static boolean getBoolean(String name, boolean defVal) 
	{ 
		return preferences.getBoolean(name, defVal); 
	} 

	/**
	 *  If the program is running for the first time, we creates
	 * the "gameSettings" namespace and saves the "doneFirstTime" variable
	 * to true.
	 *
	 * @return true if this is the first time that the program is running
	 */
	public static boolean isFirstRun()
	{
		boolean doneFirstTime = false;

		openReadPrefs( "gameSettings");
		doneFirstTime = getBoolean("doneFirstTime", false);
		preferences = null;

		if (!doneFirstTime) {  // First time we run the progi
			beginEdit("gameSettings");         // Namespace creation
			saveBoolean("doneFirstTime", true);

			commitEdit();  // Stores "doneFirstTime" on the database
		}

		// doneFirstTime holds the stored flag, so this returns true only while that flag
		// was still false.
		return (doneFirstTime == false);
	}
}
