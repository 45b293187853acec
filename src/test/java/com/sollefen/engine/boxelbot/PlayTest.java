/*
 * Plays levels with the on-screen controller and checks the outcome in the database manager.
 * play() taps a level point and waits until both a character and a controller exist. hold() keeps
 * a direction pressed until the status becomes SCORE, which comes with both a win and a loss, then
 * releases it. Each test starts a fresh app and destroys it afterwards. Progress is read back
 * after a full restart to show that it is kept.
 */
package com.sollefen.engine.boxelbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.sollefen.datamanager.GameDataBaseManager;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.helper.SharedPreferencesHelper;
import com.sollefen.engine.sprite.SpritePhysics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays level 1 of world 1 with the on-screen controller, as a player would. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Screen points of the level cells, the controller arrows, the play bar and the score panel
	 * buttons.
	 */
	static final int[] LEVEL_1 = { 103, 290 }, LEVEL_2 = { 216, 290 }, LEVEL_7 = { 103, 516 };
	static final int[] LEFT = { 80, 534 }, RIGHT = { 186, 640 };
	static final int[] PLAY_MENU = { 89, 84 }, PLAY_PAUSE = { 263, 84 };
	static final int[] SCORE_MENU = { 949, 243 }, SCORE_AGAIN = { 949, 403 }, SCORE_NEXT = { 949, 563 };

	@Before
	public void start() {
		Launcher.start();
	}

	@After
	public void close() {
		Launcher.sController.pause().stop().destroy();
	}

	static SpritePhysics character() {
		return Launcher.engine().getObjectManager().getCharacter();
	}

	static void play(int[] level) {
		Launcher.tap(level[0], level[1]);
		assertTrue(Launcher.waitFor(() -> character() != null && Launcher.engine().getObjectManager().getController() != null, 10000));
		Launcher.idle(300);
	}

	static void hold(int[] button) {
		Launcher.touch(MotionEvent.ACTION_DOWN, button[0], button[1]);
		// The button stays down for the whole wait, up to 20 s, which drives the character to the
		// end of the level.
		assertTrue(Launcher.waitFor(() -> ObjectsManager.getStatus() == ObjectsManager.SCORE, 20000));
		Launcher.touch(MotionEvent.ACTION_UP, button[0], button[1]);
		Launcher.idle(1500);
	}

	@Test
	public void walkingOntoTheSpaceshipWinsWithThePowerBoxes() {
		play(LEVEL_1);
		hold(RIGHT);
		GameDataBaseManager db = Launcher.engine().getdbManager();
		// A win on level 1 stores a score of 3 and opens level 2.
		assertEquals(3, db.getLevel(0, 0).getScore());
		assertFalse(db.isLock(0, 1));
		// a worse win later keeps the best score
		Launcher.engine().getMainLauncher().onGameWon(1);
		assertEquals(3, db.getLevel(0, 0).getScore());

		Launcher.tap(SCORE_MENU[0], SCORE_MENU[1]);
		assertTrue(Launcher.mainMenu());
		assertEquals(3, Launcher.engine().getdbManager().getWorldScore(0));

		// the progress comes back from SQLite after a restart
		Launcher.sController.pause().stop().destroy();
		Launcher.start();
		assertEquals(3, Launcher.engine().getdbManager().getLevel(0, 0).getScore());
		assertFalse(Launcher.engine().getdbManager().isLock(0, 1));
	}

	@Test
	public void fallingOffTheMapLosesAndNextStaysShut() {
		play(LEVEL_1);
		// Walking left off the map loses, so level 2 of world 1 stays locked.
		hold(LEFT);
		assertTrue(Launcher.engine().getdbManager().isLock(0, 1));

		// After a loss, NEXT leaves the score panel in place, while AGAIN starts the same level
		// again.
		Launcher.tap(SCORE_NEXT[0], SCORE_NEXT[1]);
		assertEquals(ObjectsManager.SCORE, ObjectsManager.getStatus());
		Launcher.tap(SCORE_AGAIN[0], SCORE_AGAIN[1]);
		assertTrue(Launcher.waitFor(() -> Launcher.engine().getMainLauncher().isPlayer() && character() != null, 10000));
	}

	@Test
	public void nextAfterLevel7OfARatedPlayerLeadsToTheMenu() {
		// With the player marked as rated and level 7 opened through its record, NEXT after the
		// win goes back to the main menu instead of another level.
		SharedPreferencesHelper.setRated(Launcher.sController.get(), true);
		Launcher.engine().getdbManager().updateLevel(0, 6, -1, 0);
		play(LEVEL_7);
		hold(RIGHT);
		Launcher.tap(SCORE_NEXT[0], SCORE_NEXT[1]);
		assertTrue(Launcher.mainMenu());
	}

	@Test
	public void lockedLevelStaysInTheMenu() {
		// On a fresh start level 2 is locked, so tapping it keeps the menu.
		Launcher.tap(LEVEL_2[0], LEVEL_2[1]);
		Launcher.idle(1000);
		assertTrue(Launcher.engine().getMainLauncher().isMain());
	}

	@Test
	public void pauseStopsThePlayAndTheMenuButtonLeaves() {
		play(LEVEL_1);
		// While paused, a one-second press on RIGHT leaves x exactly the same; after the second
		// tap resumes play, the same press moves the character right.
		Launcher.tap(PLAY_PAUSE[0], PLAY_PAUSE[1]);
		Launcher.idle(1000);
		float x = character().particle.r[0];
		Launcher.touch(MotionEvent.ACTION_DOWN, RIGHT[0], RIGHT[1]);
		Launcher.idle(1000);
		Launcher.touch(MotionEvent.ACTION_UP, RIGHT[0], RIGHT[1]);
		assertEquals(x, character().particle.r[0], 0f);
		Launcher.tap(PLAY_PAUSE[0], PLAY_PAUSE[1]);
		Launcher.touch(MotionEvent.ACTION_DOWN, RIGHT[0], RIGHT[1]);
		Launcher.idle(1000);
		Launcher.touch(MotionEvent.ACTION_UP, RIGHT[0], RIGHT[1]);
		assertTrue(character().particle.r[0] > x);

		// The play bar's menu button leaves play for the main menu.
		Launcher.tap(PLAY_MENU[0], PLAY_MENU[1]);
		assertTrue(Launcher.mainMenu());
	}
}
