/*
 * Physics sprite that adds itself to the objects manager's update list when built and does nothing
 * else; its physics and collision hooks are empty.
 */
package com.sollefen.engine.sprite;

import android.view.Menu;

import com.sollefen.engine.core.collision.Collision;

public class SpriteMenu extends SpritePhysics{
	
	public SpriteMenu(Menu menu) 
	{
		getObjectsManager().addUpdateListThing(this);
	}
	
	@Override
	public void updatePhysics()
	{
		
	}
	
	@Override
	public void collisionSpritePhysicsResponse(Collision coll)
	{
		
	}

	@Override
	public void collisionSurfaceResponse(Collision coll)
	{
		
	}

	@Override
	public void setUpCollision(int constrains, int options) {
		
	}

}
