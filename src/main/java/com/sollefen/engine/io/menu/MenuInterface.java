/*
 * Callbacks a menu owner supplies: the menu's resources and layout, and its click, long-press and
 * outside-click handling.
 */
package com.sollefen.engine.io.menu;

import com.sollefen.engine.res.MenuResources;

public interface MenuInterface{
	public MenuResources setUpResources();
	
	public void setUpShape(MenuBase menu);

	public void onClick(MenuBase menu, int pointer);
		
	public void onLongPress(MenuBase menu, int pointer);
	
	public void onClickOut(MenuBase menu);
}
