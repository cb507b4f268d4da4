/*
 * A process-wide registry of listeners by tag. postEvent may be called from any thread: it queues
 * a delivery on the main looper that calls each listener registered for that tag at delivery time.
 * Registration and the snapshot taken at delivery share the object's lock.
 */
package com.belbeza.lucid.mobile.core.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers each posted event, on the main thread, to the listeners registered for its tag.
 */
public class AppEventManager {

    /**
     * Created eagerly when the class loads; every caller shares it.
     */
    private static final AppEventManager sInstance = new AppEventManager();

    private final Map<String, List<AppEventListener>> mListeners = new HashMap<>();
    /**
     * Bound to the main looper, so deliveries run on the main thread whatever thread posts.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static AppEventManager instance() {
        return sInstance;
    }

    public synchronized void registerListener(String tag, AppEventListener listener) {
        List<AppEventListener> listeners = mListeners.get(tag);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(tag, listeners);
        }
        // A listener is added once per tag, but it may be registered under several tags.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterListener(AppEventListener listener) {
        for (List<AppEventListener> listeners : mListeners.values()) {
            // Removes the listener from every tag. Lists left empty stay in the map.
            listeners.remove(listener);
        }
    }

    public void postEvent(final String tag) {
        // The event is created at post time, and one event object is passed to each listener.
        final AppEvent event = new AppEvent(tag);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<AppEventListener> listeners;
                synchronized (AppEventManager.this) {
                    List<AppEventListener> registered = mListeners.get(tag);
                    // A copy is taken under the lock, so listeners may register or unregister
                    // during delivery while the lock is not held during the calls. A tag with no
                    // listeners delivers nothing.
                    listeners = registered != null ? new ArrayList<>(registered) : new ArrayList<AppEventListener>();
                }
                for (AppEventListener listener : listeners) {
                    listener.onEvent(tag, event);
                }
            }
        });
    }
}
