/*
 * A heavy route-following box that carries a Saw weapon and plays its frames forward or backward
 * depending on horizontal speed. updatePhysics ticks the timer, follows the route, integrates the
 * particle and picks the frame range, then drags any coupled load. draw paints the body and then
 * the saw. In sprite collisions, any object whose class is exactly Saw gets no response, so the
 * box ignores its own blade as well.
 */
package com.sollefen.engine.sprite;

import android.graphics.Canvas;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.ImageResources;

public class BoxSaw extends BoxMobile{

	public static ImageResources resource = new ImageResources() {
		
		@Override
		public void decodeResource() {
			// Indices 0 to 6 run the images forward and indices 7 to 13 run them back.
			// ANIMATION_MIDDLE marks the split.
			Integer[] id = {
					R.drawable.boxmobil0,
					R.drawable.boxmobil1,
					R.drawable.boxmobil2,
					R.drawable.boxmobil3,
					R.drawable.boxmobil4,
					R.drawable.boxmobil5,
					R.drawable.boxmobil0,
					R.drawable.boxmobil0,
					R.drawable.boxmobil5,
					R.drawable.boxmobil4,
					R.drawable.boxmobil3,
					R.drawable.boxmobil2,
					R.drawable.boxmobil1,
					R.drawable.boxmobil0,
			};
			decodeResourceOfArray(id);
		}
	};

	private final int ANIMATION_MIDDLE = 7;

	private Weapone saw;

	public BoxSaw() {
		super(resource);
		setRouteable(true);
		animateOfAtoB(0,0);
		setUpCollision(4,4);
		saw = new Saw();
		saw.setCarrier(this,0,0);
		setUpTimer();
		damage = 40;// heavy damage
	}	
		
	@Override
	public void setUpCollision(int type,int options) {
		
		setCollisionManager(type);

		if((options & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE) {
			// surface
			CollisionConstrain surfaceConstrain;
			surfaceConstrain = new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX);
			collisionManager.setSurfaceConstrains(surfaceConstrain);
		}

		if((options & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE) {
			// sprite
			CollisionConstrain spriteConstrain;
			spriteConstrain = new CollisionConstrain(this,Screen.dp2gp(40),Screen.dp2gp(80));
			collisionManager.setSpriteConstrains(spriteConstrain);
		}
		
		collisionManager.onFlatOptions(options);
	}
	
	@Override
	public void onFocuseCallback() {
		super.onFocuseCallback();
		// Every refocus restarts a shot of 10 on the timer that updatePhysics ticks.
		timer.shot(10);
	}
	
	@Override
	public void updatePhysics() {
		timer.update();
		updateRoutePath();
		PhysicsEngine.integrator(particle);
		// Below a speed of 5 in either direction the current frame is frozen. For example, v[0] =
		// -20 plays frames 7 to the end, and v[0] = 20 plays frames 0 to 7.
		if(Math.abs(particle.v[0]) < 5) {
			animateOfAtoB(getNextFrame(), getNextFrame());
		} else if(particle.v[0] < 0) {
			animateOfAtoB(ANIMATION_MIDDLE, frame.length);
		} else {
			animateOfAtoB(0, ANIMATION_MIDDLE);
		}
		// Coupling happens after integration, so the load uses this step's particle state.
		if(load != null) {
			coupleLoad(load);
		} 
	}

	// Physics
	@Override
	public void collisionSpritePhysicsResponse(Collision collision) {
		// the saw itself is ignored
		if(collision.csprite.getClass().equals(Saw.class)) {
		} else {
			// BOX
			collisionBoxMobile(collision);
		}
	}

	@Override
	public void draw(Canvas c) {
		// The saw is drawn after the body so that it appears on top of it.
		c.drawBitmap(tile.bitmap, tile.xleft, tile.ytop, null);
		saw.updateToRender();
		c.drawBitmap(saw.tile.bitmap, saw.tile.xleft, saw.tile.ytop, null);
	}
}
