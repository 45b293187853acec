/*
 * Describes a collision rectangle placed relative to the top-left tile position of a sprite or
 * surface: its width and height, plus left and top offsets that the collision engine adds to the
 * tile's xleft and ytop. The sprite and bitmap constructors centre the box horizontally with
 * (frame width - box width)/2 and align it to the bottom, raised by an optional offset kept in
 * SURFACE_TOP_OFFSET. The other constructors pin it to the top-left or take fixed SurfaceBox
 * sizes. The resize methods overwrite the same fields in place, so every holder of the object sees
 * the new box.
 */
package com.sollefen.engine.core.collision;

import android.graphics.Bitmap;

import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.sprite.SpritePhysics;
import com.sollefen.engine.sprite.ThingParticle;

public class CollisionConstrain {
	
	public int WIDTH_COLLISION;
	public int HEIGHT_COLLISION;
	public int WIDTH_COLLISION_OFFSET_LEFT;
	public int HEIGHT_COLLISION_OFFSET_TOP;
	public int SURFACE_TOP_OFFSET;
	
	public static final int CONSTRAINT_BOX = 1;
	public static final int CONSTRAINT_BOX_MOVE = 2;
	public static final int CONSTRAINT_TINY_PARTICLE = 3;
	
	/**
	 * Example: a 64x64 frame with width 32, height 48 and offset 4 gives left 16 and top 64-48-4 =
	 * 12, so the box spans rows 12 to 60 with 4 rows free below. An odd width difference rounds
	 * down: 65-32 gives 16. Only frame 0 is measured, so s.frame must hold at least one frame.
	 */
	public CollisionConstrain(SpritePhysics s, int width, int height, int offset){
		int wMax = s.frame[0].getWidth();
		int hMax = s.frame[0].getHeight();
		WIDTH_COLLISION = width;
		HEIGHT_COLLISION = height;
		WIDTH_COLLISION_OFFSET_LEFT = (wMax-WIDTH_COLLISION)/2;
		HEIGHT_COLLISION_OFFSET_TOP = hMax-HEIGHT_COLLISION-offset;
		SURFACE_TOP_OFFSET = offset;
	}
	
	public CollisionConstrain(SpritePhysics s, int width, int height){
		int wMax = s.frame[0].getWidth();
		int hMax = s.frame[0].getHeight();
		WIDTH_COLLISION = width;
		HEIGHT_COLLISION = height;
		WIDTH_COLLISION_OFFSET_LEFT = (wMax-WIDTH_COLLISION)/2;
		HEIGHT_COLLISION_OFFSET_TOP = hMax-HEIGHT_COLLISION;
		SURFACE_TOP_OFFSET = 0;
	}
	
	/**
	 * Unknown values fall through to the same sizes as CONSTRAINT_BOX.
	 */
	public CollisionConstrain(int cons){
		if(cons == CONSTRAINT_BOX){
			WIDTH_COLLISION = SurfaceBox.WIDTH_BOX;
			HEIGHT_COLLISION = SurfaceBox.HEIGHT_BOX;
			WIDTH_COLLISION_OFFSET_LEFT = SurfaceBox.WIDTH_OFFSET_BOX/2;
			HEIGHT_COLLISION_OFFSET_TOP = SurfaceBox.HEIGHT_OFFSET_BOX/2;
			SURFACE_TOP_OFFSET = SurfaceBox.HEIGHT_OFFSET_BOX/2;
		}else if(cons == CONSTRAINT_BOX_MOVE){
			int hMax = SurfaceBox.HEIGHT_BMP;
			int wMax = SurfaceBox.WIDTH_BMP;
			int w = SurfaceBox.WIDTH_BOX-2;
			int h = SurfaceBox.HEIGHT_BOX-2;
			int offset = SurfaceBox.HEIGHT_OFFSET_BOX/2;
			WIDTH_COLLISION = w;
			HEIGHT_COLLISION = h;
			WIDTH_COLLISION_OFFSET_LEFT = (wMax-WIDTH_COLLISION)/2;
			HEIGHT_COLLISION_OFFSET_TOP = hMax-HEIGHT_COLLISION-offset;
			SURFACE_TOP_OFFSET = offset;	
			
		}else if(cons == CONSTRAINT_TINY_PARTICLE){
			int width = 8;
			int height = 8;
			WIDTH_COLLISION = width;
			HEIGHT_COLLISION = height;
			WIDTH_COLLISION_OFFSET_LEFT = 0;
			HEIGHT_COLLISION_OFFSET_TOP = 0;
			SURFACE_TOP_OFFSET = 0;
		}else{
			WIDTH_COLLISION = SurfaceBox.WIDTH_BOX;
			HEIGHT_COLLISION = SurfaceBox.HEIGHT_BOX;
			WIDTH_COLLISION_OFFSET_LEFT = SurfaceBox.WIDTH_OFFSET_BOX/2;
			HEIGHT_COLLISION_OFFSET_TOP = SurfaceBox.HEIGHT_OFFSET_BOX/2;
			SURFACE_TOP_OFFSET = SurfaceBox.HEIGHT_OFFSET_BOX/2;
		}
		
	}
	
	/**
	 * Full frame width from the left edge, with height cut by offset from the bottom: a 64-high
	 * frame with offset 10 gives a box spanning rows 0 to 54.
	 */
	public CollisionConstrain(SpritePhysics s, int offset){
		int wMax = s.frame[0].getWidth();
		int hMax = s.frame[0].getHeight();
		WIDTH_COLLISION = wMax;
		HEIGHT_COLLISION = hMax-offset;
		WIDTH_COLLISION_OFFSET_LEFT = 0;
		HEIGHT_COLLISION_OFFSET_TOP = 0;
		SURFACE_TOP_OFFSET = offset;
	}
	
	/**
	 * Unlike CONSTRAINT_BOX, the box is raised above the bitmap bottom by the full
	 * HEIGHT_OFFSET_BOX rather than half of it.
	 */
	public CollisionConstrain(Bitmap b){
		int wMax = b.getWidth();
		int hMax = b.getHeight();
		WIDTH_COLLISION = SurfaceBox.WIDTH_BOX;
		HEIGHT_COLLISION = SurfaceBox.HEIGHT_BOX;
		SURFACE_TOP_OFFSET = SurfaceBox.HEIGHT_OFFSET_BOX;
		WIDTH_COLLISION_OFFSET_LEFT = (wMax-WIDTH_COLLISION)/2;
		HEIGHT_COLLISION_OFFSET_TOP = hMax-HEIGHT_COLLISION-SURFACE_TOP_OFFSET;
	}
	
	public CollisionConstrain(SpritePhysics s){
		int width = s.frame[0].getWidth();
		int height = s.frame[0].getHeight();
		WIDTH_COLLISION = width;
		HEIGHT_COLLISION = height;
		WIDTH_COLLISION_OFFSET_LEFT = 0;
		HEIGHT_COLLISION_OFFSET_TOP = 0;
		SURFACE_TOP_OFFSET = 0;
	}
	
	public void resizeConstrain(ThingParticle s){
		int width = s.frame[0].getWidth();
		int height = s.frame[0].getHeight();
		WIDTH_COLLISION = width;
		HEIGHT_COLLISION = height;
		WIDTH_COLLISION_OFFSET_LEFT = 0;
		HEIGHT_COLLISION_OFFSET_TOP = 0;
		SURFACE_TOP_OFFSET = 0;
	}
	
	public void resizeConstrain(SpritePhysics s, int width, int height){
		int wMax = s.frame[0].getWidth();
		int hMax = s.frame[0].getHeight();
		WIDTH_COLLISION = width;
		HEIGHT_COLLISION = height;
		WIDTH_COLLISION_OFFSET_LEFT = (wMax-WIDTH_COLLISION)/2;
		HEIGHT_COLLISION_OFFSET_TOP = hMax-HEIGHT_COLLISION;
		SURFACE_TOP_OFFSET = 0;
	}

}
