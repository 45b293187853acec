/*
 * A plain SurfaceView subclass whose three constructors only pass their arguments on to
 * SurfaceView.
 */
package com.sollefen.engine.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Vista donde el {@link LoopThread} dibuja el juego.
 */
public class GameSurfaceView extends SurfaceView {

	public GameSurfaceView(Context context) {
		super(context);
	}

	/**
	 * Android uses this constructor when it inflates the view from a layout XML file, with attrs
	 * holding that file's attributes.
	 */
	public GameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
