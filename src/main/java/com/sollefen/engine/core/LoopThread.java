/*
 * Runs the game's frame loop on its own thread: each pass waits for the next time step, optionally
 * updates the game, and draws the game, a transition or both onto the surface holder's canvas
 * before posting it. Other threads steer it through volatile flags. setRunGameLoop starts it
 * already locked and unlockLoop lets frames run. lockLoop and buildCache set a request flag and
 * busy-wait for the loop to acknowledge it. While a RecorderHelper is attached, each posted frame
 * is also redrawn into a new cache bitmap and handed to the recorder, and step times feed a
 * per-second fps estimate and a running average.
 */
package com.sollefen.engine.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.helper.TestHelper;

public class LoopThread extends Thread {
	public static final String TAG = "LoopThread";
	/**
	 * Copied once from Engine.isDebug when the class loads; debugText draws only while it is true.
	 */
	public static boolean isDebug = Engine.isDebug;
	private Canvas mCanvas = null;

	private TestHelper  mTestHelper = new TestHelper(this, TAG);	

	Engine mEngine;
	private GameSurfaceView mGameSurfaceView;
	
	private long mLastTime;
	private long mCurrentTime;
	private long mStepTime;
	private volatile boolean mRunGameLoop;
	private volatile boolean mRunTransition;
	private volatile boolean mDrawGame;
	private volatile boolean mUpdateGame;
	Paint mPaint;
	/**
	 * Handshake pair: mLock is the request set by other threads and mLocked is the loop's
	 * acknowledgement; run spins without drawing while mLock is true.
	 */
	private volatile boolean mLock;
	private volatile boolean mLocked;
	/**
	 * False until the first unlockCanvas call; the shown code only ever sets it to true.
	 */
	private boolean mUnLock;
	/**
	 * Count of consecutive failed passes, reset by every pass that reaches the end of the try
	 * block.
	 */
	private int mExceptions;
	
	private boolean mRec;
	private boolean mRecording;
	private RecorderHelper mRecorder;
	
	private Canvas mChCanvas;
	private Bitmap mCache;
	/**
	 * mBuiltCache is the request to render a cache bitmap; mHasCache is the loop's signal that the
	 * request was handled, even when allocation failed.
	 */
	private volatile boolean mBuiltCache;
	private volatile boolean mHasCache;
	
	private long mProfileTime;
	private int mProfileFrames;
	private long mFps;
	private long mFpsEverage;
	private int mSamples;
	
	private boolean mJumpDraw;
	private static final long PROFILE_SAMPLE_TIME = 1000;

	//-------------------------------------
	// LoopThread(...) ---------------------
	//-------------------------------------
	/**
	 * Constructor, establece valores iniciales para el motor loop.
	 * 
	 * @param engine Motor del juego
	 */
	public LoopThread(Engine engine) {
		mTestHelper.setDebug(isDebug);
		mTestHelper.setLogDebug("LoopThread(Engine engine)");

		//---- Inicializando configuracion por default
		mGameSurfaceView = engine.getGameSurfaceView();
		// Fixes the surface buffer to the viewport size, so drawing coordinates are in
		// Screen.PORTVIEW units whatever the view's real size.
		mGameSurfaceView.getHolder().setFixedSize(Screen.PORTVIEW_WIDTH, 
				Screen.PORTVIEW_HEIGHT);
		mEngine = engine;
		mLastTime = System.currentTimeMillis();
		mRunGameLoop = false;
		mRunTransition = false;
		mDrawGame = false;
		mUpdateGame = false;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(Screen.dp2gp(20));
		mPaint.setARGB(255, 255, 0, 0);
		
		mChCanvas = null;
		mCache = null;
		mBuiltCache = false;
		mHasCache = false;
		
		mProfileTime = 0;
		mProfileFrames = 0;
		mFpsEverage = 0;
		mSamples = 0;
	}
		
	//-------------------------------------
	// metodo setRunGameLoop() ---------------------
	//-------------------------------------
	/**
	 * Ejecuta el ciclo loop
	 */
	public void setRunGameLoop(boolean value) {
		mTestHelper.setLogDebug("setRunGameLoop:" + value);
		/* limpiamos flags */
		mRunTransition = false;
		mDrawGame = false;
		mUpdateGame = false;
		/* Enviamos solicitud para bloquear y marcamos que
		 * aun no se confirma el bloqueo */
		mLock = true;
		// Starting with mLock set means the loop idles until unlockLoop is called, and updating
		// and drawing stay off until their setters enable them.
		mLocked = false;
		/* Iniciamos ciclo */
		mRunGameLoop = value;
		
		// A Thread can be started only once, so a second call with true fails; false only lets a
		// running loop leave at its next check.
		if (value){
			start();
		}
			
		
	}

	//-------------------------------------
	// metodo setRunTransition() ---------------------
	//-------------------------------------
	/**
	 * Ejecuta transiciones
	 *            
	 */
	public void setRunTransition(boolean value) {
		mTestHelper.setLogDebug("setRunTransition:" + value);
		mRunTransition = value;
	}
	
	//-------------------------------------
	// setMaxPriority() ---------------------
	//-------------------------------------
	/**
	 * Eleva la prioridad del thread del loop
	 */
	public void setMaxPriority(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			// Nice value -20 is the most favourable on Android's scale and applies to the calling
			// thread, which is why run calls this from the loop thread.
			android.os.Process.setThreadPriority(-20);
		}
	}
	
	//-------------------------------------
	// run() ---------------------
	//-------------------------------------
	@Override
	public void run() {
		setMaxPriority();
		// Thread.run does nothing here, because no Runnable was passed to the superclass
		// constructor.
		super.run();
		while (mRunGameLoop) {
			try {
				// While locked the loop spins and keeps confirming, so it never locks or posts a
				// canvas while the surface is being changed.
				if(mLock){
					/* Esto genera una confirmacion para evitar que se despierte el
					 * thread mientras se elimina el canvas. el unlockAndPost y el cambio
					 * de superficie genera conflictos */
					mLocked = true;
					continue;
				}
				/* Pulsamos el tiempo mediante el stepDelay */
				stepDelay(); 
				/* En caso de solicitarse cache de imagen se construye y se reinicia
				 * el bucle */
				if(mBuiltCache){
					drawCache();
					continue;
				}
				
				/* Actualizamos el juego de ser necesario */
				if(mUpdateGame) mEngine.getUpdateEngine().update();
				/* Dibujamos el juego */
				if(mDrawGame || mRunTransition){
					// Transition only: advance and draw the transition. Game only: draw unless
					// mJumpDraw is set, which stepDelay clears each pass. Both: draw the game,
					// then overlay the transition.
					if(!mDrawGame && mRunTransition){
						mEngine.getTransitionsManager().update();
						mCanvas = unlockCanvas();
						drawTransition(mCanvas);
					}else if(mDrawGame && !mRunTransition && !mJumpDraw){
						mCanvas = unlockCanvas();
						drawGame(mCanvas);
					}else if(mDrawGame && mRunTransition){
						mEngine.getTransitionsManager().update();
						mCanvas = unlockCanvas();
						drawGame(mCanvas);
						drawTransition(mCanvas);
					}

					// mCanvas is null when unlockCanvas returned null or lockCanvas had no surface
					// to give; then nothing is posted.
					if(mCanvas!= null){
						
						if(mRecording){
							// The REC counter is drawn on mCanvas before posting, so it shows on
							// screen but not in recorded images.
							drawText(
									"REC: " + mRecorder.getCurrenFrame() + "/" + mRecorder.getMaxFrames(),
									Screen.PORTVIEW_WIDTH / 4,
									Screen.dp2gp(50));
						}
						
						mGameSurfaceView.getHolder().unlockCanvasAndPost(mCanvas);
						mCanvas = null;
						
						// Recording renders the game a second time into a fresh bitmap after the
						// post, so each recorded image repeats the state just shown.
						if(mRecording){
							drawCache();
							recordCache();
						}
						
					}
				} else {
					// A pass with nothing to draw skips the reset of mExceptions.
					continue;
				}
				mExceptions = 0;
			} catch(Throwable ex){
				
				// Reporting starts only after more than 10 failures in a row; each further failing
				// pass reports again until one pass succeeds.
				mExceptions++;
				
				try {
					// A canvas left locked by the failed pass is posted so the holder can be
					// locked again on the next pass.
					if (mCanvas != null) {
						mGameSurfaceView.getHolder().unlockCanvasAndPost(mCanvas);
						mCanvas = null;
					}
				} catch (Throwable ex2) {
					mTestHelper.setLogWarnning("Exception loop ex");
				}
				if (mTestHelper != null)mTestHelper.setLogWarnning("Exception loop");
				if (mExceptions > 10) {
					mTestHelper.setLogException("Error loop", ex);
					mEngine.getTester().notifyOnCatchError(ex, "Error loop");
					mEngine.reportError(ex, Engine.LABEL_ERROR_LOOP);
				}
			}
		}
	}

	//-------------------------------------
	// stepDelay() ---------------------
	//-------------------------------------
	/**
	 * Espera al menos 15 ms desde el ultimo paso y fija el paso de la fisica
	 * (maximo 40 ms).
	 */
	public void stepDelay() {
		mJumpDraw = false;
		
		// Busy-waits without sleeping until at least 15 ms have passed since the previous step,
		// which limits the loop to about 66 passes per second.
		do{
			mCurrentTime  = System.currentTimeMillis();
			mStepTime =  mCurrentTime - mLastTime;
		}while (mStepTime < 15);
		// The fps estimate gets the unclamped delta.
		filterFrameRate(mStepTime);
		
		// Example: a 55 ms gap passes 55 to filterFrameRate but gives physics a 40 ms step (0.04
		// s), so a long stall slows simulated time instead of making one large jump.
		if (mStepTime > 40) mStepTime = 40;
		float secs = (float) mStepTime / 1000.0f;
		PhysicsEngine.setTimeStep(secs);
		
		mLastTime  = mCurrentTime;

	}
	
	//-------------------------------------
	// filterFrameRate() ---------------------
	//-------------------------------------
	/**
	 * @param deltaTime
	 */
	public void filterFrameRate(long deltaTime){
		// Accumulates step times; once more than PROFILE_SAMPLE_TIME ms have gathered, fps becomes
		// 1000 over the mean frame time. Example: 60 frames totalling 1020 ms give 17 ms per frame
		// and fps 58 after integer division. Deltas from stepDelay are at least 15 ms, so that
		// mean is never zero.
		mProfileTime += deltaTime;
		mProfileFrames++;
		
		/* Calculo de Fps */
        long dt = PROFILE_SAMPLE_TIME;
        if (mProfileTime > dt){
        	long timePerFrames = (mProfileTime / mProfileFrames);
 
        	mProfileTime = 0;
        	mProfileFrames = 0;
        	mFps = 1000 / timePerFrames;
        	mSamples++;
        	mFpsEverage += mFps;
        }
	}
	
	
	//-------------------------------------
	// unlockCanvas(...) ---------------------
	//-------------------------------------
	/**
	 * @return
	 */
	private Canvas unlockCanvas(){
		// The first call returns null without locking and sets mUnLock, so the first drawing pass
		// posts nothing; each later call locks the holder's canvas.
		if(mUnLock){
			mUnLock = true;
			return  mGameSurfaceView.getHolder().lockCanvas();
		} else {
			mUnLock = true;
			return null;
		}
	}

	//-------------------------------------
	// drawGame(...) ---------------------
	//-------------------------------------
	/**
	 * @param canvas
	 */
	private void drawGame(Canvas canvas){
		if (canvas != null){
			mEngine.getDrawManager().draw(canvas);
			
			// drawText writes to mCanvas, not the canvas parameter; during drawCache mCanvas is
			// null, so cached images carry no fps or builder text.
			debugText("fps:" + mFps, Screen.PORTVIEW_WIDTH / 4 + Screen.dp2gp(120), Screen.dp2gp(20));
			// While objects are being built, the text from getFileBuilder is shown at the top
			// centre.
			if(ObjectsManager.getStatus() == ObjectsManager.BUILDING){
				drawText(mEngine.getMainLauncher().getFileBuilder(), Screen.PORTVIEW_WIDTH / 2, Screen.dp2gp(20));
			}
			
		}
	}
	
	//-------------------------------------
	// drawTransition(...) ---------------------
	//-------------------------------------
	/**
	 * @param canvas
	 */
	private void drawTransition(Canvas canvas){
		if (canvas != null){
			mEngine.getTransitionsManager().draw(canvas);			
			// Debug only: shows the transition frame counter near the bottom right.
			debugText("Transicion frame #: " + mEngine.getTransitionsManager().getCounter(), 
					Screen.PORTVIEW_WIDTH * 2 / 3, Screen.PORTVIEW_HEIGHT - Screen.dp2gp(50));
		}
	}
	
	//-------------------------------------
	// drawCache() ---------------------
	//-------------------------------------
	/**
	 * Dibuja el juego en un bitmap de cache.
	 */
	private void drawCache(){
		// Allocates a new view-sized ARGB_8888 bitmap on every call; if allocation or drawing
		// throws, mCache and mChCanvas are cleared.
		ResourcesHelper.callGC();
		try{
			mCache = Bitmap.createBitmap(mGameSurfaceView.getWidth(), mGameSurfaceView.getHeight(), Bitmap.Config.ARGB_8888);
			mChCanvas = new Canvas(mCache);
			drawGame(mChCanvas);
		} catch (Exception e){
			mCache = null;
			mChCanvas = null;
			ResourcesHelper.callGC();			
		}
		// Set even after a failure so buildCache stops waiting; callers must check getCache for
		// null.
		mHasCache = true;
		mBuiltCache = false;
	}
	
	
	//-------------------------------------
	// recordCache() ---------------------
	//-------------------------------------
	/**
	 * Envia la cache al grabador y la libera al terminar la grabacion.
	 */
	private void recordCache(){
		// When drawCache failed there is no bitmap, so that frame is not passed to the recorder.
		if(mCache == null){
			return;
		}
		
		mRecorder.rec(mCache);	
		
		// When the frame limit is reached, RecorderHelper.rec calls finish, which calls stopRec
		// and clears mRecording; this branch then drops the recorder and frees the cache in the
		// same pass.
		if(!mRecording) {
			mRec = false;
			mRecorder = null;
			destroyCache();
		}
	}
	
	//-------------------------------------
	// drawText(...) ---------------------
	//-------------------------------------
	/**
	 * @param text
	 * @param x
	 * @param y
	 */
	private void drawText(String text, int x, int y){
		if(mCanvas == null) return;		
		mCanvas.drawText(text, x, y, mPaint);
	}
	
	//-------------------------------------
	// debugText(...) ---------------------
	//-------------------------------------
	/**
	 * @param text
	 * @param x
	 * @param y
	 */
	private void debugText(String text, int x, int y){
		if(!isDebug) return;
		drawText(text,x,y);
	}


	//-------------------------------------
	// getFrameRate() ---------------------
	//-------------------------------------
	/**
	 *
	 * @return
	 */
	public long getFrameRate(){
		return mFps;
	}

	//-------------------------------------
	// lockLoop() ---------------------
	//-------------------------------------
	/**
	 * Solicita bloquear el loop y espera su confirmacion (maximo 500 ms).
	 */
	public void lockLoop(){
		// Without a live loop nothing would acknowledge the request, so it returns at once.
		if(!isAlive()) return;
		long time = System.currentTimeMillis();
		mLocked = false;
		mLock = true;
		boolean timeOut = false;
		// Busy-waits on the caller's thread; after 500 ms it returns even without acknowledgement,
		// so the loop may still be inside a frame.
		while(!mLocked && !timeOut){
			if((System.currentTimeMillis() - time) > 500){
				timeOut =  true;
			}
		}
	}
	
	//-------------------------------------
	// unlockLoop() ---------------------
	//-------------------------------------
	public void unlockLoop(){
		mLock = false;
		mLocked = false;
	}

	//-------------------------------------
	// isDrawGame() ---------------------
	//-------------------------------------
	public boolean isDrawGame() { return mDrawGame;}
	public void setDrawGame(boolean drawGame) { mDrawGame = drawGame;}
	
	//-------------------------------------
	// isUpdateGame() ---------------------
	//-------------------------------------
	public boolean isUpdateGame() { return mUpdateGame;}
	public void setUpdateGame(boolean updateGame) { mUpdateGame = updateGame;}
	
	//-------------------------------------
	// buildCache() ---------------------
	//-------------------------------------
	/**
	 * Solicita construir la cache y espera a que este lista (maximo 5000 ms).
	 */
	public void buildCache(){
		long time = System.currentTimeMillis();
		// A request already pending is not repeated, and the caller returns at once without
		// waiting.
		if(mBuiltCache)return;
		mHasCache = false;
		mBuiltCache = true;
		boolean timeOut = false;
		// Only the loop thread sets mHasCache, after stepDelay and only while unlocked; otherwise
		// this spins for the full 5000 ms.
		while(!mHasCache && !timeOut){
			if((System.currentTimeMillis() - time) > 5000){
				timeOut =  true;
			}
		}
	}
	
	//-------------------------------------
	// getCache() ---------------------
	//-------------------------------------
	/**
	 * @return
	 */
	public Bitmap getCache(){
		return  mCache;
	}
	
	//-------------------------------------
	// destroyCache() ---------------------
	//-------------------------------------
	public void destroyCache(){
		// Recycles the bitmap's pixels and clears both cache flags so a later buildCache starts
		// fresh.
		if(mCache != null){
			mCache.recycle();
		}
		mChCanvas = null;
		mHasCache = false;
		mBuiltCache = false;
		Runtime.getRuntime().gc();
	}
	
	//-------------------------------------
	// isRecording() ---------------------
	//-------------------------------------
	/**
	 * @return
	 */
	public boolean isRecording(){
		return mRecording;
	}
	
	//-------------------------------------
	// starRec(...) ---------------------
	//-------------------------------------
	/**
	 * @param recorder
	 */
	protected void starRec(RecorderHelper recorder){
		if(recorder == null){
			return;
		}
		
		mRecorder = recorder;
		// From the next posted frame on, run redraws the game into the cache and passes it to this
		// recorder.
		mRecording = true;
		mRec = true;
	}
	
	//-------------------------------------
	// stopRec() ---------------------
	//-------------------------------------
	protected void stopRec(){
		
		// Only clears the flag, which stops the per-frame cache render; mRecorder is released only
		// inside recordCache.
		mRecording = false;
	}
	
	public void resetProfileFpsEverage(){
		mFpsEverage = 0;
		mSamples = 0;
	}
	
	/**
	 * Mean of the per-second fps samples taken since the last reset.
	 */
	public float getProfileFpsEverage(){
		return (float)mFpsEverage / mSamples;
	}

}
