// Stand-in for Google Mobile Ads' AdListener (ad services are not rebuilt, see README).
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
