package com.sollefen.engine.core;

/***
 * Clase con varias variables estaticas o final para los diferentes elementos
 * del juego apoyandonos a mantener de forma organizada y concreta cada uno
 * de los listados de elementos del juego y parametros, asi como el apoyo a
 * los stacks con dimension fija. 
 */
public final class Memory {
	
	/**
	 * Renaming these strings makes preferences and map files stored under the old names
	 * unreachable.
	 */
	public static final String SHARED_PREFERENCES_FILE = "BoxelBotBeta";
	
	public static final String file_none_name = "level000.txt";
	public static final String file_tem_name = "leveltem";
	public static final String file_last_name = "wordedited.txt";
	public static final String directory = "BoxelBotMaps";
	
	//---- Listas y buffers
	public static final int LENGHT_LIST_UPDATE_SPRITES = 50;
	
	public static final int LENGHT_LIST_MENU_DRAW = 5;
	public static final int RESIZE_LIST_BACK_DRAW = 5;
	public static final int RESIZE_LIST_BOX_DRAW = 100;
	public static final int RESIZE_LIST_MAP_TILE = 100;
	public static final int RESIZE_LIST_FRONT_DRAW = 5;
	public static final int RESIZE_LIST_SPRITE_PHYSICS = 25;

	public static final int LENGHT_LIST_THINGS = 60;
	
	public static final int COLLISION_BUFFER_LENGTH = 100;
	


}
