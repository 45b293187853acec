package com.sollefen.engine.boxelbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sollefen.datamanager.GameDataBaseManager;
import com.sollefen.engine.helper.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Winning the last level of world 3: the builder info dialog, locked or unlocked by the score. */
@RunWith(RobolectricTestRunner.class)
public class EndGameTest {

	/**
	 * Screen pixels of world 3's last level and of the two buttons in the end dialog.
	 */
	static final int[] LAST_LEVEL = { 329, 516 };
	static final int[] INFO_MENU = { 1000, 220 }, INFO_BUILDER = { 1000, 381 };

	@After
	public void close() {
		Launcher.sController.pause().stop().destroy();
	}

	static void winTheLastLevel() {
		PlayTest.play(LAST_LEVEL);
		PlayTest.hold(PlayTest.RIGHT);
		Launcher.idle(1500);
		Launcher.tap(PlayTest.SCORE_NEXT[0], PlayTest.SCORE_NEXT[1]);
		Launcher.idle(2000);
	}

	@Test
	public void theBuilderUnlocksAboveHalfOfThePowerBoxes() {
		Launcher.start();
		// only the last level open: the score counts up to the first locked level
		Launcher.engine().getdbManager().updateLevel(2, 8, -1, 0);
		// Two steps forward reach world 3, where LAST_LEVEL is.
		MainMenuTest.nextWorld();
		MainMenuTest.nextWorld();
		winTheLastLevel();
		// Winning with only the last level open keeps the builder locked.
		assertFalse(SharedPreferencesHelper.isUnlockBuilder(Launcher.sController.get()));
		Launcher.tap(INFO_MENU[0], INFO_MENU[1]);
		assertTrue(Launcher.mainMenu());

		GameDataBaseManager db = Launcher.engine().getdbManager();
		// All 27 levels get a score of 2.
		for (int w = 0; w < 3; w++)
			for (int l = 0; l < 9; l++)
				db.updateLevel(w, l, 2, 0);
		// the menu comes back on world 3
		winTheLastLevel();
		// 26 levels keep 2 and the won last level scores 3, so 55 in total.
		assertEquals(2 * 26 + 3, Launcher.engine().getdbManager().getTotalScore());
		assertTrue(SharedPreferencesHelper.isUnlockBuilder(Launcher.sController.get()));
		Launcher.tap(INFO_BUILDER[0], INFO_BUILDER[1]);
		assertTrue(Launcher.waitFor(() -> Launcher.engine().getMainLauncher().isBuild(), 10000));
	}
}
