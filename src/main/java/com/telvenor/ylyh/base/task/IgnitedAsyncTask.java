package com.telvenor.ylyh.base.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask bound to a context. The background work is one method that subclasses know under
 * three names (run, calculateResult, loadSymptomData); doInBackground reaches whichever is
 * overridden. The callbacks run on the main thread with the connected context (null when none is
 * connected); a background exception goes to onTaskFailed.
 */
public class IgnitedAsyncTask<ContextT extends Context, ParameterT, ReturnT> extends AsyncTask<ParameterT, Void, ReturnT> {

    private ContextT context;
    private Exception error;

    public void connect(ContextT context) {
        this.context = context;
    }

    public ReturnT run(ParameterT... params) throws Exception {
        return null;
    }

    public ReturnT loadSymptomData(ParameterT... params) throws Exception {
        return run(params);
    }

    public ReturnT calculateResult(ParameterT... params) throws Exception {
        return loadSymptomData(params);
    }

    @Override
    protected final void onPreExecute() {
        onTaskStarted(context);
    }

    @Override
    protected final ReturnT doInBackground(ParameterT... params) {
        try {
            return calculateResult(params);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(ReturnT result) {
        if (error != null) {
            onTaskFailed(context, error);
        } else {
            onTaskCompleted(context, result);
        }
    }

    public boolean onTaskStarted() {
        return true;
    }

    public boolean onTaskStarted(ContextT context) {
        return onTaskStarted();
    }

    public boolean onTaskCompleted(ContextT context, ReturnT result) {
        return true;
    }

    public boolean onTaskFailed(ContextT context, Exception error) {
        return false;
    }
}
