/*
 * An electrified box hazard with two states. It idles on frame 0 until collision flat report 2 is
 * set, then switches to active and plays frames 1 to 4. It drops back to idle when the report
 * clears.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BoxVoltaje extends Box {
	
	public final int STATE_WITHING_COLLSION		= 0;
	public final int STATE_ACTIVE				= 1;
	
	// animation, static object
	private static ImageResources resVoltaje = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[] {
					R.drawable.boxelvoltaje0,
					R.drawable.boxelvoltaje1,
					R.drawable.boxelvoltaje2,
					R.drawable.boxelvoltaje3,
					R.drawable.boxelvoltaje4});
		}
	};
	
	// constructor
	public BoxVoltaje() {
		super(resVoltaje);

		animateOfAtoB(STATE_WITHING_COLLSION, STATE_WITHING_COLLSION);
		setUpCollision(4, 5);

		setUpTimer();
		damage = 10;
	}

	@Override
	public void updatePhysics() {
		
		if (status == STATE_WITHING_COLLSION) {
			if (collisionManager.getFlatReport(2)) {
				status = STATE_ACTIVE;
				animateOfAtoB(STATE_ACTIVE, 4);
				// The short-circuit sound plays only on the idle-to-active transition, and only
				// while the objects manager reports the PLAYING state. It does not repeat while
				// the box stays active.
				if (ObjectsManager.getStatus() == ObjectsManager.PLAYING)
					SoundResources.playSound(SoundResources.VOLTAJE_SHORT_CUT);
			}
		} else if (status == STATE_ACTIVE) {
			if (!collisionManager.getFlatReport(2)) {
				animateOfAtoB(STATE_WITHING_COLLSION, STATE_WITHING_COLLSION);
				status = STATE_WITHING_COLLSION;
			}
		}
		
		if (load != null) coupleLoad(load);
	}

}
