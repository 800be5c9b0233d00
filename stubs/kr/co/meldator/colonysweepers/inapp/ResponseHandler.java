// Stand-in for the in-app billing v2 response handler (Google Play billing is not reachable here): hands the billing stand-in's answers to the registered observer.
package kr.co.meldator.colonysweepers.inapp;

public class ResponseHandler {

	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}

	static synchronized void responseCodeReceived(final BillingService.RequestPurchase request, final Consts.ResponseCode responseCode) {
		final PurchaseObserver target = observer;
		if (target != null) {
			target.post(new Runnable() {
				@Override
				public void run() {
					target.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	static synchronized void purchaseResponse(final Consts.PurchaseState purchaseState, final String productId, final long purchaseTime, final String developerPayload) {
		final PurchaseObserver target = observer;
		if (target != null) {
			target.post(new Runnable() {
				@Override
				public void run() {
					target.onPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload);
				}
			});
		}
	}
}
