// Stand-in for Google Mobile Ads' AdSize (ad services are not rebuilt, see README).
package com.google.android.gms.ads;

public class AdSize {
}
