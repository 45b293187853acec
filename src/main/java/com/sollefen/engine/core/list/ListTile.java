/*
 * Growable list of tiles kept packed in slots 0..index-1: add appends and grows the array when
 * full, and delete closes the gap.
 */
package com.sollefen.engine.core.list;

import com.sollefen.engine.core.draw.Tile;

public class ListTile extends List {
	public Tile[] list;
	
	public ListTile(int size){
		length = size;
		index = 0;
		rsize = 100;
		list = new Tile[length];
		for(int i=0;i<length;i++){
			list[i] = null;
		}
	}
	
	public void add(Tile obj){
		if(index<length){
			list[index++] = obj;
		} else {
			/* is need to realloc the memory and save all data */
			if(rsize > 0){
				// Example: a full list with length 3 and rsize 100 becomes a 103-slot array with
				// the first 3 tiles copied.
				Tile[] old = new Tile[length+rsize];
				for(int i=0;i<index;i++){
					old[i] = list[i];
				}
				old[index++] = obj;
				list = old;
				length += rsize;
			}
		}
	}
	
	public void flush(){
		for(int i=0;i<length;i++){
			list[i] = null;
		}
		index = 0;
	}
	
	public int seach(Tile obj){
		for(int i=0;i<index;i++){
			if(list[i] == obj){
				return i;
			}
		}
		return -1;
	}
	
	public void delete(Tile obj){
		int i = seach(obj);
		if(i<0) return;
		// Shift later tiles down one slot to keep their relative order.
		for(;i<index-1;i++){
			list[i] = list[i+1];
		}
		list[i] = null;
		index--;
	}
}
