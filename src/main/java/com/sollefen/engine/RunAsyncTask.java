package com.sollefen.engine;

import android.os.AsyncTask;

public class RunAsyncTask extends AsyncTask<RunAsyncTask.OnRunAsyncTaskListener,Integer,Boolean>{
    OnRunAsyncTaskListener listener = null;
    @Override
    protected Boolean doInBackground(OnRunAsyncTaskListener... params) {
    	listener = params[0];
    	listener.todo();
    	return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
    	listener.finish();
    }
    
    public interface OnRunAsyncTaskListener{
    	void todo();
    	void finish();
    }

}
