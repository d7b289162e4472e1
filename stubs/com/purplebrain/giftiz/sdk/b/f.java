/* Stand-in for the Giftiz rewards button SDK (outside code not available here): the warning check; nothing here raises a warning. */
package com.purplebrain.giftiz.sdk.b;

import android.content.Context;

public final class f
{
	public static boolean a(final Context context)
	{
		return false;
	}
}
