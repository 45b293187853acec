/*
 * Runs the game's scenes on top of an Engine: the main menu with its world scroll and side
 * buttons, level play, the score dialog, the level builder and the builder's test run. The main
 * menu, level and builder launches follow broadly the same order. They start a
 * TransitionFocusCircle, recycle the engine's menus, free the previous scene's objects, load or
 * reset a level, switch the object manager's mode and build the new menus, then end the transition
 * and set one of three scene flags. Menu and dialog callbacks defined here call these launch
 * methods again, so navigation cycles from main menu to level to score dialog and back. The
 * current world and level are kept in the engine's db manager. The music setting, the last focused
 * world and the last builder file go through SharedPreferencesHelper.
 */
package com.sollefen.engine.boxelbot;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.MotionEvent;

import com.sollefen.boxelbotbackend.model.commandendpoint.model.Command;
import com.sollefen.datamanager.World;
import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.TileText;
import com.sollefen.engine.core.transitions.TransitionFocusCircle;
import com.sollefen.engine.helper.GooglePlayHelper;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.helper.SharedPreferencesHelper;
import com.sollefen.engine.helper.TestHelper;
import com.sollefen.engine.io.menu.DialogBoxelBot;
import com.sollefen.engine.io.menu.DialogBoxelBotInfo;
import com.sollefen.engine.io.menu.DialogBoxelBotScore;
import com.sollefen.engine.io.menu.MenuBase;
import com.sollefen.engine.io.menu.MenuButton;
import com.sollefen.engine.io.menu.MenuButtonAnimation;
import com.sollefen.engine.io.menu.MenuDialog;
import com.sollefen.engine.io.menu.MenuInterface;
import com.sollefen.engine.io.menu.MenuPlay;
import com.sollefen.engine.io.menu.MenuPower;
import com.sollefen.engine.io.menu.MenuScroll;
import com.sollefen.engine.io.menu.MenuWorld;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.LevelResources;
import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.res.SoundResources;
import com.sollefen.engine.sprite.BackGround;
import com.sollefen.engine.sprite.SpriteObject;

public class MainLauncher {

	/**
	 * Zero-based indices compared with the db manager's current world and level in onGameWon; in
	 * the 3x9 table of getLevelId, world 2 and level 8 select the last level of the last world.
	 */
	public static final int GAME_END_WORLD = 2;
	public static final int GAME_END_LEVEL = 8;

	/*
	 * Variables debug
	 */
	public static boolean isDebug = Engine.isDebug;
	/**
	 * Together with isDebug this makes launchLevel load the TEST_FILE map from BoxelBotMaps
	 * instead of the level's raw resource.
	 */
	private static boolean hasMapDebug = MainActivity.hasMapDebug;
	public static final String TAG = "MainActivity";
	private static final String TEST_FILE = "test_win";
	/**
	 * Frame count passed to MenuPlay.startRec when the debug record button is pressed.
	 */
	private static final int FRAMES_RECORDER = 100;
	public static final int MAX_LEVEL = 9;
	public static final int MAX_WORLD = 3;
	/**
	 * Shown as the target total in the locked-builder message. The unlock itself is decided by
	 * getCurrentRate() > 50, and 41 is the smallest total that passes: 41 * 100 / 81 ≈ 50.6, while
	 * 40 gives ≈ 49.4.
	 */
	public static final int MIN_SCORE_UNBLOCK_BUILDER = 41;
	


	/*
	 * objetos abstractos del juego
	 */
	private Engine mEngine;
	/**
	 * Player menu of the current level; set by launchLevel, replay and nulled when the main menu
	 * or score dialog is launched.
	 */
	private MenuButton mMenuPlay;
	private DialogBoxelBotScore mMenuScore;
	/**
	 * Exists only while the builder scene is up; freeBuilder recycles and clears it.
	 */
	private MenuBuilder menuBuilder;
	/**
	 * Single-button menu shown during launchTest, recycled by freeTest when the builder is
	 * launched again.
	 */
	private MenuButton mMenuTest;
	private TestHelper mTestHelper;
	/*
	 * Variables de control logico
	 */
	private boolean mWinner = false;
	private int mScore;
	private boolean mVersionOk;
	private boolean mForceLoadLevel;
	/**
	 * Counts losses since the last launchLevel, which resets it to zero; replay leaves it as it
	 * is.
	 */
	private int mGameOver;
	private SpriteObject mDisplay;
	

	/*
	 * Variables de menu
	 */
	public MenuScroll mMenuScroll;
	/**
	 * hideMenuMain and showMainMenu dereference mMenuMain and mMenuScroll without null checks.
	 * They may only be called while the main menu is built, after syncsLaunchMainMenu and before
	 * freeMainMenu or the score launch clear them.
	 */
	public MenuButtonAnimation mMenuMain;
	/**
	 * Holds whichever of the exit, rating or rewarded-video dialogs was shown last. Each of those
	 * dialogs recycles and nulls it in onOutDialog, and hideMenuExit, hideMenuRating,
	 * hideMenuRewardedVideo and hideMenuUpdate all call goOut on this same object.
	 */
	public DialogBoxelBot mDialogExit;
	public DialogBoxelBot mDialogAbout;
	private MenuPower mMenuPower;
	/**
	 * True means the main menu music is off. It is reloaded from preferences in factoryMenuMain,
	 * toggled by the fifth main-menu button, and written back in freeMainMenu and onStop.
	 */
	private boolean mTrackOff;
	private boolean mRememberUpdate;
	/**
	 * Name of the BoxelBotMaps file the builder opens. It starts as the last saved name, is
	 * replaced by "leveltem" when that file fails to load, and is saved again in onStop.
	 */
	private String mFileBuilder;
	/*
	 * banderas para control de estado
	 */
	private boolean mMain = false;
	private boolean mPlay = false;
	private boolean mBuild = false;
	/*
	 * Otras variables de estado
	 */
	private boolean mWaitAd = false;
	/**
	 * Set once the rating flow has opened the store; onRestart uses it to close the rating dialog
	 * and restore the main menu when the activity comes back.
	 */
	protected boolean mIsRating;
	private DialogBoxelBot mDialogUpdate;

	
	/***********************************************************************************************************
	 * Constructor
	 **********************************************************************************************************/
	public MainLauncher(Engine engine) {

		mMain = false;
		mPlay = false;
		mBuild = false;
		mTrackOff = false;

		mTestHelper = new TestHelper(this, TAG);
		mTestHelper.setDebug(isDebug);
		this.mEngine = engine;
		mRememberUpdate = false;
		// Restores the builder file chosen in an earlier session so launchBuilder can reopen it.
		mFileBuilder = SharedPreferencesHelper.getLastBuildFile();
	}

	
	
	public Engine getEngine(){
		return mEngine;
	}
	
	/***********************************************************************************************************
	 * Logica de MainActivity
	 **********************************************************************************************************/
	/**
	 * Soporte de Activity, lanza el menu principal
	 */
	public void onStart() {
		// Every activity start rebuilds the main menu from scratch through the same path used when
		// returning from a level.
		launchMainMenuScene();
	}

	public void syncsLaunchUpdateScene(Command cmd){
	}

	
	
	
	/**
	 * Lanza el menu principal, en un hilo aparte si la carga es asincrona.
	 */
	public void launchMainMenuScene() {
		
		// The menu is built on a worker thread only when the engine loads asynchronously and the
		// API level is at least Honeycomb. Otherwise it is built on the caller's thread, and any
		// Throwable is logged and reported instead of propagating.
		if (Engine.isAsyncLoading() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			asyncLaunchMainMenu();

		else
			try {
				syncsLaunchMainMenu();
			} catch (Throwable t) {
				mTestHelper.setLogException("Exception syncsLaunchMainMenu:", t);
				// The Throwable is wrapped in an Error before reportError; the worker thread in
				// asyncLaunchMainMenu reports failures the same way.
				Error er = new Error(t);
				mEngine.getTester().notifyOnCatchError(t, "No se pudo lanzar launchMainMenu()");
				mEngine.reportError(er, Engine.LABEL_ERROR_LAUNCHING);
			}
	
	}

	/**
	 * Usa un hilo para el lanzamiento del menu principal.
	 */
	private void asyncLaunchMainMenu() {
		
		mTestHelper.setLogDebug("lanzando asyncs MainMenu launchMainMenu()...");
		// A new thread is created on each call; the catch inside run keeps a failure from ending
		// the thread without being reported to the engine's tester.
		new Thread(new Runnable() {
			public void run() {
				try {
					syncsLaunchMainMenu();
				} catch (Throwable t) {
					mTestHelper.setLogException("Exception asyncLaunchMainMenu:", t);
					Error er = new Error(t);
					mEngine.getTester().notifyOnCatchError(t, "No se pudo lanzar asyncLaunchMainMenu");
					mEngine.reportError(er, Engine.LABEL_ERROR_LAUNCHING);
				}

			}
		}).start();
	}

	/**
	 * Lanzamiento clasico del menu principal, con un reintento si falla
	 */
	private void syncsLaunchMainMenu() {
		mEngine.getTester().notifyOnIniLaunch();
		// At most two attempts. If the first throws, a warning is logged, the garbage collector is
		// requested and the whole sequence runs again from the transition. If the second also
		// throws, the error is reported and the method returns normally without a menu.
		int cont = 0;
		boolean lanzado = false;
		
		while (!lanzado && cont < 2) {
			cont++;
			
			try {
				mEngine.getTester().notifyOnTryLaunch(cont);
				
				mTestHelper.setLogDebug("lanzando asyncs MainMenu launchMainMenu()...");

				// inicia efecto entrada si lo hay
				mEngine.getTransitionsManager().in(new TransitionFocusCircle());

				// free last menu
				mEngine.recycleMenus();

				// References to the previous scene's menus are dropped after recycleMenus. The
				// score dialog's static resources are freed as well, and launchLevel reloads them
				// if they are missing.
				mMenuPlay = null;
				menuBuilder = null;
				mMenuScore = null;
				DialogBoxelBotScore.freeResources();

				// The object manager is switched to launcher mode and its level recycled before
				// the background is built, so no play or builder map remains behind the menu.
				mEngine.getObjectManager().setModeLauncher();
				mEngine.getObjectManager().recycleLevel();
				// Passing false means only the "theme_menu" background is created here; the "main"
				// map branch of loadLevelFromFile is not taken from this call.
				loadLevelFromFile(false);

				// The scroll is built before the main buttons because showMainMenu calls goIn on
				// both.
				mMenuScroll = factoryMenuScroll();
				mMenuMain = factoryMenuMain();
				showMainMenu();
				playTrackMainMenu();

				ResourcesHelper.callGC();

				// finaliza efecto entrada
				mEngine.getTransitionsManager().out();

				// inicia juego
				addFlatMain(true);
				mTestHelper.setLogDebug("MainMenu lanzado con exito");
				// Setting this ends the loop. A throw before this line leaves it false, so the
				// retry repeats every step, including the already executed recycle calls.
				lanzado = true;
				mEngine.getTester().notifyOnEndLauch();
			} catch (Throwable t) {
				// Only the first failure is retried, since cont is 1 there and 2 on the last pass.
				if (cont < 2) {
					mTestHelper.setLogWarnning(t.getMessage());
					mTestHelper.setLogWarnning("Intentando lanzar MainMenu, intento: " + cont);
					ResourcesHelper.callGC();
				} else {
					mTestHelper.setLogException("No se pudo lanzar el main menu: ", t);
					mEngine.getTester().notifyOnCatchError(t, "No se pudo lanzar syncsLaunchMainMenu");
					mEngine.reportError(t, Engine.LABEL_ERROR_LAUNCHING);
				}
			}
		}

	}

	/**
	 * Lo que hace es destruir todo los objetos al rededor del main ahorra
	 * memoria
	 */
	public final void freeMainMenu() {
		// Clears only the main flag; the play and build flags are left unchanged.
		addFlatMain(false);
		SharedPreferencesHelper.setTracksOff(mEngine.getActivity(), mTrackOff);
		SoundResources.stopTrack();
		if (mMenuScroll != null) {
			// The focused world index is read before recycle and persisted, and factoryMenuScroll
			// restores focus from it through getKeyLastWorld.
			int lastIndex = mMenuScroll.getItemFocused();
			SharedPreferencesHelper.setKeyLastWorld(mEngine.getActivity(), lastIndex);
			mMenuScroll.recycle();
		}
		if (mMenuMain != null) {
			mMenuMain.recycle();
		}
	

		mMenuScroll = null;
		mMenuMain = null;
		
		// The display sprite is stopped before its reference is dropped.
		if (mDisplay != null) {
			mDisplay.updateStop();
			mDisplay = null;
		}
	

	}

	/**
	 * Carga el fondo del menu; si se pide explicitamente intenta cargar el
	 * mapa "main" y usa el fondo del menu si no se pudo
	 * 
	 * @param isDebug
	 */
	private void loadLevelFromFile(boolean isDebug) {

		// The parameter shadows the isDebug field. When the "main" map cannot be loaded, the menu
		// background is used as a fallback.
		if (!isDebug)
			BackGround.backGroundFactory("theme_menu");
		else if (!mEngine.getObjectManager().loadLevel("BoxelBotMaps", "main"))
			BackGround.backGroundFactory("theme_menu");
	}

	/**
	 * Esconde el menuScroll y el menuMainMenu
	 */
	public void hideMenuMain() {
		// Both calls require the main menu to be built; see the precondition on mMenuMain.
		mMenuScroll.goOut();
		mMenuMain.goOut();
	}

	/**
	 * Muestra el menuScroll y el menuMainMenu
	 */
	public void showMainMenu() {
		mMenuMain.goIn();
		mMenuScroll.goIn();
	}


	
	
	/*********************************************************************************************
	 * Logica de Player
	 *********************************************************************************************/
	public void launchLevel(int world, int level) {

		// A new level starts with no recorded losses.
		mGameOver = 0;
		mTestHelper.setLogDebug("launching level, engine.pause()");
		// inicia efecto entrada si lo hay
		mEngine.getTransitionsManager().in(new TransitionFocusCircle());
		// engine pause
		mEngine.recycleMenus();
		// los menu principales desaparecen
		freeMainMenu();
		// The score dialog of a previous game is dropped, and its shared resources are loaded only
		// when syncsLaunchMainMenu freed them earlier.
		mMenuScore = null;
		if (!DialogBoxelBotScore.hasResources())
			DialogBoxelBotScore.loadResources();

		// calculamos el level id por world and level
		int levelId = getLevelId(world, level);
		// With both debug flags on, the level table is skipped entirely; if the test map fails to
		// load, only the toast is omitted and no other map is loaded.
		if (isDebug && hasMapDebug) {
			if (mEngine.getObjectManager().loadLevel("BoxelBotMaps", TEST_FILE))
				ResourcesHelper.MyToastShort("Test activado, map-test: " + TEST_FILE);
		}
		else
			mEngine.getObjectManager().loadLevel(levelId);

		// The play mode is set after the map is loaded, so the mode switch applies to the new
		// level.
		mEngine.getObjectManager().setModePlay();
		// Each launch gets a fresh MenuPower, reachable by other code through getMenuPower.
		setMenuPower(new MenuPower());
		mMenuPlay = factoryMenuPlay();
		ResourcesHelper.callGC();
		// The play flag is set before the transition ends; this also clears the main and build
		// flags.
		addFlatPlay(true);
		mTestHelper.setLogDebug("launched level, engine.run()");
		// finaliza efecto entrada si lo hay
		mEngine.getTransitionsManager().out();

	}
	
	/**
	 * Restarts the current level in place. The engine is paused around the swap, the loaded level
	 * is reset instead of reloaded, the main menu is not touched because it was already freed, and
	 * the object manager goes into replay mode before the engine runs again.
	 */
	public void replay() {

		mTestHelper.setLogDebug("replay() lauched");
		// engine pause
		mEngine.pause();
		mEngine.recycleMenus();
		mMenuScore = null;
		mEngine.getObjectManager().resetLevel();
		mEngine.getObjectManager().setModeRePlay();
		setMenuPower(new MenuPower());
		mMenuPlay = factoryMenuPlay();
		mTestHelper.setLogDebug("replay() lauched");
		mEngine.run();
		addFlatPlay(true);
		
	}


	/**
	 * Llamada apenas se gana el juego para cambiar los estados de juego
	 * necesario
	 */
	public void onGameWon(int scoreCalculate) {
		// Records the win for the score dialog; the dialog itself is shown later by launchScore.
		mWinner = true;
		mScore = scoreCalculate;
		// The next level is unlocked on every win, whatever the score.
		mEngine.getdbManager().unlockNextLevel();
		
		// The stored score changes only when the new one is strictly higher than the cached one.
		// For example, a cached 2 with a new 3 updates, while a cached 3 with a new 3 leaves the
		// record as it is; the fourth argument is always 0 here.
		if (scoreCalculate > mEngine.getdbManager().getCurrentLevelFromCache().getScore())
			mEngine.getdbManager().updateLevel(getCurrentWorld(), getCurrentLevel(), scoreCalculate, 0);

		
		// Clearing the last level unlocks the builder only with a rate above 50. For example, a
		// total of 45 gives 45 * 100 / 81 ≈ 55.6 and unlocks it, while 40 gives ≈ 49.4 and does
		// not.
		if (getCurrentWorld() == GAME_END_WORLD && getCurrentLevel() == GAME_END_LEVEL) {
			if (getCurrentRate() > 50)
				SharedPreferencesHelper.unlockBuilder(mEngine.getActivity());
		}
		// World and level are converted to one-based numbers only for the log line.
		int nivel = getCurrentLevel() + 1;
		// calculo del frameRate
		 int world = getCurrentWorld() + 1;
		// The profiled average FPS of the loop thread is truncated to a whole number for logging.
		long frames = (long) getEngine().getLoopThread().getProfileFpsEverage();
		 mTestHelper.setLogDebug("frame rate measeure ---- world: " + world +
		 " level: " + nivel + " fps: "
		 + frames);
	
		
	}
	
	/**
	 * Llamada para gestionar el fin de juego por perder
	 */
	public void onGameOver() {
		int nivel = getCurrentLevel() + 1;
		int world = getCurrentWorld() + 1;
		// The loss counter grows across replays and is reset only by launchLevel.
		mGameOver++;
		mWinner = false;
		// A loss always shows a score of zero in the dialog.
		mScore = 0;
		// calculo del frameRate
		 long frames = (long) getEngine().getLoopThread().getProfileFpsEverage();
		 mTestHelper.setLogDebug("frame rate measeure ---- world: " + world +
		 " level: " + nivel + " fps: "
		 + frames);
		
	}


	
	/**
	 * ponemos el juego en modo pause y mostramos dialog We need to show the
	 * Score menu dialog on the UI thread
	 */
	public void launchScore(boolean isWinner, int frameRate) {
		// The engine is notified on the calling thread. The dialog work is posted and runs later,
		// so mWinner and mScore must already be set when this is called.
		mEngine.onGameFinished(isWinner);
		
		Runnable launchScore = new Runnable() {
			@Override
			public void run() {
				logiclauchScore();

			}
		};

		mEngine.getActivity().runOnUiThread(launchScore);
	}

	/**
	 * Launcha la imagen para mostrar el score
	 */
	private void logiclauchScore() {

		mTestHelper.setLogDebug("lauching Score Dialog...");
		// The engine is paused while menus are swapped and the object manager switches to score
		// mode, then run again with the dialog showing.
		mEngine.pause();
		mEngine.recycleMenus();
		// Main and play menu references are dropped so later null checks, such as the one in
		// freeMainMenu, skip them.
		mMenuMain = null;
		mMenuScroll = null;
		mMenuPlay = null;
		mEngine.getObjectManager().setModeScore();
		// mScore is the value stored by onGameWon, or zero after onGameOver.
		showMenuScore(mScore);
		mTestHelper.setLogDebug("lauching Score Dialog... ResourcesHelper.callGC();");

		mEngine.run();
		mTestHelper.setLogDebug("lauched Score Dialog...");

	}

	/*********************************************************************************************
	 * Logica del Builder
	 *********************************************************************************************/

	/**
	 * Lanza el builder
	 */
	public void launchBuilder() {
		mTestHelper.setLogDebug("launching builder, engine.pause()");
		// inicia efecto entrada si lo hay
		mEngine.getTransitionsManager().in(new TransitionFocusCircle());
		// engine pause
		mEngine.recycleMenus();
		// los menu principales desaparecen
		freeMainMenu();
		// Coming back from launchTest, the test button is recycled here.
		freeTest();
		// load level
		if (mEngine.getObjectManager().getMapLevel() != null && !mForceLoadLevel) {
			// When a map is already loaded and no reload is forced, it is reset instead of
			// reloaded, so returning from a test run keeps the same map.
			mEngine.getObjectManager().resetLevel();
		} else {
			// A forced load clears the flag first, then tries the saved file. If that fails, the
			// raw template is loaded and the file name becomes "leveltem", so later saves use that
			// name.
			mForceLoadLevel = false;
			if (!mEngine.getObjectManager().loadLevel("BoxelBotMaps", mFileBuilder)) {
				mEngine.getObjectManager().loadLevel(R.raw.w_template);
				mFileBuilder = "leveltem";
			}

		}
		
		// The builder menu is created before the mode switch, and the scroll point is copied from
		// the object manager after it.
		menuBuilder = MenuBuilder.factory(mEngine);
		mEngine.getObjectManager().setModeBuilder();

		menuBuilder.setScrollPoint(mEngine.getObjectManager().getScrollPoint());

		ResourcesHelper.callGC();
		// finaliza efecto entrada si lo hay
		mEngine.getTransitionsManager().out();
		// nuevo estado del flat
		addFlatBuild(true);
		mTestHelper.setLogDebug("launched builder, engine.run()");

	}

	/**
	 * Libera al builder
	 */
	public final void freeBuilder() {
		// Clears only the build flag. Because menuBuilder is checked for null, this can run more
		// than once, as launchTest does.
		addFlatBuild(false);
		if (menuBuilder != null) {
			menuBuilder.recycle();
		}
		menuBuilder = null;

	}

	/*********************************************************************************************
	 * test personalizado
	 *********************************************************************************************/
	public void launchTest(int world, int level) {
		// No transition effect is used. The engine is paused while the builder is freed and the
		// test menu is built, and it is run again at the end. The builder flag is cleared and no
		// other flag is set, so isMain, isPlayer and isBuild are all false during a test.
		mEngine.pause();
		mEngine.recycleMenus();
		freeBuilder();

		mMenuTest = factoryMenuTest();
		// The test mode receives the world and level before the map is reset for play.
		mEngine.getObjectManager().setModeTest(world, level);
		mEngine.getObjectManager().resetLevel();
		setMenuPower(new MenuPower());
		ResourcesHelper.callGC();

		mEngine.run();

	}

	/**
	 * Safe to call when no test was launched, since the null check skips the recycle.
	 */
	public void freeTest() {
		if (mMenuTest != null) {
			mMenuTest.recycle();
		}
		mMenuTest = null;

	}

	/*********************************************************************************************
	 * Factory Menus
	 *********************************************************************************************/

	/**
	 * Crea un objeto de tipo MenuScroll en base a las configuraciones entreger
	 * en la clase LevelResources
	 * 
	 * @return
	 */
	private MenuScroll factoryMenuScroll() {

		String text = ResourcesHelper.getStringFromRes(R.string.score_world);
		String coming_soon0 = ResourcesHelper.getStringFromRes(R.string.scroll_coming_soon0);
		String coming_soon1 = ResourcesHelper.getStringFromRes(R.string.scroll_coming_soon1);
		String[] comingSoon = { coming_soon0, coming_soon1 };
		// One scroll page is created per entry in infoWorld, plus one more at the end for the
		// coming-soon page.
		int worldMax = mEngine.getdbManager().infoWorld.length;
		int lastWorld = SharedPreferencesHelper.getKeyLastWorld(mEngine.getActivity());
		// +1 es 1 mas que los mundos para font del ultimo que es sorpresa
		MenuWorld[] menuWorld = new MenuWorld[worldMax + 1];
		// cada menu tiene sus propios parametros
		// parametros Global
		Integer[] unblock = { R.drawable.level_unlock0, R.drawable.level_unlock1, R.drawable.level_unlock2,
				R.drawable.level_unlock3 };
		// Every world is loaded into the cache before the loop reads them through
		// getWorldFromCache.
		mEngine.getdbManager().loadAllWorldToChache();

		// caso Mundo01
		LevelResources levelW01 = new LevelResources() {
			@Override
			public void decodeResource() {
				// Real worlds get 9 level buttons built from the lock image, the four unlock
				// images and the pressed image.
				decodeResourceButton(9, R.drawable.level_lock, unblock, R.drawable.level_unlock_press);
				decodeResourceBackground(R.drawable.background_menu_world0);
			}
		};

		// caso Mundo02
		LevelResources levelW02 = new LevelResources() {
			@Override
			public void decodeResource() {
				// The coming-soon page uses a single button on the same background.
				decodeResourceButton(1, R.drawable.level_lock, unblock, R.drawable.level_unlock_press);
				decodeResourceBackground(R.drawable.background_menu_world0);
			}
		};

		// SetUp params Menu
		// caso iluminado, obtiene score actual
		// recorre todos los mundos
		for (int i = 0; i < worldMax; i++) {
			// Every real world shares levelW01. The title is the world label plus the one-based
			// index and the world score over a fixed 27: for example, index 1 with a score of 14
			// gives the label followed by " 2:   14/27".
			menuWorld[i] = new MenuWorld();
			// cargamos los score de cada mundo
			World cacheWorld = mEngine.getdbManager().getWorldFromCache(i);

			// cargamos datos
			menuWorld[i].setUpWorld(levelW01, cacheWorld, cacheWorld.nLevels);
			StringBuffer buff = new StringBuffer(text);
			buff.append(" ").append(i + 1).append(":   ").append(mEngine.getdbManager().getWorldScore(i));
			buff.append("/").append(27);
			menuWorld[i].setUpTitle(buff.toString());
		}
		
		// caso underconstruction
		menuWorld[worldMax] = new MenuWorld();
		// The extra page at index worldMax has a button, a title numbered one past the last world,
		// and the two coming-soon lines in place of level data.
		menuWorld[worldMax].setUpButton(levelW02);
		menuWorld[worldMax].setUpTitle(text + " " + (worldMax + 1));
		menuWorld[worldMax].setUpMessaje(comingSoon);
		

		// Clicking a level on a scroll page lands here. The base handler runs first. A locked
		// level only plays the error sound. An unlocked level stores world and level in the db
		// manager before launchLevel, because onGameWon, the score dialog and onClickNext read
		// them from there.
		class MenuScrollWorld extends MenuScroll {

			
			MenuScrollWorld(MenuBase[] button) {
				super(button);
			}

			/**
			 * Lanza el level
			 */
			@Override
			public void onClick(MenuBase button, int world, int level) {
				super.onClick(button, world, level);
				if (!mEngine.getdbManager().isLock(world, level)){
					SoundResources.playSound(SoundResources.BUTTON_CLICK);
					setCurrentLevel(level);
					setCurrentWorld(world);
					launchLevel(world, level);
				}
				else
					SoundResources.playSound(SoundResources.ERROR_ASTERISK);
			}

		}

		MenuScrollWorld menuScroll = new MenuScrollWorld(menuWorld);
		// The scroll is placed half an item from the left and centered vertically, with focus on
		// the world saved by freeMainMenu.
		menuScroll.setXleftYtop(menuScroll.getItemWidth() / 2, Screen.PORTVIEW_HEIGHT / 2);
		menuScroll.setItemFocused(lastWorld);
		return menuScroll;
	}
	


	/**
	 * Crea y relaziona un objeto de tipo MenuMainMenu con las guias de un
	 * objeto MenuInterface
	 * 
	 * @return
	 */
	private MenuButtonAnimation factoryMenuMain() {

		// obtenemos flag de test
		final boolean unblockBuilder = SharedPreferencesHelper.isUnlockBuilder(mEngine.getActivity());
		// The music setting is refreshed from preferences every time the main menu is rebuilt.
		mTrackOff = SharedPreferencesHelper.isTracksOff(mEngine.getActivity());

		// clase opciones

		class MenuMainInterface implements MenuInterface, MenuButtonAnimation.OnEvent {

			@Override
			public MenuResources setUpResources() {
				return new MenuResources() {
					@Override
					public void decodeResource() {
						Integer iTrack;
						Integer iTrackDisable;
						// recurso para sin presion
						if (mTrackOff) {
							// The images are inverted on purpose: with music off, the button shows
							// the "track_on" images to offer turning it on, and the reverse when
							// it is on.
							iTrack = R.drawable.button_main_track_on0;
							iTrackDisable = R.drawable.button_main_track_on1;
						} else {
							iTrack = R.drawable.button_main_track_off0;
							iTrackDisable = R.drawable.button_main_track_off1;
						}

						Integer bt0 = R.drawable.button_main_lock;
						Integer bt1 = R.drawable.button_main_lock;
						// A locked builder shows the lock image for both states; the click handler
						// also ignores index 0 in that case.
						if (unblockBuilder) {
							bt0 = R.drawable.button_main_builder0;
							bt1 = R.drawable.button_main_builder1;
						}
						Integer bRate0 = R.drawable.button_main_rate0;
						Integer bRate1 = R.drawable.button_main_rate1;
						Integer bShare0 = R.drawable.button_main_share0;
						Integer bShare1 = R.drawable.button_main_share1;
						Integer bAbout0 = R.drawable.button_main_about0;
						Integer bAbout1 = R.drawable.button_main_about1;

						// Array positions give the click indices: 0 builder, 1 rate, 2 share, 3
						// about, 4 music. The five entries match the 5 passed to setShape.
						Integer[] iPressed = { bt1, bRate1, bShare1, bAbout1, iTrackDisable };
						Integer[] iUnpressed = { bt0, bRate0, bShare0, bAbout0, iTrack };
						// Imagenes sin presion
						decodeResourceBackground(R.drawable.background_menu_main0);
						decodeResourceButton(iPressed, iUnpressed);
					}
				};
			}

			@Override
			public void setUpShape(MenuBase button) {
				// The resting position is 110dp from the right edge. The second position is 50dp
				// past the right edge, off the visible width, and is where the animation moves the
				// buttons to or from.
				button.setXleftYtop(Screen.PORTVIEW_WIDTH - Screen.dp2gp(110),
						Screen.dp2gp(300));
				((MenuButtonAnimation) button).setXileftYitop(Screen.PORTVIEW_WIDTH + Screen.dp2gp(50), Screen
						.dp2gp(300));
				((MenuButtonAnimation) button).setVertical(false);
				button.setOffset(Screen.dp2gp(0), Screen.dp2gp(10));
				button.setShape(1, 5, Screen.dp2gp(1), Screen.dp2gp(0));
			}

			@Override
			public void onClick(MenuBase button, int i) {
				SoundResources.playSound(SoundResources.BUTTON_CLICK);
				// Every press plays the click sound, even when the locked builder button does
				// nothing else.
				if (i == 0 && unblockBuilder) {
					launchBuilder();
				} else if ( i == 1 ) {
					showMenuRating();
					hideMenuMain();
				} else if  ( i == 2 ){
					GooglePlayHelper.share( mEngine.getActivity() , ResourcesHelper.getStringFromRes(R.string.share_chooser) , ResourcesHelper.getStringFromRes(R.string.share_subject) , ResourcesHelper.getStringFromRes(R.string.share_message) );
				}
				else if ( i == 3 && mDialogAbout == null ) {
					// About opens only when no about dialog exists yet; the main menu slides out
					// while a dialog is shown.
					showMenuAbout();
					hideMenuMain();
				}
				// musica
				else if (i == 4 && mTrackOff) {
					// activamos el soundTrack
					button.getButton(i).setBitmaps(ImageResources.getBitmap(R.drawable.button_main_track_off1),
							ImageResources.getBitmap(R.drawable.button_main_track_off0));
					// Turning music on swaps the button images back to the "off" pair and starts
					// the track at once.
					mTrackOff = false;
					playTrackMainMenu();
				} else if (i == 4 && !mTrackOff) {
					// Turning music off stops the track. The new value is persisted later, in
					// freeMainMenu or onStop.
					mTrackOff = true;
					SoundResources.stopTrack();
					button.getButton(i).setBitmaps(ImageResources.getBitmap(R.drawable.button_main_track_on1),
							ImageResources.getBitmap(R.drawable.button_main_track_on0));
				}

			}

			@Override
			public void onLongPress(MenuBase button, int i) {

			}

			@Override
			public void onClickOut(MenuBase button) {

			}

			@Override
			public void onIn(MenuButtonAnimation menuButtonAnimation) {

			}

			@Override
			public void onOut(MenuButtonAnimation menuButtonAnimation) {

			}

		}

		MenuMainInterface mMenuInterface = new MenuMainInterface();
		MenuButtonAnimation menuMain = new MenuButtonAnimation(mMenuInterface);
		// The same object serves both as the menu's resource and layout interface and as its
		// animation event listener.
		menuMain.setOnEventListener(mMenuInterface);

		return menuMain;
	}

	/**
	 * Muestra el menu de Exit!
	 */
	public void showMenuExit() {

		// dialog
		String title = ResourcesHelper.getStringFromRes(R.string.exit_tittle_dialog);
		String[] message = { ResourcesHelper.getStringFromRes(R.string.exit_message_dialog) };

		DialogBoxelBot.OnDialogBoxelBot mListener = new DialogBoxelBot.OnDialogBoxelBot() {

			@Override
			public void onClick(int id) {
				// With two buttons, id 0 closes the engine and id 1 dismisses the dialog and
				// brings the main menu back.
				if (id == 0) {
					mEngine.finish();
				} else if (id == 1) {
					hideMenuExit();
					showMainMenu();
				}

			}

			@Override
			public void onInDialog(MenuButtonAnimation menuButtonAnimation) {

			}

			@Override
			public void onOutDialog(MenuButtonAnimation menuButtonAnimation) {
				// When the dialog finishes going out it is recycled and the field is nulled, so
				// later hide calls do nothing.
				mDialogExit.recycle();
				mDialogExit = null;
			}
		};

		mDialogExit = new DialogBoxelBot(2, mListener);
		mDialogExit.setUpTitle(title);
		mDialogExit.setUpMessage(message);
		mDialogExit.getMessage().getPaint().setTextSize(Screen.dp2gp(40));
		mDialogExit.setMessageLeftTopDp(90, 200);
		mDialogExit.goIn();
	}

	/**
	 * Oculta el menu de Exit!
	 */
	public void hideMenuExit() {
		if (mDialogExit != null)
			mDialogExit.goOut();
	}

	/**
	 * Muestra el menu de Rating
	 */
	public void showMenuRating() {

		// dialog
		String title = ResourcesHelper.getStringFromRes(R.string.rating_tittle_dialog);
		String[] message = { ResourcesHelper.getStringFromRes(R.string.rating_message_dialog0),
				ResourcesHelper.getStringFromRes(R.string.rating_message_dialog1),
				ResourcesHelper.getStringFromRes(R.string.rating_message_dialog2) };

		DialogBoxelBot.OnDialogBoxelBot mListener = new DialogBoxelBot.OnDialogBoxelBot() {

			@Override
			public void onClick(int id) {
				if (id == 0) {
					try {
						GooglePlayHelper.rate(mEngine.getActivity());
						// The rating flag is set only when opening the store did not throw; on an
						// exception the dialog is closed instead.
						mIsRating = true;
					} catch (Exception e) {
						hideMenuRating();
						showMainMenu();
					}
				} else if (id == 1) {
					hideMenuRating();
					showMainMenu();
				}

			}

			@Override
			public void onInDialog(MenuButtonAnimation menuButtonAnimation) {

			}

			@Override
			public void onOutDialog(MenuButtonAnimation menuButtonAnimation) {
				// Uses the shared mDialogExit field, so hideMenuExit, called from onRestart, also
				// closes this dialog.
				mDialogExit.recycle();
				mDialogExit = null;
			}
		};

		mDialogExit = new DialogBoxelBot(2, mListener);
		mDialogExit.setUpTitle(title);
		mDialogExit.setUpMessage(message);
		mDialogExit.getMessage().getPaint().setTextSize(Screen.dp2gp(34));
		mDialogExit.getMessage().setCenter();
		mDialogExit.setMessageLeftTopDp(400, 230);
		mDialogExit.goIn();
	}

	/**
	 * Oculta el menu de Rating
	 */
	public void hideMenuRating() {
		if (mDialogExit != null)
			mDialogExit.goOut();
	}
	
	/**
	 * Muestra el menu de video
	 */
	public void showMenuRewardedVideo() {
		// dialog
		String[] message = { "Watch video?" };

		DialogBoxelBot.OnDialogBoxelBot mListener = new DialogBoxelBot.OnDialogBoxelBot() {

			@Override
			public void onClick(int id) {
				// id 0 calls startRewardedVideo and leaves the dialog open; only id 1 closes it
				// and restores the main menu.
				if (id == 0) 
					startRewardedVideo();
				else if (id == 1) {
					hideMenuRewardedVideo();
					showMainMenu();
				}
			}

			@Override
			public void onInDialog(MenuButtonAnimation menuButtonAnimation) {

			}

			@Override
			public void onOutDialog(MenuButtonAnimation menuButtonAnimation) {
				// Clears the shared dialog field once the exit animation ends, like the other
				// dialogs stored there.
				mDialogExit.recycle();
				mDialogExit = null;
			}
		};

		mDialogExit = new DialogBoxelBot(2, mListener);
		mDialogExit.setUpTitle("Unlock this level for watch a video");
		mDialogExit.setUpMessage(message);
		mDialogExit.getMessage().getPaint().setTextSize(Screen.dp2gp(34));
		mDialogExit.getMessage().setCenter();
		mDialogExit.setMessageLeftTopDp(400, 230);
		mDialogExit.goIn();
	}

	public void hideMenuRewardedVideo() {
		if (mDialogExit != null)
			mDialogExit.goOut();
	}
	

	public void showMenuAbout() {
		PackageInfo info = ResourcesHelper.getPackageInfo(mEngine.getActivity());
		// The version line joins the version label, versionName and versionCode, with a hyphen
		// between the last two.
		String version = ResourcesHelper.getStringFromRes(R.string.version) + " " + info.versionName + "-" + info.versionCode ;
		String title = ResourcesHelper.getStringFromRes(R.string.about_title);
		
		String[] message = { version,
				ResourcesHelper.getStringFromRes(R.string.about_0),
				"  " +ResourcesHelper.getStringFromRes(R.string.about_1),
				"  " +ResourcesHelper.getStringFromRes(R.string.about_contact),
				"  ",
				ResourcesHelper.getStringFromRes(R.string.about_thanks0),
				" " +ResourcesHelper.getStringFromRes(R.string.about_thanks1),
				" " +ResourcesHelper.getStringFromRes(R.string.about_thanks2) };
		

				 DialogBoxelBot.OnDialogBoxelBot mListener = new DialogBoxelBot.OnDialogBoxelBot() {

					@Override
					public void onClick(int id) {
						SoundResources.playSound(SoundResources.BUTTON_CLICK);
						// The about dialog has one button, so only id 0 closes it. Showing the
						// main menu first lets it slide in while the dialog slides out.
						if (id == 0) {
							showMainMenu();
							hideMenuAbout();
						}

					}

					@Override
					public void onInDialog(MenuButtonAnimation menuButtonAnimation) {

					}

					@Override
					public void onOutDialog(MenuButtonAnimation menuButtonAnimation) {
						// Clearing the field here lets the main menu open the about dialog again,
						// since its click handler requires mDialogAbout to be null.
						mDialogAbout.recycle();
						mDialogAbout = null;
					}
				};

				mDialogAbout = new DialogBoxelBot(1, mListener);
				mDialogAbout.setUpTitle(title);
				mDialogAbout.setUpMessage(message);
				// The message uses a console font at size 25 in the dialog's message color instead
				// of the default paint.
				mDialogAbout.getMessage().setPaint(TileText.factoryPaint("fonts/console.ttf", 25));
				mDialogAbout.getMessage().getPaint().setColor(DialogBoxelBot.MESSAGE_COLOR_BOXELBOT);
				mDialogAbout.goIn();
			}

			/**
			 * Esconde el menu de About
			 */
			public void hideMenuAbout() {

				if (mDialogAbout != null)
					mDialogAbout.goOut();

			}

		
	
	public void onTouch(MotionEvent event) {
	}

	/**
	 * Oculta el dialogo para update
	 */
	public void hideMenuUpdate() {
		// Closes whatever dialog is stored in mDialogExit, the field shared with the exit, rating
		// and video dialogs.
		if (mDialogExit != null)
			mDialogExit.goOut();
	}

	public void showMenuUpdate1(Command cmd) {
	}

	/*********************************************************************************************
	 * Creacion de menu
	 *********************************************************************************************/
	/**
	 * Muestra la ventana de Score para verificar el score conseguido en el
	 * nivel
	 * 
	 * @param score
	 */
	private void showMenuScore(int score) {

		// The dialog receives the db manager's current world and level with the given score and
		// the win flag. Its callbacks lead back to the main menu, a replay, the next level or the
		// end-of-game info dialogs.
		mMenuScore = new DialogBoxelBotScore(getCurrentWorld(), getCurrentLevel(), score, mWinner,
					new DialogBoxelBotScore.OnDialogBoxelBotScore() {

					@Override
					public void onOutMenu() {
						// Every exit path of the dialog calls this first: it recycles the dialog,
						// clears the field and stops the music.
						mMenuScore.recycle();
						mMenuScore = null;
						

						SoundResources.stopTrack();
					}

					@Override
					public void onInMenu() {
						

					}

					@Override
					public void onClickMenu() {
						// salir a menu
						onOutMenu();
						// Rebuilding the main menu also frees the score dialog's static resources.
						launchMainMenuScene();

					}

					@Override
					public void onClickAgain() {
						// recycle menu
						onOutMenu();
						// cargar de nuevo el level
						mEngine.getActivity().runOnUiThread(new Runnable() {
							// The replay is posted to the UI thread, after the rest of this
							// callback has finished.
							public void run() {
								// llama al replay metodo
								replay();
							}
						});
					

					}

					@Override
					public void onClickNext() {
						onOutMenu();
						boolean rateUser = SharedPreferencesHelper.isRated(mEngine.getActivity());
						// The game ends here instead of advancing when the current level is 6 and
						// the user has already rated; otherwise the db manager moves to the next
						// level.
						boolean endGame = (getCurrentLevel() == 6 && rateUser);
						if (!endGame) {
							// cargamos el siguiente nivel
							mEngine.getdbManager().setNextLevel();
							// setNextLevel changes the db manager's current position, and the
							// getters read the new world and level back for launchLevel.
							launchLevel(getCurrentWorld(), getCurrentLevel());

						} else
							launchMainMenuScene();
					

					}

					@Override
					public void onClickNextEndGame() {
						// The score dialog slides out, and the builder info dialog is chosen by
						// the same rate threshold of 50 that onGameWon uses to unlock the builder.
						mMenuScore.goOut();
						float rate = getCurrentRate();

						if (rate > 50)
							showInfoBuilderUnlocked();
						else
							showInfoBuilderLocked();
					}

				}
		);
		mMenuScore.goIn();

	}
	
	private float getCurrentRate(){
		// The total score is turned into a percentage of 81. For example, a total of 60 gives 6000
		// / 81 ≈ 74.1.
		float rate = mEngine.getdbManager().getTotalScore() * 100;
		rate = rate / 81.0F;
		return rate;
	}


	private void showInfoBuilderUnlocked(){
		
	
		String bxBot = " " + ResourcesHelper.getStringFromRes(R.string.label_powerboxel);
		String rate = ResourcesHelper.getStringFromRes(R.string.label_rate) + ": ";
		String tittle = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder0);
		String msg0 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder1);
		String msg1 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder2);
		String msg2 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder3);
		String msg3 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder4);
		String msg4 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder5);
		String msg5 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder6);
		
		String rate0 = rate + ResourcesHelper.getStringFromRes(R.string.score_rate0_lowbattery) + " :(";
		String rate1 = rate + ResourcesHelper.getStringFromRes(R.string.score_rate1_regular) + " :|";
		String rate2 = rate + ResourcesHelper.getStringFromRes(R.string.score_rate2_good) + " :)";
		String rate3 = rate + ResourcesHelper.getStringFromRes(R.string.score_rate3_exelent) + " :p";
		
		// Score especial
		float sc = getCurrentRate();
		// The rate text is chosen by threshold: below 55, below 70, below 100, otherwise the top
		// label. For example, 60 falls in the second band and 81 out of 81 gives exactly 100, the
		// top one.
		if (sc < 55)
			rate = rate0;
		else if (sc < 70)
			rate = rate1;
		else if (sc < 100)
			rate =rate2;
		else
			rate = rate3;
		
		// Cargamos String
		String[] message = {
		tittle + " " + mEngine.getdbManager().getTotalScore() + "/81" + bxBot,
		rate,
		msg0,
		msg1,
		msg2,
		msg3,
		msg4,
		msg5
		};
		
		// Button ids follow the image arrays below: 0 returns to the main menu, 1 opens the
		// builder with a forced map reload, and 2 opens the store rating without closing the
		// dialog.
		DialogBoxelBotInfo.OnDialogBoxelBotInfo mListener = new DialogBoxelBotInfo.OnDialogBoxelBotInfo() {
			
			@Override
			public void onOutMenu(MenuDialog button) {
				
				button.recycle();
			}
			
			@Override
			public void onInMenu(MenuDialog menuButtonAnimation) {
				
			}
			
			@Override
			public void onClick(MenuDialog menuDialog, int id) {
				
				if ( id == 0 ) {
					onOutMenu(menuDialog);
					launchMainMenuScene();
				} 
				else if (id == 1) {
					onOutMenu(menuDialog);
					// Forcing the load makes launchBuilder open the saved builder file instead of
					// resetting the level that was just played.
					mForceLoadLevel = true;
					launchBuilder();
				} else if (id == 2) {
					GooglePlayHelper.rate(mEngine.getActivity());
				}
				
			}
			
			@Override
			public MenuResources getMenuResources() {
				return new MenuResources() {

					@Override
					public void decodeResource() {
						
						Integer bResumeOn = R.drawable.button_score_menu1;
						Integer bAgainOn = R.drawable.button_score_builder1;
						Integer bNextOn = R.drawable.button_score_rate1;
						
						Integer bResume = R.drawable.button_score_menu0;
						Integer bAgain = R.drawable.button_score_builder0;
						Integer bNext = R.drawable.button_score_rate0;
						
						decodeResourceBackground(R.drawable.background_dialog);
						// The order of the pressed and unpressed arrays sets the ids handled in
						// onClick: menu, builder, rate.
						decodeResourceButton(new Integer [] { bResumeOn, bAgainOn, bNextOn }, new Integer [] { bResume, bAgain, bNext });
					}
				};
			}
		};
		
		DialogBoxelBotInfo dialog = new DialogBoxelBotInfo(mListener);
		dialog.setTitle(">@BoXelBot:");
		dialog.setMessage(message);
		dialog.goIn();
	}
	
	private void showInfoBuilderLocked(){
		
	
		String bxBot = " " + ResourcesHelper.getStringFromRes(R.string.label_powerboxel);
		String msg1 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder1);
		String msg2 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder2);
		String msg3 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder3);
		String msg4 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder4);
		String msg5 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder5);
		String msg6 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder6);
		String msg7 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder7);
	
		
		
		// Cargamos String
		String[] message = {
		msg1,
		msg2 + " " + mEngine.getdbManager().getTotalScore() + "/81" + bxBot,
		msg3,
		msg4 + " " + MIN_SCORE_UNBLOCK_BUILDER + "/81" + bxBot,
		msg5,
		msg6,
		msg7
		};
		
		// The message shows the current total and the MIN_SCORE_UNBLOCK_BUILDER target, both out
		// of 81. Its single button returns to the main menu.
		DialogBoxelBotInfo.OnDialogBoxelBotInfo mListener = new DialogBoxelBotInfo.OnDialogBoxelBotInfo() {
			
			@Override
			public void onOutMenu(MenuDialog button) {
				
				button.recycle();
			}
			
			@Override
			public void onInMenu(MenuDialog menuButtonAnimation) {
				
			}
			
			@Override
			public void onClick(MenuDialog menuDialog, int id) {
				
				if ( id == 0 ) {
					onOutMenu(menuDialog);
					launchMainMenuScene();
				} 
				
			}
			
			@Override
			public MenuResources getMenuResources() {
				return new MenuResources() {

					@Override
					public void decodeResource() {
						
						Integer bResumeOn = R.drawable.button_score_menu1;
						
						Integer bResume = R.drawable.button_score_menu0;
						
						decodeResourceBackground(R.drawable.background_dialog);
						// Only the menu button is decoded, so id 0 is the only click this dialog
						// can produce.
						decodeResourceButton(new Integer [] { bResumeOn }, new Integer [] { bResume });
					}
				};
			}
		};
		
		DialogBoxelBotInfo dialog = new DialogBoxelBotInfo(mListener);
		dialog.setTitle(">@BoXelBot:");
		dialog.setMessage(message);
		dialog.goIn();
	}

	/**
	 * Crea el menu del Player: boton de menu principal, pausa y, en debug,
	 * grabacion.
	 * 
	 * @return
	 */
	private MenuButton factoryMenuPlay() {
		// Play Menu interface
		final boolean rec = isDebug;
		// rec captures isDebug when the menu is built, so a debug build gets a third record
		// button. The images, the shape count and the click indices all depend on it.
		class MenuPlayInterface implements MenuInterface {

			@Override
			public MenuResources setUpResources() {

				// Retorna los recursos
				return new MenuResources() {

					@Override
					public void decodeResource() {

						// Graficos Menu
						Integer bMain0 = R.drawable.play_main_button0;
						Integer bMain1 = R.drawable.play_main_button1;
						Integer bPause0 = R.drawable.play_pause_button0;
						Integer bPlay1 = R.drawable.play_play_button1;
						Integer bRec0 = R.drawable.play_rec_button0;
						Integer bRec1 = R.drawable.play_rec_button1;

						Integer[] iPress;
						Integer[] iUnpress;

						if (rec) {
							// Button order sets the click indices: 0 main menu, 1 pause or play, 2
							// record.
							iPress = new Integer[] { bMain1, bPlay1, bRec1 };
							iUnpress = new Integer[] { bMain0, bPause0, bRec0 };
						} else {
							iPress = new Integer[] { bMain1, bPlay1 };
							iUnpress = new Integer[] { bMain0, bPause0 };
						}
						// Imagenes
						decodeResourceBackground(R.drawable.play_menu_background);
						decodeResourceButton(iPress, iUnpress);
					}
				};
			}

			@Override
			public void setUpShape(MenuBase button) {

				// Posicionamiento de buttons, 15dp de interspaciado
				button.setXleftYtop(Screen.dp2gp(5), Screen.dp2gp(5));
				button.setOffset(Screen.dp2gp(5), Screen.dp2gp(0));
				// The first argument to setShape matches the number of buttons decoded: 3 with the
				// record button, 2 without.
				if (rec)
					button.setShape(3, 1, Screen.dp2gp(15), Screen.dp2gp(0));
				else
					button.setShape(2, 1, Screen.dp2gp(15), Screen.dp2gp(0));
			}

			@Override
			public void onClick(MenuBase button, int i) {

				// cast
				MenuPlay mDialogPlay = (MenuPlay) button;
				SoundResources.playSound(SoundResources.BUTTON_CLICK);

				if (i == 0) {
					launchMainMenuScene();
				} else if (i == 1 && !mDialogPlay.isPauseGame()) {
					// The button keeps its own pause state. A press while running pauses the game
					// and shows the play images, and the next press resumes it with the pause
					// images.
					mDialogPlay.setPauseGame( R.drawable.play_play_button0 ,  R.drawable.play_play_button1);

				} else if (i == 1 && mDialogPlay.isPauseGame()) {
					mDialogPlay.setRunGame( R.drawable.play_pause_button1 ,  R.drawable.play_pause_button0);
					
				} else if (i == 2 && !mDialogPlay.isRec()) {
					// Recording starts for FRAMES_RECORDER frames, and a second press stops it;
					// each state swaps the record images.
					mDialogPlay.startRec(FRAMES_RECORDER, R.drawable.play_rec_button0, R.drawable.play_rec_button1);
				} else if (i == 2 && mDialogPlay.isRec()) {
					mDialogPlay.stopRec(R.drawable.play_rec_button1, R.drawable.play_rec_button0);
				}

			}

			@Override
			public void onLongPress(MenuBase button, int i) {

			}

			@Override
			public void onClickOut(MenuBase button) {

			}

		}

		return new MenuPlay(new MenuPlayInterface());
	}


	/**
	 * Crea el menu para el Test
	 */
	private MenuButton factoryMenuTest() {

		class MenuPlayInterface implements MenuInterface {

			@Override
			public MenuResources setUpResources() {

				// Retorna los recursos
				return new MenuResources() {

					@Override
					public void decodeResource() {

						Integer play0 = R.drawable.test_builder_button0;
						Integer play1 = R.drawable.test_builder_button1;

						// One button built from the two test images with no pressed-state extra;
						// any click on it returns to the builder.
						decodeResourceButton(1, play0, play1, null);
					}
				};
			}

			@Override
			public void setUpShape(MenuBase button) {

				// Posicionamiento de buttons
				button.setXleftYtop(Screen.dp2gp(5), Screen.dp2gp(5));
				button.setOffset(0, 0);
				button.setShape(1, 1, 0, 0);
			}

			@Override
			public void onClick(MenuBase button, int i) {

				SoundResources.playSound(SoundResources.BUTTON_CLICK);
				// launchBuilder calls freeTest, which recycles this menu, and it reuses the tested
				// map because no reload is forced.
				launchBuilder();

			}

			@Override
			public void onLongPress(MenuBase button, int i) {

			}

			@Override
			public void onClickOut(MenuBase button) {

			}

		}
		MenuPlayInterface mListener = new MenuPlayInterface();
		return new MenuButton(mListener);

	}

	/*********************************************************************************************
	 * Vistas trackeadas "dialog"
	 *********************************************************************************************/

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		MenuFile.onCreateDialog(mEngine, id);
		return dialog;

	}

	/*********************************************************************************************
	 * Tabla de levelId
	 *********************************************************************************************/
	private int getLevelId(int world, int level) {

		// Rows are worlds and columns are levels, both zero-based, as raw resource ids; an index
		// outside 0..2 or 0..8 throws ArrayIndexOutOfBoundsException.
		int[][] levels = {
				{ R.raw.w1level0, R.raw.w1level1, R.raw.w1level2, R.raw.w1level3, R.raw.w1level4,
						R.raw.w1level5, R.raw.w1level6, R.raw.w1level7, R.raw.w1level8 },
				{ R.raw.w2level0, R.raw.w2level1, R.raw.w2level2, R.raw.w2level3, R.raw.w2level4,
						R.raw.w2level5, R.raw.w2level6, R.raw.w2level7, R.raw.w2level8 },
				{ R.raw.w3level0, R.raw.w3level1, R.raw.w3level2, R.raw.w3level3, R.raw.w3level4,
						R.raw.w3level5, R.raw.w3level6, R.raw.w3level7, R.raw.w3level8 } };
		// For example, world 1 and level 3 give R.raw.w2level3, since the resource names are
		// one-based for the world.
		return levels[world][level];

	}

	/*********************************************************************************************
	 * Set's & Get's
	 *********************************************************************************************/
		
	public String getFileBuilder(){
		return mFileBuilder;
	}
	
	public void setFileBuilder(String name){
		mFileBuilder = name;
	}
	
	public MenuPower getMenuPower() {
		return mMenuPower;
	}

	public void setMenuPower(MenuPower menuPower) {
		this.mMenuPower = menuPower;
	}

	/**
	 * The current world and level are not stored in this class; these helpers read and write the
	 * db manager's copy.
	 */
	private int getCurrentLevel() {
		return mEngine.getdbManager().getCurrentLevel();
	}

	private void setCurrentLevel(int level) {
		mEngine.getdbManager().setCurrentLevel(level);
	}

	private int getCurrentWorld() {
		return mEngine.getdbManager().getCurrentWorld();
	}

	private void setCurrentWorld(int world) {
		mEngine.getdbManager().setCurrentWorld(world);
	}

	public boolean isMain() {
		return mMain;
	}

	public boolean isPlayer() {
		return mPlay;
	}

	public boolean isBuild() {
		return mBuild;
	}

	/**
	 * Setting a flag to true clears the other two; setting it to false clears only that flag.
	 */
	private void addFlatMain(boolean main) {
		mMain = main;
		if (mMain == true) {
			mPlay = false;
			mBuild = false;
		}
	}

	private void addFlatPlay(boolean play) {
		mPlay = play;
		if (mPlay == true) {
			mMain = false;
			mBuild = false;
		}
	}

	private void addFlatBuild(boolean build) {
		mBuild = build;
		if (mBuild == true) {
			mMain = false;
			mPlay = false;
		}
	}


	/**
	 * Detiene el tema si es necesario
	 */
	public void onStop() {
		// destruye el tema del Main menu
		SoundResources.stopTrack();
		mTestHelper.setLogInfo("Detiene el tema si es necesario");
		// The builder file name and the music setting are persisted whenever the activity stops,
		// together with stopping the track.
		SharedPreferencesHelper.setLastBuildFile(getFileBuilder());
		SharedPreferencesHelper.setTracksOff(mEngine.getActivity(), mTrackOff);
				
	}

	/**
	 * vuelve a cargar el tema del Main Menu si es necesario
	 */
	public void onRestart() {
		// The music resumes only when the main menu scene is active. After a return from the
		// store, the rating dialog is closed through the shared field and the menu slides back in.
		if (isMain()) {
			mTestHelper.setLogInfo("Cotinua con el tema del main menu");
			playTrackMainMenu();
			if (mIsRating){
				hideMenuExit();
				showMainMenu();
				mIsRating = false;
			}
		}
	}
	


	/**
	 * Reproduce el tema si no esta apagado
	 */
	public void playTrackMainMenu() {
		// Plays the main track only when music has not been turned off from the menu.
		if (!mTrackOff)
			SoundResources.playTrack(R.raw.track_main);
		
	}

	private void startRewardedVideo(){
	}

}
