/*
 * Point mass moving in the plane: position, velocity and force are public two-element arrays
 * indexed by X and Y, mutated in place by sprites and the physics engine. The setters write these
 * values directly or from polar input in degrees, and the "add" variants add to the current value.
 */
package com.sollefen.engine.sprite;

public class Particle
{
	protected static final int DIM = 2;
	public float mass;
	public float force[] = new float[DIM];
	public float r[] = new float[DIM];
	public float v[] = new float[DIM];

	public static final int X = 0;
	public static final int Y = 1;

	public Particle()
	{
		mass = 1;
		r[X] = 0;
		r[Y] = 0;
		v[X] = 0;
		v[Y] = 0;
		force[X] = 0;
		force[Y] = 0;
	}

	public Particle(float mass)
	{
		this.mass = mass;
		r[X] = 0;
		r[Y] = 0;
		v[X] = 0;
		v[Y] = 0;
		force[X] = 0;
		force[Y] = 0;
	}

	protected void setPosition(float x, float y)
	{
		r[X] = x;
		r[Y] = y;
	}

	public void setVelRec(float x, float y)
	{
		v[X] = x;
		v[Y] = y;
	}
	public void setForceRec(float x, float y)
	{
		force[X] = x;
		force[Y] = y;
	}

	public void addPositionPol(float rad, float theta)
	{
		// Degrees are converted with 3.1416 rather than Math.PI; for example, addPositionPol(10,
		// 90) moves y by 10 and x by about 0.00004.
		r[X] = r[X] + (float) (rad * Math.cos(theta * 3.1416f / 180));
		r[Y] = r[Y] + (float) (rad * Math.sin(theta * 3.1416f / 180));
	}

	public void setVelPol(float modulo, float theta)
	{
		v[X] = (float) (modulo * Math.cos(theta * 3.1416f / 180));
		v[Y] = (float) (modulo * Math.sin(theta * 3.1416f / 180));
	}

	public void addVelPol(float modulo, float theta)
	{
		v[X] = v[X] + (float) (modulo * Math.cos(theta * 3.1416f / 180));
		v[Y] = v[Y] + (float) (modulo * Math.sin(theta * 3.1416f / 180));
	}

	public void setForcePol(float rad, float theta)
	{
		force[X] = (float) (rad * Math.cos(theta * 3.1416f / 180));
		force[Y] = (float) (rad * Math.sin(theta * 3.1416f / 180));
	}

	public void addForcePol(float rad, float theta)
	{
		force[X] = force[X] + (float) (rad * Math.cos(theta * 3.1416f / 180));
		force[Y] = force[Y] + (float) (rad * Math.sin(theta * 3.1416f / 180));
	}

}
