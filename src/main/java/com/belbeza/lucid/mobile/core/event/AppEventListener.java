/*
 * Callback that AppEventManager calls on the main thread for a tag it was registered under.
 */
package com.belbeza.lucid.mobile.core.event;

public interface AppEventListener {

    void onEvent(String tag, AppEvent appEvent);
}
