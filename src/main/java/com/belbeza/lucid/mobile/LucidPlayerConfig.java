/*
 * Exposes the player's switches and action names as static getters, each a fresh lookup in the
 * app's resources through the application context that LucidPlayer holds. Nothing is cached, so
 * every call reads the current resource value. Any call needs LucidPlayer.onCreate to have stored
 * its instance first, since getContext goes through that instance.
 */
package com.belbeza.lucid.mobile;

/**
 * The player's settings, each read from the app's resources (res/values/config.xml).
 */
public class LucidPlayerConfig {

    public static boolean hasSplashScreen() { return bool(R.bool.has_splash_screen); }

    public static boolean hasIntroPage() { return bool(R.bool.has_intro_page); }

    public static String introActionName() { return string(R.string.intro_action_name); }

    public static boolean hasWelcomePage() { return bool(R.bool.has_welcome_page); }

    public static boolean featureWebview() { return bool(R.bool.feature_webview); }

    public static boolean entityWebview() { return bool(R.bool.entity_webview); }

    public static boolean entityNameAsTitle() { return bool(R.bool.entity_name_as_title); }

    public static boolean reportingToolbarEnabled() { return bool(R.bool.reporting_toolbar_enabled); }

    public static boolean reportingMenuEnabled() { return bool(R.bool.reporting_menu_enabled); }

    public static String reportingActionName() { return string(R.string.reporting_action_name); }

    public static String shareFactsheetActionName() { return string(R.string.share_factsheet_action_name); }

    public static boolean useCustomSearch() { return bool(R.bool.use_custom_search); }

    public static String searchActionName() { return string(R.string.search_action_name); }

    public static boolean enableSubsets() { return bool(R.bool.enable_subsets); }

    public static boolean thumbnailsOpenFactsheets() { return bool(R.bool.thumbnails_open_factsheets); }

    public static boolean entityPager() { return bool(R.bool.entity_pager); }

    public static boolean webViewEnableJavascript() { return bool(R.bool.webview_enable_javascript); }

    public static boolean webViewEnableZoom() { return bool(R.bool.webview_enable_zoom); }

    public static boolean webViewExternalUrlsSystemViewer() { return bool(R.bool.webview_external_urls_system_viewer); }

    public static boolean hasRemoteImages() { return bool(R.bool.has_remote_images); }

    public static String remoteImagesUrl() { return string(R.string.remote_images_url); }

    /**
     * Resolves a boolean resource id; an id that names no boolean resource makes Resources throw
     * NotFoundException rather than return false.
     */
    private static boolean bool(int id) {
        return LucidPlayer.getContext().getResources().getBoolean(id);
    }

    private static String string(int id) {
        // Same lookup for string resources; getString throws for an unknown id rather than
        // returning null.
        return LucidPlayer.getContext().getString(id);
    }
}
