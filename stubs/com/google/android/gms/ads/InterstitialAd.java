// Stand-in for Google Mobile Ads' InterstitialAd (ad services are not rebuilt, see README):
// an ad "loads" at once with no network, and "shows" by closing at once, so the game goes on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest request) {
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		if (mAdListener != null)
			mAdListener.onAdClosed();
	}
}
