// Stand-in for Google Mobile Ads' RequestConfiguration (ad services are not rebuilt, see README).
package com.google.android.gms.ads;

public class RequestConfiguration {

	public static class Builder {

		public RequestConfiguration build() {
			return new RequestConfiguration();
		}
	}
}
