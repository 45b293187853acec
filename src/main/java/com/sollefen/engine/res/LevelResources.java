/*
 * Extends ImageResources with level-screen art: a background bitmap, lock and unlock button images
 * and an animated background set, all filled by the subclass's decodeResource during construction.
 */
package com.sollefen.engine.res;

import android.graphics.Bitmap;

import com.sollefen.engine.helper.ResourcesHelper;

public abstract class LevelResources extends ImageResources {
	public Bitmap bmp_background;
	public int N;
	public Bitmap bmp_lock;
	public Bitmap[] bmp_unlock;
	public Bitmap bmp_unlock_press;
	public ImageResources background;

	public abstract void decodeResource();
	
	public final void decodeResourceButton(int size, Integer bmp_lock_index, Integer[] bmp_unlock_array_index, Integer press_bt_index) {
		// N is taken from size, not from the length of the unlock array.
		this.N = size;
		this.bmp_lock = getBitmap(bmp_lock_index);
		this.bmp_unlock = decodeBmpArrayOf(bmp_unlock_array_index);
		this.bmp_unlock_press = getBitmap(press_bt_index);
	}
	
	public void decodeResourceBackground(Integer background_png) {
		// Recycles the previous background before decoding the next one, so this can be called
		// again to swap backgrounds.
		if(this.bmp_background != null) {
			this.bmp_background.recycle();
		}
		ResourcesHelper.callGC();
		this.bmp_background = getBitmap(background_png);
	}
	
	public void setAnimationBackground(ImageResources resources) {
		this.background = resources;
	}
}
