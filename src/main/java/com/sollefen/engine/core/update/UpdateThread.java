package com.sollefen.engine.core.update;

import android.os.Build;
import android.os.Trace;

import com.sollefen.engine.core.Engine;

public class UpdateThread extends Thread {

    private Engine mEngine;
    private boolean mUpdateGame;
    private boolean mRunGameLoop;

    public UpdateThread(Engine engine) {
        mEngine = engine;
        mUpdateGame = false;
        mRunGameLoop = false;
    }
    public void run() {
        super.run();

        while (mRunGameLoop) {
            try {

                if(mUpdateGame){
                    startTrace("updateEngine");
                    mEngine.getUpdateEngine().update();
                }

            } catch (Throwable t) {
            }finally {
                endTrace();
            }

            mUpdateGame = false;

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
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(tag);
        }
    }

    private void endTrace() {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }
}
