/*
 * Fixed-size slot table of menus matched by reference; add, delete and find each scan from slot 0
 * instead of using index.
 */
package com.sollefen.engine.core.list;

import com.sollefen.engine.io.menu.MenuBase;

public class ListMenu extends List {
	public MenuBase[] list;
	
	public ListMenu(int size){
		length = size;
		index = 0;
		rsize = 0;
		list = new MenuBase[length];
		for(int i=0;i<length;i++){
			list[i] = null;
		}
	}
	
	public void add(MenuBase menu){
		// The first null slot wins, so freed slots are reused; with no null slot the menu is
		// dropped.
		for(int i=0;i<length;i++){
			if(list[i] == null){
				list[i] = menu;
				break;
			}
		}
	}
	
	public void delete(MenuBase menu){
		for(int i=0;i<length;i++){
			if(list[i] == menu){
				list[i] = null;
				break;
			}
		}
	}
	
	public int find(MenuBase menu){
		for(int i=0;i<length;i++){
			if(list[i] == menu){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Limpa toda a lista
	 */
	public void flush(){
		for(int i=0;i<length;i++){
			list[i] = null;
		}
		index = 0;
	}
}
