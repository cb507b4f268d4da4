/*
 * Asks whether a URL about to load in a WebView should be intercepted.
 */
package com.belbeza.lucid.mobile.app.listener;

import android.webkit.WebView;

public interface WebViewUrlListener {

    boolean shouldInterceptUrlLoading(WebView webView, String url);
}
