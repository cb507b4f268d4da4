/*
 * Hosts the intro home page inside a WebViewFragment and decides where that page's links go. The
 * two intro home pages load in place, other bundled asset links open in IntroContentActivity, and
 * "action:" URLs go to IntroUrlListener. On first creation, keys with remote images get a confirm
 * dialog offering downloads unless it was answered before; onDialogResult acts on the answer and
 * records it. Finished page loads set mPageLoaded, which lets onResume reload the page to clear
 * leftover focus, and report the page path to analytics when analytics is enabled.
 */
package com.belbeza.lucid.mobile.app.views.intro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.LucidPlayerConfig;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.analytics.Analytics;
import com.belbeza.lucid.mobile.app.config.Prefs;
import com.belbeza.lucid.mobile.app.listener.DialogListener;
import com.belbeza.lucid.mobile.app.listener.WebViewPageListener;
import com.belbeza.lucid.mobile.app.listener.WebViewUrlListener;
import com.belbeza.lucid.mobile.app.ui.dialogs.ConfirmDialog;
import com.belbeza.lucid.mobile.app.ui.webview.WebViewFragment;
import com.belbeza.lucid.mobile.app.utils.AssetsUtils;
import com.belbeza.lucid.mobile.core.utils.StringUtils;

import java.io.Serializable;

import timber.log.Timber;

public class IntroHomeActivity extends AppCompatActivity implements DialogListener, WebViewPageListener, WebViewUrlListener {

    /**
     * Request id that lets onDialogResult recognise the downloads dialog's answer.
     */
    private static final int DIALOG_DOWNLOADS = 3000;

    private String mContentPath;
    private boolean mClearFocus = true;
    private boolean mPageLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro_home);

        // get contentPath from intent extras
        mContentPath = getIntent().getStringExtra("_content_path");
        // A null or empty extra falls back to the intro page from resources.
        if (StringUtils.isEmpty(mContentPath)) {
            // fall back to the intro page
            mContentPath = getResources().getString(R.string.intro_path);
        }
        Timber.d("mContentPath: " + mContentPath);


        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding another would stack a second WebView.
        if (savedInstanceState == null) {
            // use WebViewFragment to show content
            WebViewFragment fragment = WebViewFragment.newInstance(mContentPath);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, fragment);
            ft.commit();
        }

        // offer downloads when the key uses remote images; after recreation the fragment manager
        // restores an unanswered dialog
        if (savedInstanceState == null && LucidPlayerConfig.hasRemoteImages()) {
            showDownloadsMessage();
        }

    }

    @Override
    protected void onResume() {
        Timber.d("onResume...");
        super.onResume();

        // The page is reloaded only after a page has finished loading and while the fragment is
        // present.
        if (mClearFocus) {
            // reload to clear any focus left over on resume
            if (mPageLoaded) {
                WebViewFragment wvf = getWebViewFragment();
                if (wvf != null) {
                    Timber.d("reloading page to clear focus...");
                    WebView webView = wvf.getWebView();
                    webView.reload();
                }
            }
        }
    }

    @Override
    public void onDialogResult(int requestId, int resultCode, Serializable extras) {
        Timber.d("onDialogResult, request: %d, result: %d", requestId, resultCode);

        switch (requestId) {
            case DIALOG_DOWNLOADS:
                // A positive answer opens downloads, and any answer sets the hide flag so the
                // message is not offered again.
                if (resultCode == Dialog.BUTTON_POSITIVE) {
                    IntroUrlListener.handleActionUrl(this, "action:downloads");
                }
                Prefs.instance().setHideMessage("downloads", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
        Timber.d("onPageLoadStarted: %s", url);
    }

    @Override
    public void onPageLoadFinished(WebView view, String url) {
        Timber.d("onPageLoadFinished: %s", url);

        mPageLoaded = true;

        String path = AssetsUtils.getAssetPathFromUrl(url);
        Timber.v("path: %s", path);

        if (Analytics.enabled()) {
            final String screenName = String.format("/content/%s", path);
            LucidPlayer.getInstance().getAnalytics().setCurrentScreen(this, screenName);
        }
    }

    @Override
    public boolean shouldInterceptUrlLoading(WebView view, String url) {
        Timber.d("shouldInterceptUrlLoading, url: " + url);

        // A false return lets the fragment's WebView load these two pages itself.
        if (url.endsWith("intro/home_2.html") || url.endsWith("intro/home.html")) {
            // intro home pages load in this web view
            return false;
        } else if (url.startsWith("file:///android_asset/")) {
            // call IntroContentActivity to handle text page and factsheet links
            String contentPath = url.substring(22);
            if (AssetsUtils.isAssetPathValid(contentPath)) {
                // start content...
                Intent intent = new Intent(this, IntroContentActivity.class);
                intent.putExtra("_content_path", contentPath);
                intent.putExtra("_title", "");
                startActivity(intent);
            } else {
                Timber.w("invalid contentPath or does not exist: " + contentPath);
            }
            // Returns true even for an invalid path, so the WebView never tries to load it.
            return true;
        } else if (url.startsWith("action:")) {
            return IntroUrlListener.handleActionUrl(this, url);
        }

        // Any other URL is left to the fragment's own handling.
        return false;
    }

    private WebViewFragment getWebViewFragment() {
        return (WebViewFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void showDownloadsMessage() {

        // Skipped once the hide flag is set by onDialogResult.
        if (Prefs.instance().getHideMessage("downloads")) {
            Timber.v("downloads message hidden...");
            return;
        }

        Timber.d("showDownloadsMessage...");

        ConfirmDialog dialog =
                ConfirmDialog.newInstance(DIALOG_DOWNLOADS, getString(R.string.confirm_downloads_message));
        // Extra arguments added after newInstance request a non-cancelable dialog with "download
        // now" and "later" button labels.
        dialog.getArguments().putBoolean("_cancelable", false);
        dialog.getArguments().putString("_positive_text", getString(R.string.button_download_now));
        dialog.getArguments().putString("_negative_text", getString(R.string.button_later));
        dialog.show(getSupportFragmentManager(), "_confirm_dialog");
    }

}
