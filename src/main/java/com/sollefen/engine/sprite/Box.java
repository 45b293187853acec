/*
 * Abstract base for box-shaped physics sprites that stack, carry and damage one another.
 * setUpCollision installs box constraints chosen by an option bitmask; the collision callbacks
 * then run a position correction and translate the contact code it returns into numeric flags on
 * this box's and the other sprite's collision managers. Subclasses read those flags in
 * updatePhysics: for instance flag 2, raised by both sprite handlers after correction, starts the
 * countdowns of BoxBomb and BoxBrick. collisionBoxMobile can take the other sprite on as a load,
 * while collisionBoxStatics, the default sprite response, never does.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionCorrection;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.res.ImageResources;

public abstract class Box extends SpritePhysics {

    public Box(ImageResources resources) {
        super(resources);
        // Boxes deal no contact damage unless a subclass raises this; both sprite handlers skip
        // damage while it is 0.
        damage = 0;
    }

    @Override
    public void setUpCollision(int typeManager, int options) {
        setCollisionManager(typeManager);
        // Each test needs every bit of the constant present in options, so a combined value such
        // as SURFACE|SPRITE installs both constraints.
        if ((options & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE) {
            CollisionConstrain c1 = new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX);
            collisionManager.setSurfaceConstrains(c1);
        }
        if ((options & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE) {
            CollisionConstrain c2 = new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX);
            collisionManager.setSpriteConstrains(c2);
        }
        // The whole options value is passed on even when neither constraint bit was set.
        collisionManager.onFlatOptions(options);
    }

    @Override
    public void collisionSpritePhysicsResponse(Collision collisioninfoupdate) {
        collisionBoxStatics(collisioninfoupdate);
    }

    @Override
    public void collisionSurfaceResponse(Collision collisioninfoupdate) {
        // Touching a surface ends any carrier coupling before the correction runs.
        if (carrier != null) {
            uncoupleCarrier(carrier);
        }
        int ot = CollisionCorrection.surface(collisioninfoupdate);
        // Flag 1 is raised on every surface contact; the contact code then adds one more flag,
        // e.g. code 2 adds 36 and code 4 adds 64, while any other code adds nothing.
        collisionManager.onFlatReport(1);
        if (ot == 2) {
            collisionManager.onFlatReport(36);
        }
        if (ot == 4) {
            collisionManager.onFlatReport(64);
        }
        if (ot == 1) {
            collisionManager.onFlatReport(8);
        }
        if (ot == 3) {
            collisionManager.onFlatReport(16);
        }
    }

    public void collisionBoxMobile(Collision collisioninfoupdate) {
        // Flag 16 on the other sprite itself is set below when it becomes the load, so an already
        // carried sprite is not corrected or damaged again.
        if (collisioninfoupdate.getCsprite().getFlatReport(16)) {
            return;
        }
        int ot = CollisionCorrection.sprite(collisioninfoupdate.csprite, collisioninfoupdate.sprite);
        collisionManager.onFlatReport(2);
        if (damage > 0) {
            // Knock-back uses a random magnitude below 700 and angle below 180 from Math.random,
            // and blood then drops by damage.
            collisioninfoupdate.getCsprite().particle.setVelPol((float) Math.random() * 700, (float) Math.random() * 180);
            collisioninfoupdate.getCsprite().blood -= damage;
        }
        // Only the first sprite meeting code 2 becomes the load; with a load already held, code 2
        // matches none of the later branches and sets no further flags.
        if (ot == 2 && load == null) {
            load = collisioninfoupdate.getCsprite();
            // Only the pick-up path marks the collision processed here, whereas
            // collisionBoxStatics always does.
            collisioninfoupdate.setStatus(Collision.PROCESSED);
            load.collisionManager.onFlatReport(36);
            collisionManager.onFlatReport(4);
            collisioninfoupdate.getCsprite().onFlatReport(16);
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

    public void collisionBoxStatics(Collision collisioninfoupdate) {
        // Here it is the other sprite that leaves its carrier, not this box.
        if (collisioninfoupdate.csprite.carrier != null) {
            collisioninfoupdate.csprite.uncoupleCarrier(collisioninfoupdate.csprite.carrier);
        }
        int ot = CollisionCorrection.sprite(collisioninfoupdate.getCsprite(),
                collisioninfoupdate.sprite);
        collisionManager.onFlatReport(2);
        collisioninfoupdate.setStatus(Collision.PROCESSED);
        if (damage > 0) {
            collisioninfoupdate.getCsprite().particle.setVelPol((float) Math.random() * 700, (float) Math.random() * 180);
            collisioninfoupdate.getCsprite().blood -= damage;
        }
        // Code 2 flags the other sprite with 36 and this box with 4 but takes no load; BoxBot
        // reads flag 4 to notice this contact.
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
}
