/*
 * Counts down a lifetime in update ticks: shot arms it, each update adds one tick to time and the
 * physics step in milliseconds to t, and time_out turns true once time reaches time_count.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.core.update.PhysicsEngine;

public class Timer {

	protected long time = 0;
	protected long time_count;
	public boolean time_out;

	protected long t = 0;

	/**
	 * Starts timed out, so a new timer reads as expired until shot is called.
	 */
	public Timer() {
		this.time_count = t;
		this.time_out = true;
		t = 0;
	}

	/**
	 * Creamos un tiempo de vida
	 * 
	 * @param time_count vida
	 */
	public void shot(long time_count) {
		time = 0;
		this.time_count = time_count < 0 ? 0 : time_count;
		time_out = false;
		t = 0;
	}

	public void stop() {
		this.time = 0;
		t = 0;
		this.time_count = 0;
		this.time_out = true;
	}

	public void update() {
		// With shot(3), three updates bring time to 3 and the fourth sets time_out; a negative
		// count is clamped to 0, so it expires on the first update.
		if (time >= time_count)
			time_out = true;
		else {
			long timeStep = (long) (PhysicsEngine.Ts * 1000);
			time += 1;
			t += timeStep;
		}
	}

}
