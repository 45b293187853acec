package com.sollefen.engine.res;

import android.graphics.Bitmap;

/**
 * Extends ImageResources with menu art: a background, per-button up and down bitmaps counted by N,
 * and a pointer, set through one of three decodeResourceButton overloads from the subclass's
 * decodeResource.
 */
public abstract class MenuResources extends ImageResources {
	public Bitmap bmp_background;
	public int N;
	public Bitmap[] bmp_down;
	public Bitmap[] bmp_up;
	public Bitmap bmp_pointer;

	public abstract void decodeResource();
	
	public final void decodeResourceButton(int size, Integer bmp_down_res, Integer bmp_up_res, Integer bmp_pointer_res) {
		this.N = size;
		// Decodes one up and one down image and puts the same Bitmap in every slot; a size below 1
		// fails when index 0 is written, and a null pointer id skips the pointer.
		this.bmp_up = new Bitmap[size];
		this.bmp_down = new Bitmap[size];
		
		this.bmp_up[0] = getBitmap(bmp_up_res);
		this.bmp_down[0] = getBitmap(bmp_down_res);
		if(bmp_pointer_res != null) {
			this.bmp_pointer = getBitmap(bmp_pointer_res);
		}
		for(int i = 1; i < N; i++) {
			this.bmp_up[i] = this.bmp_up[0];
			this.bmp_down[i] = this.bmp_down[0];
		}
		
	}
	public final void decodeResourceButton(Integer[] bmp_down_array_index, Integer bmp_pointer_index) {
		this.N = bmp_down_array_index.length;
		// Up and down are the same array, so both states use identical bitmaps.
		this.bmp_up = this.bmp_down = decodeBmpArrayOf(bmp_down_array_index);
		this.bmp_pointer = getBitmap(bmp_pointer_index);
	}
	public final void decodeResourceButton(Integer[] bmp_down_array_index, Integer[] bmp_up_array_index) {
		// N follows the up array, and the down array may be a different length.
		this.N = bmp_up_array_index.length;
		this.bmp_down = decodeBmpArrayOf(bmp_down_array_index);
		this.bmp_up = decodeBmpArrayOf(bmp_up_array_index);
	}
	public void decodeResourceBackground(Integer background_png) {
		this.bmp_background = getBitmap(background_png);
	}
}
