/*
 * Background task base whose background step does nothing and returns null.
 */
package com.sollefen.engine.services;

import android.os.AsyncTask;

public class BaseService extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

}
