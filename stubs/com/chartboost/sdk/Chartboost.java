// Stand-in for the Chartboost interstitial SDK, which no registry here serves: it shows no ads and
// only lets the app's calls run.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static Chartboost shared;

	protected Chartboost() {
	}

	public static synchronized Chartboost sharedChartboost() {
		if (shared == null) {
			shared = new Chartboost();
		}
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void startSession() {
	}

	public void showInterstitial() {
	}
}
