/*
 * Callback for a task's outcome; InitKeyTask passes whether the key opened.
 */
package com.belbeza.lucid.mobile.app.listener;

public interface TaskListener {

    void onTaskResult(boolean result);
}
