/* Stand-in for the Giftiz rewards button SDK (outside code not available here): only the members this game calls. */
package com.purplebrain.giftiz.sdk;

import android.app.Activity;

public final class b_2
{
	/** Whether the button is offered, whether a completed mission waits, and whether the game is in front. */
	public static boolean visible = true;
	public static boolean badge;
	public static boolean resumed;

	/** The game's activity came to the front. */
	public static void a(final Activity activity)
	{
		resumed = true;
	}

	/** The game's activity went to the back. */
	public static void b(final Activity activity)
	{
		resumed = false;
	}

	/** A mission was completed: the button shows a badge. */
	public static void c(final Activity activity)
	{
		badge = true;
	}
}
