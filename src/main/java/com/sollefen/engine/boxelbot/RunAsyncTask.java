package com.sollefen.engine.boxelbot;

import android.os.AsyncTask;

public class RunAsyncTask extends AsyncTask<RunAsyncTask.OnRunAsyncTaskListener,Integer,Boolean>{

    OnRunAsyncTaskListener listener;

    @Override
    protected Boolean doInBackground(OnRunAsyncTaskListener... onRunAsyncTaskListeners) {

        // Only the first listener is used. Calling with none throws.
        listener = onRunAsyncTaskListeners[0];

        listener.todo();

        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {

        listener.finish();

    }

    public interface OnRunAsyncTaskListener{

        void todo();
        void finish();

    }

}
