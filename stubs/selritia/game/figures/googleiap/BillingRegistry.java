/* Stand-in for the billing service (outside code not available here): holds the one registered observer. */
package selritia.game.figures.googleiap;

public final class BillingRegistry
{
	static BillingObserver observer;

	public static void register(final BillingObserver billingObserver)
	{
		observer = billingObserver;
	}

	public static void unregister()
	{
		observer = null;
	}

	/** Passes a purchase result to the registered observer, if any. */
	public static void notifyPurchase(final PurchaseState state, final String message)
	{
		final BillingObserver o = observer;
		if (o != null)
			o.onPurchaseUpdate(state, message);
	}
}
