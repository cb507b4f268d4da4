/*
 * Callback receiving a dialog's request id, result code and serializable extras.
 */
package com.belbeza.lucid.mobile.app.listener;

import java.io.Serializable;

public interface DialogListener {

    void onDialogResult(int requestId, int resultCode, Serializable extras);
}
