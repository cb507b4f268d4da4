/*
 * Shows one bundled asset page in a WebView, using the content path and title passed in intent
 * extras, and routes the links tapped on it. "action:" URLs go to IntroUrlListener, links under
 * the text asset folder are looked up as factsheets in the database and open EntityActivity, and
 * other non-asset links can go to a system viewer when config allows. The inner WebViewClient
 * serves asset requests from the expansion file when it holds them, and passes page start and
 * finish events back to the activity. The activity uses those events to update the toolbar title,
 * mLastPath and analytics. mLastPath is kept across recreation and decides whether back and home
 * step through WebView history or leave the activity.
 */
package com.belbeza.lucid.mobile.app.views.intro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.LucidPlayerConfig;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.analytics.Analytics;
import com.belbeza.lucid.mobile.app.database.DatabaseHelper;
import com.belbeza.lucid.mobile.app.listener.WebViewPageListener;
import com.belbeza.lucid.mobile.app.listener.WebViewUrlListener;
import com.belbeza.lucid.mobile.app.ui.EntityActivity;
import com.belbeza.lucid.mobile.app.ui.webview.ImageGalleryInterface;
import com.belbeza.lucid.mobile.app.utils.AssetsUtils;
import com.belbeza.lucid.mobile.app.utils.ExpansionUtils;
import com.belbeza.lucid.mobile.app.utils.MediaUtils;
import com.belbeza.lucid.mobile.core.utils.CollectionUtils;
import com.belbeza.lucid.mobile.core.utils.FilenameUtils;
import com.belbeza.lucid.mobile.core.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.List;

import timber.log.Timber;

public class IntroContentActivity extends AppCompatActivity implements WebViewPageListener,
        WebViewUrlListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.web_view)
    WebView mWebView;

    private String mContentPath;
    private String mTitle;
    private boolean mPageLoaded;
    /**
     * Asset path of the last page that finished loading; it is saved with the instance state so
     * back handling works the same after recreation.
     */
    private String mLastPath;
    /**
     * Asset URL prefix of the text folder; links that begin with it are treated as factsheet links
     * in shouldInterceptUrlLoading.
     */
    private String mTextPath;
    /**
     * Fixed flags: with mClearFocus false, onResume never reloads, and with mDisplayPageTitles
     * true, setTitle also updates the toolbar.
     */
    private final boolean mClearFocus = false;
    private final boolean mBackNavigationEnabled  = true;
    private final boolean mDisplayPageTitles = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_content);

        ButterKnife.bind(this);

        // get contentPath from intent extras
        mContentPath = getIntent().getStringExtra("_content_path");
        // Computed before the WebView is set up, because every link check compares against this
        // prefix.
        mTextPath = AssetsUtils.getAssetUrl(MediaUtils.getTextPath(""));

        setupActionBar();

        setupWebView();

        // get title from intent extras
        mTitle = getIntent().getStringExtra("_title");
        // A missing title extra becomes an empty string, which setTitle does not push to the
        // toolbar.
        setTitle(StringUtils.isNotBlank(mTitle) ? mTitle : "");

        // On recreation the WebView restores its own history instead of reloading the start page.
        // On a fresh start with an empty path, nothing is loaded.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
            mLastPath = savedInstanceState.getString("_last_path");
        } else if (StringUtils.isNotEmpty(mContentPath)) {
            String url = "file:///android_asset/" + mContentPath;
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mClearFocus) {
            if (mPageLoaded) {
                Timber.d("reloading page to clear focus...");
                mWebView.reload();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mWebView.saveState(outState);
        // Only stored once a page has finished loading.
        if (mLastPath != null) outState.putString("_last_path", mLastPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setTitle(CharSequence title) {
        Timber.d("setTitle: %s", title);
        super.setTitle(title);

        // Blank titles are skipped for the toolbar, so it keeps the previous title while
        // super.setTitle still gets the blank one.
        if (mDisplayPageTitles) {
            if (StringUtils.isNotBlank(title)) {
                mToolbar.setTitle(title);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        Timber.d("onOptionsItemSelected, itemId: " + itemId);
        switch (itemId) {
            case android.R.id.home: {
                // Home first tries to step back in WebView history; if there is nothing to go back
                // to, the activity finishes instead of using default up navigation.
                if (doBackNavigation(true)) {
                    return true;
                }
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first and uses the default behaviour only when
        // doBackNavigation declines.
        if (doBackNavigation(false)) return;
        super.onBackPressed();
    }

    @Override
    public boolean shouldInterceptUrlLoading(WebView view, String url) {
        Timber.d("shouldInterceptUrlLoading: %s", url);

        // A true return means the URL was handled here and the WebView must not load it.
        boolean overrideUrl = false;

        // check for url action
        if (url.startsWith("action:")) {
            // handleActionUrl returns true for every "action:" URL, so these never load in the
            // WebView.
            overrideUrl = IntroUrlListener.handleActionUrl(this, url);
        }
        // check for content page link...
        else if (url.startsWith(mTextPath)) {
            // Strips the prefix and lowercases the rest before the lookup; for example, prefix +
            // "Facts/Oak.html" queries "facts/oak.html".
            final String factsheetPath = url.substring(mTextPath.length()).toLowerCase();
            final int entityId = getEntityIdWithFactsheetPath(factsheetPath);
            // With no matching entity (-1), overrideUrl stays false and the link loads as a normal
            // page.
            if (entityId != -1) {
                // open the entity details page for entityId
                Intent intent = new Intent(this, EntityActivity.class);
                intent.putExtra("_item_id", entityId);
                startActivity(intent);

                overrideUrl = true;
            }
        }

        return overrideUrl;
    }

    @Override
    public void onPageLoadFinished(WebView view, String url) {
        Timber.d("onPageFinished: %s", url);

        mPageLoaded = true;

        // update link
        mLastPath = AssetsUtils.getAssetPathFromUrl(url);
        Timber.d("lastPath: %s", mLastPath);

        // update page title
        String title = view.getTitle();
        setTitle(title);

        if (Analytics.enabled()) {
            // For a page at "text/a.html" the screen name is "/content/text/a.html".
            final String path = String.format("/content/%s", mLastPath);
            LucidPlayer.getInstance().getAnalytics().setCurrentScreen(this, path);
        }
    }

    @Override
    public void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
        Timber.d("onPageLoadStarted: %s", url);

        // show previous page title until new one loaded...
        if (StringUtils.isNotEmpty(view.getTitle())) {
            setTitle(view.getTitle());
        }
    }

    /**
     * Returns true only when it actually went back. Once the last page's path begins with
     * mContentPath, for example both are "text/a.html", it returns false so back and home leave
     * the activity instead of walking further through history.
     */
    private boolean doBackNavigation(boolean home) {
        // check for nav on content page
        if (mLastPath != null && mLastPath.startsWith(mContentPath)) {
            return false;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * get entityId for first match for factsheet path in database
     * @param factsheetPath path to factsheet file to query
     * @return -1 for no matching entityId, or entityId matching factsheetPath
     */
    private int getEntityIdWithFactsheetPath(String factsheetPath) {
        // -1 is the "not found" result that shouldInterceptUrlLoading checks.
        int entityId = -1;
        try {
            List<Integer> entityIds =
                    getHelper().getEntityDao().getEntityIdsByFactSheetPath(factsheetPath);
            if (CollectionUtils.isNotEmpty(entityIds)) {
                // The first match wins; extra matches are only logged.
                entityId = entityIds.get(0);
                if (entityIds.size() > 1) {
                    Timber.w("multiple entityIds with factsheet path: %s ", factsheetPath);
                }
            }
        } catch (SQLException e) {
            // ignored
        }
        return entityId;
    }

    private DatabaseHelper getHelper() {
        return LucidPlayer.getInstance().getDatabaseHelper();
    }

    private void setupActionBar() {
        // top toolbar setup...
        setSupportActionBar(mToolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        }
    }

    private void setupWebView() {
        // webView setup ...
        mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.webview_background_color));
        // JavaScript and zoom are switched on only when the player config asks for them.
        if (LucidPlayerConfig.webViewEnableJavascript()) {
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        if (LucidPlayerConfig.webViewEnableZoom()) {
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            // Pinch zoom is enabled, but the on-screen zoom buttons are hidden.
            mWebView.getSettings().setDisplayZoomControls(false);
        }
        mWebView.setWebViewClient(new IntWebViewClient());
        // Page scripts can reach ImageGalleryInterface through the global name "gallery".
        mWebView.addJavascriptInterface(new ImageGalleryInterface(this), "gallery");
    }

    public class IntWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Timber.d("shouldInterceptRequest: %s", url);

            String mimeType;

            // Only asset URLs whose files sit in the expansion file are served from it. Other
            // URLs, and read failures, fall through to default loading.
            if (AssetsUtils.isAssetUrl(url)) {
                String path = AssetsUtils.getAssetPathFromUrl(url);
                Timber.d("path: %s", path);
                if (ExpansionUtils.isAssetInExpansionFile(path)) {
                    try {
                        InputStream is = ExpansionUtils.getExpansionInputStream(path);
                        mimeType = getMimeType(path);
                        // The encoding is passed as null, and the MIME type may be null when the
                        // extension is unknown.
                        return new WebResourceResponse(mimeType, null, is);
                    } catch (IOException e) {
                        // ignore...
                    }
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Returns null when the path has no extension or MimeTypeMap does not know it.
         */
        private String getMimeType(String path) {
            String type = null;
            String extension = FilenameUtils.getExtension(path);
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(extension);
            }
            return type;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.d("shouldOverrideUrlLoading: %s", url);

            // Activity routing runs first, so action and factsheet links are handled before any
            // external-URL check.
            if (shouldInterceptUrlLoading(view, url)) {
                return true;
            } else if (isExternalUrl(url) && LucidPlayerConfig.webViewExternalUrlsSystemViewer()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Timber.w("no app opens url: %s", url);
                }
                // The URL counts as handled even when no app could open it, so the WebView never
                // loads external pages here.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            onPageLoadFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onPageLoadStarted(view, url, favicon);
        }

        private boolean isExternalUrl(String url) {
            return !AssetsUtils.isAssetUrl(url);
        }

    }

}
