/*
 * Keeps a back reference to a FacebookHelper, whose constructor registers this object under both
 * implemented interfaces.
 */
package selritia.game.figures;

final class FacebookCallbacks implements com.b.a.c, com.b.a.d {

	final FacebookHelper owner;

	FacebookCallbacks(FacebookHelper owner)
	{
		this.owner = owner;
	}

}
