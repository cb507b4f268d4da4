package com.belbeza.lucid.mobile.core.utils;

public class FilenameUtils {

    /**
     * The name without its folders and extension: "a/b.json" gives "b".
     */
    public static String getBaseName(String filename) {
        String name = filename.substring(filename.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /**
     * The extension without its dot, "" when there is none.
     */
    public static String getExtension(String filename) {
        String name = filename.substring(filename.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }
}
