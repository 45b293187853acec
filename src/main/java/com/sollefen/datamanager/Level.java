/*
 * Holds one level's stored data: row id, position in its world, lock flag, score, trials and time.
 * A new level starts locked with score 0.
 */
package com.sollefen.datamanager;

public class Level {
	protected int id=-1;
	protected int level=-1;
	protected boolean lock;
	protected int score;
	protected int trials;
	protected long time;
	
	public Level() {
		super();
		setLock(true);
		setScore(0);
		trials=0;
		time=0;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

}
