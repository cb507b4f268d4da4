/*
 * Gives fragments a shared way to log an error and show it in a simple dialog with an OK button.
 */
package com.belbeza.lucid.mobile.app.views;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import timber.log.Timber;

public class BaseFragment extends Fragment {

    public void showErrorDialog(String message, String tag) {
        Timber.w("%s: %s", tag, message);
        // A detached fragment has no activity to build the dialog on, so in that case the message
        // is only logged.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void onError(String message, Throwable throwable) {
        Timber.e(throwable, "onError: %s", message);
        showErrorDialog(message, "error");
    }
}
