/*
 * Holds an array of ThingParallax items that a ThingParallax.Shooter starts, moves and restarts,
 * and registers this box with the background while it is focused. setUpThings must run before
 * focus, because onFocuseCallback calls shotOnFocused, which walks the array. onRecycle clears the
 * background registration.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.res.ImageResources;

public class BoxParallax extends Box {
	
	private final int STATUS_EMITTING = 5;
	protected  ThingParallax[] emitter;
	private ThingParallax.Shooter shooter;
	
	public BoxParallax(ImageResources _img) {
		super(_img);
		
		setUpTimer();
		setUpCollision(3, 5);
		
		status = 0;
		
	}
	
	public void setUpThings(ImageResources img, ThingParallax.Shooter shooter, int dim, int lifeTime) {
		
		emitter = new ThingParallax[dim];
		this.shooter = shooter;
		
		for(int i = 0; i<emitter.length; i++) {
			emitter[i] = new ThingParallax(img);
			emitter[i].setTimeLive(lifeTime);
		}
		
		
	}
	
	public void shotOnFocused() {
		
		for(int i = 0; i<emitter.length; i++) {
			shooter.onFocused(emitter[i]);
		}
		
	}
	
	@Override
	public void onFocuseCallback() {
	
		super.onFocuseCallback();
		
		// Only a focus that finds no parallax box on the background registers this one and shoots
		// the things; status then stays STATUS_EMITTING, so later focus calls do nothing here.
		if(status != STATUS_EMITTING) {
			if(!SpritePhysics.getObjectsManager().getBackGround().isBoxParallax()) {
				
				SpritePhysics.getObjectsManager().getBackGround().setUpBoxParallax(this);
				
				
				status = STATUS_EMITTING;

				
				
				shotOnFocused();
			}
		}
		
		
	}
	
	@Override
	public void updatePhysics() {
		
		if(load != null) {
			
			coupleLoad(load);
		}
		
	}
	
	public void updateThings() {
		
		for(int i = 0; i<emitter.length; i++) {
			shooter.updatePhysics(emitter[i]);
			
			// A thing whose updateToRender returns false is handed back to shooter.onUnFocused.
			if(!emitter[i].updateToRender()) {
				shooter.onUnFocused(emitter[i]);
			}
			
		}
		
	}
	
	
	public int emitterSize() {
		return emitter.length;
	}
	
	
	public ThingParallax emitterItem(int position) {
		return emitter[position];
	}
	
	@Override
	public void onRecycle() {
	
		SpritePhysics.getObjectsManager().getBackGround().setUpBoxParallax(null);
	}
	
	@Override
	public void onScreenInCallback() {
	
		super.onScreenInCallback();
		
	}
	
	@Override
	public void onScreenOutCallback() {
		
		super.onScreenOutCallback();
		
	}
	
	
	
	
}
