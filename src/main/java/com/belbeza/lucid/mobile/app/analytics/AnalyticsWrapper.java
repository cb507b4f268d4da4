/*
 * Contract for recording the screen an activity shows under a given name.
 */
package com.belbeza.lucid.mobile.app.analytics;

import android.app.Activity;

public interface AnalyticsWrapper {

    void setCurrentScreen(Activity activity, String screenName);
}
