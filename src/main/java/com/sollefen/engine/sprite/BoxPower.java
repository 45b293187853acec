/*
 * Implements a collectible power box driven by its status. A collision with a Character sets
 * STATE_SHOT. The next updatePhysics tick shoots sparks, raises the score, shows the +1 dialog and
 * plays a sound. The tick after that shoots smoke and cubes, adds to the power menu and removes
 * the box through deadObjectMap.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BoxPower extends Box {
	
	/**
	 * Later images are repeated, so the end of the +1 animation is held longer than its start.
	 */
	public static final ImageResources PlusOne = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[] {
					R.drawable.plus_one0,
					R.drawable.plus_one1,
					R.drawable.plus_one2,
					R.drawable.plus_one3,
					R.drawable.plus_one4,
					R.drawable.plus_one5,
					R.drawable.plus_one6,
					R.drawable.plus_one6,
					R.drawable.plus_one7,
					R.drawable.plus_one7,
					R.drawable.plus_one7,
					R.drawable.plus_one8,
					R.drawable.plus_one8,
					R.drawable.plus_one8,
					R.drawable.plus_one8,
					R.drawable.plus_one7,
					R.drawable.plus_one7,
					R.drawable.plus_one7
					
					
			});
		}
	};

	public static ImageResources resources = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[] {
					R.drawable.boxpower0,
					R.drawable.boxpower1,
					R.drawable.boxpower2,
					R.drawable.boxpower3,
					R.drawable.boxpower4,
					R.drawable.boxpower5
			});

		}
	};
	
	public final int STATE_WITHING_COLLSION = 0;
	public final int STATE_SHOT = 2;
	public final int STATE_BOMB = 3;
	public final int STATE_BOMBED = 4;
	public final int STATE_RECYCLE = 5;
	public final int LENGTH = 5;
	public BoxPower() {
		super(resources);
		
		setUpTimer();
		setRate(5);
		animateOfAtoB(0, frame.length);
		setUpCollision(3, 5);
		
	}
	
	@Override
	public void setUpCollision(int group, int mFlat) {
		
		// constrain size of the box
		int size_x = Screen.dp2gp(45);
		int size_y = Screen.dp2gp(45);
		int size_z = Screen.dp2gp(35);
		
		setCollisionManager(group);
		// With the constructor's flat value 5, bit 8 is clear and bit 4 is set, so only the sprite
		// constraint, a 45 by 45 by 35 dp box, is installed.
		if((mFlat&8) == 8) {
			CollisionConstrain cv = new CollisionConstrain(this, size_x, size_y, size_z);
			collisionManager.setSurfaceConstrains(cv);

		}
		if((mFlat&4) == 4) {
			CollisionConstrain cv = new CollisionConstrain(this, size_x, size_y, size_z);
			collisionManager.setSpriteConstrains(cv);
		}
		collisionManager.onFlatOptions(mFlat);	
	}
	
	@Override
	public void updatePhysics() {
		
		timer.update();
		
		// The waiting state returns early, so a load is not coupled again until the box has been
		// hit.
		if(status == STATE_WITHING_COLLSION) {
			
			return;
			
		}else if(status == STATE_SHOT) {
			
			// Status moves to STATE_RECYCLE before the rewards, so the score is raised only once;
			// the increment, dialog and sound are skipped when there is no character.
			status = STATE_RECYCLE;
			emitter.shotParticles(this, 8, EmitterResources.SparkBrick, 15, 1000, 360, 0);
			if(getObjectsManager().character != null) {
				getObjectsManager().character.score++;
				// draw dialog +1
				getObjectsManager().character.shotDialogPlusOne();
				SoundResources.playSound(SoundResources.TOOL_START_TEST);
			}
			
		}else if(status == STATE_RECYCLE) {
			
			emitter.shotSmoke(this, 10, 4, 40);
			emitter.shotCube(this, EmitterResources.shooterPower, 50, 1000, 50, 70);
			getObjectsManager().getEngine().getMainLauncher().getMenuPower().add();
			getObjectsManager().deadObjectMap(this);

		}
		
		if(load != null) {
			coupleLoad(load);
		}
		
	}
	
	@Override
	public void collisionSpritePhysicsResponse(Collision collision) {
		
		// An exact class match means only a Character, not a subclass, triggers the pickup, and
		// only while the box is waiting.
		if(status == STATE_WITHING_COLLSION &&
				collision.csprite.getClass().equals(Character.class)) {
			status = STATE_SHOT;
		}
		
		
	}
}
