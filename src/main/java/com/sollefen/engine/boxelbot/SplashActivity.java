/*
 * Shows a landscape, full-screen loading screen while ad consent is settled and the Mobile Ads SDK
 * starts, then hands over to MainActivity. onCreate sets up the view and asks for the consent
 * status. An unknown status for a request in the EEA or of unknown location opens the consent
 * form, while any other status or a failed update goes straight to initializeAds. The form's
 * closed and error callbacks also call initializeAds, whose completion listener starts
 * MainActivity and finishes this activity.
 */
package com.sollefen.engine.boxelbot;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends AppCompatActivity {

	/**
	 * Kept as a field so the loaded callback can call show on the same form.
	 */
	private ConsentForm form;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_splash);
        // Keeps the display awake while consent and ad startup run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        TextView textLoading = findViewById(R.id.splash_loading);
        Typeface typeFaceConsole = FontsOverride.getTypeFaceConsole(getApplicationContext());
        textLoading.setTypeface(typeFaceConsole);
        requestConsentInformation();

    }
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	    // Immersive flags are applied again whenever focus returns, since the system can clear
	    // them, for example after the consent form has held focus.
	    if (hasFocus) hideNavigation();
	}
    
    private void hideNavigation(){    
        
    	// IMMERSIVE_STICKY needs API 19 (KitKat), so older devices keep the default system bars.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		View decorView = getWindow().getDecorView();
    		int uiOptions = 
    				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    		decorView.setSystemUiVisibility(uiOptions);
    	}
    	
    }
    
    private void requestConsentInformation(){
        
        final ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        String[] publisherIds = {getString(R.string.publisher_id)};
        
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                boolean inEea = consentInformation.isRequestLocationInEeaOrUnknown();
                // Example: status UNKNOWN with inEea true shows the form; PERSONALIZED,
                // NON_PERSONALIZED, or UNKNOWN outside the EEA go straight to ad startup.
                if(consentStatus == ConsentStatus.UNKNOWN && inEea) setupConsentForm();
                else initializeAds();
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                
                // A failed consent lookup does not block startup; ads are initialized anyway.
                initializeAds();

            }
        });
        
    }
    
    private ConsentForm setupConsentForm() {
        
        URL privacyUrl = null;
        
        try {
            privacyUrl = new URL(getString(R.string.privacy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        
        // The form is assigned before load is called, so the field is already set when
        // onConsentFormLoaded runs.
        form = new ConsentForm.Builder(SplashActivity.this, privacyUrl)
            .withListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                    // Consent form loaded successfully.
                    form.show();
                }

                @Override
                public void onConsentFormClosed(
                        ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    // Consent form was closed.
                    initializeAds();
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                    initializeAds();
                }

            })
            .withPersonalizedAdsOption()
            .build();
        
        form.load();
        
        return form;

    }
	
	private void initializeAds(){

        // An empty request configuration is set before initialize, leaving the SDK defaults in
        // place.
        MobileAds.setRequestConfiguration(new 
                RequestConfiguration.Builder()
                .build()
        );
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                launchMainActivity();
            }
        });

    }
	
	private void launchMainActivity(){
		
		Intent main = new Intent(SplashActivity.this,MainActivity.class);
        startActivity(main);
        // finish removes the splash from the back stack, so Back in MainActivity does not return
        // here.
        finish();
        
	}
	
}
