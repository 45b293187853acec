package com.sollefen.engine.core.list;

import com.sollefen.engine.sprite.SpritePhysics;

public class ListThing extends List {
	public SpritePhysics[] list;
	
	public ListThing(int size){
		length = size;
		index = 0;
		// This class's add never grows the array, so rsize is not used here.
		rsize = 25;
		list = new SpritePhysics[length];
		for(int i=0;i<length;i++){
			list[i] = null;
		}
	}
	
	/**
	 * Clear all elements of the list
	 */
	public void flush(){
		for(int i=0;i<length;i++){
			list[i] = null;
		}
		index = 0;
	}
	
	/**
	 * Add a object to an empty slot
	 * @param phy --- SpritePhysics object
	 */
	public void add(SpritePhysics phy){
		/* search from the current index to the end, then from the start */
		for(int i=index;i<length;i++){
			if(list[i] == null){
				phy.setMapPos(i);
				list[i] = phy;
				index = i + 1;
				return;
			}
		}
		
		for(int i=0;i<index;i++){
			if(list[i] == null){
				phy.setMapPos(i);
				list[i] = phy;
				index = i + 1;
				return;
			}
		}
	}
	
	/**
	 * Delete a object
	 * @param object -- SpritePhysics
	 */
	public void delete(SpritePhysics object){
		// Clears the slot only if it still holds an object that claims this position.
		int pos = object.getMapPos();
		if(list[pos] != null){
			if(list[pos].getMapPos() == pos){
				list[pos] = null;
			}
		}
	}
	
}
