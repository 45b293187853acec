/*
 * Draws a black ring centred on the viewport whose stroke widens each update until it covers the
 * centre, then fills black; after outTransition it thins at double speed and calls the manager's
 * stop() at the minimum. inTransition needs the manager already set and enables its cached
 * background.
 */
package com.sollefen.engine.core.transitions;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sollefen.engine.core.draw.Screen;

public class TransitionFocusCircle extends Transition {
	
	private int mRadiusMin;
	private int mRadiusMax;
	private int mCurrentRadius;
	private int mDeltaRadius;	
	private int mNumberFrames;
	private boolean mFullIn;
	private int mXscreen;
	private int mYscreen;
	private Paint mPaint;
	private Paint mPaintInner;
	public TransitionFocusCircle() {
		int w = Screen.PORTVIEW_WIDTH / 2;
		int h = Screen.PORTVIEW_HEIGHT / 2;
		// Half the viewport diagonal, so a circle of this radius reaches every corner.
		mRadiusMax = (int)Math.sqrt( (w * w) + (h * h) );
		mRadiusMin = Screen.dp2gp(50);
		mNumberFrames = 10;
		mDeltaRadius = (mRadiusMax - mRadiusMin) / mNumberFrames; 
		mCurrentRadius = (mRadiusMax / 2);
		
		mXscreen = Screen.PORTVIEW_WIDTH / 2;
		mYscreen = Screen.PORTVIEW_HEIGHT / 2;
		mPaint = new Paint();
		mPaintInner = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setARGB(255, 0, 0, 0);
		mPaintInner.setAntiAlias(true);
		mPaintInner.setStyle(Paint.Style.STROKE);
		mPaintInner.setARGB(255, 0, 0, 0);
		mPaintInner.setStrokeWidth( Screen.dp2gp( 25 ) );
	}
	public void inTransition(){
		getManager().setEnableCache(true);
		mFullIn = false;
		isInTransition = true;
	}
	public void  outTransition(){
		getManager().setEnableCache(false);
		isInTransition = false;
		mFullIn = false;
	}
	public void update(){
		if(isInTransition){
			// Full dibuja un negro
			if(!mFullIn){
				mCurrentRadius += mDeltaRadius;
				// A stroke of width current spans radius max - current/2 to max + current/2, so
				// the hole closes when current/2 reaches max; with max 500, delta 45 and start 250
				// that takes 17 updates.
				if( (mCurrentRadius / 2) >=  mRadiusMax){
					mFullIn = true;
				}
			}
		}
		else{
			// Reduce el radio y detiene la transicion al llegar al minimo.
			mCurrentRadius -= mDeltaRadius + mDeltaRadius;
			if( (mCurrentRadius/2)<= mRadiusMin){
				getManager().stop();
			}
		}
	}
	public void draw(Canvas canvas) {
		if(mFullIn){
			canvas.drawColor( Color.BLACK );
		}
		mPaint.setStrokeWidth(mCurrentRadius);
		// Dibuja el circulo externo.
		canvas.drawCircle(mXscreen, mYscreen, mRadiusMax, mPaint);
		// Dibuja el interno
		canvas.drawCircle(mXscreen,mYscreen, mRadiusMax - (mCurrentRadius / 2), mPaintInner);
	}
}
