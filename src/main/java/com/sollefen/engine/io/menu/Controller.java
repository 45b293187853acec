/*
 * Turns multi-touch events into presses of three on-screen buttons and draws those buttons. The
 * buttons are move left, move right and jump. Each touch is matched to a button in two ways: by
 * position through findButtonByPosition, which tests circles anchored at the bottom corners rather
 * than the bitmaps, and by owner through findButtonByPointer, which reads the pointer id that each
 * Button stored when it was pressed. Press state lives only in the Button objects.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.res.ImageResources;

public class Controller extends MenuBase
{	
	public static final String TAG="Engine";
	
	public static final int NBUTTONS = 3,
		BUTTON_GO_LEFT =  0,
		BUTTON_GO_RIGHT = 1,
		BUTTON_JUMP =     2;
	
	private static final int NO_BUTTON = -1;
	
	public Button[] button = new Button[NBUTTONS];
	
	/**
	 * length bounds the loops in findButtonByPointer and draw. onTouch declares its own local
	 * index, so this field is not what onTouch returns.
	 */
	protected int index, length;
	
	private final float mRadiusScreenRight;
	private final float mRadiusScreenLeft;
	
	public Controller(ImageResources imageResources)
	{
		for(int i = 0; i<NBUTTONS; i++)
			button[i] = new Button(imageResources);
				
		index = 0;
		length = NBUTTONS;
		
		// All three buttons come from one ImageResources, so the left button's width sizes the
		// whole layout. For a width of 90 the buttons sit at (0, H-150), (60, H-90) and (W-90,
		// H-90), where W and H are the PORTVIEW sizes.
		int resourceWidth = button[BUTTON_GO_LEFT].getBitmapUp().getWidth();
		
		button[BUTTON_GO_LEFT ].setXleftYtop(0, Screen.PORTVIEW_HEIGHT-resourceWidth-2*resourceWidth/3);
		button[BUTTON_GO_RIGHT].setXleftYtop(2*resourceWidth/3, Screen.PORTVIEW_HEIGHT-resourceWidth);
		button[BUTTON_JUMP    ].setXleftYtop(Screen.PORTVIEW_WIDTH-resourceWidth, Screen.PORTVIEW_HEIGHT-resourceWidth);	
		
		// Both detection circles get twice the button width, 180 for a width of 90.
		mRadiusScreenRight = mRadiusScreenLeft = 2*resourceWidth; 
		
	}
	
	@Override
	public int onTouch(MotionEventZoom event)
	{
		// actionEvent is the pointer index packed into the action bits, so pointerId names the
		// finger that went up or down. action keeps only the action code.
		int index = NO_BUTTON,
			pointerCount = event.getPointerCount(),
			actionEvent = ( event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK )>>MotionEvent.ACTION_POINTER_INDEX_SHIFT,
			action = event.getAction() & MotionEvent.ACTION_MASK,
			pointerId = event.getPointerId(actionEvent);

		switch(action)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Every current pointer is tested, not only the new one, so a finger already
				// resting on a button presses it again with its own id.
				for(int i=0; i<pointerCount;i++)
				{
					int findButton = findButtonByPosition((int)event.getX(i), (int)event.getY(i));
					if(findButton != NO_BUTTON){
						button[findButton].setDown(event.getPointerId(i));
						index = findButton;
					}
				}
			break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Only the lifted finger releases a button. The button is found by its stored id,
				// so a finger that has slid off still frees the button it holds.
				for(int i=0; i<pointerCount;i++)
					if(pointerId == event.getPointerId(i)){
						int findButton = findButtonByPointer(pointerId);
						if(findButton != NO_BUTTON) {
							button[findButton].setUp();
							index = findButton;
						}
					}
			break;

			case MotionEvent.ACTION_MOVE :
				
				for(int i=0; i<pointerCount; i++){					
					int findPosition =findButtonByPosition((int)event.getX(i),(int)event.getY(i));
					int findPointer =findButtonByPointer(event.getPointerId(i));
					
					if(findPointer==NO_BUTTON && findPosition==NO_BUTTON)
						continue;
					
					if(findPointer==NO_BUTTON && findPosition!=NO_BUTTON)
					{	
						index = findPosition;			
						button[findPosition].setDown(event.getPointerId(i));							
					} 
					
					else if(findPointer!=NO_BUTTON && findPosition==NO_BUTTON) 
					{	
						index = findPointer;						
						button[findPointer].setUp();							
					} 
					
					else if(findPointer!=NO_BUTTON && findPosition!=NO_BUTTON) 
					{	
						// A finger sliding from one button to another releases the old button and
						// presses the new one. A finger that stays on its own button changes
						// nothing.
						if(findPointer!=findPosition) 
						{								
							button[findPointer].setUp();
							button[findPosition].setDown(event.getPointerId(i));
							// On a slide the returned index is the released button, not the newly
							// pressed one.
							index = findPointer;	
						}
					}									
				}
				
			break;

			case MotionEvent.ACTION_CANCEL:
				for(int i=0; i<NBUTTONS; i++)
					button[i].setUp();
			break;
		}
		
		// This is the index of the last button pressed or released by this event, or NO_BUTTON if
		// none changed.
		return index;

	}
	
	private int findButtonByPosition(int x, int y){		
		
		//Area de deteccion circular a la derecha
		if(Math.sqrt((Screen.PORTVIEW_WIDTH -x)*(Screen.PORTVIEW_WIDTH -x)+(Screen.PORTVIEW_HEIGHT -y)*(Screen.PORTVIEW_HEIGHT -y)) < mRadiusScreenRight)
			return BUTTON_JUMP;
		
		//Area de deteccion circular a la izquierda
		if(Math.sqrt((x)*(x)+(Screen.PORTVIEW_HEIGHT -y)*(Screen.PORTVIEW_HEIGHT -y)) > mRadiusScreenLeft)
			return NO_BUTTON;
		
		//Area de deteccion de dos elementos a la izquierda
		float angle =(float) Math.atan2(Screen.PORTVIEW_HEIGHT -y, x);
		// Converts radians to degrees, using 3.1416 for pi.
		angle = (float)((360f/(2f*3.1416))*angle);
		
		// For x=100, y=H-50 the angle is about 26.6 degrees, which gives move right. At exactly 45
		// degrees, for example x=100, y=H-100, the next test gives move left instead.
		if(0< angle && angle < 45){
			return BUTTON_GO_RIGHT;
		} 
		
		if(angle < 90){
			return BUTTON_GO_LEFT;
		} 
		
		return NO_BUTTON;
	}
	
	//Returns the index of the last button held by the given pointer, or NO_BUTTON
	private int findButtonByPointer(int pointer){
		
		// setUp stores POINTER_FREE (-1), and no Android pointer id equals it, so a released
		// button never matches. If two buttons hold the same id, the higher index wins.
		int ret = Controller.NO_BUTTON;
		
		for(int i=0;i<length;i++)
			if(button[i].getPointer()==pointer)
				ret = i;	
			
		return ret;		
	}

	@Override
	public void draw(Canvas canvas)
	{
		int i=0;
	
		while(i<length) { 
			button[i].draw(canvas); 
			i++; 
		}

	}

	
	/**
	 * These click hooks do nothing for the controller.
	 */
	@Override
	public void onClick(MenuBase mb, int button) {}

	@Override
	public void onLongPress(MenuBase mb, int button) {}

	@Override
	public void onClickOut(MenuBase mb) {}

}
