package com.belbeza.lucid.mobile.app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentHelper {

    /**
     * Starts the intent from any context: outside an activity it starts a new task.
     */
    public static void startIntentFromMain(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
