/*
 * Reports the current screen to Firebase Analytics behind the app's AnalyticsWrapper interface.
 * One shared instance is created on first use from the given context.
 */
package com.belbeza.mobile.analytics;

import android.app.Activity;
import android.content.Context;

import com.belbeza.lucid.mobile.app.analytics.AnalyticsWrapper;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports the player's screens through Firebase Analytics.
 */
public class FirebaseAnalyticsWrapper implements AnalyticsWrapper {

    private static FirebaseAnalyticsWrapper sInstance;

    private final FirebaseAnalytics mFirebaseAnalytics;

    private FirebaseAnalyticsWrapper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Synchronized, so that two threads cannot build two instances. The context is used only on
     * the first call; later contexts are ignored.
     */
    public static synchronized FirebaseAnalyticsWrapper instance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsWrapper(context);
        }
        return sInstance;
    }

    @Override
    public void setCurrentScreen(Activity activity, String screenName) {
        // Passes null as the screen class override.
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }
}
