/*
 * Animates a light box between two states: it holds its first frame until CollisionEngine reports
 * the character in radar range, then plays frames 0 to 5 until the character leaves.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.res.ImageResources;

public class BoxLight extends Box {
	
	public static ImageResources resources = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[] {
					R.drawable.light0,
					R.drawable.light0,
					R.drawable.light1,
					R.drawable.light1,
					R.drawable.light0
			});
		}
	};
	
	public final int STATE_WITHING_COLLSION = 0;
	public final int STATE_SHOT = 1;
	public final int STATE_BOMB = 2;
	public final int STATE_BOMBED = 3;
	
	public BoxLight() {
		super(resources);
		setUpTimer();
		setRate(2);
		animateOfAtoB(0, 0);
		setUpCollision(3, 5);
	}
	
	@Override
	public void updatePhysics() {
		timer.update();
		if(status == STATE_WITHING_COLLSION) {
			// Re-applying animateOfAtoB(0,0) on each waiting tick keeps the box parked on frame 0.
			animateOfAtoB(0,0);
			if(CollisionEngine.isCharacterInRadar(this)) {
				animateOfAtoB(0, 5);
				status = STATE_SHOT;
			}
		}else if(status == STATE_SHOT) {
			if(!CollisionEngine.isCharacterInRadar(this)) {
				animateOfAtoB(0, 0);
				status = STATE_WITHING_COLLSION;
			}
		}
		// An attached load is coupled again on every tick, whatever the state.
		if(load != null) {
			coupleLoad(load);
		}
	}
}
