/* Stand-in for the Giftiz rewards button SDK (outside code not available here): its log call. */
package com.purplebrain.giftiz.sdk.b;

import android.content.Context;
import android.util.Log;

public final class e
{
	public static void a(final Context context, final String message)
	{
		Log.d("Giftiz", message);
	}
}
