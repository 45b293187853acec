/*
 * An enemy mobile box, marked routeable, that fires a BulletDemon when the character enters a
 * rectangular radar. Each updatePhysics runs the inherited BoxMobile update, then a three-state
 * machine. The first tick arms a random delay and waits; waiting moves to shooting; shooting fires
 * and returns to waiting only when the character is inside the radar box. It then picks the facing
 * animation and, while flat report 2 is set, plays a short-circuit sound and emits sparks. draw
 * can overlay the radar for testing.
 */
package com.sollefen.engine.sprite;

import android.graphics.Canvas;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.DrawManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BoxDemon extends BoxMobile {

    public static ImageResources resourcep = new ImageResources() {

        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.carriage_smoke0, R.drawable.carriage_smoke1});
        }
    };

    public static ImageResources wakingR = new ImageResources() {

        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.fdemon_waking0, R.drawable.fdemon_waking1,
                    R.drawable.fdemon_waking2, R.drawable.fdemon_waking3,
                    R.drawable.fdemon_waking4, R.drawable.fdemon_waking5,
                    R.drawable.fdemon_waking6, R.drawable.fdemon_waking7});
        }
    };

    public static ImageResources wakingL = new ImageResources() {

        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.demon_waking0, R.drawable.demon_waking1,
                    R.drawable.demon_waking2, R.drawable.demon_waking3, R.drawable.demon_waking4,
                    R.drawable.demon_waking5, R.drawable.demon_waking6, R.drawable.demon_waking7});
        }
    };

    /* Status */
    private static final int STATUS_UNFOCUSE = 0;
    private static final int STATUS_WAITING = 2;
    private static final int STATUS_SHOTING = 3;

    public static final int DAMAGE = 10;

    private BulletDemon bullet;
    /**
     * Radar size in dp, converted once in the constructor; the box covers the full width on one
     * side of the demon and half the height above and below its centre.
     */
    private static final int RADAR_SCORE_X = 600;
    private static final int RADAR_SCORE_Y = 200;
    private int radarwidth;
    private int radarheight;

    /**
     * Used both as the cooldown armed after a shot and as the duration passed to bullet.shot; the
     * first delay is a random fraction of it.
     */
    public static final int TIME_SHOT_BULLET = 80;

    /* Constuctor */
    public BoxDemon() {
        super(wakingR);

        /* set up routes */
        setRouteable(true);
        /* set-up collision */
        setUpCollision(4, 4);

        bullet = new BulletDemon();

        /* timer tranfer */
        setUpTimer();

        /* Start point */
        status = STATUS_UNFOCUSE;

        /* iteration */
        setRate(2);

        damage = DAMAGE;

        radarwidth = Screen.dp2gp(RADAR_SCORE_X);
        radarheight = Screen.dp2gp(RADAR_SCORE_Y);
    }

    /** Defined in Sprite Physics **/
    @Override
    public void setUpCollision(int type, int left_right_top_bottom_sprite_options_collision) {
        this.setCollisionManager(type);
        if ((left_right_top_bottom_sprite_options_collision & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE) {
            CollisionConstrain c = new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX);
            collisionManager.setSurfaceConstrains(c);
        }
        if ((left_right_top_bottom_sprite_options_collision & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE) {
            // Sprite collisions use a constraint built from this sprite and two dp-converted
            // sizes, 40 and 70, while surfaces use the plain box constraint.
            CollisionConstrain c = new CollisionConstrain(this, Screen.dp2gp(40),
                    Screen.dp2gp(70));
            collisionManager.setSpriteConstrains(c);
        }

        collisionManager.onFlatOptions(left_right_top_bottom_sprite_options_collision);
    }

    /*****************************/
    /* Focuse Callback */
    /*****************************/
    @Override
    public void onFocuseCallback() {
        super.onFocuseCallback();
    }

    /* My callback updates */
    @Override
    public void updatePhysics() {

        // The inherited update runs first; the radar below is built from particle.r as it stands
        // after that call.
        super.updatePhysics();

        /*****************************/
        /* Next State */
        /*****************************/

        timer.update();

        if (status == STATUS_UNFOCUSE) {
            status = STATUS_WAITING;
            // First delay is random in [0, 80) timer units, which staggers demons that are focused
            // on the same tick.
            timer.shot((long) (Math.random() * TIME_SHOT_BULLET));

        } else if (status == STATUS_WAITING) {
            // Either condition is enough: when the bullet is not playing the demon moves to
            // shooting before the timer expires, so the cooldown only holds it back while the
            // bullet is still playing.
            if (timer.time_out || !bullet.isPlay())
                status = STATUS_SHOTING;

        } else if (status == STATUS_SHOTING) {

            float radarx0;
            float radary0 = particle.r[1] + radarheight / 2;
            float radarx1;
            float radary1;
            // Facing right puts the radar on the left of the demon, from x - radarwidth to x;
            // facing left puts it from x to x + radarwidth. E.g. x = 1000 and radarwidth = 900
            // give [100, 1000] when facing right.
            if (mDirectionRight) {
                radarx0 = particle.r[0] - radarwidth;
                radarx1 = particle.r[0];
                radary1 = particle.r[1] - radarheight / 2;
            } else {
                radarx0 = particle.r[0];
                radarx1 = particle.r[0] + radarwidth;
                radary1 = particle.r[1] - radarheight / 2;
            }

            /* Radar of enemy */
            if (CollisionEngine.isCharacterInRadar(radarx0, radary0, radarx1, radary1)) {
                // Fires only when the character is inside the box; otherwise the status stays
                // shooting and the check repeats every tick.
                timer.shot(TIME_SHOT_BULLET);
                /* Fire */
                status = STATUS_WAITING;
                /* Particle emitter */
                bullet.shot(this, TIME_SHOT_BULLET);
            }
        }

        /*****************************/
        /* State to Carriage Update */
        /*****************************/
        if (mDirectionRight) {
            setAnimation(wakingR);
            // Rate 3 is set on every tick, replacing the rate 2 set in the constructor.
            setRate(3);
            // The shock effect repeats on each tick that flat report 2 stays set, with the spark
            // resource matching the facing.
            if (collisionManager.getFlatReport(2)) {
                /* Perfil shot Thor */
                SoundResources.playSound(SoundResources.VOLTAJE_SHORT_CUT);
                emitter.shotDogThor(this, EmitterResources.SparkDogThorR);
                emitter.shotSparksFeeds(this, 10, EmitterResources.SparkBoxel);
            }
        } else {
            setAnimation(wakingL);
            setRate(3);
            if (collisionManager.getFlatReport(2)) {
                SoundResources.playSound(SoundResources.VOLTAJE_SHORT_CUT);
                /* Perfil shot Thor */
                emitter.shotDogThor(this, EmitterResources.SparkDogThorL);
                emitter.shotSparksFeeds(this, 10, EmitterResources.SparkBoxel);
            }
        }
    }

    /* Render Update */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Debug overlay, drawn only while the static sTestRadar is set, so it switches the overlay
        // for every demon at once. It rebuilds the radar box from the forward field: forward draws
        // it from x to x + radarwidth.
        if (sTestRadar) {
            SpritePhysics crt = SpritePhysics.getObjectsManager().character;

            float radarx0;
            float radary0 = particle.r[1] + radarheight / 2;
            float radarx1;
            float radary1;
            if (forward) {
                radarx0 = particle.r[0];
                radarx1 = particle.r[0] + radarwidth;
                radary1 = particle.r[1] - radarheight / 2;
            } else {
                radarx0 = particle.r[0] - radarwidth;
                radarx1 = particle.r[0];
                radary1 = particle.r[1] - radarheight / 2;
            }

            DrawManager.sPaint.setARGB(255, 255, 0, 0);
            canvas.drawRect(Screen.cartesianToScreenX(radarx0),
                    Screen.cartesianToScreenY(radary0),
                    Screen.cartesianToScreenX(radarx1),
                    Screen.cartesianToScreenY(radary1), DrawManager.sPaint);

            if (CollisionEngine.isCharacterInRadar(radarx0, radary0, radarx1, radary1)) {
                /* View character system coorinates */
                float x;
                float y;

                /* Focused in Character */
                x = Screen.cartesianToScreenX(crt.particle.r[0]);
                y = Screen.cartesianToScreenY(crt.particle.r[1]);
                DrawManager.sPaint.setARGB(255, 0, 0, 255);
                // Blue marker on the character, with a radius of half its tile bitmap height,
                // drawn while the character is inside the rectangle.
                canvas.drawCircle((int) x, (int) y, crt.tile.bitmap.getHeight() / 2,
                        DrawManager.sPaint);
            }

        }
    }

    @Override
    public void collisionSpritePhysicsResponse(Collision collision) {
        // The class must match exactly, so hits from BulletDemon itself skip the mobile collision
        // response and subclasses would not match.
        if (collision.csprite.getClass().equals(BulletDemon.class))
            return;

        collisionBoxMobile(collision);

    }

    public static boolean sTestRadar = false;
}
