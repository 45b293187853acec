/*
 * Bomb box that arms on contact, blinks a radar ring with a countdown, then explodes, hurting the
 * character if it is inside the radar, and removes itself from the map. updatePhysics drives four
 * states: waiting for flag 2 from collisionSpritePhysicsResponse, an armed phase on a timer of 90,
 * one update of explosion trails, and a final smoke burst before deadObjectMap. draw overlays the
 * radar ring and countdown on the sprite, and a counter shared by all bombs limits overlapping
 * arming sounds to two.
 */
package com.sollefen.engine.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionCorrection;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BoxBomb extends Box {

    /**
     * Shared by all bombs; frame 0 is shown while waiting and frames 1 onward play while armed.
     */
    public static ImageResources resources = new ImageResources() {
        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.bomb0, R.drawable.bomb1,
                    R.drawable.bomb2, R.drawable.bomb3, R.drawable.bomb4});
        }
    };
    /**
     * Static count of arming sounds currently held by bombs; the constructor resets it to 0 for
     * every new bomb.
     */
    private static int soundshot = 0;
    /**
     * Instance constants set to 0 to 3 in the constructor and compared with status.
     */
    public final int STATE_WITHING_COLLSION, STATE_SHOT, STATE_BOMB, STATE_BOMBED;
    private boolean showRadar, mSoundShot;
    private Paint mPaintInner, mPaintText;
    /**
     * countTime counts updates until the next decrement of mCount, the number drawn while armed.
     */
    private int countTime;
    private int mCount;

    public BoxBomb() {
        super(resources);
        STATE_WITHING_COLLSION = 0;
        STATE_SHOT = 1;
        STATE_BOMB = 2;
        STATE_BOMBED = 3;
        setUpTimer();
        setRate(5);
        animateOfAtoB(0, 0);
        setUpCollision(3, 5);
        // Damage is dealt only by the explosion, because the overridden sprite response never
        // applies it on contact.
        damage = 10;
        soundshot = 0;
        showRadar = false;
        mPaintInner = new Paint();
        mPaintInner.setAntiAlias(true);
        mPaintInner.setStyle(Paint.Style.STROKE);
        // Half-transparent white, shared in style by the radar ring and the countdown text.
        mPaintInner.setARGB(128, 255, 255, 255);
        mPaintInner.setStrokeWidth(Screen.dp2gp(6));
        mPaintText = new Paint();
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setARGB(128, 255, 255, 255);
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(Screen.dp2gp(30));
    }

    @Override
    public void updatePhysics() {
        timer.update();
        if (status == STATE_WITHING_COLLSION) {
            animateOfAtoB(0, 0);
            showRadar = false;
            mCount = 4;
            // Arms only when a sprite collision was reported and no timer is still running.
            if (collisionManager.getFlatReport(2) == true) {
                if (timer.time_out) {
                    timer.shot(90);
                    status = STATE_SHOT;
                    // Plays the arming frames from 1 up to frame.length.
                    animateOfAtoB(1, frame.length);
                    if (CollisionEngine.isCharacterInRadar(this)) {
                        soundShot();
                    }
                    showRadar = true;
                    countTime = 30;
                }
            }
        } else if (status == STATE_SHOT) {
            // Toggling whenever time is a multiple of 9 makes the radar ring blink.
            if (timer.time % 9 == 0) {
                showRadar = (showRadar == true) ? false : true;
            }
            // The post-decrement tests the old value, so starting from 30 the test sees 0 on the
            // 31st update, then mCount drops, e.g. from 4 to 3.
            if (countTime-- == 0) {
                mCount--;
                countTime = 30;
            }
            if (timer.time_out) {
                emitter.shotSparks(this, 1, EmitterResources.flash);
                soundExplosion();
                if (CollisionEngine.isCharacterInRadar(this)) {
                    // The blast hits only if the character is inside radar range at that moment:
                    // it loses 10 blood and is thrown at dp2gp(1000) with an angle from 45 up to
                    // 175.
                    getObjectsManager().character.blood -= damage;
                    getObjectsManager().character.particle.setVelPol(Screen.dp2gp(1000),
                            (float) Math.random() * 130 + 45);
                }
                status = STATE_BOMB;
                emitter.shotParticles(this, 3,
                        EmitterResources.DebrisBoxel25, 80, 1200, 360, 0);
            }
        } else if (status == STATE_BOMB) {
            emitter.shotEmitterParticleTrailsSparks(this, 4,
                    EmitterResources.shooterDebrisExplosionFlame, 80, 1200, 100, 30);
            emitter.shotEmitterParticleTrailsSparks(this, 3,
                    EmitterResources.shooterDebrisExplosionBoxel, 80, 1200, 100, 30);
            // This state lasts a single update, so the fire and debris trails are emitted once.
            status = STATE_BOMBED;
        } else if (status == STATE_BOMBED) {
            emitter.shotSmoke(this, 15, 4, 40);
            showRadar = false;
            // The bomb leaves the map right after its smoke burst.
            getObjectsManager().deadObjectMap(this);
        }
        // Any carried load stays coupled on every update, whatever the state.
        if (load != null) {
            coupleLoad(load);
        }
    }

    private void soundShot() {
        // At most two bombs hold an arming sound at once; a bomb refused here records false so its
        // explosion does not decrement the shared count.
        if (soundshot < 2) {
            SoundResources.playSound(SoundResources.BOMB_SHOT);
            soundshot++;
            mSoundShot = true;
        } else {
            mSoundShot = false;
        }
    }

    private void soundExplosion() {
        SoundResources.playSound(SoundResources.BOMB_EXPLOSION);
        if (mSoundShot) {
            soundshot--;
        }
    }

    @Override
    public void collisionSpritePhysicsResponse(Collision collisioninfoupdate) {
        if (collisioninfoupdate.csprite.carrier != null) {
            collisioninfoupdate.csprite.uncoupleCarrier(collisioninfoupdate.csprite.carrier);
        }
        int ot = CollisionCorrection.sprite(collisioninfoupdate.getCsprite(),
                collisioninfoupdate.sprite);
        collisionManager.onFlatReport(2);
        collisioninfoupdate.setStatus(Collision.PROCESSED);
        if (ot == 2) {
            collisioninfoupdate.getCsprite().collisionManager
                    .onFlatReport(36);
            collisionManager.onFlatReport(4);
        } else if (ot == 4) {
            collisionManager.onFlatReport(64);
            collisioninfoupdate.getCsprite().collisionManager
                    .onFlatReport(64);
        } else if (ot == 1) {
            collisionManager.onFlatReport(8);
        } else if (ot == 3) {
            collisionManager.onFlatReport(16);
        } else if (ot == 11) {
            collisioninfoupdate.getCsprite().collisionManager
                    .onFlatReport(256);
        } else if (ot == 10) {
            collisioninfoupdate.getCsprite().collisionManager
                    .onFlatReport(512);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The ring is centred on the particle's screen position, with the collision manager's
        // radar radius.
        if (showRadar) {
            canvas.drawCircle((int) Screen.cartesianToScreenX(particle.r[0]),
                    (int) Screen.cartesianToScreenY(particle.r[1]), collisionManager.rRadar,
                    mPaintInner);
        }
        if (status == STATE_SHOT) {
            // Countdown text sits 15dp right of and 50dp below the tile's top-left corner.
            int x = tile.xleft + Screen.dp2gp(15);
            int y = tile.ytop + Screen.dp2gp(50);
            canvas.drawText(String.valueOf(mCount), x, y, mPaintText);
        }
    }
}
