/*
 * Connects an Android activity and its GameSurfaceView to one Engine, turning surface callbacks
 * and lifecycle calls into engine setup, restart and stop. setGameSurfaceView must run before the
 * surface appears, because it registers this object as the holder callback and touch listener.
 * surfaceCreated builds the engine on first use, starting it on the UI thread, or restarts the
 * existing one. onStop and surfaceDestroyed stop it, and mStoped keeps the engine's onStop to at
 * most once per setup. hasSurfaceCreated lets onRestart repeat the setup only while a surface
 * exists.
 */
package com.sollefen.engine.core;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.sollefen.engine.boxelbot.MainActivity;
import com.sollefen.engine.helper.TestHelper;

/**
 * Objects: BaseGame.java
 * - {@link #BaseGame(Activity)}
 */
public class BaseGame implements
        SurfaceHolder.Callback,
        View.OnTouchListener {

    /*
     *  DEBUG AND ERROR ----------------------------------------------------------------------------
     */
    public static final String TAG = "MainActivity";
    /**
     * Read from MainActivity.isDebug when each instance is built, so a later change to that static
     * does not reach an existing BaseGame.
     */
    private boolean isDebug = MainActivity.isDebug;

    /*
     *  FIELDS -------------------------------------------------------------------------------------
     */
    /*
     * BASE
     * ---------------------------------------------------------------------------------------------
     */
    /**
     * BASE
     * Rerefencia a la actividad UIThread,
     * actividad principal del juego.
     */
    private Activity mActivity;
    /**
     * BASE
     * Referencia a la surface view donde se dibuja
     * el loop del juego.
     */
    private GameSurfaceView mGameView;
    /**
     * BASE
     * Otorga control sobre el loop del juego.
     */
    private Engine mGameEngine;
    /**
     * STATUS
     * Cuando se llama el metodo {@link #surfaceCreated(SurfaceHolder)}
     * esta se actualiza a true y permite realizar {@link #setUpGameEngine()} cada vez
     * que se llame onRestart. Se actualiza a false en el método
     * {@link #surfaceDestroyed(SurfaceHolder)}.
     */
    private boolean hasSurfaceCreated;
    /**
     * Validación cuando se llama el metodo {@link #onStop()}.
     */
    private boolean mStoped;

    /*
     * TEMP
     * ---------------------------------------------------------------------------------------------
     */
    /**
     * Ayudara depurar la app.
     */
    private TestHelper mTestHelper;

    /*
     * CONSTRUCTOR
     * ---------------------------------------------------------------------------------------------
     */

    public BaseGame(Activity activity) {
        mActivity = activity;
        hasSurfaceCreated = false;
        // TEST HELPER
        mTestHelper = new TestHelper(this, TAG);
        mTestHelper.setDebug(isDebug);
        mTestHelper.setLogDebug("BaseGame(Activity activity)");
        // Starts true so an onStop or surfaceDestroyed that arrives before any engine setup skips
        // the engine stop.
        mStoped = true;
    }

    public void setGameSurfaceView(GameSurfaceView gsv) {
        mGameView = gsv;
        // A newly attached view has not reported surfaceCreated yet, so setup must wait for that
        // callback.
        hasSurfaceCreated = false;
        // From here on, surfaceCreated and surfaceDestroyed of this view drive engine setup and
        // stop.
        mGameView.getHolder().addCallback(this);
        mGameView.setOnTouchListener(this);
    }

    public void onRestart(boolean initialize) {
        // With initialize true the reference is dropped, so the setUpGameEngine call below builds
        // a new Engine instead of restarting the old one.
        if (initialize) mGameEngine = null;
        // Without a live surface nothing happens now; setup then runs on the next surfaceCreated.
        if (hasSurfaceCreated) {
            mTestHelper.setLogDebug("setUpGame onReStart()");
            setUpGameEngine();
        }
    }

    public void onStart() {
        mTestHelper.setLogDebug("onStart()");
    }

    public void onStop() {
        mTestHelper.setLogDebug("onStop()");
        // Only a running engine is stopped; the flag makes a second onStop, or a later
        // surfaceDestroyed, skip the engine call.
        if (!mStoped) {
            if (mGameEngine != null) {
                mTestHelper.setLogDebug("stopping by onStop()");
                mGameEngine.onStop();
            }
            mStoped = true;
        }
    }

    public Engine getGameEngine() {
        return mGameEngine;
    }

	/*
     * ACTIVITY LIFE CYCLE
	 * ---------------------------------------------------------------------------------------------
	 */

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mTestHelper.setLogDebug("surfaceCreated(SurfaceHolder holder)");
        // Set before setup so that an onRestart after this point knows a surface is available.
        hasSurfaceCreated = true;
        mTestHelper.setLogDebug("surfaceCreated");
        setUpGameEngine();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        mTestHelper.setLogDebug("surfaceChanged()");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mTestHelper.setLogDebug("surfaceDestroyed(SurfaceHolder holder)");
        // Same guard as onStop, so whichever of onStop or surfaceDestroyed comes first stops the
        // engine and the other skips it.
        if (!mStoped) {
            if (mGameEngine != null) {
                mTestHelper.setLogDebug("stopping by surfacedestroyed");
                mGameEngine.onStop();
            }
            mStoped = true;
        }
        // Cleared after stopping, so onRestart will not set up the engine again until a new
        // surface is created.
        hasSurfaceCreated = false;
    }

	/*
     * GESTOS
	 * ---------------------------------------------------------------------------------------------
	 */

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Hands the raw event to the engine's menu list; returning true claims the whole gesture,
        // so its later move and up events also reach this listener.
        mGameEngine.onTouchScreenEvent(event);
        return true;
    }

	/*
     *  MAIN METHODS - ----------------------------------------------------------------------------
	 */

    private void setUpGameEngine() {
        // First setup builds and starts a new Engine; later setups restart the one already loaded.
        if (mGameEngine == null) {
            mTestHelper.setLogDebug("Crenado Engine...");
            mGameEngine = new Engine(mActivity);
            mTestHelper.setLogDebug("Engine creado...");
            // Engine.onStart is posted to the UI thread; there it creates the loop thread and
            // starts loading on a background thread.
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mGameEngine.onStart(mGameView);
                }
            });
        } else {
            mTestHelper.setLogDebug("Reiniciando el engine...");
            // Restart reuses the loaded engine: it reloads sounds, makes a new loop thread and
            // resumes drawing and updating.
            mGameEngine.onRestart(mGameView);
        }
        // Marks the engine as running, so the next onStop or surfaceDestroyed will stop it.
        mStoped = false;
    }

    public void onDestroy() {
        if (mGameEngine != null) {
            // After this the reference is cleared, so any later setup constructs a fresh Engine.
            mGameEngine.onDestroy();
            mGameEngine = null;
        }
    }
}
