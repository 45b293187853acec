// Stand-in for Google's consent SDK (consent services are not rebuilt, see README): the form
// loads at once and, once shown, closes with the consent still unknown.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {

	private final ConsentFormListener mListener;

	private ConsentForm(Builder builder) {
		mListener = builder.mListener;
	}

	public void load() {
		mListener.onConsentFormLoaded();
	}

	public void show() {
		mListener.onConsentFormClosed(ConsentStatus.UNKNOWN, false);
	}

	public static class Builder {

		private ConsentFormListener mListener;

		public Builder(Context context, URL privacyUrl) {
		}

		public Builder withListener(ConsentFormListener listener) {
			mListener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption() {
			return this;
		}

		public ConsentForm build() {
			return new ConsentForm(this);
		}
	}
}
