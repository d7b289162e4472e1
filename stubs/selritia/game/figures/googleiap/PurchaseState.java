/* Stand-in for the billing service (outside code not available here): the purchase states this game reads. */
package selritia.game.figures.googleiap;

public enum PurchaseState
{
	PURCHASED, CANCELED, REFUNDED
}
