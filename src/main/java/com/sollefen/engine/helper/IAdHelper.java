/*
 * Holds an enable switch, which is false until setEnable is called, an ad unit id and an
 * impression counter, and creates a fresh interstitial on each load call only while enabled. shot
 * shows the current ad if it has finished loading and counts the impression; shotAndLoad does that
 * and then starts loading a replacement. While disabled, load does nothing and both show methods
 * return false, though hasInterstitial still reports an ad loaded earlier.
 */
package com.sollefen.engine.helper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class IAdHelper {

	////////////////////////////////////////////////////////////////////////////////////////
	// MEMBERS.
	////////////////////////////////////////////////////////////////////////////////////////

	private InterstitialAd mInterstitialAd;
	private String mIAdUnitId;
	private boolean mEnable;
	/**
	 * Counts shows made through shot; setImpresions can overwrite it.
	 */
	private int mImpressions;

	//////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS.
	//////////////////////////////////////////////////////////////////////////////////////////

	public IAdHelper(String IAdUnitId) {
		mIAdUnitId = IAdUnitId;
		mImpressions = 0;
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS.
	//////////////////////////////////////////////////////////////////////////////////////////

	public void load(Context context, AdListener adListener) {
		if (mEnable) {
			// Each call replaces the previous ad object, so an earlier loaded but unshown ad is
			// dropped.
			mInterstitialAd = new InterstitialAd(context);
			mInterstitialAd.setAdUnitId(mIAdUnitId);
			if (adListener != null) {
				mInterstitialAd.setAdListener(adListener);
			}
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("4df1a38d0db35f45").build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	public void load(Context context) {
		load(context, null);
	}

	public boolean shotAndLoad(Context context) {
		if (!mEnable) {
			return false;
		} else {
			// Shows before loading because load replaces mInterstitialAd; reversed, this would try
			// the new, not yet loaded ad and return false.
			boolean result = shot();
			load(context);
			return result;
		}
	}

	public boolean shot() {
		if (!mEnable) {
			return false;
		} else {
			boolean shot = false;
			// Null until the first load made while enabled.
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
				mImpressions++;
				shot = true;
			}
			return shot;
		}
	}

	public boolean hasInterstitial() {
		return mInterstitialAd != null && mInterstitialAd.isLoaded();
	}

	public void setEnable(boolean enable) {
		mEnable = enable;
	}

	public int getImpresions() {
		return mImpressions;
	}

	public void setImpresions(int mImpresions) {
		this.mImpressions = mImpresions;
	}
}
