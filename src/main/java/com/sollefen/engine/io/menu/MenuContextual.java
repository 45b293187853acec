/*
 * Abstract menu base that adds long-press detection to button touches. ACTION_DOWN starts a timer,
 * and upDate, run each frame through the MenuPhysics registered in the constructor, turns a
 * timeout while still pressed into a long press. The next ACTION_MOVE reports it, and the release
 * that follows gives no click. Touches outside all buttons clear the press state.
 */
package com.sollefen.engine.io.menu;

import android.view.MotionEvent;

import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.sprite.Timer;

public abstract class MenuContextual extends MenuBase {
	
	private MenuContextual parent;	
	protected Timer timer;
	protected boolean down;
	protected boolean long_press;
	
	protected final static long TIME_LONG_PRESS = 10;
	
	
//	PUBLIC INTERFACE
	public interface OnMenuContextualListener {
		public MenuResources setUpResources();

		public void setUpShape(MenuButton menu);

		public void onClick(MenuContextual menu, int pointer);

		public void onLongPress(MenuContextual menu, int pointer);
	}
	
//	PUBLIC METHODS		
	public MenuContextual(){
		super();
	}
	public MenuContextual(MenuResources resource_menu) {
		
		super(resource_menu);
		
		physics = new MenuPhysics(this);
		physics.setUpdateList(true);
		
		setUpShape();
		show();

		setListenerTouch(true);

		this.timer = new Timer();
		// The first button starts highlighted, so button needs at least one entry.
		active = 0; // Activate first button
		showPointerOver(button[active]);
		
		report = new int[button.length];
	}

	public int onTouch(MotionEventZoom event) {
		
		int pointer;
		int x = (int) event.getX();
		int y = (int) event.getY();
		action = event.getAction() & MotionEvent.ACTION_MASK;
		
		pointer = whoIs(this, x, y);
		
		xevent = x;
		yevent = y;
		
		if(pointer==NO_BUTTON){
			active = NO_BUTTON;
			onClickOut(this);
			timer.stop();
			down = false;
			long_press = false;
			return NO_BUTTON;
		}
		
		if (action == MotionEvent.ACTION_DOWN) {
			down = true;
			active = pointer;
			timer.shot(TIME_LONG_PRESS);
			long_press = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			if(long_press) this.onLongPress(this, pointer);
		} else if (action == MotionEvent.ACTION_UP) {
			// active still holds the button of the previous event, so a click needs release over
			// that same button, and none follows a long press.
			if (pointer != NO_BUTTON && active == pointer && !long_press) {
				onClick(this, pointer);
			}
			timer.stop();
			down = false;
			long_press = false;
		}
		
		active = pointer;
		showPointerOver(button[active]);
		
		return pointer;

	}
	
	@Override
	public void upDate(){
		timer.update();
		// The long press is latched once and down is cleared, so it cannot fire again before the
		// next ACTION_DOWN.
		if(down&&timer.time_out){
			long_press = true;
			down = false;
			timer.stop();
		}
	}
	
	
//	GETTERS & SETTERS
	@Override
	public MenuContextual getParent() {
		return parent;
	}

	public void setParent(MenuContextual parent) {
		this.parent = parent;
	}

}
