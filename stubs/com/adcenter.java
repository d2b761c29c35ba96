/*
 * Stand-in for the ad SDK's adcenter class (an ad service, not rebuilt): it shows no ads and
 * only lets the project's calls run.
 */
package com;

import android.app.Activity;

public class adcenter {
	public static void initAdCenter(Activity activity) {
	}

	public static void AddBanner() {
	}

	public static void ShowInterstitialAdCount(int count) {
	}
}
