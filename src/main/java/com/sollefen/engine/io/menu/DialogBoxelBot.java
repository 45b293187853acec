/*
 * Shows a dialog with the ">@BoxelBot:" title and one or two buttons, chosen by type.
 * factoryDialog builds a MenuInterface for MenuDialog. That interface picks the bitmaps and layout
 * for the type, plays the click sound and passes the button index to the listener. The dialog then
 * registers itself for the in and out animation events and forwards them to the listener as well.
 * Clicks go to the listener that was given to the constructor. onIn and onOut read the field,
 * which setOnDialogBoxelBot can replace.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.TileText;
import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.res.SoundResources;

public class DialogBoxelBot extends MenuDialog implements MenuButtonAnimation.OnEvent{
	
	private OnDialogBoxelBot mOnDialogBoxelBot;
	
	public final static int BUTTON_POSITIVE = 0;
	public final static int BUTTON_NEGATIVE = 1;

	public final static int DIALOG_TYPE_BOXELBOT_POSITIVE = 1;
	public final static int DIALOG_TYPE_BOXELBOT_POSITIVE_NEGATIVE = 2;
	
	/**
	 * These ARGB colors are also used by DialogBoxelBotInfo.
	 */
	public static final int TITLE_COLOR_BOXELBOT = 0x85FFFFFF,
			MESSAGE_COLOR_BOXELBOT =0x80000000,										
			INFO_COLOR_BOXELBOT = 0x9FEC3D3D;
	
	protected static final String TITLE_TEXT_BOXELBOT = ">@BoxelBot:";
	
	public DialogBoxelBot(int type, OnDialogBoxelBot onDialogBoxelBot) {
		// The interface is built in a static method because nothing on the instance can be used
		// before super returns.
		super(factoryDialog(type, onDialogBoxelBot));
		this.mOnDialogBoxelBot = onDialogBoxelBot;
		setOnEventListener(this);
		
		setUpTitle(TITLE_TEXT_BOXELBOT);
	}
	private static MenuInterface factoryDialog(final int type, final OnDialogBoxelBot d){
		
			return new MenuInterface() {

				@Override
				public MenuResources setUpResources() {
					return DialogBoxelBot.setUpResources(type);
				}
				
				@Override
				public void setUpShape(MenuBase menuBase)
				{
					DialogBoxelBot.setUpShape(menuBase,type);
				}
	
				@Override
				public void onClick(MenuBase mb, int buttonPressed) {
					// The sound plays for every button, before the listener runs.
					SoundResources.playSound(SoundResources.BUTTON_CLICK);
					d.onClick(buttonPressed);				
				}
	
				@Override
				public void onClickOut(MenuBase mb) {}

				@Override
				public void onLongPress(MenuBase mb, int buttonPressed) {}
			};
	}
	private static void setUpShape(MenuBase menuBase, int type)
	{	
		// The dialog is placed at the screen center. setXileftYitop gets the same x and a point
		// 340 dp below the bottom edge. The cast requires menuBase to be a MenuButtonAnimation.
		menuBase.setXleftYtop(Screen.PORTVIEW_WIDTH/2,Screen.PORTVIEW_HEIGHT/2);
		((MenuButtonAnimation) menuBase).setXileftYitop(Screen.PORTVIEW_WIDTH/2,Screen.PORTVIEW_HEIGHT+Screen.dp2gp(340));
		// Both branches use the same offset. Only setShape's second argument differs: 1 for one
		// button and 2 for two, which matches the number of buttons decoded in setUpResources.
		if(type==DIALOG_TYPE_BOXELBOT_POSITIVE){			
			menuBase.setOffset(menuBase.bitmap.getWidth()-Screen.dp2gp(200), Screen.dp2gp(60));
			menuBase.setShape(1, 1, Screen.dp2gp(2), Screen.dp2gp(0));						
		} else {			
			menuBase.setOffset(menuBase.bitmap.getWidth()-Screen.dp2gp(200), Screen.dp2gp(60));		
			menuBase.setShape(1, 2, Screen.dp2gp(2), Screen.dp2gp(0));			
		}
		
	}
	protected static MenuResources setUpResources(int type)
	{		
		MenuResources mr = null;
		// Any type other than DIALOG_TYPE_BOXELBOT_POSITIVE gets the two-button resources, not
		// only DIALOG_TYPE_BOXELBOT_POSITIVE_NEGATIVE.
		if(type==DIALOG_TYPE_BOXELBOT_POSITIVE){
			mr = factoryResourcesPositive();
		} else {
			mr = factoryResourcesPositiveNegative();
		}	
		
		return mr;
	}
	private static MenuResources factoryResourcesPositive() {
		return new MenuResources() {	
			@Override
			public void decodeResource() {
				// Each button takes the bitmaps at the same index from resources and
				// resources_out.
				Integer[] resources = {R.drawable.button_positive1};
				Integer[] resources_out = {R.drawable.button_positive0};
				
				decodeResourceBackground(R.drawable.background_dialog);
				decodeResourceButton(resources, resources_out);
			}
		};
	}

	private static MenuResources factoryResourcesPositiveNegative() {
		return new MenuResources() {
			@Override
			public void decodeResource() {
				// Positive comes first in these arrays, which matches BUTTON_POSITIVE 0 and
				// BUTTON_NEGATIVE 1.
				Integer resources[] = {R.drawable.button_positive1, R.drawable.button_negative1};
				Integer resources_out[] = {R.drawable.button_positive0, R.drawable.button_negative0};
				
				decodeResourceBackground(R.drawable.background_dialog);
				decodeResourceButton(resources,resources_out);
			}
		};
	}
	
	public DialogBoxelBot.OnDialogBoxelBot getOnDialogBoxelBot() {
		return mOnDialogBoxelBot;
	}
	public void setOnDialogBoxelBot(OnDialogBoxelBot onDialogBoxelBot) {
		this.mOnDialogBoxelBot=onDialogBoxelBot;
	}
		
	
	@Override
	public void setUpTitle(String text) {
	
		super.setUpTitle(text);
		// The title is placed at 80, 110 dp in the showcard font at size 45. Its static style
		// means it is not animated, unlike the console-style message.
		super.setTitleLeftTopDp(80, 110);
		super.getTitle().setPaint(TileText.factoryPaint("fonts/showcard.ttf", 45));
		
		super.getTitle().getPaint().setColor(TITLE_COLOR_BOXELBOT);
		super.getTitle().getPaint().setStyle(Paint.Style.FILL);		
		super.getTitle().setStyleAnimation(TileText.STYLE_STATICS);
		
	}
	
	@Override
	public void setUpMessage(String[] message) {
				
		super.setUpMessage(message);
		super.setMessageLeftTopDp(100, 150);		
		super.getMessage().setPaint(TileText.factoryPaint("fonts/showcard.ttf", 35));					
		// The message is placed at 100, 150 dp with a line margin of 8 and is drawn with the
		// console animation style.
		super.getMessage().setTextMarginTopButton(8);
		super.getMessage().getPaint().setColor(MESSAGE_COLOR_BOXELBOT);
		super.getMessage().getPaint().setStyle(Paint.Style.FILL);		
		super.getMessage().setStyleAnimation(TileText.STYLE_CONSOLE);
	}
	
	@Override
	public void onIn(MenuButtonAnimation menuBase) {
		// If the listener is null, this throws a NullPointerException when the dialog animates in
		// or out.
		mOnDialogBoxelBot.onInDialog(menuBase);
		
	}
	@Override
	public void onOut(MenuButtonAnimation menuBase) {
		mOnDialogBoxelBot.onOutDialog(menuBase);	
		
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);	
	}

	public static interface OnDialogBoxelBot {
		
		void onClick(int button);
		
		void onInDialog(MenuButtonAnimation menuBase);
		
		void onOutDialog(MenuButtonAnimation menuBase);	
		
	}
}
