/*
 * Null-tolerant string checks. Empty means null or length 0; blank also counts whitespace-only
 * text.
 */
package com.belbeza.lucid.mobile.core.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    public static boolean isNotBlank(CharSequence cs) {
        // Trims first, so "  " gives false while " a " gives true.
        return cs != null && cs.toString().trim().length() > 0;
    }
}
