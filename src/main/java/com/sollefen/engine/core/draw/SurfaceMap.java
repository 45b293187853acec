/*
 * Holds a single bitmap for a surface map.
 */
package com.sollefen.engine.core.draw;

import android.graphics.Bitmap;

public class SurfaceMap {

	public Bitmap bitmap;

}
