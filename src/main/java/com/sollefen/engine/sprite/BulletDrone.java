/*
 * A drone bomb that shot spawns under its drone. It stays attached while loading, then drops under
 * a strong downward force with vertical drag. It can stay on a surface until its timer runs out.
 * Any contact with the character makes it explode at once. exploit spawns particles and smoke,
 * damages and knocks back the character within the 60 dp radar, plays the explosion sound and
 * returns to the stopped state.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BulletDrone extends SpriteObject {

	
	private static final int STATE_BULLET_STOP 		= 0;
	private static final int STATE_LOAD_BULLET 		= 1;
	private static final int STATE_FLY_BULLET 		= 2;
	private static final int STATE_COLLISION 		= 3;
	
	/**
	 * The bullet stays attached until timer.time exceeds this value.
	 */
	private static final long TIME_LOADING = 30;

	public SpritePhysics drone;
	
	public ImageResources rtrails = Cannon.TankCannonTrails;
	public ImageResources rsparks = Cannon.TankCannonSparks;

	// resource, static objects
	public static ImageResources resbullet = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[] {
					R.drawable.bulletdrone0,
					R.drawable.bulletdrone1,
					R.drawable.bulletdrone2,
					R.drawable.bulletdrone3,
					R.drawable.bulletdrone4,
					R.drawable.bulletdrone5,
					R.drawable.bulletdrone6,
					R.drawable.bulletdrone7,
					R.drawable.bulletdrone8,
					R.drawable.bulletdrone9});
		}
	};
	
	// constructor
	public BulletDrone() {
		super(resbullet);
		
		setUpCollision(2, 12);
			
		damage = 50;
		collisionManager.rRadar = Screen.dp2gp(60);
		setCollision(true);
	}
	
	@Override
	public void setUpCollision(int type, int intOnFlat) {
		setCollisionManager(type);
		if ((intOnFlat & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE) {
			// Surface and sprite collisions both use a 40 dp by 40 dp constraint built from this
			// sprite, each added only when its bit is set in intOnFlat.
			CollisionConstrain bottomcc = new CollisionConstrain(this, Screen.dp2gp(40), Screen.dp2gp(40));
			collisionManager.setSurfaceConstrains(bottomcc);
		}
		if ((intOnFlat & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE) {
			CollisionConstrain leftcc = new CollisionConstrain(this, Screen.dp2gp(40), Screen.dp2gp(40));
			collisionManager.setSpriteConstrains(leftcc);
		}
		collisionManager.onFlatOptions(intOnFlat);
	}

	@Override
	public void updatePhysics() {
		// update time
		timer.update();
		if (status == STATE_BULLET_STOP) {
			animateOfAtoB(0, 1);
			return;
		} else if (status == STATE_LOAD_BULLET) {
			// INIT ANIMATION
			if(timer.time > TIME_LOADING) {
				status = STATE_FLY_BULLET;
				animateOfAtoB(1, frame.length - 1);
				particle.v[0] = drone.particle.v[0] * 0.2f;
				particle.force[1] = - PhysicsEngine.getGravity();
				PhysicsEngine.integrator(particle);
				SoundResources.playSound(SoundResources.DRONE_BULLET_SHOT);
			} else {
				particle.v[0] = drone.particle.v[0];
				particle.v[1] = drone.particle.v[1];
				particle.r[0] = drone.particle.r[0];
				particle.r[1] = drone.particle.r[1] - Screen.dp2gp(32);	
			}
		} else if (status == STATE_FLY_BULLET) {
			if (timer.time_out) {
				exploit();
				return;
			}
			// Collision flat report 1 switches to the last two frames and the collided state. The
			// force below is still applied on that same update.
			if (collisionManager.getFlatReport(1)) {
				// animation
				animateOfAtoB(frame.length - 2, frame.length);
				status = STATE_COLLISION;
			}
			// Vertical force is a fixed pull of dp2gp(1000) plus drag of half the vertical
			// velocity. For example, v[1] = -200 gives force -dp2gp(1000) + 100.
			particle.force[1] =  - Screen.dp2gp(1000) - particle.v[1] * 0.5f;
			PhysicsEngine.integrator(particle);
		} else if (status == STATE_COLLISION) {
			if (timer.time_out) {
				exploit();
				return;
			} else {
				// While collided, the bomb keeps integrating. If the flat report clears, it
				// returns to flying with the full animation, so it can bounce until time_out.
				if (!collisionManager.getFlatReport(1)) {
					// animation
					status = STATE_FLY_BULLET;
					animateOfAtoB(0, frame.length);
				}
				PhysicsEngine.integrator(particle);
			}
		}				
		
		if (load != null)	coupleLoad(load);
	}
	
	@Override
	public void collisionSurfaceResponse(Collision cl) { 
		super.collisionSurfaceResponse(cl);  
	}
	
	@Override
	public void collisionSpritePhysicsResponse(Collision cl) {
		if (getObjectsManager().character != null) {
			if (cl.sprite.getClass().equals(Character.class)) {
				getObjectsManager().character.blood -= damage;
				getObjectsManager().character.particle.v[0] = particle.v[0] * 0.5f;
				getObjectsManager().character.particle.v[1] = particle.v[1] * 0.5f;
				status = STATE_COLLISION;
				// After the direct-hit damage, exploit runs at once and subtracts damage again if
				// the character is within the radar. The total can reach 2 × 50.
				exploit();
			}		
		}
	}
	
	private void exploit() {
		emitter.shotParticlesExplo(this, 3, EmitterResources.SparkBoxel, 7, 400, 360);
		emitter.shotParticlesExplo(this, 5, rsparks, 7, 400, 360);
		emitter.shotSmoke(this, 5, 3, 30);
		// update on the character
		if (getObjectsManager().character != null) {
			if (CollisionEngine.isCharacterInRadar(this)) {
				getObjectsManager().character.blood -= damage;
				// Knockback uses speed dp2gp(1000) at a random angle in [0, 180).
				getObjectsManager().character.particle.setVelPol(Screen.dp2gp(1000),
						(float)Math.random() * 180);
			}
		}
		SoundResources.playSound(SoundResources.BRICK_EXPLOSION);
		// 0 is STATE_BULLET_STOP.
		status = 0;
		updateStop();
	}

	public void shot(SpritePhysics sprite, int n) {
		// While playing, further shots are ignored until exploit calls updateStop.
		if (isPlay()) return;
		
		// define the sprite
		drone = sprite;
		
		animateOfAtoB(0, 2);
		
		timer.shot(n - 1);
		setCollision(true);
		
		// position init in VEL
		particle.v[0] = drone.particle.v[0];
		particle.v[1] = drone.particle.v[1];
		particle.r[0] = drone.particle.r[0];
		// The bomb spawns 10 dp below the drone. The loading branch then moves it to 32 dp below
		// on the following updates.
		particle.r[1] = drone.particle.r[1] - Screen.dp2gp(10);
		
		status = STATE_LOAD_BULLET;
		updatePlay();
	}
	
}
