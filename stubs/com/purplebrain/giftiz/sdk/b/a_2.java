/* Stand-in for the Giftiz rewards button SDK (outside code not available here): whether the button is shown. */
package com.purplebrain.giftiz.sdk.b;

import com.purplebrain.giftiz.sdk.b_2;

public final class a_2
{
	public static boolean a()
	{
		return b_2.visible;
	}
}
