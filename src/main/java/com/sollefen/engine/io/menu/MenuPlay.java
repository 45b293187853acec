/*
 * Button menu with a pause button at index 1 and a record button at index 2. Pausing is a flag
 * that draw turns into an engine pause, while resuming runs the engine at once. Recording goes
 * through a RecorderHelper, which calls onRecFinish when done.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Canvas;

import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.RecorderHelper;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.sprite.SpritePhysics;

public class MenuPlay extends MenuButton implements RecorderHelper.OnRecFinish{

	private final static int BUTTON_PAUSE = 1;//para pausar o seguir jugando
	private final static int BUTTON_REC = 2;//para grabar o parar de grabar	
	private boolean mPauseGame = false;//debe pausarse el juego==menú
	private RecorderHelper mRecorder;
	private boolean mRec;	
	private boolean mFinished;
	
	public MenuPlay(MenuInterface menuHandler) {
		super(menuHandler);
		mRec=false;
	}
	
	public MenuPlay(MenuResources resources) {
		super(resources);
		
	}
	/**
	 * Sets only the flag and the bitmaps; the engine is paused on the next draw, and again on
	 * every draw while the flag stays set.
	 */
	public void setPauseGame(int normal,int down){
		getButton(BUTTON_PAUSE).setBitmaps(ImageResources.getBitmap(normal), ImageResources.getBitmap(down));
		mPauseGame = true;
	}
	public void setRunGame(int normal,int down){
		getButton(BUTTON_PAUSE).setBitmaps(ImageResources.getBitmap(normal), ImageResources.getBitmap(down));
		mPauseGame = false;
		SpritePhysics.getObjectsManager().getEngine().run();
	}
	public void startRec(int pause_game,int normal,int down){
		Engine engine = SpritePhysics.getObjectsManager().getEngine();
		getButton(BUTTON_REC).setBitmaps(ImageResources.getBitmap(normal), ImageResources.getBitmap(down));
		mRecorder = new RecorderHelper(engine);
		mRecorder.setOnRecFinish(this);
		mRecorder.play(pause_game);
		mRec = true;
		mFinished = false;
	}
	public void stopRec(int normal,int down) {
		// Skips stop when recording has already ended by itself, since onRecFinish sets mFinished.
		if(mRec&&!mFinished){
			mRecorder.stop();
		}
		getButton(BUTTON_REC).setBitmaps(ImageResources.getBitmap(normal), ImageResources.getBitmap(down));
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(mPauseGame){
			SpritePhysics.getObjectsManager().getEngine().pause();
		}
	}
	public boolean isPauseGame(){
		return mPauseGame;
	}
	public boolean isRec(){
		return mRec;
	}

	@Override
	public void onRecFinish(RecorderHelper recorder) {
		mFinished = true;
		// The handler hears this as a record button click while isRec still returns true and
		// mFinished is already set, so a stopRec from the handler will not stop the recorder
		// again.
		getMenuInterface().onClick(this, BUTTON_REC);
		mRec = false;
		mRecorder = null;
	}

}
