/*
 * Shows a single feature, chosen by the "_item_id" extra, in one fragment: a web factsheet page
 * when config allows it and one exists, otherwise a native feature page. Back and home presses are
 * first offered to that fragment for its own back navigation. Only when it declines is a result
 * set and the screen closed. Asset links tapped in the web page are opened in a separate content
 * screen.
 */
package com.belbeza.lucid.mobile.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.LucidPlayerConfig;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.analytics.Analytics;
import com.belbeza.lucid.mobile.app.constants.Constants;
import com.belbeza.lucid.mobile.app.listener.BackButtonPressedListener;
import com.belbeza.lucid.mobile.app.listener.WebViewUrlListener;
import com.belbeza.lucid.mobile.app.ui.tools.LucidActivity;
import com.belbeza.lucid.mobile.app.ui.webview.WebViewFragment;
import com.belbeza.lucid.mobile.app.utils.AssetsUtils;
import com.belbeza.lucid.mobile.app.utils.MediaUtils;
import com.belbeza.lucid.mobile.app.utils.NameUtils;
import com.belbeza.lucid.mobile.app.views.intro.IntroContentActivity;
import com.belbeza.lucid.mobile.core.model.Feature;
import com.belbeza.lucid.mobile.core.utils.L;
import com.belbeza.lucid.mobile.core.utils.StringUtils;

import java.sql.SQLException;

@SuppressLint("DefaultLocale")
public class FeatureActivity extends LucidActivity implements Constants, WebViewUrlListener
{
	private final String LOG_TAG = FeatureActivity.class.getSimpleName();
	private int mFeatureId;
	private String mTitle;
	/**
	 * Stays true in this code, so every back or home press is first offered to the fragment.
	 */
	private boolean mBackNavigationEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feature);

		// get intent extras
		mFeatureId = getIntent().getIntExtra("_item_id", -1);

		// On recreation the fragment manager restores the existing fragment, so adding one again
		// would stack a second page in the container.
		if (savedInstanceState == null)
		{
			String contentPath = getContentPath(mFeatureId);
			Fragment fragment;
			if (LucidPlayerConfig.featureWebview() && StringUtils.isNotEmpty(contentPath))
			{
				fragment = WebViewFragment.newInstance(contentPath);
			}
			else
			{
				fragment = FeatureFragment.newInstance(mFeatureId);
			}
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fragment_container, fragment);
			fragmentTransaction.commit();
		}

		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);

		// A missing or empty "_title" extra falls back to the feature's name.
		mTitle = getIntent().getStringExtra("_title");
		if (StringUtils.isEmpty(mTitle))
		{
			mTitle = NameUtils.getFeatureName(mFeatureId);
		}

		bar.setTitle(mTitle);
	}
	
	@Override
	public void onBackPressed()
	{
		// back navigation within the current fragment
		if (doBackNavigation()) return;
		// The result must be set before the activity finishes, or the caller would not receive it.
		setActivityResult();
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				if (doBackNavigation()) return true;
				setActivityResult();
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/** Back navigation within the current fragment. Returns true if event consumed */
	private boolean doBackNavigation()
	{
		if (mBackNavigationEnabled)
		{
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			if (fragment instanceof BackButtonPressedListener)
			{
				// The fragment decides: for example, a web page with history can go back a page
				// and return true, keeping the activity open.
				return ((BackButtonPressedListener)fragment).onBackButtonPressed();
			}
		}
		return false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (Analytics.enabled())
		{
			String screenName = String.format("/feature/%s", NameUtils.getSafeName(NameUtils.getFeatureName(mFeatureId)));
			LucidPlayer.getInstance().getAnalytics().setCurrentScreen(this, screenName);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public boolean shouldInterceptUrlLoading(WebView webView, String url)
	{
		L.d(LOG_TAG, "shouldInterceptUrlLoading, url: " + url);
		if (url.startsWith("file:///android_asset/"))
		{
			String urlPath = url.substring(22);
			// open page if it exists in assets - the url is consumed either way
			if (!AssetsUtils.isAssetPathValid(urlPath))
			{
				L.w(LOG_TAG, "invalid contentPath or does not exist: " + urlPath);
			}
			else
			{
				final Intent intent = new Intent(this, IntroContentActivity.class);
				intent.putExtra("_content_path", urlPath);
				intent.putExtra("_back_navigation", true);
				intent.putExtra("_title", "");
				startActivity(intent);
			}
			// Asset URLs are consumed whether or not they exist; other URLs return false and the
			// WebView loads them.
			return true;
		}
		return false;
	}

	//
	// private methods
	//
	
	private void setActivityResult()
	{
		// The result always reports that no feature was selected; when this activity is embedded
		// in another, the result goes to that parent.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("_feature_selected", false);
		if (getParent() != null)
		{
			getParent().setResult(Activity.RESULT_OK, returnIntent);
		}
		else
		{
			setResult(Activity.RESULT_OK, returnIntent);
		}
	}
	
	private String getContentPath(int featureId)
	{
		String contentPath = null;
		try
		{
			// get feature from db
			Feature feature = getHelper().getFeatureDao().getFeature(featureId);
			if (feature.getHasFactSheet())
			{
				contentPath = MediaUtils.getTextPath(feature.getFactSheetPath());
			}
		}
		catch (SQLException e)
		{
			L.e(LOG_TAG, "Exception: " + e.getMessage(), e);
		}
 		// Null when the feature has no factsheet or the query throws, which selects the native
 		// fragment in onCreate.
 		return contentPath;
	}
}
