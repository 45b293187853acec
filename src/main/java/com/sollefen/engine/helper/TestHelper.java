/*
 * Per-class logger: each message goes to the Android log under the given tag, prefixed with the
 * calling object's simple class name, but only after setDebug(true). The testing flag is only
 * stored and read back.
 */
package com.sollefen.engine.helper;

import android.util.Log;

public class TestHelper {

	private boolean mTesting = false;
	private boolean mDebuging = false;
	private String mDebugTag = "MainActivity";
	private String mClassDebugName;
		
	public TestHelper(Object objClass, String debugTag) {
		mClassDebugName =	objClass.getClass().getSimpleName();
		// The default tag above is always replaced here.
		mDebugTag = debugTag;
	}
	
	public boolean isTesting() {
		return mTesting;
	}

	public void setTesting(boolean testing) {
		this.mTesting = testing;
	}

	public boolean isDebuging() {
		return mDebuging;
	}

	public void setDebug(boolean debuging) {
		this.mDebuging = debuging;
	}

	public String getDebugTag() {
		return mDebugTag;
	}
	
	
	public void setLogDebug(String text) {
		if (mDebuging) {
			Log.d(mDebugTag, mClassDebugName+ "> " + text);
		}
	}

	public void setLogError(String text) {
		if (mDebuging) {
			Log.e(mDebugTag, mClassDebugName+ "> " + text);
		}
	}

	public void setLogWarnning(String text) {
		if (mDebuging) {
			Log.w(mDebugTag, mClassDebugName+ "> " + text);
		}
	}
	
	public void setLogException(String text,Throwable tr) {
		if (mDebuging) {
			// Unlike the other methods, this one adds no class-name prefix and passes the
			// throwable so its stack trace is logged.
			Log.e(mDebugTag, text,tr);
		}
	}
	
	public void setLogInfo(String text) {
		if (mDebuging) {
			Log.i(mDebugTag, mClassDebugName+ "> " + text);
		}
	}
	
}
