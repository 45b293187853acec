/*
 * Runs a one-shot timer as an AsyncTask: startDelayMSeconds stores the duration and listener and
 * executes the task. The task's background thread polls the clock until that many milliseconds
 * pass, then posts onTimeOut to the activity's UI thread.
 */
package com.sollefen.engine.helper;

import android.app.Activity;
import android.os.AsyncTask;

public class Delay extends  AsyncTask<Void, Void, Void>  {

	public interface OnTimeOutListener {
		public void onTimeOut();
	}
	
	private OnTimeOutListener mTimeoutListener;
	private Activity mContext;
	private long mCounter;

	public Delay(Activity activity) {
		mContext = activity;
	}

	public void startDelayMSeconds(long counterMSeconds, OnTimeOutListener listener) {
		mTimeoutListener = listener;
		mCounter = counterMSeconds;
		
		// An AsyncTask executes only once, so each delay needs a new Delay.
		this.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		final long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < mCounter) {
		}
		
		if (mTimeoutListener != null) {
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					mTimeoutListener.onTimeOut();
				};
			});

		}
		
		return null;
		
	}

}
