/*
 * Extends the Lucid player so that requests for analytics are served by the Firebase analytics
 * wrapper obtained for the player's context.
 */
package com.belbeza.mobile.lepidopteran_families;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.app.analytics.AnalyticsWrapper;
import com.belbeza.mobile.analytics.FirebaseAnalyticsWrapper;

public class App extends LucidPlayer {

    @Override
    public AnalyticsWrapper getAnalytics() {
        return FirebaseAnalyticsWrapper.instance(getContext());
    }

}
