/*
 * Abstract base for touch menus drawn as a Tile. It holds an array of Buttons laid out in a grid
 * over a background bitmap, with optional pointer and aux tiles drawn on top. Visibility and touch
 * input go through two static ListMenu registries that every menu shares, so setListMenuDraw and
 * setListMenuTouchEvent must run before any show, hide or setListenerTouch. setShape fixes the
 * grid, and each position change through setXleftYtopFromCartesianXY moves the buttons with the
 * menu via updateButtonPosition. Subclasses supply onTouch and the click callbacks.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.list.ListMenu;
import com.sollefen.engine.res.MenuResources;

abstract public class MenuBase extends Tile{
	protected Button button[];
	public final static int X=0,Y=1,ACTION_DOWN=0,ACTION_UP=1,ACTION_MOVE=2,NO_BUTTON=-1;
	protected Tile pointer,aux;
	protected boolean listen;
	protected int active,xoffset,yoffset,cols,rows,dcol,drow,xevent,yevent,report[];
	final int OFFSET_COL=10;
	final int OFFSET_ROW=10;
	final int SET_UP_ALL_BUTTONS=-1;	
	public int action;			
	private boolean pause;
	/**
	 * Static, so one flag serves all menus, and each constructor resets it to false.
	 */
	private static boolean loopBreak;
	protected MenuBase parent;	
	protected MenuPhysics physics;
	protected static Engine sEngine;
	/**
	 * One list is drawn, the other receives touch events; each holds every menu currently shown or
	 * listening.
	 */
	protected static ListMenu sListMenuDraw,sListMenuTouchEvent;
	
		
		
	public static final void setListMenuDraw(ListMenu sListMenuDraw) {
		MenuBase.sListMenuDraw= sListMenuDraw;
	}



	public static final void setListMenuTouchEvent(ListMenu sListMenuTouchEvent) {
		MenuBase.sListMenuTouchEvent= sListMenuTouchEvent;
	}
		

	/**
	 * The inequalities are strict, so a point on any edge of the background counts as outside.
	 */
	public static boolean isInside(MenuBase menu,int xEvent,int yEvent){
		int width=menu.bitmap.getWidth();
		int height=menu.bitmap.getHeight();		
		return xEvent>menu.xleft  && xEvent < (menu.xleft+width) && yEvent > menu.ytop && yEvent< (menu.ytop+height);
	}
		
	
	
	
	abstract public void onClick(MenuBase menu,int button);
	abstract public void onLongPress(MenuBase menu,int button);
	
	abstract public void onClickOut(MenuBase menu);
	
		    	
	public void upDate(){
		
	}
		
	
	
	public MenuBase() {	
		super();
		drawable=true;
		setLoopBreak(false);
		
		
	}
	
	public MenuBase(MenuResources resources) {	
		setResources(resources);
		drawable=true;
		setLoopBreak(false);
		
		
	}
	
	
	
	
	/**
	 * Returns the first index whose Button contains the point, so where buttons overlap the lower
	 * index wins.
	 */
	public static int whoIs(MenuBase menu,int xEvent,int yEvent){		
		if (menu.button==null) {
			return NO_BUTTON;
		}
		for(int i=0;i<menu.button.length;i++)
		{
			if(Button.isButton(menu.button[i],xEvent,yEvent)==true )
			{
				return i;
			}
		}
		 return NO_BUTTON;
	}
	
    public static boolean isLoopBreak() {
		return loopBreak;
	}



    public static void setLoopBreak(boolean loopBreak) {
    	MenuBase.loopBreak = loopBreak;
    }


	
	/**
	 * Must run before the no-argument setXleftYtopFromCartesianXY, which reads physics.particle.
	 */
	public final void setUpUpdateEngine(int update){		
		physics=new MenuPhysics(this,update);	
		
	}
		
	public final void setBackground(Bitmap background){
		this.bitmap=background;
	}
	public final void setPointer(Bitmap pointer){
		if(pointer!=null) this.pointer=new Tile(pointer);
	}
	public final void setAux(Bitmap aux){
		if(aux!=null) this.aux=new Tile(aux);
	}
	
	
	public void setResources(MenuResources menuResorces){
		this.setBackground(menuResorces.bmp_background);
		// The button count comes from the resources' N; bmp_down and bmp_up need at least N
		// entries each.
		button=new Button[menuResorces.N];
		for(int i=0;i<menuResorces.N;i++){
			button[i]=new Button(menuResorces.bmp_down[i],menuResorces.bmp_up[i]);	
		}	
		this.setPointer(menuResorces.bmp_pointer);
	}
	/**
	 * Replaces images only; both arrays need at least as many entries as there are buttons.
	 */
	public void setBitmapButtons(Bitmap bmpDown[],Bitmap bmpUp[]){	
		for(int i=0;i<button.length;i++){
			button[i].setBitmaps(bmpDown[i],bmpUp[i]);	
		}	
		
	}
	
	public void hidePointer(){
		if(pointer!=null) pointer.hide();
	}
	
	public void showPointerOver(Tile menu){
		if(pointer!=null) {
			pointer.xleft=menu.xleft;
			pointer.ytop=menu.ytop;
			pointer.show();
		}
	}

	@Override
	public void show() {
		// find returns a negative value when the menu is absent, so this check keeps a menu from
		// being added, and drawn, twice.
		if(sListMenuDraw.find(this)<0){
			sListMenuDraw.add(this);
		}
	}
	
	@Override
	public void hide() {
		sListMenuDraw.delete(this);
		if(this.pointer!=null) this.hidePointer();
	}
	

	
	public final void setListenerTouch(boolean listen){		
			this.listen= listen;	
			if(listen){		
				if(sListMenuTouchEvent.find(this)<0){
					sListMenuTouchEvent.add(this);
				}
			}else{
				sListMenuTouchEvent.delete(this);
			}
	
	}
	
	
	
	
	public boolean isListener(){
		return listen;
	}
	
	public void setUpdateList(boolean listen){
		if(physics!=null) physics.setUpdateList(listen);
	}
	
	/**
	 * Takes the menu out of both static lists and hides its pointer.
	 */
	public void recycle(){
		hide();
		setListenerTouch(false);		

	}
	
	
	public abstract int onTouch(MotionEventZoom event);
	
	/**
	 * Lays the buttons out row by row, all spaced by the first button's size. With 100-pixel-wide
	 * buttons and dcol 10, the columns sit at 0, 110 and 220, plus xoffset and xleft. Filling
	 * stops at button.length, and buttons beyond rows*cols keep their old positions. setOffset and
	 * the menu position must be set first.
	 */
	public void setShape(int cols,int rows, int dcol, int drow){
		int xxleft=0;
		int yytop=0;
		int n=0;
		this.rows=rows;
		this.cols=cols;
		this.drow=drow;
		this.dcol=dcol;		
		
		int dX= (button[0].bitmap.getWidth()+dcol);
		int dY= (button[0].bitmap.getHeight()+drow);			
		for (int i=0;i<this.rows;i++){
			yytop=dY*i;
			for (int j=0;j<this.cols &&  n<button.length;j++){
				n++;
				xxleft=dX*j;										
				button[(n-1)].setXleftYtop(xxleft+xoffset+this.xleft,yytop+yoffset+this.ytop);
			}		
			
		}	
		
	}

	public void setUpAllButtons(){		
		if(button!=null){
			for (int i=0;i<button.length;i++){
				button[i].setUp();
			}
		}
		hidePointer();		
	}
	
	public void setDownButton(int button) {
		this.button[button].setDown();
	} 

	public void setUpShape() {
		
		
	}


	public Button getButton(int button){
		return this.button[button];
	}

	

	
	@Override
	public boolean setXleftYtopFromCartesianXY(float x,float y){		
		super.setXleftYtopFromCartesianXY(x, y);
		int width=bitmap.getWidth(), height=bitmap.getHeight();
		// The menu counts as on screen when its bitmap overlaps the viewport at all. Only then do
		// the buttons move; otherwise drawable goes false and draw skips the whole menu.
		if(xleft+width>0 && xleft<=Screen.PORTVIEW_WIDTH && ytop+height>0  && ytop<=Screen.PORTVIEW_HEIGHT){
			updateButtonPosition();
			drawable=true;
		}
		else{
			drawable=false;
		}	
		return drawable;	
	}
	
	public boolean setXleftYtopFromCartesianXY(){		
		super.setXleftYtopFromCartesianXY((int)physics.particle.r[X], (int)physics.particle.r[Y]);
		int width=bitmap.getWidth(), height=bitmap.getHeight();
		if(xleft+width>0 && xleft<=Screen.PORTVIEW_WIDTH && ytop+height>0  && ytop<=Screen.PORTVIEW_HEIGHT){
			updateButtonPosition();
			drawable=true;
		}
		else{
			drawable=false;
		}	
		return drawable;	
	}
	
	/**
	 * Repeats the grid walk of setShape with the stored rows, cols and gaps; before setShape, rows
	 * and cols are zero, so no button moves.
	 */
	public void updateButtonPosition(){		
		if(button==null){
			return;
		}
		int xxleft=0;
		int yytop=0;
		int n=0;	
		int dx= (button[0].bitmap.getWidth()+dcol);
		int dy= (button[0].bitmap.getHeight()+drow);			
		for (int i=0;i<rows;i++){
			yytop=dy*i;
			for (int j=0;j<cols &&  n<button.length;j++){
				n++;
				xxleft=dx*j;								
				button[(n-1)].setXleftYtop((xxleft+xoffset+this.xleft),(yytop+yoffset+this.ytop));
			}		
			
		}		
		
		
	}
	
	
		




	public int getActive() {
		return active;
	}



	public void setOffset(int xoffset,int yoffset){
		this.xoffset=xoffset;
		this.yoffset=yoffset;
	}



	@Override
	public void draw(Canvas canvas) {
		if(!drawable) return;
		// Paint order is background, buttons, aux, then pointer, so the pointer ends up on top.
		if(bitmap!=null)canvas.drawBitmap(bitmap, xleft, ytop,null);
		for(int i=0;i<button.length;i++){
			button[i].draw(canvas);
		}

		if(this.aux !=null && this.aux.isDrawable()){
			this.aux.draw(canvas);
		}		
		if(this.pointer!=null && this.pointer.isDrawable()){
			this.pointer.draw(canvas);
		}
		
	
	}



	public boolean isPause() {
		return pause;
	}



	/**
	 * Pausing takes the menu out of physics updates and out of the touch list; unpausing registers
	 * it in both again.
	 */
	public void setPause(boolean pause) {
		this.pause = pause;
		this.setUpdateList(!pause);
		this.setListenerTouch(!pause);
	}



	public MenuBase getParent() {
		return parent;
	}



	public void setParent(MenuBase parent) {
		this.parent = parent;
	}

	
	
	
	

}
