/*
 * Spawns and steps short-lived visual effects: smoke, trails, sparks, debris particles and cubes.
 * Each shot method takes a particle from the shared object pool through
 * SpritePhysics.getObjectsManager().getThing and hands it back later with recycleThing. The
 * particle's position, and usually its velocity, is copied from a carrier sprite, a random polar
 * spread is added, and the particle is stamped with a pType, a status, an animation range and
 * often a timer period. Each frame, updateParticle routes a particle by pType to a private routine
 * that reads status and the timer, writes drag and lift or gravity into force[], and recycles the
 * particle once its timer or animation ends. Within this class only setCollisionStage sets
 * STATE_COLLISION; the next update treats that status as a bounce, and for trail sparks and cubes
 * it also fires secondary emission driven by the ParticleShooter kept on the particle.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.ObjectResources;

public class ParticleEmitter {

    /* Constantes */
    public static final int FRAME_FLAME = 0;
    public static final int FRAME_SMOKE = 1;
    public static final int FRAME_SMOKE_HIDE = 2;

    public static final int DEBRIS_TYPE_EXPLOSION = 4;
    public static final int DEBRIS_TYPE_COLLISION = 5;
    public static final int DEBRIS_TYPE_SMOKE = 6;


    public static final int SMOKE_TYPE_DEBRIS = 0;
    public static final int SMOKE_TYPE_EXPOSION = 1;
    public static final int SMOKE_TYEP_TRIALS = 2;
    public static final int SMOKE_TYPE_FLOW = 3;


    /**
     * pType codes that updateParticle switches on. TYPE_FLAME, TYPE_BULLET and
     * TYPE_PARTICLE_WITH_SHOTER have no case there, so this class does not step a particle that
     * carries one of them.
     */
    public static final int TYPE_FLAME = 0;
    public static final int TYPE_PARTICLE = 1;
    public static final int TYPE_SPARK = 2;

    public static final int TYPE_SMOKE = 4;
    public static final int TYPE_EMITTER_TRAILS_SPARKS = 5;
    public static final int TYPE_BULLET = 6;
    public static final int TYPE_CUSTOM = 7;
    public static final int TYPE_PARTICLE_WITH_SHOTER = 9;

    /**
     * Private pType for the cube debris made by shotCube; updateParticle sends it to updateCube.
     */
    private static final int TYPE_CUBE = 10;

    /**
     * status codes read by the update routines. Each routine checks only its own two states, so a
     * status that matches none of them leaves the particle untouched, which is what happens with
     * the status 0 set by shotDialog.
     */
    private static final int STATE_FLY_TRAILS = 1;

    private static final int STATE_SMOKE = 3;

    private static final int STATE_SPARK = 5;
    private static final int STATE_SPARK_COLLISION = 8;

    private static final int STATE_COLLISION = 7;

    private static final int STATE_PARTICLE = 9;


    /**
     * Fixes the indices used on the r, v and force arrays: slot 0 holds the X component and slot 1
     * the Y component for every vector in this class.
     */
    public ParticleEmitter(){
        X = 0;
        Y = 1;
    }

    /**
     * Per-frame entry point. It dispatches on pType only; the chosen routine then branches on
     * status. TYPE_CUSTOM hands the particle to its own carrier's onUpdateParticle, so carrier
     * must be set for that type. A pType with no case falls through and nothing happens.
     */
    public void updateParticle(final ThingParticle particle){

        switch(particle.pType){
            case TYPE_EMITTER_TRAILS_SPARKS:
                updateEmitterParticleTrailSparks(particle);
            break;
            case TYPE_SPARK:
                updateSpark(particle);
                break;
            case TYPE_PARTICLE:
                updateParticles(particle);
                break;
            case TYPE_CUBE:
                updateCube(particle);
                break;
            case TYPE_SMOKE:
                updateSmoke(particle);
                break;
            case TYPE_CUSTOM:
                particle.carrier.onUpdateParticle(particle);
                break;
        }
    }

    /**
     * Puts a particle into STATE_COLLISION, which the particle, trail-spark and cube routines
     * treat as a bounce on their next call. A spark switched this way no longer matches either
     * spark state, so updateSpark stops acting on it.
     */
    public void setCollisionStage(ThingParticle particle) {
        if(particle.status != STATE_COLLISION) {
            particle.status = STATE_COLLISION;
        }
    }

    /** SMOKE **/
    public void shotSmoke(SpritePhysics carrier, int nParticles, int index1, int index2){

        // Each iteration asks the Smokes pool for one particle. When getThing returns null that
        // iteration is skipped, so fewer than nParticles may appear.
        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(EmitterResources.Smokes, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];
                // Smoke uses setVelPol where most sparks use addVelPol. The draw is a speed below
                // 150 at an angle anywhere from 0 to 360, so smoke spreads in all directions.
                particle.particle.setVelPol(
                        150.0f * (float)Math.random(),
                        360.0f * (float)Math.random()
                );

                particle.status = STATE_SMOKE;
                // Plays only the single frame index1, because the range is index1 to index1 + 1.
                particle.animateOfAtoB(index1, index1 + 1);
                // index2 serves only as the timer period. The lifetime is a random whole number
                // from 0 to index2 - 2; for example index2 = 5 gives random * 4, which the long
                // cast truncates to 0..3.
                particle.timer.shot((long)(Math.random() * (index2 - 1)));
                particle.pType = TYPE_SMOKE;

            }
        }
    }

    /**
     * Trails from a caller-chosen image pool. They are emitted backwards from the carrier at a
     * third of its speed and play the whole animation; numberOfTrails is used only as the timer
     * period.
     */
    public void shotTrails(SpritePhysics carrier, int nParticles, ImageResources source, int numberOfTrails){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                // For example, a carrier moving at (300, -90) leaves trails moving at (-100, 30).
                particle.particle.v[X] = -carrier.particle.v[X] / 3.0f;
                particle.particle.v[Y] = -carrier.particle.v[Y] / 3.0f;
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                // Trails share the smoke status and pType, so updateSmoke drives their drift and
                // expiry.
                particle.status = STATE_SMOKE;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.timer.shot((long)(Math.random() * (numberOfTrails - 1)));
                particle.pType = TYPE_SMOKE;

            }
        }
    }

    /**
     * Overload that takes a frame index instead of a pool. It draws from EmitterResources.Trails
     * and shows only that frame. The trail-spark and cube updates call it once per step with the
     * shooter's rtrails and a period of 5, which gives each trail a lifetime of 0 to 3.
     */
    public void shotTrails(SpritePhysics carrier, int nParticles, int index, int numberOfTrails){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(EmitterResources.Trails, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = -carrier.particle.v[X] / 3.0f;
                particle.particle.v[Y] = -carrier.particle.v[Y] / 3.0f;
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                particle.status = STATE_SMOKE;
                particle.animateOfAtoB(index, index + 1);
                particle.timer.shot((long)(Math.random() * (numberOfTrails - 1)));
                particle.pType = TYPE_SMOKE;

            }
        }
    }

    /**
     * Smoke and trail step. The timer advances on every call, before the status check, so time_out
     * already reflects this frame.
     */
    private void updateSmoke(ThingParticle particle){

        particle.timer.update();

        if(particle.status == STATE_SMOKE) {

            // Applies a constant sideways push of 10 and a vertical term of 100 minus 0.9 times
            // the vertical speed. The vertical force reaches zero at a speed of about 111 (100 /
            // 0.9), so smoke settles toward that climb rate.
            particle.particle.force[X] = 10.0f;
            particle.particle.force[Y] = -(0.9f * particle.particle.v[Y]) + 100.0f;

            // Smoke ends only by timer, never by animation.
            if(particle.timer.time_out){
                SpritePhysics.getObjectsManager().recycleThing(particle);
            }    
        }   
    }

    /******************************* SPARK **************************/
    public void shotSparks(SpritePhysics carrier, int nParticles, ImageResources source){

        // Sparks inherit the carrier's position and velocity, then get a random kick of up to 250
        // at an angle between 35 and 135 added on top.
        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                particle.particle.addVelPol(
                        250.0f * (float)Math.random(),
                        35.0f + 100.0f * (float)Math.random()
                );

                // STATE_SPARK particles are never given a timer period. updateSpark removes them
                // when getNextFrame returns 0, so their life follows the animation.
                particle.status = STATE_SPARK;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.pType = TYPE_SPARK;
            }
        }
    }

    /**
     * Burst variant that copies only the position. addVelPol adds a speed of 300 to 500 in any
     * direction from 0 to 360 to whatever velocity the particle already holds.
     */
    public void shotSparksExploit(SpritePhysics carrier, int nParticles, ImageResources source){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                particle.particle.addVelPol(
                        300.0f + 200.0f * (float)Math.random(),
                        360.0f * (float)Math.random()
                );

                particle.status = STATE_SPARK;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.pType = TYPE_SPARK;

            }
        }
    }

    /**
     * Impact sparks: a kick of up to 200 between 0 and 180, plus STATE_SPARK_COLLISION, so
     * updateSpark applies its own falling force and ends them on the last frame. The trail-spark
     * and cube updates pass the bouncing particle itself as carrier, so the sparks start at its
     * position and velocity.
     */
    public void shotSparksCollision(SpritePhysics carrier, int nParticles, ImageResources source){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                particle.particle.addVelPol(
                        200.0f * (float)Math.random(),
                        0.0f + 180.0f * (float)Math.random()
                );

                particle.status = STATE_SPARK_COLLISION;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.pType = TYPE_SPARK;

            }
        }
    }

    /**
     * Sprays sparks along +Y at 1000 to 1100 with no horizontal speed. They start from a strip
     * that begins dp2gp(40) to the left of the carrier and is 100 wide, raised by dp2gp(30) plus
     * up to 30 more in Y.
     */
    public void shotSparksFan(SpritePhysics carrier, int nParticles, ImageResources source){



        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = 0;
                particle.particle.v[Y] = 1000.0f + (float) (100.0 * Math.random());
                particle.particle.r[X] = (float) (carrier.particle.r[X] - Screen.dp2gp(40) + 100.0 * Math.random());
                particle.particle.r[Y] = (float) (carrier.particle.r[Y] + Screen.dp2gp(30) + 30.0 * Math.random());

                particle.status = STATE_SPARK;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.pType = TYPE_SPARK;

            }
        }

    }

    /**
     * Sparks that move against the carrier at half its horizontal speed and at dp2gp(50) along Y.
     * They start dp2gp(35) lower in Y than the carrier and get a random kick of up to 100 in any
     * direction.
     */
    public void shotSparksFeeds(SpritePhysics carrier, int nParticles, ImageResources source){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = -0.5f * carrier.particle.v[X];
                particle.particle.v[Y] = Screen.dp2gp(50);
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y] - Screen.dp2gp(35);

                particle.particle.addVelPol(
                        100.0f * (float)Math.random(),
                        0.0f + 360.0f * (float)Math.random()
                );

                particle.status = STATE_SPARK;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.pType = TYPE_SPARK;

            }
        }
    }

    /**
     * Single spark with the carrier's position and velocity. It also records the carrier on the
     * particle and switches collision off.
     */
    public void shotDogThor(SpritePhysics carrier, ImageResources source){

        ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

        if(particle != null) {

            particle.particle.v[X] = carrier.particle.v[X];
            particle.particle.v[Y] = carrier.particle.v[Y];
            particle.particle.r[X] = carrier.particle.r[X];
            particle.particle.r[Y] = carrier.particle.r[Y];

            particle.status = STATE_SPARK;
            particle.animateOfAtoB(0, particle.frame.length);
            particle.pType = TYPE_SPARK;
            particle.carrier = carrier;
            particle.setCollision(false);

        }
    }

    /**
     * Single spark placed at a random X within dp2gp(40) on either side of the carrier and
     * dp2gp(20) higher in Y. Its vertical speed adds dp2gp of a whole number from 10 to 109; the
     * int cast truncates 10 + random * 100 before the conversion.
     */
    public void shotFishSparks(SpritePhysics carrier, ImageResources source){

        ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

        if(particle != null) {

            particle.particle.v[X] = carrier.particle.v[X];
            particle.particle.v[Y] = carrier.particle.v[Y] + Screen.dp2gp((int)(10.0f + 100.0f * Math.random()));
            particle.particle.r[X] = (float) (carrier.particle.r[X] - Screen.dp2gp(40) + Math.random() * Screen.dp2gp(80));
            particle.particle.r[Y] = carrier.particle.r[Y] + Screen.dp2gp(20);

            particle.status = STATE_SPARK;
            particle.animateOfAtoB(0, particle.frame.length);
            particle.pType = TYPE_SPARK;
            particle.carrier = carrier;
            particle.setCollision(false);

        }
    }

    /**
     * Star sparks: the X offset runs from -35 up to 65 around the carrier and Y is raised by 30.
     * setVelPol then uses a speed up to radius and an angle from 35 to 35 + angle.
     */
    public void shotSparksStars(SpritePhysics carrier, int nParticles, ImageResources source, int radius, int angle){



        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X] + (float) (100.0 * Math.random()) - 35.0f;
                particle.particle.r[Y] = carrier.particle.r[Y] + 30.0f;

                particle.particle.setVelPol(
                        radius * (float)Math.random(),
                        35.0f + angle * (float)Math.random()
                );

                particle.status = STATE_SPARK;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.pType = TYPE_SPARK;

            }
        }

    }

    /**
     * General spark burst with a cone chosen by the caller: speed up to radius, direction from
     * angle_offset to angle_offset + angle, added to the carrier's velocity. For example, angle 90
     * with angle_offset 45 covers 45 to 135.
     */
    public void shotSparks(SpritePhysics carrier, int nParticles, ImageResources source, int radius, int angle, int angle_offset){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                particle.particle.addVelPol(
                        radius * (float)Math.random(),
                        angle_offset + angle * (float)Math.random()
                );

                particle.status = STATE_SPARK;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.pType = TYPE_SPARK;

            }
        }
    }

    /**
     * Places one particle 30 higher in Y than the carrier and links it to the carrier. Its status
     * 0 matches neither spark state, so updateSpark does nothing with it.
     */
    public void shotDialog(SpritePhysics carrier, ImageResources source){

        ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

        if(particle != null) {

            particle.particle.v[X] = carrier.particle.v[X];
            particle.particle.v[Y] = carrier.particle.v[Y];
            particle.particle.r[X] = carrier.particle.r[X];
            particle.particle.r[Y] = carrier.particle.r[Y] + 30.0f;

            particle.status = 0;
            particle.animateOfAtoB(0, particle.frame.length);
            particle.pType = TYPE_SPARK;
            particle.carrier = carrier;

        }
    }

    /**
     * Shooter-driven burst. The count, pool, speed limit vabs and angle range angle_offset to
     * angle_offset + angle all come from the ParticleShooter, which is not stored on the
     * particles.
     */
    public void shotSparks(SpritePhysics carrier, ParticleShooter shooter){

        for(int i = 0; i < shooter.nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(shooter.rparticle, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                particle.particle.setVelPol(
                        shooter.vabs * (float) Math.random(),
                        shooter.angle_offset + shooter.angle * (float) Math.random()
                );

                particle.status = STATE_SPARK;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.pType = TYPE_SPARK;

            }
        }
    }

    /**
     * No timer is updated here, so a spark's lifetime comes only from its animation frames.
     */
    private void updateSpark(ThingParticle particle){

        if(particle.status == STATE_SPARK) {
            if(particle.getNextFrame() == 0){
                SpritePhysics.getObjectsManager().recycleThing(particle);
            }
        }else if(particle.status == STATE_SPARK_COLLISION){
            // Collision sparks stop at the last frame index, frame.length - 1. Until then they
            // fall under a -700 term plus 0.9 drag on vertical speed, a lighter pull than the
            // -1200 used for debris.
            if(particle.getNextFrame() == particle.frame.length - 1){
                SpritePhysics.getObjectsManager().recycleThing(particle);
            }else{
                particle.particle.force[Y] = -(0.9f * particle.particle.v[Y]) - 700.0f;
            }
        }
    }

    /******************************* Particles **************************/
    public void shotParticlesExplo(SpritePhysics carrier, int nParticles, ImageResources source, int randomPeriod, float forceLimit, float offset){

        // Explosion debris. Each particle starts at the carrier and is pushed out by dp2gp of up
        // to 40 at a random angle in [0, offset). It then gets a speed of up to forceLimit along
        // that same angle, so displacement and motion point the same way. The carrier's velocity
        // is not copied.
        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                float r = 40.0f * (float)Math.random();
                float angle = offset * (float)Math.random();
                particle.particle.addPositionPol(Screen.dp2gp(r), angle);
                particle.particle.addVelPol(
                        forceLimit * (float) Math.random(),
                        angle
                );
                // Collision is off for explosion debris, while the plain, win and follower shots
                // below always switch it on.
                particle.setCollision(false);
                particle.pType = TYPE_PARTICLE;
                particle.animateOfAtoB(0, particle.frame.length);
                // The timer gets two shot calls in a row: first a random period under randomPeriod
                // - 1, then randomPeriod - 1 itself. Every timed particle shot in this class uses
                // the same pair.
                particle.timer.shot((long)(Math.random() * (randomPeriod - 1)));
                particle.timer.shot(randomPeriod - 1);
                particle.status = STATE_PARTICLE;
                // The surface constraint is resized once the particle is fully set up, as in every
                // timed shot here.
                particle.collisionManager.getSurfaceConstrains().resizeConstrain(particle);
            }
        }

    }

    /**
     * Feed debris starts dp2gp(30) lower in Y than the carrier. It keeps the carrier's velocity
     * plus a kick of up to forceLimit at an angle from offsetv2 to offsetv2 + offsetv1.
     */
    public void shotParticlesFeed(SpritePhysics carrier, int nParticles, ImageResources source, int randomPeriod, float forceLimit, float offsetv1, float offsetv2){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle) SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if (particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y] - Screen.dp2gp(30);
                particle.particle.addVelPol(
                        forceLimit * (float) Math.random(),
                        offsetv1 * (float) Math.random() + offsetv2
                );

                // Collision is enabled only when the resulting vertical speed is zero or positive.
                // For example, vY = -20 after the kick leaves collision off, while vY = 15 turns
                // it on.
                if (particle.particle.v[Y] < 0)
                    particle.setCollision(false);
                else
                    particle.setCollision(true);

                particle.pType = TYPE_PARTICLE;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.timer.shot((long) (Math.random() * (randomPeriod - 1)));
                particle.timer.shot(randomPeriod - 1);
                particle.status = STATE_PARTICLE;
                particle.collisionManager.getSurfaceConstrains().resizeConstrain(particle);
            }
        }
    }

    /**
     * Plain debris with the same spread as shotParticlesFeed, but starting at the carrier's exact
     * position and with collision always on.
     */
    public void shotParticles(SpritePhysics carrier, int nParticles, ImageResources source, int randomPeriod, float forceLimit, float offsetv1, float offsetv2){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];
                particle.particle.addVelPol(
                        forceLimit * (float)Math.random(),
                        offsetv1 * (float)Math.random() + offsetv2
                );

                particle.setCollision(true);
                particle.pType = TYPE_PARTICLE;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.timer.shot((long)(Math.random() * (randomPeriod - 1)));
                particle.timer.shot(randomPeriod - 1);
                particle.status = STATE_PARTICLE;
                particle.collisionManager.getSurfaceConstrains().resizeConstrain(particle);
            }
        }
    }

    /**
     * Celebration burst: a speed of 200 to 700 at an angle from 0 to 180, and a shift of 50 raw
     * units out along that same angle, so the particles fan out from a half ring around the
     * carrier.
     */
    public void shotParticlesWin(SpritePhysics carrier, int nParticles, ImageResources source, int randomPeriod){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                float r = 200.0f + 500.0f * (float)Math.random();

                float offset2 = 180.0f * (float)Math.random();

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                particle.particle.addVelPol(
                        r,
                        offset2
                );

                particle.particle.addPositionPol(
                        50.0f,
                        offset2
                );

                particle.setCollision(true);
                particle.pType = TYPE_PARTICLE;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.timer.shot((long)(Math.random() * (randomPeriod - 1)));
                particle.timer.shot(randomPeriod - 1);
                particle.status = STATE_PARTICLE;
                particle.collisionManager.getSurfaceConstrains().resizeConstrain(particle);
            }
        }
    }

    /**
     * Left follower: like shotParticles, but offset dp2gp(20) toward -X and dp2gp(12) toward -Y
     * from the carrier.
     */
    public void shotParticlesFollowerL(SpritePhysics carrier, int nParticles, ImageResources source, int randomPeriod, float forceLimit, float offsetv1, float offsetv2){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X] - Screen.dp2gp(20);
                particle.particle.r[Y] = carrier.particle.r[Y] - Screen.dp2gp(12);
                particle.particle.addVelPol(
                        forceLimit * (float)Math.random(),
                        offsetv1 * (float)Math.random() + offsetv2
                );

                particle.setCollision(true);
                particle.pType = TYPE_PARTICLE;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.timer.shot((long)(Math.random() * (randomPeriod - 1)));
                particle.timer.shot(randomPeriod - 1);
                particle.status = STATE_PARTICLE;
                particle.collisionManager.getSurfaceConstrains().resizeConstrain(particle);
            }
        }
    }

    /**
     * Right follower: the counterpart of the left one, with dp2gp(12) toward +X and the same
     * dp2gp(12) toward -Y.
     */
    public void shotParticlesFollowerR(SpritePhysics carrier, int nParticles, ImageResources source, int randomPeriod, float forceLimit, float offsetv1, float offsetv2){

        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(source, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];
                particle.particle.r[X] = carrier.particle.r[X] + Screen.dp2gp(12);
                particle.particle.r[Y] = carrier.particle.r[Y] - Screen.dp2gp(12);
                particle.particle.addVelPol(
                        forceLimit * (float)Math.random(),
                        offsetv1 * (float)Math.random() + offsetv2
                );

                particle.setCollision(true);
                particle.pType = TYPE_PARTICLE;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.timer.shot((long)(Math.random() * (randomPeriod - 1)));
                particle.timer.shot(randomPeriod - 1);
                particle.status = STATE_PARTICLE;
                particle.collisionManager.getSurfaceConstrains().resizeConstrain(particle);
            }
        }
    }

    /**
     * Timed debris step. The timer advances first, so both branches see this frame's time_out.
     */
    private void updateParticles(ThingParticle particle){

        particle.timer.update();

        if(particle.status == STATE_PARTICLE){
            if(particle.timer.time_out){
                SpritePhysics.getObjectsManager().recycleThing(particle);
            }else{
                // Horizontal drag of 0.5, and vertical drag of 0.9 plus a constant -1200. With no
                // other force, vertical speed tends to about -1333 (-1200 / 0.9).
                particle.particle.force[X] = -(0.5f * particle.particle.v[X]);
                particle.particle.force[Y] = -(0.9f * particle.particle.v[Y]) - 1200.0f;
            }
        }else if(particle.status == STATE_COLLISION){
            // A collision marked between updates is used up here in a single step: friction,
            // optional gravity, then the animation restarts and the status returns to
            // STATE_PARTICLE.
            if(particle.timer.time_out){
                SpritePhysics.getObjectsManager().recycleThing(particle);
            }else{
                // The 1.5 friction on X is three times the flying drag. force[Y] is not assigned
                // in this branch.
                particle.particle.force[X] = -(1.5f * particle.particle.v[X]);
                // Gravity only while not resting on a bottom surface
                if(!particle.collisionManager.getFlatReport(4))
                    PhysicsEngine.forceGravity(particle.particle);

                particle.gotoAndPlay(0);
                // Without this reset the particle would stay in STATE_COLLISION and get friction
                // again on every frame.
                particle.status = STATE_PARTICLE;
            }
        }
    }


    /** Particles Spark Trails **/
    public void shotEmitterParticleTrailsSparks(SpritePhysics carrier, int nParticles, ParticleShooter shooter, int randomPeriod, float forceLimit, float offsetv1, float offsetv2){

        // Each particle is pushed out by dp2gp of up to 40 along offsetv1 + offsetv2, the far edge
        // of its angle range. It then gets a speed of dp2gp(random * forceLimit) at an angle from
        // offsetv2 to offsetv2 + offsetv1; here the speed goes through dp2gp, while
        // shotBoxFluidParticleTrailsSparks uses the raw forceLimit.
        for(int i = 0; i < nParticles; i++){

            ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(shooter.rparticle, ObjectResources.OBJECT_PARTICLE);

            if(particle != null) {

                particle.particle.v[X] = carrier.particle.v[X];
                particle.particle.v[Y] = carrier.particle.v[Y];

                particle.particle.r[X] = carrier.particle.r[X];
                particle.particle.r[Y] = carrier.particle.r[Y];

                float r = 40.0f * (float)Math.random();
                particle.particle.addPositionPol(Screen.dp2gp(r), offsetv1 + offsetv2);

                particle.particle.addVelPol(
                       Screen.dp2gp((float) (Math.random() * forceLimit)),
                        offsetv1 * (float) Math.random() + offsetv2
                );

                particle.pType = TYPE_EMITTER_TRAILS_SPARKS;
                // The shooter is kept on the particle because updateEmitterParticleTrailSparks
                // reads rsparks and rtrails from it on every step, so it must be non-null there.
                particle.shooter = shooter;
                particle.animateOfAtoB(0, particle.frame.length);
                particle.timer.shot((long)(Math.random() * (randomPeriod - 1)));
                particle.timer.shot(randomPeriod - 1);
                particle.status = STATE_FLY_TRAILS;
                particle.collisionManager.getSurfaceConstrains().resizeConstrain(particle);

                // This method only switches collision on, never off, so when shooter.collision is
                // false the particle keeps the setting it already had.
                if(shooter.collision)
                    particle.setCollision(true);

            }
        }
    }

    /**
     * Single trail spark from a random X within dp2gp(40) on either side of the carrier and
     * dp2gp(20) higher in Y. Before the random kick it has no horizontal speed and the carrier's
     * vertical speed plus dp2gp(10).
     */
    public void shotBoxFluidParticleTrailsSparks(SpritePhysics carrier, ParticleShooter shooter, int randomPeriod, float forceLimit, float offsetv1, float offsetv2){

        ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(shooter.rparticle, ObjectResources.OBJECT_PARTICLE);

        if(particle != null) {

            particle.particle.v[X] = 0;
            particle.particle.v[Y] = carrier.particle.v[Y] + Screen.dp2gp(10);

            particle.particle.r[X] = (float) (carrier.particle.r[X] - Screen.dp2gp(40) + Math.random() * Screen.dp2gp(80));
            particle.particle.r[Y] = carrier.particle.r[Y] + Screen.dp2gp(20);

            particle.particle.addVelPol(
                    forceLimit * (float) Math.random(),
                    offsetv1 * (float) Math.random() + offsetv2
            );

            particle.pType = TYPE_EMITTER_TRAILS_SPARKS;
            particle.shooter = shooter;
            particle.animateOfAtoB(0, particle.frame.length);
            particle.timer.shot((long)(Math.random() * (randomPeriod - 1)));
            particle.timer.shot(randomPeriod - 1);
            particle.status = STATE_FLY_TRAILS;
            particle.collisionManager.getSurfaceConstrains().resizeConstrain(particle);

            if(shooter.collision)
                particle.setCollision(true);

        }
    }

    /**
     * Trail-spark step. As with the other timed types, the timer is updated before any branch.
     */
    private void updateEmitterParticleTrailSparks(ThingParticle particle){

        particle.timer.update();

        if(particle.status == STATE_FLY_TRAILS){
            // On expiry, 3 impact sparks are emitted at this particle's position and velocity when
            // rsparks is set, and then the particle is recycled.
            if(particle.timer.time_out){
                if(particle.shooter.rsparks != null)
                    shotSparksCollision(particle, 3, particle.shooter.rsparks);
                SpritePhysics.getObjectsManager().recycleThing(particle);
            }else{
                particle.particle.force[X] = -(0.5f * particle.particle.v[X]);
                particle.particle.force[Y] = -(0.9f * particle.particle.v[Y]) - 1200.0f;
                // While flying, one trail is emitted on every update; an rtrails of -1 or lower
                // turns trails off.
                if(particle.shooter.rtrails > - 1)
                    shotTrails(particle, 1, particle.shooter.rtrails, 5);
            }
        }else if(particle.status == STATE_COLLISION){
            if(particle.timer.time_out){
                if(particle.shooter.rsparks != null)
                    shotSparksCollision(particle, 3, particle.shooter.rsparks);
                SpritePhysics.getObjectsManager().recycleThing(particle);
            }else{
                // When getFlatReport(4) is true and the vertical speed is below 20, the particle
                // is recycled without sparks. The return keeps the rest of the branch from writing
                // to a particle already handed back to the pool.
                if(particle.collisionManager.getFlatReport(4) && particle.particle.v[Y] < 20){
                    SpritePhysics.getObjectsManager().recycleThing(particle);
                    return;
                }

                // Each bounce emits 3 impact sparks, applies 0.9 friction on X, applies gravity
                // unless getFlatReport(4) holds, and then resumes flying with the animation
                // restarted.
                if(particle.shooter.rsparks != null)
                    shotSparksCollision(particle, 3, particle.shooter.rsparks);
                particle.particle.force[X] = -(0.9f * particle.particle.v[X]);
                if(!particle.collisionManager.getFlatReport(4))
                    PhysicsEngine.forceGravity(particle.particle);

                particle.status = STATE_FLY_TRAILS;
                particle.gotoAndPlay(0);
            }
        }
    }

    /**
     * Package-private cube shot. The cube starts within 10 raw units of the carrier along offsetv1
     * + offsetv2, with a speed of 1000 plus up to forceLimit, and its private TYPE_CUBE routes it
     * to updateCube.
     */
    void shotCube(SpritePhysics carrier, ParticleShooter shooter, int randomPeriod, float forceLimit, float offsetv1, float offsetv2){

        ThingParticle particle = (ThingParticle)SpritePhysics.getObjectsManager().getThing(shooter.rparticle, ObjectResources.OBJECT_PARTICLE);

        if(particle != null) {

            particle.particle.v[X] = carrier.particle.v[X];
            particle.particle.v[Y] = carrier.particle.v[Y];

            particle.particle.r[X] = carrier.particle.r[X];
            particle.particle.r[Y] = carrier.particle.r[Y];

            particle.particle.addPositionPol(10.0f * (float)Math.random(), offsetv1 + offsetv2);

            particle.particle.addVelPol(
                    1000.0f + forceLimit * (float) Math.random(),
                    offsetv1 * (float) Math.random() + offsetv2
            );

            particle.pType = TYPE_CUBE;
            particle.shooter = shooter;
            particle.animateOfAtoB(0, particle.frame.length);
            particle.timer.shot((long)(Math.random() * (randomPeriod - 1)));
            particle.timer.shot(randomPeriod - 1);
            particle.status = STATE_FLY_TRAILS;
            particle.collisionManager.getSurfaceConstrains().resizeConstrain(particle);

            if(shooter.collision)
                particle.setCollision(true);

        }
    }

    /**
     * Same flow as updateEmitterParticleTrailSparks, but with 9 sparks instead of 3. A cube that
     * times out while in STATE_COLLISION is recycled without sparks.
     */
    private void updateCube(ThingParticle particle){

        particle.timer.update();

        if(particle.status == STATE_FLY_TRAILS){
            if(particle.timer.time_out){
                if(particle.shooter.rsparks != null)
                    shotSparksCollision(particle, 9, particle.shooter.rsparks);
                SpritePhysics.getObjectsManager().recycleThing(particle);
            }else{
                particle.particle.force[X] = -(0.5f * particle.particle.v[X]);
                particle.particle.force[Y] = -(0.9f * particle.particle.v[Y]) - 1200.0f;
                if(particle.shooter.rtrails > - 1)
                    shotTrails(particle, 1, particle.shooter.rtrails, 5);
            }
        }else if(particle.status == STATE_COLLISION){
            if(particle.timer.time_out){
                SpritePhysics.getObjectsManager().recycleThing(particle);
            }else{
                // Same rest check as for trail sparks. The return stops the bounce code from
                // running on the recycled cube.
                if(particle.collisionManager.getFlatReport(4) && particle.particle.v[Y] < 20){
                    SpritePhysics.getObjectsManager().recycleThing(particle);
                    return;
                }

                if(particle.shooter.rsparks != null)
                    shotSparksCollision(particle, 9, particle.shooter.rsparks);
                particle.particle.force[X] = -(0.9f * particle.particle.v[X]);
                if(!particle.collisionManager.getFlatReport(4))
                    PhysicsEngine.forceGravity(particle.particle);

                particle.status = STATE_FLY_TRAILS;
                particle.gotoAndPlay(0);
            }
        }
    }



    public interface OnParticleEmitterShoter{
        void shot();
        void onUpdateParticleEmitter();
    }

    /* Variables
    *
    *  Se hacen algunas equivalencias de los vectors para un mejor entendimiento del codigo.
    **/
    private final int X;                // Position[X]
    /**
     * X and Y are final and set once in the constructor, so every r, v and force access in this
     * class uses the same slot layout.
     */
    private final int Y;                // Position[Y]
}
