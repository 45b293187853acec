// Stand-in for Google's consent SDK (consent services are not rebuilt, see README).
package com.google.ads.consent;

public enum ConsentStatus {
	UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
