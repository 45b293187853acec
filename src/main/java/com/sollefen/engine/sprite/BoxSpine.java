/*
 * A spike box that cycles between retracted and extended, hurting and throwing sprites that touch
 * it on sides 2 or 10 while extended. updatePhysics loops through HIDE, WAITH and SHOW on the
 * inherited status and timer. HIDE starts the lowering frames and the thide wait, WAITH raises the
 * spikes when that wait ends, and SHOW keeps them up for tshow. The sprite constraint is resized
 * between phases. collisionSpritePhysicsResponse resolves the overlap and sets flag bits on both
 * sprites according to the contact side.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionCorrection;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BoxSpine extends Box{

	private static final ImageResources resources = new ImageResources() {

		@Override
		public void decodeResource() {
			// Frames 0 to 5 run the images forward, and frames 5 to 10 run them back to image 0.
			Integer[] id = {
					R.drawable.spine0,
					R.drawable.spine1,
					R.drawable.spine2,
					R.drawable.spine3,
					R.drawable.spine4,
					R.drawable.spine5,
					R.drawable.spine4,
					R.drawable.spine3,
					R.drawable.spine2,
					R.drawable.spine1,
					R.drawable.spine0,
			};
			decodeResourceOfArray(id);
		}
	};

	public final int STATE_WAITH = 0;

	public final int STATE_SHOW = 1;

	public final int STATE_HIDE = 2;

	/**
	 * This is the base launch speed. It is set per instance because it needs dp conversion.
	 */
	private final int IMPULSE;

	/**
	 * These are the timer shots for the extended and retracted phases, 25 each by default. setTime
	 * changes them starting from the next shot.
	 */
	private int tshow;

	private int thide;

	public BoxSpine() {
		super(resources);
		animateOfAtoB(0, 0);
		setUpCollision(2, 5);
		setUpTimer();
		tshow = 25;
		thide = 25;
		damage = 10;
		IMPULSE = Screen.dp2gp(500);
	}

	@Override
	public void setUpCollision(int type,int options) {
		setCollisionManager(type);
		if((options & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE) {
			// sprite
			CollisionConstrain spriteConstrain;
			// Only a sprite constraint is set here; there is no surface constraint.
			spriteConstrain = new CollisionConstrain(this,SurfaceBox.WIDTH_BOX*2/3,SurfaceBox.HEIGHT_BOX/2);
			collisionManager.setSpriteConstrains(spriteConstrain);
		}
		
		collisionManager.onFlatOptions(options);
	}
	
	public void setTime(int tshow, int thide) {
		this.tshow = tshow;
		this.thide = thide;
	}

	@Override
	public void updatePhysics() {
		timer.update();
		if(status == STATE_HIDE) {
			// HIDE lasts a single step. It starts the lowering frames and the wait, then passes to
			// WAITH.
			animateOfAtoB(5,frame.length);
			timer.shot(thide);
			status = STATE_WAITH;
		} else if(status == STATE_WAITH) {
			// Once the lowering range reports frame 5 next, the box is pinned to frame 0 and the
			// constraint shrinks back to half the box height.
			if(getNextFrame() == 5) {
				animateOfAtoB(0, 0);
				collisionManager.getSpriteConstrains().resizeConstrain(this,SurfaceBox.WIDTH_BOX*2/3,SurfaceBox.HEIGHT_BOX/2);
			}
			if(timer.time_out) {
				animateOfAtoB(0,5);
				timer.shot(tshow);
				// The constraint grows to 0.9 of the box height while the spikes are out.
				collisionManager.getSpriteConstrains().resizeConstrain(this,SurfaceBox.WIDTH_BOX*2/3,(int) (SurfaceBox.HEIGHT_BOX * 0.9));
				// The sound plays only when the character is within range of this spine.
				if(CollisionEngine.isCharacterInRadar(this)) {
					SoundResources.playSound(SoundResources.SPINE);
				}
				status = STATE_SHOW;
			}
		} else if(status == STATE_SHOW) {
			// When the raising range wraps to 0, frame 5 is held so the spikes stay up.
			if(getNextFrame() == 0) {
				animateOfAtoB(5, 5);
			} else if(collisionManager.getFlatReport(4)) {
				emitter.shotSmoke(this, 5,6,25);
			}
			if(timer.time_out) {
				status = STATE_HIDE;
			}
		}
		if(load != null) {
			coupleLoad(load);
		} 
	}	

	@Override
	public void collisionSurfaceResponse(Collision collision) {
	}

	@Override
	public void collisionSpritePhysicsResponse(Collision collision) {

		// Any carrier link on the touching sprite is broken first.
		if(collision.csprite.carrier != null) {
			collision.csprite.uncoupleCarrier(collision.csprite.carrier);
		}
		// side is the contact code returned by the overlap correction. This box always gets flag
		// 2, and the collision is marked processed, whatever the side.
		int side = CollisionCorrection.sprite(collision.getCsprite(), collision.sprite);
		collisionManager.onFlatReport(2);
		collision.setStatus(Collision.PROCESSED);
		if(side == 2) {
			collision.getCsprite().collisionManager.onFlatReport(4);
			collisionManager.onFlatReport(4);
			// spines out: push away and damage
			if(status == STATE_SHOW) {
				// The launch speed is IMPULSE plus up to 800 dp, so 500 to 1300 dp, at an angle
				// from 45 to 135. Blood drops by damage, which is 10 by default.
				collision.getCsprite().particle.setVelPol(IMPULSE + Screen.dp2gp(800) * (float)Math.random() , 45 + 90 * (float)Math.random());
				collision.getCsprite().blood -= damage;
			} else {
				// With the spikes retracted, the touching sprite only gets flag 32, with no push
				// and no damage.
				collision.getCsprite().collisionManager.onFlatReport(32);
			}
		} else if(side == 4) {
			collisionManager.onFlatReport(64);
			collision.getCsprite().collisionManager.onFlatReport(64);
		} else if(side == 1) {
			collisionManager.onFlatReport(8);
		} else if(side == 3) {
			collisionManager.onFlatReport(16);
		} else if(side == 11) {
			collision.getCsprite().collisionManager.onFlatReport(256);
		} else if(side == 10) {
			collision.getCsprite().collisionManager.onFlatReport(4);
			collisionManager.onFlatReport(4);
			// spines out: push away and damage
			if(status == STATE_SHOW) {
				collision.getCsprite().particle.setVelPol(IMPULSE + Screen.dp2gp(800) * (float)Math.random() , 45 + 90 * (float)Math.random());
				collision.getCsprite().blood -= damage;
			} else {
				collision.getCsprite().collisionManager.onFlatReport(32);
			}
		}
	}


}
