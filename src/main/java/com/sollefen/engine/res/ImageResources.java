/*
 * Base for named bitmap sets. A subclass's decodeResource, run from the constructor, fills a pair
 * of parallel arrays: image_png_names holds drawable ids and image_png_bitmaps holds the decoded
 * bitmaps at the same positions. Decoding goes through getBitmap, which scales by
 * Screen.scaleResources and retries once after a garbage collection when memory runs out. The
 * setResourcesTo overloads then hand the decoded bitmaps to a Sprite, Tile or Button.
 */
package com.sollefen.engine.res;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.helper.SharedPreferencesHelper;
import com.sollefen.engine.io.menu.Button;
import com.sollefen.engine.sprite.Sprite;

public abstract class ImageResources {
	public static Integer NONE_RESOURCE = -1;
	public Bitmap[] image_png_bitmaps = null;
	public Integer[] image_png_names = null;

	public ImageResources() {
		// Runs the subclass override before the subclass's own field initializers execute, so a
		// subclass field given an initializer would overwrite what decodeResource set.
		this.decodeResource();
	}

	public abstract void decodeResource();

	/**
	 * Makes two attempts: on OutOfMemoryError or NullPointerException it collects garbage and
	 * tries again, and a second failure is rethrown. With a scale of 0.5, a 128x128 drawable
	 * becomes 64x64.
	 */
	public static Bitmap getBitmap(Integer resource) {
		Bitmap bm = null;
		for (int i = 0; i < 2; i++) {
			try {
				bm = BitmapFactory.decodeResource(getRawResources(), resource);
				if(Screen.scaleResources() != 1) {
					bm = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * Screen.scaleResources()), (int) (bm.getHeight() * Screen.scaleResources()), true);
				}
				break;
			} catch (OutOfMemoryError e) {
				ResourcesHelper.callGC();
				if (i >= 1) {
					throw e;
				}
				ResourcesHelper.callGC();
			} catch (NullPointerException e) {
				ResourcesHelper.callGC();
				if (i >= 1) {
					throw e;
				}
				ResourcesHelper.callGC();
			}
		}
		return bm;
	}
	public static Bitmap[] decodeBmpArrayOf(Integer[] list_res) {
		Bitmap[] rel = new Bitmap[list_res.length];
		for (int i = 0; i < list_res.length; i++) {
			// A NONE_RESOURCE entry leaves a null slot, so the result stays aligned with the id
			// array.
			if(list_res[i] == NONE_RESOURCE) {
				rel[i] = null;
			}
			else {
				rel[i] = getBitmap(list_res[i]);
			}
		}
		return rel;
	}

	public static Resources getRawResources() {
		if (ResourcesHelper.getContext() != null) {
			return ResourcesHelper.getContext().getResources();
		}
		return null;
	}

	/**
	 * Cached in shared preferences: if either stored value is 0, it measures background_blue
	 * unscaled, recycles it and saves both sizes, so later calls skip the decode.
	 */
	public static int[] getBitmapReferenceSizes()
			throws OutOfMemoryError {
		int ref_width = 0;
		int ref_height = 0;

		for (int i = 0; i < 2; i++) {
			try {
				ResourcesHelper.callGC();

				ref_width = SharedPreferencesHelper
						.getKeyRefWidth(ResourcesHelper.getContext());
				ref_height = SharedPreferencesHelper
						.getKeyRefHeigth(ResourcesHelper.getContext());

				if (ref_width == 0 || ref_height == 0) {
					Bitmap temp = BitmapFactory.decodeResource(getRawResources(), R.drawable.background_blue);
					ref_width = temp.getWidth();
					ref_height = temp.getHeight();
					temp.recycle();
					
					SharedPreferencesHelper.setKeyRefWidth(ResourcesHelper.getContext(), ref_width);
					SharedPreferencesHelper.setKeyRefHeigth(ResourcesHelper.getContext(), ref_height);
					
					ResourcesHelper.callGC();
				}

				break;
			} catch (OutOfMemoryError e) {

				ResourcesHelper.callGC();

				if (i >= 1) {
					throw e;
				}

				ResourcesHelper.callGC();
				e.getStackTrace();
			}
		}

		return new int[]{ref_width, ref_height};
	}

	public void decodeResourceOfArray(Integer[] list_res) {
		// Keeps the caller's array itself and decodes each id in turn; a repeated id is decoded
		// again into its own bitmap.
		this.image_png_names = list_res;
		this.image_png_bitmaps = new Bitmap[list_res.length];
		for (int i = 0; i < image_png_names.length; i++) {
			if(image_png_names[i] == NONE_RESOURCE) {
				this.image_png_bitmaps[i] = null;
			}
			else {
				this.image_png_bitmaps[i] = getBitmap(image_png_names[i]);
			}
		}
	}

	public void decodeResourceOfInteger(Integer res) {
		this.image_png_names = new Integer[1];
		this.image_png_names[0] = res;
		this.image_png_bitmaps = new Bitmap[1];
		this.image_png_bitmaps[0] = getBitmap(res);
	}

	public void setResourcesTo(Sprite sprite) {
		// The sprite receives this same array reference, so later changes to the array show in the
		// sprite.
		sprite.frame = this.image_png_bitmaps;
	}

	public void setResourcesTo(Tile tile) {
		tile.bitmap = this.image_png_bitmaps[0];
	}

	public void setResourcesTo(Button b) {
		// Needs at least two bitmaps; indexes 0 and 1 go to setBitmaps in that order.
		b.setBitmaps(this.image_png_bitmaps[0], this.image_png_bitmaps[1]);
	}
}
