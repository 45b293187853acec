/*
 * Holds the settings for a burst of particles: the particle image resource, particle count, frame
 * count, option mode, vabs and angle values, and optional trail and spark data. Each of the four
 * constructors sets the final fields once. Only the first takes vabs and the angles from the
 * caller; the others fix them.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.res.ImageResources;

public class ParticleShooter {
	
	public static final int SHOOTER_EXPLSION = 0;
	public static final int SHOOTER_COLLISION = 1;
	
	public ImageResources rparticle;
	public final int nParticles;
	public final int nframes;
	public int options;
	
	public final float vabs;
	public final float angle;
	public final float angle_offset;
	
	public int rtrails;
	public ImageResources rsparks;
	
	public final boolean collision;
	
	/**
	 * The frame count is fixed at 0 here, and rtrails and rsparks keep their defaults of 0 and
	 * null.
	 */
	public ParticleShooter(ImageResources rparticle, int nparticles, float vabs, float angle, float angle_offset)
	{
		this.rparticle = rparticle;
		this.nParticles = nparticles;
		nframes = 0;
		options = SHOOTER_EXPLSION;
		
		this.vabs = vabs;
		this.angle = angle;
		this.angle_offset = angle_offset;
		
		this.collision = true;
	}
	
	public ParticleShooter(ImageResources rparticle, int nparticles, int nframes)
	{
		this.rparticle = rparticle;
		this.nParticles = nparticles;
		this.nframes = nframes;
		options = SHOOTER_EXPLSION;

		this.vabs = 150;
		this.angle = 100;
		this.angle_offset = 35;
		
		this.collision = true;
	}
	
	/**
	 * Fixes 5 particles over 15 frames with vabs 1000 and collision on. The next constructor is
	 * the same except that the caller chooses collision.
	 */
	public ParticleShooter(ImageResources rparticle, int rtrails, ImageResources rsparks)
	{
		this.rtrails = rtrails;
		this.rsparks = rsparks;
		this.rparticle = rparticle;
		nParticles = 5;
		nframes = 15;
		options = SHOOTER_EXPLSION;
		
		vabs = 1000;
		angle = 100;
		angle_offset = 35;
		
		this.collision = true;
	}
	
	public ParticleShooter(ImageResources rparticle, int rtrails, ImageResources rsparks, boolean collision)
	{
		this.rtrails = rtrails;
		this.rsparks = rsparks;
		this.rparticle = rparticle;
		nParticles = 5;
		nframes = 15;
		options = SHOOTER_EXPLSION;
		
		vabs = 1000;
		angle = 100;
		angle_offset = 35;
		
		this.collision = collision;
	}
}
