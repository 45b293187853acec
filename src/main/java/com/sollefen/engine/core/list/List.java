package com.sollefen.engine.core.list;

public class List {
	public static final String TAG = "Memory";
	public int length, index;
	
	/**
	 * Number of slots added when an add finds the array full; 0 means the list never grows.
	 */
	protected int rsize;

	public void reset(){
		index = 0;
	}
	
	/**
	 * @return the rsize
	 */
	public int getRsize() {
		return rsize;
	}

	/**
	 * @param rsize the rsize to set
	 */
	public void setRsize(int rsize) {
		this.rsize = rsize;
	}

}
