/*
 * Reads and writes persisted flags and numbers in one private preferences file: the last world,
 * the last build file name, unlock and rated flags, a tracks-off switch, reference width and
 * height, and a services-available flag. Each method opens the file by name, and every write goes
 * through commit, which saves synchronously before returning. Getters fall back to 0 or false when
 * a key was never written, except getLastBuildFile, which supplies its own default. The build-file
 * methods take their context from ResourcesHelper, so they need setUpHelper to have run.
 */
package com.sollefen.engine.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

	/**
	 * Every method here uses this file, so clearAllKeys empties all of the keys below together.
	 */
	private final static String PREFERENCES_FILE_NAME ="BoxelBotBeta";

	/**
	 * Same text as AnalyticsHelper's private services label.
	 */
	private static final String KEY_TRACK_GOOGLE_PLAY_SERVICES_AVAILABLE = "gps_available";
	private static final String KEY_LAST_WORLD = "last_world";
	private static final String KEY_LAST_BUILD_FILE = "last_build_file";
	
	public static final String KEY_UNLOCK_RATE = "unlock_rate";
	public static final String KEY_UNLOCK_BUILDER = "unlock_builder";
	
	public static final String KEY_RATED = "rated";

	public static final String KEY_REF_WIDTH = "ref_width";
	public static final String KEY_REF_HEIGTH = "ref_heigth";

	public static final String KEY_TRACKS_OFF = "tracks_off";
	
	// ***************** key last world

	public static void setKeyLastWorld(Context mContext, int idworld) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(KEY_LAST_WORLD, idworld);
		editor.commit();
	}

	/**
	 * Returns 0 when no world has been stored.
	 */
	public static int getKeyLastWorld(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		return settings.getInt(KEY_LAST_WORLD,0);
	}
	
	
	// Unlock Builder
	
	public static boolean isUnlockBuilder(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		return settings.getBoolean(KEY_UNLOCK_BUILDER, false);
	}
		
	//Unlock rate
	
	public static boolean isUnlockRate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		return settings.getBoolean(KEY_UNLOCK_RATE, false);
	}

	public static void unlockRate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_UNLOCK_RATE, true);
		editor.commit();
	}
	
	public static void unlockBuilder(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_UNLOCK_BUILDER, true);
		editor.commit();
	}
	
	// off mTracks
	
	public static boolean isTracksOff(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		return settings.getBoolean(KEY_TRACKS_OFF, false);
	}

	/**
	 * Unlike the unlock flags, this key and the rated key can store false as well as true.
	 */
	public static void setTracksOff(Context mContext,boolean off) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_TRACKS_OFF, off);
		editor.commit();
	}
	
	/**
	 *  rated
	 */
	 
	public static boolean isRated(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		return settings.getBoolean(KEY_RATED, false);
	}

	public static void setRated(Context mContext,boolean rated) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_RATED, rated);
		editor.commit();
	}
	
	
	/**
	 * A missing entry is reported as leveltem; with no context set in ResourcesHelper the call
	 * throws NullPointerException, since nothing here catches it.
	 */
	public static String getLastBuildFile() {
		SharedPreferences settings = ResourcesHelper.getContext().getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		String result = settings.getString(KEY_LAST_BUILD_FILE, null);
		if (result == null) {
			result = "leveltem";
		}
		
		return result;
	}
	
	/**
	 * Any failure, including a missing shared context, is caught and printed, so the name is
	 * simply not saved.
	 */
	public static void setLastBuildFile(String name) {
		try {
			SharedPreferences settings = ResourcesHelper.getContext().getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(KEY_LAST_BUILD_FILE, name);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every key in this file, including the unlock, rated and world values; UserManager's
	 * separate file is untouched.
	 */
	public static void clearAllKeys(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	// ***************** REF_WIDTH

	public static void setKeyRefWidth(Context mContext, int idworld) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(KEY_REF_WIDTH, idworld);
		editor.commit();
	}

	public static int getKeyRefWidth(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		return settings.getInt(KEY_REF_WIDTH,0);
	}

	// ***************** REF_HEIGTH

	public static void setKeyRefHeigth(Context mContext, int idworld) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(KEY_REF_HEIGTH, idworld);
		editor.commit();
	}

	public static int getKeyRefHeigth(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES_FILE_NAME , Context.MODE_PRIVATE);
		return settings.getInt(KEY_REF_HEIGTH,0);
	}

	/**
	 * Defaults to false until setGooglePlayServicesAvailableFlat has stored a value.
	 */
	public static boolean isGooglePlayServicesAvailableFlat(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(KEY_TRACK_GOOGLE_PLAY_SERVICES_AVAILABLE, false);
	}

	public static void setGooglePlayServicesAvailableFlat(Context context, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_TRACK_GOOGLE_PLAY_SERVICES_AVAILABLE, value);
		editor.commit();
	}
}
