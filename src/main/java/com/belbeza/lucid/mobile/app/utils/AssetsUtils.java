package com.belbeza.lucid.mobile.app.utils;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.core.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    private static final String ASSET_URL = "file:///android_asset/";

    public static String getAssetUrl(String path) {
        return ASSET_URL + path;
    }

    public static boolean isAssetUrl(String url) {
        return url != null && url.startsWith(ASSET_URL);
    }

    /**
     * The asset path of an asset url, without its query or fragment; null for another url.
     */
    public static String getAssetPathFromUrl(String url) {
        if (!isAssetUrl(url)) {
            return null;
        }
        return url.substring(ASSET_URL.length()).split("[?#]")[0];
    }

    /**
     * True when the asset exists (in the assets or the expansion file).
     */
    public static boolean isAssetPathValid(String path) {
        path = path.split("[?#]")[0];
        InputStream is = null;
        try {
            is = LucidPlayer.getContext().getAssets().open(path);
            return true;
        } catch (IOException e) {
            return ExpansionUtils.isAssetInExpansionFile(path);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }
}
