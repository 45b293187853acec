/*
 * Breakable brick that, after a sprite collision, switches to its second frame, waits on a timer
 * of TIME_SHOT, then bursts into debris and sparks and removes itself from the map. Its damage
 * stays 0, so contact never hurts other sprites.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BoxBrick extends Box {

    private static final long TIME_SHOT = 30;

    public static ImageResources resources = new ImageResources() {


        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.brick0,
                    R.drawable.brick1});
        }
    };
    /**
     * Set to 0, 2, 3 and 4; value 1 is not used by this state machine.
     */
    public final int STATE_WITHING_COLLSION, STATE_SHOT, STATE_BOMB, STATE_BOMBED;

    public BoxBrick() {
        super(resources);
        STATE_WITHING_COLLSION = 0;
        STATE_SHOT = 2;
        STATE_BOMB = 3;
        STATE_BOMBED = 4;
        setUpTimer();
        setRate(5);
        animateOfAtoB(0, 0);
        setUpCollision(3, 5);
    }

    @Override
    public void updatePhysics() {
        timer.update();
        if (status == STATE_WITHING_COLLSION) {
            animateOfAtoB(0, 0);
            // Arms only on a reported sprite collision while no timer is running.
            if (collisionManager.getFlatReport(2) == true) {
                if (timer.time_out) {
                    timer.shot(TIME_SHOT);
                    status = STATE_SHOT;
                    animateOfAtoB(1, 1);
                    SoundResources.playSound(SoundResources.BRICK_IMPACT);
                }
            }
        } else if (status == STATE_SHOT) {
            // This state lasts a single update before BOMB waits for the timer.
            status = STATE_BOMB;
        } else if (status == STATE_BOMB) {
            if (timer.time_out) {
                timer.stop();
                status = STATE_BOMBED;
                emitter.shotParticles(this, 3,
                        EmitterResources.DebrisBrick, 70, Screen.dp2gp(1200), 100, 45);
                emitter.shotParticles(this, 4,
                        EmitterResources.SparkBrick, 25, Screen.dp2gp(1000), 360, 0);
                SoundResources.playSound(SoundResources.BRICK_EXPLOSION);
            }
        } else if (status == STATE_BOMBED) {
            emitter.shotSmoke(this, 5, 4, 40);
            // The brick leaves the map after one smoke burst.
            getObjectsManager().deadObjectMap(this);
        }
        // Any carried load stays coupled in every state.
        if (load != null) {
            coupleLoad(load);
        }
    }

}
