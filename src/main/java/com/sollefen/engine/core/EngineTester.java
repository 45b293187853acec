/*
 * Forwards engine lifecycle and loading events to an optional TesterListener, and each notify
 * method does nothing while no listener is set. Engine creates one per instance, installs
 * MainActivity's listener in its constructor, and calls the notify methods from its constructor,
 * onStart, load, onStop and onDestroy. The try methods let listener exceptions reach the caller,
 * so a listener can make an attempt fail.
 */
package com.sollefen.engine.core;

public class EngineTester {
    /**
     * The engine that onCreate and the try callbacks receive.
     */
    Engine mEngine;
    private TesterListener mTesterListener;

    public EngineTester(Engine engine) {
        mEngine = engine;
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TesterListener getTesterListener() {
        return mTesterListener;
    }

    public void setTesterListener(TesterListener tl) {
        // Passing null removes the listener and turns every notify call into a no-op.
        mTesterListener = tl;
    }

    public void notifyOnCreate() {
        if (mTesterListener != null)
            mTesterListener.onCreate(mEngine);
    }

    /**
     * Engine passes the value of its static async loading setting here.
     */
    public void notifyOnStart(boolean asincLoading) {
        if (mTesterListener != null)
            mTesterListener.onStart(asincLoading);
    }

    public void notifyOnStop() {
        if (mTesterListener != null)
            mTesterListener.onStop();
    }

    public void notifyOnIniLoad() {
        if (mTesterListener != null)
            mTesterListener.onIniLoad();
    }

    /**
     * Listener exceptions reach Engine.load, where they count as a failed attempt; intento starts
     * at 1.
     */
    public void notifyTryLoad(int intento) throws Exception {
        if (mTesterListener != null)
            mTesterListener.onTryLoad(mEngine, intento);
    }

    public void notifyOnEndLoad() {
        if (mTesterListener != null)
            mTesterListener.onEndLoad();
    }

    public void notifyOnIniLaunch() {
        if (mTesterListener != null)
            mTesterListener.onIniLaunch();
    }

    public void notifyOnEndLauch() {
        if (mTesterListener != null)
            mTesterListener.onEndLaunch();
    }

    public void notifyOnTryLaunch(int intento) throws Exception {
        if (mTesterListener != null)
            mTesterListener.onTryLaunch(mEngine, intento);
    }

    public void notifyOnCatchException(Exception e, String msg) {
        if (mTesterListener != null)
            mTesterListener.onCatchException(e, msg);
    }

    public void notifyOnDestroy() {
        if (mTesterListener != null)
            mTesterListener.onDestroy();
    }

    /**
     * Engine.load calls this once, after its last load attempt has failed.
     */
    public void notifyOnCatchError(Throwable e, String msg) {
        if (mTesterListener != null)
            mTesterListener.onCatchError(e, msg);
    }

    public void notifyTryInTransition(int i) throws Exception {
        if (mTesterListener != null)
            mTesterListener.onTryInTransition(mEngine, i);

    }

    /**
     * From Engine the calls come as onCreate, onStart, onIniLoad, then onTryLoad per attempt, then
     * onEndLoad on success or onCatchError after the last failure.
     */
    public interface TesterListener {
        void onTryInTransition(Engine engine, int intento) throws Exception;

        void onCreate(Engine engine);

        void onStart(boolean asincLoading);

        void onTryLoad(Engine engine, int intento) throws Exception;

        void onTryLaunch(Engine engine, int intento) throws Exception;

        void onIniLoad();

        void onEndLoad();

        void onIniLaunch();

        void onEndLaunch();

        void onCatchException(Exception e, String msg);

        void onDestroy();

        void onCatchError(Throwable e, String msg);

        void onStop();

    }
}
