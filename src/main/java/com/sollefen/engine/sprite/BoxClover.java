/*
 * Runs a parallax layer of clovers. onFocused gives each thing a random leftward speed between one
 * and two times dp2gp(25), a random x across the level and a y in the upper half of the viewport.
 * It also sets the front layer, a random start frame and rate 2. updatePhysics only clears forces
 * and integrates, so the speed chosen on focus holds until onUnFocused moves a clover that reached
 * x ≤ 0 back past the right end.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.ImageResources;

public class BoxClover extends BoxParallax {
    
    protected static final int VEL_CLOUD = 25;
    public static ImageResources resources = new ImageResources() {

        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.box_clover0});
        }
    };

    public static final ImageResources clover = new ImageResources() {

        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.clover0, R.drawable.clover1, R.drawable.clover2,
                    R.drawable.clover3});
        }
    };

    public static final ThingParallax.Shooter shooter = new ThingParallax.Shooter() {

        @Override
        public void updatePhysics(ThingParallax thing) {
            thing.timer.update();
            thing.particle.force[0] = 0.0f;
            thing.particle.force[1] = 0.0f;

            // Velocity is not rewritten here, unlike the cloud shooter, so each clover keeps the
            // speed it got on focus or respawn.
            PhysicsEngine.integrator(thing.particle);
        }

        @Override
        public void onUnFocused(ThingParallax thing) {
            if (thing.particle.r[0] > 0)
                return;

            float sizeLevelx = SpritePhysics.getObjectsManager().getBackGround().getParallax()
                    .getSizeLevelx();
            float worldh = Screen.PORTVIEW_HEIGHT;
            worldh /= 2;
            /* Velocities */
            thing.particle.v[0] = -Screen.dp2gp(VEL_CLOUD);
            // Respawned clovers get the base speed -dp2gp(25) with no random part, so only clovers
            // placed on focus move faster than that.
            thing.particle.v[1] = 0;
            /* Positions */
            thing.particle.r[0] = (float) (sizeLevelx + (Math.random() * Screen.PORTVIEW_WIDTH / 4.0));
            thing.particle.r[1] = Screen.screenToCartesianY((float) (Math.random() * (worldh)));
        }

        @Override
        public void onFocused(ThingParallax thing) {
            float sizeLevelx = SpritePhysics.getObjectsManager().getBackGround().getParallax()
                    .getSizeLevelx();
            float worldh = Screen.PORTVIEW_HEIGHT;
            worldh /= 2;

            /* Velocities */
            thing.particle.v[0] = (float) (-Screen.dp2gp(VEL_CLOUD) - (Math.random() * Screen
                    .dp2gp(VEL_CLOUD)));
            thing.particle.v[1] = 0;
            /* Positions */
            thing.particle.r[0] = (float) (sizeLevelx * (Math.random()));

            thing.particle.r[1] = Screen.screenToCartesianY((float) (Math.random() * (worldh)));
            /* init play */
            int initframe = (int) (Math.random() * 1000) % 4;
            /* Layer */
            thing.setLayer(BackGround.LAYER_FRONT);
            // Start frame is 0 to 3, one of the four clover images.
            thing.animateOfAtoB(initframe, initframe + 1);
            /* Rate */
            thing.setRate(2);
        }
    };

    public BoxClover() {
        super(resources);
        setUpThings(clover, shooter, 35, 20);
    }

}
