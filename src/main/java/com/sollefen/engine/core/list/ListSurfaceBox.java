package com.sollefen.engine.core.list;

import com.sollefen.engine.core.draw.SurfaceBox;

public class ListSurfaceBox extends List {
	public SurfaceBox[] list;
	
	/**
	 * Leaves list null; add and flush need the sized constructor.
	 */
	public ListSurfaceBox(){}
	
	/**
	 * Size of the List Element 
	 * @param size
	 */
	public ListSurfaceBox(int size){
		length = size;
		index = 0;
		rsize = 0;
		list = new SurfaceBox[length];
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
	
	public void add(SurfaceBox box){
		// When the list is full, the box is dropped without notice.
		if(index<length){
			list[index++] = box;
		}
	}
}
