/*
 * Drives the game's screen flow on top of an Engine: the main menu with its world scroll, level
 * play, replay, the score dialog, the level builder and the builder test run. Each launch method
 * follows much the same order. It starts a focus-circle transition, recycles the engine's menus
 * and frees the previous screen's menus. It then loads or resets a map through the object manager,
 * switches the manager's mode, builds the new menus, asks for garbage collection and ends the
 * transition. Three flags record the current screen, and the addFlat methods keep them mutually
 * exclusive. Progress (current world and level, scores, locks) is read from and written to the
 * engine's db manager, while shared preferences keep the last world, the builder file name and the
 * music setting.
 */
package com.sollefen.engine;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.MotionEvent;

import com.sollefen.datamanager.World;
import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.TileText;
import com.sollefen.engine.core.transitions.TransitionFocusCircle;
import com.sollefen.engine.helper.AnalyticsHelper;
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

/**
 * Holds the per-screen menu references and flags between launches; menu callbacks call back into
 * its launch methods, so a click on one screen's menu starts the next screen.
 */
public class MainLauncher
{
	public static final String TAG = "MainActivity";
	/**
	 * Copied from Engine.isDebug when the class is initialised; it also decides whether the play
	 * menu gets its record button.
	 */
	public static boolean isDebug = Engine.isDebug;
	/**
	 * Together with isDebug, makes launchLevel load the TEST_FILE map instead of the level the
	 * player picked.
	 */
	private static boolean hasMapDebug = MainActivity.hasMapDebug; 
	/**
	 * Shown in the builder-locked dialog against the 81-point maximum; 41 is the smallest total
	 * whose rate passes the > 50 check (4100 / 81 ≈ 50.6), while 40 gives 49.4.
	 */
	public final static int MIN_SCORE_UNBLOCK_BUILDER = 41;
	/**
	 * Zero-based world and level indices of the final level, i.e. the ninth entry of the third row
	 * in getLevelId's table; winning it runs the builder unlock check in onGameWon.
	 */
	public final static int GAME_END_WORLD = 2;
	public final static int GAME_END_LEVEL = 8;
	public final static int MAX_LEVEL = 9;
	public final static int MAX_WORLD = 3;
	/**
	 * Number of frames passed to MenuPlay.startRec when the record button starts a recording.
	 */
	private final static int FRAMES_RECORDER = 100;
	/**
	 * Map name loaded from the "BoxelBotMaps" set when debug map mode is on.
	 */
	private final static String TEST_FILE = "testcam";
	private MenuPower mMenuPower;
	private Engine mEngine;
	/**
	 * Set by the builder-unlocked dialog so the next launchBuilder reloads the builder map from
	 * file even if a map is already loaded; launchBuilder clears it once used.
	 */
	private boolean mForceLoadLevel;
	/**
	 * Result of the last finished level, written by onGameWon or onGameOver and read when the
	 * score dialog is built.
	 */
	private boolean mWinner = false;
	/**
	 * Screen flags read by isMain, isPlayer and isBuild; set only through the addFlat methods so
	 * that at most one is true.
	 */
	private boolean mMain = false;
	private boolean mPlay = false;
	private boolean mBuild = false;
	private MenuButton mMenuPlay; 
	private DialogBoxelBotScore mMenuScore;
	public MenuButtonAnimation mMenuMain;
	public DialogBoxelBot mDialogAbout, mDialogExit;
	private MenuBuilder menuBuilder;
	public MenuScroll mMenuScroll;
	/**
	 * Score handed to the score dialog; zeroed by onGameOver.
	 */
	private int mScore;
	/**
	 * True when the main-menu music is muted; loaded from preferences in factoryMenuMain and saved
	 * back in freeMainMenu and onStop.
	 */
	private boolean mTrackOff;
	private MenuButton mMenuTest;
	private TestHelper mTestHelper;
	/**
	 * Set when the player leaves to the store from the rating dialog; onRestart uses it to close
	 * that dialog and bring the main menu back.
	 */
	protected boolean mIsRating;
	private SpriteObject mDisplay;
	
	/**
	 * Builder map file name, restored from preferences here, saved in onStop, and replaced by
	 * "leveltem" when launchBuilder cannot load the named file.
	 */
	private String mFileBuilder;
	
	/**
	 * Only resets flags, sets up the debug logger and restores the builder file name; no menu or
	 * map is built until launchMainMenu is called.
	 */
	public MainLauncher(Engine eng)
	{
		mMain = false;
		mPlay = false;
		mBuild = false;
		mTrackOff = false;
		mTestHelper = new TestHelper(this, TAG);
		mTestHelper.setDebug(isDebug);
		this.mEngine = eng;
		this.mFileBuilder = SharedPreferencesHelper.getLastBuildFile();
	}
	
	public Engine getEngine()
	{
		return this.mEngine;
	}

	/**
	 * Touch events reach this method but cause no action here.
	 */
	public void onTouch( MotionEvent event )
	{
		
	}
	/**
	 * Lanza el main menu, en otro hilo si la carga
	 * asincrona esta activa
	 */
	public void launchMainMenu()
	{
		// The background-thread path is taken only when the engine asks for async loading and the
		// API level is at least Honeycomb; otherwise the menu is built on the calling thread and
		// any throwable is logged, sent to the tester and reported as a launching error instead of
		// propagating.
		if ((mEngine.isAsyncLoading()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB))
			asyncsLaunchMainMenu();
		else
		{
			try {
				this.syncsLaunchMainMenu();
			} catch (Throwable e) {
				mTestHelper.setLogException("Exception syncsLaunchMainMenu:", e);
				Error er = new Error(e);
				mEngine.getTester().notifyOnCatchError(e, "No se pudo lanzar launchMainMenu()");
				mEngine.reportError(er, Engine.LABEL_ERROR_LAUNCHING);
			}
		}
	}

	/**
	 * Starts syncsLaunchMainMenu on a new plain thread and returns at once, so callers cannot wait
	 * for the menu to be ready; anything that escapes is reported the same way as on the
	 * synchronous path.
	 */
	public void asyncsLaunchMainMenu()
	{
		mTestHelper.setLogDebug("lanzando asyncs MainMenu launchMainMenu()...");
		new Thread( new Runnable()
		{
			@Override
			public void run ()
			{
				try
				{
					syncsLaunchMainMenu();
				} catch (Throwable e)
				{
					mTestHelper.setLogException("Exception asyncsLaunchMainMenu:", e);
					Error er = new Error(e);
					mEngine.getTester().notifyOnCatchError(e, "No se pudo lanzar asyncsLaunchMainMenu");
					mEngine.reportError(er, Engine.LABEL_ERROR_LAUNCHING);
				}
				
			}
		}).start();
	}
	
	/**
	 * Builds the main menu with up to two attempts: a failure on the first attempt is logged as a
	 * warning, garbage collection is requested and the whole sequence runs again; a failure on the
	 * second is logged, sent to the tester and reported through the engine.
	 */
	public void syncsLaunchMainMenu()
	{
		mEngine.getTester().notifyOnIniLaunch();
		for (int i = 0; i< 2; i++)
		{
			try {
				mEngine.getTester().notifyOnTryLaunch( i+1 );
				mTestHelper.setLogDebug("lanzando asyncs MainMenu launchMainMenu()...");
				// The main flag stays false while menus are half built, so isMain only turns true
				// at the end of a successful attempt.
				this.addFlatMain(false);
				mEngine.getTransitionsManager().in( new TransitionFocusCircle() );
				// Drops the play, builder and score menus and the score dialog's static resources
				// left from a level or the builder, so their memory is freed before the main menu
				// is decoded.
				mEngine.recycleMenus();
				mMenuPlay = null;
				menuBuilder = null;
				mMenuScore = null;
				DialogBoxelBotScore.freeResources();
				mEngine.getObjectManager().setModeLauncher();
				mEngine.getObjectManager().recycleLevel();
				// Passing false only draws the menu background theme; no map is loaded.
				loadLevelFromFile(false);
				// Both menus must exist before showMainMenu, which calls goIn on each without null
				// checks.
				mMenuScroll = factoryMenuScroll();
				mMenuMain = factoryMenuMain();
				showMainMenu();
				playTrackMainMenu();
				ResourcesHelper.callGC();
				mEngine.getTransitionsManager().out();
				this.addFlatMain(true);
				mTestHelper.setLogDebug("MainMenu lanzado con exito");
				mEngine.getTester().notifyOnEndLauch();
				AnalyticsHelper.sendScreenView(mEngine.getActivity(), "MainMenu");
				
				// Leaves the retry loop after the first full success.
				break;
			} catch (Throwable e) 
			{
				// Only the first of the two attempts takes this retry branch; the second falls to
				// the error report.
				if (i + 1 < 2)
				{
					mTestHelper.setLogWarnning(e.getMessage());
					mTestHelper.setLogWarnning("Intentando lanzar MainMenu, intento: " + (i + 1));
					ResourcesHelper.callGC();
				}
				else
				{
					mTestHelper.setLogException("No se pudo lanzar el main menu: ", e);
					mEngine.getTester().notifyOnCatchError(e, "No se pudo lanzar syncsLaunchMainMenu");
					mEngine.reportError(e, Engine.LABEL_ERROR_LAUNCHING);
				}
				
			}
		}
	}
	
	/**
	 * Releases the main menu; the music flag and the focused world are written to preferences
	 * first, because the focused item can only be read from the scroll before it is recycled. The
	 * null checks let it run when the menus were already dropped, and the display sprite is
	 * stopped and released too.
	 */
	public final void freeMainMenu()
	{
		this.addFlatMain(false);
		SharedPreferencesHelper.setTracksOff( mEngine.getActivity(), this.mTrackOff);
		SoundResources.stopTrack();
		if (mMenuScroll != null)
		{
			int v = mMenuScroll.getItemFocused();
			SharedPreferencesHelper.setKeyLastWorld( mEngine.getActivity(), v);
			mMenuScroll.recycle();
		}
			
		if (mMenuMain != null)
			mMenuMain.recycle();
		
		mMenuScroll = null;
		mMenuMain = null;
		if (mDisplay != null)
		{
			mDisplay.updateStop();
			mDisplay = null;
		}
	}
	
	/**
	 * With false, only the "theme_menu" background is created; with true, the "main" map from
	 * "BoxelBotMaps" is tried and the same background is the fallback when that load fails.
	 */
	private void loadLevelFromFile(boolean file)
	{
		if ( !file )
			BackGround.backGroundFactory( "theme_menu" );
		else
		{
			boolean isLevel = mEngine.getObjectManager().loadLevel("BoxelBotMaps", "main");
			if (!isLevel)
				BackGround.backGroundFactory( "theme_menu" );
		}
	}
	
	/**
	 * oculta el main menu y el scroll de mundos
	 */
	public void hideMenuMain()
	{
		// Both menus must have been built by syncsLaunchMainMenu; they are null after freeMainMenu
		// or logiclauchScore.
		this.mMenuScroll.goOut();
		this.mMenuMain.goOut();
	}
	
	public void showMainMenu()
	{
		this.mMenuMain.goIn();
		this.mMenuScroll.goIn();
		
	}
	
	/**
	 * Starts play of one level; world and level are zero-based indices into getLevelId's table.
	 * The transition covers recycling the main menu, loading the map and building the power and
	 * play menus, and the play flag is set just before the transition ends.
	 */
	public void launchLevel(int world, int level )
	{
		mTestHelper.setLogDebug("launching level, engine.pause()");
		mEngine.getTransitionsManager().in( new TransitionFocusCircle() );
		mEngine.recycleMenus();
		this.freeMainMenu();
		mMenuScore = null;
		
		// The score dialog's static resources are loaded on entering a level so the dialog can be
		// shown when it ends; syncsLaunchMainMenu frees them again.
		if (!DialogBoxelBotScore.hasResources())
			DialogBoxelBotScore.loadResources();
		
		int levelId = this.getLevelId(world, level);

		// In debug map mode the chosen level is ignored and the test map is loaded, with a toast
		// only when that load succeeds.
		if (MainLauncher.isDebug && MainLauncher.hasMapDebug)
		{
			boolean isLevel = mEngine.getObjectManager().loadLevel("BoxelBotMaps", MainLauncher.TEST_FILE);
			if (isLevel)
				ResourcesHelper.MyToastShort("Test activado, map-test: " + MainLauncher.TEST_FILE);
		} else
		{
			mEngine.getObjectManager().loadLevel( levelId );
		}
		
		// Play mode is set after the map is loaded, then a fresh power menu and play menu are
		// built for this run.
		mEngine.getObjectManager().setModePlay();
		this.setMenuPower( new MenuPower( ) );
		mMenuPlay = this.factoryMenuPlay();
		ResourcesHelper.callGC();
		this.addFlatPlay(true);
		mTestHelper.setLogDebug("launched level, engine.run()");
		mEngine.getTransitionsManager().out();
		
		// Analytics receive the zero-based world and level as passed in.
		AnalyticsHelper.sendLevelView(mEngine.getActivity(), world, level);
	}
	
	/**
	 * Restarts the current level without a transition: the engine is paused instead, the loaded
	 * map is reset rather than reloaded, and new power and play menus are built before the engine
	 * runs again. Current world and level are unchanged, so analytics read them back from the db
	 * manager.
	 */
	public void replay()
	{
		mTestHelper.setLogDebug("replay() lauched");
		mEngine.pause();
		mEngine.recycleMenus();
		mMenuScore = null;
		mEngine.getObjectManager().resetLevel();
		mEngine.getObjectManager().setModeRePlay();
		this.setMenuPower( new MenuPower( ) );
		mMenuPlay = this.factoryMenuPlay();
		mTestHelper.setLogDebug("replay() lauched");
		mEngine.run();
		this.addFlatPlay(true);
		int level = this.getCurrentLevel();
		int world = this.getCurrentWorld();
		AnalyticsHelper.onPlayerGame(mEngine.getActivity(), "level_replay", world, level);
	}
	/**
	 * cuando se ha ganado el juego, guarda la puntuacion,
	 * desbloquea el siguiente nivel y el builder si toca
	 */
	public void onGameWon( int score )
	{
		// Level is read before any db update so the analytics event names the level just won.
		int level = this.getCurrentLevel();
		this.mWinner = true;
		this.mScore = score;
		// The next level is unlocked first; the stored score is then read from the cached current
		// level.
		mEngine.getdbManager().unlockNextLevel();
		int lasScore = mEngine.getdbManager().getCurrentLevelFromCache().getScore();
		
		// Only a better result is stored: with a stored 2, a new 3 is written, while an equal or
		// lower score leaves the record as it was.
		if ( score > lasScore )
			mEngine.getdbManager().updateLevel(getCurrentWorld(), getCurrentLevel(), score, 0);
		
		// The builder can only unlock here, after winning the final level, and only with a total
		// rate above 50, e.g. a total of 42 gives 4200 / 81 ≈ 51.9.
		if (this.getCurrentWorld() == GAME_END_WORLD && this.getCurrentLevel() == GAME_END_LEVEL)
		{
			float rate = getCurrentRate();
			if (rate > 50f)
				SharedPreferencesHelper.unlockBuilder( this.mEngine.getActivity() );
		}
		
		int world = this.getCurrentWorld();
		AnalyticsHelper.onPlayerGame( mEngine.getActivity(),"level_won", world, level);
	}
	/**
	 * cuando se ha perdido el juego, reinicia la puntuacion
	 */
	public void onGameOver()
	{
		int level = this.getCurrentLevel();
		int world = this.getCurrentWorld();
		
		// Sets the values the score dialog will show for a lost level: not a winner and a score of
		// 0.
		this.mWinner = false;
		this.mScore = 0;
		AnalyticsHelper.onPlayerGame(mEngine.getActivity(), "level_over", world, level);
	}
	
	public void launchScore( boolean winner, int sc )
	{
		// Posts the dialog setup to the activity's UI thread. The dialog shows mScore and mWinner
		// as left by onGameWon or onGameOver, so one of those must run first.
		mEngine.getActivity().runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				logiclauchScore();
			}
		});
	}
	
	private void logiclauchScore()
	{
		mTestHelper.setLogDebug("lauching Score Dialog...");
		// The engine is paused while menus are swapped and the mode changes, and it runs again
		// only after the score dialog exists.
		mEngine.pause();
		mEngine.recycleMenus();
		// recycleMenus has released the engine's menus, so these references are cleared to avoid
		// touching them later.
		mMenuMain = null;
		mMenuScroll = null;
		mMenuPlay = null;
		mEngine.getObjectManager().setModeScore();
		showMenuScore( mScore );
		mTestHelper.setLogDebug("lauching Score Dialog... ResourcesHelper.callGC();");
		mEngine.run();
		mTestHelper.setLogDebug("lauched Score Dialog...");
	}
	
	/**
	 * Opens the level builder. A map is loaded from file when none is loaded yet or a reload was
	 * forced; otherwise the current map, such as one just run in test mode, is reset and kept.
	 */
	public void launchBuilder()
	{
		mTestHelper.setLogDebug("launching builder, engine.pause()");
		mEngine.getTransitionsManager().in( new TransitionFocusCircle() );
		mEngine.recycleMenus();
		this.freeMainMenu();
		// When returning from a test run, the single test button is released here.
		this.freeTest();
		
		if ( (mEngine.getObjectManager().getMapLevel() == null || mForceLoadLevel) )
		{
			mForceLoadLevel = false;
			// The forced flag is cleared before loading, so a failed load does not force the next
			// launch too.
			boolean isLevel = mEngine.getObjectManager().loadLevel("BoxelBotMaps", mFileBuilder );
			if (!isLevel)
			{
				// When the named file cannot be loaded, the bundled template map is used and its
				// name becomes the builder file, which onStop then saves.
				mEngine.getObjectManager().loadLevel( R.raw.leveltem );
				mFileBuilder = "leveltem";
			}
		}
		else
			mEngine.getObjectManager().resetLevel();
		
		menuBuilder = MenuBuilder.factory( this.mEngine );
		mEngine.getObjectManager().setModeBuilder();
		// The builder menu starts at the scroll point of the map that was just loaded or reset.
		menuBuilder.setScrollPoint(mEngine.getObjectManager().getScrollPoint());
		ResourcesHelper.callGC();
		mEngine.getTransitionsManager().out();
		this.addFlatBuild(true);
		AnalyticsHelper.sendScreenView(mEngine.getActivity(), "Builder");
		mTestHelper.setLogDebug("launched builder, engine.run()");
	}
	
	/**
	 * Clears the build flag and releases the builder menu; setting menuBuilder to null lets a
	 * later call do nothing.
	 */
	public final void freeBuilder()
	{
		this.addFlatBuild(false);
		if (menuBuilder != null)
			menuBuilder.recycle();
		menuBuilder = null;
	}
	
	/**
	 * Runs the builder's map as a test; i and j are passed unchanged to setModeTest. The builder
	 * menu is freed and replaced by a single button that leads back to launchBuilder.
	 */
	public void launchTest(int i, int j)
	{
		mEngine.pause();
		mEngine.recycleMenus();
		this.freeBuilder();
		mMenuTest = this.factoryMenuTest();
		mEngine.getObjectManager().setModeTest(i, j);
		mEngine.getObjectManager().resetLevel();
		this.setMenuPower( new MenuPower( ) );
		ResourcesHelper.callGC();
		mEngine.run();
	}
	
	public void freeTest()
	{
		if (mMenuTest != null)
			mMenuTest.recycle();
		
		mMenuTest = null;
	}
	
	//********************************************
	//********************************************
	//**************** menu factories
	//********************************************
	//********************************************
	/**
	 * factoria de menu scroll
	 * @return MenuScroll
	 */
	private MenuScroll factoryMenuScroll()
	{
		//id strings
		String label_world = ResourcesHelper.getStringFromRes(R.string.score_world);
		String coming_soon0 = ResourcesHelper.getStringFromRes(R.string.scroll_coming_soon0);
		String coming_soon1 = ResourcesHelper.getStringFromRes(R.string.scroll_coming_soon1);
		String [] coming_soon = new String[2];
		coming_soon[0] = coming_soon0;
		coming_soon[1] = coming_soon1;
		
		// One page per world plus a final "coming soon" page, e.g. 3 worlds give pages 0-2 for the
		// worlds and page 3 for coming soon.
		int NUMBER_ITEMS = mEngine.getdbManager().infoWorld.length + 1;
		// Last focused world, saved by freeMainMenu, used to restore the scroll position below.
		int wordSeleted = SharedPreferencesHelper.getKeyLastWorld( mEngine.getActivity() );
		//level resources
		final Integer [] unlockIds = new Integer[4];
		unlockIds[0] = R.drawable.level_unlock0;
		unlockIds[1] = R.drawable.level_unlock1;
		unlockIds[2] = R.drawable.level_unlock2;
		unlockIds[3] = R.drawable.level_unlock3;
		
		// Every world must be in the cache before the loop, which reads each world and its score
		// from it.
		mEngine.getdbManager().loadAllWorldToChache(); //loads all world on cache 
		
		// One resource set shared by every world page: nine level buttons, using the lock image,
		// the four unlock images and the pressed image.
		LevelResources resourceswordl0 = new LevelResources()
		{
			@Override
			public void decodeResource()
			{
				this.decodeResourceButton(9, R.drawable.level_lock, unlockIds, R.drawable.level_unlock_press );
				this.decodeResourceBackground(R.drawable.background_menu_world0);
			}
		};
		
		// The coming-soon page gets a single button with the same images and background.
		LevelResources commingsoon = new LevelResources()
		{
			@Override
			public void decodeResource()
			{
				this.decodeResourceButton(1, R.drawable.level_lock, unlockIds, R.drawable.level_unlock_press );
				this.decodeResourceBackground(R.drawable.background_menu_world0);
			}
		};
		MenuWorld [] menu = new MenuWorld [NUMBER_ITEMS];
		//	set de worlds
		int item;
		// The loop stops one short of NUMBER_ITEMS, so afterwards item holds the index of the
		// coming-soon page.
		for (item = 0; item < NUMBER_ITEMS -1; item++)
		{
			menu[item] = new MenuWorld();
			World world = mEngine.getdbManager().getWorldFromCache( item );
			menu[item].setUpWorld( resourceswordl0, world, world.nLevels );
			// Title as the world label, the one-based world number and its score against a fixed
			// 27, e.g. "<label> 1:   12/27"; three worlds of 27 give the 81 used by
			// getCurrentRate.
			StringBuffer title = new StringBuffer( label_world );
			title.append( " " );
			title.append( item + 1 );
			title.append( ":   " );
			title.append( mEngine.getdbManager().getWorldScore( item ) );
			title.append( "/" );
			title.append( 27 );
			menu[item].setUpTitle(  title.toString() );
			
		}
		//world coming soon
		menu[item] = new MenuWorld();
		// The coming-soon page shows no score, only the two message lines.
		menu[item].setUpButton( commingsoon );
		menu[item].setUpTitle(  label_world + " " +  ( item + 1 ) );
		menu[item].setUpMessaje( coming_soon );
		
		// menu on inetraction events
		class MenuScrollWorld extends MenuScroll
		{
			public MenuScrollWorld(MenuBase[] pMenu)
			{
				super(pMenu);
			}

			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuScroll#onClick(com.sollefen.engine.io.menu.MenuBase, int, int)
			 */
			@Override
			public void onClick( MenuBase menu, int item, int button )
			{
				// The superclass call runs first so the selection is updated even when the level
				// is locked.
				super.onClick( menu, item, button ); //update select
				
				// Here item is the world page and button the level index on it; a locked level
				// only plays the error sound.
				if ( !mEngine.getdbManager().isLock( item, button )  )
				{
					SoundResources.playSound( SoundResources.BUTTON_CLICK );
					// The current level and world are stored before launching, because replay, the
					// score dialog and analytics read them back from the db manager later.
					setCurrentLevel( button );
					setCurrentWorld( item );
					launchLevel( item, button );
				}
				else
					SoundResources.playSound( SoundResources.ERROR_ASTERISK );
			}
		}
		MenuScrollWorld menuscroll = new MenuScrollWorld( menu );
		// Anchored half an item width from the left and at half the screen height.
		menuscroll.setXleftYtop( menuscroll.getItemWidth() / 2, Screen.SCREEN_HEIGHT / 2 );
		menuscroll.setItemFocused( wordSeleted );
		return menuscroll;
	}
	/**
	 * MenuButtonAnimation - factoria main menu... 
	 */
	private MenuButtonAnimation factoryMenuMain()
	{
		// Unlock state is read once per build of the main menu; both the button images and the
		// click handler use this captured value.
		boolean builderUnlock = SharedPreferencesHelper.isUnlockBuilder(  mEngine.getActivity() );
		// Loaded here so the track button's images match the saved setting when resources are
		// decoded.
		mTrackOff = SharedPreferencesHelper.isTracksOff(  mEngine.getActivity() );
		class MenuMainInterface implements MenuInterface, MenuButtonAnimation.OnEvent
		{
			/**
			 * Becomes true the first time this menu slides out and stays true, since each
			 * main-menu launch builds a new instance.
			 */
			private boolean mScrollMenuWasOut;
			
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#setUpResources()
			 */
			@Override
			public MenuResources setUpResources()
			{
				MenuResources button = new MenuResources()
				{
					@Override
					public void decodeResource()
					{
						Integer idtrackup, idtrackdown;
						
						// The track button shows the opposite state, i.e. the action a click will
						// take: "on" images while the music is off.
						if (mTrackOff)
						{
							idtrackup = R.drawable.button_main_track_on0;
							idtrackdown = R.drawable.button_main_track_on1;
						} else
						{
							idtrackup = R.drawable.button_main_track_off0;
							idtrackdown = R.drawable.button_main_track_off1;
						}
						
						Integer idbuilderup, idbuilderdown;
						if (!builderUnlock)
						{
							idbuilderup = R.drawable.button_main_lock;
							idbuilderdown = R.drawable.button_main_lock;
							
						} else
						{
							idbuilderup = R.drawable.button_main_builder0;
							idbuilderdown = R.drawable.button_main_builder1;
						}
						
						Integer idrateup = R.drawable.button_main_rate0;
						Integer idratedown = R.drawable.button_main_rate1;
						
						// Button order fixes the click indices: 0 builder, 1 rate, 2 share, 3
						// about, 4 music.
						Integer [] buttonDown = {idbuilderdown, idratedown, R.drawable.button_main_share1,R.drawable.button_main_about1, idtrackdown};
						Integer [] buttonUp = {idbuilderup, idrateup, R.drawable.button_main_share0, R.drawable.button_main_about0, idtrackup };
						this.decodeResourceBackground( R.drawable.background_menu_main0 );
						this.decodeResourceButton( buttonDown, buttonUp);
					}
					
				};
				return button;
			}
			
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#setUpShape(com.sollefen.engine.io.menu.MenuBase)
			 */
			@Override
			public void setUpShape( MenuBase menu )
			{
				// On-screen position is 70 dp in from the right edge; the second position set
				// below is 50 dp past the right edge, so it lies off screen.
				menu.setXleftYtop( Screen.SCREEN_WIDTH - Screen.dp2gp(70), Screen.dp2gp(230) );
				((MenuButtonAnimation)menu).setXileftYitop( Screen.SCREEN_WIDTH + Screen.dp2gp(50), Screen.dp2gp(250));
				((MenuButtonAnimation)menu).setVertical( false );
				menu.setOffset(Screen.dp2gp(0), Screen.dp2gp(10));
				// The shape's counts multiply to five, one cell per button.
				menu.setShape(1,5, Screen.dp2gp(1), Screen.dp2gp(0));
			}

			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#onClick(com.sollefen.engine.io.menu.MenuBase, int)
			 */
			@Override
			public void onClick( MenuBase menu, int item )
			{
				SoundResources.playSound(SoundResources.BUTTON_CLICK);
				// With the builder locked, item 0 matches no branch, so the click only plays its
				// sound.
				if ( item == 0 && builderUnlock )
					launchBuilder();
				else if (item == 1 )
				{
					showMenuRating();
					hideMenuMain();
				}
				else if (item == 2)
				{
					GooglePlayHelper.share(mEngine.getActivity(), 
								ResourcesHelper.getStringFromRes(R.string.share_chooser), 
								ResourcesHelper.getStringFromRes(R.string.share_subject), 
								ResourcesHelper.getStringFromRes(R.string.share_message)
								);
					AnalyticsHelper.onPressed(mEngine.getActivity(), "share");
				}
				else if (item == 3 && mDialogAbout == null)
				{
					showMenuAbout();
					hideMenuMain();
					AnalyticsHelper.onPressed( mEngine.getActivity(), "info");
				}
				else if (item == 4 && mTrackOff )
				{
					menu.getButton(item).setBitmaps(ImageResources.getBitmap(R.drawable.button_main_track_off1), ImageResources.getBitmap(R.drawable.button_main_track_off0));
					mTrackOff = false;
					
					playTrackMainMenu();
					AnalyticsHelper.onPressed(mEngine.getActivity(), "unmute");
				}
				else if (item == 4 && !mTrackOff)
				{
					mTrackOff = true;
					SoundResources.stopTrack();
					menu.getButton(item).setBitmaps(ImageResources.getBitmap(R.drawable.button_main_track_on1), ImageResources.getBitmap(R.drawable.button_main_track_on0));
					AnalyticsHelper.onPressed(mEngine.getActivity(), "mute");
				}
			}

			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#onClickOut(com.sollefen.engine.io.menu.MenuBase)
			 */
			@Override
			public void onClickOut(MenuBase menu)
			{
			}

			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#onLongPress(com.sollefen.engine.io.menu.MenuBase, int)
			 */
			@Override
			public void onLongPress(MenuBase menu, int item)
			{
				
			}

			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuButtonAnimation.OnEvent#onIn(com.sollefen.engine.io.menu.MenuButtonAnimation)
			 */
			@Override
			public void onIn(MenuButtonAnimation menu)
			{
				// Shows and reloads an ad on the UI thread only while the menu has not yet slid
				// out, so later returns to the main menu from a dialog do not show another ad.
				if (!mScrollMenuWasOut)
					mEngine.getActivity().runOnUiThread( new Runnable()
					{
						@Override
						public void run() {

							mEngine.getIAdHelper().shotAndLoad(mEngine.getActivity());
						}
					});
			}

			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuButtonAnimation.OnEvent#onOut(com.sollefen.engine.io.menu.MenuButtonAnimation)
			 */
			@Override
			public void onOut(MenuButtonAnimation menu)
			{
				// Marks that the menu has gone out once, turning off the ad in onIn.
				mScrollMenuWasOut = true;
			}
		}
		
		MenuMainInterface maininterface = new MenuMainInterface();
		MenuButtonAnimation mainmenu = new MenuButtonAnimation( maininterface );
		// The same object serves as both the menu's interface and its event listener.
		mainmenu.setOnEventListener(maininterface);
		return mainmenu;
	}
	
	/**
	 * DialogBoxelBot - muestra dialog exit
	 */
	public void showMenuExit()
	{
		//id strings
		String exittitle = ResourcesHelper.getStringFromRes(R.string.exit_tittle_dialog);
		String exit = ResourcesHelper.getStringFromRes(R.string.exit_message_dialog);
		String [] message = {exit};
		
		// Two buttons: 0 finishes the engine, 1 closes the dialog and brings the main menu back.
		mDialogExit = new DialogBoxelBot( 2, new DialogBoxelBot.OnDialogBoxelBot()
		{
			@Override
			public void onOutDialog( MenuButtonAnimation menu )
			{
				// The dialog recycles itself once its out animation ends and clears the field, so
				// hideMenuExit afterwards does nothing.
				mDialogExit.recycle();
				mDialogExit = null;
			}

			@Override
			public void onInDialog(MenuButtonAnimation menu) {}

			@Override
			public void onClick(int item)
			{
				if (item == 0)
					mEngine.finish();
				else if (item == 1)
				{
					hideMenuExit();
					showMainMenu();
				}
			}
		});
		mDialogExit.setUpTitle(  exittitle );
		mDialogExit.setUpMessage( message );
		mDialogExit.getMessage().getPaint().setTextSize(  Screen.dp2gp(40) );
		mDialogExit.setMessageLeftTopDp(90, 200);
		mDialogExit.goIn();
		AnalyticsHelper.sendScreenView(mEngine.getActivity(), "ShowExit");
		// An ad is shown and reloaded each time the exit dialog opens.
		mEngine.getIAdHelper().shotAndLoad(mEngine.getActivity());
	}
	
	public void hideMenuExit()
	{
		// Acts on whatever dialog mDialogExit holds, which may also be the rating dialog.
		if (mDialogExit != null)
			mDialogExit.goOut();
	}
	
	/**
	 * DialogBoxelBot - rating 
	 */
	public void showMenuRating()
	{
		//id strings
		String exittitle = ResourcesHelper.getStringFromRes(R.string.rating_tittle_dialog);
		String rate0 = ResourcesHelper.getStringFromRes(R.string.rating_message_dialog0);
		String rate1 = ResourcesHelper.getStringFromRes(R.string.rating_message_dialog1);
		String rate2 = ResourcesHelper.getStringFromRes(R.string.rating_message_dialog2);
		
		String [] message = {rate0, rate1, rate2};
		
		// The rating dialog is stored in the same field as the exit dialog, so hideMenuExit and
		// hideMenuRating both close whichever one is open.
		mDialogExit = new DialogBoxelBot( 2, new DialogBoxelBot.OnDialogBoxelBot()
		{
			@Override
			public void onOutDialog( MenuButtonAnimation menu )
			{
				mDialogExit.recycle();
				mDialogExit = null;
			}

			@Override
			public void onInDialog(MenuButtonAnimation menu) {}

			@Override
			public void onClick(int item)
			{
				// The rating button leaves the dialog open and sets mIsRating; onRestart closes it
				// when the player comes back from the store.
				if (item == 0)
				{
					AnalyticsHelper.onRating(mEngine.getActivity(), "rating_positive");
					GooglePlayHelper.rate(mEngine.getActivity());
					mIsRating = true;
				}
				else if (item == 1)
				{
					AnalyticsHelper.onRating(mEngine.getActivity(), "rating_negative");
					hideMenuRating();
					showMainMenu();
				}
			}

		});
		mDialogExit.setUpTitle(  exittitle );
		mDialogExit.setUpMessage( message );
		mDialogExit.getMessage().getPaint().setTextSize(  Screen.dp2gp(34) );
		mDialogExit.getMessage().setCenter();
		mDialogExit.setMessageLeftTopDp(300, 150);
		mDialogExit.goIn();
		AnalyticsHelper.sendScreenView(mEngine.getActivity(), "Rating");
	}
	
	public void hideMenuRating()
	{
		if (mDialogExit != null)
			mDialogExit.goOut();
	}
	
	/**
	 * DialogBoxelBot - menu about
	 */
	public void showMenuAbout()
	{
		PackageInfo info = ResourcesHelper.getPackageInfo(mEngine.getActivity());
		//id strings
		String version = ResourcesHelper.getStringFromRes(R.string.version) + " " + info.versionName + "-" + String.valueOf(info.versionCode);
		String abouttitle = ResourcesHelper.getStringFromRes(R.string.about_title);
		String about0 = ResourcesHelper.getStringFromRes(R.string.about_0);
		String about1 = "  " +  ResourcesHelper.getStringFromRes(R.string.about_1);
		String about2 = "  " + ResourcesHelper.getStringFromRes(R.string.about_contact);
		String about4 = ResourcesHelper.getStringFromRes(R.string.about_thanks0);
		String about5 = " " +  ResourcesHelper.getStringFromRes(R.string.about_thanks1);
		String about6 = " " + ResourcesHelper.getStringFromRes(R.string.about_thanks2);
		String about7 = " " + ResourcesHelper.getStringFromRes(R.string.about_thanks3);
		// The two-space entry puts an empty line between the contact lines and the thanks lines.
		String [] message = {version, about0, about1, about2, "  ", about4, about5, about6, about7};
		
		// A single button, index 0, which closes the dialog and brings the main menu back.
		mDialogAbout = new DialogBoxelBot( 1, new DialogBoxelBot.OnDialogBoxelBot()
		{
			@Override
			public void onOutDialog( MenuButtonAnimation menu )
			{
				mDialogAbout.recycle();
				mDialogAbout = null;
			}

			@Override
			public void onInDialog(MenuButtonAnimation menu) {}

			@Override
			public void onClick(int item)
			{
				SoundResources.playSound(SoundResources.BUTTON_CLICK);
				if (item == 0)
				{
					showMainMenu();
					hideMenuAbout();
				}
				
			}

		});
		mDialogAbout.setUpTitle(  abouttitle );
		mDialogAbout.setUpMessage( message );
		// The about text uses a monospaced font asset at size 20 rather than the dialog's default
		// paint.
		mDialogAbout.getMessage().setPaint( TileText.factoryPaint("fonts/consola.ttf", 20) );
		mDialogAbout.getMessage().getPaint().setColor( DialogBoxelBot.MESSAGE_COLOR_BOXELBOT );
		mDialogAbout.goIn();
	}
	
	public void hideMenuAbout()
	{
		if (mDialogAbout != null)
			mDialogAbout.goOut();
	}
	
	/**
	 * DialogBoxelBotScore - factory menu Score...
	 */

	private void showMenuScore(int score)
	{
		// The dialog is built from the current world and level and the stored winner flag; score
		// comes from the argument, which is mScore.
		mMenuScore = new DialogBoxelBotScore( getCurrentWorld(),
				getCurrentLevel(),
				score,
				this.mWinner, 
				new DialogBoxelBotScore.OnDialogBoxelBotScore()
		{
			@Override
			public void onOutMenu()
			{
					// Recycles the dialog, clears the field and stops the music; the click
					// handlers below call it before they move on.
					mMenuScore.recycle();
					mMenuScore = null;
					SoundResources.stopTrack();
			}
			
			@Override
			public void onInMenu() {}
			
			@Override
			public void onClickMenu()
			{
				int level = MainLauncher.this.getCurrentLevel();
				int world = MainLauncher.this.getCurrentWorld();
				// Leaving for the menu from the score dialog is logged under the same event name
				// used by the play menu's exit button.
				AnalyticsHelper.onPlayerGame(mEngine.getActivity(), "level_desert", world, level);
				this.onOutMenu();
				launchMainMenu();
			}
			
			@Override
			public void onClickAgain()
			{
				this.onOutMenu();
				replay();
			}
			
			@Override
			public void onClickNext()
			{
				this.onOutMenu();
				boolean isRated = SharedPreferencesHelper.isRated( mEngine.getActivity() );
				// Returns to the main menu when the current level is 6 and the game was already
				// rated; in every other case it moves to the next level.
				if ( !( getCurrentLevel() == 6 && isRated ) )
				{
					// The db manager advances the current level first, so launchLevel receives the
					// new indices.
					mEngine.getdbManager().setNextLevel();
					launchLevel( getCurrentWorld(), getCurrentLevel() );
				}
				else
					launchMainMenu();
			}
			
			@Override
			public void onClickNextEndGame()
			{
				// Only hides the score dialog, then shows one of the builder dialogs based on the
				// same > 50 rate used in onGameWon.
				mMenuScore.goOut();
				float rate = getCurrentRate();
				if (rate > 50f)
					showInfoBuilderUnlocked();
				else
					showInfoBuilderLocked();
				
			}
		});
		mMenuScore.goIn();
	}
	
	/**
	 * Total score as a percentage of 81 points, e.g. a total of 41 gives 4100 / 81 ≈ 50.6.
	 */
	private float getCurrentRate()
	{
		// The total is multiplied by 100 in int arithmetic before the float division.
		int score = mEngine.getdbManager().getTotalScore() * 100;
		float max = 81f;
		
		float val = ( score / max );
		return val;
		
	}
	
	private void showInfoBuilderUnlocked()
	{
		String labelpowerboxel = " " + ResourcesHelper.getStringFromRes(R.string.label_powerboxel);
		String labelrate = ResourcesHelper.getStringFromRes(R.string.label_rate) + ": ";
		
		String unlockbuilder0 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder0);
		String unlockbuilder1 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder1);
		String unlockbuilder2 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder2);
		String unlockbuilder3 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder3);
		String unlockbuilder4 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder4);
		String unlockbuilder5 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder5);
		String unlockbuilder6 = ResourcesHelper.getStringFromRes(R.string.dialog_unlock_builder6);
		
		String rate1 = labelrate + ResourcesHelper.getStringFromRes(R.string.score_rate0_lowbattery) + " :(";
		String rate2 = labelrate + ResourcesHelper.getStringFromRes(R.string.score_rate1_regular) + " :|"; 
		String rate3 = labelrate + ResourcesHelper.getStringFromRes(R.string.score_rate2_good) + " :)";
		String rate4 = labelrate + ResourcesHelper.getStringFromRes(R.string.score_rate3_exelent) + " :p";
		
		float rate = getCurrentRate();
		// Maps the rate to one of four labels: below 55 is 1, below 70 is 2, below 100 is 3,
		// otherwise 4; e.g. a total of 50 gives 61.7 and label 2, and only the full 81 points
		// reach 4.
		if (rate < 55)
			rate = 1;
		else if (rate < 70)
			rate = 2;
		else if (rate < 100)
			rate = 3;
		else
			rate = 4;
		
		// First line shows the total score against 81 (3 worlds × 27), followed by the power
		// label.
		String line0 = unlockbuilder0 + " " + mEngine.getdbManager().getTotalScore() 
				+ "/" + (3 * 27) 
				+ labelpowerboxel;
		
		// The nested conditional picks the rate line matching the bucket computed above.
		String [] message = {line0, rate == 1 ? rate1 : rate == 2 ? rate2 : rate == 3 ? rate3 : rate4, 
				unlockbuilder1, 
				unlockbuilder2, 
				unlockbuilder3, 
				unlockbuilder4, 
				unlockbuilder5, 
				unlockbuilder6 };
		
		DialogBoxelBotInfo info = new DialogBoxelBotInfo( new DialogBoxelBotInfo.OnDialogBoxelBotInfo()
		{
			
			@Override
			public MenuResources getMenuResources()
			{
				MenuResources resources = new MenuResources()
				{
					@Override
					public void decodeResource()
					{
						// Three buttons: 0 main menu, 1 builder, 2 rate.
						Integer[] buttonDown = {R.drawable.button_score_menu1, R.drawable.button_score_builder1, R.drawable.button_score_rate1 };
						Integer[] buttonUp = {R.drawable.button_score_menu0, R.drawable.button_score_builder0, R.drawable.button_score_rate0 };
						this.decodeResourceBackground(R.drawable.background_dialog);
						this.decodeResourceButton(buttonDown, buttonUp);
					} 
				};
				return resources;
			}
			
			@Override
			public void onOutMenu( MenuDialog menu )
			{
				menu.recycle();
			}
			
			@Override
			public void onInMenu(MenuDialog menu){}
			
			@Override
			public void onClick( MenuDialog menu, int item)
			{
				if ( item == 0 ) //menu
				{
					this.onOutMenu( menu );
					launchMainMenu();
				}
				else if (item == 1) //builder
				{
					this.onOutMenu( menu );
					// Forces launchBuilder to load the builder map from file even though the last
					// level's map is still loaded.
					mForceLoadLevel = true;
					launchBuilder();
				}
				else if (item == 2)
					GooglePlayHelper.rate(mEngine.getActivity());
			}
		});
		
		info.setTitle(">@BoXelBot:");
		info.setMessage(message);
		info.goIn();
	}
	
	private void showInfoBuilderLocked()
	{
		String labelpowerboxel = " " + ResourcesHelper.getStringFromRes(R.string.label_powerboxel);
		String lockbuilder1 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder1);
		String lockbuilder2 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder2);
		String lockbuilder3 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder3);
		String lockbuilder4 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder4);
		String lockbuilder5 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder5);
		String lockbuilder6 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder6);
		String lockbuilder7 = ResourcesHelper.getStringFromRes(R.string.dialog_lock_builder7);
		
		String line2 = lockbuilder2 + " " + mEngine.getdbManager().getTotalScore() 
				+ "/" + ( 3 * 27) 
				+ labelpowerboxel;
		
		
		// Shows the required minimum score against the same 81-point maximum as the player's total
		// on the line above.
		String line4 = lockbuilder4 + " " + MainLauncher.MIN_SCORE_UNBLOCK_BUILDER 
				+ "/" + ( 3 * 27) 
				+ labelpowerboxel;
		
		String [] message = {lockbuilder1, line2, lockbuilder3, line4, lockbuilder5, lockbuilder6, lockbuilder7 };
		
		DialogBoxelBotInfo info = new DialogBoxelBotInfo( new DialogBoxelBotInfo.OnDialogBoxelBotInfo()
		{
			
			@Override
			public MenuResources getMenuResources()
			{
				MenuResources resources = new MenuResources()
				{
					@Override
					public void decodeResource()
					{
						// The locked variant has only the main-menu button, index 0.
						Integer[] buttonDown = {R.drawable.button_score_menu1 };
						Integer[] buttonUp = {R.drawable.button_score_menu0 };
						this.decodeResourceBackground(R.drawable.background_dialog);
						this.decodeResourceButton(buttonDown, buttonUp);
					} 
				};
				return resources;
			}
			
			@Override
			public void onOutMenu( MenuDialog menu )
			{
				menu.recycle();
			}
			
			@Override
			public void onInMenu(MenuDialog menu){}
			
			@Override
			public void onClick( MenuDialog menu, int item)
			{
				if ( item == 0 ) //menu
				{
					this.onOutMenu( menu );
					launchMainMenu();
				}
			}
		});
		
		info.setTitle(">@BoXelBot:");
		info.setMessage(message);
		info.goIn();
	}
	/**
	 * MenuPlay - factory
	 */
	private MenuButton factoryMenuPlay()
	{
		// the record button is only shown in debug
		final boolean rec = isDebug;
		class MenuPlayInterface implements MenuInterface
		{
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#setUpResources()
			 */
			@Override
			public MenuResources setUpResources()
			{
				MenuResources resources = new MenuResources()
				{
					@Override
					public void decodeResource()
					{
						Integer [] down, up;
						if (rec)
						{
							Integer [] buttonDown = {R.drawable.play_main_button1, R.drawable.play_play_button1, R.drawable.play_rec_button1 };
							// The second button starts with the pause image and is swapped between
							// pause and play by the click handler.
							Integer [] buttonUp = {R.drawable.play_main_button0, R.drawable.play_pause_button0, R.drawable.play_rec_button0};
							down = buttonDown;
							up = buttonUp;
						}
						else
						{
							Integer [] buttonDown = {R.drawable.play_main_button1, R.drawable.play_play_button1 };
							Integer [] buttonUp = {R.drawable.play_main_button0, R.drawable.play_pause_button0 };
							down = buttonDown;
							up = buttonUp;
						}
						this.decodeResourceBackground(R.drawable.play_menu_background);
						this.decodeResourceButton(down, up);
					} 
				};
				return resources;
			}

			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#setUpShape(com.sollefen.engine.io.menu.MenuBase)
			 */
			@Override
			public void setUpShape( MenuBase menu )
			{
				menu.setXleftYtop( Screen.dp2gp(5), Screen.dp2gp(5) );
				menu.setOffset( Screen.dp2gp(5), Screen.dp2gp(0) );
				// Column count follows the button count: three with recording, two without.
				if (rec)
					menu.setShape( 3, 1, Screen.dp2gp(15), Screen.dp2gp(0) );
				else
					menu.setShape( 2, 1, Screen.dp2gp(15), Screen.dp2gp(0) );
			}
			
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#onClick(com.sollefen.engine.io.menu.MenuBase, int)
			 */
			@Override
			public void onClick( MenuBase menu, int item )
			{
				// The menu built by this factory is a MenuPlay, so the cast matches the object
				// created below.
				MenuPlay play = (MenuPlay) menu;
				SoundResources.playSound(SoundResources.BUTTON_CLICK);
				// The main button logs the level as abandoned and returns to the main menu.
				if (item == 0)
				{
					int level = MainLauncher.this.getCurrentLevel();
					int world = MainLauncher.this.getCurrentWorld();
					AnalyticsHelper.onPlayerGame(mEngine.getActivity(), "level_desert", world, level);
					launchMainMenu();
					
				}
				else if (item == 1 && !play.isPauseGame() )
					play.setPauseGame( R.drawable.play_play_button0, R.drawable.play_play_button1 );
				else if (item == 1 && play.isPauseGame())
					play.setRunGame( R.drawable.play_pause_button1, R.drawable.play_pause_button0 );
				else if (item == 2 && !play.isRec() )
					play.startRec( FRAMES_RECORDER, R.drawable.play_rec_button0, R.drawable.play_rec_button1 );
				else if (item == 2 && play.isRec())
					play.stopRec( R.drawable.play_rec_button1, R.drawable.play_rec_button0);
			}
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#onClickOut(com.sollefen.engine.io.menu.MenuBase)
			 */
			@Override
			public void onClickOut(MenuBase menu)
			{
				
			}
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#onLongPress(com.sollefen.engine.io.menu.MenuBase, int)
			 */
			@Override
			public void onLongPress(MenuBase menu, int item)
			{
				
			}
		}
		return new MenuPlay( new MenuPlayInterface() );
	}
	
	
	private MenuButton factoryMenuTest()
	{
		class MenuPlayInterface implements MenuInterface
		{
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#setUpResources()
			 */
			@Override
			public MenuResources setUpResources()
			{
				MenuResources resources = new MenuResources()
				{
					@Override
					public void decodeResource()
					{
						// A single button built from the two test-builder images.
						this.decodeResourceButton(1, R.drawable.test_builder_button0, R.drawable.test_builder_button1, null );
					}
				};
				return resources;
			}

			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#setUpShape(com.sollefen.engine.io.menu.MenuBase)
			 */
			@Override
			public void setUpShape(MenuBase menu)
			{
				menu.setXleftYtop(  Screen.dp2gp(5),  Screen.dp2gp(5) );
				menu.setOffset( 0, 0 );
				menu.setShape( 1, 1, 0, 0 );
			}
			
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#onClick(com.sollefen.engine.io.menu.MenuBase, int)
			 */
			@Override
			public void onClick( MenuBase menu, int item )
			{
				SoundResources.playSound(SoundResources.BUTTON_CLICK);
				// Any click returns to the builder; since a map is loaded and no reload is forced,
				// launchBuilder resets and keeps the tested map.
				launchBuilder();
			}
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#onClickOut(com.sollefen.engine.io.menu.MenuBase)
			 */
			@Override
			public void onClickOut(MenuBase menu)
			{
			}
			
			/* (non-Javadoc)
			 * @see com.sollefen.engine.io.menu.MenuInterface#onLongPress(com.sollefen.engine.io.menu.MenuBase, int)
			 */
			@Override
			public void onLongPress( MenuBase menu, int item )
			{
				
			}
		}
		return new MenuButton( new MenuPlayInterface() );
	}
	/**
	 * lanza dialogos alertas
	 */
	protected Dialog onCreateDialog(int id)
	{
		// Dialog creation is handed to MenuFile with the engine and id, and null is always
		// returned.
		MenuFile.onCreateDialog( mEngine, id );
		return null;
	}
	
	//********************************************
	//*************** GET SET METODS ***********
	//********************************************
	//********************************************
	private int getLevelId(int world, int level )
	{
		// Raw resource ids, indexed by zero-based world and level, e.g. (1, 4) selects w2level4;
		// indices outside 0-2 or 0-8 throw ArrayIndexOutOfBoundsException.
		int [][] worlds = 
			{
			{ R.raw.w1level0, R.raw.w1level1, R.raw.w1level2, R.raw.w1level3,
				R.raw.w1level4, R.raw.w1level5, R.raw.w1level6, R.raw.w1level7, R.raw.w1level8 },
			{ R.raw.w2level0, R.raw.w2level1, R.raw.w2level2, R.raw.w2level3,
				R.raw.w2level4, R.raw.w2level5, R.raw.w2level6, R.raw.w2level7, R.raw.w2level8 },
			{ R.raw.w3level0, R.raw.w3level1, R.raw.w3level2, R.raw.w3level3,
				R.raw.w3level4, R.raw.w3level5, R.raw.w3level6, R.raw.w3level7,	R.raw.w3level8 }
			};
		
		return worlds[world][level];
	}


	public String getFileBuilder()
	{
		return mFileBuilder;
	}

	public void setFileBuilder(String fileBuilder)
	{
		this.mFileBuilder = fileBuilder;
	}

	public MenuPower getMenuPower()
	{
		return mMenuPower;
	}

	public void setMenuPower(MenuPower menuPower)
	{
		this.mMenuPower = menuPower;
	}

	private int getCurrentLevel()
	{
		// No local copy is kept; current world and level always come from the db manager, where
		// the scroll menu and setNextLevel change them.
		return mEngine.getdbManager().getCurrentLevel();
	}

	private int getCurrentWorld()
	{
		return mEngine.getdbManager().getCurrentWorld();
	}
	private void setCurrentLevel(int level)
	{
		mEngine.getdbManager().setCurrentLevel(level);
	}
	
	private void setCurrentWorld(int level)
	{
		// Sets the current world in the db manager.
		mEngine.getdbManager().setCurrentWorld(level);
	}
	/**
	 * 	@return true si esta en el main menu
	 */
	public boolean isMain()
	{
		return this.mMain;
	}
	
	/**
	 * 	@return true si esta jugando un nivel
	 */
	public boolean isPlayer()
	{
		return this.mPlay;
	}
	
	public boolean isBuild()
	{
		return mBuild;
	}
	
	private void addFlatMain( boolean flat )
	{
		// Setting a flag true clears the other two; setting it false leaves them unchanged, so all
		// three can be false, as while the main menu is being built.
		this.mMain = flat;
		if ( this.mMain )
		{
			mPlay = false;
			mBuild = false;
		}
	}
	
	private void addFlatPlay( boolean flat )
	{
		this.mPlay = flat;
		if ( this.mPlay )
		{
			mMain = false;
			mBuild = false;
		}
	}
	
	private void addFlatBuild( boolean flat )
	{
		this.mBuild = flat;
		if ( mBuild ) //main en falso
		{
			mMain = false;
			mPlay = false;
		}
	}
	

	public void onStop()
	{
		// Music is stopped only when the main menu is showing; the builder file name and music
		// flag are saved on every stop.
		if ( this.isMain() )
		{
			SoundResources.stopTrack();
			mTestHelper.setLogInfo("Detiene el tema si es necesario");
		}
		
		SharedPreferencesHelper.setLastBuildFile( this.getFileBuilder() );
		SharedPreferencesHelper.setTracksOff( mEngine.getActivity(), this.mTrackOff );
	}
	
	public void onRestart()
	{
		// On return the main-menu track resumes when not muted, and if the player had gone to
		// rate, the rating dialog, held in mDialogExit, is closed and the menu shown again.
		if ( this.isMain() )
		{
			mTestHelper.setLogInfo("Cotinua con el tema del main menu");
			playTrackMainMenu();
			if (this.mIsRating)
			{
				this.hideMenuExit();
				showMainMenu();
				mIsRating = false;
				AnalyticsHelper.onRating(mEngine.getActivity(), "rating_return");
			} else
				AnalyticsHelper.sendScreenView(mEngine.getActivity(), "MainMenuReStart");
		}
	}


	public void playTrackMainMenu()
	{
		// Plays the main track only when music is not muted.
		if (!this.mTrackOff)
			SoundResources.playTrack(R.raw.track_main);
	}
	
	
}
