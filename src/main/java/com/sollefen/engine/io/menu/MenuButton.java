/*
 * A menu whose buttons respond to press-then-release. The MenuInterface passed in supplies
 * resources, layout and click handlers, and the constructor shows the menu and registers it for
 * touch at once. onTouch tracks the active button across down, move and up events, and reports a
 * click only when the release lands on the button last pressed.
 */
package com.sollefen.engine.io.menu;

import android.view.MotionEvent;

import com.sollefen.engine.res.MenuResources;

public class MenuButton extends MenuBase  {	
	
	/**
	 * These hide MenuBase's constants with the same values, which match Android's masked
	 * ACTION_DOWN, ACTION_UP and ACTION_MOVE.
	 */
	public final static int ACTION_DOWN=0,ACTION_UP=1,ACTION_MOVE=2,NO_BUTTON=-1;
	
	final int OFFSET_COL=10;
	final int OFFSET_ROW=10;
	final int SET_UP_ALL_BUTTONS=-1;	
	private MenuInterface mBinterface;
		
		
	
	public MenuButton(MenuInterface binter) {	
		super(binter.setUpResources());	
		mBinterface=binter;
		active=-1;
		setUpShape();
		show();
		setListenerTouch(true);
	}
	
	public MenuButton(MenuResources menuResorces) {	
		super(menuResorces);		
	}
	
	protected MenuInterface getMenuInterface(){
		return mBinterface;
	}
	
	
	@Override
	public void setUpShape() {
		mBinterface.setUpShape(this);		
	}


	@Override
	public void onClick(MenuBase menu,int button) {	
		if(mBinterface!=null) mBinterface.onClick(menu, button);
	}
	@Override
	public void onLongPress(MenuBase menu,int button) {		
		
	}
	
	@Override
	public void onClickOut(MenuBase menu) {
		if(mBinterface!=null) mBinterface.onClickOut(menu);
	}
	
	@Override
	public int onTouch(MotionEventZoom event) {	
		int xMotionEvent=(int)event.getX();
		int yMotionEvent=(int)event.getY();
		action=event.getAction() & MotionEvent.ACTION_MASK;
		int output=-1;
		int button=whoIs(this,xMotionEvent, yMotionEvent);	
		// A touch outside every button cancels: all buttons go up, active resets and onClickOut
		// runs, so sliding off and releasing elsewhere never clicks.
		if(button==NO_BUTTON){
			active=NO_BUTTON;
			setUpAllButtons();
			onClickOut(this);
			return output;
		}	
			xevent=xMotionEvent;
			yevent=yMotionEvent;		
			if(action==ACTION_DOWN){
				active=button;
				this.button[button].setDown(); 
			}else if(action==ACTION_MOVE){
				active=button;
				this.button[button].setDown();												
			}			
			else if(action==ACTION_UP){
				this.button[button].setUp();				
				// For example, down on button 0 and then a move onto 1 sets active to 1, and a
				// release over 1 clicks 1; button 0 keeps its pressed image until setUpAllButtons
				// resets them all.
				if(active==button){														
					onClick(this,button);
					 output=button;
				}
				setUpAllButtons();
				active=NO_BUTTON;
			}
		return output;
	}

}
