/*
 * Reports whether analytics is switched on, read from a boolean resource through LucidPlayer's
 * context on each call.
 */
package com.belbeza.lucid.mobile.app.analytics;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.R;

public class Analytics {

    public static boolean enabled() {
        return LucidPlayer.getContext().getResources().getBoolean(R.bool.analytics_enabled);
    }
}
