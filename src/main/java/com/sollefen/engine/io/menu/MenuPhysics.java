/*
 * Adapter that lets a menu join the objects manager's update list. Its upDate forwards to the
 * menu's upDate, and its physics and collision hooks do nothing, so only the menu itself moves its
 * particle.
 */
package com.sollefen.engine.io.menu;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.sprite.SpritePhysics;

public class MenuPhysics extends SpritePhysics {


	private MenuBase parent;

	public MenuPhysics(MenuBase parent, int mass) {
		super(mass);
		this.parent = parent;
	}

	public MenuPhysics(MenuBase parent) {
		super();
		this.parent = parent;
	}


	@Override
	public void updatePhysics() {
	}

	@Override
	public void upDate() {
		parent.upDate();		
	}

	@Override
	public void collisionSurfaceResponse(Collision collision) {
	}

	@Override
	public void collisionSpritePhysicsResponse(Collision collision) {
	}

	@Override
	public void setUpCollision(int xleft, int ytop) {
	}

	/**
	 * True adds this object to the update list, false removes it.
	 */
	public void setUpdateList(boolean update) {
		if(update){
			getObjectsManager().addUpdateListThing(this);
		}else{
			getObjectsManager().deleteUpdateListThing(this);
		}
	}



}
