package com.belbeza.lucid.mobile.app.utils;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.LucidPlayerConfig;

import java.io.File;

public class MediaUtils {

    /**
     * The assets path of a fact sheet.
     */
    public static String getTextPath(String name) {
        return "text/" + name;
    }

    /**
     * The folder of the downloaded images.
     */
    public static File getImagesDir() {
        return new File(LucidPlayer.getContext().getFilesDir(), "images");
    }

    /**
     * Where a downloaded image is kept.
     */
    public static File getImageFile(String filename) {
        return new File(getImagesDir(), filename);
    }

    /**
     * A downloaded image when it is there, else its remote url.
     */
    public static Object getImageSource(String filename) {
        File file = getImageFile(filename);
        return file.isFile() ? file : LucidPlayerConfig.remoteImagesUrl() + filename;
    }
}
