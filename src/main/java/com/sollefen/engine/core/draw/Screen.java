/*
 * Holds the global screen metrics as statics and converts between world coordinates, screen pixels
 * and map grid indices. setMetrics must run first: it sets the resource scale, viewport size,
 * zoom, SurfaceBox sizes and the tile-grid counts the rest depends on. World y grows upward and
 * the viewport is centered on UpdateEngine.center, so each conversion adds or subtracts that
 * position and half the viewport.
 */
package com.sollefen.engine.core.draw;

import com.sollefen.engine.core.update.UpdateEngine;

public class Screen {

	public static int PORTVIEW_WIDTH;
	public static int PORTVIEW_HEIGHT;
	public static final int WIDTH=1280;
	public static final int HEIGHT=720;
	public static int SCREEN_TILES;
	public static int SCREEN_TILESX;
	public static int SCREEN_TILESY;
	public static final int SIZE_SMALL=0;
	public static final int SIZE_NORMAL=1;
	public static final int SIZE_LARGE=2;
	public static final int SIZE_XLARGE=3;
	public static float SCREEN_X_ZOOM;
	public static float SCREEN_Y_ZOOM;
	public static float DENSITY=1;
	public static float DPIS=240;
	public static int SIZE=1;
	private static float SCALE_RESOURCES=1;
	private static float SCALE_PORTVIEW=0.7f;
	public static void setMetrics(int width,int height,float density,float dpi){

		PORTVIEW_WIDTH=Screen.WIDTH;
		PORTVIEW_HEIGHT=Screen.HEIGHT;
		//Definimos el tamaño del dsp
		if(width-Screen.WIDTH<  (0.3*width)  ){
			SCALE_RESOURCES=SCALE_PORTVIEW*width/Screen.WIDTH;
		}
		//Resources
		DENSITY=SCALE_RESOURCES;
		//Portview
		PORTVIEW_WIDTH=(int) (PORTVIEW_WIDTH*SCALE_RESOURCES);
		PORTVIEW_HEIGHT=(int) (PORTVIEW_HEIGHT*SCALE_RESOURCES);
		
		//Definimos el zoom en x,y
		SCREEN_X_ZOOM=PORTVIEW_WIDTH/(float)width;
		SCREEN_Y_ZOOM=PORTVIEW_HEIGHT/(float)height;

		// Must follow the DENSITY assignment because the box sizes are computed through dp2gp.
		SurfaceBox.setSizes();
		
		float x=PORTVIEW_WIDTH;
		float y=PORTVIEW_HEIGHT;
		
		
		// Cells needed to cover the viewport plus one, e.g. 896/77 ≈ 11.6 rounds to 12, then 13.
		SCREEN_TILESX=Math.round(x/SurfaceBox.WIDTH_BOX);
		SCREEN_TILESY=Math.round(y/SurfaceBox.HEIGHT_BOX);
		SCREEN_TILESX=SCREEN_TILESX+1;
		SCREEN_TILESY=SCREEN_TILESY+1;
		
		// Forces an odd count (even +1, odd +2) so the grid has a middle column; 13 becomes 15.
		if(SCREEN_TILESX%2==0) SCREEN_TILESX++;
		else{
			SCREEN_TILESX=SCREEN_TILESX+2;
		}
		if(SCREEN_TILESY%2==0) SCREEN_TILESY++;
		else{
			SCREEN_TILESY=SCREEN_TILESY+2;
		}
		
		SCREEN_TILES=SCREEN_TILESX*SCREEN_TILESY;
	}

	public static float scaleResources(){
		return SCALE_RESOURCES;
	}
	/**
	 * Scales by DENSITY and truncates toward zero.
	 */
	public static int dp2gp(int dp){
		return (int) (dp*DENSITY);
	}
	public static int dp2gp(float dp){
		return (int) (dp*DENSITY);
	}
	/**
	 * Inverse of cartesianToScreenX/Y: the viewport's middle maps to the center sprite's world
	 * position, and y is flipped.
	 */
	public static int screenToCartesianX(float xScreen)
	{        
		return (int) (xScreen+UpdateEngine.center.particle.r[0]-PORTVIEW_WIDTH/2.0f);
	}
	public static int screenToCartesianY(float yScreen)
	{       
		return (int) (PORTVIEW_HEIGHT/2.0f+UpdateEngine.center.particle.r[1]-yScreen);
	}
	public static float centerCartesianX()
	{
		return UpdateEngine.center.particle.r[0];
	}
	public static float centerCartesianY()
	{
		return UpdateEngine.center.particle.r[1];
	}

	public static float cartesianToScreenX(float x)
	{       
	
		return (x-UpdateEngine.center.particle.r[0]+PORTVIEW_WIDTH/2.0f);
	}
	public static float cartesianToScreenY(float y)
	{        
	
		return (PORTVIEW_HEIGHT/2.0f-y+UpdateEngine.center.particle.r[1]);
		
	}

	/**
	 * Floor division so negative positions fall in negative columns, e.g. k=-10 with WIDTH_BOX 77
	 * gives 0, then -1.
	 */
	public static int screenToMapX(int xScreen)
	{
		int k=(int) (xScreen+UpdateEngine.center.particle.r[0]-PORTVIEW_WIDTH/2.0f);
		int i=k/SurfaceBox.WIDTH_BOX;
		if(k%SurfaceBox.WIDTH_BOX<0)
			i--;
		return i;
	}
	/**
	 * Rounds up for positive remainders, e.g. k=100 with HEIGHT_BOX 62 gives 1, then 2; negative k
	 * truncates toward zero.
	 */
	public static int screenToMapY(int yScreen)
	{        
		int k=(int) (PORTVIEW_HEIGHT/2.0f+UpdateEngine.center.particle.r[1]-yScreen);
		int l=k/SurfaceBox.HEIGHT_BOX;
		if(k % SurfaceBox.HEIGHT_BOX >0)
			l+=1;
		return l;
	}
	public static int xToMapI(float x){
		int k=(int) x;
		int i=k/SurfaceBox.WIDTH_BOX;
		if(k%SurfaceBox.WIDTH_BOX<0)
			i--;
		return i;
	}

	public static int yToMapJ(float y){
		int k=(int) y;
		int l=k/SurfaceBox.HEIGHT_BOX;
		if(k%SurfaceBox.HEIGHT_BOX>0)
			l++;
		return l;
	}
}
