package com.sollefen.engine.core.list;

import com.sollefen.engine.core.map.MapLevel;
import com.sollefen.engine.res.ObjectResources;
import com.sollefen.engine.sprite.SpritePhysics;

/**
 * Pool of SpritePhysics of one type. An object whose map position is NONE_ITEM counts as inactive
 * and can be handed out again.
 */
public class BufferObject {
	public static final int NONE_ITEM = -1; 
	public static final String TAG = "CircularBufferObject"; 
	private int index;
	public int length, free;
	private SpritePhysics[] listObject;
	private int type;
	
	public BufferObject(int type){
		this.type = type;  
	}

	public void factoryObjects(int size){
		index = 0;
		length = size;
		free = size;
		listObject = new SpritePhysics[size];
		/* clear all */
		for(int i=0;i<length;i++){
			listObject[i] = null;
		}
		/* factory only the vector */
		for(int i=0;i<listObject.length;i++){
			// A slot stays null when the factory returns null for this type.
			SpritePhysics obj = ObjectResources.factoryObject(type);
			if(obj!=null){
				listObject[i] = obj;
				listObject[i].setObjectType(type);
				listObject[i].setObjectPos(i);
			}
		}
	}
	
	/**
	 * Only rewinds the counters; the objects keep their state.
	 */
	public void reset(){
		index = 0;
		free = length;
	}
	
	/**
	 * Destroy all allocate memory for objects and clear 
	 */
	public void flushAll(){
		for(int i=0;i<length;i++){
			listObject[i] = null;
		}
		free = length;
		index = 0;
	}
	
	/**
	 * Desativa todos os objetos
	 */
	public void recycleAll(){
		for(int i=0;i<length;i++){
			listObject[i].reset();
		}
		index = 0;
		free = length;
	}
	
	/**
	 * Next Thing available
	 * @return
	 */
	public SpritePhysics getThing(){
		/* busca objeto a partir do indice atual */
		for(int i=index;i<length;i++){
			/* o objeto e inativo */
			if(listObject[i].getMapPos() == NONE_ITEM){
				SpritePhysics co = listObject[i];
				index = i+1;
				free--;
				return co;
			}
		}
		/* do indice 0 até o indice*/
		for(int i=0;i<index;i++){
			if(listObject[i].getMapPos() == NONE_ITEM){
				SpritePhysics co = listObject[i];
				index = i+1;
				free--;
				return co;
			}
		}
		return null;
	}
	
	
	/**
	 * Next Object available
	 * @return
	 */
	public SpritePhysics getObject(){
		// Hands out slots in order without checking their state; recycleObject keeps the used ones
		// packed below index.
		if(index<length){
			SpritePhysics obj = listObject[index];
			index++;
			free--;
			return obj;
		}
		return null;
	}
	
	/**
	 * Recycle individual particle
	 * @param part
	 */
	public void recycleThing(SpritePhysics part){
		part.reset();
		free++;
	}
	
	/**
	 * Recycle the object at pos, shifting the following objects down and
	 * updating their ids in the map buffer
	 */
	public void recycleObject(int pos, MapLevel map){
		SpritePhysics obj = listObject[pos];
		obj.onRecycle();
		
		// Example: index 4, pos 1. Slots 2 and 3 move down to 1 and 2, their map ids are updated,
		// the recycled object goes to slot 3 and index becomes 3.
		int i = pos;
		for(;i<index-1;i++){
			listObject[i] = listObject[i+1];
			listObject[i].setObjectPos(i);
			int map_pos = listObject[i].getMapPos();
			map.getBufferLevel().setObjectId(map_pos, i);
		}
		listObject[i] = obj;
		listObject[i].setObjectPos(i);
		listObject[i].reset();
		index--;
		free++;
		
	}
	
	public SpritePhysics find(int id){
		// Returns the object only while it is placed on the map.
		if(listObject[id].getMapPos() > NONE_ITEM){
			return listObject[id];
		}
		return null;
	} 
}
