/*
 * Holds one detected collision so it can be reused from a preallocated buffer. It records the
 * primary sprite, the other sprite or the surface touched, a type, a processing status and a
 * report value. flush clears every field, and flipSprites swaps which sprite is primary.
 */
package com.sollefen.engine.core.collision;

import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.list.ListCollision;
import com.sollefen.engine.sprite.SpritePhysics;

public class Collision {
	
	public static final int NONE = 0;
	public static final int PROCESSED = 1;
	
	protected static final int X = 0;
	protected static final int Y = 1;
	
	protected static final int DISTANCIA = 0;
	protected static int nCollision;
	protected static ListCollision listCollision;
	
	/**
	 * The collision engine stores here the surface type bits taken from the tile for surface hits,
	 * and -1 for sprite pairs.
	 */
	protected int type;
	protected int status;
	public SpritePhysics sprite;
	public SpritePhysics csprite;
	private SurfaceBox surface;
	
	protected int report;
	
	public Collision(){
		setSurface(null);
		sprite = null;
		setCsprite(null);
	}
	
	public void flush(){
		sprite = null;
		setCsprite(null);
		setSurface(null);
		type = NONE;
		status = NONE;
		report = NONE;
	}
	
	public int getType(){
		return type;
	}
	
	public int getCollisionReport(){
		return report;
	}
	
	public void setCollisionReport(int r){
		report = r;
	}
	
	public int getStatus(){
		return status;
	}
	
	public void setStatus(int s){
		status = s;
	}
	
	public SpritePhysics getCsprite(){
		return csprite;
	}
	
	public void setCsprite(SpritePhysics csprite){
		this.csprite = csprite;
	}
	
	public SurfaceBox getSurface(){
		return surface;
	}
	
	public void setSurface(SurfaceBox surface){
		this.surface = surface;
	}
	
	/**
	 * Swaps the primary and the other sprite; a surface hit has a null csprite, so flipping one
	 * leaves sprite null.
	 */
	public void flipSprites(){
		SpritePhysics swap = csprite;
		csprite = sprite;
		sprite = swap;
	}
	
}
