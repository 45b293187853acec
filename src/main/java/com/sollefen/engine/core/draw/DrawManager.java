/*
 * Keeps the engine's draw lists (back tiles, surface boxes, front tiles and menus) and a
 * background, and paints them in layer order onto a Canvas each frame. In draw, the background
 * goes first, then back tiles, surface boxes, front tiles, menus and finally the camera, so each
 * later list covers the earlier ones. The constructor sizes the box list from Screen.SCREEN_TILES,
 * fills it with SurfaceBox instances and hands the menu list to MenuBase. Static helpers outline
 * collision rectangles, the level bounds and test points for debugging, converting world positions
 * through the shared center sprite in UpdateEngine.
 */
package com.sollefen.engine.core.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.Memory;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.list.ListMenu;
import com.sollefen.engine.core.list.ListSpritePhysics;
import com.sollefen.engine.core.list.ListSurfaceBox;
import com.sollefen.engine.core.list.ListThing;
import com.sollefen.engine.core.list.ListTile;
import com.sollefen.engine.core.map.MapParallax;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.io.menu.MenuBase;
import com.sollefen.engine.sprite.BackGround;
import com.sollefen.engine.sprite.SpritePhysics;

public class DrawManager
{
	/**
	 * Used to reach the camera and the update engine's surface, sprite and thing lists.
	 */
	private Engine mEngine;
	public static final int LAYER_BACK=1;
	public static final int LAYER_FRONT=2;
	
	private ListSurfaceBox listDrawBox;
	private ListTile listDrawBack;
	private ListTile listDrawFront;
	private ListMenu listDrawMenu;
	private BackGround backGround;
	/**
	 * Red stroke paint; static, so each new DrawManager replaces the one every caller shares.
	 */
	public static Paint sPaint;
	
	public DrawManager(Engine engine)
	{
		mEngine=engine;
		
		// One box per viewport grid cell, so Screen.setMetrics must have run first to set
		// SCREEN_TILES.
		listDrawBox=new ListSurfaceBox(Screen.SCREEN_TILES);
		listDrawBack=new ListTile(5);
		listDrawFront=new ListTile(5);
		listDrawMenu= new ListMenu(Memory.LENGHT_LIST_MENU_DRAW);
		MenuBase.setListMenuDraw(listDrawMenu);
		
		
		// Fills every slot up to the list's length with a fresh SurfaceBox, so the box list is
		// fully allocated once here.
		for(int i=0;i<listDrawBox.length;i++){
			listDrawBox.add(new SurfaceBox());
		}
		
		getListDrawBox().reset();
		getListDrawBack().reset();
		getListDrawFront().reset();
		getListDrawMenu().reset();
		
		
		sPaint=new Paint();
		sPaint.setARGB(255, 255, 0, 0);
		sPaint.setStyle(Paint.Style.STROKE);
	}
	
	/**
	 * The previous background is freed before being replaced; passing null frees the old one and
	 * makes draw return without painting anything.
	 */
	public void setBackGround(BackGround a){
		if(backGround!=null) backGround.free();
		backGround=a;
	}
	
	/**
	 * Outlines a collision box: the tile's top-left screen position plus the constraint's left and
	 * top offsets gives the corner, and the collision width and height give the opposite corner.
	 */
	public static void drawRectCollision(Tile tile,CollisionConstrain constrain,Canvas canvas, int color)
	{
		Paint paint=new Paint();
		
		
		// Unpacks the 32-bit ARGB int, e.g. 0xFF00FF00 gives a=255, r=0, g=255, b=0; the unsigned
		// shift keeps alpha from turning negative when the top bit is set.
		int a=((color & 0xFF000000) >>> 24);
		int r=((color & 0x00FF0000) >> 16);
		int g=((color & 0x0000FF00) >> 8);
		int b=(color & 0x000000FF);
		paint.setARGB(a, r, g, b);
		paint.setStyle(Paint.Style.STROKE);
		

		int left=tile.xleft+constrain.WIDTH_COLLISION_OFFSET_LEFT;
		int top=tile.ytop+constrain.HEIGHT_COLLISION_OFFSET_TOP;
		int right=left+constrain.WIDTH_COLLISION;
		int bottom=top+constrain.HEIGHT_COLLISION;
		
		canvas.drawRect(left,top, right, bottom, paint);

	}

	/**
	 * Outlines the level from world (0,0) to (level width, level height), converting both corners
	 * to screen pixels.
	 */
	public static void drawRectMap(Canvas canvas, int color, MapParallax parallax)
	{
		Paint paint=new Paint();
		
		
		int a=((color & 0xFF000000) >>> 24);
		int r=((color & 0x00FF0000) >> 16);
		int g=((color & 0x0000FF00) >> 8);
		int b=(color & 0x000000FF);
		paint.setARGB(a, r, g, b);
		paint.setStyle(Paint.Style.STROKE);
		

		// Top takes the level height because world y grows upward while screen y grows downward,
		// so the highest world y lands at the smallest screen y.
		float top=parallax.getSizeLevely();
		float left=0;
		float right=parallax.getSizeLevelx();
		float bottom=0;
		
		canvas.drawRect(Screen.cartesianToScreenX(left),Screen.cartesianToScreenY(top),Screen.cartesianToScreenX(right),Screen.cartesianToScreenY(bottom), paint);
	}
	
	public static void drawTestPoint(Canvas canvas,float[] point)
	{
		Paint paint=new Paint();
		paint.setARGB(255, 255, 255, 255);
		
  		SpritePhysics center=UpdateEngine.center;
		
		int radio=10;
		// World-to-screen conversion relative to the center sprite, shifted by half the radius;
		// e.g. a point equal to the center with an 896x504 viewport gives (443, 247).
		int xleft=(int)(point[0]-center.particle.r[0]+Screen.PORTVIEW_WIDTH/2.0f-radio/2.0f);
		int ytop=(int)(Screen.PORTVIEW_HEIGHT/2.0f-point[1]+center.particle.r[1]-radio/2.0f);
		canvas.drawCircle(xleft, ytop, radio,paint);
	}
	
	/**
	 * Same as the two-argument version, but numero picks the color: 0 white, 1 yellow, 2 magenta,
	 * 3 cyan, anything else black.
	 */
	public static void drawTestPoint(Canvas canvas,float[] point,int numero)
	{
		Paint paint=new Paint();
		if(numero==0)
			paint.setARGB(255, 255, 255, 255);
		else if(numero==1)
			paint.setARGB(255, 255, 255, 0);
		else if(numero==2)
			paint.setARGB(255, 255, 0, 255);
		else if(numero==3)
			paint.setARGB(255, 0, 255, 255);
		else
			paint.setARGB(255, 0, 0, 0);
  		SpritePhysics center=UpdateEngine.center;
		
		int radio=10;
		int xleft=(int)(point[0]-center.particle.r[0]+Screen.PORTVIEW_WIDTH/2.0f-radio/2.0f);
		int ytop=(int)(Screen.PORTVIEW_HEIGHT/2.0f-point[1]+center.particle.r[1]-radio/2.0f);
		canvas.drawCircle(xleft, ytop, radio,paint);
	}
	
	public ListMenu getListDrawMenu(){
		return listDrawMenu;
	}
	
	public ListTile getListDrawBack(){
		return listDrawBack;
	}
	public ListSurfaceBox getListDrawBox(){
		return listDrawBox;
	}
	public ListTile getListDrawFront(){
		return listDrawFront;
	}
	
	/**
	 * Puts the sprite's tile on the front layer, so it is painted after the surface boxes.
	 */
	public void addListDrawFront(SpritePhysics sprite){
		listDrawFront.add(sprite.tile);
		
	}
	
	/**
	 * Resets the box, back and front lists but leaves the menu list alone, unlike flushAll, which
	 * also flushes menus.
	 */
	public void reset(){
		getListDrawBox().reset();
		getListDrawBack().reset();
		getListDrawFront().reset();
	}
	
	public void flushAll(){
		this.getListDrawBox().flush();
		this.getListDrawBack().flush();
		this.getListDrawFront().flush();
	    this.getListDrawMenu().flush();

	}
	
	/**
	 * Painting order sets the overlap. Back and front tiles are skipped unless isDrawable, boxes
	 * are painted unconditionally, and those three lists stop at their index; menus are scanned
	 * over the full length with null slots skipped.
	 */
	public void draw(Canvas canvas){
		if(backGround==null) 
			return;
		backGround.draw(canvas);
		
		int i;
		for(i=0;i<listDrawBack.index;i++){ 
			if(listDrawBack.list[i].isDrawable()){
				listDrawBack.list[i].draw(canvas);
			}
		}
		for(i=0;i<listDrawBox.index;i++){
			listDrawBox.list[i].draw(canvas);
		}
		for(i=0;i<listDrawFront.index;i++){ 
			if(listDrawFront.list[i].isDrawable()){
				listDrawFront.list[i].draw(canvas);
			}
		}
		for(i=0;i<listDrawMenu.length;i++){ 
			if(listDrawMenu.list[i]!=null){
				listDrawMenu.list[i].draw(canvas);
			}
		}
		
		// The camera is drawn last so it sits above every list.
		mEngine.getObjectManager().getCamera().draw(canvas);
		
	}
	
	/**
	 * Like draw but without the back layer and the camera; there is no null check, so a background
	 * must be set before calling it.
	 */
	public void drawRec(Canvas canvas){
		backGround.draw(canvas);
		
		int i;
		
		for(i=0;i<listDrawBox.index;i++){
			listDrawBox.list[i].draw(canvas);
		}
		for(i=0;i<listDrawFront.index;i++){ 
			if(listDrawFront.list[i].isDrawable()){
				listDrawFront.list[i].draw(canvas);
			}
		}
		for(i=0;i<listDrawMenu.length;i++){ 
			if(listDrawMenu.list[i]!=null){
				listDrawMenu.list[i].draw(canvas);
			}
		}
		
	}
	
	
	//metodo para imprimir los menus
	public void drawMenuList(Canvas canvas){
		for(int i=0;i<listDrawMenu.length;i++){ 
			if(listDrawMenu.list[i]!=null){
				listDrawMenu.list[i].draw(canvas);
			}
		}
		
	}
	
	/**
	 * Debug overlay: boxs outlines surface boxes in red, thing outlines collisionable things in
	 * green, sprite outlines sprite surface constraints in red, and thingCollision adds the green
	 * sprite constraints only when sprite is also true.
	 */
	public void drawTestCollision(Canvas canvas,boolean boxs,boolean sprite,boolean thingCollision ,boolean thing)
	{

		ListSurfaceBox mListSurface=mEngine.getUpdateEngine().getUpdateListSurface();
		ListSpritePhysics mListSpritePhysics=mEngine.getUpdateEngine().getUpdateListSprite();
		ListThing mListThing=mEngine.getUpdateEngine().getUpdateListThing();

		if(boxs)
			for(int i=0;i<mListSurface.index;i++)
			{
				if(mListSurface.list[i]!=null )
					drawRectCollision(mListSurface.list[i], mListSurface.list[i].constrains, canvas, 0xFFFF0000);
			}
		
		if(thing)
			for(int i=0;i<mListThing.length;i++)
			{
				if(mListThing.list[i]!=null)
					if(mListThing.list[i].isCollisionable()){
						drawRectCollision(mListThing.list[i].tile, mListThing.list[i].collisionManager.getSurfaceConstrains(),canvas, 0xFF00FF00);
					}
			}
		// This loop always runs; the sprite flag is tested per element, so with sprite false it
		// draws nothing.
		for(int i=0;i<mListSpritePhysics.index;i++)
			{
				if(mListSpritePhysics.list[i]!=null)
					if(sprite &&mListSpritePhysics.list[i].isCollisionable()){
						if(mListSpritePhysics.list[i].collisionManager.getSurfaceConstrains()!=null)
						drawRectCollision(mListSpritePhysics.list[i].tile, mListSpritePhysics.list[i].collisionManager.getSurfaceConstrains(),canvas, 0xFFFF0000);
						if(mListSpritePhysics.list[i].collisionManager.getSpriteConstrains()!=null)
							if(thingCollision)
							drawRectCollision(mListSpritePhysics.list[i].tile, mListSpritePhysics.list[i].collisionManager.getSpriteConstrains(),canvas, 0xFF00FF00);
					}
			}
		
	}
	
	/**
	 * Outlines only collisionable sprites whose test flag is set, drawing the surface constraint
	 * in red and the sprite constraint in green when each is present.
	 */
	public void drawTestCollisionForSprites(Canvas canvas)
	{
		ListSpritePhysics mUpdateListSpritePhysics=mEngine.getUpdateEngine().getUpdateListSprite();
		for(int i=0;i<mUpdateListSpritePhysics.index;i++)
		{
			if(mUpdateListSpritePhysics.list[i]!=null)
				if(mUpdateListSpritePhysics.list[i].test && mUpdateListSpritePhysics.list[i].isCollisionable()){
					if(mUpdateListSpritePhysics.list[i].collisionManager.getSurfaceConstrains()!=null)
						drawRectCollision(mUpdateListSpritePhysics.list[i].tile, mUpdateListSpritePhysics.list[i].collisionManager.getSurfaceConstrains(),canvas, 0xFFFF0000);
					if(mUpdateListSpritePhysics.list[i].collisionManager.getSpriteConstrains()!=null)
						drawRectCollision(mUpdateListSpritePhysics.list[i].tile, mUpdateListSpritePhysics.list[i].collisionManager.getSpriteConstrains(),canvas, 0xFF00FF00);
				}
		}
	}
}
