/*
 * Saves, loads, lists and deletes History objects as JSON files in the app's private files
 * directory, reached through the Context LucidPlayer supplies. A key maps to the file name
 * history_<key>.json, and listStorageKeys reverses that by stripping the prefix from each matching
 * file's base name. Read, delete and list swallow every exception and fall back to null, false or
 * the keys gathered so far, so callers cannot tell a missing file from a failure.
 */
package com.belbeza.lucid.mobile.core.utils;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.core.history.History;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class HistoryUtils {

    private static final String FILE_PREFIX = "history_";

    public static List<String> listStorageKeys(final String keyPrefix) {
        List<String> keys = new ArrayList<>();

        try {
            // A null from listFiles, as for an unreadable directory, makes the loop throw, and the
            // catch turns that into an empty result.
            File[] historyFiles = getContext().getFilesDir().listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    String listPrefix = FILE_PREFIX.concat(keyPrefix);

                    if (filename.startsWith(listPrefix)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            for (File file : historyFiles) {
                String key = FilenameUtils.getBaseName(file.getName());
                // Only history_ is removed, so the returned key still starts with keyPrefix and
                // can be passed straight back to readFromStorage or deleteFromStorage.
                keys.add(key.substring(FILE_PREFIX.length()));
            }
        } catch (Exception e) {
            // noop
        }

        return keys;
    }

    public static boolean deleteFromStorage(String key) {
        try {
            return getContext().deleteFile(getFilename(key));
        } catch (Exception e) {
            // noop
        }
        return false;
    }

    public static History readFromStorage(String key) {
        FileInputStream fis = null;

        try {
            fis = getContext().openFileInput(getFilename(key));
            return fromJson(IOUtils.toString(fis, "utf-8"));
        } catch (Exception e) {
            // noop
        } finally {
            IOUtils.closeQuietly(fis);
        }

        return null;
    }

    public static boolean writeToStorage(String key, History history) {
        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE replaces any existing file for the key instead of appending to it.
            fos = getContext().openFileOutput(getFilename(key), Context.MODE_PRIVATE);
            fos.write(toJson(history).getBytes());
            fos.flush();
        } catch (Exception e) {
            return false;
        } finally {
            IOUtils.closeQuietly(fos);
        }

        return true;
    }

    public static History fromJson(String json) {
        return gson().fromJson(json, History.class);
    }

    public static String toJson(History history) {
        return gson().toJson(history);
    }

    /**
     * Field names are written and read in lower_case_with_underscores, so a History field such as
     * fooBar is stored as foo_bar; renaming a field stops files already saved from filling it.
     */
    private static Gson gson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    private static Context getContext() {
        return LucidPlayer.getContext();
    }

    private static String getFilename(String key) {
        return FILE_PREFIX.concat(key).concat(".json");
    }
}
