package com.sollefen.engine.io.menu;

import com.sollefen.engine.res.MenuResources;

/**
 * Implementations give the buttons' shape and build the menu resources.
 */
public interface MenuSelectionInterface {

	/**
	 * Se define una forma para los Buttons
	 */
	public void setUpShape(MenuBase menu);
	
	/**
	 * Se definen los recursos para el Menú único
	 * @return
	 */
	public MenuResources setUpResources();
}
