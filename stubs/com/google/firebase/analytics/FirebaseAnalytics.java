package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import timber.log.Timber;

/**
 * Stand-in for Firebase Analytics, which no registry reached here serves: it only logs the screens
 * that it is given. Just the members that the app calls.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Timber.i("analytics screen: %s (%s)", screenName, activity.getClass().getSimpleName());
    }
}
