/*
 * A route-following mobile box that switches its animation according to a collision flag and emits
 * smoke from both sides on every physics step. The body frames and the smoke frames are separate
 * static image sets, so every instance shares them.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.res.ImageResources;

public class BoxRoute extends BoxMobile{
	
	public static ImageResources resource = new ImageResources() {
		
		@Override
		public void decodeResource() {
			Integer[] id = {
					R.drawable.transport0,
					R.drawable.transport1
			};
			decodeResourceOfArray(id);
		}
	};
	
	/**
	 * These frames are for the smoke particles emitted in updatePhysics, not for the box itself.
	 */
	public static ImageResources resourcep = new ImageResources() {
		
		@Override
		public void decodeResource() {
			Integer[] id = {
					R.drawable.carriage_smoke0,
					R.drawable.carriage_smoke1
			};
			decodeResourceOfArray(id);
		}
	};
	
	public BoxRoute() {
		super(resource);
		setRouteable(true);
		animateOfAtoB(0, 0);
		setUpCollision(4,4);
		setOffset(Screen.dp2gp(8),0);
	}
	
	@Override
	public void setUpCollision(int type,int options) {
		
		setCollisionManager(type);

		// Each constraint is added only when its bit is set in options. onFlatOptions then
		// receives the whole mask.
		if((options & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE) {
			// surface
			CollisionConstrain surfaceConstrain;
			surfaceConstrain = new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX);
			collisionManager.setSurfaceConstrains(surfaceConstrain);
		}

		if((options & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE) {
			// sprite
			CollisionConstrain spriteConstrain;
			spriteConstrain = new CollisionConstrain(this,Screen.dp2gp(70),Screen.dp2gp(40),Screen.dp2gp(45));
			collisionManager.setSpriteConstrains(spriteConstrain);
		}
		
		collisionManager.onFlatOptions(options);
	}
	
	@Override
	public void onFocuseCallback() {
		super.onFocuseCallback();
	}
	
	@Override
	public void updatePhysics() {
		super.updatePhysics();
		// While flat report 2 is set, the box animates over frames 1 to 2. Otherwise it shows
		// frame 0 alone.
		if(collisionManager.getFlatReport(2)) {
			animateOfAtoB(1, 2);
		} else {
			animateOfAtoB(0, 0);
		}
		// This runs after the base physics on every step, emitting smoke from both the left and
		// right sides using the smoke frames.
		emitter.shotParticlesFollowerL(this, 1,resourcep,4,-100,-90,0);
		emitter.shotParticlesFollowerR(this, 1,resourcep,4,-100,-90,0);
	}
}
