/*
 * Wraps a single interstitial ad that is requested on construction and again after every close, so
 * an ad is usually loaded when show is called. show runs the optional callback once the ad closes,
 * or at once when none is loaded.
 */
package com.sollefen.engine.boxelbot.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdiManager extends AdListener {

    public interface OnAdClose{
        void onAdClosed();
    }

    private final InterstitialAd mInterstitialAd;
    private OnAdClose mOnAdClose;

    public AdiManager(Context context, String idAdUnit){

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(idAdUnit);
        mInterstitialAd.setAdListener(this);

        requestNewInterstitial();

    }

    @Override
    public void onAdClosed() {
        requestNewInterstitial();

        if (mOnAdClose!=null){
            mOnAdClose.onAdClosed();
            // Cleared so each callback runs only once per show.
            mOnAdClose = null;
        }

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void show(OnAdClose onAdClose){
        this.mOnAdClose = onAdClose;

        // When no ad is loaded, the immediate onAdClosed call also starts another load request.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // No ad ready: run the close callback right away
            onAdClosed();
        }
    }

    public void show(){
        show(null);
    }

}
