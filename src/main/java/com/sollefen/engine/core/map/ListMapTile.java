package com.sollefen.engine.core.map;

import android.util.Log;

import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.res.ObjectResources;
import com.sollefen.engine.res.SurfaceResources;
import com.sollefen.engine.sprite.SpritePhysics;

/**
 * Flat table of map entries, one row of MAP_POSITIONS ints each: [0] i, [1] j, [2] packed type
 * word, [3] collision or object id. Only rows below getIndex() are live. Rows keep the order they
 * were added in, and delete shifts later rows down by one.
 */
public class ListMapTile {
	/****************************************************************************************
	 *****************************************************************************************
	 *****************************************************************************************
	 **************************************** STATIC *****************************************
	 *****************************************************************************************
	 *****************************************************************************************
	 ****************************************************************************************/
	
	/** constante mapeado*/
	public static final int NEIGHBOR_NONE 					=  0;
	/**
	 * Neighbor bits used by getMaskNeighbors, one per surrounding cell. j grows upward, so TOP is
	 * (i, j+1) and BOTTOM is (i, j-1).
	 */
	public static final int NEIGHBOR_LEFT 					=  1;
	public static final int NEIGHBOR_LEFT_TOP 				=  2;
	public static final int NEIGHBOR_TOP 					=  4;
	public static final int NEIGHBOR_RIGHT_TOP 				=  8;
	public static final int NEIGHBOR_RIGHT 					= 16;
	public static final int NEIGHBOR_RIGHT_BOTTOM 			= 32;
	public static final int NEIGHBOR_BOTTOM 				= 64;
	public static final int NEIGHBOR_LEFT_BOTTOM 			=128;
	
	public static final int MASK_NEIGHBOR_ALL 				= 255;
	
	/* bit 16 y 1*/
	private static final int NEIGHBOR_HORIZONTAL 			= ListMapTile.NEIGHBOR_RIGHT + ListMapTile.NEIGHBOR_LEFT;
	/**
	 * The NEIGHBOR2/MASK2 pairs are tested as (mask & MASK) == NEIGHBOR. Bits in MASK but not in
	 * NEIGHBOR must be empty, and bits outside MASK are ignored. Example: MASK2_HORIZONTAL1 = 31
	 * with NEIGHBOR2_HORIZONTAL = 16 needs a right neighbor and no left, left-top, top or
	 * right-top one.
	 */
	private static final int NEIGHBOR2_HORIZONTAL 			= 16;
	private static final int NEIGHBOR2_HORIZONTAL3 			= 2 + 4 + 16;
	
	
	/* esquinas*/
	private static final int NEIGHBOR2_CORNEL 				= 4 + 16;
	private static final int NEIGHBOR2_LEFT_BOTTOM 			= 4 + 16;
	
	/* bit 4 y 64*/
	private static final int NEIGHBOR_VERTICAL 				= ListMapTile.NEIGHBOR_TOP + ListMapTile.NEIGHBOR_BOTTOM;
	private static final int NEIGHBOR2_VERTICAL 			= 4;
	private static final int NEIGHBOR2_VERTICAL3 			= 4 + 16 + 32;
	
	/* diagonales*/
	public static final int NEIGHBOR2_DIAGONAL 				= 2 + 8;
	private static final int NEIGHBOR2_DIAGONAL_LEFT1 		= 8;
	private static final int NEIGHBOR2_DIAGONAL_LEFT2 		= 1 + 2 + 8;
	private static final int NEIGHBOR2_DIAGONAL_RIGHT1 		= 2;
	private static final int NEIGHBOR2_DIAGONAL_RIGHT2 		= 2 + 16;
	
	/**
	 * Each ANGLE value is compared against the MASK3 value of the same name in
	 * getSurfaceThirdCollision.
	 */
	private static final int NEIGHBOR_ANGLE_RIGHT_TOP		= ListMapTile.NEIGHBOR_TOP + ListMapTile.NEIGHBOR_RIGHT;
	private static final int NEIGHBOR_ANGLE_RIGHT_BOTTOM	= ListMapTile.NEIGHBOR_TOP + ListMapTile.NEIGHBOR_RIGHT_TOP;
	private static final int NEIGHBOR_ANGLE_LEFT_BOTTOM		= ListMapTile.NEIGHBOR_LEFT_TOP + ListMapTile.NEIGHBOR_TOP;
	private static final int NEIGHBOR_ANGLE_LEFT_TOP		= ListMapTile.NEIGHBOR_RIGHT_TOP + ListMapTile.NEIGHBOR_RIGHT;
	
	private static final int NEIGHBOR_ANGLE_LEFT_BOTTOM_RIGHT_TOP 		= ListMapTile.NEIGHBOR_LEFT_TOP + ListMapTile.NEIGHBOR_TOP + ListMapTile.NEIGHBOR_RIGHT;
	private static final int NEIGHBOR_ANGLE_LEFT_RIGHT_BOTTOM 			= ListMapTile.NEIGHBOR_LEFT_TOP + ListMapTile.NEIGHBOR_TOP + ListMapTile.NEIGHBOR_RIGHT_TOP;
	
	/* mask 1 (16 y 1)*/
	private static final int MASK_HORIZONTAL 				= ListMapTile.NEIGHBOR_RIGHT + ListMapTile.NEIGHBOR_LEFT ;
	
	private static final int MASK2_HORIZONTAL1 				= 1 + 2 + 4 + 8 + 16;
	private static final int MASK2_HORIZONTAL2 				= 1 + 2 + 4 + 16 + 32 + 64;
	private static final int MASK2_HORIZONTAL3 				= 2 + 4 + 16 + 32 + 64;
	private static final int MASK2_HORIZONTAL4 				= 1 + 4 + 16 + 32 + 64;
	
	/* mask 2 (4 y 64)*/
	private static final int MASK_VERTICAL 					= ListMapTile.NEIGHBOR_TOP + ListMapTile.NEIGHBOR_BOTTOM;
	private static final int MASK2_VERTICAL1 				= 1 + 2 + 4 + 16 + 64;
	private static final int MASK2_VERTICAL2 				= 4 + 8 + 16 + 64;
	private static final int MASK2_VERTICAL3 				=  1 + 2 + 4 + 16 + 32 + 64;
	
	private static final int MASK2_LEFT_BOTTOM 				=  1 + 2 + 4 + 16 + 32 + 64;
	
	/* mascaras diagonales*/
	private static final int MASK2_DIAGONAL 				= 1 + 2 + 4 + 8 + 16;
	
	private static final int MASK2_DIAGONAL_RIGHT1 			= 1 + 2 + 4 + 8 + 16;
	private static final int MASK2_DIAGONAL_RIGHT2 			= 1 + 2 + 4 + 16;
	private static final int MASK2_DIAGONAL_LEFT1 			= 2 + 4 + 8 + 16;
	private static final int MASK2_DIAGONAL_LEFT2 			= 1 + 2 + 4 + 8 + 16;
	
	private static final int MASK3_ANGLE_RIGHT_TOP			= 4 + 8 + 16;
	private static final int MASK3_ANGLE_RIGHT_BOTTOM		= 4 + 8 + 16;
	private static final int MASK3_ANGLE_LEFT_BOTTOM		= 1 + 2 + 4 + 8 + 16;
	private static final int MASK3_ANGLE_LEFT_TOP			= 4 + 8 + 16;
	
	private static final int MASK3_ANGLE_LEFT_BOTTOM_RIGHT_TOP			= 1 + 2 + 4 + 8 + 16;
	private static final int MASK3_ANGLE_LEFT_RIGHT_BOTTOM				= 1 + 2 + 4 + 8 + 16;
	
	/**
	 * These markers are negative, so they never equal a row index or an id of 0 or more.
	 */
	public static final int ROUTE_NONE = -1;
	
	public static final int SURFACE_NONE = -1;
	public static final int PADDING_NONE = -1;
	public static final int PIXEL_NONE = -1;
	/**
	 * findItemByIj returns this when the first row at the cell has a type word of exactly 0.
	 */
	public static final int PIXEL_BUSY = -2;
	public static final int MAP_NEW = 0;
	
	/** numero de posiciones por elemento del list*/
	public static final int MAP_POSITIONS = 4;
	
	/** posiciones del list*/
    public static final int POSITION_X 				= 0;
    public static final int POSITION_Y 				= 1;
    public static final int POSITION_TYPE 			= 2;
    public static final int POSITION_COLLISION 		= 3;
    
    /**
     * Slot 3 holds either the packed collision (surfaces) or the object id (sprites). Slot 2 holds
     * the type, status and route bits in one int.
     */
    public static final int POSITION_OBJECT_ID 		= 3;
    public static final int POSITION_STATUS 		= 2;
    public static final int POSITION_ROUTE 			= 2;
    
    
    /** las constantes de collisiones*/
    public static final int SHIFT_1_COLLISION 			= 0;
    /**
     * updateCollision packs three 5-bit collision codes into slot 3, so each code must stay within
     * 0..31. Example: codes 5, 7, 0 give 5 | 7<<5 | 0<<10 = 229.
     */
    public static final int SHIFT_2_COLLISION 			= 5;
    public static final int SHIFT_3_COLLISION 			=  10;
    
    //00000000 00000000 00000000 00011111
    public static final int MASK1_COLLISION 			=  0x0000001f; //31
    //		obtenido				0
    
    //00000000 00000000 00000011 11100000
    public static final int MASK2_COLLISION 			=  0x000003E0; //992
    //		obtenido				>>5
    
    //00000000 00000000 01111100 00000000
    public static final int MASK3_COLLISION 			=  0x00007C00; // 31 744
    //		obtenido				 >>10
    
    //00000000 00000000 00000000 00011111
    public static final int MASK_COLLISION 			=  0x0000001f; //31
    
    /** el tipo de objeto*/
    //00000000 00000000 00000001 00000000
    public static final int TYPE_SURFACE = 0;
    /**
     * Bit 0x100 of the type word marks a sprite, and the low byte holds the type id plus one.
     */
    public static final int TYPE_SPRITE = 256; // 0x100
    
    public static final int MASK_TYPE 				=  0x100;
    
    /** estado del sprite*/
    //00000000 00000000 00000111 00000000
    public static final int STATUS_SPRITE_DEAD 			= 256+512+1024; //1792
    /**
     * Every status value includes bit 0x100. Setting any status therefore also marks the row as a
     * sprite, and MASK_STATUS overlaps MASK_TYPE.
     */
    public static final int STATUS_SPRITE_FOCUSED 		= 512+256; //768
    public static final int STATUS_SPRITE_UNFOCUSED = 256;
    
    public static final int MASK_STATUS 		= STATUS_SPRITE_DEAD;
    
    /** el punto ruta
     * 00000000 00001111 00000000 00000000
     */
    public static final int MASK_ROUTE = 15 << 16; // 983040
    
    /** la matriz de length x 4: [0] coordenada i, [1] coordenada j, [2] tipo, [3] colision o id*/
    private int[][] list;
    /** largo de la lista */
    protected int length;
    /** tamano de crecimiento registrado */
    protected int rsize;
    /** el numero de elemento en l ista se registro */
    private int index;
    
    /** numero de spiritess ya creados*/
    private int[] sprites;
    private int[] surfaces;
    
    /** contructor*/
	public ListMapTile(int length_max){
		// Initial capacity. add grows it by 100 rows whenever it fills.
		length 		= length_max;
		index		= 0;
		rsize 		= 100;
		list = new int[length][MAP_POSITIONS];
				
		setSpriteBuffer();
		setSurfacesBuffer();
	}
	
	/** 
	 * @descripcion - inicializacion el rsize del buffer de sprites
	 * */
	public void setSpriteBuffer(){
		// Per-type counters indexed by type id, kept by add and delete. Reallocating them also
		// zeroes every count.
		sprites = new int[ObjectResources.OBJECTS_MAP_MAX_STATICS.length];
	}
	
	/** 
	 * @descripcion - inicializacion el rsize del buffer de surfaces
	 * */
	public void setSurfacesBuffer(){
		surfaces = new int[SurfaceResources.images.length];
	}
	
	/** 
	 * @descripcion No funcional aun
	 * @return rsize del list
	 * */
	 public int getRsize() {
		return rsize;
	 }
	 
	 /** 
	 * @descripcion No funcional aun
	 * @param new_r nuevo rsize del list
	 * */
	 public void setRsize(int new_r) {
		rsize = new_r;
	}
	 
	/** 
	 * @descripcion
	 * 	Obtenemos la posicion actualdel
	 * @return index del list
	 * */
	public int getIndex() {
		return index;
	}
	
	/** reinicia el conteo de sprites*/
	public void flushSprites(){
		for(int i =0; i<sprites.length; i++)
		{
			sprites[i] = 0;
		}
	}
	
	/** reinicia el conteo de surfaces*/
	public void flushSurfaces(){
		for(int i=0; i<surfaces.length; i++)
		{
			surfaces[i] = 0;
		}
	}
	
	/**
	 * @descripcion
	 * 	Obtenemos el numero de sprites de un tipo
	 * @param type - id del tipo de sprite
	 * @return numero de sprites del tipo
	 * */
	public int getNumberSprites(int type) {
		return sprites[type];
	}
	
	public int getNumberSurfaces(int type) {
		return surfaces[type];
	}
	
	public int[] getSprites()
	{
		return sprites;
	}
	
	public int[] getSurfaces()
	{
		return surfaces;
	}
	public int getI(int p)
	{
		return list[p][POSITION_X];
	}
	
	public int getJ(int p)
	{
		return list[p][POSITION_Y];
	}
	
	/** 
	 * @return la lista ya actualizada para el Z-BUFFER
	 * */
	public int [][] getList() {
		// Returns the backing array itself. add replaces it when growing, so a reference kept
		// across add can go stale. Rows at getIndex() and beyond are not live.
		return list;
	}
	
	/**
	 * @descripcion Obtenemos el valor del elemento raw,
	 * el byte bajo es el id del tipo mas 1 y el bit 0x100 marca un sprite
	 * */
	public int getRawType(int i)
	{
		return list[i][ListMapTile.POSITION_TYPE];
	}
	
	public int getType(int i)
	{
		// Subtracts 1 from the whole word, so flag and route bits survive as long as the low byte
		// is at least 1. Example: raw 0x103 (sprite, id 2) gives 0x102 here and 2 from getTypeId.
		return list[i][ListMapTile.POSITION_TYPE] - 1;
	}
	
	public int getTypeId(int i)
	{
		return (list[i][ListMapTile.POSITION_TYPE] & 0xff ) - 1;
	}
	
	public boolean isSprite(int i){
		// Focused, unfocused and dead status values all set this bit, so those rows read as
		// sprites too.
		if( ( list[i][ListMapTile.POSITION_TYPE] & MASK_TYPE ) == TYPE_SPRITE) {
			return true;
		}
		
		return false;
	}
	
	public int getTypeItem(int i)
	{
		return list[i][ListMapTile.POSITION_TYPE] & MASK_TYPE;
	}
	
	public int getCollision(int i)
	{
		return list[i][ListMapTile.POSITION_COLLISION];
	}
	
	public int getId(int i)
	{
		return list[i][ListMapTile.POSITION_COLLISION];
	}
	
	/**
	 * @descripcion
	 * @param int i
	 * @return ID de la ruta
	 */
	public int getRoute(int i)
	{
		// The route is stored plus one in bits 16..19 (MASK_ROUTE = 0xF0000), and a field of 0
		// reads as ROUTE_NONE. setRoute masks r+1 to 4 bits, so only -1..14 round-trip, while r =
		// 15 wraps to 0 and reads back as no route. Example: r = 2 stores 3<<16 = 0x30000.
		return ((list[i][POSITION_TYPE] & ListMapTile.MASK_ROUTE) >> 16) - 1;
	}
	
	/**
	 * @return [boolean]: false si no tiene ninguna ruta asosiado
	 */
	public boolean hasRoute(int i)
	{
		int index = getRoute(i);
		
		if(index == ROUTE_NONE)
		{
			return false;
		}
		
		return true;
	}
	
	public void setObjectId(int i, int object_id)
	{
		list[i][ListMapTile.POSITION_COLLISION] = object_id;
	}
	
	/** ID numerado el cero is none*/
	public void setRoute(int i, int r)
	{
		/** eliminamos todo bit que sea romoute */
		list[i][ListMapTile.POSITION_TYPE] = list[i][ListMapTile.POSITION_TYPE] & 0xffff;
		
		/** ahora agregamos el nuevo ruta */
		list[i][ListMapTile.POSITION_TYPE] = list[i][ListMapTile.POSITION_TYPE] | (((r+1) & 0x0000000f ) << 16);
	}
	
	public void setFocuse(int i)
	{
		/** limpiamos el estado y lo marcamos enfocado */
		list[i][ListMapTile.POSITION_TYPE] = list[i][ListMapTile.POSITION_TYPE] & 0x00ff00ff;
		// The 0x00ff00ff mask clears bits 8..15 (sprite flag and status) and bits 24..31 but keeps
		// the type id and route. The OR then sets the sprite flag again along with the status.
		list[i][ListMapTile.POSITION_TYPE] = list[i][ListMapTile.POSITION_TYPE] | ListMapTile.STATUS_SPRITE_FOCUSED;
	}
	
	public void setUnfocuse(int i)
	{
		/** limpiamos el estado y lo marcamos sin foco */
		list[i][ListMapTile.POSITION_TYPE] = list[i][ListMapTile.POSITION_TYPE] & 0x00ff00ff;
		list[i][ListMapTile.POSITION_TYPE] = list[i][ListMapTile.POSITION_TYPE] | ListMapTile.STATUS_SPRITE_UNFOCUSED;
	}
	
	/**
	 * Expects getMapPos() to be a live row, since it is used as an index without a range check.
	 */
	public void setIjFromIj(SpritePhysics sprite)
	{
		/** actualizamos el map_index del list principal*/
		int map = sprite.getMapPos();
		
		list[map][ListMapTile.POSITION_X] = sprite.getMapI();
		list[map][ListMapTile.POSITION_Y] = sprite.getMapJ();
	}
	
	/**
	 * @param sprite - si no tiene posicion en el mapa retorna sin
	 * hacer nada
	 */
	public void setIjFromXY(SpritePhysics sprite)
	{
		/** actualizamos el map_index del list principal*/
		int map_index = sprite.getMapPos();
		
		/** si se agrego independiente del map*/
		if(map_index < 0)
		{
			// Sprites added outside the map list have a negative map position and no row to
			// update.
			return;
		}
		
		// The row follows the sprite's x, y only while this collision option is off. Otherwise the
		// row keeps its previous cell.
		if(!sprite.collisionManager.getFlatOptions(CollisionManager.COLLISION_STATIC_OBJECTS))
		{
			list[map_index][ListMapTile.POSITION_X] = sprite.getIFromX();
			list[map_index][ListMapTile.POSITION_Y] = sprite.getJFromY();
			return;
		}
	}
	
	/**
	 * @description agregamos el estado ded destruido
	 */
	public void setDead(SpritePhysics sprite) {
		/** obtenemos el pos*/
		int pos = sprite.getMapPos();
		
		/** ponemos en la misma pos que esta*/
		setIjFromIj(sprite);
		
		/** obtenemos la informacion*/
		list[pos][POSITION_TYPE] = list[pos][POSITION_TYPE] | ListMapTile.STATUS_SPRITE_DEAD;
	}
	
	/** 
	 * @descripcion ya que se agrega o se pide un tipo de sprite mediante el id,
	 * lo obtenemos funcional al intereactuar con el objeto
	 * @return las coordenadas i, j del primer sprite del tipo o null
	 * */
	public int[] findSpriteIj(int item_id) {
		// The first sprite row whose type id matches wins. Returns a new {i, j} array, or null
		// when no row matches.
		int[] pos = null;
		
		for(int i=0; i<index; i++)
		{
			/** vemos si es sprite*/
			if( ( list[i][ListMapTile.POSITION_TYPE] & MASK_TYPE) == ListMapTile.TYPE_SPRITE )
			{
				/** vemos si es el objeto*/
				if(item_id == getTypeId(i))
				{					
					pos = new int[2];
					pos[0] = list[i][ListMapTile.POSITION_X];
					pos[1] = list[i][ListMapTile.POSITION_Y];
					
					return pos;
				}
			}
		}
		
		return pos;
	}
	
	/** 
	 * @descripcion   Agrega 1 objeto al list y lo posiciona en su coordenada x,y
	 * @param  int i = coordenada i del elemento
	 * @param  int j = coordenada j del elemento
	 * @param  int type = tipo del objeto, el bit 0x100 marca un sprite
	 * @param int id
	 * @return retorna un valor tipo int que es el f_index del elemento insertado en el Map
	 * */
    public int add(int i, int j, int type, int id)
    {
    	// Returned unchanged when the type id has no counter, and no row is added in that case.
    	int index = ListMapTile.PADDING_NONE;
    	
    	/** actualizamos el buffer */
    	if( ( type & MASK_TYPE) == TYPE_SPRITE )
    	{
    		// The low byte is the type id plus one, so it must be at least 1. The counter for that
    		// id is bumped before the row is stored.
    		if( ( (type & 0x000000ff) - 1) >= sprites.length )
        	{
        		//the tipe is bigger
        		Log.v("MainActivity", "ListMapError 1, sprite unknow");
        		
        		return index;
        	}
        	
    		sprites[(type & 0x000000ff) - 1]++;
			
        } else
        {
        	if( ( (type & 0x000000ff) - 1) >= surfaces.length )
        	{
        		//the tipe is bigger
        		Log.v("MainActivity", "ListMapError 1, surface unknow");
        		
        		return index;
        	}
        	
    		surfaces[(type & 0x000000ff) - 1]++;
			
        }
    	
        /** index de acceso para el resize*/
        index = getIndex();
        
        /*
         * verificamos el tamano */
        if(index >= length){
        	// Grows by 100 rows, copies the live rows, and writes the new entry into the new array
        	// before swapping it in.
        	length += 100;
        	int[][] bigger_list = new int[length][MAP_POSITIONS];
        	
        	for(int f_index=0; f_index<index; f_index++){
        		bigger_list[f_index][ListMapTile.POSITION_X] 		 = list[f_index][ListMapTile.POSITION_X];
        		bigger_list[f_index][ListMapTile.POSITION_Y] 		 = list[f_index][ListMapTile.POSITION_Y];
        		bigger_list[f_index][ListMapTile.POSITION_TYPE]      = list[f_index][ListMapTile.POSITION_TYPE];
        		bigger_list[f_index][ListMapTile.POSITION_COLLISION] = list[f_index][ListMapTile.POSITION_COLLISION];
        	}
        	
        	/** reapuntamos al nuevo list */
        	bigger_list[index][ListMapTile.POSITION_X] 			= i;
        	bigger_list[index][ListMapTile.POSITION_Y] 			= j;
        	bigger_list[index][ListMapTile.POSITION_TYPE] 		= type;
        	bigger_list[index][ListMapTile.POSITION_COLLISION] 	= id;
        	
        	this.index = index + 1;
        	
        	list = bigger_list;
        	
        } else {
	        list[index][ListMapTile.POSITION_X] 			= i;
	        list[index][ListMapTile.POSITION_Y] 			= j;
	        list[index][ListMapTile.POSITION_TYPE] 			= type;
	        list[index][ListMapTile.POSITION_COLLISION] 	= id;
	        
	        this.index = index + 1;
        }
        
        // Row index of the new entry, which a sprite keeps as its map position.
        return index;
    }
    
    /**
     * @description
     * 		elimina de a uno los elementos del mapa
     * @param item el index del elemento a eliminar
     * */
    public boolean delete(int item)
    {
    	
    	// Type and id are read here because the shift below overwrites this row. The sprite is
    	// looked up with these values after the shift.
    	int type = getType(item);
    	int id = getId(item);
    	ObjectsManager objects_manager = SpritePhysics.getObjectsManager();
    	
    	/** Eliminamos espiecial del primer elemento*/
    	if(this.index == 1 && item == 0)
    	{
    		/** Eliminamos el spte si fuera uno "*/
    		if((type & MASK_TYPE) == TYPE_SPRITE)
    		{
    			/** el id del objeto*/
    			int sprite_id = getId(item);
    			
    			/** el spriteFind */
    			SpritePhysics sprite = objects_manager.findObject(type, sprite_id);
    			
    			/** vemos si tiene ruta*/
    			ListRoutePoint route_point = sprite.getRoute();
    			
    			// A route on the removed sprite is detached in both directions and marked off-map
    			// (-1) before showRoute. The route itself is kept.
    			if(route_point != null )
    			{
    				
    					/** eliminar de igual forma la ruta*/
        				route_point.setSprite(null);
        				route_point.setMapIndex(-1);
        				objects_manager.showRoute(route_point);
        				sprite.setRoute(null);
        				
        				/** la ruta  no se elimina del map_index y lo dejamos libre para otro tipo*/
    			}
    			
    			// With a single live row nothing shifts. Its data stays in place and only the
    			// count drops.
    			objects_manager.recycleObject(type, sprite_id);
    		}
    		
    		/** disminuimos el numero de elemento*/
    		this.index--;
    		
    		/** mantenemos el buffer de eliminar*/
    		if((type & MASK_TYPE) == TYPE_SPRITE) getSprites()[(type & 0x000000ff) - TYPE_SURFACE]--;
    		else getSurfaces()[(type & 0x000000ff) - TYPE_SURFACE]--;
    		
    		return true;
    	}
    	
    	/** ahora verifica que si no es el ultimo*/
    	
    	if( item < index ){
    		/** el tipo del siguiente elemento*/
    		int next_type;
    		
    		/** actualizamos el id del objeto*/
    		int object_id;
    		
    		// Each later row moves down one slot. A moved sprite must get its new row as map
    		// position, or setIjFromIj and setDead would write into the wrong row.
    		for(int i = item; i<index-1; i++)
    		{
    		    /** corregimos el map_index si es necesario del siguiente*/
    		    next_type = getType(i+1);
    		    
    		    if( (next_type & MASK_TYPE) == ListMapTile.TYPE_SPRITE)
    		    {
    				/** la id del tipo del objeto*/
    		    	object_id = next_type & 0x000000ff;	    
    				
    		    	/** el spriteFind, con el id del siguiente */
    				SpritePhysics sprite = objects_manager.findObject(object_id, getId(i+1));
    				
    				/** verificamos que el findObject */
    				if(sprite != null)
    				{
    					/** le agregamos el map_index nuevo */
    					sprite.setMapPos(i); 
    				}
    		    }
    		
    		    list[i][POSITION_X] = list[i+1][POSITION_X];
    		    list[i][POSITION_Y] = list[i+1][POSITION_Y];
    		    list[i][POSITION_TYPE] = list[i+1][POSITION_TYPE];
    		    list[i][POSITION_COLLISION] = list[i+1][POSITION_COLLISION];
    		}
    		
    		/** ponemos a las espaldas lleno de 0*/
    		list[index-1][POSITION_X] = 0;
    		list[index-1][POSITION_Y] = 0;
    		// The vacated last row is marked PADDING_NONE and falls outside the live range once
    		// index drops.
    		list[index-1][POSITION_TYPE] = ListMapTile.PADDING_NONE;
    		list[index-1][POSITION_COLLISION] = 0;
    		
    		
    		/** decrementos el index*/
    		this.index--; 
    		
    		/** ahora verificamos la eliminacion */
    		if((type & MASK_TYPE) == TYPE_SPRITE)
    		{
    			SpritePhysics sprite = objects_manager.findObject(type, id);
    			
    			/** vemos si tiene ruta*/
    			ListRoutePoint route_point = sprite.getRoute();
    			
    			if(route_point != null )
    			{
    				
    				/** eliminar de igual forma la ruta*/
    				route_point.setSprite(null);
    				route_point.setMapIndex(-1);
    				objects_manager.showRoute(route_point);
    				sprite.setRoute(null);
    				
    				/** la ruta  no se elimina del map_index y lo dejamos libre para otro tipo*/
    			}
    			// Counter slot is (type & 0xff) - TYPE_SURFACE with type already reduced by one,
    			// so it matches add's slot. Example: raw 0x103 gives type 0x102 and slot 2, the
    			// one add bumped.
    			objects_manager.recycleObject(type, id);
    			
    			/** mantenemos el buffer de eliminar*/
        		getSprites()[(type & 0x000000ff) - TYPE_SURFACE]--;
    			
            } else
            {
            	/** mantenemos el buffer de eliminar*/
            	getSurfaces()[(type & 0x000000ff) - TYPE_SURFACE]--;
            	
            }
    		
    		
    	} else {
    		/** no hay elementos para elimnar*/
    		return false;
    	}

    		// Returns false only when item is not a live row. item must not be negative.
    		return true;

    }
    
    /**
     * Syncs each live, non-dead sprite with an id other than -1 to its own i, j. Every sprite row
     * is then unfocused and gets object id -1, dead ones included.
     */
    public void reset()
    {
    	int type, id;
    	
    	for(int i = 0; i<index; i++)
		{
    		type = getType(i);
    		
    		// type is the raw word minus one, so this sprite test holds while the low byte is at
    		// least 1.
    		if((type & MASK_TYPE) != 0)
    		{
    			if((type & ListMapTile.MASK_STATUS) != ListMapTile.STATUS_SPRITE_DEAD)
    			{ 
    				id = getId(i);
        			
        			if(id !=  -1) {
        				SpritePhysics sprite = SpritePhysics.getObjectsManager().findObject(type & 0xff, id);
    	    			/** vemos si existe el sprite*/
    					if(sprite != null)
    					{
    						/** actualizamos el i*/
        					setIjFromIj(sprite);
	    	    			
    					}
        			}
    			}
    			
    			
    			
    			setUnfocuse(i);
    			
    			setObjectId(i, -1);
    		}
		}
    }

    /**
     * 
     * @param i [int] coordenada i en el mapa
     * @param j [int] coordenada j en el mapa 
     * @return
     */
    public int findItemByIj(int i, int j) {
    	// The first row at the cell decides the result. A positive type word returns its row, and
    	// a word of 0 returns PIXEL_BUSY. Negative words such as PADDING_NONE are skipped, and the
    	// result is -1 when nothing matches.
    	for(int pos = 0; pos<index; pos++)
		{
    		if((i == list[pos][POSITION_X]) && (j == list[pos][POSITION_Y]) && list[pos][POSITION_TYPE] > 0)
    		{
    			return pos;
    		}
    		
    		if((i == list[pos][POSITION_X]) && (j == list[pos][POSITION_Y]) && list[pos][POSITION_TYPE] == 0)
    		{
    			return PIXEL_BUSY;
    		}
		}
       
    	return -1;
    }

    /**
     * Rewrites slots 2 and 3 of every live row in place: surfaces get a neighbor-based packed
     * collision, and sprites lose their object id. Each surface calls getMaskNeighbors three times
     * at eight full scans each, so the cost grows with the square of the row count.
     */
    public void updateCollision()
    {
    	int type;
    	int collision;
    	
    	for(int pos = 0; pos<index; pos++)
		{
    		/** verificamos el tipo*/
    		type = list[pos][POSITION_TYPE] & MASK_TYPE;
    		
    		if(type == 0)
    		{
    			/** es surface */
    			
    			/** el tipo crudo*/
    			type = list[pos][POSITION_TYPE];
    			
    			// A surface whose type word is 0 gets collision 0.
    			if(type != 0)
    			{
    				/** obtenemos las 3 colision */
					collision =  (getSurfaceFirstCollision(pos) <<  ListMapTile.SHIFT_1_COLLISION) |
							  	 (getSurfaceSecondCollision(pos) << ListMapTile.SHIFT_2_COLLISION) |
							  	 (getSurfaceThirdCollision(pos)<<ListMapTile.SHIFT_3_COLLISION);
					
					// Surfaces keep only the type id, dropping status and route bits.
					type = list[pos][POSITION_TYPE] & 0xff;
    			} else {
    				/** tipo 0: sin colision*/
    				collision = 0;
    				type = 0;
    			}
    			
    		} else if(type == TYPE_SPRITE)
    		{	
    			// Keeps the type id, sprite bit and bits 16..23 but clears status bits 0x600.
    			// Example: focused 0x302 becomes 0x102.
    			type = list[pos][POSITION_TYPE] & 0xff01ff;
    			
    			/** es sprite*/
    			collision = -1;
    			
    		} else {
    			type = 0;
    			collision = 0;
    		}
    		
    		list[pos][POSITION_TYPE] = type;
    		list[pos][POSITION_COLLISION] = collision;
		}
    		
    }
    
    /**
     * @descripcion
     * 		obtenemos la primera colisiona
     * @return 
     * 	retorna un numero para cada colision comence del 5
     * */
    private final int getSurfaceFirstCollision(int id)
    {
    	int collision = 0;
    	
    	int mask = getMaskNeighbors(id);
    	
    	// Returns 5 with both left and right neighbors, else 6 with both top and bottom, else 7.
    	if((mask & ListMapTile.MASK_HORIZONTAL ) == ListMapTile.NEIGHBOR_HORIZONTAL)
    	{
    		collision = 5;
    	} else {
    		if((mask & ListMapTile.MASK_VERTICAL ) == ListMapTile.NEIGHBOR_VERTICAL)
        	{
    			collision = 6;
        	} else {
        		collision = 7;
        	}
    	}
    	return collision;
    }
    
    private final int getSurfaceSecondCollision(int id)
    {
    	
    	// A cascade where the first matching pattern wins, so reordering the tests changes
    	// results. Codes are 5 for horizontal, 6 for vertical, 8..12 for the diagonal cases, and 7
    	// when nothing matches.
    	int collision = 7;
    	
    	int mask = getMaskNeighbors(id);

    	if((mask & MASK_HORIZONTAL ) == NEIGHBOR_HORIZONTAL)
    	{
    		collision = 5;
    	} else {
    		if((mask & MASK_VERTICAL ) == NEIGHBOR_VERTICAL)
        	{
    			collision = 6;
        	} else {
        		
        		/** todo parriba */
        		if( (mask & MASK2_HORIZONTAL1) ==  NEIGHBOR2_HORIZONTAL )
        		{
        			collision = 5;
        		}
        		else
        		{
        			/** entre el arriba */
        			if( (mask & MASK2_HORIZONTAL2) ==  NEIGHBOR2_HORIZONTAL  || (mask & MASK2_HORIZONTAL3) ==  NEIGHBOR2_HORIZONTAL3)
            		{
            			collision = 5;
            		}
            		else
            		{
            			/** hupis super cornel */
            			if( (mask & MASK2_HORIZONTAL4) ==  NEIGHBOR2_CORNEL)
                		{
                			// Yields 22, the value of NEIGHBOR2_HORIZONTAL3, which still fits the
                			// 5-bit field.
                			collision = NEIGHBOR2_HORIZONTAL3;
                		}
                		else
                		{
                			/* con J invertida osea como si estubiera sonteado 90`*/
                			if( (mask & MASK2_VERTICAL1) == NEIGHBOR2_VERTICAL 
                					|| (mask & MASK2_VERTICAL2) == NEIGHBOR2_VERTICAL
                					|| (mask & MASK2_VERTICAL3) == NEIGHBOR2_VERTICAL3
                					|| (mask & MASK2_LEFT_BOTTOM) == NEIGHBOR2_LEFT_BOTTOM 
                					)
                    		{
                    			collision = 6;
                    		}
                    		else
                    		{
                    			/** diagonal izquierda */
                    			if( (mask & MASK2_DIAGONAL_LEFT1) == NEIGHBOR2_DIAGONAL_LEFT1)
                        		{
                        			collision = 8;
                        		}
                        		else
                        		{
                        			/** */
                        			if( (mask & MASK2_DIAGONAL_LEFT2) == NEIGHBOR2_DIAGONAL_LEFT2)
                            		{
                            			collision = 9;
                            		}
                            		else
                            		{
                            			if( (mask & MASK2_DIAGONAL_RIGHT1) == NEIGHBOR2_DIAGONAL_RIGHT1)
                                		{
                                			collision = 10;
                                		}
                                		else
                                		{
                                			/** diagonal derecha*/
                                			if( (mask & MASK2_DIAGONAL_RIGHT2) == NEIGHBOR2_DIAGONAL_RIGHT2 )
                                    		{
                                    			collision = 11;
                                    		} else {
                                    			if( (mask & MASK2_DIAGONAL) == NEIGHBOR2_DIAGONAL)
                                        		{
                                        			collision = 12;
                                        		} else
                                        		{
                                        			collision = 7;
                                        		}
                                    			
                                    		}
                                		}
                            		}
                        		}
                    			
                    		}
                		}
            		}
        		}
        	}
    	}
    	
    	return collision;
    }
    
    private final int getSurfaceThirdCollision(int id)
    {
    	// The first matching angle wins and yields 16..21. The result is 0 when no angle matches.
    	int collision = 0;
    	
    	int mask = getMaskNeighbors(id);
    	
    	/** verficamos que si tiene laa mascara de */
    	
    	/** agrego de dos paneles */
    	if( (mask & MASK3_ANGLE_LEFT_RIGHT_BOTTOM ) == NEIGHBOR_ANGLE_LEFT_RIGHT_BOTTOM ) 
    	{
    		collision = 17;
		} else if((mask & ListMapTile.MASK3_ANGLE_LEFT_BOTTOM_RIGHT_TOP ) == ListMapTile.NEIGHBOR_ANGLE_LEFT_BOTTOM_RIGHT_TOP) 
    	{
			collision = 16;
		} else if((mask & ListMapTile.MASK3_ANGLE_LEFT_TOP ) == ListMapTile.NEIGHBOR_ANGLE_LEFT_TOP) 
    		{
				collision = 18;
			} else if((mask & ListMapTile.MASK3_ANGLE_RIGHT_TOP ) == ListMapTile.NEIGHBOR_ANGLE_RIGHT_TOP) 
    		{
				collision = 19;
			} else if((mask & ListMapTile.MASK3_ANGLE_LEFT_BOTTOM ) == ListMapTile.NEIGHBOR_ANGLE_LEFT_BOTTOM) 
    		{
				collision = 20;
			} else if((mask & ListMapTile.MASK3_ANGLE_RIGHT_BOTTOM ) == ListMapTile.NEIGHBOR_ANGLE_RIGHT_BOTTOM) 
			{
				collision = 21;
			}
    	return collision;
    }
    
    /**
     * @descripcion Obtenemos el index donde empieza la superficie
     * @param superficie a buscar su sitio
     * */
    public int findSurfaceByIj(int i, int j) {
    	for(int pos = 0; pos<index ; pos++)
		{
    		int x = list[pos][POSITION_X];
    		int y = list[pos][POSITION_Y];
    		int type = list[pos][POSITION_TYPE] & TYPE_SPRITE ;
    		// A surface row is a non-sprite row with a positive type word, and the first one at
    		// the cell is returned.
    		if( ( i == x ) && ( j == y ) && type == TYPE_SURFACE &&  list[pos][POSITION_TYPE] > 0 ) {
    			return pos;
    		}
		}
    	return -1;
    }
    
  
    /** 
     *             2 |  4 |  8
     *         ______|____|_____ 
     *             1 |  x | 16
     *         ______|____|_____
     *           128 | 64 | 32
     */
    public int getMaskNeighbors(int id){
    	// Sets one bit for each neighboring cell that holds a surface, and sprites never count.
    	// Each call costs eight full scans of the list. Example: surfaces only at left and right
    	// give 1 + 16 = 17.
    	int mask = 0;

    	int left 	      = findSurfaceByIj(list[id][POSITION_X]-1, list[id][POSITION_Y])   >= 0?NEIGHBOR_LEFT:0;
    	int left_top 	  = findSurfaceByIj(list[id][POSITION_X]-1, list[id][POSITION_Y]+1) >= 0?NEIGHBOR_LEFT_TOP:0;
    	int top 	      = findSurfaceByIj(list[id][POSITION_X], list[id][POSITION_Y]+1) >= 0?NEIGHBOR_TOP:0;
    	
    	int right_top 	  = findSurfaceByIj(list[id][POSITION_X]+1, list[id][POSITION_Y]+1) >= 0?NEIGHBOR_RIGHT_TOP:0;
    	int right 	      = findSurfaceByIj(list[id][POSITION_X]+1, list[id][POSITION_Y]) >= 0?NEIGHBOR_RIGHT:0;
    	int right_bottom  = findSurfaceByIj(list[id][POSITION_X]+1, list[id][POSITION_Y]-1) >= 0?NEIGHBOR_RIGHT_BOTTOM:0;
    	int bottom 	      = findSurfaceByIj(list[id][POSITION_X], list[id][POSITION_Y]-1) >= 0?NEIGHBOR_BOTTOM:0;
    	int left_bottom   = findSurfaceByIj(list[id][POSITION_X]-1, list[id][POSITION_Y]-1) >= 0?NEIGHBOR_LEFT_BOTTOM:0;
    	mask += (right_top + top + left_top + left + right + right_bottom+ bottom + left_bottom);
    	return mask;
    }
    
    
    
    /**
     * Single-bit versions of the tests in getMaskNeighbors, returning the same values.
     */
    public int getBitRight(int id)
    {
    	return (findSurfaceByIj(list[id][POSITION_X]+1, list[id][POSITION_Y]) >= 0?NEIGHBOR_RIGHT:0);
    }
    
    public int getBitLeft(int id)
    {
    	return (findSurfaceByIj(list[id][POSITION_X]-1, list[id][POSITION_Y]) >= 0?NEIGHBOR_LEFT:0);
    }
    
    public int getBitTop(int id)
    {
    	return (findSurfaceByIj(list[id][POSITION_X], list[id][POSITION_Y]+1) >= 0?NEIGHBOR_TOP:0);
    }
    
    public int getBitBotton(int id)
    {
    	return (findSurfaceByIj(list[id][POSITION_X], list[id][POSITION_Y]-1) >= 0?NEIGHBOR_BOTTOM:0);
    }
    
    public int getBitLeftTop(int id)
    {
    	return (findSurfaceByIj(list[id][POSITION_X]-1, list[id][POSITION_Y]+1) >= 0?NEIGHBOR_LEFT_TOP:0);
    }
    
    public int getBitLeftBottom(int id)
    {
    	return (findSurfaceByIj(list[id][POSITION_X]-1, list[id][POSITION_Y]-1) >= 0?NEIGHBOR_LEFT_BOTTOM:0);
    }
    
    public int getBitRightTop(int id)
    {
    	return (findSurfaceByIj(list[id][POSITION_X]+1, list[id][POSITION_Y]+1) >= 0?NEIGHBOR_RIGHT_TOP:0);
    }
    
    public int getBitRightBottom(int id)
    {
    	return (findSurfaceByIj(list[id][POSITION_X]+1, list[id][POSITION_Y]-1) >= 0?NEIGHBOR_RIGHT_BOTTOM:0);
    }
    
}
