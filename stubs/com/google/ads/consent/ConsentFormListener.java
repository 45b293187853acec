// Stand-in for Google's consent SDK (consent services are not rebuilt, see README).
package com.google.ads.consent;

public abstract class ConsentFormListener {

	public void onConsentFormLoaded() {
	}

	public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
	}

	public void onConsentFormError(String reason) {
	}
}
