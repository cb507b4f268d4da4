/*
 * Runs the app's start path in Robolectric and reports what it ends on. The test launches the
 * launcher activity and advances the main looper. It then launches the activity that the first one
 * started. It prints the visible text and WebView pages of the window and of any showing dialog.
 * Last, it draws both into one bitmap saved as a PNG.
 */
package com.belbeza.lucid.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbeza.lucid.mobile.app.utils.AssetsUtils;
import com.belbeza.lucid.mobile.core.utils.IOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

/**
 * The app's host for a run here (the README's start command): Robolectric starts the launcher's
 * activity, runs it past its delay, opens the screen it routes to, prints that screen and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent is resolved through the package manager, the same way the launcher
        // would find the start activity.
        Activity init = launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        // Advances the main looper's virtual clock by 1.5 s so that delayed posts of the first
        // activity run and it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Takes the intent the first activity started and launches it for real, since Robolectric
        // only records started intents.
        Activity screen = launch(shadowOf(init).getNextStartedActivity());
        TestUtils.waitFor(() -> true);

        System.out.println("Screen: " + screen.getClass().getName() + "\nTitle: " + screen.getTitle());
        print(screen.getWindow().getDecorView());
        View view = screen.getWindow().getDecorView();
        // The bitmap has the size of the decor view after layout, so it covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // A dialog has its own window, outside the activity's decor view, so it is printed and
        // drawn separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            View dialogView = dialog.getWindow().getDecorView();
            print(dialogView);
            // Centers the dialog on the screen picture. For example, a 1080-wide screen and an
            // 880-wide dialog shift it by 100.
            canvas.translate((view.getWidth() - dialogView.getWidth()) / 2f, (view.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The file is written relative to the working directory, so the target folder must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static Activity launch(Intent intent) throws Exception {
        // The intent is mapped to an activity class name, and the class is loaded by reflection.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume, so its views are laid out.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static void print(View view) throws Exception {
        // Hidden views are skipped together with all of their children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            String url = ((WebView) view).getUrl();
            System.out.println("  page: " + url);
            // The page text comes from the asset file behind the WebView's URL, not from the
            // rendered page.
            try (InputStream is = view.getContext().getAssets().open(AssetsUtils.getAssetPathFromUrl(url))) {
                // The HTML is reduced to plain text, and whitespace around each newline is
                // collapsed into a newline followed by two spaces of indent.
                System.out.println("  " + Html.fromHtml(IOUtils.toString(is, "utf-8")).toString().trim().replaceAll("\\s*\n\\s*", "\n  "));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Walks the children depth first, in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
