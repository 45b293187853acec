/*
 * A fan box that does not move on its own: the constructor arms the timer and sets up collisions,
 * and updatePhysics only couples a load and never calls the integrator.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.res.ImageResources;

public class BoxFan extends Box {

	/* Resources */
	public static ImageResources resources = new ImageResources() {

		@Override
		public void decodeResource() {
			// Each image appears twice, so every frame stays for two animation steps; the eight
			// entries give four distinct images.
			decodeResourceOfArray(new Integer[]{R.drawable.fan0, R.drawable.fan0,
					R.drawable.fan1, R.drawable.fan1, R.drawable.fan2,
					R.drawable.fan2, R.drawable.fan3, R.drawable.fan3});
		}

	};

	/* Particle */
	
	public static ImageResources fan_resources = new ImageResources(){
	    
	    @Override
	    public void decodeResource()
	    {
	        // Ten entries that alternate in pairs between the two particle images, so each image
	        // holds for two steps.
	        decodeResourceOfArray(new Integer[]{
	                R.drawable.fan_particle0, 
	                R.drawable.fan_particle0, 
	                R.drawable.fan_particle1,
	                R.drawable.fan_particle1,
	                R.drawable.fan_particle0,
	                R.drawable.fan_particle0,
	                R.drawable.fan_particle1,
	                R.drawable.fan_particle1,
	                R.drawable.fan_particle0,
	                R.drawable.fan_particle0});
	    }
	};

	/* STATUS */
	public final int STATE_WITHING_COLLSION = 0;
	public final int STATE_SHOT = 1;
	public final int STATE_BOMB = 2;
	public final int STATE_BOMBED = 3;

	/* Status */
	public final int STATUS_FLYING = 1;

	public BoxFan() {
		super(resources);
		/* timer tranfer */
		setUpTimer();
		/* set-up collision */
		setUpCollision(3, 5);
	}

	/**
	 * Replaces the inherited physics: only a non-null load is coupled, and nothing here changes
	 * the fan's own particle.
	 */
	@Override
	public void updatePhysics() {

		/* Cuple load */
		if (load != null) {
			coupleLoad(load);
		}
	}
}
