package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.map.MapLevel;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

/**
 * Cube that falls under gravity and is pushed sideways by collision reports; it only moves while
 * in FALL status.
 */
public class BoxCube extends Box {

	private final static ImageResources resBoxelCube = new ImageResources() {

		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[]{R.drawable.cube0, R.drawable.cube1});
		}
	};

	/* Status */
	/* Don't move */
	private final int STOP = 0;
	/* Physics active, goes down or slide throw the floor */
	private final int FALL = 1;

	/* Constuctor */
	public BoxCube() {
		super(resBoxelCube);
		/* set-up collision */
		setUpCollision(3, 12);
	}

	/*****************************/
	/*
	 * Eneable fall an slid through all flaoors
	 */
	/*****************************/

	@Override
	public void setUpCollision(int type, int left_right_botton_sprite_options_collision) {
		// collisionManager is used by the calls below, so it is set up first.
		this.setCollisionManager(type);
		if ((left_right_botton_sprite_options_collision & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE) {
			CollisionConstrain c = new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX_MOVE);
			collisionManager.setSurfaceConstrains(c);
		}
		if ((left_right_botton_sprite_options_collision & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE) {
			CollisionConstrain c = new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX_MOVE);
			collisionManager.setSpriteConstrains(c);
		}
		// Option flags are switched on after the constraints, whichever bits were set.
		collisionManager.onFlatOptions(left_right_botton_sprite_options_collision);
	}

	@Override
	public void updatePhysics() {

		// While STOP or while the map is BUILDING, nothing runs: no forces, no integration and no
		// load coupling.
		if (status == STOP || ObjectsManager.getStatus() == ObjectsManager.BUILDING)
			return;

		/* Physics of Central Box */
		if (status == FALL) {
			/* Vertical */
			if (collisionManager.getFlatReport(4)
					| collisionManager.getFlatReport(64))
            {
				/* we are in the soil */
				particle.force[1] = 0;
				animateOfAtoB(1, 1);
			} else {
				/* Apply gravity to object */
				PhysicsEngine.forceGravity(particle);
			}

			/* Horizontal */
			if (collisionManager.getFlatReport(10)) {
				/* push box to right */
				particle.force[0] = Screen.dp2gp(200);
                // Report 10 is tested before report 18, so the box is pushed right if both are
                // set. The impact sound plays on every step the report holds.
                SoundResources.playSound(SoundResources.BRICK_IMPACT);
				animateOfAtoB(1, 1);
			} else if (collisionManager.getFlatReport(18)) {
				/* push box to left */
				particle.force[0] = -Screen.dp2gp(200);
                SoundResources.playSound(SoundResources.BRICK_IMPACT);
				animateOfAtoB(1, 1);
			} else {
				/* not move box */
				particle.force[0] = particle.v[0] * -0.5f;
				// The force opposes half the velocity and damps sliding; v[0] = 4 gives force -2.
				animateOfAtoB(0, 0);
			}
		}

		/* Apply dynamic changes to center of mass of object */
		PhysicsEngine.integrator(particle);

		/* Cuple load */
		if (load != null) {
			// The load is coupled after integration, so it follows this step's position.
			coupleLoad(load);
		}
	}

	@Override
	public void collisionSpritePhysicsResponse(Collision collision) {
		/* collision with modifier objects */
		if (collision.getCsprite().collisionManager.getFlatOptions(CollisionManager.COLLISION_STATIC_OBJECTS)) {
			// Roles are swapped before the static-object response; then report 2 is cleared and
			// report 128 is set.
			collision.flipSprites();
			collisionBoxStatics(collision);

			/* Clear report collisions */
			collisionManager
					.offFlatReport(2);
			collisionManager.onFlatReport(128);
		}
		/* Collision with objects of his family */
		else if (collision.csprite.getObjectType() == collision.sprite.getObjectType()) {
			collision.setStatus(Collision.PROCESSED);
			/* destroy this sprite */
			getObjectsManager().deadObjectMap(collision.sprite);
		}
		/* Collision with external mobiles */
		else {
			collisionBoxMobile(collision);
		}
	}

	/*****************************/
	/* Resume and Focuse Callbacks */
	/*****************************/
	@Override
	public void onFocuseCallback() {
		// A cube focused or resumed while the map is BUILDING stays still.
		if (ObjectsManager.getStatus() == ObjectsManager.BUILDING)
			status = STOP;
		else
			status = FALL;
	}

	@Override
	public void onResumeCallback() {
		if (ObjectsManager.getStatus() == ObjectsManager.BUILDING)
			status = STOP;
		else
			status = FALL;
	}

	/* Render */
	@Override
	public void updateToRender(MapLevel level) {
		/* size of tile */
		float a = frame[0].getWidth();
		float b = frame[0].getHeight();

		SpritePhysics crt = UpdateEngine.center;

		/* center of mas position in screen world */
		float x = particle.r[0] - crt.particle.r[0] + Screen.PORTVIEW_WIDTH / 2.0f;
		// Position relative to UpdateEngine.center, which sits at the viewport middle; screen y
		// grows downward, hence the subtraction. With r[0] = center + 100 and width 800, x = 500.
		float y = Screen.PORTVIEW_HEIGHT / 2.0f - particle.r[1] + crt.particle.r[1];

		/* fit tile on screen */
		tile.xleft = (int) (x - a / 2);
		tile.ytop = (int) (y - b / 2);

		// The cube counts as visible if any part overlaps the viewport; otherwise
		// onScreenOutCallback runs, and it is empty here.
		if (tile.xleft + a > 0 && tile.xleft <= Screen.PORTVIEW_WIDTH)
			if (tile.ytop + b > 0 && tile.ytop <= Screen.PORTVIEW_HEIGHT) {
				/* Diplay object */
				updateAnimation();
				/* Set Buffer Level ij coordinates */
				level.getBufferLevel().setIjFromXY(this);
				return;
			}
		onScreenOutCallback();
	}

	@Override
	public void onScreenOutCallback() {

	}

}
