/*
 * Checks that GameDataBaseManager opens levels in order, carries the last level of one world into
 * the first of the next, and keeps scores and the current position in SQLite. open() builds a
 * fresh manager over the same database name and fills its cache, so a second open() can only see
 * what the first one stored.
 */
package com.sollefen.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDataBaseManagerTest {

	private GameDataBaseManager open() {
		// The test treats level index 8 as a world's last level, which matches the 9 given here
		// for each of the three worlds.
		GameDataBaseManager db = new GameDataBaseManager(RuntimeEnvironment.getApplication(), "dbBoxelBot", new int[] { 9, 9, 9 });
		db.loadAllWorldToChache();
		return db;
	}

	@Test
	public void levelsUnlockInOrderAcrossWorldsAndScoresAreKept() {
		GameDataBaseManager db = open();
		assertFalse(db.isLock(0, 0));
		assertTrue(db.isLock(0, 1));

		db.updateLevel(0, 0, 2, 0);
		db.unlockNextLevel();
		assertFalse(db.isLock(0, 1));
		// the last level of a world opens the first of the next one
		db.setCurrentLevel(8);
		db.unlockNextLevel();
		assertFalse(db.isLock(1, 0));
		db.setNextLevel();
		assertEquals(1, db.getCurrentWorld());
		assertEquals(0, db.getCurrentLevel());

		// kept in SQLite; the score counts up to the first locked level
		db = open();
		assertEquals(2, db.getLevel(0, 0).getScore());
		assertFalse(db.isLock(1, 0));
		assertEquals(2, db.getWorldScore(0));
		assertEquals(2, db.getTotalScore());
		// setNextLevel moved the position from world 0 level 8 to world 1 level 0, and the
		// reopened manager reads that position back.
		assertEquals(0, db.getCurrentLevel());
		assertEquals(1, db.getCurrentWorld());
	}
}
