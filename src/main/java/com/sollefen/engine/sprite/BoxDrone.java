/*
 * A routeable enemy that fires a BulletDrone when the character is within the radar range stored
 * in its collision manager. Focusing arms a random delay. Each updatePhysics runs the inherited
 * mobile update, then a three-state machine. The first tick arms a random delay again and waits;
 * waiting becomes shooting once the delay has expired and the last bullet has stopped. Shooting
 * fires, arms the full cooldown and waits again when the radar check passes.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.res.ImageResources;

public class BoxDrone extends BoxMobile {

    public static ImageResources resource = new ImageResources() {

        @Override
        public void decodeResource() {
            decodeResourceOfArray(new Integer[]{R.drawable.drone0, R.drawable.drone1, R.drawable.drone2,
                    R.drawable.drone3, R.drawable.drone4});
        }
    };

    /* Status */
    private static final int STATUS_UNFOCUSE = 0;
    private static final int STATUS_WAITING = 2;
    private static final int STATUS_SHOTING = 3;

    public static final int DAMAGE = 50;
    /**
     * Cooldown after each shot and the duration handed to bullet.shot; both random first delays
     * are fractions of it.
     */
    public static final int TIME_SHOT_BULLET = 150;

    /**
     * In dp; converted to game units and stored in collisionManager.rRadar in the constructor.
     */
    private final int RADAR_SCOPE = 500;

    private BulletDrone bullet;

    /* Constuctor */
    public BoxDrone() {
        super(resource);

        /* set up routes */
        setRouteable(true);
        /* set-up collision */
        setUpCollision(4, 4);
        /* timer */
        setUpTimer();

        bullet = new BulletDrone();

        /* Status */
        status = STATUS_UNFOCUSE;

        /* Damage */
        damage = DAMAGE;

        /** Defned scope radar **/
        collisionManager.rRadar = Screen.dp2gp(RADAR_SCOPE);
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
            // Sprite collisions use a constraint built from this sprite and sizes of 70 and 80 dp;
            // surfaces use the plain box constraint.
            CollisionConstrain c = new CollisionConstrain(this, Screen.dp2gp(70), Screen.dp2gp(80));
            collisionManager.setSpriteConstrains(c);
        }

        collisionManager.onFlatOptions(left_right_top_bottom_sprite_options_collision);
    }

    /*****************************/
    /* Callbaks */
    /*****************************/
    /* Focuse Callback */
    @Override
    public void onFocuseCallback() {
        super.onFocuseCallback();
        // Random delay in [0, 150) timer units; updatePhysics arms another random delay on its
        // first tick in STATUS_UNFOCUSE.
        timer.shot((long) (Math.random() * TIME_SHOT_BULLET));
    }

    @Override
    public void updatePhysics() {
        super.updatePhysics();

        /*****************************/
        /* Next State */
        /*****************************/
        timer.update();

        if (status == STATUS_UNFOCUSE) {
            status = STATUS_WAITING;
            timer.shot((long) (Math.random() * TIME_SHOT_BULLET));

        } else if (status == STATUS_WAITING) {
            // Both conditions are needed: while bullet.isPlay() is true the drone stays waiting,
            // even after the cooldown has run out.
            if (timer.time_out && !bullet.isPlay())
                status = STATUS_SHOTING;

        } else if (status == STATUS_SHOTING) {

            /* Radar of enemy */
            if (CollisionEngine.isCharacterInRadar(this)) {
                timer.shot(TIME_SHOT_BULLET);
                /* Fire */
                status = STATUS_WAITING;
                /* Particle emitter */
                bullet.shot(this, TIME_SHOT_BULLET);
            }
        }
    }

    @Override
    public void collisionSpritePhysicsResponse(Collision collision) {
        // The drone's own bullets, matched by exact class, are ignored; every other sprite goes to
        // collisionBoxMobile.
        if (collision.csprite.getClass().equals(BulletDrone.class))
            return;

        collisionBoxMobile(collision);

    }

}
