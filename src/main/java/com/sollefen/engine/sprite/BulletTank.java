/*
 * A tank projectile sprite that, once launched by shot, flies under air drag on the horizontal
 * axis and a spring-damper force that pulls its vertical position toward a set height, with random
 * velocity noise and trail particles added on each physics step. The flight ends when the timer
 * runs out, when the bullet hits a surface, or when it hits the Character sprite, which loses
 * damage points and is pushed along the bullet's velocity. The status field moves from stopped to
 * flying in shot, to collision in the collision callbacks, and back to stopped in updatePhysics.
 * While isPlay() is true, shot does nothing.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BulletTank extends SpriteObject {

	public static final int     DAMAGE  = 30;

	public static final float   C_UP    = 2.0f;
	public static final float   D_UP    = 4.5f;
	public static final float   K_UP    = 20.25f;
	/**
	 * Share of the bullet's velocity handed to the player on a hit; for example, a bullet moving
	 * at 200 leaves the player moving at 100 on that axis.
	 */
	public static final float   B_UP    = 0.5f;

	/**
	 * Noise is 30 - r*60 for r in [0,1), which lies in (-30, 30] and truncates to whole degrees
	 * from -29 to 30; for example, r = 0.75 gives -15.
	 */
	private static final int    MAX_NOISE_ANGLE = 30;
	private static final int    MAX_NOISE_VEL   = 20;

	private static final int    STATE_BULLET_STOP   = 0;
	private static final int    STATE_FLY_BULLET    = 1;
	private static final int    STATE_COLLISION     = 2;

	public ImageResources		rbullet;
	public ImageResources		rtrails;
	public ImageResources		rsparks;

	private float       mAngle;
	private float       mSetPointY;

	public BulletTank(ImageResources rbullet, ImageResources rtrails, ImageResources rsparks) {
		super(rbullet);
		this.rbullet = rbullet;	
		this.rtrails = rtrails;	
		this.rsparks = rsparks;	

		setUpCollision(2, 12);

		status = STATE_BULLET_STOP;

		/* Config */
		damage = DAMAGE;
	}

	@Override
	public void updatePhysics() {
		/**
		 * UPDATE TIMER
		 * 
		 */
		timer.update();

		if (status != STATE_BULLET_STOP) {
			// The vertical force is -D_UP*v - K_UP*(y - mSetPointY), a damped spring toward the
			// set height, while x only feels drag proportional to its speed.
			if (status == STATE_FLY_BULLET) {
				// The bullet explodes where it stands and returns before the integrator, so on its
				// last step the particle is not advanced.
				if (timer.time_out) {
					updateStop();
					exploit();
					status = STATE_BULLET_STOP;
					return;
				}
				
				/* Calcular fuerza viscosa de aire desde velocidad de la particula. */
				particle.force[0] = (-0.95f*particle.v[0]);

				/* Calcular punto de control de PID en pixels/s. */
				/* Calcular fuerza de control desde error de posicion y velocidad. */
				particle.force[1] = (-D_UP*particle.v[1])-(K_UP*particle.r[1])+(K_UP*mSetPointY);

				/* Update efecto. */
				int variation = (int)(MAX_NOISE_ANGLE-(Math.random()*(2*MAX_NOISE_ANGLE)));
				// This push is added on every step near the firing angle, so it builds up along
				// that direction and is held back only by the x drag and the vertical spring.
				particle.addVelPol(Screen.dp2gp(MAX_NOISE_VEL), mAngle + variation);
				emitter.shotTrails(this, 2, rtrails, 10);
			} else if (status == STATE_COLLISION) {
				// A collision flagged in the previous callback is finished here on the next
				// physics step rather than inside the callback itself.
				updateStop();
				status = STATE_BULLET_STOP;
			}

			/* Call to PHYSICS-ENGINE integrator. */
			PhysicsEngine.integrator(particle);

			/* -- LOAD SIMULATION -- */
			if (load != null) {
				coupleLoad(load);
			}
		}
	}

	@Override
	public void collisionSurfaceResponse(Collision col) {
		super.collisionSurfaceResponse(col);
		
		// A surface hit shows the explosion at once and leaves the stop for the next updatePhysics
		// call.
		exploit();
		status = STATE_COLLISION;
	}

	@Override
	public void collisionSpritePhysicsResponse(Collision col) {
		Character player = getObjectsManager().character;
		
		if (player != null) {
			// The exact class is compared, so a subclass of Character does not count as a hit.
			if (col.sprite.getClass().equals(Character.class)) {
				// This path plays a sound but emits no explosion particles; the stop still happens
				// on the next physics step.
				status = STATE_COLLISION;

				/* Aplicar daño a player. */
				player.blood -= damage;

				player.particle.v[0] = particle.v[0]*B_UP;
				player.particle.v[1] = particle.v[1]*B_UP;

				SoundResources.playSound(SoundResources.BRICK_EXPLOSION);
			}
		}
	}

	private void exploit() {
		emitter.shotParticlesExplo(this, 3, EmitterResources.SparkBoxel, 7, 400, 360);
		emitter.shotParticlesExplo(this, 5, rsparks, 7, 400, 360);
		emitter.shotSmoke(this, 5, 3, 30);
	}

	/**
	 * Disparar bala desde {@link Cannon}.<br><br>
	 * 
	 * Inicializar {@link SpritePhysics} con informacion de disparo. <br>
	 * Reproducir el sonido del disparo con {@link SoundResources}.<br>
	 * <br>
	 * 
	 */
	public void shot (SpritePhysics shoter, int timer, float radius, float vel, float angle, int frame, int setPointY) {
		if (!isPlay()) {
			mAngle = angle;

			/* Inicializar particula con informacion de disparo. */
			particle.v[0] = shoter.particle.v[0];
			particle.v[1] = shoter.particle.v[1];
			particle.r[0] = shoter.particle.r[0];
			particle.r[1] = shoter.particle.r[1];
			// The bullet starts at the shooter's position plus radius along the angle and inherits
			// the shooter's velocity plus the muzzle speed.
			particle.addPositionPol(radius, angle);
			particle.addVelPol(vel, angle);

			/* Inicializar sprite de disparo. */
			animateOfAtoB(frame, frame);
			this.timer.shot(timer-1);
			setCollision(true);
			mSetPointY = setPointY;

			status = STATE_FLY_BULLET;
			
			SoundResources.playSound(SoundResources.TANK_BULLET_SHOT);
			
			updatePlay();
		}
	}

}
