/*
 * Animated menu that also draws an optional title and message as text tiles, placed at dp offsets
 * from the menu's top-left corner.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Canvas;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.TileText;

public class MenuDialog extends MenuButtonAnimation{

	private TileText mTitle;
	private TileText mMessage;
	private int titlex,titley;
	private int messagex,messagey;
	
	public MenuDialog(MenuInterface menuHandler) {
		super(menuHandler);
	}
	public void setUpTitle(String title){
		mTitle = new TileText(title);
	}
	public void setUpMessage(String[] message){
		mMessage = new TileText(message);
	}
	/**
	 * Offsets are converted from dp once here; returning this allows chained calls.
	 */
	public MenuDialog setTitleLeftTopDp(int xleft, int ytop){
		titlex = Screen.dp2gp(xleft);
		titley = Screen.dp2gp(ytop);
		return this;
	}
	public MenuDialog setMessageLeftTopDp(int xleft, int ytop){
		messagex = Screen.dp2gp(xleft);
		messagey = Screen.dp2gp(ytop);
		return this;
	}
	public TileText getMessage(){
		return mMessage;
	}
	public TileText getTitle(){
		return mTitle;
	}
	public void setNoTitle(){
		mTitle = null;
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Text is placed on every draw so it follows the animated menu, and drawn after the
		// buttons so it sits on top.
		if(mTitle!=null){
			mTitle.setXleftYtop(this.xleft+titlex, this.ytop+titley);
			mTitle.draw(canvas);
		}
		if(mMessage!=null){
			mMessage.setXleftYtop(this.xleft+messagex, this.ytop+messagey);
			mMessage.draw(canvas);
		}
	}
}
