/*
 * Converts a MapLevel to and from JSON with Gson. It carries the level's text fields, its tile
 * list, its routes when they exist, and only the theme name of its background. fromJson sets up
 * the tile list's sprite and surface buffers before giving it to the new MapLevel, and rebuilds
 * the background from the theme.
 */
package com.sollefen.engine.core.map;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollefen.engine.sprite.BackGround;

public class JsonMapLevel {

	private String idlevel;
	private String designer;
	private String name;
	private String version;

	private JsonBufferRoute bufferRoute;
	private ListMapTile bufferLevel;
	private String backGroundTheme;

	/**
	 * Gives Gson a no-argument constructor to create instances with.
	 */
	public JsonMapLevel() {
	}

	public JsonMapLevel(MapLevel mapLevel) {
		idlevel = mapLevel.getIdlevel();
		designer = mapLevel.getDesigner();
		name = mapLevel.getNameLevel();
		version = mapLevel.getVersion();
		
		BufferRoute tmpRoute = mapLevel.getBufferRoute();
		// With no routes the field stays null, and fromJson then leaves the routes of the new
		// MapLevel unset.
		if (tmpRoute != null) {
			bufferRoute = new JsonBufferRoute(tmpRoute);
		}
		
		bufferLevel = mapLevel.getBufferLevel();
		backGroundTheme = mapLevel.getBackGround().getTheme();
	}

	public static String toJson(MapLevel mapLevel) {
		JsonMapLevel jsMapLevel = new JsonMapLevel(mapLevel);
		Gson gson = new Gson();

		String temp = gson.toJson(jsMapLevel,
				new TypeToken<JsonMapLevel>() {
				}.getType());
		
		// Writes the whole JSON to the debug log under the tag "Engine".
		Log.d("Engine", temp);
		return temp;

	}

	public static MapLevel fromJson(String mapLevel) {
		Gson gson = new Gson();

		JsonMapLevel jsMapLevel = gson.fromJson(mapLevel,JsonMapLevel.class);
		
		// These buffers are set on the deserialized tile list before the list is handed to the
		// MapLevel.
		jsMapLevel.bufferLevel.setSpriteBuffer();
		jsMapLevel.bufferLevel.setSurfacesBuffer();
		
		//преобразование в MapLevel
		MapLevel res = new MapLevel();
		res.setBufferLevel(jsMapLevel.bufferLevel);
		if (jsMapLevel.bufferRoute != null) {
			res.setBufferRoute(jsMapLevel.bufferRoute.getBufferRoute());
		}
		res.setBackGround(BackGround.backGroundFactory(jsMapLevel.backGroundTheme));
		
		res.setIdlevel(jsMapLevel.idlevel);
		res.setDesigner(jsMapLevel.designer);
		res.setNameLevel(jsMapLevel.name);
		res.setVersion(jsMapLevel.version);
		
		return res;
	}
}
