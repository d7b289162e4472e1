/* Stand-in for the Giftiz rewards button SDK (outside code not available here): the button statuses this game reads. */
package com.purplebrain.giftiz.sdk;

public enum f
{
	ButtonInvisible, ButtonWarning, ButtonBadge, ButtonNaked
}
