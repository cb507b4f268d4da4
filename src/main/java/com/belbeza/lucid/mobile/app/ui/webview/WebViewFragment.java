/*
 * Hosts a WebView that loads a page from the app's assets and reports navigation to the hosting
 * activity. onCreateView builds the view and wires a JavaScript bridge and a WebViewClient that
 * forwards link and page events. It then either restores the saved history or loads the path from
 * the arguments. onSaveInstanceState stores that history, and onBackButtonPressed walks back
 * through it before letting the caller handle back.
 */
package com.belbeza.lucid.mobile.app.ui.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbeza.lucid.mobile.LucidPlayerConfig;
import com.belbeza.lucid.mobile.app.listener.BackButtonPressedListener;
import com.belbeza.lucid.mobile.app.listener.WebViewPageListener;
import com.belbeza.lucid.mobile.app.listener.WebViewUrlListener;
import com.belbeza.lucid.mobile.app.utils.AssetsUtils;

/**
 * Shows an asset page. Links go to the activity's WebViewUrlListener and page events to its
 * WebViewPageListener, when the activity is one; back goes through the page history.
 */
public class WebViewFragment extends Fragment implements BackButtonPressedListener
{
	/**
	 * Created in onCreateView and null before then, which is why the save and back paths check it.
	 */
	private WebView mWebView;

	public static WebViewFragment newInstance(String contentPath)
	{
		Bundle args = new Bundle();
		args.putString("_content_path", contentPath);
		WebViewFragment fragment = new WebViewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mWebView = new WebView(getActivity());
		mWebView.getSettings().setJavaScriptEnabled(LucidPlayerConfig.webViewEnableJavascript());
		// The bridge is always added, but page script can only reach it when the config enables
		// JavaScript.
		mWebView.addJavascriptInterface(new ImageGalleryInterface(getActivity()), "gallery");
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning true stops the WebView from loading the url itself. Without a listener
				// activity, every link loads in place.
				return getActivity() instanceof WebViewUrlListener
						&& ((WebViewUrlListener) getActivity()).shouldInterceptUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				if (getActivity() instanceof WebViewPageListener)
				{
					((WebViewPageListener) getActivity()).onPageLoadStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				if (getActivity() instanceof WebViewPageListener)
				{
					((WebViewPageListener) getActivity()).onPageLoadFinished(view, url);
				}
			}
		});
		// A restored state brings back the page and its history, so loading the initial path here
		// would throw away where the user had navigated.
		if (savedInstanceState != null)
		{
			mWebView.restoreState(savedInstanceState);
		}
		else
		{
			mWebView.loadUrl(AssetsUtils.getAssetUrl(getArguments().getString("_content_path")));
		}
		return mWebView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (mWebView != null)
		{
			mWebView.saveState(outState);
		}
	}

	public WebView getWebView()
	{
		return mWebView;
	}

	@Override
	public boolean onBackButtonPressed()
	{
		if (mWebView != null && mWebView.canGoBack())
		{
			mWebView.goBack();
			return true;
		}
		return false;
	}
}
