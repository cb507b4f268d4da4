/*
 * Static shortcuts that set a one-off Timber tag and then log a debug, warning or error message.
 */
package com.belbeza.lucid.mobile.core.utils;

import timber.log.Timber;

/**
 * Logging with a tag, through Timber.
 */
public class L {

    public static void d(String tag, String message) {
        // Timber.tag applies only to the next log call, so each method sets it again.
        Timber.tag(tag).d(message);
    }

    public static void w(String tag, String message) {
        Timber.tag(tag).w(message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Timber.tag(tag).e(throwable, message);
    }
}
