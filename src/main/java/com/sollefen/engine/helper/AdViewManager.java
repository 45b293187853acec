/*
 * Wraps one banner AdView so that ads can be shown, hidden, paused and loaded under a hide flag
 * shared by every instance. The constructor builds the view, setUpView attaches it paused and
 * gone, and request either hides it or makes it visible and loads an ad. The Activity overloads
 * post the same work to the UI thread, and the lifecycle hooks forward to pause, resume and
 * destroy.
 */
package com.sollefen.engine.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdViewManager {
    public boolean testing = true;
    public static final String ID_DEFY = "0160760F01029016";
    public static final String ID_NEXUS = "0160760F01029016";
    public static final String ID_S3 = "4df1a38d0db35f45";
    private final String AD_UNIT_ID;
    protected AdView adView;
    /**
     * Static, so one call to setHideFlat affects every manager; while it is true, pause and resume
     * change nothing and request keeps the view gone.
     */
    public static boolean sHide = true;
    private boolean mPaused;

    public AdViewManager(Context ctx, String adUnitId, AdSize size) {
        this.AD_UNIT_ID = adUnitId;
        this.adView = new AdView(ctx);
        this.adView.setAdSize(size);
        this.adView.setAdUnitId(AD_UNIT_ID);
    }

    public void setUpView(LinearLayout view) {
        view.addView(adView);
        adView.pause();
        adView.setVisibility(View.GONE);
        // mPaused records that the view is paused, so request resumes it before loading and pause
        // skips a repeat.
        mPaused = true;
    }

    public static void setHideFlat(boolean hide) {
        sHide = hide;
    }

    public void request() {
        if (sHide) {
            adView.pause();
            adView.setVisibility(View.GONE);
        } else {
            if (mPaused) {
                resume();
            }
            final AdRequest adRequest;
            // testing starts as true, so requests mark the emulator and the listed device IDs as
            // test devices unless a caller sets it to false.
            if (testing) {
                adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice(ID_S3)
                        .addTestDevice(ID_NEXUS)
                        .build();
            } else {
                adRequest = new AdRequest.Builder()
                        .build();
            }
            adView.loadAd(adRequest);
        }
    }

    private void pause() {
        if (!sHide && !mPaused && adView != null) {
            adView.pause();
            adView.setVisibility(View.GONE);
            mPaused = true;
        }
    }

    private void resume() {
        if (!sHide && adView != null) {
            adView.setVisibility(View.VISIBLE);
            adView.resume();
            mPaused = false;
        }
    }

    public void onResume() {
        resume();
    }

    public void onPause() {
        pause();
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void request(Activity activity) {
        // The flag is checked before posting, and request checks it again when the post runs on
        // the UI thread.
        if (!sHide) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    request();
                }
            });
        }
    }

    public void pause(Activity activity) {
        if (!sHide) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            });
        }
    }

    public void resume(Activity activity) {
        if (!sHide) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resume();
                }
            });
        }
    }
}
