/*
 * Holds the game's subsystems (drawing, update, objects, transitions, database, launcher) and the
 * LoopThread, and drives them through the lifecycle calls BaseGame makes. The constructor resets
 * static counters and screen metrics and builds the managers. onStart creates a loop thread and
 * loads sounds and static objects on a background thread, falling back to loading on the UI thread
 * when that fails, then starts the MainLauncher on the UI thread. onStop pauses, drops the loop
 * thread and unloads sounds; onRestart reloads sounds, creates a new loop thread and resumes.
 * pause and run switch drawing and updating inside lockLoop/unlockLoop, with mEnginePause
 * recording which state is active.
 */
package com.sollefen.engine.core;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;

import com.sollefen.boxelbotbackend.model.commandendpoint.model.Command;
import com.sollefen.datamanager.GameDataBaseManager;
import com.sollefen.engine.boxelbot.MainActivity;
import com.sollefen.engine.boxelbot.MainLauncher;
import com.sollefen.engine.boxelbot.ads.AdiManager;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.core.draw.DrawManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.list.ListMenu;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.core.transitions.TransitionsManager;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.helper.TestHelper;
import com.sollefen.engine.io.menu.Controller;
import com.sollefen.engine.io.menu.MenuBase;
import com.sollefen.engine.io.menu.MotionEventZoom;
import com.sollefen.engine.res.ObjectResources;
import com.sollefen.engine.res.SoundResources;
import com.sollefen.engine.sprite.SpritePhysics;

/**
 * Engine
 */
public class Engine {
    /*
     * DEBUG AND STATIC VARS -------------------------------------------------------------------------------------
     */
    public static final String LABEL_ERROR_LOADING = "error_loading";
    public static final String LABEL_ERROR_LAUNCHING = "error_launching";
    public static final int MODE_BUILDER = 1;
    public static final int MODE_TEST = 2;
    public static final String TAG = "MainActivity";
    /**
     * Public and static, read once from MainActivity.isDebug when the class loads; it also gates
     * the database clear in setUpDataBase and the memory log in infoMemory.
     */
    public static boolean isDebug = MainActivity.isDebug;
    public static final String LABEL_ERROR_LOOP = "error_loop";
    /**
     * Si es true los errores se lanzan, si no se cierra la actividad.
     */
    private static boolean sReportError = MainActivity.sReportError;
    /**
     * These database settings are copied from MainActivity when the class loads and are only read
     * in setUpDataBase.
     */
    private static String DATA_BASE_NAME = "dbBoxelBot";
    private static boolean DATA_BASE_UNLOCK = MainActivity.dbUnlock;
    private static boolean DATA_BASE_CLEAR = MainActivity.cleanPreferences;
    private static int DATA_BASE_SCORE = MainActivity.dbscore;
    private static boolean sAsyncLoading = MainActivity.sAsyncLoading;
    /**
     * Becomes true only through loockBack() and is read through isLoockBack().
     */
    private boolean mLoockBack;
    /**
     * Incremented after each onGameFinished call and only shown in its log line.
     */
    private int mGamesPlayed;
    private int mImpressionsHome;
    private int mImpressionsPlay;
    /*
     * ENGINE
     * -------------------------------------------------------------------------------------
     */
    private DrawManager drawmanager;
    private UpdateEngine updateEngine;
    private CollisionEngine collisionEngine;
    private PhysicsEngine physicsEngine;
    private Controller controller;
    private ObjectsManager objectsManager;
    private TransitionsManager mTransitionsManager;
    private EngineTester mTester;
    private GameDataBaseManager gdbManager;
    private MainLauncher mainLauncher;
    private Activity mActivity;
    /*
     * atributos de juego
     */
    private ListMenu listMenuTouchEvent;
    /**
     * LoopThread
     */
    private LoopThread mGameLoop;
    /**
     * SurfaceView, Drawloop
     */
    public GameSurfaceView mGameView;
    /**
     * Starts false, so run() does nothing until pause() has actually paused a loop thread.
     */
    private boolean mEnginePause;
    /**
     * Only one listener is held; each requestPermission call replaces it, so results go to the
     * listener of the latest request.
     */
    OnPermissionsListener mOnPermissionsListener;
    /**
     * Clase de Debug
     */
    private TestHelper mTestHelper = new TestHelper(this, TAG);

    /*
     * CONSTRUCTOR
     * -------------------------------------------------------------------------------------
     */
    public Engine(Activity a) {
        mTestHelper.setDebug(isDebug);
        mTestHelper.setLogDebug("Engine(Activity a)");
        mActivity = a;
        mTester = new EngineTester(this);
        // Static counters are zeroed so that a new Engine in the same process counts tiles, sprite
        // physics and surfaces from zero.
        Tile.ntiles = 0;
        SpritePhysics.nSpritePhysics = 0;
        SurfaceBox.nSurface = 0;

        setUpDisplayMetrics();
        setDrawManager(new DrawManager(this));
        setUpdateEngine(new UpdateEngine(this));

        setObjectsManager(new ObjectsManager(this));
        setUpDataBase();

        // Five slots shared through MenuBase; onTouchScreenEvent walks this same list in slot
        // order.
        listMenuTouchEvent = new ListMenu(5);
        MenuBase.setListMenuTouchEvent(listMenuTouchEvent);
        setMainLauncher(new MainLauncher(this));
        mTransitionsManager = new TransitionsManager(this);
        // LISTENER
        mTester.setTesterListener(MainActivity.sTesterListener);
        // Called last, after every manager is built, so the tester listener receives a fully built
        // engine.
        mTester.notifyOnCreate();
        mImpressionsPlay = 0;
    }

    /*
     * IN Y OUT FLOW OF SCREEN -------------------------------------------------------------------------------------
     */
    public static boolean isAsyncLoading() {
        return sAsyncLoading;
    }

    /**
     * Static, so it is shared by every Engine; onStart passes its value to the tester listener.
     */
    public static void setAsyncLoading(boolean asyncLoading) {
        Engine.sAsyncLoading = asyncLoading;
    }

    /**
     * Decides the behaviour of reportError: throw an Error, or finish the activity.
     */
    public static void setReportError(boolean reportError) {
        Engine.sReportError = reportError;
    }

    public void setCollisionEngine(boolean enable) {
        // Enabling always puts a new CollisionEngine in place of any existing one; disabling
        // resets the current one before dropping it and does nothing when none exists.
        if (enable) collisionEngine = new CollisionEngine(this);
        else if (collisionEngine != null) {
            collisionEngine.reset();
            collisionEngine = null;
        }
    }

    public void setPhysicsEngine(boolean enable) {
        // Unlike the collision engine, disabling just drops the reference with no reset call.
        if (enable) physicsEngine = new PhysicsEngine(this);
        else if (physicsEngine != null) physicsEngine = null;
    }

    /*
     * DISPLAY METRICS -------------------------------------------------------------------------------------
     */
    private void setUpDisplayMetrics() {
        mTestHelper.setLogDebug("setUpDisplayMetrics()");
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        float dpi = dm.densityDpi;
        // The stored width and height come from the real display size when available, not from the
        // DisplayMetrics values.
        int[] size = getCorrectionToRealSize(width, height);
        Screen.setMetrics(size[0], size[1], density, dpi);
        // Logs the DisplayMetrics size before correction, so these numbers can differ from what
        // Screen received.
        mTestHelper.setLogDebug(" width: " + width + ", height: " + height
                + ", density: " + density + ", dpi: " + dpi);
    }

    private int[] getCorrectionToRealSize(int width, int height) {
        Point realSize = new Point();
        // From KitKat on, getRealSize gives the full display size and overrides the metrics; on
        // older versions the metric values are returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mActivity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
            width = realSize.x;
            height = realSize.y;
        }
        return new int[]{width, height};
    }

    /*
     *  DATA BASE -------------------------------------------------------------------------------------
     */
    public void setUpDataBase() {
        mTestHelper.setLogDebug("setUpDataBase(): " + DATA_BASE_NAME);
        mTestHelper.setLogDebug("DATA_UNLOCK: " + DATA_BASE_UNLOCK + ", DATA_CLEAR: " + DATA_BASE_CLEAR);
        // Unlock mode puts the database manager in test mode and deletes the database on every
        // engine creation, so each run starts from an empty database.
        if (DATA_BASE_UNLOCK) {
            GameDataBaseManager.setTest(DATA_BASE_UNLOCK);
            mActivity.deleteDatabase(DATA_BASE_NAME);
        }
        // Clearing the database on start is honoured only in debug builds.
        if (isDebug) {
            if (DATA_BASE_CLEAR) mActivity.deleteDatabase(DATA_BASE_NAME);
        }
        // Created after any deletion above, so in unlock or clear mode it opens a newly created
        // database.
        setdbManager(new GameDataBaseManager(mActivity, DATA_BASE_NAME, new int[]{9, 9, 9}));
        // A test score is applied only in unlock mode and only when the configured score is above
        // zero.
        if (DATA_BASE_UNLOCK)
            if (DATA_BASE_SCORE > 0) getdbManager().setTestScore(DATA_BASE_SCORE);
    }

	/*
     *  LIFE CYCLE - ----------------------------------------------------------------------------
	 */

    public void onStart(GameSurfaceView gameView) {
        mImpressionsHome = 0;
        mTestHelper.setLogDebug("onStart(GameSurfaceView gameView)");
        mTester.notifyOnStart(sAsyncLoading);
        // onStart always takes the asynchronous path; syncsLoading runs only as its fallback.
        asyncsLoading(gameView);
    }

    public void onRestart(GameSurfaceView gameView) {
        mTestHelper.setLogDebug("onReStart(GameSurfaceView gameView)");
        SoundResources.loadSound(mActivity);
        mTestHelper.setLogDebug("load() Sonidos e imagenes cargados");
        // onStop dropped the previous loop thread, so a new one is created here before the
        // launcher restarts.
        if (startLoopThread(gameView) == null)
            throw new NullPointerException("Error reiniciando el juego, startLoopThread==null, mGameLoop es null");
        mainLauncher.onRestart();
        // Resumes drawing and updating; this works because the pause() in onStop left mEnginePause
        // true.
        run();
    }

    /*
     * Carga en el hilo actual; se usa si la carga asincrona falla.
     */
    private void syncsLoading(final GameSurfaceView gameView) {
        // Runs on the UI thread when reached from the asynchronous fallback, so loading here
        // blocks that thread until done.
        try {
            startLoopThread(gameView);
            load();
            // Enqueue the message
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getMainLauncher().onStart();
                    infoMemory();
                }
            });
        } catch (Throwable e) {
            mTestHelper.setLogException("Exception cargando los datos", e);
            // reportError either throws an Error out of this method or finishes the activity and
            // returns.
            reportError(new Error(e), LABEL_ERROR_LAUNCHING);
        }
    }

    private void asyncsLoading(final GameSurfaceView gameView) {
        mTestHelper.setLogDebug("asyncLoading() ....");
        // The loop thread is created before loading starts; if loading fails, the fallback drops
        // it and syncsLoading creates another.
        startLoopThread(gameView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the new background thread; load() makes its own two attempts before
                    // giving up.
                    load();
                    // Enqueue the message
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            getMainLauncher().onStart();
                            infoMemory();
                        }
                    });

                } catch (Throwable e) {
                    mTestHelper.setLogWarnning(e.getMessage());
                    mTestHelper.setLogWarnning("No puede cargar asyncrona, intentando syncsLoading()");
                    mTestHelper.setLogWarnning("Intentando sycronamente runOnUiThread");
                    // Enqueue the message
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The loop thread from the failed attempt is paused and dropped before
                            // syncsLoading creates a fresh one.
                            stopLoopThread();
                            syncsLoading(gameView);
                        }
                    });
                }
            }
        }).start();
    }

    private void load() {
        mTester.notifyOnIniLoad();
        mTestHelper.setLogDebug("load() Cargando..");
        mTransitionsManager.play(TransitionsManager.factoryLoading());
        // Two attempts in all: a first failure logs, runs ResourcesHelper.callGC() and loops; a
        // second failure reports and throws.
        int NUMERO_DE_INTENTOS = 2;
        for (int intento = 0; intento < NUMERO_DE_INTENTOS; ) {
            // Incremented before the try, so attempts are numbered 1 and 2 in notifyTryLoad and in
            // the logs.
            intento++;
            try {
                // The tester listener's onTryLoad may throw, and that counts as a failed attempt
                // like any loading error.
                mTester.notifyTryLoad(intento);
                SoundResources.loadSound(mActivity);
                getObjectManager().factoryObjects(0, ObjectResources.OBJECTS_BUFFER_MIN_STATICS);
                mTestHelper.setLogDebug("load() Sonidos e imagenes cargados");
                // The loading transition is stopped on success and after the last failure, but not
                // between attempts.
                mTransitionsManager.stop();
                mTester.notifyOnEndLoad();
                break;
            } catch (Throwable e) {
                if (intento < NUMERO_DE_INTENTOS) {
                    mTestHelper.setLogWarnning(e.getMessage());
                    mTestHelper.setLogWarnning("Intentando cargar los datos, intento: " + intento);
                    ResourcesHelper.callGC();
                } else {
                    mTestHelper.setLogException("Error cargando los datos", e);
                    mTester.notifyOnCatchError(e, "Error Cargando los datos");
                    mTransitionsManager.stop();
                    // When sReportError is true this throws; otherwise the activity is finishing
                    // and the throw below still ends this method.
                    reportError(e, LABEL_ERROR_LOADING);
                    // sin reporte de errores la actividad ya termina: no se sigue con los recursos sin cargar
                    throw new Error(e);
                }
            }
        }
    }

    private void infoMemory() {
        Runtime info = Runtime.getRuntime();
        // Long division by 1000 comes before the float conversion; for example 268435456 bytes
        // gives 268435, logged as 268.435 Mb.
        float maxSize = info.maxMemory() / 1000;
        float freeSize = info.freeMemory() / 1000;
        float totalSize = info.totalMemory() / 1000;
        // Share of the maximum heap already claimed; for example totalSize 40000 and maxSize
        // 268435 give 14.9, truncated to 14 %.
        int usedSize = (int) (totalSize / maxSize * 100.0F);
        if (isDebug) {
            mTestHelper.setLogInfo("Memoria maxima disponible  : " + maxSize / 1000.0F + " Mb");
            mTestHelper.setLogInfo("Memoria usada \t\t\t   : " + totalSize / 1000.0F + " Mb");
            mTestHelper.setLogInfo("Heap    usado\t\t       : " + usedSize + " %");
            mTestHelper.setLogInfo("Memoria libre, sin expandir: " + freeSize / 1000.0F + " Mb");
        }
    }

    public void onStop() {
        mTester.notifyOnStop();
        mTestHelper.setLogDebug("onStop()");
        // Pauses first; the pause() inside stopLoopThread then finds mEnginePause already true and
        // does nothing.
        pause();
        stopLoopThread();
        mainLauncher.onStop();
        // Sounds are released here and loaded again in onRestart.
        SoundResources.unloadSound();
    }

    public void finish() {
        mActivity.finish();
    }

    public void onDestroy() {
        // Only notifies the tester listener; BaseGame clears its reference to this engine right
        // after.
        mTester.notifyOnDestroy();
    }

    public void reportError(Throwable e, String msg) {
        // The msg argument is not passed on; with reporting on the cause is wrapped in a new Error
        // and thrown to the caller, otherwise the activity finishes and the method returns
        // normally.
        if (sReportError) throw new Error(e);
        else mActivity.finish();
    }

    /*
     * ENGINE MANAGERS --------------------------------------------------------------
     */
    public ObjectsManager getObjectManager() {
        return objectsManager;
    }

    private void setObjectsManager(ObjectsManager objectsManager) {
        this.objectsManager = objectsManager;
    }

    GameSurfaceView getGameSurfaceView() {
        return mGameView;
    }

    public CollisionEngine getCollisionEngine() {
        return collisionEngine;
    }

    public PhysicsEngine getPhysicsEngine() {
        return physicsEngine;
    }

    public LoopThread getLoopThread() {
        return mGameLoop;
    }

    public DrawManager getDrawManager() {
        return drawmanager;
    }

    public void setDrawManager(DrawManager drawManager) {
        this.drawmanager = drawManager;
    }

    public UpdateEngine getUpdateEngine() {
        return updateEngine;
    }

    public void setUpdateEngine(UpdateEngine updateEngine) {
        this.updateEngine = updateEngine;
    }

    public TransitionsManager getTransitionsManager() {
        return mTransitionsManager;
    }

    /*
     * GETERS / STATIC METHODS
     * -----------------------------------------------------------------------------
     */
    public Activity getActivity() {
        return mActivity;
    }

    /*
     * TOUCH SCREEN METHODS
     * -----------------------------------------------------------------------------------------
     */
    void onTouchScreenEvent(MotionEvent me) {
        // Each non-null menu, in slot order, receives its own MotionEventZoom wrapping the event,
        // until one sets MenuBase's loop break flag.
        for (int i = 0; i < listMenuTouchEvent.length; i++) {
            if (listMenuTouchEvent.list[i] != null) {
                listMenuTouchEvent.list[i].onTouch(new MotionEventZoom(me));
                if (MenuBase.isLoopBreak()) {
                    // The flag is reset before leaving, so the next touch event goes through the
                    // list from slot 0 again.
                    MenuBase.setLoopBreak(false);
                    break;
                }
            }
        }
    }

    public void recycleMenus() {
        for (int i = 0; i < listMenuTouchEvent.length; i++) {
            if (listMenuTouchEvent.list[i] != null) {
                listMenuTouchEvent.list[i].recycle();
            }
        }
    }

    /**
     * LOOP
     */
    private LoopThread startLoopThread(GameSurfaceView gameView) {
        // mGameView is first set here, so it stays null until onStart or onRestart runs.
        mGameView = gameView;
        // Each call creates a new LoopThread; setRunGameLoop(true) and unlockLoop() arm it, and
        // mEnginePause is left as it was.
        mGameLoop = new LoopThread(this);
        mGameLoop.setRunGameLoop(true);
        mGameLoop.unlockLoop();
        return mGameLoop;
    }

    private void stopLoopThread() {
        pause();
        // Pauses first, and a null check makes a repeated call harmless; after this,
        // getLoopThread() returns null.
        if (mGameLoop == null) return;
        mGameLoop.setRunGameLoop(false);
        mGameLoop = null;
    }

    public void setDrawGame(boolean drawGame) {
        // The flag change is wrapped in lockLoop/unlockLoop like pause() and run(), and needs an
        // existing loop thread.
        mGameLoop.lockLoop();
        mGameLoop.setDrawGame(drawGame);
        mGameLoop.unlockLoop();
    }

    public void setUpdateGame(boolean updateGame) {
        mGameLoop.lockLoop();
        mGameLoop.setUpdateGame(updateGame);
        mGameLoop.unlockLoop();
    }

    public void pause() {
        // Does nothing if already paused or if no loop thread exists; in the second case
        // mEnginePause stays false.
        if (!mEnginePause) {
            if (mGameLoop != null) {
                mGameLoop.lockLoop();
                mGameLoop.setDrawGame(false);
                mGameLoop.setUpdateGame(false);
                mEnginePause = true;
                mGameLoop.unlockLoop();
            }
        }
    }

    public void run() {
        // Only acts after a pause; right after onStart mEnginePause is false, so this returns at
        // once.
        if (!mEnginePause) return;
        try {
            mGameLoop.lockLoop();
            mGameLoop.setUpdateGame(true);
            mGameLoop.setDrawGame(true);
            mEnginePause = false;
            mGameLoop.unlockLoop();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public MainLauncher getMainLauncher() {
        return mainLauncher;
    }

    private void setMainLauncher(MainLauncher mainLauncher) {
        this.mainLauncher = mainLauncher;
    }

    public GameDataBaseManager getdbManager() {
        return gdbManager;
    }

    private void setdbManager(GameDataBaseManager gdbManager) {
        this.gdbManager = gdbManager;
    }

    public EngineTester getTester() {
        return mTester;
    }

    public void setTester(EngineTester tester) {
        this.mTester = tester;
    }

    public TestHelper getTestHelper() {
        return mTestHelper;
    }

    public void loockBack() {
        mLoockBack = true;

    }

    public boolean isLoockBack() {
        return mLoockBack;
    }

    public Command getVersionChecked() {
        // Casts the activity to MainActivity, so any other Activity type throws ClassCastException
        // here.
        return ((MainActivity) getActivity()).getCommand();
    }

    /*
     * Obtener el numero de partidas jugadas y mostrar el ADS
     * -------------------------------------------------------------------------------------
     */
    public void onGameFinished(boolean b) {
        mTestHelper.setLogDebug("------------ onGameFinished: " + mGamesPlayed);
        // An interstitial is requested after every finished game; the counter is raised after the
        // request.
        showInterstitial("Game Over");
        mGamesPlayed++;
    }

    private void showInterstitial(String tag) {
        // The ad is shown from the UI thread, whatever thread called onGameFinished.
        mActivity.runOnUiThread(() -> {
            getIAHelper().show();
        });
    }

    public AdiManager getIAHelper() {
        return ((MainActivity) getActivity()).getAdiHelper();
    }

    /*
     * ------------------------------------------------------------------------------
     * Listeners
     * ---------------------------------------------------------------------------------------------
     */

    public void notifyPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive while no listener is registered are dropped.
        if (mOnPermissionsListener != null)
            mOnPermissionsListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void requestPermission(int permission, String[] permissions, OnPermissionsListener onPermissionsListener) {
        // Stored before the request so the result callback can find it; the int argument is passed
        // on as the request code.
        mOnPermissionsListener = onPermissionsListener;
        ActivityCompat.requestPermissions(getActivity(), permissions, permission);
    }

    public interface OnPermissionsListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

}
