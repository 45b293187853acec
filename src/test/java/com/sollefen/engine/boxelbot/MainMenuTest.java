/*
 * Exercises the main menu through Launcher. start() runs a fresh app before each test and close()
 * destroys it afterwards. The helpers tap screen points and wait, flick the world panel, and read
 * the private music player of SoundResources by reflection. Several tests destroy and start the
 * activity again in the middle, to check that the focused world, the music switch and the builder
 * unlock carry over. Dialog state is read from the MainLauncher fields, and the activities an
 * action starts are read from the activity's shadow.
 */
package com.sollefen.engine.boxelbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.sollefen.engine.helper.SharedPreferencesHelper;
import com.sollefen.engine.res.SoundResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's world scroll, buttons, dialogs, the back key and the life cycle. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Screen points of the column of buttons at the right edge of the menu.
	 */
	static final int[] BUILDER = { 1163, 64 }, RATE = { 1163, 174 }, SHARE = { 1163, 284 }, ABOUT = { 1163, 394 },
			MUSIC = { 1163, 504 };
	/**
	 * Yes and no buttons shared by the menu's about, rate and exit dialogs.
	 */
	static final int[] YES = { 970, 217 }, NO = { 970, 377 };

	@Before
	public void start() {
		Launcher.start();
	}

	@After
	public void close() {
		Launcher.sController.pause().stop().destroy();
	}

	static MainLauncher launcher() {
		return Launcher.engine().getMainLauncher();
	}

	static void tap(int[] button) {
		Launcher.tap(button[0], button[1]);
		// The extra second lets a dialog or a change of mode finish before the next check.
		Launcher.idle(1000);
	}

	/** A flick down on the world panel brings the next world. */
	static void nextWorld() {
		// A 320-pixel drag down the panel; the reverse drag in the scroll test brings the previous
		// world.
		Launcher.touch(MotionEvent.ACTION_DOWN, 300, 240);
		Launcher.touch(MotionEvent.ACTION_MOVE, 300, 400);
		Launcher.touch(MotionEvent.ACTION_UP, 300, 560);
		Launcher.idle(1500);
	}

	static boolean musicPlays() throws Exception {
		// The player field is private; a null player counts as not playing.
		java.lang.reflect.Field player = SoundResources.class.getDeclaredField("smediaPlayer");
		player.setAccessible(true);
		return player.get(null) != null && ((MediaPlayer) player.get(null)).isPlaying();
	}

	@Test
	public void theWorldScrollGoesToTheComingSoonPageAndRemembersTheLastWorld() {
		// Three flicks reach page 3, the coming soon page; a fourth leaves the focus there, so the
		// scroll stops at its last page.
		nextWorld();
		nextWorld();
		nextWorld();
		assertEquals(3, launcher().mMenuScroll.getItemFocused());
		nextWorld();
		assertEquals(3, launcher().mMenuScroll.getItemFocused());

		// back to world 2, play its first level, and come back to the menu
		Launcher.touch(MotionEvent.ACTION_DOWN, 300, 560);
		Launcher.touch(MotionEvent.ACTION_MOVE, 300, 400);
		Launcher.touch(MotionEvent.ACTION_UP, 300, 240);
		Launcher.idle(1500);
		assertEquals(2, launcher().mMenuScroll.getItemFocused());
		Launcher.touch(MotionEvent.ACTION_DOWN, 300, 560);
		Launcher.touch(MotionEvent.ACTION_MOVE, 300, 400);
		Launcher.touch(MotionEvent.ACTION_UP, 300, 240);
		Launcher.idle(1500);
		// Gives world 1's first level a record before PlayTest.play taps it.
		Launcher.engine().getdbManager().updateLevel(1, 0, 0, 0);
		PlayTest.play(PlayTest.LEVEL_1);
		Launcher.tap(PlayTest.PLAY_MENU[0], PlayTest.PLAY_MENU[1]);
		assertTrue(Launcher.mainMenu());
		// Leaving play returns the menu to the world that was played, and a full destroy and start
		// keeps that world.
		assertEquals(1, launcher().mMenuScroll.getItemFocused());

		Launcher.sController.pause().stop().destroy();
		Launcher.start();
		assertEquals(1, launcher().mMenuScroll.getItemFocused());
	}

	@Test
	public void theMusicButtonStopsAndStartsTheTrackAndIsRemembered() throws Exception {
		// Music plays at start; the button stops it, and the off state is stored in preferences,
		// so the next start stays silent until the button is tapped again.
		assertTrue(musicPlays());
		tap(MUSIC);
		assertFalse(musicPlays());

		Launcher.sController.pause().stop().destroy();
		Launcher.start();
		assertTrue(SharedPreferencesHelper.isTracksOff(Launcher.sController.get()));
		assertFalse(musicPlays());
		tap(MUSIC);
		assertTrue(musicPlays());
	}

	@Test
	public void aboutAndRateDialogsOpenAndClose() {
		tap(ABOUT);
		// The about dialog closes with its YES button and also with the back key.
		assertNotNull(launcher().mDialogAbout);
		tap(YES);
		assertNull(launcher().mDialogAbout);
		tap(ABOUT);
		Launcher.back();
		Launcher.idle(1000);
		assertNull(launcher().mDialogAbout);

		// RATE shows the exit-style dialog; NO closes it, and YES starts a view intent for this
		// package's store page.
		tap(RATE);
		assertNotNull(launcher().mDialogExit);
		tap(NO);
		assertNull(launcher().mDialogExit);
		tap(RATE);
		tap(YES);
		Intent store = shadowOf(Launcher.sController.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("id=com.sollefen.engine.boxelbot"));
		// back from the store page
		Launcher.stop();
		Launcher.restart();
		assertNull(launcher().mDialogExit);
		assertTrue(launcher().isMain());
	}

	@Test
	public void shareStartsAChooserWithTheMessage() {
		tap(SHARE);
		Intent chooser = shadowOf(Launcher.sController.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Launcher.sController.get().getString(R.string.share_message), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theBuilderButtonWaitsForTheUnlock() {
		// While locked, the builder button keeps the menu; after the unlock is stored and the app
		// restarts, the same tap opens the builder.
		tap(BUILDER);
		assertTrue(launcher().isMain());

		SharedPreferencesHelper.unlockBuilder(Launcher.sController.get());
		Launcher.sController.pause().stop().destroy();
		Launcher.start();
		tap(BUILDER);
		assertTrue(launcher().isBuild());
	}

	@Test
	public void theBackKeyAsksBeforeLeaving() {
		// Back asks in a dialog first; NO keeps the app on the menu, and YES finishes the
		// activity.
		Launcher.back();
		Launcher.idle(1000);
		assertNotNull(launcher().mDialogExit);
		tap(NO);
		assertNull(launcher().mDialogExit);
		assertTrue(launcher().isMain());
		Launcher.back();
		Launcher.idle(1000);
		tap(YES);
		assertTrue(Launcher.sController.get().isFinishing());
	}

	@Test
	public void stopAndRestartPauseAndResumeTheGame() throws Exception {
		// Stopping drops the loop thread and the music; restarting brings a live thread, the music
		// and a menu that still opens dialogs.
		Launcher.stop();
		assertNull(Launcher.engine().getLoopThread());
		assertFalse(musicPlays());
		Launcher.restart();
		assertTrue(Launcher.engine().getLoopThread().isAlive());
		assertTrue(musicPlays());
		assertTrue(launcher().isMain());
		tap(ABOUT);
		assertNotNull(launcher().mDialogAbout);
	}
}
