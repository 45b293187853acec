/*
 * A Tile used as one cell of the screen's surface grid, with shared static sizes derived from dp
 * values and a shared bitmap array. setOnSurfaceBox assigns grid indices and enables drawing and
 * collision; setOffSurfaceBox clears both. Each box carries its own box-type collision constraint.
 */
package com.sollefen.engine.core.draw;

import android.graphics.Bitmap;

import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.res.ImageResources;

public class SurfaceBox extends Tile{

	public static int nSurface=0;
	public static int WIDTH_BMP;
	public static int WIDTH_OFFSET_BOX;
	public static int WIDTH_BOX;
	public static int HEIGHT_BMP;
	public static int HEIGHT_OFFSET_BOX;
	public static int HEIGHT_BOX;
	
	public int i;
	public int j;
	public int ctype;

	private static ImageResources resources;
	private static Bitmap[] surface;
	public boolean collisionable;
	
	public final CollisionConstrain constrains;
	
	public boolean isCollisionable(){
		return this.collisionable;
	}
	
	public SurfaceBox(){
		super();
		nSurface++;

		collisionable=false;
		
		this.constrains=new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX);
	}

	/**
	 * Sizes depend on DENSITY, so this runs inside Screen.setMetrics; each box size is the bitmap
	 * size minus its offset.
	 */
	public static void setSizes(){
		WIDTH_BMP=Screen.dp2gp(140);
		WIDTH_OFFSET_BOX=Screen.dp2gp(31);
		WIDTH_BOX=WIDTH_BMP-WIDTH_OFFSET_BOX;
		HEIGHT_BMP=Screen.dp2gp(117);
		HEIGHT_OFFSET_BOX=Screen.dp2gp(28);
		HEIGHT_BOX=HEIGHT_BMP-HEIGHT_OFFSET_BOX;
	}
	
	/**
	 * Must run before setBitmapFromResources, which indexes the shared bitmap array.
	 */
	public static void setResources(ImageResources resources){

		SurfaceBox.resources=resources;
		SurfaceBox.surface=resources.image_png_bitmaps;
	}
	
	public void setBitmapFromResources(int i){
		this.bitmap=SurfaceBox.surface[i];
	}
	
	public void setOnSurfaceBox(int i,int j){
		this.i=i;
		this.j=j;
		this.drawable=true;
		this.collisionable=true;
	}
	public void setOffSurfaceBox(){
		this.i=0;
		this.j=0;
		this.drawable=false;
		this.collisionable=false;
	}
}
