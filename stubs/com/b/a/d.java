/* Stand-in for a Facebook sign-in SDK listener interface (outside code not available here): the game calls none of its members. */
package com.b.a;

public interface d
{
}
