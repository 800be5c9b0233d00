// Stand-in for the in-app billing v2 service (Google Play billing is not reachable here): every purchase request is answered unpaid (RESULT_BILLING_UNAVAILABLE), so nothing is granted; only test code may set paid.
package kr.co.meldator.colonysweepers.inapp;

import android.content.Context;

public class BillingService {

	/**
	 * Only tests set this. When set, a request is answered RESULT_OK and then PURCHASED.
	 */
	static boolean paid = false;

	public static class RequestPurchase {
	}

	public static class RestoreTransactions {
	}

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The answer reaches the registered observer after this returns.
	 */
	public boolean requestPurchase(String productId, String developerPayload) {
		RequestPurchase request = new RequestPurchase();
		if (!paid) {
			ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE);
			return true;
		}
		ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_OK);
		ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, productId, System.currentTimeMillis(), developerPayload);
		return true;
	}
}
