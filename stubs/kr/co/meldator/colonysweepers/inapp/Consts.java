// Stand-in for the in-app billing v2 constants (Google Play billing is not reachable here): the purchase states and response codes the billing stand-in reports.
package kr.co.meldator.colonysweepers.inapp;

public class Consts {

	public enum PurchaseState {
		PURCHASED,
	}

	public enum ResponseCode {
		RESULT_OK,
		RESULT_BILLING_UNAVAILABLE,
	}
}
