package com.sollefen.engine.io.menu;

import android.view.MotionEvent;

import com.sollefen.engine.core.draw.Screen;

/**
 * Evento MototionEvent reescalado
 *
 */
public class MotionEventZoom {
	private MotionEvent mEvent;
	
	public MotionEventZoom(MotionEvent mEvent){
		this.mEvent = mEvent;
	}

    /**
     * Devuelve el X registrado en la imagen real
     */
    public float getX() {
        return mEvent.getX() * Screen.SCREEN_X_ZOOM;
    }

    /**
     * Devuelve el Y registrado en la imagen real
     */
    public float getY() {
        return mEvent.getY() * Screen.SCREEN_Y_ZOOM;
    }

    /**
     * Devuelve el Action registrado en el evento real
     */
    public int getAction() {
        // Raw action, pointer index bits included. Callers mask it with ACTION_MASK.
        return mEvent.getAction();
    }
    /**
     * Devuelve el número de punteros activados
     */
    public int getPointerCount() {
    	return mEvent.getPointerCount();
    }
    
    public int getPointerId(int index) {
        return mEvent.getPointerId(index);
    }

    /**
     * Devuelve el X registrado en el MotionEvent
     */
    public float getX(int pointerIndex) {
        return mEvent.getX(pointerIndex) * Screen.SCREEN_X_ZOOM;
    }

    /**
     * Devuelve el Y registrado en el MotionEvent
     */
    public float getY(int pointerIndex) {
        return mEvent.getY(pointerIndex) * Screen.SCREEN_Y_ZOOM;
    }
}
