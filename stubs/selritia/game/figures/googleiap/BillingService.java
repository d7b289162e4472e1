/* Stand-in for the billing service (outside code not available here): it never takes payment, so every purchase ends CANCELED. */
package selritia.game.figures.googleiap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BillingService
{
	Context context;

	public void setContext(final Context context)
	{
		this.context = context;
	}

	/** Answers unpaid: the observer gets CANCELED on the main thread. */
	public boolean requestPurchase(final String productId)
	{
		final Runnable cancel = new Runnable()
		{
			@Override
			public void run()
			{
				BillingRegistry.notifyPurchase(PurchaseState.CANCELED, productId);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			cancel.run();
		else
			new Handler(Looper.getMainLooper()).post(cancel);
		return true;
	}
}
