/*
 * Handles one in-app purchase for the game's cash items. On creation the activity reads the int
 * extra "itemValue" from its Intent and posts it to its own Handler. The Handler maps values 54 to
 * 58 onto the five SKUs and asks BillingService to buy that one. The observer registered with
 * ResponseHandler closes the activity when the request gets a non-OK response, or when any
 * purchase state change arrives. Before closing on a PURCHASED state, it grants the item.
 * itemValue does two jobs: it is the message code, and it is the key used to look up the granted
 * item.
 */
package kr.co.meldator.colonysweepers.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.util.CSItemAdder;

/**
 * 상품 구매를 위한 처리 및 팝업이다.
 *
 */
public class PurchaseActivity extends Activity implements InAppable {

	// 캐쉬 아이템의 sku값
	private static final String CASH_0 = "cash_0";
	private static final String CASH_1 = "cash_1";
	private static final String CASH_2 = "cash_2";
	private static final String CASH_3 = "cash_3";
	private static final String CASH_4 = "cash_4";
	
	private Handler _handler;
	private CSPurchaseObserver _purchaseObserver;
	private BillingService _billingService;
	
	/**
	 * Defaults to 0 when the extra is absent; 0 matches no case in the handler, so no purchase is
	 * requested.
	 */
	int itemValue = 0;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase);
		
		// 핸들러 생성
		_handler = new Handler() {
			public void handleMessage(Message msg) {
				Log.i("TRACE", "message:"+msg.what);
				switch(msg.what) {
				case 54:
					_billingService.requestPurchase(CASH_0, null);
					break;
				case 55:
					_billingService.requestPurchase(CASH_1, null);
					break;
				case 56:
					_billingService.requestPurchase(CASH_2, null);
					break;
				case 57:
					_billingService.requestPurchase(CASH_3, null);
					break;
				case 58:
					_billingService.requestPurchase(CASH_4, null);
					break;
				default:
					break;
				}
			}
		};
		
		_purchaseObserver = new CSPurchaseObserver(this, _handler);
		_billingService = new BillingService();
		_billingService.setContext(this);

		// Registered before the purchase message is handled, so this observer is in place to
		// receive the request's responses.
		ResponseHandler.register(_purchaseObserver);
		
		itemValue = getIntent().getIntExtra("itemValue", 0);
		
		// The message is queued on the main looper, so the purchase request is made after onCreate
		// returns.
		Message msg = _handler.obtainMessage();
		msg.what = itemValue;
		_handler.sendMessage(msg);
	}
	
	private class CSPurchaseObserver extends PurchaseObserver {

		public CSPurchaseObserver(Activity activity, Handler handler) {
			super(activity, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
				int quantity, long purchaseTime, String developerPayload) {
			// The activity closes on every state change, but only a PURCHASED state grants the
			// item.
			if(Consts.PurchaseState.PURCHASED == purchaseState) {
				test();
			}
			finish();
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			// An OK response leaves the activity open until the purchase state change arrives.
			if(Consts.ResponseCode.RESULT_OK != responseCode) {
				finish();
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
		}

	}

	public void test() {
		// Uses the same itemValue that chose the SKU (54 to 58) as the key into CSObjectManager.
		CSItemAdder.purchaseItem(CSObjectManager.getInsetance().getItem(itemValue));
	}
	
	@Override
	public void purchaseItem(int value) {
	}
}
