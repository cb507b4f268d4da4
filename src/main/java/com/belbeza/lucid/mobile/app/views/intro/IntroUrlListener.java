/*
 * Carries out the actions named by "action:" URLs from intro pages: starting a key, opening
 * downloads or opening feedback, each launched through IntentHelper.startIntentFromMain. Starting
 * a key looks it up by name and runs InitKeyTask on it. When the task succeeds, the welcome page
 * opens if configured and not yet shown this session; otherwise MainActivity opens.
 */
package com.belbeza.lucid.mobile.app.views.intro;

import android.content.Context;
import android.content.Intent;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.LucidPlayerConfig;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.helpers.IntentHelper;
import com.belbeza.lucid.mobile.app.listener.TaskListener;
import com.belbeza.lucid.mobile.app.tasks.InitKeyTask;
import com.belbeza.lucid.mobile.app.ui.MainActivity;
import com.belbeza.lucid.mobile.app.utils.ResourceUtils;
import com.belbeza.lucid.mobile.app.views.feedback.FeedbackActivity;
import com.belbeza.lucid.mobile.app.views.settings.downloads.DownloadsActivity;
import com.belbeza.lucid.mobile.app.views.welcome.WelcomeActivity;
import com.belbeza.lucid.mobile.core.keys.Key;

import timber.log.Timber;

public class IntroUrlListener {

    /**
     * Returns true for any URL with the "action:" prefix, including unrecognised actions, so
     * callers treat it as consumed; any other URL returns false.
     */
    public static boolean handleActionUrl(final Context context, String actionUrl) {
        Timber.d("handleActionUrl, url: " + actionUrl);
        if (actionUrl.startsWith("action:")) {
            // substring(7) removes "action:"; for example, "action:startKey:birds" gives
            // "startKey:birds", and substring(9) then gives the key name "birds".
            final String actionName = actionUrl.substring(7);
            if (actionName.equals("startKey")) {
                // A bare "startKey" starts the key named "main".
                startKeyWithName(context, "main");
            } else if (actionName.startsWith("startKey:")) {
                final String keyName = actionName.substring(9);
                startKeyWithName(context, keyName);
            } else if (actionName.equals("downloads")) {
                Intent intent = new Intent(context, DownloadsActivity.class);
                IntentHelper.startIntentFromMain(context, intent);
            } else if (actionName.equals("feedback")) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                IntentHelper.startIntentFromMain(context, intent);
            } else {
                Timber.w("unrecognized actionName: " + actionName);
            }
            return true;
        }
        return false;
    }

    private static void startKeyWithName(final Context context, String keyName) {
        Timber.d("startKeyWithName: %s", keyName);
        Key key = LucidPlayer.getInstance().getKeyByName(keyName);
        // An unknown key name is only logged, and nothing is started.
        if (key == null) {
            Timber.w("null key for name: %s", keyName);
            return;
        }
        startKey(context, key);
    }

    private static void startKey(final Context context, Key key) {
        Timber.d("startKey: %s", key);
        // InitKeyTask runs asynchronously; the listener opens the next screen only when the result
        // is true, and a false result does nothing.
        InitKeyTask task = new InitKeyTask(context);
        task.setTaskListener(new TaskListener() {
            @Override
            public void onTaskResult(boolean result) {
                if (result) {
                    if (showWelcomePage()) {
                        Intent intent = new Intent(context, WelcomeActivity.class);
                        intent.putExtra("_content_path", ResourceUtils.getString(R.string.welcome_path));
                        // Welcome is opened with "_on_start" false, while the MainActivity branch
                        // passes "_welcome_on_start" false so the welcome page is not shown again.
                        intent.putExtra("_on_start", false);
                        IntentHelper.startIntentFromMain(context, intent);
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("_welcome_on_start", false);
                        intent.putExtra("_on_start", true);
                        IntentHelper.startIntentFromMain(context, intent);
                    }
                }
            }
        });
        task.execute(key);
    }

    /**
     * True only when the config has a welcome page and it has not been shown this session.
     */
    private static boolean showWelcomePage() {
        if (LucidPlayerConfig.hasWelcomePage()) {
            if (LucidPlayer.getInstance().isWelcomeShown()) {
                Timber.d("welcome_message has been shown this session");
                return false;
            }
            return true;
        }
        return false;
    }

}
