/*
 * A menu that reads the touch coordinates and the masked action but triggers nothing: onTouch
 * always reports NO_BUTTON, and its click callbacks are empty.
 */
package com.sollefen.engine.io.menu;

import android.view.MotionEvent;

public class GestureController extends MenuBase {

	@Override
	public int onTouch(MotionEventZoom event) {
		int xMotionEvent=(int)event.getX();
		int yMotionEvent=(int)event.getY();
		action=event.getAction() & MotionEvent.ACTION_MASK; 
		if(isInside(xMotionEvent, yMotionEvent)){			
			if(action==ACTION_DOWN || action==ACTION_MOVE){
				 
			}
		}	
		return NO_BUTTON;
	}
	public boolean isInside(int xMenu,int yMenu){
		// Only x counts here: any point right of x=130 is inside, whatever its y.
		return xMenu>130; 
	}

	@Override
	public void onClick(MenuBase menu, int button) {
		
	}

	@Override
	public void onLongPress(MenuBase menu, int button) {
		
	}

	@Override
	public void onClickOut(MenuBase menu) {
		
	}



}
