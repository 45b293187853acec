/*
 * Shows a popup of choice buttons over a parent menu, pausing the parent when built and resuming
 * it when the popup closes. Touches mark the button under the finger. A release on a marked button
 * reports that choice to the parent. A release outside every button, after an earlier release,
 * closes the popup. Both choosing and closing recycle the popup.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.res.SoundResources;

public class MenuSelection extends MenuButton{

	private static final int LONG_PRESS = 0;
	//no se hace todavía
	private static final int BUTTON_DOWN = 1;
	private static final int BUTTON_UP = 2;
	
	private boolean changeParent;
	private int status;
	
	public MenuSelection(MenuResources res, MenuBase parent){
		super(res);
		
		active = NO_BUTTON;
		setUpShape();
		show();
		setListenerTouch(true);
		hidePointer();
		this.parent = parent;
		this.parent.setPause(true);
		
		changeParent = true;
		// Starting at LONG_PRESS means the first release after opening cannot close the popup
		// through onClickOut, because that path needs BUTTON_UP.
		status  = LONG_PRESS;
		setLoopBreak(true);
	}
	
	
	@Override
	public void onClickOut(MenuBase menu) {
		this.recycle();
		parent.setPause(false);
	}

	@Override
	public void onClick(MenuBase menu, int option) {
		
		SoundResources.playSound(SoundResources.TOOL_SERVO);
		//Cuando se cambia el elemento (Bmp) hacia arriba
		if(changeParent){
			Bitmap bmp = button[option].getBitmapUp();

			// Both bitmaps take the chosen button's up image, so the parent's active button shows
			// the choice; parent.active must be a valid button index here.
			this.parent.button[parent.active].setBitmaps(
					bmp, bmp);
		}
		parent.report[parent.active] = option;//el report
		parent.setPause(false);
		this.setLoopBreak(true);
		this.recycle();
	}
	
	@Override
	public int onTouch(MotionEventZoom event) {
		
		int xevent = (int) event.getX();
		int yevent = (int) event.getY();

		action = event.getAction() & MotionEvent.ACTION_MASK;
		
		int elemento = whoIs(this, xevent, yevent);
		//DOWN: Tocamos para ver si se mueve
		if (action == MotionEvent.ACTION_DOWN) {
			
			if(elemento != NO_BUTTON){
				active = elemento;
				button[elemento].setDown();
				//Marcamos CUAL ES EL ELEMENTO
				showPointerOver(button[elemento]);
				status = BUTTON_DOWN;
			}
			
		} else if (action == MotionEvent.ACTION_MOVE) {
			
			if(elemento != NO_BUTTON){
				active = elemento;
				button[elemento].setDown();
				showPointerOver(button[elemento]);
			}
		//UP: Comprobamos si el dedo se retiró para ver si se clicka o no.
		} else if (action == MotionEvent.ACTION_UP) {
			// MOVE keeps active in step with the button under the finger, so a release on any
			// button reached by sliding still clicks it, as long as the gesture began with a DOWN
			// on a button.
			if(elemento != NO_BUTTON && active == elemento && status == BUTTON_DOWN){
				this.onClick(this, elemento);
			}else if(elemento == NO_BUTTON && status == BUTTON_UP){
				this.onClickOut(this);
			}

			setUpAllButtons();
			status = BUTTON_UP;
			active = NO_BUTTON;
		}
		
		return NO_BUTTON;
	}

	public boolean isChangeParent() {
		return changeParent;
	}

	public void setChangeParent(boolean changeParent) {
		this.changeParent = changeParent;
	}
}
