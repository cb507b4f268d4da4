/*
 * Shows a swipeable pager of entities, one page per id, with the id list and starting entity taken
 * from the launching intent or, failing that, from the player's remaining set. The adapter turns
 * each position into a web factsheet page or a native entity page. The page listener records the
 * selected position, retitles the action bar and reports an analytics screen. Report and share
 * actions read that recorded position to pick their entity. Links tapped inside web pages come
 * back through shouldInterceptUrlLoading, which opens another entity screen or an asset page
 * instead of loading the link in place.
 */
package com.belbeza.lucid.mobile.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.LucidPlayerConfig;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.analytics.Analytics;
import com.belbeza.lucid.mobile.app.constants.Constants;
import com.belbeza.lucid.mobile.app.listener.ViewClickListener;
import com.belbeza.lucid.mobile.app.listener.WebViewUrlListener;
import com.belbeza.lucid.mobile.app.ui.tools.LucidActivity;
import com.belbeza.lucid.mobile.app.ui.webview.WebViewFragment;
import com.belbeza.lucid.mobile.app.utils.AssetsUtils;
import com.belbeza.lucid.mobile.app.utils.MediaUtils;
import com.belbeza.lucid.mobile.app.utils.NameUtils;
import com.belbeza.lucid.mobile.app.utils.ResourceUtils;
import com.belbeza.lucid.mobile.app.utils.ViewUtils;
import com.belbeza.lucid.mobile.app.views.intro.IntroContentActivity;
import com.belbeza.lucid.mobile.app.views.why_discarded.WhyDiscardedFragment;
import com.belbeza.lucid.mobile.core.model.Entity;
import com.belbeza.lucid.mobile.core.utils.CollectionUtils;
import com.belbeza.lucid.mobile.core.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class EntityPagerActivity extends LucidActivity implements Constants, ViewClickListener, WebViewUrlListener
{
	/**
	 * Pager order follows this list, so a page position is an index into it; every lookup by
	 * position or by id goes through it.
	 */
	private List<Integer> mEntityIds;
	private ViewPager mViewPager;
	private EntityPagerAdapter mPagerAdapter;
	private EntityPagerListener mPagerListener;
	private ViewGroup mButtonToolbar;
	private String mTitle;
	private String mTextPath;
	/**
	 * Written only by the page listener; starts at 0 and is bounds-checked before use, so an empty
	 * list still reads safely.
	 */
	private int mCurrentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entity_pager);
		
		// Base text path with nothing appended; shouldInterceptUrlLoading treats URL paths
		// starting with it as possible factsheets.
		mTextPath = MediaUtils.getTextPath("");

		// get intent extras
		int entityId = getIntent().getIntExtra("_item_id", -1);

		// do we have a list of entityIds?
		mEntityIds = getIntent().getIntegerArrayListExtra("_item_ids");
		if (mEntityIds == null)
		{
			// if entityIds not specified - use remaining set
			Timber.w("entityIds not specified, using remaining set");
			// The set is copied into a list so pages get stable indexes; their order is whatever
			// order the set iterates in.
			mEntityIds = new ArrayList<Integer>(getPlayerKey().getEntitiesRemainingIdSet());
		}

		// setup view components
		mPagerAdapter = new EntityPagerAdapter(getSupportFragmentManager());
		mPagerListener = new EntityPagerListener();
		mViewPager = findViewById(R.id.view_pager);
		mViewPager.addOnPageChangeListener(mPagerListener);
		mViewPager.setAdapter(mPagerAdapter);
		// The adapter builds neighbour pages ahead of time, so up to three pages (and their
		// database lookups) can exist at once.
		mViewPager.setOffscreenPageLimit(1);  // loads current item and +1 pages to either side in memory
		
		// setup bottom button toolbar
		mButtonToolbar = findViewById(R.id.button_toolbar);
		if (mButtonToolbar != null)
		{
			// The toolbar needs both reporting being enabled on the player and the toolbar flag in
			// config; otherwise it is hidden.
			boolean showToolbar = LucidPlayer.getInstance().isReportingEnabled() && LucidPlayerConfig.reportingToolbarEnabled();
			mButtonToolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
			if (showToolbar)
			{
				Button reportButton = mButtonToolbar.findViewById(R.id.report_button);
				reportButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						doSubmitReport();
					}
				});
			}
		}

		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);

		mTitle = getIntent().getStringExtra("_title");
		// A missing or empty "_title" extra falls back to the string resource; the page listener
		// later reverts to this value when an entity has no display name.
		if (StringUtils.isEmpty(mTitle)) mTitle = ResourceUtils.getString("title_entity");
		setTitle(mTitle);
		
		// if a specific entityId has been specified lets find its index
		int startIndex = ((entityId != -1) && mEntityIds.contains(entityId)) ? mEntityIds.indexOf(entityId) : 0;
		// Example: ids [7, 3, 9] with "_item_id" 3 gives index 1; an id of 5 or no id gives 0. The
		// pager already sits at 0, so selecting 0 fires no page change, which is why the listener
		// is called by hand next.
		mViewPager.setCurrentItem(startIndex);
		
		// if we are on the first page then fire listener manually; an empty list has no page
		if (startIndex == 0 && !mEntityIds.isEmpty()) mPagerListener.onPageSelected(startIndex);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// analytics - set current screen name
		if (Analytics.enabled())
		{
			int entityId = -1;
			// With an empty list the screen is reported as "unknown"; otherwise the current page's
			// entity is re-reported, because the page listener only fires when the page changes,
			// not when the screen returns.
			if (CollectionUtils.isNotEmpty(mEntityIds))
			{
				int currentPos = mViewPager.getCurrentItem();
				entityId = mEntityIds.get(currentPos);
			}
			String entityName = entityId != -1 ? NameUtils.getEntityName(entityId) : "unknown";
			String screenName = String.format("/entity/%s", NameUtils.getSafeName(entityName));
			LucidPlayer.getInstance().getAnalytics().setCurrentScreen(this, screenName);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// called when the user first presses the menu button, to populate the menu items
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.entity_menu, menu);
		// reporting items
		if (LucidPlayer.getInstance().isReportingEnabled() && LucidPlayerConfig.reportingMenuEnabled())
		{
			inflater.inflate(R.menu.entity_menu_reporting, menu);
		}
		// option to share factsheet
		if (LucidPlayer.getInstance().isShareFactsheetEnabled())
		{
			inflater.inflate(R.menu.share_menu, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		Timber.d("onOptionsItemSelected, itemId: %d", itemId);

		// The item is consumed even when the feature has been turned off since the menu was built,
		// so the event never reaches the superclass.
		if (itemId == R.id.submit_report)
		{
			if (LucidPlayer.getInstance().isReportingEnabled())
			{
				doSubmitReport();
			}
			return true;
		}
		else if (itemId == R.id.share_factsheet)
		{
			if (LucidPlayer.getInstance().isShareFactsheetEnabled())
			{
				doShareFactsheet();
			}
			return true;
		}
		else if (itemId == android.R.id.home)
		{
			// Home closes this screen rather than navigating to a parent screen.
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onViewClicked(View view)
	{
		Timber.d("onViewClicked...");

		if (view.getId() == R.id.button_why_discarded)
		{
			// The entity id is read from the clicked view's tag under R.id.item_id and passed on
			// to the bottom sheet.
			int entityId = ViewUtils.getIntegerFromTag(view, R.id.item_id);

			// create dialog
			Bundle args = new Bundle();
			args.putInt("_item_id", entityId);
			WhyDiscardedFragment dialog = new WhyDiscardedFragment();
			dialog.setArguments(args);
			dialog.show(getSupportFragmentManager(), "bottom_sheet");
		}
	}
	
	@Override
	public boolean shouldInterceptUrlLoading(WebView webView, String url)
	{
		// intercept asset urls to open them in the app
		Timber.d("shouldInterceptUrlLoading: %s", url);
		if (AssetsUtils.isAssetUrl(url))
		{
			final String urlPath = url.substring(22);
			// check if contentPath corresponds to an entity
			if (urlPath.startsWith(mTextPath))
			{
				// The part after the text path is matched against stored factsheet paths; with a
				// text path of "text/", "text/a.html" would look up "a.html".
				int id = getEntityIdWithContentPath(urlPath.substring(mTextPath.length()));
				// if this is an entity start a new activity
				if (id != -1)
				{
					Intent intent = new Intent(this, EntityActivity.class);
					intent.putExtra("_item_id", id);
					startActivity(intent);
					return true;
				}
			}
			// open page if it exists in assets - the url is consumed either way
			if (!AssetsUtils.isAssetPathValid(urlPath))
			{
				Timber.w("invalid contentPath or does not exist: " + urlPath);
			}
			else
			{
				final Intent intent = new Intent(this, IntroContentActivity.class);
				intent.putExtra("_content_path", urlPath);
				intent.putExtra("_back_navigation", true);
				intent.putExtra("_title", "");
				startActivity(intent);
			}
			// Every asset URL is consumed, valid or not, so the WebView never loads one itself;
			// only other URLs return false and load normally.
			return true;
		}
		return false;
	}

	//
	// public methods
	//

	public void showEntity(int entityId)
	{
		// Changing the current item fires the page listener, which updates mCurrentPage, the title
		// and analytics.
		int newPage = mEntityIds.indexOf(entityId);

		// entity is not in the paged list
		if (newPage == -1)
		{
			Timber.w("showEntity, invalid entityId: " + entityId);
			return;
		}

		// update view
		mViewPager.setCurrentItem(newPage);
	}

	//
	// private methods
	//
	
	private void doSubmitReport()
	{
		Timber.d("doSubmitReport...");

		int entityId = getCurrentEntityId();
		if (entityId == -1)
		{
			Timber.w("unable to determine entityId");
			return;
		}

		// The report screen is reached through an implicit intent whose action name comes from
		// config.
		String actionName = LucidPlayerConfig.reportingActionName();
		final Intent intent = new Intent();
		intent.setAction(actionName);
		intent.putExtra("_item_id", entityId);
		intent.putExtra("_item_type", (byte) 3);
		startActivity(intent);
	}

	private void doShareFactsheet()
	{
		Timber.d("doShareFactsheet...");

		int entityId = getCurrentEntityId();
		if (entityId == -1)
		{
			Timber.w("unable to determine entityId");
			return;
		}

		String actionName = LucidPlayerConfig.shareFactsheetActionName();
		final Intent intent = new Intent();
		intent.setAction(actionName);
		intent.putExtra("_item_id", entityId);
		intent.putExtra("_item_type", (byte) 3);
		startActivity(intent);
	}
	
	private int getCurrentEntityId()
	{
		// Example: with three ids and mCurrentPage 2 this returns the third id; with an empty list
		// it returns -1 and callers stop.
		return (mCurrentPage >= 0) && (mCurrentPage < mEntityIds.size()) ? mEntityIds.get(mCurrentPage) : -1;
	}

	//
	// inner classes
	//

	private class EntityPagerAdapter extends FragmentStatePagerAdapter
	{
		public EntityPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}
		
		@Override
        public Fragment getItem(int position)
        {
			Timber.d("getItem, position: %d", position);
			// A factsheet web page is used only when config allows it and the entity has a content
			// path; otherwise a native page, which also receives any search query from the
			// launching intent.
			int entityId = mEntityIds.get(position);
			String contentPath = getContentPath(entityId);

			Fragment fragment;
			if (LucidPlayerConfig.entityWebview() && StringUtils.isNotEmpty(contentPath))
            {
                fragment = WebViewFragment.newInstance(contentPath);
            }
			else
			{
				fragment = EntityFragment.newInstance(entityId);
				if (getIntent().hasExtra("_search_query"))
				{
					String searchQuery = getIntent().getStringExtra("_search_query");
					fragment.getArguments().putString("_search_query", searchQuery);
				}
			}

			return fragment;
        }

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			Timber.d("destroyItem, position: %d", position);
			super.destroyItem(container, position, object);
		}

        @Override
        public int getCount()
        {
        	// Guards against a count call before the list is set, which yields an empty pager.
        	return mEntityIds != null ? mEntityIds.size() : 0;
        }

        /*
         * Drops the saved fragment states from the adapter state
         */
        @Override
        public Parcelable saveState()
        {
            // With the "states" array removed, restoring the pager rebuilds each page through
            // getItem instead of restoring saved fragment state.
            Parcelable parcelable = super.saveState();
            if (parcelable instanceof Bundle)
            {
                ((Bundle) parcelable).putParcelableArray("states", null);
            }
            return parcelable;
        }
	}

	private class EntityPagerListener extends ViewPager.SimpleOnPageChangeListener
	{
		@Override
		public void onPageSelected(int position)
		{
			// store value of current position
			mCurrentPage = position;
			// Kept before the title and analytics work so report and share actions always act on
			// the page the user sees.
			int entityId = mEntityIds.get(position);

			if (LucidPlayerConfig.entityNameAsTitle())
			{
				String displayName = NameUtils.getEntityDisplayName(entityId);
				if (StringUtils.isNotEmpty(displayName))
				{
					getSupportActionBar().setTitle(displayName);
				}
				else
				{
					// revert to general title if entity does not have name
					getSupportActionBar().setTitle(mTitle);
				}
			}

			// analytics - set current screen name
			if (Analytics.enabled())
			{
				String entityName = NameUtils.getEntityName(entityId);
				String screenName = String.format("/entity/%s", NameUtils.getSafeName(entityName));
				LucidPlayer.getInstance().getAnalytics().setCurrentScreen(EntityPagerActivity.this, screenName);
			}
		}
	}

	/**
	 * Returns null when the entity has no factsheet or the query throws, which makes getItem fall
	 * back to the native page.
	 */
	private String getContentPath(int entityId)
	{
		String contentPath = null;
		try
		{
			// get entity from db
			Entity entity = getHelper().getEntityDao().getEntity(entityId);
			if (entity.getHasFactSheet())
			{
				contentPath = MediaUtils.getTextPath(entity.getFactSheetPath());
			}
		}
		catch (SQLException e)
		{
			Timber.e(e, "Exception: %s, " + e.getMessage());
		}
 		return contentPath;
	}
	
	/**
	 * Returns the first matching id when several entities share a path, and -1 when none match or
	 * the query fails.
	 */
	private int getEntityIdWithContentPath(String path)
	{
		try
		{
			List<Integer> entityIds = getHelper().getEntityDao().getEntityIdsByFactSheetPath(path);
			if (CollectionUtils.isNotEmpty(entityIds))
			{
				// sanity check
				if (entityIds.size() > 1) Timber.w("multiple entityIds with factsheet path: %s ", path);
				return entityIds.get(0);
			}
		}
		catch (SQLException e)
		{
			// do nothing
		}
		return -1;
	}
}
