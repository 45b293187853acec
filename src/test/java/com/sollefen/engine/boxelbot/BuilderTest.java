/*
 * Drives the level builder as a user would, through screen touches only. start() unlocks the
 * builder, starts the app through Launcher and taps the menu's builder button; each test then taps
 * tool bar points and map cells and checks the result in the map buffer, the route buffer and the
 * background theme. cell() turns a map cell into a screen point from the camera center and the
 * zoom. find() and at() read item types through a 9-bit mask, so a surface and an object with the
 * same id read differently. close() destroys the activity after each test.
 */
package com.sollefen.engine.boxelbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.MotionEvent;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.map.ListMapTile;
import com.sollefen.engine.core.map.MapLevel;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.helper.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** The level builder: its tool bar, file menu, open and save, and the test mode. */
@RunWith(RobolectricTestRunner.class)
public class BuilderTest {

	/**
	 * Screen pixel points of the tool bar buttons, passed to Launcher.tap as they are, without the
	 * zoom that choose() and cell() apply.
	 */
	static final int[] FILE = { 60, 60 }, SURFACES = { 60, 143 }, OBJECTS = { 60, 226 }, ERASE = { 60, 309 },
			MOVE = { 60, 392 }, TEST = { 60, 475 }, BACK_TO_BUILDER = { 84, 84 };
	/**
	 * Screen points of the file menu entries, which appear only after a long press on FILE.
	 */
	static final int[] THEME_DARK = { 384, 140 }, OPEN = { 280, 244 }, SAVE = { 384, 244 }, SAVE_AS = { 489, 244 },
			BACK = { 280, 349 }, HOME = { 384, 349 };

	@Before
	public void start() {
		// The unlock has to be stored before the start; with the builder locked, the builder
		// button leaves the main menu shown.
		SharedPreferencesHelper.unlockBuilder(RuntimeEnvironment.getApplication());
		Launcher.start();
		Launcher.tap(MainMenuTest.BUILDER[0], MainMenuTest.BUILDER[1]);
		// Waits up to 10 s for builder mode, then lets the game run one more second before the
		// first touch.
		assertTrue(Launcher.waitFor(() -> Launcher.engine().getMainLauncher().isBuild(), 10000));
		Launcher.idle(1000);
	}

	@After
	public void close() {
		Launcher.sController.pause().stop().destroy();
	}

	static MapLevel level() {
		return Launcher.engine().getObjectManager().getMapLevel();
	}

	static ListMapTile map() {
		return level().getBufferLevel();
	}

	static void tap(int[] p) {
		Launcher.tap(p[0], p[1]);
		Launcher.idle(300);
	}

	/**
	 * Holds the touch 800 ms, then moves and lifts on the same point; the tests open a tool's menu
	 * this way, while a plain tap picks the tool.
	 */
	static void longPress(int[] p) {
		Launcher.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		Launcher.idle(800);
		Launcher.touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
		Launcher.touch(MotionEvent.ACTION_UP, p[0], p[1]);
		Launcher.idle(500);
	}

	/** An item of the surface (4 a row) or object (5 a row) selection menus. */
	static void choose(int item, int columns) {
		// For item 5 in 5 columns: column 5 % 5 = 0 and row 5 / 5 = 1, so the point is (154, 140)
		// in portview units, then divided by the zoom into screen pixels.
		tap(new int[] { (int) ((154 + 63 * (item % columns)) / Screen.SCREEN_X_ZOOM),
				(int) ((77 + 63 * (item / columns)) / Screen.SCREEN_Y_ZOOM) });
	}

	/** The screen point at the middle of the map cell i, j. */
	static int[] cell(int i, int j) {
		// The cell's world center minus the camera center, shifted by half the portview; y is
		// flipped because world y grows upward and screen y downward, so a higher j gives a
		// smaller screen y.
		float x = i * SurfaceBox.WIDTH_BOX + SurfaceBox.WIDTH_BOX / 2f - UpdateEngine.center.particle.r[0] + Screen.PORTVIEW_WIDTH / 2f;
		float y = Screen.PORTVIEW_HEIGHT / 2f + UpdateEngine.center.particle.r[1] - (j * SurfaceBox.HEIGHT_BOX - SurfaceBox.HEIGHT_BOX / 2f);
		// Dividing by the zoom turns portview units into the screen pixels that touches use.
		return new int[] { Math.round(x / Screen.SCREEN_X_ZOOM), Math.round(y / Screen.SCREEN_Y_ZOOM) };
	}

	/** The first item of the map of that type (object ids are 0x100 | id + 1). */
	static int find(int type) {
		// Scans items 0 to getIndex() - 1 in order and returns the first match, or -1 when none
		// has that type.
		for (int k = 0; k < map().getIndex(); k++)
			if ((map().getRawType(k) & 0x1ff) == type)
				return k;
		return -1;
	}

	static int at(int i, int j) {
		int k = map().findItemByIj(i, j);
		// -1 marks an empty cell; otherwise, surface menu item 2 reads as 3 and object menu item 5
		// reads as 0x106.
		return k < 0 ? -1 : map().getRawType(k) & 0x1ff;
	}

	@Test
	public void theToolsPlaceSurfacesAndObjectsEraseThemAndMoveTheView() {
		// The builder opens on the template level and its template file.
		assertEquals("Template", level().getNameLevel());
		assertEquals("leveltem", Launcher.engine().getMainLauncher().getFileBuilder());

		longPress(SURFACES);
		choose(2, 4);
		tap(cell(6, 5));
		assertEquals(2 + 1, at(6, 5));

		longPress(OBJECTS);
		choose(5, 5);
		tap(cell(8, 5));
		assertEquals(0x100 | (5 + 1), at(8, 5));

		tap(ERASE);
		tap(cell(8, 5));
		assertEquals(-1, at(8, 5));

		// With MOVE picked, a 400-pixel drag to the left has to shift the camera center by more
		// than 1 world unit.
		tap(MOVE);
		float x = UpdateEngine.center.particle.r[0];
		Launcher.touch(MotionEvent.ACTION_DOWN, 900, 300);
		Launcher.touch(MotionEvent.ACTION_MOVE, 700, 300);
		Launcher.touch(MotionEvent.ACTION_MOVE, 500, 300);
		Launcher.touch(MotionEvent.ACTION_UP, 500, 300);
		Launcher.idle(1000);
		assertNotEquals(x, UpdateEngine.center.particle.r[0], 1f);
	}

	@Test
	public void aLevelWithARouteIsSavedAndOpenedTheSame() {
		// Object item 3 draws a route: a drag over three adjacent cells records three points in
		// route 0.
		longPress(OBJECTS);
		choose(3, 5);
		int[] a = cell(6, 4), b = cell(7, 4), c = cell(8, 4);
		Launcher.touch(MotionEvent.ACTION_DOWN, a[0], a[1]);
		Launcher.touch(MotionEvent.ACTION_MOVE, b[0], b[1]);
		Launcher.touch(MotionEvent.ACTION_MOVE, c[0], c[1]);
		Launcher.touch(MotionEvent.ACTION_UP, c[0], c[1]);
		Launcher.idle(300);
		assertEquals(3, level().getBufferRoute().getRute(0).getIndex());
		longPress(OBJECTS);
		choose(9, 5);
		tap(cell(6, 4));
		// the tank takes the route, whose marks leave the map
		assertEquals(0, map().getRoute(find(0x100 | (9 + 1))));
		assertEquals(-1, find(8 + 1));

		// nothing saved yet
		longPress(FILE);
		tap(OPEN);
		Launcher.dialog("back", null);
		// the template's name asks for one; cancel saves nothing
		longPress(FILE);
		tap(SAVE);
		Launcher.dialog("cancel", null);
		// A saved level becomes a file named as typed, in BoxelBotMaps on external storage.
		File maps = new File(Environment.getExternalStorageDirectory(), "BoxelBotMaps");
		assertFalse(new File(maps, "mine").exists());
		longPress(FILE);
		tap(SAVE_AS);
		Launcher.dialog("ok", "mine");
		assertTrue(new File(maps, "mine").exists());
		assertEquals("mine", Launcher.engine().getMainLauncher().getFileBuilder());

		longPress(FILE);
		// The dark theme entry loads other content: surface type 6 at cell 1, 1, and no tank.
		tap(THEME_DARK);
		assertEquals("theme_dark", level().getBackGround().getTheme());
		assertEquals(5 + 1, at(1, 1));
		assertEquals(-1, find(0x100 | (9 + 1)));

		longPress(FILE);
		tap(OPEN);
		// The open dialog lists the saved files; the test clicks the index of "mine", then checks
		// that the blue theme, the tank on route 0 and the three route points all come back.
		CharSequence[] files = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems();
		Launcher.dialog("item", String.valueOf(Arrays.asList(files).indexOf("mine")));
		assertEquals("theme_blue", level().getBackGround().getTheme());
		assertEquals(0, map().getRoute(find(0x100 | (9 + 1))));
		assertEquals(3, level().getBufferRoute().getRute(0).getIndex());
	}

	@Test
	public void aRouteStartedOnAFullCellIsNeitherKeptNorSaved() {
		longPress(OBJECTS);
		choose(3, 5);
		// Cell 6, 1 holds an item, so a drag that starts there records no route points.
		int[] full = cell(6, 1), free = cell(6, 2);
		assertNotEquals(-1, at(6, 1));
		Launcher.touch(MotionEvent.ACTION_DOWN, full[0], full[1]);
		Launcher.touch(MotionEvent.ACTION_MOVE, free[0], free[1]);
		Launcher.touch(MotionEvent.ACTION_UP, free[0], free[1]);
		assertEquals(0, level().getBufferRoute().getNumberBusyItems());

		longPress(FILE);
		tap(SAVE_AS);
		Launcher.dialog("ok", "noroute");
		// no empty route comes back from the file
		longPress(FILE);
		tap(OPEN);
		CharSequence[] files = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems();
		Launcher.dialog("item", String.valueOf(Arrays.asList(files).indexOf("noroute")));
		assertEquals(0, level().getBufferRoute().getNumberBusyItems());
	}

	@Test
	public void theTestToolPlaysFromATappedCellAndComesBack() {
		// The item count taken before test mode must match the count after coming back, so test
		// mode leaves the map unchanged.
		int items = map().getIndex();
		tap(TEST);
		// In test mode, a tap on a cell starts play there; the character's column is the tapped i,
		// here 4.
		tap(cell(4, 3));
		assertEquals(ObjectsManager.BUILDING_TEST, ObjectsManager.getStatus());
		assertNotNull(Launcher.engine().getObjectManager().getCharacter());
		assertEquals(4, Launcher.engine().getObjectManager().getCharacter().getIFromX());

		tap(BACK_TO_BUILDER);
		assertEquals(ObjectsManager.BUILDING, ObjectsManager.getStatus());
		assertNull(Launcher.engine().getObjectManager().getCharacter());
		assertEquals(items, map().getIndex());
	}

	@Test
	public void theFileMenuGoesBackToTheMainMenuOrHome() {
		// BACK leads to the main menu, and the builder opens again from there because the unlock
		// stays stored; HOME finishes the activity.
		longPress(FILE);
		tap(BACK);
		assertTrue(Launcher.mainMenu());
		MainMenuTest.tap(MainMenuTest.BUILDER);
		longPress(FILE);
		tap(HOME);
		assertTrue(Launcher.sController.get().isFinishing());
	}
}
