// Stand-in for Google's consent SDK (consent services are not rebuilt, see README): with no
// network the user's location and consent are unknown, so the caller shows the consent form.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation();
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
	}

	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}
}
