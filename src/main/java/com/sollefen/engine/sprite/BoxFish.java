/*
 * Animates a box sprite that periodically shoots spark trails and a BulletFish projectile on two
 * timers, and resolves collisions with other sprites. onFocuseCallback randomizes the start of
 * both timers and of the animation. updatePhysics advances the timers each tick and shoots when
 * they expire. collisionSpritePhysicsResponse corrects the overlap and reports the outcome to the
 * collision managers.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionCorrection;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;

public class BoxFish extends Box {
	
	public static final int 
	FISH_GODOWN = 5,
	DAMAGE = 50;
	
	
	public static ImageResources resource = new ImageResources() {
		@Override
		public void decodeResource() {
			// Each image is listed twice, so every pose is held for two animation frames, 12
			// frames in all.
			decodeResourceOfArray(new Integer[] {
					R.drawable.boxfish0,
					R.drawable.boxfish0,
					R.drawable.boxfish1,
					R.drawable.boxfish1,
					R.drawable.boxfish2,
					R.drawable.boxfish2,
					R.drawable.boxfish3,
					R.drawable.boxfish3,
					R.drawable.boxfish4,
					R.drawable.boxfish4,
					R.drawable.boxfish5,
					R.drawable.boxfish5,
			});
		}
	};
	
	public static ImageResources resfish = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[] {
					R.drawable.fish0, R.drawable.fish1,
					R.drawable.fish2, R.drawable.fish3,
					R.drawable.fish4, R.drawable.fish5,
					R.drawable.fish6, R.drawable.fish7,
					R.drawable.fish8, R.drawable.fish9
			});
		}
	};
	
	private Timer timerShot;
	private BulletFish mFish;
	private static final long TIME_SHOT_SPARKS = 25;
	private static final long TIME_SHOT_BULLET = 150;
	
	public BoxFish() {
		super(resource);
		setUpCollision(4, 4);
		setUpTimer();
		mFish = new BulletFish(resfish, 3, EmitterResources.SparkFish);
		
		timerShot = new Timer();
		damage = DAMAGE;
		setRate(2);
	}
	
	@Override
	public void setUpCollision(int group, int mFlat) {
		setCollisionManager(group);
		// Bit 8 of mFlat adds a box surface constraint and bit 4 adds a 70 by 80 dp sprite
		// constraint; the constructor's value 4 installs only the sprite constraint.
		if((mFlat&8) == 8) {
			CollisionConstrain cv = new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX);
			collisionManager.setSurfaceConstrains(cv);
		}
		if((mFlat&4) == 4) {
			CollisionConstrain cv = new CollisionConstrain(this, Screen.dp2gp(70), Screen.dp2gp(80));
			collisionManager.setSpriteConstrains(cv);
		}
		collisionManager.onFlatOptions(mFlat);	
	}
	
	@Override
	public void onFocuseCallback() {
		// Random offsets keep fish that gain focus together out of step: the spark delay is 0 to
		// 23, the start frame is 0 to frame.length-2 (0 to 10 for 12 frames), and the first bullet
		// waits up to 150.
		int delay = (int) (Math.random()*24);
		timer.shot(delay);
		gotoAndPlay((int)(Math.random()*(frame.length - 1)));
		timerShot.shot((long) (Math.random()*TIME_SHOT_BULLET));
	}
	
	@Override
	public void updatePhysics() {
		
		timer.update();
		timerShot.update();
		if(timer.time_out) {
			emitter.shotBoxFluidParticleTrailsSparks(this, EmitterResources.shooterfishSpark, 10, Screen.dp2gp(400), 90, 45);
			timer.shot(TIME_SHOT_SPARKS);
		}
		// The single BulletFish is reused, so it is shot only when the timer has expired and the
		// bullet is idle; while it still plays, timerShot stays expired and the shot happens on
		// the first idle tick.
		if(!mFish.isPlay() && timerShot.time_out) {
			mFish.shot(this, 75, Screen.dp2gp(40), Screen.dp2gp(500), 90);
			timerShot.shot(TIME_SHOT_BULLET);
		}
	}
	
	
	
	@Override
	public void collisionSpritePhysicsResponse(Collision collision) {
		// The exact class comparison skips collisions with any BulletFish, though not with its
		// subclasses, before any correction or report is made.
		if(collision.csprite.getClass().equals(BulletFish.class)) {
			return;
		}
		
		if(collision.csprite.carrier != null) 
			collision.csprite.uncoupleCarrier(collision.csprite.carrier);
		int status = CollisionCorrection.sprite(collision.getCsprite(), collision.sprite);
		collisionManager.onFlatReport(2);
		collision.setStatus(Collision.PROCESSED);
		
	    // The status from CollisionCorrection.sprite selects report codes for this manager, the
	    // other sprite's manager or both, and whether spark bursts are shot; any other status
	    // leaves only the report of 2 above.
	    if(status == 2){
	    	collision.getCsprite().collisionManager.onFlatReport(36);
		    collisionManager.onFlatReport(4);
		    
		    emitter.shotBoxFluidParticleTrailsSparks(this, EmitterResources.shooterfishSpark, 10, Screen.dp2gp(400), 90, 45);
		    emitter.shotBoxFluidParticleTrailsSparks(this, EmitterResources.shooterfishSpark, 10, Screen.dp2gp(800), 90, 45);
		    emitter.shotBoxFluidParticleTrailsSparks(this, EmitterResources.shooterfishSpark, 20, Screen.dp2gp(300), 90, 45);
		    
	    }else if(status == 4){
	        collisionManager.onFlatReport(64);
	    	 emitter.shotBoxFluidParticleTrailsSparks(this, EmitterResources.shooterfishSpark, 20, Screen.dp2gp(800), 90, 45);
	 		 emitter.shotBoxFluidParticleTrailsSparks(this, EmitterResources.shooterfishSpark, 20, Screen.dp2gp(300), 90, 45);
    		collision.getCsprite().collisionManager.onFlatReport(64);
	    }else if(status == 1){
	    	collisionManager.onFlatReport(8);
	    }else if(status == 3){
	        collisionManager.onFlatReport(16);
	    }else if(status == 11) {
	    	collision.getCsprite().collisionManager.onFlatReport(256);
	    }else if(status == 10) {
	    	collision.getCsprite().collisionManager.onFlatReport(512);
	    }
	}
}
