/* Stand-in for the Facebook sign-in SDK listener registry (outside code not available here): it only stores the listeners. */
package com.b.a;

public final class b
{
	static c authListener;
	static d logoutListener;

	public static void a(final c listener)
	{
		authListener = listener;
	}

	public static void a(final d listener)
	{
		logoutListener = listener;
	}
}
