/*
 * Fixed-capacity Collision array filled in insertion order and cleared by flush, which nulls each
 * slot and rewinds index.
 */
package com.sollefen.engine.core.list;

import com.sollefen.engine.core.collision.Collision;

public class ListCollision extends List {
	public Collision[] list;

	public ListCollision(int size){
		length = size;
		index = 0;
		rsize = 0;
		list = new Collision[length];
		for(int i=0;i<length;i++){
			list[i] = null;
		}
	}
	
	
	
	
	public void add(Collision colision){
		// Once the array is full, further collisions are dropped silently.
		if(index<list.length){
			list[index++] = colision;
		} 
	}

	public void flush(){
		for(int i=0;i<length;i++){
			list[i] = null;
		}
		index = 0;
	}
	
	
}
