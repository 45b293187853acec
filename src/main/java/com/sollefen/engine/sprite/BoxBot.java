/*
 * Start-marker bot whose state machine plays a setup effect and then starts the game. In PLAYING
 * mode it fires on its first update; in BUILDING_TEST mode it waits for collision flag 4, which
 * collisionBoxStatics raises on contact code 2, and goes back to sleep once that flag clears so
 * the effect can replay.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

/**
 * Auxiliary character to complement game mechanics.
 * Its graphics use animation and the particle system.
 */
public class BoxBot extends Box {
    public static final ImageResources resources = new ImageResources() {
        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.boxelbot0, R.drawable.boxelbot1});
        }
    };
    /**
     * Instance constants 0 to 3; updatePhysics compares status with the matching literals instead.
     */
    public final int STATE_SLEEPING, STATE_SHOW, STATE_PLAY, STATE_WITHING_COLLSION;

    public BoxBot() {
        super(resources);
        STATE_SLEEPING = 0;
        STATE_SHOW = 1;
        STATE_PLAY = 2;
        STATE_WITHING_COLLSION = 3;
        animateOfAtoB(1, 1);
        setUpCollision(4, 5);
        setUpTimer();
    }

    @Override
    public void onFocuseCallback() {
        // Gaining focus puts the bot back to sleep.
        status = 0;
    }

    @Override
    public void updatePhysics() {
        timer.update();
        if (status == 0) {
            if (ObjectsManager.getStatus() == ObjectsManager.PLAYING) {
                status = 1;
                // The FPS profile average is reset at the moment play begins.
                getObjectsManager().getEngine().getLoopThread().resetProfileFpsEverage();
                getObjectsManager().getEngine().getTestHelper().setLogDebug("Reset Fps everage");
            } else if (ObjectsManager.getStatus() == ObjectsManager.BUILDING_TEST) {
                if (collisionManager.getFlatReport(4)) {
                    status = 1;
                }
            }
        } else if (status == 1) {
            // This state lasts one update: it starts a timer of 10 and moves straight to the
            // effect state.
            timer.shot(10);
            status = 2;
            SoundResources.playSound(SoundResources.CHARACTER_SETUP, 3);
        } else if (status == 2) {
            // All four effects are emitted on every update until the timer runs out.
            emitter.shotSmoke(this, 3, 8, 40);
            emitter.shotEmitterParticleTrailsSparks(this, 1,
                    EmitterResources.shooterSparksFinish, 30, Screen.dp2gp(600), 90, 40);
            emitter.shotEmitterParticleTrailsSparks(this, 1,
                    EmitterResources.shooterStarsPurple, 30, Screen.dp2gp(800), 100, 50);
            emitter.shotParticlesExplo(this, 1, EmitterResources.ParticleCoil,
                    20, Screen.dp2gp(800), 360);
            emitter.shotEmitterParticleTrailsSparks(this, 1,
                    EmitterResources.shooterSparksFinish, 20, Screen.dp2gp(500), 90, 40);
            if (timer.time_out) {
                timer.stop();
                status = 3;
                if (ObjectsManager.getStatus() == ObjectsManager.PLAYING) {
                    // Only in PLAYING mode does the end of the effect start the game.
                    getObjectsManager().setPlayGame();
                }
            }
        } else if (status == 3) {
            if (collisionManager.getFlatReport(4) == false) {
                if (ObjectsManager.getStatus() == ObjectsManager.BUILDING_TEST) {
                    status = 0;
                }
            }
        }
        // Frame 0 shows while flag 4 is raised, frame 1 otherwise.
        if (collisionManager.getFlatReport(4)) {
            animateOfAtoB(0, 0);
        } else {
            animateOfAtoB(1, 1);
        }
        if (load != null) {
            coupleLoad(load);
        }
    }

}
