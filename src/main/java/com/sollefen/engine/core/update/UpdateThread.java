/*
 * Runs UpdateEngine.update on a background thread once per request. update() sets a volatile flag,
 * and the loop clears it before each pass, so requests made during a pass merge into one further
 * pass. setRunGameLoop starts the thread on its first call and ends the loop when given false. Any
 * throwable from an update also ends the loop and is reported to the engine. On API 18 and above,
 * each pass is wrapped in an Android trace section.
 */
package com.sollefen.engine.core.update;

import android.os.Build;
import android.os.Trace;

import com.sollefen.engine.core.Engine;

public class UpdateThread extends Thread {

    private Engine mEngine;
    private volatile boolean mUpdateGame;
    private volatile boolean mRunGameLoop;

    public UpdateThread(Engine engine) {
        mEngine = engine;
        mUpdateGame = false;
        mRunGameLoop = false;
    }
    public void run() {
        super.run();

        while (mRunGameLoop) {
            if(mUpdateGame){
                mUpdateGame = false;
                startTrace("updateEngine");
                try {
                    mEngine.getUpdateEngine().update();
                } catch (Throwable t) {
                    mRunGameLoop = false;
                    mEngine.reportError(t, "error_update");
                }finally {
                    endTrace();
                }
            }

        }

    }
    //Hasta que no llama al setRunGameLoop(false) no para el bucle de la tarea.
    public void setRunGameLoop(boolean run){
        mRunGameLoop = run;
        //El hilo solo se puede arrancar una vez.
        if (getState() == Thread.State.NEW) {
            start();
        }
    }

    public void update(){
        mUpdateGame = true;
    }

    private void startTrace(String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(tag);
        }
    }

    private void endTrace() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }
}
