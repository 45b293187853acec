/*
 * Drives a parallax layer of drifting clouds. Particle "things" share the cloud frames and the
 * static shooter. onFocused scatters each thing across the level width in the upper half of the
 * viewport, with a random layer and start frame. updatePhysics pushes it left at a fixed speed
 * every tick, and onUnFocused moves it past the right end of the level once it has drifted to x ≤
 * 0.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.ImageResources;

public class BoxCloud extends BoxParallax {
    
    protected static final int VEL_CLOUD = 60;
    /**
     * Image for the box itself, handed to the superclass constructor; the three cloud frames below
     * are used by the particle things.
     */
    public static ImageResources resBox = new ImageResources() {

        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.box_parallax_cloud0});
        }
    };

    public static final ImageResources cloud = new ImageResources() {

        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.parallax_particle_cloud0,
                    R.drawable.parallax_particle_cloud1, R.drawable.parallax_particle_cloud2});
        }
    };

    public static final ThingParallax.Shooter shooter = new ThingParallax.Shooter() {

        @Override
        public void updatePhysics(ThingParallax thing) {
            // Forces are cleared and the x velocity is rewritten every tick, so nothing left over
            // from earlier steps can speed the cloud up; it always moves at -dp2gp(60) along x.
            thing.timer.update();
            thing.particle.force[0] = 0.0f;
            thing.particle.force[1] = 0.0f;
            /* Velocities */
            thing.particle.v[0] = -Screen.dp2gp(VEL_CLOUD);

            PhysicsEngine.integrator(thing.particle);
        }

        @Override
        public void onUnFocused(ThingParallax thing) {
            // Only clouds that have scrolled to x ≤ 0 are placed again; a cloud still at positive
            // x keeps its state.
            if (thing.particle.r[0] > 0)
                return;

            float sizeLevelx = SpritePhysics.getObjectsManager().getBackGround().getParallax()
                    .getSizeLevelx();
            float worldh = Screen.PORTVIEW_HEIGHT;
            worldh /= 2;
            /* Velocities */
            thing.particle.v[0] = -Screen.dp2gp(VEL_CLOUD);
            thing.particle.v[1] = 0;
            /* Positions */
            thing.particle.r[0] = (float) (sizeLevelx + (Math.random() * Screen.PORTVIEW_WIDTH / 4.0));
            thing.particle.r[1] = Screen.screenToCartesianY((float) (Math.random() * (worldh)));
        }

        @Override
        public void onFocused(ThingParallax thing) {
            // Random 1 or 2, used only to pick the layer below: 2 puts the cloud behind and 1 in
            // front, about half each.
            int rate = (int) (Math.random() * 100) % 2 + 1;
            int initframe = (int) (Math.random() * 100) % 3;

            float sizeLevelx = SpritePhysics.getObjectsManager().getBackGround().getParallax()
                    .getSizeLevelx();
            float worldh = Screen.PORTVIEW_HEIGHT;
            worldh /= 2;

            /* Velocities */
            thing.particle.v[0] = -Screen.dp2gp(VEL_CLOUD);
            thing.particle.v[1] = 0;

            /* Positions */
            thing.particle.r[0] = (float) (sizeLevelx * (Math.random()));

            thing.particle.r[1] = Screen.screenToCartesianY((float) (Math.random() * (worldh)));
            /* Layer */
            if (rate % 2 == 0)
                thing.setLayer(BackGround.LAYER_BACK);
            else
                thing.setLayer(BackGround.LAYER_FRONT);
            /* init play */
            thing.animateOfAtoB(initframe, initframe + 1);
        }
    };

    public BoxCloud() {
        super(resBox);
        setUpThings(cloud, shooter, 15, 20);
    }

}
