// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (ad services are not rebuilt, see README).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

	void onInitializationComplete(InitializationStatus initializationStatus);
}
