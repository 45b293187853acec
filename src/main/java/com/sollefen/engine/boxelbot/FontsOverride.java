/*
 * Builds the console typeface from the asset file fonts/console.ttf, creating a new Typeface on
 * each call.
 */
package com.sollefen.engine.boxelbot;

import android.content.Context;
import android.graphics.Typeface;

public class FontsOverride {

	public static Typeface getTypeFaceConsole(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/console.ttf");
	}
}
