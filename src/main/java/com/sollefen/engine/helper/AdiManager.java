/*
 * Wraps one Google Mobile Ads interstitial: it loads an ad on construction and again each time one
 * is closed, and lets callers show it with an optional one-shot callback. The manager is the ad's
 * own listener, so a close both starts the next load and fires the pending callback. If no ad is
 * loaded when show is called, the callback runs at once, so callers can continue their flow inside
 * it either way.
 */
package com.sollefen.engine.helper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdiManager extends AdListener {
	
	public interface OnAdClose {
		public void onAdClosed();
	}

	////////////////////////////////////////////////////////////////////////////////////////
	// MEMBERS.
	////////////////////////////////////////////////////////////////////////////////////////
	
	private final InterstitialAd mInterstitialAd;
	/**
	 * Callback for the current show call; cleared once it fires, so it runs at most once per show.
	 */
	private OnAdClose mOnAdClose;
	
	//////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS.
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public AdiManager(Context context, String uniId) {
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdUnitId(uniId);
		// Registering this instance routes the ad's close event into onAdClosed below.
		mInterstitialAd.setAdListener(this);
		
		requestNewInterstitial();
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	// ADLISTENER METHODS.
	//////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onAdClosed() {
		// Reloads before notifying, so a new ad is already loading for the next show.
		requestNewInterstitial();
		if (mOnAdClose != null) {
			mOnAdClose.onAdClosed();
			mOnAdClose = null;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS.
	//////////////////////////////////////////////////////////////////////////////////////////

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
	
	public void show(OnAdClose listener) {
		mOnAdClose = listener;
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			// No ad ready: the callback is run right away, as if the ad had been shown and closed.
			if (mOnAdClose != null) {
				mOnAdClose.onAdClosed();
			}			
			mOnAdClose = null;
		}
	}
	
	public void show() {
		show(null);
	}
	
}
