/*
 * Hosts the game in a full-screen activity. onCreate registers the activity as the global context
 * in ResourcesHelper, builds a BaseGame bound to the layout's surface view, applies the debug
 * preference switches and sets up the ad helpers. Start, restart, stop and destroy are forwarded
 * to BaseGame. Back presses drive the main menu's exit and about dialogs. Legacy showDialog
 * requests are delegated to MenuFile.onCreateDialog.
 */
package com.sollefen.engine.boxelbot;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.sollefen.boxelbotbackend.model.commandendpoint.model.Command;
import com.sollefen.engine.boxelbot.ads.AdiManager;
import com.sollefen.engine.core.BaseGame;
import com.sollefen.engine.core.EngineTester;
import com.sollefen.engine.core.GameSurfaceView;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.dialog.MyAlertDialog;
import com.sollefen.engine.helper.IAdHelper;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.helper.SharedPreferencesHelper;
import com.sollefen.engine.helper.TestHelper;

public class MainActivity extends FragmentActivity implements MyAlertDialog.OnAlertDialogClickButton{
	// Config Debug level
	public static boolean isDebug = false;
	public static boolean cleanPreferences = false;// Limpiar todas las preferencias
	public static boolean unlockBuilder=false; // desbloquear constructor
	public static boolean dbUnlock=false;
	public static int dbscore=0;
	/**
	 * Computed once at class initialisation, so a later change to isDebug does not change it.
	 */
	public static boolean sAnalytics = !isDebug;// Habilitar registro de actividad Analytics
	public static final int recTime = 100;
	public BaseGame mGame;
	public static EngineTester.TesterListener sTesterListener;
	public static final String MAIN_TAG="MainActivity";
	public static boolean hasMapDebug=false;
	public static final String TEST_FILE="testcam";
	public static final boolean sInterstitialAd=true;	
	public static final boolean sHideAdView=true;
	public static boolean sAsyncLoading = true;
	public static boolean sReportError=true;
	/* Admob */
	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * The same identifier is handed to both IAdHelper and AdiManager in onCreate.
	 */
	public static final String IAD_BOXELBOT_ID_ES="ca-app-pub-0000000000000000/1111111111";
	private IAdHelper mIAdHelper;	
	private AdiManager mAdiManager;
	private Command mCommand;
	private TestHelper mTestHelper;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so that every later lifecycle step can log, with logging gated by isDebug.
        mTestHelper=new TestHelper(this,MAIN_TAG);
        mTestHelper.setDebug(isDebug);
        mTestHelper.setLogDebug("onCreate");
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Asegura de que la barra de NOTIFICACION no ocupa espacio de ventana
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
       //Load resource global context
        ResourcesHelper.setUpHelper(this);
		// Crear un nuevo juego
        setContentView(R.layout.activity_game);
        // BaseGame needs the inflated surface view, so it comes after setContentView.
        mGame=new BaseGame(this);
        mGame.setGameSurfaceView((GameSurfaceView) findViewById(R.id.surfaceview));
        //Clean
		if(cleanPreferences)
			SharedPreferencesHelper.clearAllKeys(this);
		// Runs after any clearing, so the unlock survives even when both switches are on.
		if(unlockBuilder)
			SharedPreferencesHelper.unlockBuilder(this);
		/* Admob */
		mIAdHelper=new IAdHelper(IAD_BOXELBOT_ID_ES);
  		getIAdHelper().setEnable(true);
		getIAdHelper().load(this);
		mAdiManager=new AdiManager(this,IAD_BOXELBOT_ID_ES);
		
    }
    public IAdHelper getIAdHelper(){
    	return mIAdHelper;
    }
    public AdiManager getAdiHelper(){
    	return mAdiManager;
    }
    public Command getCommand(){
    	return mCommand;
    }
    @Override
    public void onStart() {
    	super.onStart();
    	// Kept on only while started; onStop clears the flag.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Screen is always on
    	mTestHelper.setLogDebug("onStart()");
    	mGame.onStart();
	}
	@Override
	public void onRestart() {
		super.onRestart();				
		// If the helper still holds this activity, the game does a plain restart. Otherwise
		// another context took over, so this activity re-registers and the game restarts with
		// true.
		if(this.equals(ResourcesHelper.getContext()))
		{
			mTestHelper.setLogDebug("onRestart()");
			mGame.onRestart(false);
		}
		else//Restart if another context is in control
		{
			ResourcesHelper.setUpHelper(this);
			mGame.onRestart(true); 
		}
	}
    @Override
    public void onResume() {
    	super.onResume();		
    	mTestHelper.setLogDebug("onResume()");
    }
    @Override
	protected void onPause() {
    	mTestHelper.setLogDebug("onPause()");
    	super.onPause();
	}
	@Override
    protected void onStop() {
		// The flag is cleared and the game stopped before super.onStop runs.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	mTestHelper.setLogDebug("onStop()");
    	mGame.onStop();
		super.onStop();
	}	    
    @Override
    public void onDestroy(){
    	mTestHelper.setLogDebug("onDestroy()");
    	// Unregisters the global context before the game is destroyed; nulling mGame means it is
    	// destroyed only once.
    	ResourcesHelper.setUpHelper(null);		
  		if(mGame!=null){
  			mGame.onDestroy();
  			mGame=null;
  		}
    	super.onDestroy();
    }
	
	 @Override
	    public void onBackPressed() {
	    	// Acts only on the main menu at the main launcher. With no dialog open it shows the
	    	// exit dialog and hides the menu, and with the exit or about dialog open it closes
	    	// that dialog and shows the menu. super.onBackPressed is never called, so back never
	    	// closes the activity by itself. In other states it only logs.
	    	if(ObjectsManager.getStatus()==ObjectsManager.MAINMENU && mGame.getGameEngine().getMainLauncher().isMain()){//Ambiente Principal
	        	if(mGame.getGameEngine().getMainLauncher().mDialogExit==null && mGame.getGameEngine().getMainLauncher().mDialogAbout==null){
	        		mGame.getGameEngine().getMainLauncher().showMenuExit();
	        		mGame.getGameEngine().getMainLauncher().hideMenuMain();
	        	}
	        	else if(mGame.getGameEngine().getMainLauncher().mDialogExit!=null){//Menu exit mostrado
	        		mGame.getGameEngine().getMainLauncher().hideMenuExit();
	        		mGame.getGameEngine().getMainLauncher().showMainMenu();
	        	}
	        	else if(mGame.getGameEngine().getMainLauncher().mDialogAbout!=null) {//Menu about mostrado
	        		mGame.getGameEngine().getMainLauncher().hideMenuAbout();
	        		mGame.getGameEngine().getMainLauncher().showMainMenu();
	        	}	        		
	        }		
	        else if(ObjectsManager.getStatus()==ObjectsManager.BUILDING)//Ambiente diferente							
				Log.v(MAIN_TAG,"Back pressed in builder mode");	
	        else if(ObjectsManager.getStatus()==ObjectsManager.BUILDING_TEST) 		
				Log.v(MAIN_TAG,"Back pressed in builder test mode");
	        else if(ObjectsManager.getStatus()==ObjectsManager.PLAYING) 		
				Log.v(MAIN_TAG,"Back pressed in play mode");
	    }
		@Override
		public void onAlertDialogClickButton(DialogInterface dialog, int id,
				boolean answer) {
		      // A positive answer in the exit dialog ends the activity.
		      if(answer)  finish();			
		}

		@Override
		protected Dialog onCreateDialog(int id) {
			// Each Activity.showDialog call in MenuFile ends here, which needs mGame to still
			// exist.
			return MenuFile.onCreateDialog(mGame.getGameEngine(),id);
		}
}
