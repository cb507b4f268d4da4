/*
 * Tests the downloads settings screen through one whole cycle: the count starts at zero, a
 * download with nothing listening fails with an error toast, a download served by a local HTTP
 * server fills the images directory with seven files, and delete removes that directory. Each step
 * clicks a button and then polls with TestUtils.waitFor until the label or toast text matches.
 */
package com.belbeza.lucid.mobile.app.views.settings.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.TestUtils;
import com.belbeza.lucid.mobile.app.utils.MediaUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest {

    @Test
    public void downloadsTheImagesThenDeletesThem() throws Exception {
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.text_count);
        String none = activity.getString(R.string.downloads_count, 0, 7);
        // The label's format takes two numbers, downloaded and total, so none is the "0 of 7"
        // text. The test waits for it before clicking, so later waits start from a known label.
        TestUtils.waitFor(() -> count.getText().toString().equals(none));

        // no server yet
        activity.findViewById(R.id.button_download).performClick();
        // The first click happens before the server below exists, so the download is expected to
        // fail and show the error toast.
        TestUtils.waitFor(() -> activity.getString(R.string.downloads_error).equals(ShadowToast.getTextOfLatestToast()));

        // Binds the address and port that the second download is expected to reach; backlog 0 lets
        // the system pick its default queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        server.createContext("/", exchange -> {
            // The request path, such as /a.png, is joined under the stubs/media directory,
            // relative to the working directory the tests run in.
            byte[] body = Files.readAllBytes(Paths.get("stubs/media", exchange.getRequestURI().getPath()));
            // Headers must be sent before the body, with the exact byte length as the content
            // length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            activity.findViewById(R.id.button_download).performClick();
            TestUtils.waitFor(() -> count.getText().toString().equals(activity.getString(R.string.downloads_count, 7, 7)));
            // Seven files in the images directory must match the seven that the label reports.
            assertEquals(7, MediaUtils.getImagesDir().list().length);
        } finally {
            // In finally so the port is released even when an assertion fails; delay 0 stops
            // without waiting for open exchanges.
            server.stop(0);
        }

        activity.findViewById(R.id.button_delete).performClick();
        TestUtils.waitFor(() -> count.getText().toString().equals(none));
        // Delete removes the images directory itself, not only its files.
        assertFalse(MediaUtils.getImagesDir().exists());
    }
}
