/* Stand-in for the billing service (outside code not available here): the purchase callback this game implements. */
package selritia.game.figures.googleiap;

public abstract class BillingObserver
{
	public abstract void onPurchaseUpdate(PurchaseState purchaseState, String message);
}
