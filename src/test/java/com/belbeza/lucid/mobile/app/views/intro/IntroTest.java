/*
 * Tests the intro screens. It checks which asset and "action:" URLs the web views intercept, what
 * each of them starts, and the downloads question that is asked once and remembered in Prefs. next
 * takes the next started intent, stores it in mIntent and returns its class name, so a test can
 * check the target class and then read the same intent's extras.
 */
package com.belbeza.lucid.mobile.app.views.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.belbeza.lucid.mobile.TestUtils;
import com.belbeza.lucid.mobile.app.config.Prefs;
import com.belbeza.lucid.mobile.app.ui.EntityActivity;
import com.belbeza.lucid.mobile.app.views.feedback.FeedbackActivity;
import com.belbeza.lucid.mobile.app.views.settings.downloads.DownloadsActivity;
import com.belbeza.lucid.mobile.app.views.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * Asset pages load from this URL prefix, so links are built on it.
     */
    private static final String ASSET = "file:///android_asset/";
    /**
     * Holds the intent taken by the last call to next, or null if nothing was started.
     */
    private Intent mIntent;

    private String next(Activity activity) {
        mIntent = shadowOf(activity).getNextStartedActivity();
        return mIntent == null ? null : mIntent.getComponent().getClassName();
    }

    @Test
    public void homeLinksOpenTheirScreens() throws Exception {
        IntroHomeActivity home = Robolectric.buildActivity(IntroHomeActivity.class).setup().get();

        // The home page itself is not intercepted and loads in place.
        assertFalse(home.shouldInterceptUrlLoading(null, ASSET + "intro/home.html"));
        assertNull(next(home));
        // Other intro pages open IntroContentActivity with their path relative to the asset root.
        assertTrue(home.shouldInterceptUrlLoading(null, ASSET + "intro/about.html"));
        assertEquals(IntroContentActivity.class.getName(), next(home));
        assertEquals("intro/about.html", mIntent.getStringExtra("_content_path"));
        // An unknown intro page is still intercepted, but it starts nothing.
        assertTrue(home.shouldInterceptUrlLoading(null, ASSET + "intro/none.html"));
        assertNull(next(home));

        // The action links open the downloads and feedback screens.
        home.shouldInterceptUrlLoading(null, "action:downloads");
        assertEquals(DownloadsActivity.class.getName(), next(home));
        home.shouldInterceptUrlLoading(null, "action:feedback");
        assertEquals(FeedbackActivity.class.getName(), next(home));
        // "action:startKey:nokey" is intercepted; this test checks only that.
        assertTrue(home.shouldInterceptUrlLoading(null, "action:startKey:nokey"));
        // Plain startKey starts the welcome page only after the key has opened, so the test polls
        // next, which also fills mIntent.
        home.shouldInterceptUrlLoading(null, "action:startKey");
        TestUtils.waitFor(() -> next(home) != null);
        assertEquals(WelcomeActivity.class.getName(), mIntent.getComponent().getClassName());
    }

    @Test
    public void contentFactSheetLinkOpensItsEntity() {
        // a fresh app: the key has not been started
        IntroContentActivity content = Robolectric.buildActivity(IntroContentActivity.class,
                new Intent().putExtra("_content_path", "intro/about.html")).setup().get();

        // Even without a started key, a fact sheet link maps to its entity: nymphalidae maps to 3.
        assertTrue(content.shouldInterceptUrlLoading(null, ASSET + "text/nymphalidae.html"));
        assertEquals(EntityActivity.class.getName(), next(content));
        assertEquals(3, mIntent.getIntExtra("_item_id", -1));
    }

    @Test
    public void downloadsQuestionIsAnsweredOnce() {
        IntroHomeActivity home = Robolectric.buildActivity(IntroHomeActivity.class).setup().get();
        // The downloads question shows on the first launch as a dialog tagged "_confirm_dialog",
        // and it cannot be cancelled.
        AppCompatDialogFragment dialog =
                (AppCompatDialogFragment) home.getSupportFragmentManager().findFragmentByTag("_confirm_dialog");
        assertFalse(dialog.isCancelable());

        ((AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // The idle runs the click's posted work. The negative answer then stores the hide flag for
        // "downloads" and starts nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Prefs.instance().getHideMessage("downloads"));
        assertNull(next(home));

        // A second home screen must not ask again.
        home = Robolectric.buildActivity(IntroHomeActivity.class).setup().get();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("_confirm_dialog"));
    }
}
