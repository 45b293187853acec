/*
 * A box whose states run in updatePhysics on the inherited status and timer. When collision flags
 * 2 and 4 are both set and the character accepts winner status, it moves the character onto its x
 * position and plays a timed burst of effects. After that it asks the main launcher to show the
 * score, and it does this only once.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BoxSpacecraft extends Box {

	public static ImageResources resources = new ImageResources() {

		@Override
		public void decodeResource() {
			Integer[] id = {
					R.drawable.boxelnave0,
					R.drawable.boxelnave1,
			};
			decodeResourceOfArray(id);
		}
	};

	public final int STATE_UNCOMPLETE = 0;

	public final int STATE_COMPLETE = 1;

	public final int STATE_FINISHED = 2;

	private static final long TIME_HAPPY = 100;
	
	private boolean mLaunchedScore;

	public BoxSpacecraft() {
		super(resources);
		animateOfAtoB(0, 0);
		setUpCollision(3, 5);
		setUpTimer();
		mLaunchedScore = false;
	}


	/**
	 * This is left empty, so surface contacts produce no response for this box.
	 */
	@Override
	public void collisionSurfaceResponse(Collision collision) {
		// NOTHING
	}

	@Override
	public void updatePhysics() {
		timer.update();
		if(status == STATE_UNCOMPLETE) {		
			animateOfAtoB(0,0);
			mLaunchedScore = false;
			// Both flags must be reported in the same step, and a character must exist.
			if(collisionManager.getFlatReport(2) && collisionManager.getFlatReport(4)
					&& getObjectsManager().character != null) {
				// The box advances only if setStatusWinner returns true. The character is then
				// placed at the box's x.
				if(getObjectsManager().character.setStatusWinner()) {
					getObjectsManager().character.particle.r[0] = particle.r[0];
					SoundResources.playSound(SoundResources.CHARACTER_FINISH, 2);
					timer.shot(TIME_HAPPY);
					status = STATE_COMPLETE;
					animateOfAtoB(1,1);
				}
			}
		} else if(status == STATE_COMPLETE) {
			// All four emitters fire on every step of this state until the TIME_HAPPY shot ends.
			emitter.shotParticlesExplo(this, 1, EmitterResources.ParticleCoil, 15, 1000.0f, 360f);
			emitter.shotEmitterParticleTrailsSparks(this, 1, EmitterResources.shooterStarsPurple, 15, 2500.0f, 100f, 45f);
			emitter.shotEmitterParticleTrailsSparks(this, 1, EmitterResources.shooterSparksFinish, 15, 1500.0f, 100f, 45f);
			emitter.shotSmoke(this, 1, 8, 40);
			if(timer.time_out) {
				status = STATE_FINISHED;
			}
		} else if(status == STATE_FINISHED) {
			// mLaunchedScore limits the launch to once. The launch waits while the global status
			// is not PLAYING, and the flag is cleared whenever the status is UNCOMPLETE.
			if(ObjectsManager.getStatus() == ObjectsManager.PLAYING && !mLaunchedScore) {
				mLaunchedScore = true;
				getObjectsManager().getEngine().getMainLauncher().launchScore(true, getObjectsManager().character.score);
				timer.stop();
			}
		}
		if(load != null) {
			coupleLoad(load);
		} 
	}	

}
