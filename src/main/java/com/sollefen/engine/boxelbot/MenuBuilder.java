/*
 * Draws and runs the level builder's vertical toolbar of six tools. A tap on a tool selects it and
 * plays a sound. A long press on the file, box or sprite tool builds its submenu. Touches outside
 * the toolbar are applied to the map by the last active tool: move scrolls, box and sprite place
 * items at the touched cell, erase deletes there, test launches a test run and the route item
 * traces a route. Shared state inherited from MenuContextual (active, report, action, xevent,
 * yevent, the long-press timer) links onTouch to the onDownOut, onMoveOut and onUpOut handlers.
 */
package com.sollefen.engine.boxelbot;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.map.ListMapTile;
import com.sollefen.engine.io.menu.MenuBase;
import com.sollefen.engine.io.menu.MenuContextual;
import com.sollefen.engine.io.menu.MenuSelection;
import com.sollefen.engine.io.menu.MotionEventZoom;
import com.sollefen.engine.io.menu.ScrollPoint;
import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.res.ObjectResources;
import com.sollefen.engine.res.SoundResources;
import com.sollefen.engine.res.SurfaceResources;

public class MenuBuilder extends MenuContextual{
    public static final int MENU_POINTER_OFFSET_X = 0;
    public static final int MENU_POINTER_OFFSET_Y = 0;
    /**
     * Indices follow the image order in factory: tools, surface, box start, recycle, move, play.
     */
    public static final int BUTTON_FILE=0;
    public static final int BUTTON_BOX=1;
    public static final int BUTTON_SPRITE=2;
    public static final int BUTTON_ERASE=3;
    public static final int BUTTON_MOVE=4;
    public static final int BUTTON_TEST=5;
	private final Engine engine;
	/**
	 * Must be set before the move tool is used, because the touch handlers call it without a null
	 * check.
	 */
	private ScrollPoint scroll;
	/**
	 * Preview image that follows the finger while dragging an item; it is hidden on release.
	 */
	private Tile box=new Tile();
	
	public MenuBuilder(MenuResources res,Engine engine) {
		super(res);
		this.engine=engine;
	}
	
	public static MenuBuilder factory(Engine engine){
		MenuResources res=new MenuResources(){
			@Override 
			public void decodeResource(){
        		Integer[] images={
        				R.drawable.builder_tools,//0
        				R.drawable.icon_surface0,//1
        				R.drawable.icon_box_start,//2
        				R.drawable.builder_recycle,//3
        				R.drawable.builder_move,//4
        				R.drawable.builder_play//5
        				};		
        		decodeResourceBackground(R.drawable.menubuilder_background120x550);
        		decodeResourceButton(images,R.drawable.pointer_box_menubuilder);
        	} 			
		};
		return new MenuBuilder(res,engine);
	}
	
	@Override
	public void setUpShape(){
		setXleftYtop(0, 0);
		setOffset(Screen.dp2gp(20),Screen.dp2gp(20));
		// One column of six buttons.
		setShape(1, 6,Screen.dp2gp(4),Screen.dp2gp(4)); 
	}
	
	public void setScrollPoint(ScrollPoint scroll){
		this.scroll=scroll;
	}

	@Override
	public void onClick(MenuBase menu, int item) {
		SoundResources.playSound(SoundResources.TOOL_CHANGE_TOOL);
	}
	
	@Override
	public int onTouch(MotionEventZoom event){
		int x=(int)event.getX();
		int y=(int)event.getY();
		// Masking drops the pointer-index bits, so multi-touch variants compare as the plain
		// actions.
		action=event.getAction() & MotionEvent.ACTION_MASK;
		int quien=whoIs(this,x,y);// dada una coordenada verifica si esta dentro de algún boton		
		// Saved for the out-of-menu handlers, which read these coordinates instead of the event.
		xevent=x;yevent=y;
		// Off any button, the long-press timer and press state are reset. Only touches fully
		// outside the menu reach the map handlers, so touches in the gaps between buttons do
		// nothing.
		if(quien == NO_BUTTON){ //cancel box
			timer.stop();
			down=false;
			long_press=false;
			if(!isInside(this, x, y)){//cancel event unchange touch
				if(action==MotionEvent.ACTION_DOWN){
					onDownOut();
				}
				else if(action==MotionEvent.ACTION_MOVE){
					onMoveOut();
				}
				else if(action==MotionEvent.ACTION_UP){
					onUpOut();
				}
			}
			quien=NO_BUTTON;
		}else{ //evaluamos los eventos
			// A press selects the button and arms the long-press timer; onLongPress fires on later
			// moves only once long_press becomes true.
			if(action==MotionEvent.ACTION_DOWN){
				down=true;
				active=quien;
				timer.shot(TIME_LONG_PRESS);
				long_press=false;
			}
			else if(action==MotionEvent.ACTION_MOVE){
				active=quien;
				if(long_press)	onLongPress(this,active);
			}
			else if(action==MotionEvent.ACTION_UP){
				// MOVE keeps updating active, so a finger slid onto another button and released
				// there clicks that button.
				if(quien != NO_BUTTON && active==quien){ 
					onClick(this, quien); 
					active=quien;
				}
				timer.stop();
				down=false;
				long_press=false;
			}
			// After any event on a button, the pointer is redrawn over the active one.
			showPointerOver(button[active]);
		}//end if whois
		return quien;
	}
	
	@Override
	public void onLongPress(MenuBase menu, int item){
		// Only file, box and sprite have submenus; a long press on erase, move or test does
		// nothing.
		if(item==BUTTON_FILE){
			factoryMenuFile();
		}
		else if(item==BUTTON_BOX){
			factoryMenuBox();
		}
		else if(item==BUTTON_SPRITE){
			factoryMenuSprite();
		}
	}
	
	/* MenuFile */
	public MenuFile factoryMenuFile(){
		MenuResources resMenuFile=new MenuResources(){
			@Override 
			public void decodeResource(){
        		Integer[] images={
        			R.drawable.file_world_blue,
        			R.drawable.file_world_grey,
        			R.drawable.file_world_green,
        			R.drawable.file_open,
        			R.drawable.file_save,
        			R.drawable.file_saveas,
        			R.drawable.file_gomenu,
        			R.drawable.file_exit
        			};		
        		decodeResourceBackground(R.drawable.file_background);
        		decodeResourceButton(images, R.drawable.file_pointer);
        	}        			
		};	
		// This toolbar is passed as parent, so the file menu can unpause and recycle it.
		return new MenuFile(engine,this,resMenuFile);
	}
	/* MenuBox */
	public MenuSelection factoryMenuBox(){
		MenuResources res=new MenuResources(){
			@Override 
			public void decodeResource(){
        		Integer[] images={
        				R.drawable.icon_surface0,
        				R.drawable.icon_surface1,
        				R.drawable.icon_surface2,
        				R.drawable.icon_surface3,
        				R.drawable.icon_surface4,
        				R.drawable.icon_surface5,
        				R.drawable.icon_surface6,
        				R.drawable.icon_surface7
        				};		
        		decodeResourceBackground(R.drawable.file_background);
        		decodeResourceButton(images, R.drawable.box_pointer);
        	}        			
		};
		// A 4 by 2 layout holds the eight surface icons.
		class MenuBox extends MenuSelection{

			public MenuBox(MenuResources res, MenuBase parent) {
				super(res, parent);
			}

			@Override
			public void setUpShape(){
				setXleftYtop(Screen.dp2gp(130), Screen.dp2gp(20));
				setOffset(Screen.dp2gp(50),Screen.dp2gp(50));
				setShape(4, 2,Screen.dp2gp(10),Screen.dp2gp(10)); 
			}			
		}			
		return new MenuBox(res,this);
	}
	/* MenuSprite */
	public MenuSelection factoryMenuSprite(){
		MenuResources res;
		// ObjectResources supplies its own images and the grid size used below.
		res=new ObjectResources();
		class MenuSprite extends MenuSelection{
			
			public MenuSprite(MenuResources res, MenuBase parent) {
				super(res, parent);
			}

			@Override
			public void setUpShape(){
				setXleftYtop(Screen.dp2gp(130), Screen.dp2gp(20));
				setOffset(Screen.dp2gp(50),Screen.dp2gp(50));
				setShape(ObjectResources.MENU_COLUMNS, ObjectResources.MENU_ROWN,Screen.dp2gp(10),Screen.dp2gp(10)); 
			}		
		}
		return new MenuSprite(res,this);
	}
	
	/*  Events  */ 
	@Override
	public void onClickOut(MenuBase menu){
	}

	/**
	 * With the move tool a scroll drag starts, and with the sprite tool set to the route item a
	 * route starts at the touched map cell; report[active] is the item recorded for the active
	 * button.
	 */
	public void onDownOut() {//last menu activo
		if(active==BUTTON_MOVE)
			scroll.downEvent(xevent,yevent);	
		else if(active==BUTTON_SPRITE && report[active]==ObjectResources.ROUTE_MENU_ITEM){
			int i=Screen.screenToMapX(xevent);
			int j=Screen.screenToMapY(yevent);
			engine.getObjectManager().traceRoute(action,i,j);
		}
	}	
    /* onMoveOutSurface
     */
	public void onMoveOut() {//last menu activo
		// File and erase have no drag behaviour. Any other tool, route aside, centres its button
		// bitmap under the finger; a 48 pixel wide bitmap at x 200 gets its left edge at 176.
		if(active!=BUTTON_FILE && active!=BUTTON_ERASE)	{
			if(active==BUTTON_MOVE)
				scroll.moveEvent(xevent,yevent);
			else if(active==BUTTON_SPRITE && report[active]==ObjectResources.ROUTE_MENU_ITEM){
				int i=Screen.screenToMapX(xevent);
				int j=Screen.screenToMapY(yevent);
				engine.getObjectManager().traceRoute(action,i,j);
			}
			else{
			box.setBitmap(button[getActive()].bitmap);
			int i=xevent-box.bitmap.getWidth()/2;
			int j=yevent-box.bitmap.getHeight()/2;
			box.setXleftYtop(i,j);	
			}
		}	
	}
    /* onClicOut tocar en superficie	
     */
	public void onUpOut() {//last menu activo
		// The preview is hidden first, then the touch is converted to a map cell for every tool.
		box.hide();
		int i=Screen.screenToMapX(xevent);
		int j=Screen.screenToMapY(yevent);
		ListMapTile level= engine.getObjectManager().getMapLevel().getBufferLevel();
		if(active!=BUTTON_FILE){
			if(active==BUTTON_BOX){
				// Placement reports success, and a failure plays the error sound instead of the
				// build sound.
				if(engine.getObjectManager().addSurfaceToMap(report[active],i,j))
					SoundResources.playSound(SoundResources.TOOL_BUILD_SURFACE);
				else
					SoundResources.playSound(SoundResources.ERROR_ASTERISK);
			}
			else if(active==BUTTON_SPRITE){
				if(report[active]==ObjectResources.ROUTE_MENU_ITEM){
					engine.getObjectManager().traceRoute(action,i,j);
				}
				else if(engine.getObjectManager().addSpriteToMap(report[active],i,j))
					SoundResources.playSound(SoundResources.TOOL_BUILD_SPRITE);
				else
					SoundResources.playSound(SoundResources.ERROR_ASTERISK);
			}
			else if(active==BUTTON_ERASE){ //erase
				int k=               //find item under the touch
				level.findItemByIj(i,j);
				// findItemByIj gives -1 for an empty cell. Route tiles are removed by cell and any
				// other item by its index.
				if(k>-1){//borramos
					if(level.getType(k)==SurfaceResources.SURFACE_RUTA)
						engine.getObjectManager().deleteRouteMap(i,j);
					else
						engine.getObjectManager().deleteObjetMap(k);
				}
			}
			else if(active==BUTTON_MOVE){
				scroll.upEvent();
			}
			else if(active==BUTTON_TEST){
				// A test can only start from an empty cell.
				if(level.findItemByIj(i,j)==-1){
					SoundResources.playSound(SoundResources.TOOL_START_TEST);
					engine.getMainLauncher().launchTest(i,j);
				}
				else
					SoundResources.playSound(SoundResources.ERROR_ASTERISK);
			}
		}//end if active 
	}
	
	@Override
    public void draw(Canvas canvas) {
		// Draw order puts the background under the buttons, then the open submenu, the drag
		// preview, and the pointer on top. The pointer keeps its y but is pinned 10 dp left of the
		// menu's left edge.
		if(drawable){
			if (bitmap != null)
		    		canvas.drawBitmap(bitmap, xleft, ytop, null);	
		    for(int i=0;i<button.length;i++)	
		    	button[i].draw(canvas);
	        //Draw other Menu
			if(aux!=null && aux.isDrawable())
				aux.draw(canvas);
			// Draw drag preview
			if(box.isDrawable())
				box.draw(canvas);
	        // Draw Pointer
	        if(pointer!=null && pointer.isDrawable()){
	        	pointer.setXleftYtop(xleft-Screen.dp2gp(10),pointer.ytop);
	        	pointer.draw(canvas);
	        }
		}
    }

}
