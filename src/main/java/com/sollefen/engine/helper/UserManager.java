/*
 * Stores a signed-in flag in its own private preferences file, separate from
 * SharedPreferencesHelper's, so clearing one file leaves the other intact.
 */
package com.sollefen.engine.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class UserManager {

	private final static String PREFERENCES_FILE_NAME ="UserManagerFiles";
	
	private static final String KEY_SIGNIN = "SignIn";
	
	/**
	 * commit writes synchronously, so the flag is on disk when this returns.
	 */
	public static void setKeySignIn(Context mContext, boolean value) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_SIGNIN, value);
		editor.commit();
	}

	
	/**
	 * Returns false until setKeySignIn has written a value, and again after clearAllKeys.
	 */
	public static boolean getKeySignIn(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		return  settings.getBoolean(KEY_SIGNIN, false);    
	}

	public static void clearAllKeys(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
}
