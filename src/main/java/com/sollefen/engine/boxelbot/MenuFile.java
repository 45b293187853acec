/*
 * Drives the in-game file menu of the level editor: a grid of buttons whose clicks start a new
 * themed level, open a saved map or save the current one in the BoxelBotMaps folder on external
 * storage. Clicks arrive in onClick. Opening and saving go through activity-managed dialogs built
 * by the static onCreateDialog, and their callbacks end in onClickDialogFileOpen or
 * onClickDialogSaveAs. Those static callbacks reach the menu through the static menuFile reference
 * set by the constructor, so the menu must be constructed before either dialog fires. The
 * launcher's file-builder name holds the current map's file name, and "leveltem" marks an unnamed
 * new level.
 */
package com.sollefen.engine.boxelbot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.io.menu.MenuBase;
import com.sollefen.engine.io.menu.MenuSelection;
import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.res.SoundResources;

import java.io.File;

public class MenuFile extends MenuSelection{

    public static final int FILES_NONE = -1;
    public static final int DIRECTORY_NONE= -2;

    /**
     * Dialog ids passed to Activity.showDialog and matched in onCreateDialog; only FILEOPEN and
     * FILESAVE build a dialog, and the others get null.
     */
    public static final int DIALOGO_EVENT = 0;
    public static final int DIALOGO_ALERTA = 1;
    public static final int DIALOGO_CONFIRMACION = 2;
    public static final int DIALOGO_FILEOPEN = 3;
    public static final int DIALOGO_FILESAVE = 4;

    /**
     * Button ids compared against the id that onClick receives.
     */
    public static final int BUTTON_NEW_THEME_BLUE = 0;
    public static final int BUTTON_NEW_THEME_DARK = 1;
    public static final int BUTTON_NEW_THEME_GREEN = 2;
    public static final int BUTTON_OPEN = 3;
    public static final int BUTTON_SAVE = 4;
    public static final int BUTTON_SAVE_AS= 5;
    public static final int BUTTON_BACK= 6;
    public static final int BUTTON_HOME= 7;


    public static final int KEY_BACK = KeyEvent.KEYCODE_BACK;


    /**
     * Holds the text field of the most recently built save dialog; the OK listener reads the file
     * name from here.
     */
    private static EditText input_text;
    /**
     * Last constructed instance, used by the static dialog callbacks to recycle the menu and
     * unpause its parent.
     */
    private static MenuFile menuFile;
    private Engine mEngine;

    MenuFile(Engine mEngine, MenuBase parent, MenuResources resouces){
        super(resouces, parent);
        this.mEngine = mEngine;
        menuFile = this;
    }

    @Override
    public void setUpShape(){
        setXleftYtop(Screen.dp2gp(130),Screen.dp2gp(40));
        setOffset(Screen.dp2gp(100),Screen.dp2gp(50));
        setShape(3,3,Screen.dp2gp(5),Screen.dp2gp(5));
    }

    @Override
    public void onClick(MenuBase base, int id) {

        // Dialogs are shown through the activity's managed-dialog calls, so the context must be an
        // Activity here.
        Activity context = (Activity) ResourcesHelper.getContext();

        parent.setPause(false);

        SoundResources.playSound(SoundResources.TOOL_SERVO);

        // Each new level gets the name "leveltem", which makes the next Save ask for a file name
        // instead of writing under a map name.
        if (id==BUTTON_NEW_THEME_BLUE){
            mEngine.getObjectManager().loadLevelNew("theme_blue");
            mEngine.getMainLauncher().setFileBuilder("leveltem");
        } else if (id==BUTTON_NEW_THEME_DARK){
            mEngine.getObjectManager().loadLevelNew("theme_dark");
            mEngine.getMainLauncher().setFileBuilder("leveltem");
        } else if (id==BUTTON_NEW_THEME_GREEN){
            mEngine.getObjectManager().loadLevelNew("theme_green");
            mEngine.getMainLauncher().setFileBuilder("leveltem");
        } else if (id==BUTTON_SAVE){

            // Example: after a new themed level the name is "leveltem", so the save dialog opens;
            // after opening or saving "map1", the level is saved straight back under "map1".
            if (mEngine.getMainLauncher().getFileBuilder().equals("leveltem")) {
                setPause(true);
                context.showDialog(MenuFile.DIALOGO_FILESAVE);
            }else{
                mEngine.getObjectManager().saveFileLevel("BoxelBotMaps", mEngine.getMainLauncher().getFileBuilder());
                SoundResources.playSound(SoundResources.TOOL_SERVO);
            }

        } else if (id==BUTTON_SAVE_AS){

            setPause(true);
            context.showDialog(MenuFile.DIALOGO_FILESAVE);


        } else if (id==BUTTON_OPEN){

            setPause(true);
            // Removing the cached dialog forces onCreateDialog to run again, so the map list is
            // read fresh from the folder on each open.
            context.removeDialog(MenuFile.DIALOGO_FILEOPEN);
            context.showDialog(MenuFile.DIALOGO_FILEOPEN);

        } else if (id==BUTTON_HOME){

            // Home finishes the engine but still falls through to the shared tail below.
            recycle();
            mEngine.finish();

        } else if (id==BUTTON_BACK){

            // Back tears down this menu and its parent and returns to the main menu scene; the
            // early return skips the shared tail.
            recycle();
            parent.recycle();
            setLoopBreak(true);

            mEngine.getMainLauncher().launchMainMenuScene();

            return;
        }

        // Shared tail for every id except Back, including ids that match no branch and the
        // dialog-opening ones, whose later callbacks repeat the recycle and the parent unpause.
        parent.setPause(false);
        setLoopBreak(true);
        recycle();
    }

    /**
     * Returns the entry names under the external storage root plus dir, or in the root itself when
     * dir is null; for example "BoxelBotMaps" lists root/BoxelBotMaps. mkdirs creates the folder
     * first so a fresh install lists an empty folder, and File.list yields null if the path is not
     * a readable directory.
     */
    public static String[] listFile(String dir){

        File ruta_sd = null;
        if(dir!=null) {
            ruta_sd = new File(
                Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + dir);
            ruta_sd.mkdirs();
        }else
            ruta_sd = Environment.getExternalStorageDirectory().getAbsoluteFile();

        return ruta_sd.list();

    }


    /**
     * Returns a new dialog for FILEOPEN or FILESAVE and null for every other id.
     */
    public static Dialog onCreateDialog(final Engine mEngine, int id) {

        Dialog dialog = null;
        AlertDialog.Builder builder;
        final Context context = ResourcesHelper.getContext();

        switch (id) {
        case DIALOGO_ALERTA:
            break;
        case DIALOGO_CONFIRMACION:
            break;
        case DIALOGO_EVENT:

            break;
        case DIALOGO_FILEOPEN:

            builder = new AlertDialog.Builder(context);
            builder.setTitle("Mapas");

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                        MenuFile.onClickDialogFileOpen(mEngine, null, keyCode);
                    // Returning false leaves the key to the dialog's default handling, so Back
                    // still dismisses it.
                    return false;
                }

            });

            builder.setItems(listFile("BoxelBotMaps"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The folder is listed again and indexed by which, so the choice maps to the
                    // right file only while the listing returns the same names in the same order
                    // as when the dialog was built.
                    String[] mapas = MenuFile.listFile("BoxelBotMaps");
                    MenuFile.onClickDialogFileOpen(mEngine, mapas[which], 0);

                }
            });

            dialog = builder.create();
            break;


        case DIALOGO_FILESAVE:

            builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.file_save_title_dialog);
            builder.setMessage(R.string.file_save_message_dialog);

            input_text = new EditText(ResourcesHelper.getContext());

            builder.setView(input_text);

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    MenuFile.onClickDialogSaveAs(mEngine, input_text.getText().toString(), 0);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Cancel passes null, which skips saving but still releases the menu.
                    MenuFile.onClickDialogSaveAs(mEngine, null, 0);
                }
            });

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back goes to the open handler with a null file, which loads nothing and only
                    // recycles the menu and unpauses the parent.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                        MenuFile.onClickDialogFileOpen(mEngine, null, keyCode);
                    return false;
                }

            });

            dialog = builder.create();
            break;

        default:

            break;
        }

        return dialog;

    }

    /**
     * Loads file from BoxelBotMaps while the engine is paused, then restarts it; a null file, as
     * from Back, skips loading. The name is adopted only when loading succeeds, so a failed load
     * keeps the previous save target.
     */
    private static void onClickDialogFileOpen(
        final Engine mEngine,
        String file,
        int keyCode
    ) {

        if (file!=null) {

            mEngine.pause();

            boolean result = mEngine.getObjectManager().loadLevel("BoxelBotMaps", file);
            if (result) mEngine.getMainLauncher().setFileBuilder(file);

            mEngine.run();

        }

        menuFile.recycle();
        menuFile.parent.setPause(false);

    }

    /**
     * Saves the level under the given name in BoxelBotMaps and makes it the current file name on
     * success, so later Save clicks write there without asking; null means cancel and only
     * releases the menu.
     */
    private static void onClickDialogSaveAs(final Engine mEngine, String string , int keyCode) {

        if (string!=null) {

            boolean result = mEngine.getObjectManager().saveFileLevel("BoxelBotMaps", string);
            if (result) mEngine.getMainLauncher().setFileBuilder(string);

        }

        menuFile.recycle();
        menuFile.parent.setPause(false);

    }

    public void onClickDialogHome(boolean yes){

    }

}
