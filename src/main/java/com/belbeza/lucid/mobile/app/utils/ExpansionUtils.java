/*
 * Finds and opens assets stored in the app's expansion zip, whose location is built from the
 * package name and version code. isAssetInExpansionFile only checks that an entry exists, while
 * getExpansionInputStream returns a stream that owns the open ZipFile.
 */
package com.belbeza.lucid.mobile.app.utils;

import android.content.Context;

import com.belbeza.lucid.mobile.LucidPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads assets from the app's expansion file, main.VERSION.PACKAGE.obb in its obb folder.
 */
public class ExpansionUtils {

    public static boolean isAssetInExpansionFile(String path) {
        File file = getExpansionFile();
        // If no expansion file exists on disk, the asset counts as absent without trying to open a
        // zip.
        if (!file.isFile()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(file)) {
            return zip.getEntry(path) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The entry's stream; closing it closes the expansion file.
     */
    public static InputStream getExpansionInputStream(String path) throws IOException {
        final ZipFile zip = new ZipFile(getExpansionFile());
        ZipEntry entry = zip.getEntry(path);
        if (entry == null) {
            zip.close();
            throw new IOException("not in the expansion file: " + path);
        }
        // The wrapper ties the ZipFile's lifetime to the stream: the caller must close the stream,
        // or the zip stays open.
        return new java.io.FilterInputStream(zip.getInputStream(entry)) {
            @Override
            public void close() throws IOException {
                zip.close();
            }
        };
    }

    private static File getExpansionFile() {
        Context context = LucidPlayer.getContext();
        // If the package info lookup fails, the version stays 0 and the name becomes
        // main.0.<package>.obb.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // no version code
        }
        return new File(context.getObbDir(), "main." + versionCode + "." + context.getPackageName() + ".obb");
    }
}
