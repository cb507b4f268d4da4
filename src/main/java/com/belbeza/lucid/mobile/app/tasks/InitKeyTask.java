/*
 * Runs LucidPlayer.openKey on a background thread for the first key passed to execute. Back on the
 * main thread it posts init_key only on success, then passes the outcome to the listener if one
 * was set.
 */
package com.belbeza.lucid.mobile.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.app.listener.TaskListener;
import com.belbeza.lucid.mobile.core.event.AppEventManager;
import com.belbeza.lucid.mobile.core.keys.Key;

import timber.log.Timber;

/**
 * Opens a key off the main thread, posts init_key and reports the result.
 */
public class InitKeyTask extends AsyncTask<Key, Void, Boolean> {

    private TaskListener mTaskListener;

    /**
     * The context is not kept.
     */
    public InitKeyTask(Context context) {
    }

    public void setTaskListener(TaskListener taskListener) {
        mTaskListener = taskListener;
    }

    @Override
    protected Boolean doInBackground(Key... keys) {
        try {
            LucidPlayer.getInstance().openKey(keys[0]);
            return true;
        } catch (Exception e) {
            Timber.e(e, "unable to open %s", keys[0]);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            AppEventManager.instance().postEvent("init_key");
        }
        if (mTaskListener != null) {
            mTaskListener.onTaskResult(result);
        }
    }
}
