package com.belbeza.lucid.mobile.app.utils;

import android.content.Context;

import com.belbeza.lucid.mobile.LucidPlayer;

public class ResourceUtils {

    public static String getString(int id) {
        return LucidPlayer.getContext().getString(id);
    }

    /**
     * The string resource of that name, or the name itself when there is none.
     */
    public static String getString(String name) {
        Context context = LucidPlayer.getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }

    public static int getDimensionPixelSize(int id) {
        return LucidPlayer.getContext().getResources().getDimensionPixelSize(id);
    }
}
