/*
 * Shows an information dialog whose bitmaps come from a listener. The MenuInterface from
 * factoryMenuInterface asks that listener for MenuResources, applies the fixed layout in
 * setShapeScore, plays the click sound and passes the dialog and the clicked button to the
 * listener. setTitle and setMessage style the two text blocks and return the dialog, so calls can
 * be chained. onIn and onOut forward animation events to the listener field.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.TileText;
import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.res.SoundResources;

public class DialogBoxelBotInfo extends MenuDialog implements MenuButtonAnimation.OnEvent, TileText.OnFinishListener{
		
	private OnDialogBoxelBotInfo mOnDialogBoxelBot;
	
	public DialogBoxelBotInfo(OnDialogBoxelBotInfo mOnDialogBoxelBot){
		// The MenuInterface keeps the listener passed here for resources and clicks.
		// setOnDialogBoxelBot changes only where onIn and onOut go.
		super(factoryMenuInterface(mOnDialogBoxelBot));
		this.mOnDialogBoxelBot = mOnDialogBoxelBot;
	}
		
	private static void setShapeScore(MenuBase menuBaseDialog){
		
		int width= menuBaseDialog.bitmap.getWidth();
		
		menuBaseDialog.setXleftYtop(Screen.PORTVIEW_WIDTH/2,Screen.PORTVIEW_HEIGHT/2);
		((MenuButtonAnimation) menuBaseDialog).setXileftYitop(Screen.PORTVIEW_WIDTH/2,Screen.PORTVIEW_HEIGHT+Screen.dp2gp(340));
		// Placement and start point match DialogBoxelBot. The offset uses 170 dp instead of 200,
		// and setShape's second argument is 3.
		menuBaseDialog.setOffset(width-Screen.dp2gp(170), Screen.dp2gp(60));
		menuBaseDialog.setShape(1, 3, Screen.dp2gp(2), Screen.dp2gp(0));	
		
	}
	private static MenuInterface factoryMenuInterface(final OnDialogBoxelBotInfo d){

		return new MenuInterface() {

			@Override
			public MenuResources setUpResources() {
				return d.getMenuResources();

			}

			@Override
			public void setUpShape(MenuBase menuBase)
			{	
				DialogBoxelBotInfo.setShapeScore(menuBase);
			}

			@Override
			public void onClick(MenuBase mb, int buttonPressed) {
				SoundResources.playSound(SoundResources.BUTTON_CLICK);
				// The cast requires mb to be a MenuDialog.
				d.onClick((MenuDialog) mb, buttonPressed);				
			}

			@Override
			public void onClickOut(MenuBase mb) {}

			@Override
			public void onLongPress(MenuBase mb, int buttonPressed) {}
		};
	}
	
	public DialogBoxelBotInfo setTitle(String text) {
	
		super.setUpTitle(text);
		// The title is smaller than in DialogBoxelBot, at size 40, and sits further left, at 50
		// dp.
		super.setTitleLeftTopDp(50, 110);
		super.getTitle().setPaint(TileText.factoryPaint("fonts/showcard.ttf", 40));
		
		super.getTitle().getPaint().setColor(DialogBoxelBot.TITLE_COLOR_BOXELBOT);
		super.getTitle().getPaint().setStyle(Paint.Style.FILL);		
		super.getTitle().setStyleAnimation(TileText.STYLE_STATICS);		
		
		return this;
	}
	
	public DialogBoxelBotInfo setMessage(String[] message) {
				
		super.setUpMessage(message);
		// The message uses the console font at size 26 with a line margin of 6, is placed at 370,
		// 170 dp and is centered.
		super.setMessageLeftTopDp(370, 170);		
		super.getMessage().setPaint(TileText.factoryPaint("fonts/console.ttf", 26));					
		super.getMessage().setTextMarginTopButton(6);
		super.getMessage().getPaint().setColor(DialogBoxelBot.MESSAGE_COLOR_BOXELBOT);
		super.getMessage().getPaint().setStyle(Paint.Style.FILL);		
		super.getMessage().setStyleAnimation(TileText.STYLE_CONSOLE);
		super.getMessage().setCenter();		
		return this;
	}


	public OnDialogBoxelBotInfo getOnDialogBoxelBot() {
		return mOnDialogBoxelBot;
	}
	public void setOnDialogBoxelBot(OnDialogBoxelBotInfo onDialogBoxelBot) {
		this.mOnDialogBoxelBot=onDialogBoxelBot;
	}
	
	public static interface OnDialogBoxelBotInfo {
		
		MenuResources getMenuResources();
		
		void onClick(MenuDialog dialog, int button);
		
		void onInMenu(MenuDialog dialog);
		
		void onOutMenu(MenuDialog dialog);	
		
	}

	@Override
	public void upDate() {
		super.upDate();
		
	}
	
	@Override
	public void onIn(MenuButtonAnimation menuBase){
		// Passes this dialog to the listener, not the animation object it received.
		mOnDialogBoxelBot.onInMenu(this);	
	}

	@Override
	public void onOut(MenuButtonAnimation menuBase) {
		mOnDialogBoxelBot.onOutMenu(this);
		
	}

	@Override
	public void onFinishConsole(){
		
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
	}

}
