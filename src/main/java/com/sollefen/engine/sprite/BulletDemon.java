/*
 * A bullet fired by a sprite stored in dog. It runs a state machine: stopped, loading, flying,
 * collided. shot attaches the bullet beside the dog and starts loading. While loading,
 * updatePhysics keeps the bullet pinned to the dog. It then launches horizontally, speeds up every
 * update while flying, and explodes when the timer runs out or after a collision. The explosion
 * spawns particles and smoke, stops the sprite, and damages and knocks back the character if it is
 * within the 30 dp radar.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BulletDemon extends SpriteObject {

	private static final int STATE_BULLET_STOP 		= 0;
	private static final int STATE_LOAD_BULLET 		= 1;
	private static final int STATE_FLY_BULLET 		= 2;
	private static final int STATE_COLLISION 		= 3;
	
	private static final int OFFSET_LOAD_X  = 23;
	private static final int OFFSET_LOAD_Y	= 8;
	/**
	 * Loading threshold compared against timer.time: the bullet stays pinned below this value and
	 * launches once the timer reaches it.
	 */
	private static final long TIME_LOADING = 10;
	private static final int VEL_BULLET = 10;
	
	private int direction;
	/**
	 * Set by shot. Position, velocity sign and launch speed are all read from this sprite, so it
	 * must be set before updatePhysics runs in the loading state.
	 */
	public SpritePhysics dog;

	/**
	 * Both fields share the static trail and spark resources defined on Cannon.
	 */
	public ImageResources rtrails = Cannon.TankCannonTrails;
	public ImageResources rsparks = Cannon.TankCannonSparks;

	// resource, static objects
	public static ImageResources resbulletR = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[] {
					R.drawable.bulletdog0,
					R.drawable.bulletdog1,
					R.drawable.bulletdog2,
					R.drawable.bulletdog1});
		}
	};

	// resource, left direction
	public static ImageResources resbulletL = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[] {
					R.drawable.fbulletdog0,
					R.drawable.fbulletdog1,
					R.drawable.fbulletdog2,
					R.drawable.fbulletdog1});
		}
	};
	
	// rresource trials
	public static ImageResources trials = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[]{R.drawable.trails_bulletdog0});
		}
	};


	// constructor
	public BulletDemon() {
		super(resbulletR);

		setUpCollision(2, 12);

		damage = 10;
		collisionManager.rRadar = Screen.dp2gp(30);
		setCollision(true);
	}

	// callbacks
	@Override
	public void onFocuseCallback() {
		super.onFocuseCallback();
		timer.shot(TIME_LOADING);
		status = STATE_BULLET_STOP;
	}

	// update physics
	@Override
	public void updatePhysics() {

		// update time
		timer.update();
		if (status == STATE_BULLET_STOP) {
			animateOfAtoB(0, 1);
			return;
		} else if (status == STATE_LOAD_BULLET) {
			// INIT ANIMATION
			if (timer.time < TIME_LOADING) {
				particle.r[1] = dog.particle.r[1] - Screen.dp2gp(OFFSET_LOAD_Y);
				// set up direction of particle	
				setUpDirection();
				// direction right
				if (direction == 1) {
					particle.r[0] = dog.particle.r[0] + Screen.dp2gp(OFFSET_LOAD_X);
					setAnimation(resbulletR);
				}
				// direction left
				else {
					particle.r[0] = dog.particle.r[0] - Screen.dp2gp(OFFSET_LOAD_X);
					setAnimation(resbulletL);
				}
				// On the last loading tick (timer.time of 9) the full frame range plays at rate 2.
				// Before that, only frames 1 to 2 loop.
				if (timer.time == TIME_LOADING - 1) {
					animateOfAtoB(0, frame.length);
					setRate(2);
				} else {
					animateOfAtoB(1, 2);
				}
			} else {
				particle.v[0] = dog.particle.v[0];
				particle.r[1] = dog.particle.r[1] - Screen.dp2gp(OFFSET_LOAD_Y);
				status = STATE_FLY_BULLET;
				// set up direction of particle	
				setUpDirection();	
				// init velocity
				particle.v[0] = direction * (Math.abs(particle.v[0]) + Screen.dp2gp(VEL_BULLET));
				PhysicsEngine.integrator(particle);
				// direction right
				if (direction == 1) {
					setAnimation(resbulletR);
				}
				// direction left
				else {
					setAnimation(resbulletL);
				}
				soundShot();
			}
		} else if (status == STATE_FLY_BULLET) {
			if (timer.time_out) {
				exploit();
				return;
			} else {
				// Every flying update adds another dp2gp(VEL_BULLET) to the speed, so it grows
				// linearly. After three such updates the example above reaches -(40 + 4g).
				// direction is not recomputed while flying, so the bullet keeps the side it
				// launched on.
				particle.v[0] = direction * (Math.abs(particle.v[0]) + Screen.dp2gp(VEL_BULLET));
				emitter.shotTrails(this, 2, rtrails, 5);
				PhysicsEngine.integrator(particle);
			}
		} else if (status == STATE_COLLISION) {
			exploit();
		}
		
		if (load != null)	coupleLoad(load);
	}

	/**
	 * A dog speed of exactly 0 counts as facing right.
	 */
	private void setUpDirection() {
		if (dog.particle.v[0] >= 0)
			direction = 1;
		else
			direction = -1;
	}

	@Override
	public void collisionSurfaceResponse(Collision cl) { 
		super.collisionSurfaceResponse(cl);
		// Hitting a surface only marks the collision; the explosion happens on the next
		// updatePhysics.
		status = STATE_COLLISION;  
	}

	@Override
	public void collisionSpritePhysicsResponse(Collision cl) {
		// A direct hit on the character subtracts damage and sets the character's velocity to half
		// the bullet's. The explosion on the next update subtracts damage again if the character
		// is inside the radar.
		if (getObjectsManager().character != null) {
			if (cl.sprite.getClass().equals(Character.class)) {
				status = STATE_COLLISION;
				getObjectsManager().character.blood -= damage;
				getObjectsManager().character.particle.v[0] = particle.v[0] * 0.5f;
				getObjectsManager().character.particle.v[1] = particle.v[1] * 0.5f;
				soundDamage();
			}
		}
	}

	private void exploit() {
		status = STATE_BULLET_STOP;
		emitter.shotParticlesExplo(this, 3, EmitterResources.SparkBoxel, 7, 400, 360);
		emitter.shotParticlesExplo(this, 5, rsparks, 7, 400, 360);
		emitter.shotSmoke(this, 5, 3, 30);
		updateStop();
		// update on the character
		if (getObjectsManager().character != null) {
			// The radar test uses the 30 dp radius set in the constructor. The knockback has speed
			// dp2gp(1000) at a random angle in [45, 175).
			if (CollisionEngine.isCharacterInRadar(this)) {
				getObjectsManager().character.blood -= damage;
				getObjectsManager().character.particle.setVelPol(Screen.dp2gp(1000),
						(float)Math.random() * 130 + 45);
			}
		}
	}

	public void shot(SpritePhysics sprite, int ctime) {
		// A bullet already playing ignores new shots, so one instance cannot be fired again until
		// exploit stops it.
		if (isPlay()) return;

		// define the sprite
		dog = sprite;

		// The timer is armed with ctime - 1, and its time_out ends the flight through exploit.
		timer.shot(ctime - 1);
		setCollision(true);
		animateOfAtoB(0, 1);
		setRate(3);
		// direction of particle
		setUpDirection();

		// initial position
		particle.r[1] = dog.particle.r[1] - Screen.dp2gp(OFFSET_LOAD_Y);
		// direction right
		if (direction == 1) {
			particle.r[0] = dog.particle.r[0] + Screen.dp2gp(OFFSET_LOAD_X);
		}
		// direction left
		else {
			particle.r[0] = dog.particle.r[0] - Screen.dp2gp(OFFSET_LOAD_X);
		}

		status = STATE_LOAD_BULLET;
		updatePlay();
	}

	// SOUND FUNCTIONS
	private void soundShot() {
		SoundResources.playSound(SoundResources.DEMON_BULLET_SHOT);
	}

	private void soundDamage() {
		
	}
	
}
