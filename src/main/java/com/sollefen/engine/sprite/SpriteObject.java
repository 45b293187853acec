/*
 * Physics sprite that is updated only while playing: updatePlay adds it to the objects manager's
 * update list, and updateStop removes it and resets its state. Each render pass places its tile
 * around UpdateEngine.center and stops the sprite once it leaves the viewport. A surface hit
 * bounces it with damped velocity and reports flags to its collision manager. status is -1 after a
 * reset and 0 after leaving the screen.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionCorrection;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.res.ImageResources;

public class SpriteObject extends ThingParticle {
	
	private SpritePhysics mParent;
	private boolean play;
		
	public SpriteObject(ImageResources res) {
		super(res, new Tile());
		
		// Option 12 combines the surface and sprite bits tested in setUpCollision, so both kinds
		// of constraint are created.
		setUpCollision(2, 12);
		status = -1;
		play = false;
	}

	protected SpritePhysics getParent() {
		return mParent;
	}

	protected void setParent(SpritePhysics mParent) {
		this.mParent = mParent;
	}

	@Override
	public void setUpCollision(int constrains, int options)
	{
		setCollisionManager(constrains);
		
		// option bit 8: constrain against surfaces
		if((options & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE)
		{
			CollisionConstrain constrain = new CollisionConstrain(this);
			collisionManager.setSurfaceConstrains(constrain);
		}
		// option bit 4: constrain against other sprites
		if((options & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE)
		{
			CollisionConstrain constrain = new CollisionConstrain(this);
			collisionManager.setSpriteConstrains(constrain);
		}
		collisionManager.onFlatOptions(options);
	}

	public boolean isPlay() {
		return play;
	}

	public void updatePlay()
	{
		SpritePhysics.getObjectsManager().addUpdateListObject(this);
		play = true;
	}
	
	public void updateStop()
	{
		SpritePhysics.getObjectsManager().deleteUpdateListObject(this);
		reset();
	}
	
	@Override
	public void reset()
	{
		play = false;
		status = -1;
		if(timer != null)
			timer.stop();
		resetPhysics();
		
		if(collisionManager != null)
			collisionManager.reset();
	}

	@Override
	public boolean updateToRender() {
		
		if(tile == null)
		{
			return false;
		}
		
		// The animation advances before measuring, so the size comes from the bitmap that is about
		// to be drawn.
		updateAnimation();
		
		float w_sprite_bitmap = tile.bitmap.getWidth();
		float h_sprite_bitmap = tile.bitmap.getHeight();

		SpritePhysics center = UpdateEngine.center;
		float x = particle.r[0] - center.particle.r[0] + Screen.PORTVIEW_WIDTH / 2.0F;
		float y = Screen.PORTVIEW_HEIGHT / 2.0F - particle.r[1] + center.particle.r[1];
		
		tile.xleft = (int) (x - w_sprite_bitmap / 2);
		tile.ytop = (int) (y - h_sprite_bitmap / 2);

		boolean condition = tile.xleft + w_sprite_bitmap > 0
				&& tile.xleft <= Screen.PORTVIEW_WIDTH 
				&& tile.ytop + h_sprite_bitmap > 0
				&& tile.ytop <= Screen.PORTVIEW_HEIGHT;
		
		if(condition)
			tile.drawable = true;
		else{
			
			// status must be set to 0 after updateStop, because the reset inside updateStop would
			// otherwise leave it at -1.
			updateStop();
			status = 0;
			tile.drawable = false;
		}
		
		return condition;
	}

	@Override
	public void collisionSurfaceResponse(Collision coll) 
	{
		// Both components are damped to 60% before the surface is known, but only the reflected
		// one is written back. For example, v (10, -20) hitting surface 2 becomes (10, 12).
		float vlx = 6f / 10f * particle.v[0];
		float vly = 6f / 10f * particle.v[1];
		
		int surface = CollisionCorrection.surface(coll);
		
		// Flag 1 is reported for every surface hit. A surface number not listed below changes no
		// velocity and adds no other flag.
		collisionManager.onFlatReport(1);
		
		if(surface == 2)
		{
			particle.v[1] = -vly;
			collisionManager.onFlatReport(4);
		}
		else if(surface == 4){
			particle.v[1] = -vly;
			collisionManager.onFlatReport(64);
		}
		else if(surface == 1)
		{
			particle.v[0] = -vlx;
			collisionManager.onFlatReport(8);
		}
		else if(surface == 3)
		{
			particle.v[0] = -vlx;
			collisionManager.onFlatReport(16);
		}
	}
}
