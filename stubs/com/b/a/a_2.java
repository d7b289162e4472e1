/* Stand-in for the Facebook sign-in SDK session (outside code not available here): it only stores what it is given. */
package com.b.a;

public final class a_2
{
	final String appId;
	String token;
	long expires;

	public a_2(final String appId)
	{
		this.appId = appId;
	}

	public void a(final String token)
	{
		this.token = token;
	}

	public void a(final long expires)
	{
		this.expires = expires;
	}

	/** Whether a token is held. */
	public boolean a()
	{
		return token != null;
	}
}
