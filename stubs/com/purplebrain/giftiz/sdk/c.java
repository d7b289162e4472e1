/* Stand-in for the Giftiz rewards button SDK (outside code not available here): only the members this game calls. */
package com.purplebrain.giftiz.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class c
{
	/** The button was tapped: opens the Giftiz page and clears the badge. */
	public static void a(final Activity activity)
	{
		b_2.badge = false;
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.giftiz.com/")));
	}
}
