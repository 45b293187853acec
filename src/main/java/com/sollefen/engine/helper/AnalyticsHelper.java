/*
 * Holds the string names for analytics events: SCREEN_ values name screens, CATEGORY_ and ACTION_
 * values group events, and LABEL_ values tag buttons, outcomes and measurements such as load time,
 * frame rate and heap use. Callers outside the class can reach the screens, the labels and the
 * engine-error category, while the other categories and actions are private. Beyond these
 * constants it declares only a private static sAnalytics flag.
 */
package com.sollefen.engine.helper;

public class AnalyticsHelper {

	/**
	 * Same text as the preference key SharedPreferencesHelper uses for its services-available
	 * flag.
	 */
	private static final String LABEL_GOOGLE_PLAY_SERVICES = "gps_available";

	public static final String SCREEN_MAINMENU 			="MainMenu";
	public static final String SCREEN_MAINMENU_RESTART 	="MainMenuReStart";

	public static final String SCREEN_LEVEL				="Level"; 
	public static final String SCREEN_BUILDER			= "Builder";

	public static final String SCREEN_ERROR				= "Error";
	public static final String SCREEN_SHOW_EXIT 		= "ShowExit";

	public static final String SCREEN_RATING			= "Rating";
	public static final String LABEL_RATING_POSITIVE 	= "rating_positive";
	public static final String LABEL_RATING_NEGATIVE 	= "rating_negative";
	public static final String LABEL_RATING_RETURN 		= "rating_return";

	public static final String SCREEN_UPDATE 			= "Update";
	public static final String LABEL_UPDATE_GOOGLEPLAY	= "update_googleplay";
	public static final String LABEL_UPDATE_EXTERNAL	= "update_external";


	private static final String CATEGORY_UI = "ui";
	public static final String LABEL_BUTTON_INFO 		= "info";
	public static final String LABEL_BUTTON_SHARE 		= "share";
	public static final String LABEL_BUTTON_RATE 		= "rate";

	public static final String LABEL_BUTTON_MUTE 		= "mute";
	public static final String LABEL_BUTTON_UNMUTE 	= "unmute";



	private static final String CATEGORY_BACKEND = "backend";
	private static final String ACTION_MEASURE = "measure";
	private static final String ACTION_BUTTON_PRESS = "button_press";
	private static final String ACTION_PLAY_LEVEL = "play_level";
	private static final String ACTION_LOAD_MAINMENU = "mainmenu_load";
	public static final String LABEL_LOAD_TIME ="load_time";
	public static final String LABEL_FPS_LEVEL ="fps_level";

	/**
	 * CATEGORY_INFO and LABEL_BUTTON_INFO share the text info, so the value alone does not show
	 * which constant was used.
	 */
	private static final String CATEGORY_INFO = "info";
	private static final String CATEGORY_INFO_GPS = "info_gps";
	private static final String CATEGORY_INFO_FPS = "info_fps";
	public static final String LABEL_USED_HEAP ="used_heap";

	public static final String LABEL_LEVEL_DESERT 	= "level_desert";
	public static final String LABEL_LEVEL_WON 		= "level_won";
	public static final String LABEL_LEVEL_OVER 	= "level_over";
	public static final String LABEL_LEVEL_REPLAY 	= "level_replay";
	public static final String CATEGORY_ENGINE_ERROR = "engine_error";
	private static final String CATEGORY_PLAY = "play";

	private static boolean sAnalytics;
	
	
}
