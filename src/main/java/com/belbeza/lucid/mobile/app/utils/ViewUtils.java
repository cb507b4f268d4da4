/*
 * Reads numeric view tags and returns -1 when the tag is missing or not a Number. For bytes,
 * values outside -128..127 wrap when narrowed.
 */
package com.belbeza.lucid.mobile.app.utils;

import android.view.View;

public class ViewUtils {

    public static int getIntegerFromTag(View view, int key) {
        Object tag = view.getTag(key);
        return tag instanceof Number ? ((Number) tag).intValue() : -1;
    }

    public static byte getByteFromTag(View view, int key) {
        Object tag = view.getTag(key);
        return tag instanceof Number ? ((Number) tag).byteValue() : -1;
    }
}
