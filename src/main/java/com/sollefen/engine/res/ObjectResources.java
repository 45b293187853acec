/*
 * Gathers the object catalogue: integer type ids, per-type count limits, the menu grid size and
 * route limits. getClassNameObject and factoryObject both turn a type id into one of twenty sprite
 * classes with the same id-to-class pairing. The first gives the simple class name and the second
 * a new SpritePhysics instance tagged with that id. needRoute picks out the ids whose objects take
 * a route, and decodeResource loads the object menu icons, pointer and background through methods
 * inherited from MenuResources.
 */
package com.sollefen.engine.res;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.sprite.BoxBomb;
import com.sollefen.engine.sprite.BoxBot;
import com.sollefen.engine.sprite.BoxBrick;
import com.sollefen.engine.sprite.BoxCloud;
import com.sollefen.engine.sprite.BoxClover;
import com.sollefen.engine.sprite.BoxCube;
import com.sollefen.engine.sprite.BoxDemon;
import com.sollefen.engine.sprite.BoxDrone;
import com.sollefen.engine.sprite.BoxFan;
import com.sollefen.engine.sprite.BoxFish;
import com.sollefen.engine.sprite.BoxLight;
import com.sollefen.engine.sprite.BoxPower;
import com.sollefen.engine.sprite.BoxRoute;
import com.sollefen.engine.sprite.BoxSaw;
import com.sollefen.engine.sprite.BoxSnow;
import com.sollefen.engine.sprite.BoxSpacecraft;
import com.sollefen.engine.sprite.BoxSpine;
import com.sollefen.engine.sprite.BoxTank;
import com.sollefen.engine.sprite.BoxVoltaje;
import com.sollefen.engine.sprite.SpritePhysics;
import com.sollefen.engine.sprite.ThingParticle;

public class ObjectResources extends MenuResources {
	// Maximo número de objetos que puede contener el mapa. No hay más objetos que
		// mostrar, por lo tanto no se necesita más memoria
		public final static int	[] OBJECTS_MAP_MAX_STATICS = {1,1,5,0,50,3,10,15,10,10,5,5,1,1,3,3,5,5,3,1,0};
		/**
		 * Holds the same 21 values as the map maxima above, one per position 0 to 20, except the
		 * last: the OBJECT_PARTICLE position gets NUMBER_PARTICLE (300) instead of 0. Position 3,
		 * which no OBJECT_ constant uses, is 0 in both arrays. NUMBER_PARTICLE can be used before
		 * its declaration because a static final int set from a literal is a compile-time
		 * constant, so this slot holds 300 rather than a default 0.
		 */
		public final static int[] OBJECTS_BUFFER_MIN_STATICS = {1,1,5,0,50,3,10,15,10,10,5,5,1,1,3,3,5,5,3,1,ObjectResources.NUMBER_PARTICLE};
		public final static int OBJECTS_THINGS_BUFFER_LENGTH = 1500;
		// Botones del menu contextual de objetos
		public final static int MENU_COLUMNS   			= 5;
		/**
		 * With MENU_COLUMNS this gives a 5 by 4 grid of 20 cells, the same count as the icons
		 * passed to decodeResourceButton in decodeResource.
		 */
		public final static int MENU_ROWN      			= 4;
		
		//maximo numero que pueden estar presentes
		public final static int NUMBER_PARTICLE = 300;

		public final static int ROUTE_MAX_ROUTES       = 5;
		public final static int ROUTE_MAX_POINTS       = 20;
		// Número del elemento que contiene el menu para las rutas del obstáculo
		public final static int ROUTE_MENU_ITEM        = 3;
		

		/**
		 * Type ids run from 0 to 20 with no constant for 3. They line up with the positions of the
		 * count arrays above and of the icon array in decodeResource, where slot 3 holds the
		 * building icon.
		 */
		public final static int OBJECT_BOXELBOT		= 0;
		public final static int OBJECT_SPACECRAFT	= 1;
		public final static int OBJECT_CARRIAGE  	= 2;
		public final static int OBJECT_BRICK      	= 4;
		public final static int OBJECT_CUBE       	= 5;
		public final static int OBJECT_BOMB       	= 6;
		public final static int OBJECT_VOLTAJE    	= 7;
		public final static int OBJECT_SPINE		    = 8;
		public final static int OBJECT_TANK       	= 9;
		public final static int OBJECT_LIGTH      	= 10;
		public final static int OBJECT_FAN        	= 11;
		public final static int OBJECT_PARALLAX0	    = 12;
		public final static int OBJECT_PARALLAX1	    = 13;
		public final static int OBJECT_BRICKLOAD    	= 14;
		public final static int OBJECT_BOXDOG     	= 15;
		public final static int OBJECT_BOXFISH    	= 16;
		public final static int OBJECT_BOXBUZZSAW 	= 17;
		public final static int OBJECT_DRONE        = 18;
		public final static int OBJECT_PARALLAX2	    = 19;
		public final static int OBJECT_PARTICLE     = 20;
		
		/**
		 * Returns the simple name of the sprite class that factoryObject builds for the same id.
		 * For example, getClassNameObject(OBJECT_BOXDOG), id 15, gives "BoxDemon", and id 12 gives
		 * "BoxSnow". Any id without a case, such as 3, 21 or a negative value, falls to default
		 * and yields null, so callers must check before using the name.
		 */
		public static String getClassNameObject (int object_type){
			String res = null;
			switch (object_type){
			case OBJECT_BOXELBOT      	: res =	BoxBot.class.getSimpleName();      		break;
			case OBJECT_BOXDOG         	: res = BoxDemon.class.getSimpleName();      	break;
			case OBJECT_BOXBUZZSAW     	: res = BoxSaw.class.getSimpleName();        	break;
			case OBJECT_BOXFISH        	: res = BoxFish.class.getSimpleName();       	break;
			case OBJECT_CARRIAGE       	: res = BoxRoute.class.getSimpleName();      	break;
			case OBJECT_BOMB       		: res = BoxBomb.class.getSimpleName();	    	break;
			case OBJECT_BRICK       	: res = BoxBrick.class.getSimpleName();	    	break;
			case OBJECT_BRICKLOAD      	: res = BoxPower.class.getSimpleName();	    	break;
			case OBJECT_DRONE		   	: res = BoxDrone.class.getSimpleName();			break;				
			case OBJECT_CUBE		   	: res = BoxCube.class.getSimpleName();	    	break;
			case OBJECT_FAN         	: res = BoxFan.class.getSimpleName();          	break;
			case OBJECT_LIGTH       	: res = BoxLight.class.getSimpleName();        	break;
			case OBJECT_PARALLAX0    	: res = BoxSnow.class.getSimpleName();		 	break;
			case OBJECT_PARALLAX1    	: res = BoxCloud.class.getSimpleName();		 	break;
			case OBJECT_PARALLAX2    	: res = BoxClover.class.getSimpleName();		break;
			case OBJECT_SPACECRAFT    	: res = BoxSpacecraft.class.getSimpleName();	break;			
			case OBJECT_SPINE       	: res = BoxSpine.class.getSimpleName();        	break;
			case OBJECT_TANK        	: res = BoxTank.class.getSimpleName();         	break;
			case OBJECT_VOLTAJE     	: res = BoxVoltaje.class.getSimpleName();      	break; 
			case OBJECT_PARTICLE    	: res = ThingParticle.class.getSimpleName();	    	break;
			default:         res = null; 
			}
			return res;
		}
		
		
		/**
		 * True for exactly five ids: OBJECT_CARRIAGE (2), OBJECT_TANK (9), OBJECT_BOXDOG (15),
		 * OBJECT_BOXBUZZSAW (17) and OBJECT_DRONE (18). For example, needRoute(9) is true and
		 * needRoute(4), the brick, is false; ids outside 0 to 20 give false.
		 */
		public static boolean needRoute (int id){
			return (id == ObjectResources.OBJECT_TANK            ||
					id == ObjectResources.OBJECT_DRONE           ||
					id == ObjectResources.OBJECT_BOXDOG          ||
					id == ObjectResources.OBJECT_BOXBUZZSAW      ||
					id == ObjectResources.OBJECT_CARRIAGE )? true:false;
		}

		/**
		 * Builds a fresh sprite of the class paired with the id and stores the id in it through
		 * setObjectType, so the id travels with the object. The switch has no default, so for id 3
		 * or any id outside 0 to 20 no case matches and null is returned; the caller has to handle
		 * a null sprite.
		 */
		public static SpritePhysics factoryObject(int type) {
			// Creación del objeto dependiendo de su clase
			SpritePhysics sprite = null;
			switch (type) {
			case ObjectResources.OBJECT_SPACECRAFT	:
				sprite = new BoxSpacecraft (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_BOXELBOT  :
				sprite = new BoxBot (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_CARRIAGE  :  
				sprite = new BoxRoute (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_DRONE  :
				sprite = new BoxDrone (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_BOMB      :
				sprite = new BoxBomb (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_BRICK     :
				sprite = new BoxBrick (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_CUBE      :
				sprite = new BoxCube (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_VOLTAJE   : 
				sprite = new BoxVoltaje (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_SPINE     :
				sprite = new BoxSpine (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_BOXDOG    :
				sprite = new BoxDemon (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_BOXFISH     :
				sprite = new BoxFish (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_BOXBUZZSAW  :
				sprite = new BoxSaw (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_TANK        :
				sprite = new BoxTank (); 
				sprite.setObjectType(type);
				break;                  
			case ObjectResources.OBJECT_LIGTH       : 
				sprite = new BoxLight (); 
				sprite.setObjectType(type);
				break;	
			case ObjectResources.OBJECT_BRICKLOAD   : 
				sprite = new BoxPower(); 
				sprite.setObjectType(type);
				break;       
			case ObjectResources.OBJECT_FAN         : 
				sprite = new BoxFan (); 
				sprite.setObjectType(type);
				break;
			case ObjectResources.OBJECT_PARALLAX0	: 
				sprite = new BoxSnow (); 
				sprite.setObjectType(type);
				break;	
			case ObjectResources.OBJECT_PARALLAX1	: 
				sprite = new BoxCloud (); 
				sprite.setObjectType(type);
				break;	
			case ObjectResources.OBJECT_PARALLAX2	: 
				sprite = new BoxClover (); 
				sprite.setObjectType(type);
				break;	
			case ObjectResources.OBJECT_PARTICLE  : 
				sprite = new ThingParticle(); 
				sprite.setObjectType(type);
				break;   	
			}
			return sprite;
		}


		/**
		 * Passes the 20 menu icons in type-id order: the icon at position i belongs to the object
		 * whose constant is i. The start icon is at 0, the demon icon at OBJECT_BOXDOG's 15 and
		 * the clover at OBJECT_PARALLAX2's 19, while position 3 takes the building icon and
		 * OBJECT_PARTICLE (20) has no icon.
		 */
		@Override
		public void decodeResource() {
			//Imagenes del menú del objeto
			Integer[] images = {
					R.drawable.icon_box_start,	
					R.drawable.icon_box_finish,
					R.drawable.icon_transport,		 
					R.drawable.icon_box_building,	 
					R.drawable.icon_box_brick,  
					R.drawable.icon_box_cube,
					R.drawable.icon_box_bomb,
					R.drawable.icon_box_voltaje,
					R.drawable.icon_box_spine,
					R.drawable.icon_tank,
					R.drawable.icon_box_light,
					R.drawable.icon_box_fan,
					R.drawable.icon_box_snow,
					R.drawable.icon_box_cloud,
					R.drawable.icon_box_power,
					R.drawable.icon_demon,
					R.drawable.icon_box_fish,
					R.drawable.icon_saw,
					R.drawable.icon_drone,
					R.drawable.icon_box_clover};
			//puntero de las rutas
			decodeResourceButton(images, R.drawable.box_pointer);
			//imagen de fondo del juego
			decodeResourceBackground(R.drawable.file_background);

		}

	}
