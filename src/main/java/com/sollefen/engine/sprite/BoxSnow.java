/*
 * A parallax box that fills the view with snow particles, all driven by one shared Shooter.
 * onFocused respawns a particle at a random spot near the top, with a random drift and a random
 * lifetime. updatePhysics applies drag plus a constant downward force, and respawns the particle
 * when its timer runs out.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.ImageResources;

public class BoxSnow extends BoxParallax{

	protected static final int VEL_FALLING = 100;

	public final static ImageResources snow = new ImageResources() {

		@Override
		public void decodeResource() {
			Integer[] id = {
				R.drawable.parallax_particle_snow,
			};
			decodeResourceOfArray(id);
		}
	};

	public static ImageResources resBox = new ImageResources() {

		@Override
		public void decodeResource() {
			Integer[] id = {
					R.drawable.box_parallax_snow0,
			};
			decodeResourceOfArray(id);
		}
	};

	public static final ThingParallax.Shooter shooter = new ThingParallax.Shooter() {

		@Override
		public void onFocused(ThingParallax thing) {
			float widthShot = SpritePhysics.getObjectsManager().camera.getParticleX() + Screen.PORTVIEW_WIDTH;
			long time = (long)(Math.random() * thing.getTimeLive());
			// This is read before r[0] is overwritten below. The parity of the old x position then
			// picks the back or front layer.
			int id = (int)thing.particle.r[0];
			// The drift falls in (0, 50] dp, so it is never negative.
			thing.particle.v[0] = (float)(Screen.dp2gp(50) - Screen.dp2gp(50) * Math.random());
			thing.particle.v[1] = - Screen.dp2gp(VEL_FALLING);
			// The x position is spread from 0 up to the camera's x plus one view width.
			thing.particle.r[0] = (float)(Math.random() * widthShot);
			// The start point is a negative screen y of up to a sixth of the view height,
			// converted to Cartesian.
			thing.particle.r[1] = Screen.screenToCartesianY((float)-(Math.random() * Screen.PORTVIEW_HEIGHT/6.0));
			thing.timer.shot(time);
			if(id%2 == 0) {
				thing.setLayer(BackGround.LAYER_BACK);
			} else {
				thing.setLayer(BackGround.LAYER_FRONT);
			}
		}

		@Override
		public void onUnFocused(ThingParallax thing) {
		}

		@Override
		public void updatePhysics(ThingParallax thing) {
			thing.timer.update();
			thing.particle.force[0] = 0;
			// The force is zero when v[1] = -dp2gp(100) / 0.8, so the fall speed settles near 1.25
			// times VEL_FALLING.
			thing.particle.force[1] = -thing.particle.v[1] * 0.8f - Screen.dp2gp(VEL_FALLING);
			if(thing.timer.time_out) {
				onFocused(thing);
			}
			PhysicsEngine.integrator(thing.particle);
		}
	};

	public BoxSnow() {
		super(resBox);
		setUpThings(snow, shooter, VEL_FALLING, 120);
	}

}
