/*
 * Keeps the camera, the player character, the loaded map level, one object pool per type and two
 * update lists, and switches the game between menu, builder, test, play and score modes. Each mode
 * method sets the camera focus, the on-screen controller and the engine's physics and collision
 * flags, then records the mode in a static status field. Level methods load, save, reset and
 * recycle the map while the engine is paused. Editing methods place surfaces, sprites and routes
 * on map cells. factoryObjects must run before any pool lookup, and a level must be loaded before
 * any method that reads mapLevel.
 */
package com.sollefen.engine.core.objects;

import android.view.MotionEvent;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.list.BufferObject;
import com.sollefen.engine.core.list.ListSpritePhysics;
import com.sollefen.engine.core.list.ListThing;
import com.sollefen.engine.core.map.BufferRoute;
import com.sollefen.engine.core.map.ListMapTile;
import com.sollefen.engine.core.map.ListRoutePoint;
import com.sollefen.engine.core.map.MapLevel;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.helper.TestHelper;
import com.sollefen.engine.io.menu.Controller;
import com.sollefen.engine.io.menu.ScrollPoint;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.ObjectResources;
import com.sollefen.engine.res.SurfaceResources;
import com.sollefen.engine.sprite.BackGround;
import com.sollefen.engine.sprite.Camera;
import com.sollefen.engine.sprite.SpritePhysics;

public class ObjectsManager {
	
	public static boolean isDebug=Engine.isDebug;
	/**
	 * Static fields are set up before any instance, so the TAG constant declared below is already
	 * set here.
	 */
	private TestHelper mTestHelper = new TestHelper(this,TAG);
	
	public static final String TAG = "MainActivity";
	
	/**
	 * Value that the lookup calls compare against to mean an empty cell, no route or no point.
	 */
	public static final int OBJECT_RESET=-1;

	/**
	 * Static, so every instance shares one mode value, and it can be read through getStatus
	 * without an instance.
	 */
	private static int status;
	public static final int PLAYING=1;
	public static final int MAINMENU=2;
	public static final int BUILDING=3;
	public static final int BUILDING_TEST=4;
	public static final int SCORE=5;
	
	private Engine engine;
	public Camera camera; 
	public  com.sollefen.engine.sprite.Character character;
	private MapLevel mapLevel;
	private BufferObject[] bufferObject;
	private com.sollefen.engine.sprite.Character bufferCharacter;
	private ListThing updateListThing;
	private ListSpritePhysics updateListSpriteObject;
	private ScrollPoint scroll;

	private ListRoutePoint route;
	
	private Controller controller;
	
	public ObjectsManager(Engine engine){
		mTestHelper.setDebug(isDebug);
		mTestHelper.setLogDebug("ObjectsManager(Engine engine)");
		
	    this.engine=engine;
	    updateListThing = engine.getUpdateEngine().getUpdateListThing();
	    camera = new Camera(null, true);
	    // Passes this instance to SpritePhysics through a static setter, so sprites can reach the
	    // manager without a field of their own.
	    SpritePhysics.setObjectsManager(this);
	    updateListSpriteObject=new ListSpritePhysics(10);
    }

	public static int getStatus() {
		return status;
	}
	
	public Engine getEngine(){
		return engine;
	}
	
	public Camera getCamera(){
		return camera;
	}
	public SpritePhysics getCharacter(){
		return character;
	}
	
	public MapLevel getMapLevel(){
		return mapLevel;
	}
	
	public BackGround getBackGround(){
	   return mapLevel.getBackGround();
	}

	// *************************************************************
	// MODES
	//**************************************************************
	
	public void setModeBuilder(){
		// The scroll point is created only on the first builder entry after the launcher clears
		// it. Later builder entries keep the earlier scroll position, while the first one centres
		// both the camera and the point on the viewport, for example (400,240) for an 800×480
		// viewport.
		if (scroll==null){
			scroll=new ScrollPoint();
			scroll.setDrag(false);
			camera.setPositionFromXY(Screen.PORTVIEW_WIDTH/2, Screen.PORTVIEW_HEIGHT/2);
			scroll.setPositionXY(Screen.PORTVIEW_WIDTH/2, Screen.PORTVIEW_HEIGHT/2);
		}
		camera.setFocus(scroll);
		camera.setStatus(Camera.CAMERA_BUILDER);
		// The builder has no player character, so the camera follows the scroll point instead.
		deleteCharacterOfMap();
		status=BUILDING;
	}
	
	public void setModeScore(){
		deleteCharacterOfMap();
		status=SCORE;
	}

	
	public void setModeLauncher(){
		camera.setStatic(Screen.PORTVIEW_WIDTH/2,Screen.PORTVIEW_HEIGHT/2);
		deleteCharacterOfMap();
		// Hides and drops the controller so that touch input stops reaching it in the menu.
		setController(false);
		scroll=null;	
		engine.setCollisionEngine(false);
		engine.setPhysicsEngine(false);
		status=MAINMENU;
	}
	
	/**
	 * The start cell is given in map indices and must be empty for the character to be placed.
	 */
	public void setModeTest(int initPos_i, int initPos_j){
		addCharacterToMap(initPos_i, initPos_j);
        setController(true);
        character.setController(controller);
        camera.setFocus(character);
        camera.setStatus(Camera.CAMERA_FOLLOWER);
        // The level is reset and its collision data rebuilt before physics and collision are
        // switched on, so the engines start from the level's initial layout.
        engine.getObjectManager().resetLevel();
      	mapLevel.getBufferLevel().updateCollision();
        engine.setPhysicsEngine(true);
        engine.setCollisionEngine(true);
		status=BUILDING_TEST;
	}
	
	public void setModePlay(){
		focusBoxelBot();
		engine.setPhysicsEngine(true);
		engine.setCollisionEngine(true);
		// Runs after focusBoxelBot, so the camera position is set back to the viewport centre
		// while the focus stays on the BoxelBot cell.
		camera.setPositionFromXY(Screen.PORTVIEW_WIDTH/2, Screen.PORTVIEW_HEIGHT/2);
		status=PLAYING;		
	}
	
	public void focusBoxelBot(){
		// findSpriteIj returns map indices, and multiplying by the box width gives pixels. With a
		// 32-pixel box, cell (3,5) becomes (96,160).
		int xy[]= mapLevel.getBufferLevel().findSpriteIj(ObjectResources.OBJECT_BOXELBOT);
        float cx=xy[0]*SurfaceBox.WIDTH_BOX;
        float cy=xy[1]*SurfaceBox.WIDTH_BOX;
        camera.setPositionFromXYMapConstraints(cx, cy);
        camera.setFocus(cx,cy);
	}
	
	/**
	 * Moves only the focus: unlike setModePlay, it neither constrains the camera position nor
	 * changes the engine flags.
	 */
	public void setModeRePlay(){
		int xy[]= mapLevel.getBufferLevel().findSpriteIj(ObjectResources.OBJECT_BOXELBOT);
        float cx=xy[0]*SurfaceBox.WIDTH_BOX;
        float cy=xy[1]*SurfaceBox.WIDTH_BOX;
        camera.setFocus(cx,cy);
		status=PLAYING;
	}
	
	public void setPlayGame(){
		int characterInitPos[]=mapLevel.getBufferLevel().findSpriteIj(ObjectResources.OBJECT_BOXELBOT);
		// The character starts one row index past the BoxelBot marker, so a marker at (4,7) gives
		// a start cell of (4,8).
		addCharacterToMap(characterInitPos[0],characterInitPos[1]+1);
        setController(true);
        character.setController(controller);
        camera.setFocus(character);
 	    camera.setStatus(Camera.CAMERA_FOLLOWER);
		status=PLAYING;
	}
	
	public ScrollPoint getScrollPoint(){
		return scroll;
	}
	
	// *************************************************************
	// INITIALIZE OBJECTS
	//**************************************************************
	public Controller getController(){
		return controller;
	}
	
	public void setController(boolean show){
		if (show){
		   // A new Controller is built each time it is shown. Its image resources are the two
		   // control drawables, decoded through an anonymous ImageResources.
		   controller=new Controller(new ImageResources() {
			@Override
			public void decodeResource() {
				this.decodeResourceOfArray(new Integer[]{R.drawable.control_down,R.drawable.control_up} );
			}
		   });
		   controller.show();
		   controller.setListenerTouch(true);
		}else{
		   // The null check allows hiding to be requested when no controller was ever shown, and
		   // the field is cleared in both cases.
		   if (controller!=null){
		   controller.hide();
		   controller.setListenerTouch(false);
		   }
		   controller=null;
		}		
	}
	
	/**
	 * Builds one pool per entry of nObject. Index i is the object type, and nObject[i] is the
	 * number of sprites created for it. Returns the elapsed milliseconds, for example 120 when
	 * pool creation took 120 ms.
	 */
	public long factoryObjects(int typeBackGround, int nObject[]){
		mTestHelper.setLogInfo(" factoryObjects()");
		mTestHelper.setLogInfo(" typeBackGround: " + typeBackGround);
		mTestHelper.setLogInfo(" nObject[]: " + nObject.toString());
		long start = System.currentTimeMillis();
		mTestHelper.setLogInfo("Creando SurfaceResources() para superficies...");
		SurfaceBox.setResources(new SurfaceResources());
		mTestHelper.setLogInfo("Creando el buffer para todos los Sprites...");
		bufferObject=new BufferObject[nObject.length];
		for (int i=0;i<bufferObject.length;i++){
			bufferObject[i]=new  BufferObject(i);
			bufferObject[i].factoryObjects(nObject[i]);
			mTestHelper.setLogInfo("Creados " + nObject[i] + " spites de tipo: \t" + "[" + i + "] " + ObjectResources.getClassNameObject(i));
		}

		mTestHelper.setLogInfo("Creando personaje BoxelBot");
		// Only one Character is ever created, and getBufferedCharacter reuses it each time a level
		// starts.
		bufferCharacter= new com.sollefen.engine.sprite.Character();
		long time = System.currentTimeMillis() - start ;
		mTestHelper.setLogInfo("Objetos creados en: " + time + " ms");
		
		return time;
	}
	
	// *************************************************************
	// LEVELS
	//**************************************************************
	
	public boolean saveFileLevel(String root, String fname){
		// Updates are paused and flushed, and pooled sprites are recycled, so the level is written
		// in its initial state with collision data rebuilt. Updates resume whatever the save
		// result was.
		engine.getUpdateEngine().pause();
		engine.getUpdateEngine().flushAll();
		resetLevel();
		mapLevel.getBufferLevel().updateCollision();
		boolean result=MapLevel.levelToJsonFile(mapLevel, root, fname);
		ResourcesHelper.callGC();
		engine.getUpdateEngine().run();
		return result;
	}
	
	public boolean loadLevel(String root, String fname){
		// Leaves the engine paused. Only loadLevelNew restarts it, so the caller must resume after
		// a file or raw-resource load. Returns false when parsing gives no level.
		engine.pause();
		recycleLevel();	
		mapLevel=MapLevel.jsonFileToLevel(root, fname);
		boolean loadOk=(mapLevel!=null);
		ResourcesHelper.callGC();
		return loadOk;
	}
	
	public boolean loadLevel(int resource){
	    engine.pause();
		recycleLevel();
		mapLevel=MapLevel.jsonRawFileToLevel(engine.getActivity(), resource);
		boolean loadOk=(mapLevel!=null);
		ResourcesHelper.callGC();
		return loadOk;
	}
	
    public boolean loadLevelNew(String backgroundType){
    	engine.pause();
		recycleLevel();
		mapLevel=MapLevel.factoryMapLevelNew(backgroundType);
		ResourcesHelper.callGC();
		engine.run();
		return true;
	}

	
	
	/**
	 * Update lists and draw state are cleared before the pools are emptied, so no sprite is
	 * updated or drawn after it goes back to its pool.
	 */
	public void recycleLevel(){
		engine.getUpdateEngine().flushAll();
		engine.getDrawManager().reset();
		recycleAllBufferObjects();
		recycleAllSpriteObjects();
		mapLevel=null;
		ResourcesHelper.callGC();
	}

	public void resetLevel(){
		// Requires a loaded level, since getBackGround dereferences mapLevel.
		getBackGround().reset();
		mapLevel.getBufferLevel().reset();
		recycleAllBufferObjects();
		recycleAllSpriteObjects();
		engine.getUpdateEngine().flushAll();
	}
	
	public void resetBackGround(){
		getBackGround().getParallax().reset();
	}
	
	
	// *************************************************************
	// ALL OBJECTS: GET, FIND, RECYCLE, DELETE
	//**************************************************************	
	public SpritePhysics getObject(int id_type){
		// Only the low eight bits select the pool, so flag bits stored above them are dropped. For
		// example, 0x105 selects pool 5.
		return bufferObject[id_type & 0xff].getObject();
	}
	
	/**
	 * Returns null when the pool has no free thing. Otherwise the sprite joins the thing update
	 * list and gets the given animation.
	 */
	public SpritePhysics getThing(ImageResources res,int id_type){
		SpritePhysics sprite = bufferObject[id_type & 0xff].getThing();
		if (sprite!=null){
	    	updateListThing.add(sprite);
	    	sprite.setAnimation(res);
		}
		return sprite;
	  }
	
	public void addUpdateListThing(SpritePhysics sprite){
		if (sprite!=null){
			updateListThing.add(sprite);		
		}
	}
	
	public void deleteUpdateListThing(SpritePhysics sprite){
		if (sprite!=null){
			updateListThing.delete(sprite);		
		}
	}
	
	public void addUpdateListObject(SpritePhysics sprite){
		if (sprite!=null){
			updateListSpriteObject.add(sprite);		
		}
	}
	
	public void deleteUpdateListObject(SpritePhysics sprite){
		if (sprite!=null){
			updateListSpriteObject.remove(sprite);		
		}
	}
	
	public ListSpritePhysics getUpdateListSpriteObject(){
		return updateListSpriteObject;
	}
	
	/**
	 * A negative position returns null without touching the pool.
	 */
	public SpritePhysics findObject(int id_type, int objectPos){
		if (objectPos>=0)
		return bufferObject[id_type & 0xff].find(objectPos);
		else return null;
	}
	
	public void recycleAllBufferObjects(){
		if (bufferObject != null){
			for (int i=0;i<bufferObject.length;i++){
		        bufferObject[i].recycleAll();
			}
		}
	}
	
	public void recycleAllSpriteObjects(){
		// Each filled slot is reset and cleared before the list's own reset, so no sprite stays
		// referenced from this list.
		if (updateListSpriteObject!=null){
			for (int i=0;i<updateListSpriteObject.length;i++){
				if (updateListSpriteObject.list[i]!=null){
				   updateListSpriteObject.list[i].reset();
				   updateListSpriteObject.list[i]=null;
				}
			}
		}
		updateListSpriteObject.reset();
	}
	
	public void recycleObject(int id_type, int objectPos){
        // Passes the level so the pool can update the map entry of the object it takes back.
        bufferObject[id_type & 0xff].recycleObject(objectPos, mapLevel);
	}
	
	public void recycleThing(SpritePhysics sprite){
		int id_type= sprite.getObjectType();
		// A negative type marks a sprite that has no pool, so it is left alone. Unlike other
		// lookups, the type is used here without masking.
		if (id_type < 0) return;
		updateListThing.delete(sprite);
		bufferObject[id_type].recycleThing(sprite);
	}
	
	public boolean deleteObjetMap(int mapPos)
	{
		engine.pause();
		boolean deleteOk=false;
        // Route ownership is read before the delete, because the delete removes the entry. The
        // route-to-map indices are then rebuilt only when a routed sprite went away.
        boolean hadRoute=(mapLevel.getBufferLevel().isSprite(mapPos) && mapLevel.getBufferLevel().hasRoute(mapPos) );
		deleteOk=mapLevel.getBufferLevel().delete(mapPos);
		if (hadRoute) mapLevel.updateMapIndexRoute();
		engine.run();
		return deleteOk;
	}
	
	public void deadObjectMap(SpritePhysics sprite) {
		// The map entry is marked dead first, then the sprite goes back to the pool selected by
		// the type stored at its map position.
		mapLevel.getBufferLevel().setDead(sprite);
        int mapPos=sprite.getMapPos();
		recycleObject(mapLevel.getBufferLevel().getType(mapPos),sprite.getObjectPos());
	}
	
	// *************************************************************
	// ADDOBJECT TO MAP (SURFACES & SPRITES)
	//*************************************************************	
	public boolean addSurfaceToMap(int id_type, int x, int y){
		// A surface goes only on a cell with no map item and, once any route exists, with no route
		// point. Routes are stored in the buffer only on release, so the route being traced does
		// not block its own tiles.
		boolean surfaceAdded=false;
		BufferRoute bufferRoute=mapLevel.getBufferRoute();
		if (bufferRoute!=null){
			if (mapLevel.getBufferLevel().findItemByIj(x,y)
			    	    ==OBJECT_RESET && mapLevel.getBufferRoute().findRouteByIj(x,y)
		    	    ==OBJECT_RESET){
			    	    engine.getUpdateEngine().pause();
						// The map stores the type plus one, and sprites and route tiles are
						// written with the same offset.
						mapLevel.getBufferLevel().add(x,y,id_type+1,0);
						engine.getUpdateEngine().run();
			    	    surfaceAdded=true;
			}
		 }else{
			 if (mapLevel.getBufferLevel().findItemByIj(x,y)
			    	    ==OBJECT_RESET){
			    	    engine.getUpdateEngine().pause();
						mapLevel.getBufferLevel().add(x,y,id_type+1,0);
						engine.getUpdateEngine().run();
			    	    surfaceAdded=true;						
			}
		}
		return surfaceAdded;
	}
	
	public boolean addSpriteToMap(int id_type, int x, int y){
		boolean spriteAdded=false;
		// Placement fails, before any pause, when the map already holds the maximum for this type
		// or the type's pool has no free slot left.
		int nSpritesByType=mapLevel.getBufferLevel().getNumberSprites(id_type);
		int maxStaticSprites= ObjectResources.OBJECTS_MAP_MAX_STATICS[id_type];
		if (nSpritesByType >= maxStaticSprites) return false;
		if (bufferObject[id_type].free <= 0) return false;
		int indexItem = mapLevel.getBufferLevel().findItemByIj(x,y);
		engine.getUpdateEngine().pause();
		// A type that needs a route can only go on a route point whose route has no sprite yet.
		// The new map item and the route are linked both ways, and the route tiles are removed
		// from the map.
		if (mapLevel.getBufferRoute()!=null && ObjectResources.needRoute(id_type)){
		    int rute=mapLevel.getBufferRoute().findRouteByIj(x,y);
		    if (rute!=OBJECT_RESET){
			       ListRoutePoint routeSource=mapLevel.getBufferRoute().getRute(rute);
			       if (routeSource.getSprite()==null){
			    	   int object=mapLevel.getBufferLevel().add(x,y,(id_type|ListMapTile.TYPE_SPRITE)+1,0);
				       mapLevel.getBufferLevel().setRoute(object,rute);
				       routeSource.setMapIndex(object);
				       hideRoute(routeSource);
				       spriteAdded=true;
			       }
		    }
		}else{
			// NOT ROUTE
			if (indexItem==OBJECT_RESET){
				mapLevel.getBufferLevel().add(x,y,(id_type|ListMapTile.TYPE_SPRITE)+1,0);
			    spriteAdded=true;
			}
		}
		engine.getUpdateEngine().run();
		return spriteAdded;
	}
	
	
	/**
	 * Fails on an occupied cell. Otherwise it sets up the one reused character, gives it grid and
	 * pixel coordinates and a polar start velocity of (2,0).
	 */
	private boolean addCharacterToMap(int x, int y){
		int indexItem = mapLevel.getBufferLevel().findItemByIj(x,y);
		if (indexItem!=OBJECT_RESET) return false;
		character=getBufferedCharacter();
		character.ch_i=x;
		character.ch_j=y;
		character.setXFromI(x);
		character.setYFromJ(y);
		character.particle.setVelPol(2, 0);
		return true;
	}
	
	private void deleteCharacterOfMap(){
		character=null;
	}
	
	private com.sollefen.engine.sprite.Character getBufferedCharacter(){
		bufferCharacter.setUpCharacter();
		return bufferCharacter;
	}
	
	// *************************************************************
	// ROUTES
	//*************************************************************
	public boolean traceRoute(int mode,int x, int y){
		boolean surfaceOfRouteAdded=false;
		if (mode==MotionEvent.ACTION_DOWN){
		   if (mapLevel.getBufferRoute()==null) mapLevel.setBufferRoute(new BufferRoute(1));
		   int indexItem = mapLevel.getBufferLevel().findItemByIj(x,y);
		   if (indexItem!=OBJECT_RESET) return false;
		   route=new ListRoutePoint(ObjectResources.ROUTE_MAX_POINTS);
		   route.add(x,y);
		   addSurfaceToMap(SurfaceResources.SURFACE_RUTA,x,y);
		   surfaceOfRouteAdded=true;
		}
		else if (mode==MotionEvent.ACTION_MOVE){
			int indexItem = mapLevel.getBufferLevel().findItemByIj(x,y);
			// Moves are ignored when no route is being traced, for example after a touch down on
			// an occupied cell.
			if (indexItem!=OBJECT_RESET || route==null) return false;
			if (route.find(x, y)==OBJECT_RESET){
				route.add(x,y);			
			    addSurfaceToMap(SurfaceResources.SURFACE_RUTA,x,y);
			    surfaceOfRouteAdded=true;
			}
		}
		else if (mode==MotionEvent.ACTION_UP){
			if (route!=null) mapLevel.getBufferRoute().add(route);
			route=null;
		}
		return surfaceOfRouteAdded;
	}
	
	public void deleteRouteMap(int i,int j){
	    int n = mapLevel.getBufferRoute().findRouteByIj(i, j);
	    // Deleting a route shifts the later routes down by one. Each remaining route's sprite
	    // therefore gets its new index written back: if route 1 of 3 is removed, the sprite of old
	    // route 2 now points to 1. A map index of -1 means the route has no sprite.
	    if (n!=OBJECT_RESET && n<mapLevel.getBufferRoute().getNumberBusyItems() ) 
	      {
	    	hideRoute(mapLevel.getBufferRoute().getRute(n));
	    	mapLevel.getBufferRoute().delete(n);
	    	ListRoutePoint list[] = mapLevel.getBufferRoute().getList();
	    	int nRoutes= mapLevel.getBufferRoute().getNumberBusyItems();
	    	for (int k=0; k<nRoutes; k++){
	    		int index_map=list[k].getMapIndex();
	    		if  (index_map!=-1) mapLevel.getBufferLevel().setRoute(index_map, k);     			
	    	}
	      }
     }
	
	/**
	 * Writes a route tile back onto each point, pausing updates around each write, then clears the
	 * route's sprite link so the route can take a new sprite.
	 */
	public void showRoute(ListRoutePoint route){
		for (int i=0;i<route.getIndex();i++)
		{
			int x = route.list[i][ListRoutePoint.I];
			int y = route.list[i][ListRoutePoint.J];
			engine.getUpdateEngine().pause();
			mapLevel.getBufferLevel().add(x,y,SurfaceResources.SURFACE_RUTA+1,0);
			engine.getUpdateEngine().run();
		}
		route.setSprite(null);
	}
	
	/**
	 * Removes the map item at each route point through deleteObjetMap, which also rebuilds route
	 * indices whenever a routed sprite is removed.
	 */
	private void hideRoute(ListRoutePoint route){
		for (int i=0;i<route.getIndex();i++)
		{
			deleteObjetMap(mapLevel.getBufferLevel().findItemByIj(route.list[i][ListRoutePoint.I], route.list[i][ListRoutePoint.J]));
		}
	}
	
	
}
