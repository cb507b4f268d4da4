/*
 * Static helpers over java.io.File for existence checks, listing and recursive deletion, logging
 * each listing or delete through Timber. Deletion recurses through three methods: deleteFile sends
 * a directory to deleteDirectory, which calls cleanDirectory to delete each child through
 * deleteFile before removing the now-empty directory itself.
 */
package com.belbeza.lucid.mobile.core.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import timber.log.Timber;

public class FileUtils {

    public static boolean fileExists(File file) {
        boolean result = false;

        if (file != null) {
            if (file.exists()) {
                if (file.isFile()) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Returns false for null, a missing path or a directory, since fileExists already requires a
     * regular file; otherwise it mirrors File.canRead.
     */
    public static boolean canReadFile(File file) throws IOException {
        boolean result = false;

        if (fileExists(file)) {
            if (file.isFile()) {
                if (file.canRead()) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * A missing path or a non-directory gives IllegalArgumentException, while a null from
     * File.listFiles, which signals an I/O error, gives IOException; a null file throws
     * NullPointerException at the exists call.
     */
    public static File[] listFiles(File file) throws IOException {
        Timber.d("listFiles: %s", file);

        if (!file.exists()) {
            throw new IllegalArgumentException("Directory does not exist: " + file);
        }
        if (!file.isDirectory()) {
            throw new IllegalArgumentException("File is not a directory: " + file);
        }

        File[] files = file.listFiles();

        if (files == null) {
            throw new IOException("Unable to list files in directory: " + file);
        }

        return files;
    }

    public static void deleteFile(File file) throws IOException {
        Timber.d("deleteFile: %s", file);

        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            // Read before the delete, because after a failed delete this is the only way to tell a
            // missing file (FileNotFoundException) from one that exists but could not be removed
            // (IOException).
            boolean exists = file.exists();

            if (!file.delete()) {
                if (!exists) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }

                throw new IOException("Unable to delete file: " + file);
            }
        }
    }

    public static void deleteDirectory(File file) throws IOException {
        Timber.d("deleteDirectory: %s", file);

        if (!file.exists()) {
            throw new IllegalArgumentException("Directory does not exist: " + file);
        }

        cleanDirectory(file);

        if (!file.delete()) {
            throw new IOException("Unable to delete directory: " + file);
        }
    }

    /**
     * Deletes every child of the directory, then rethrows the last failure, if any.
     */
    public static void cleanDirectory(File file) throws IOException {
        Timber.d("cleanDirectory: %s", file);

        File[] files = listFiles(file);
        IOException exception = null;

        if (files.length == 0) {
            Timber.d("directory is empty...");
        }

        // A failing child does not stop the loop, so the remaining children still get deleted;
        // each new failure overwrites the one held before it.
        for (File child : files) {
            try {
                deleteFile(child);
            } catch (IOException e) {
                exception = e;
            }
        }

        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Unlike fileExists, true for directories as well as files; false for null.
     */
    public static boolean exists(File file) {
        boolean result = false;

        if (file != null) {
            result = file.exists();
        }

        return result;
    }
}
