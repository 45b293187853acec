/*
 * A lobbed fish projectile. shot places it at a polar offset from the firing sprite, gives it a
 * polar velocity and plays a burst at launch. Each update applies gravity plus vertical drag,
 * choosing frames by whether it is rising or falling. It stops when its timer runs out, when it
 * hits a surface, when it hits the character, or when it hits a BoxFish while falling.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BulletFish extends SpriteObject {

	
	private static final int STATE_BULLET_STOP 		= 0;
	private static final int STATE_FLY_BULLET 		= 1;
	private static final int STATE_COLLISION 		= 2;
	
	/**
	 * Constant downward pull of 700 dp, converted to game units in the constructor.
	 */
	private final float GRAVITY_PARTICLE;
	
	// resoruce bullet
	public ImageResources rbullet;
	public ImageResources rsparks;
	
	// statistical info
	public int nframes;
	public int ndamage;
	
	// constructor
	public BulletFish(ImageResources r, int nf, ImageResources rs) {
		super(r);
		setUpCollision(2, 12);

		status = STATE_BULLET_STOP;
		ndamage = 10;
		damage = 30;
		GRAVITY_PARTICLE = Screen.dp2gp(700);
	}
	
	@Override
	public void updatePhysics() {
		// update time
		timer.update();
		if (status == STATE_BULLET_STOP) {
			return;
		} else if (status == STATE_FLY_BULLET) {
			// INIT ANIMATION
			if(timer.time_out) {
				updateStop();
				status = STATE_BULLET_STOP;
				exploit();
				return;
			}
			// Drag is 90% of the vertical velocity. For example, v[1] = 100 gives force -90 -
			// GRAVITY_PARTICLE.
			particle.force[1] =  - (particle.v[1] * 0.9f) - GRAVITY_PARTICLE;
			// While rising, it plays frames 0 to 5 and emits one fish spark per update. While
			// falling, it plays frame 5 to the end.
			if (particle.v[1] > 0) {
				animateOfAtoB(0, 5);
				emitter.shotSparksFeeds(this, 1, EmitterResources.SparkFish);
			} else {
				animateOfAtoB(5, frame.length);
			}
		} else if (status == STATE_COLLISION) {
			// The collided state stops the sprite on the update after the hit. The particle is
			// still integrated once more below.
			updateStop();
			status = STATE_BULLET_STOP;
		}
		
		// integrate the particle
		PhysicsEngine.integrator(particle);
		
		if (load != null) coupleLoad(load);
	}
	
	@Override
	public void collisionSurfaceResponse(Collision cl) { 
		super.collisionSurfaceResponse(cl);  
		exploit();
		status = STATE_COLLISION;
	}
	
	@Override
	public void collisionSpritePhysicsResponse(Collision cl) {
		Character character = getObjectsManager().character;
		// collision with the character
		if (character != null && cl.sprite.getClass().equals(Character.class)) {
			status = STATE_COLLISION;
			character.blood -= damage;
			character.particle.v[0] = particle.v[0] * 0.5f;
			character.particle.v[1] = particle.v[1] * 0.5f;
			SoundResources.playSound(SoundResources.BRICK_EXPLOSION);
		} else if (cl.sprite.getClass().equals(BoxFish.class) && particle.v[1] < 0) { 
			// collision with the fish box while falling
			exploit();
			status = STATE_COLLISION;
		}
		
	}
	
	public void exploit() {
		emitter.shotParticlesExplo(this, 2, EmitterResources.ParticleFish, 10, 400, 360);
		emitter.shotParticlesExplo(this, 1, EmitterResources.SparkFish, 10, 400, 360);
	}
	
	public void shot(SpritePhysics sprite, int n, float r, float v, float a) {
		if (isPlay()) return;
		
		// position init in VEL
		particle.v[0] = sprite.particle.v[0];
		particle.v[1] = sprite.particle.v[1];
		particle.r[0] = sprite.particle.r[0];
		particle.r[1] = sprite.particle.r[1];
		// position of shot
		particle.addPositionPol(r, a);
		// velocity of shot
		particle.addVelPol(v, a);
		animateOfAtoB(0, frame.length);
		timer.shot(n - 1);
		
		setCollision(true);
		status = STATE_FLY_BULLET;
		updatePlay();
		// Called after updatePlay, the explosion burst doubles as a launch effect at the starting
		// position.
		exploit();
	}

}
