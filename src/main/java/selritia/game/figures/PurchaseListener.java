/*
 * Handles each purchase update by calling Control.logPurchaseResult, then acting on the state.
 * PURCHASED enables premium, CANCELED shows the new-game dialog and REFUNDED disables premium; any
 * other state changes nothing.
 */
package selritia.game.figures;

import selritia.game.figures.googleiap.BillingObserver;
import selritia.game.figures.googleiap.PurchaseState;

final class PurchaseListener extends BillingObserver {

	@Override
	public final void onPurchaseUpdate(final PurchaseState purchaseState, final String message) {
		if (message == null) {
			purchaseState.toString();

			Control.logPurchaseResult();
		} else {
			final String result = purchaseState + "\n\t" + message;

			Control.logPurchaseResult();
		}

		if (purchaseState == PurchaseState.PURCHASED) {
			GameUtils.enablePremium();
		} else if(purchaseState == PurchaseState.CANCELED) {
			GameUtils.showNewGameDialog();
		} else if(purchaseState == PurchaseState.REFUNDED) {
			GameUtils.disablePremium();
		}
	}


}
