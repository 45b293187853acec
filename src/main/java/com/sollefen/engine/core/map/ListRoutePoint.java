package com.sollefen.engine.core.map;

import com.sollefen.engine.sprite.SpritePhysics;

/**
 * Fixed-capacity list of (i, j) route points. Only the first getIndex() points are live, and freed
 * slots hold NO_POINT.
 */
public class ListRoutePoint {
	/** banderas estaticas*/
	public static final int NO_POINT = -1;
	public static final int I = 0;
	public static final int J = 1;  
	
	/** lista*/
	public int [][] list = null;
	
	/** el indice actual*/
	private int index;
	
	/** el index del sprite */
	private int map_index;
	
	/** largo maximo de la lista*/
	private int length;
	
	/** el sprite que contiene la ruta*/
	private SpritePhysics sprite = null;
		
	
	
	/** constructores*/
	public ListRoutePoint(int size){
		// A new route belongs to no map row, so its map index starts at -1. The JSON constructor
		// instead uses the JSON's array as is, sized by its length. Without a JSON list, list
		// stays null.
		length = size;
		
		/** primer elemento*/
		setIndex(0);
		
		/** creamos la lista */
		list = new int[length][2];
		
		/** la vaciamos*/
		flush();
		
		/** no pertenece a ningun mapa se debe actualiza el mapMapa a -1*/	
		setMapIndex(-1);
	}
	
	/** constructor a partir de una json_ListRoute*/
	public ListRoutePoint(JsonListRoute json){
		
		/** el json contiene algo*/
		if(json.getList() != null)
		{
			/** el length*/
			length = json.getList().length;
			
			/** el indexs*/
			setIndex(json.getIndex());
			
			/** el list*/
			list = json.getList();
		}
	}
	
	/** funciones publicas*/
	public void flush(){
		
		/** eliminamos todos los puntos*/
		for(int i = 0; i<list.length; i++){
			list[i][I] = NO_POINT;
			list[i][J] = NO_POINT;
		}
		
		/** el primer elemento es 0*/
		setIndex(0);
	}
	
	public void add(int i, int j){
		
		// Points past capacity are dropped silently.
		if(getIndex() < length){
			list[getIndex()][I] = i;
			list[getIndex()][J] = j;
			
			setIndex(getIndex()+1);
		}
		
	}
	
	/** 
	 *  @description
	 *  	obtenemos la posiciion donde esta el punto si no esta devuelve -1
	 */
	public int find(int u, int v)
	{
		/** recorremos la lista*/
		for(int i = 0; i<getIndex(); i++)
		{
			if(list[i][I] == u && list[i][J] == v)
			{
				return i;
			}
			
		}
		
		return NO_POINT;
	
	}
	
	/** 
	 *  @description
	 *  	obtenemos la siguiente posiciion del point si no existe retorna -1
	 */
	public int findNextRigth(int u, int v)
	{
		/** recorremos la lista*/
		for(int i = 0; i<getIndex(); i++)
		{
			if(list[i][I] == u && list[i][J] == v)
			{
				// Only the first match counts, and the result is -1 when that match is the last
				// live point.
				if(i+1 < getIndex())
				{
					return i+1;
				} else {
					return NO_POINT;
				}
				
			}
			
		}
		
		return NO_POINT;
	}
	
	public int findNextLeft(int u, int v)
	{
		/** recorremos la lista*/
		for(int i = 0; i<getIndex(); i++)
		{
			if(list[i][I] == u && list[i][J] == v)
			{
				// A previous point exists only when i is at least 1.
				if(i-1 > NO_POINT)
				{
					return i-1;
				} else {
					return NO_POINT;
				}
				
			}
			
		}
		
		return NO_POINT;
	}
	
	public void delete(int i){
		
		// Indices at or past the count are ignored. i must not be negative.
		if(i >= getIndex())
		{
			return;
		}
		
		/** desplazamos los puntos*/
		for(; i < getIndex()-1; i++){
			list[i][I] = list[i+1][I];
			list[i][J] = list[i+1][J];
		}
		
		/** actualizamos */
		list[i][I] = NO_POINT;
		list[i][J] = NO_POINT;
		
		/** el nuevo indexs*/
		setIndex(getIndex()-1);
		
	}
	
	/** funciones con acceso publico*/
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	/** actualizamos el sprite de la ruta*/
	public void setSprite(SpritePhysics sprite)
	{
		this.sprite = sprite;
	}
	
	public SpritePhysics getSprite(){
		return sprite;
	}
	
	/** posicion actual */ 
	public int getMapIndex()
	{
		return map_index;
	}
	
	public void setMapIndex(int map_index)
	{
		this.map_index = map_index;
	}
}
