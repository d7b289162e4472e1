/* Stand-in for the Giftiz rewards button SDK (outside code not available here): whether a badge is shown. */
package com.purplebrain.giftiz.sdk.b;

import android.content.Context;

import com.purplebrain.giftiz.sdk.b_2;

public final class h
{
	public static boolean e(final Context context)
	{
		return b_2.badge;
	}
}
