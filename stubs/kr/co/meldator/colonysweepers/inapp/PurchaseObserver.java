// Stand-in for the in-app billing v2 observer (Google Play billing is not reachable here): receives the billing stand-in's answers on the handler's thread.
package kr.co.meldator.colonysweepers.inapp;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {

	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);

	void post(Runnable answer) {
		handler.post(answer);
	}
}
