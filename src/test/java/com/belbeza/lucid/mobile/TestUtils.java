package com.belbeza.lucid.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbeza.lucid.mobile.app.tasks.InitKeyTask;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the main looper until a condition holds, as results come from other threads.
 */
public class TestUtils {

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Opens the key "main" as the app does, through InitKeyTask. */
    public static void openMainKey() throws Exception {
        final AtomicBoolean result = new AtomicBoolean();
        InitKeyTask task = new InitKeyTask(LucidPlayer.getContext());
        task.setTaskListener(result::set);
        task.execute(LucidPlayer.getInstance().getKeyByName("main"));
        waitFor(result::get);
        assertTrue(LucidPlayer.getInstance().getPlayerKey() != null);
    }
}
