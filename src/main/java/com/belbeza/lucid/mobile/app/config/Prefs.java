/*
 * Keeps per-name hide-message flags in the private lucid_player SharedPreferences, through one
 * shared instance.
 */
package com.belbeza.lucid.mobile.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbeza.lucid.mobile.LucidPlayer;

/**
 * The player's preferences, kept in SharedPreferences.
 */
public class Prefs {

    private static final Prefs sInstance = new Prefs();

    public static Prefs instance() {
        return sInstance;
    }

    public boolean getHideMessage(String name) {
        // A name never set reads as false.
        return prefs().getBoolean("hide_message_" + name, false);
    }

    public void setHideMessage(String name, boolean hide) {
        // apply writes to disk in the background; getHideMessage sees the new value at once.
        prefs().edit().putBoolean("hide_message_" + name, hide).apply();
    }

    private SharedPreferences prefs() {
        return LucidPlayer.getContext().getSharedPreferences("lucid_player", Context.MODE_PRIVATE);
    }
}
