/*
 * A bitmap positioned by its top-left corner in screen pixels, with a drawable flag and an
 * optional Sprite that takes over drawing. Positions can be set directly, from screen coordinates
 * measured from the bottom, or from world coordinates via Screen. A static counter tracks how many
 * tiles are constructed.
 */
package com.sollefen.engine.core.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.sprite.Sprite;

public class Tile
{
	public boolean drawable=false;
	public static int ntiles=0;
	public static final String TAG = "Engine";
	public int xleft=0;
	public int ytop=0;
	public Bitmap bitmap=null;
	public Sprite sprite;

	public Tile(){
		super();
		ntiles++;
		
	}
	
	public Tile(ImageResources imageResources){
		super();

		imageResources.setResourcesTo(this);
		this.drawable=true;
		ntiles++;

	}


	public Tile(Bitmap bitmap,int xleft,int ytop){
		super();
		ntiles++;
		this.xleft=xleft;
		this.ytop=ytop;
		this.bitmap=bitmap;
		if(bitmap!=null) this.drawable=true;
	}
	
	public Tile(Bitmap bitmap){
		super();
		ntiles++;

		this.bitmap=bitmap;
		if(bitmap!=null) this.drawable=true;
	}
	
	public void setBitmap(Bitmap bitmap){
		
		// A null bitmap makes the tile not drawable.
		this.drawable=bitmap!=null;
		this.bitmap=bitmap;
		
	}
	public void setXleftYtop(int xleft,int ytop){
		this.xleft=xleft;
		this.ytop=ytop;
	}
	
	/**
	 * Centers the bitmap on (x, y) with y measured upward from the viewport bottom; needs a
	 * non-null bitmap.
	 */
	public void setXleftYtopFromScreenXY(float x,float y){
		int widthD2=bitmap.getWidth()/2;
		int heightD2=bitmap.getHeight()/2;
		
		xleft=(int) (x-widthD2);
		ytop=(int) (Screen.PORTVIEW_HEIGHT-y-heightD2);
		
	}
	/**
	 * Centers the bitmap on a world point converted to screen pixels; needs a non-null bitmap and
	 * always returns true.
	 */
	public boolean setXleftYtopFromCartesianXY(float x,float y){
		
		float widthD2=((float) bitmap.getWidth())/2;
		float heightD2=((float) bitmap.getHeight())/2;
		
		x=Screen.cartesianToScreenX(x);
		y=Screen.cartesianToScreenY(y);
		
		xleft=(int) (x-widthD2);
		ytop=(int) (y -heightD2);
		
		return true;
	}

	public void draw(Canvas canvas){
		
		if(this.sprite==null)
			canvas.drawBitmap(bitmap,xleft,ytop,null);
		else
			this.sprite.draw(canvas);
		
	}
	/**
	 * Both the flag and a bitmap are required, so show() alone cannot make a tile with no bitmap
	 * drawable.
	 */
	public boolean isDrawable() 
	{
		
		return (this.drawable && bitmap!=null);
	}

	public void show() {
		this.drawable=true;
		
	}
	
	public void hide() {
		this.drawable=false;
		
	}
	
}
