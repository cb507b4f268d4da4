/*
 * Tests the splash InitActivity. After a delay on the main looper it starts the intro home page
 * and finishes, and if it is destroyed during the delay it starts nothing. Both tests advance the
 * simulated clock by 1500 ms, which must cover that delay.
 */
package com.belbeza.lucid.mobile.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belbeza.lucid.mobile.app.views.intro.IntroHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Test
    public void startGoesToTheIntroPageAndFinishes() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        // idleFor moves the looper's clock forward and runs the delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent is implicit, so it is resolved through the package manager rather than read
        // from a component.
        assertEquals(IntroHomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingDuringTheDelayStartsNothing() {
        // The activity is destroyed before the clock moves, so the pending start must not fire.
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
