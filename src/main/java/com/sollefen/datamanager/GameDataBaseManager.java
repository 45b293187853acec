/*
 * Keeps each level's lock state, score, trial count and time in a SQLite table, and mirrors the
 * table in a static in-memory array of World objects. onCreate builds the table from the per-world
 * level counts given to the constructor. loadAllWorldToChache reads every world into the cache and
 * picks the current world and level. The other methods read or change the cache and write changed
 * Level rows back by Id, so they need the cache to be loaded first.
 */
package com.sollefen.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GameDataBaseManager extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	public String dbName = "datagamer";
	private int mCurrentLevel=0;//level onProgress
	private int mCurrentWorld=0;//world onProgress
	private final int[] worldLevels;
	/**
	 * Shared by all instances and indexed by world, then level; loadAllWorldToChache replaces it.
	 */
	private static World[] worldsGame;
	public final int[] infoWorld;
	private static boolean test = false;
	// Nombre de la tabla base...
	private static final String TABLE_LEVELS = "levels";
	// Los elementos dentro de la tabla de niveles
	private static final String KEY_ID = "Id";
	private static final String KEY_WORLD = "World";
	private static final String KEY_LEVEL = "Level";
	private static final String KEY_LOCK = "Lock";
	private static final String KEY_SCORE = "Score";
	private static final String KEY_TRIALS = "Trial";
	private static final String KEY_TIME = "Time";
	public static final int GAME_END_LEVEL = 8;
	public static final int MAX_WORLD = 3;
	public static final int GAME_END_WORLD = 2;
	// Crear la tabla de niveles
	private static final String LEVELS_TABLE_CREATE = "CREATE TABLE "+TABLE_LEVELS
			+"("+KEY_ID+" integer primary key,"+KEY_WORLD+" TEXT, "+KEY_LEVEL+" INTEGER,"
			+KEY_LOCK+" BOOLEAN, "+KEY_SCORE+" INTEGER, "+KEY_TRIALS+" INTEGER, "
			+KEY_TIME+" TIME);";
	public static final String TAG = "GameDataBaseManager";

	/**
	 * Resets World.sid so that worlds loaded afterwards are numbered from 0. Entry j of
	 * worldLevels is the number of levels in world j.
	 */
	public GameDataBaseManager(Context context,String name, int[] worldLevels) {
		super(context, name, null, DATABASE_VERSION);
		this.worldLevels=worldLevels;
		World.sid = 0;
		this.dbName=name;
		this.infoWorld=worldLevels;
	}


	/**
	 * Pads the id with zeros to four characters, so 7 becomes "0007". Ids with four or more digits
	 * are left unchanged. Rows are inserted and queried with this key.
	 */
	private static String formatWorldKey(int id){
		String levelKey=Integer.toString(id);
		int intKeysize=levelKey.length();
		switch(4-intKeysize){
		case 1: levelKey="0"+levelKey; break;
		case 2: levelKey="00"+levelKey; break;
		case 3: levelKey="000"+levelKey; break;
		default: break;
		}
		return levelKey;

	}

	public static void logPrintLevel(int worldID,int levelID){

		Level level=worldsGame[worldID].aLevel[levelID];
		Log.v(TAG, "ID |WORLD |LEVEL |LOCK |SCORE |TRIALS | TIME |");
		Log.v(TAG, level.id+"| "+worldID+"| "+level.level+"| "+level.isLock()+"| "+level.getScore()+"| "+level.trials+"| "+level.time);


	}


	public static boolean isTest() {
		return test;
	}


	public static void setTest(boolean test) {
		GameDataBaseManager.test = test;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v(TAG,LEVELS_TABLE_CREATE);
		db.execSQL(LEVELS_TABLE_CREATE);
		// SQLiteOpenHelper calls onCreate only when the database file is first created, so the
		// rows follow worldLevels as it was at that time.
		newDataBaseEmpty(db);
		Log.v(TAG, "Nueva DataBase");

	}

	private void newDataBaseEmpty(SQLiteDatabase db) {
		//		Copiar los datos
		int ID=0;
		// Ids run on across worlds: with worldLevels {3, 2}, world 0 gets ids 0–2 and world 1 gets
		// ids 3–4.
		for (int j=0; j < worldLevels.length; j++) {
			int nLevels=worldLevels[j];
			for (int i=0; i<nLevels; i++) {

				ContentValues values=new ContentValues();
				values.put(KEY_ID, String.valueOf(ID++));
				values.put(KEY_WORLD, formatWorldKey(j));
				values.put(KEY_LEVEL, String.valueOf(i));
				// && binds tighter than ||, so only world 0 level 0 starts unlocked unless the
				// static test flag was set before creation.
				if(i==0&&j==0||GameDataBaseManager.test){
					values.put(KEY_LOCK, String.valueOf(false));
				}
				else{
					values.put(KEY_LOCK, String.valueOf(true));
				}
				values.put(KEY_SCORE, String.valueOf(-1));
				values.put(KEY_TRIALS, String.valueOf(0));
				values.put(KEY_TIME, String.valueOf(0));
				db.insert(TABLE_LEVELS, null, values);
			}

		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}


	/**
	 * A world with no rows is stored as null.
	 */
	public final World[] loadAllWorldToChache()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		worldsGame = new World[worldLevels.length];
		for (int i = 0; i < worldsGame.length; i++) {
			worldsGame[i]=loadWorld(db,i);
		}
		db.close();
		setUpCurrent();
		Log.v(TAG, "Cache DB loaded");
		Log.v(TAG, "Current world:"+mCurrentWorld);
		Log.v(TAG, "Current level:"+mCurrentLevel);
		Log.v(TAG, "Score total:"+getTotalScore());
		return worldsGame;
	}

	/**
	 * Records the last unlocked level before each world's first locked level, and a later world
	 * overrides an earlier one. If world 0 levels 0–2 are unlocked and world 1 level 0 is locked,
	 * the current position becomes world 0, level 2.
	 */
	private final void setUpCurrent() {
		for (int i = 0; i < worldsGame.length; i++) {
			int nLevels=worldLevels[i];
			for (int j = 0; j < nLevels; j++) {
				if (!worldsGame[i].aLevel[j].isLock()) {
					mCurrentWorld=i;
					mCurrentLevel=j;
				}else {
					break;
				}
			}
		}
	}


	/**
	 * Sums only positive scores, so the initial -1 is never added. Each world stops at its first
	 * locked level.
	 */
	public final int getTotalScore(){
		int score=0;
		for (int i = 0; i < worldsGame.length; i++) {
			int nLevels=worldLevels[i];
			for (int j = 0; j < nLevels; j++) {
				if (!worldsGame[i].aLevel[j].isLock()) {
					if(worldsGame[i].aLevel[j].getScore()>0)
						score+=worldsGame[i].aLevel[j].getScore();
				}else {
					break;
				}
			}
		}
		return score;
	}

	/**
	 * Unlocks levels in order and gives each up to 3 points, counting one per point, until nLevels
	 * points have been given. With nLevels 4, world 0 level 0 gets 3 and level 1 gets 1.
	 */
	public final void setTestScore(int nLevels) {
		loadAllWorldToChache();
		int counter=0;
		for (int i = 0; i < worldsGame.length; i++) {
			int levelsPerWorld=worldLevels[i];
			for (int j = 0; j < levelsPerWorld; j++) {
				worldsGame[i].aLevel[j].lock=false;
				worldsGame[i].aLevel[j].score=0;
				worldsGame[i].aLevel[j].score++;
				counter++;
				if(counter>=nLevels){
					updateLevel(worldsGame[i].aLevel[j]);
					return;
				}
				worldsGame[i].aLevel[j].score++;
				counter++;
				if(counter>=nLevels){
					updateLevel(worldsGame[i].aLevel[j]);
					return;
				}
				worldsGame[i].aLevel[j].score++;
				counter++;
				if(counter>=nLevels){
					updateLevel(worldsGame[i].aLevel[j]);
					return;
				}
				updateLevel(worldsGame[i].aLevel[j]);
			}
		}
	}
	public final int getWorldScore(int id){
		int nLevels=worldLevels[id];
		int score=0;
		for (int j = 0; j < nLevels; j++) {
			if (!worldsGame[id].aLevel[j].isLock()) {
				if(worldsGame[id].aLevel[j].getScore()>0)
					score+=worldsGame[id].aLevel[j].getScore();
			}else {
				break;
			}
		}
		return score;
	}
	public final World getWorldFromCache(int worldID){
		return this.worldsGame[worldID];
	}
	public final Level getCurrentLevelFromCache(){
		return this.worldsGame[mCurrentWorld].aLevel[mCurrentLevel];
	}
	public final Level getLevel(int idWorld, int idLevel){
		return this.worldsGame[idWorld].aLevel[idLevel];
	}


	public final boolean isLock(int idWorld, int idLevel){
		return this.worldsGame[idWorld].aLevel[idLevel].isLock();
	}

	/**
	 * Unlocks the level, replaces its score and time, adds one trial, then saves the row.
	 */
	public final void updateLevel(int idWorld, int idLevel, int score,int time){
		//load level
		Level level = worldsGame[idWorld].aLevel[idLevel];
		level.setLock(false);
		level.setScore(score);
		level.time=time;
		level.trials+=1;
		//update level
		updateLevel(level);

	}
	/**
	 * The flag is stored as given, so passing true locks the level.
	 */
	public final void unlockLevel(int idWorld, int idLevel,boolean lock){
		//load level
		Level level = worldsGame[idWorld].aLevel[idLevel];
		level.setLock(lock);
		//update level
		updateLevel(level);

	}

	//Carga un mundo y regresa sus niveles en un arreglo; null si no tiene niveles
	public final World loadWorld(SQLiteDatabase db,int id)
	{
		String query = "SELECT * FROM "+TABLE_LEVELS+" WHERE "+KEY_WORLD+"= ?";
		String [] queryParameters = new String[1];
		queryParameters[0] = formatWorldKey(id);


		Cursor c = db.rawQuery(query,queryParameters);
		if(c.moveToFirst())
		{
			World world;
			int levels = c.getCount();
			world = new World(levels);
			int i=0;
			do
			{			
				Level level = new Level();
				level.id=Integer.parseInt(c.getString(c.getColumnIndex(KEY_ID)));
				level.level=Integer.parseInt(c.getString(c.getColumnIndex(KEY_LEVEL)));
				level.setLock(Boolean.valueOf((c.getString(c.getColumnIndex(KEY_LOCK)))));
				// The level number becomes the row's position in the cursor, replacing the value
				// read from the Level column.
				level.level=i;
				// Locked rows keep the Level defaults: score 0, 0 trials and time 0.
				if(!level.isLock()){
					level.setScore(Integer.parseInt(c.getString(c.getColumnIndex(KEY_SCORE))));
					level.trials=Integer.parseInt(c.getString(c.getColumnIndex(KEY_TRIALS)));
					level.time=Long.parseLong(c.getString(c.getColumnIndex(KEY_TIME)));
				}

				world.aLevel[i++] = level;

			}while(c.moveToNext());

			if (c != null)
				c.close();

			return world;
		}
		return null;
	}

	/**
	 * Returns the number of rows changed. Lock is written as "true" or "false" text, which
	 * loadWorld reads back with Boolean.valueOf.
	 */
	private int updateLevel(Level level) {
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(KEY_LOCK,String.valueOf(level.isLock()));
		values.put(KEY_SCORE, String.valueOf(level.getScore()));
		values.put(KEY_TRIALS, String.valueOf(level.trials));
		values.put(KEY_TIME, String.valueOf(level.time));


		//updating row
		return db.update(TABLE_LEVELS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(level.id) });
	}


	/**
	 * Moves in memory only. Below level 8, in worlds 0–2, the level goes up by one. At level 8
	 * with the world below 2, it moves to level 0 of the next world. So world 1 level 8 becomes
	 * world 2 level 0, while world 2 level 8 stays where it is.
	 */
	public void setNextLevel() {
		int nextIdLevel,nextIdWorld;
		//Verificamos que no sea el ultimo nivel...
		if(getCurrentLevel()<GAME_END_LEVEL&&getCurrentWorld()<MAX_WORLD)
		{
			nextIdLevel=getCurrentLevel()+1;
			setCurrentLevel(nextIdLevel);
		}
		else if(getCurrentLevel()==GAME_END_LEVEL&&getCurrentWorld()<GAME_END_WORLD)
		{
			nextIdLevel=0;
			nextIdWorld=getCurrentWorld()+1;
			setCurrentLevel(nextIdLevel);
			setCurrentWorld(nextIdWorld);
		}

	}
	/**
	 * Uses the rules of setNextLevel to find the next position without moving there, then unlocks
	 * and saves it. If neither rule applies, the current level is unlocked again.
	 */
	public void unlockNextLevel() {
		int nextIdLevel,nextIdWorld;
		nextIdLevel=getCurrentLevel();
		nextIdWorld=getCurrentWorld();
		//Verificamos que no sea el ultimo nivel...
		if(getCurrentLevel()<GAME_END_LEVEL&&getCurrentWorld()<MAX_WORLD)
		{
			nextIdLevel=getCurrentLevel()+1;
			nextIdWorld=getCurrentWorld();

		}
		else if(getCurrentLevel()==GAME_END_LEVEL&&getCurrentWorld()<GAME_END_WORLD)
		{
			nextIdLevel=0;
			nextIdWorld=getCurrentWorld()+1;

		}
		unlockLevel(nextIdWorld, nextIdLevel, false);

	}
	public int getCurrentWorld() {
		return mCurrentWorld;
	}
	public void setCurrentWorld(int currentWorld) {
		this.mCurrentWorld = currentWorld;
	}
	public int getCurrentLevel() {
		return mCurrentLevel;
	}
	public void setCurrentLevel(int currentLevel) {
		this.mCurrentLevel = currentLevel;
	}



}
