package com.sollefen.engine.core.list;

import com.sollefen.engine.core.Memory;
import com.sollefen.engine.sprite.SpritePhysics;

public class ListSpritePhysics extends List {
	public SpritePhysics[] list;
	
	public ListSpritePhysics(int size){
		length = size;
		index = 0;
		// Grows by this many slots whenever add finds the list full.
		rsize = Memory.RESIZE_LIST_SPRITE_PHYSICS;
		list = new SpritePhysics[length];
		for(int i=0;i<length;i++){
			list[i] = null;
		}
	}
	
	/**
	 * Return last item of list
	 * @return
	 */
	public SpritePhysics getLast(){
		// Needs at least one item, or index - 1 is out of range.
		return list[index-1];
	}
	
	public void flush(){
		for(int i=0;i<length;i++){
			list[i] = null;
		}
		index = 0;
	}
	
	public SpritePhysics getItem(int index){
		return list[index];
	}
	
	public void add(SpritePhysics phy){
		if(index<length){
			list[index++] = phy;
		} else {
			/* is need to realloc the memory and save all data */
			if(rsize > 0){
				SpritePhysics[] old = new SpritePhysics[length+rsize];
				for(int i=0;i<index;i++){
					old[i] = list[i];
				}
				old[index++] = phy;
				list = old;
				length += rsize;
			}
		}
		
	}
	
	/**
	 * search the array and find index of element
	 * @param phy -- Object
	 * @return index or -1 if none object
	 */
	public int findIndexOf(SpritePhysics phy){
		for(int i=0;i<index;i++){
			if(list[i] == phy){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Remove the element from the list, shifting the following elements down
	 * 
	 * @param phy
	 */
	public void remove(SpritePhysics phy){
		int i = findIndexOf(phy);
		
		if(i<0) return;
		// Shifting keeps the remaining items in order with no gaps below index.
		for(;i<index-1;i++){
			list[i] = list[i+1];
		}
		list[i] = null;
		index--;
	}
	

}
