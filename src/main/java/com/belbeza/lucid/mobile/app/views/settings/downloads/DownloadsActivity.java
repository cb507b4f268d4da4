/*
 * Lets the user download the key's image files for offline use, or delete them, and shows how many
 * are present. Every action is queued as a Job through run() on one worker thread, so jobs run in
 * the order they were queued. The filename list from loadFilenames is queued first in onCreate and
 * is used by the later jobs. Each job, whether it fails or not, ends by posting updateCount to the
 * main thread through mHandler.
 */
package com.belbeza.lucid.mobile.app.views.settings.downloads;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.LucidPlayerConfig;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.database.DatabaseHelper;
import com.belbeza.lucid.mobile.app.utils.MediaUtils;
import com.belbeza.lucid.mobile.core.model.BaseImage;
import com.belbeza.lucid.mobile.core.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Downloads the key's images for offline use, or deletes them. The work runs in order on one
 * worker thread; the count is updated on the main thread.
 */
public class DownloadsActivity extends AppCompatActivity {

    /**
     * A single thread means a download and a delete never run at the same time. Each waits for the
     * job queued before it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Created while the activity is built on the main thread, so runnables posted here run on the
     * main thread and may touch views.
     */
    private final Handler mHandler = new Handler();
    /**
     * Filled once by loadFilenames; download and updateCount then go through it.
     */
    private final List<String> mFilenames = new ArrayList<>();
    private TextView mCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        mCountText = findViewById(R.id.text_count);
        findViewById(R.id.button_download).setOnClickListener(v -> run(this::download));
        findViewById(R.id.button_delete).setOnClickListener(v -> run(this::delete));
        // Queued before any button job can be, so the later jobs see the full list.
        run(this::loadFilenames);
    }

    @Override
    protected void onDestroy() {
        // shutdown lets jobs already queued finish, but accepts no new ones.
        mExecutor.shutdown();
        super.onDestroy();
    }

    private interface Job {
        void run() throws Exception;
    }

    /**
     * Wraps a job: an exception is logged and shown as a toast on the main thread, and the count
     * is refreshed either way.
     */
    private void run(Job job) {
        mExecutor.execute(() -> {
            try {
                job.run();
            } catch (Exception e) {
                Timber.e(e, "downloads");
                mHandler.post(() -> Toast.makeText(this, R.string.downloads_error, Toast.LENGTH_LONG).show());
            }
            mHandler.post(this::updateCount);
        });
    }

    private void loadFilenames() throws Exception {
        DatabaseHelper helper = LucidPlayer.getInstance().getDatabaseHelper();
        // Image filenames of entities and of states go into the same list.
        List<BaseImage> images = new ArrayList<>(helper.getEntityImageDao().queryForAll());
        images.addAll(helper.getStateImageDao().queryForAll());
        for (BaseImage image : images) {
            mFilenames.add(image.getFilename());
        }
    }

    private void download() throws IOException {
        // Creates the folder so FileOutputStream can create files in it. The result is not needed
        // when the folder already exists.
        MediaUtils.getImagesDir().mkdirs();
        for (String filename : mFilenames) {
            File file = MediaUtils.getImageFile(filename);
            // Files already present are skipped, so pressing download again only fetches what is
            // still missing.
            if (!file.isFile()) {
                // The remote address is the configured base URL with the filename appended.
                fetch(LucidPlayerConfig.remoteImagesUrl() + filename, file);
                // The count is refreshed after each file, so progress shows while the loop goes
                // on.
                mHandler.post(this::updateCount);
            }
        }
    }

    private void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both streams are closed by try-with-resources before the finally block disconnects.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // no partial file counts as downloaded
            file.delete();
            // Rethrowing ends the whole download loop; run() then logs the error and shows the
            // toast.
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    private void delete() throws IOException {
        // Nothing is done when the folder does not exist.
        if (MediaUtils.getImagesDir().exists()) {
            FileUtils.deleteDirectory(MediaUtils.getImagesDir());
        }
    }

    private void updateCount() {
        // Counts only the listed files that exist. For example, 3 of 10 files on disk gives
        // downloads_count the values 3 and 10.
        int count = 0;
        for (String filename : mFilenames) {
            if (MediaUtils.getImageFile(filename).isFile()) {
                count++;
            }
        }
        mCountText.setText(getString(R.string.downloads_count, count, mFilenames.size()));
    }
}
