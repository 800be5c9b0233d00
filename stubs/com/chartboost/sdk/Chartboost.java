// Stand-in for the Chartboost interstitial SDK (no ad service here): showing an interstitial only logs it under the tag "Chartboost".
package com.chartboost.sdk;

import android.util.Log;

public final class Chartboost {

	private Chartboost() {
	}

	public static void showInterstitial() {
		Log.i("Chartboost", "interstitial shown");
	}
}
