// Stand-in for Google Mobile Ads' InitializationStatus (ad services are not rebuilt, see README).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
