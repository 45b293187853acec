/*
 * Holds a fixed-size array of a world's levels. Each new World takes the next value of the static
 * sid counter as its id.
 */
package com.sollefen.datamanager;

public class World {
	public int nLevels=0;
	public int id=0;
	public Integer[] resourcesId;
	protected Level[] aLevel;
	public static int sid=0;
	
	public World(int nLevel) {
		super();
		id=sid;
		sid++;
		nLevels = nLevel;
		aLevel = new Level[nLevel];
	}
	
	public int getLevels()
	{
		return nLevels;
	}
	public Level getLevel(int idLevel)
	{
		return aLevel[idLevel];
	}
}
