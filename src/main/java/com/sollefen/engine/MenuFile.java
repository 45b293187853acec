/*
 * Provides the builder's file menu, with new levels in three themes, open, save, save as, return
 * to the main menu and exit. onClick dispatches on the button index, and open or save-as go
 * through the hosting Activity's showDialog, whose onCreateDialog forwards to the static
 * onCreateDialog here. The static dialog handlers act on the static menuFile reference, which the
 * constructor overwrites, so dialog results always reach the most recently built instance. Levels
 * are read from and written to the BoxelBotMaps folder on external storage. The name "leveltem"
 * marks a new level that has no file name yet.
 */
package com.sollefen.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.io.menu.MenuBase;
import com.sollefen.engine.io.menu.MenuSelection;
import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.res.SoundResources;

import java.io.File;

public class MenuFile extends MenuSelection{
    /**
     * Indices follow the order of images given when the menu is built: blue, grey and green
     * worlds, then open, save, save as, main menu and exit.
     */
    public static final int BUTTON_NEW_THEME_BLUE=0;
    public static final int BUTTON_NEW_THEME_DARK=1;
    public static final int BUTTON_NEW_THEME_GREEN=2;
    public static final int BUTTON_OPEN=3;
    public static final int BUTTON_SAVE=4;
    public static final int BUTTON_SAVE_AS=5;
    public static final int BUTTON_BACK=6;
    public static final int BUTTON_HOME=7;
    
    private Engine mEngine;
    /**
     * Shared between the save dialog's creation and its Ok listener, and replaced each time that
     * dialog is created.
     */
    private static EditText input_text;
	/**
	 * Last constructed instance, used by the static dialog handlers to recycle the menu and
	 * unpause its parent.
	 */
	private static MenuFile menuFile;
	public static final int FILES_NONE=-1;
	public static final int DIRECTORY_NONE=-2;
	
	public static final int KEY_BACK = KeyEvent.KEYCODE_BACK;//key back
	/**
	 * Dialog ids passed to Activity.showDialog; onCreateDialog builds only FILEOPEN and FILESAVE.
	 */
	public static final int DIALOGO_EVENT = 0;
	public static final int DIALOGO_ALERTA = 1;
	public static final int DIALOGO_CONFIRMACION = 2;
	public static final int DIALOGO_FILEOPEN = 3;
	public static final int DIALOGO_FILESAVE = 4;
	
	MenuFile(Engine engine,MenuBase parent,MenuResources res) {
		super(res, parent);
		mEngine=engine;
		menuFile=this;
	}

	@Override
	public void setUpShape(){
		setXleftYtop(Screen.dp2gp(130), Screen.dp2gp(40));
		setOffset(Screen.dp2gp(100),Screen.dp2gp(50));
		// The 3 by 3 layout leaves room for the eight buttons.
		setShape(3, 3,Screen.dp2gp(5),Screen.dp2gp(5)); 
	}
	
	/* Events */
	@Override
	public void onClick(MenuBase menu, int item){
		// The helper's context must be an Activity, because the dialogs are opened through
		// Activity.showDialog.
		Activity activity=(Activity)ResourcesHelper.getContext();
		parent.setPause(false);
		SoundResources.playSound(SoundResources.TOOL_SERVO);
		if(item==BUTTON_NEW_THEME_BLUE){
			// Loads the theme template and names the file "leveltem", which Save then treats as
			// having no file name yet.
			mEngine.getObjectManager().loadLevelNew("theme_blue");
			mEngine.getMainLauncher().setFileBuilder("leveltem");	
		}
		else if(item==BUTTON_NEW_THEME_DARK){
			mEngine.getObjectManager().loadLevelNew("theme_dark");
			mEngine.getMainLauncher().setFileBuilder("leveltem");		
		}
		else if(item==BUTTON_NEW_THEME_GREEN){
			mEngine.getObjectManager().loadLevelNew("theme_green");
			mEngine.getMainLauncher().setFileBuilder("leveltem");		
		}
		else if(item==BUTTON_SAVE){
			// A level still named "leveltem" is routed to the save-as dialog; any other name is
			// overwritten in place in BoxelBotMaps.
			if(mEngine.getMainLauncher().getFileBuilder().equals("leveltem")){
				// The menu stays paused while the dialog is open; the dialog handlers recycle it
				// and unpause the parent.
				setPause(true);
				activity.showDialog(DIALOGO_FILESAVE);			                	
			}
			else{
				mEngine.getObjectManager().saveFileLevel("BoxelBotMaps",mEngine.getMainLauncher().getFileBuilder());
				SoundResources.playSound(SoundResources.TOOL_SERVO);
			}
		}
		else if(item==BUTTON_SAVE_AS){
			setPause(true);
			activity.showDialog(DIALOGO_FILESAVE);
		}
        else if(item==BUTTON_OPEN){
        	setPause(true);
        	// Removing the cached dialog forces onCreateDialog to run again, so the file list is
        	// read fresh each time.
        	activity.removeDialog(DIALOGO_FILEOPEN);
        	activity.showDialog(DIALOGO_FILEOPEN);
        }
        // Menu Home
        else if(item==BUTTON_HOME){
        	// Home finishes the engine and then falls through to the shared tail below.
        	recycle();
        	mEngine.finish();
        }
        else if(item==BUTTON_BACK){//Main menu
        	// Back recycles the parent as well and launches the main menu scene, so it returns
        	// early and skips the tail that would unpause that parent.
        	recycle();
        	parent.recycle();
        	setLoopBreak(true);
    		mEngine.getMainLauncher().launchMainMenuScene();
        	return;
        }        	
    	// Shared tail for every other button. showDialog returns at once, so this also runs while
    	// a dialog is still on screen.
    	parent.setPause(false);
    	setLoopBreak(true);
		recycle();
	} 
	
	public void onClickDialogHome(boolean op){
	}
	
	/**
	 * A null name means the dialog was dismissed, and then only the menu cleanup runs. The engine
	 * is paused for the load and resumed afterwards, whether or not the load succeeds. The current
	 * file name changes only when loadLevel returns true.
	 */
	private static void onClickDialogFileOpen(Engine engine,String arch,int i){
		if(arch!=null){ 
			engine.pause();
			if(engine.getObjectManager().loadLevel("BoxelBotMaps",arch))
				engine.getMainLauncher().setFileBuilder(arch);
			engine.run();
		}
		menuFile.recycle();
		(menuFile).parent.setPause(false);
	}
	/**
	 * The EditText gives an empty string rather than null, so any Ok press attempts a save. The
	 * current file name changes only when the save reports success.
	 */
	private static void onClickDialogSaveAs(Engine engine,String arch,int i){
		if(arch!=null)
			if(engine.getObjectManager().saveFileLevel("BoxelBotMaps",arch))
				engine.getMainLauncher().setFileBuilder(arch);
		menuFile.recycle();
		(menuFile).parent.setPause(false);
	}
	
	/**
	 * Builds the folder path under external storage and creates it on first use. The result holds
	 * bare names, not paths, and File.list returns null if the folder can't be read. A null subDir
	 * lists the storage root.
	 */
	public static String[] listFile(String subDir){		
		File sdCardDir;
		if(subDir!=null){
			sdCardDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + subDir);
			sdCardDir.mkdirs();
		}
		else sdCardDir=Environment.getExternalStorageDirectory().getAbsoluteFile();	
		String[] files=sdCardDir.list();
		return files;
	}
	
	@SuppressWarnings("deprecation")
	public static Dialog onCreateDialog(final Engine engine,int id) {
		Dialog dialogo = null;
		AlertDialog.Builder alert;
		Context context=ResourcesHelper.getContext();
		switch (id) {
		case DIALOGO_ALERTA:
			break;
		case DIALOGO_CONFIRMACION:
		    break;
		case DIALOGO_FILEOPEN:
	    	AlertDialog.Builder fileopen =new AlertDialog.Builder(context);	
	    	fileopen.setTitle("Mapas");	
	    	fileopen.setOnKeyListener(new DialogInterface.OnKeyListener() {
	    	        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    	        		// Releasing the back key closes the menu through the handler with a
	    	        		// null name. Returning false leaves normal key handling, so the dialog
	    	        		// still dismisses itself.
	    	        		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP)
	    	        			onClickDialogFileOpen(engine, null ,keyCode);//Close
	    	 	    		return false;
	    	        }
	    	});
	    	final String files[]=listFile("BoxelBotMaps");
	    	fileopen.setItems(files,new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int item) {
	    			// The folder is listed again at click time and indexed by position, so the
	    			// chosen name matches the tapped label only while the listing keeps the same
	    			// contents and order.
	    			String files[]=listFile("BoxelBotMaps");
	    			onClickDialogFileOpen(engine, files[item] ,0);
	    		}
	    	});
		    dialogo=fileopen.create();		    
			break;
		case DIALOGO_FILESAVE:
			alert = new AlertDialog.Builder(context); 
	    	alert.setTitle(R.string.file_save_title_dialog);	    			    	
	    	alert.setMessage(R.string.file_save_message_dialog);
    		// A fresh EditText is made on each creation, and the static field keeps it reachable
    		// from the Ok listener.
    		input_text = new EditText((Activity)ResourcesHelper.getContext());
    		alert.setView(input_text);
	    	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {	    			
	    			onClickDialogSaveAs(engine,input_text.getText().toString(),0);	
	    		}
	    	});
	    	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			onClickDialogSaveAs(engine, null,0);
	    		}
	    	});
	    	alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
	    		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	    		{ 		    			
		    		// Back on the save dialog ends through the open handler with a null name. That
		    		// only recycles the menu and unpauses the parent, the same as Cancel.
		    		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP)
		    			onClickDialogFileOpen(engine, null, keyCode);
					return false;
	    		}
	    	});	    	
	    	dialogo=alert.create();
			break;
		default:
			dialogo = null;
			break;
		}
		return dialogo;		
	}

}
