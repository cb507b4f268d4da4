/*
 * Callbacks for a WebView page that starts loading, with its favicon, and finishes loading.
 */
package com.belbeza.lucid.mobile.app.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewPageListener {

    void onPageLoadStarted(WebView view, String url, Bitmap favicon);

    void onPageLoadFinished(WebView view, String url);
}
