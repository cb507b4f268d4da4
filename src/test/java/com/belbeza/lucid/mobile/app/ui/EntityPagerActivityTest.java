/*
 * Tests the entity pager, the entity screen and the share and feedback screens they start, all
 * under Robolectric with the "main" key opened before each test. Activities come up through the
 * shared open helper, which drives them to resumed and drains the main looper so that posted work
 * such as fragment transactions has run before any assertion. Started activities are taken from
 * the shadow's queue one at a time, in the order they were started, by next. next also checks
 * which class each intent reaches, whether the intent names its component or has to be resolved
 * through the package manager.
 */
package com.belbeza.lucid.mobile.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.TestUtils;
import com.belbeza.lucid.mobile.app.database.DatabaseHelper;
import com.belbeza.lucid.mobile.app.ui.webview.WebViewFragment;
import com.belbeza.lucid.mobile.app.utils.MediaUtils;
import com.belbeza.lucid.mobile.app.views.feedback.FeedbackActivity;
import com.belbeza.lucid.mobile.app.views.gallery.ImageGalleryActivity;
import com.belbeza.lucid.mobile.app.views.intro.IntroContentActivity;
import com.belbeza.lucid.mobile.app.views.share.ShareFactsheetActivity;
import com.belbeza.lucid.mobile.app.views.why_discarded.WhyDiscardedFragment;
import com.belbeza.lucid.mobile.core.utils.IOUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EntityPagerActivityTest
{
	/**
	 * Every activity here reads entities through the player's key, and openMainKey returns only
	 * once the key load has finished and a player key exists.
	 */
	@Before
	public void openKey() throws Exception
	{
		TestUtils.openMainKey();
	}

	/**
	 * setup runs create, start and resume, and the idle that follows runs anything posted to the
	 * main looper during startup. FeatureActivityTest reuses this helper.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent)
	{
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private EntityPagerActivity pager()
	{
		// Entity 3 sits at index 1 of the id list 1, 3, 8, so index 1 is the page the pager should
		// open on.
		return open(EntityPagerActivity.class, new Intent().putExtra("_item_id", 3)
				.putIntegerArrayListExtra("_item_ids", new ArrayList<>(Arrays.asList(1, 3, 8))));
	}

	private Intent next(Activity activity, Class<?> target)
	{
		// getNextStartedActivity removes the intent it returns, so calls in a row yield intents in
		// start order. If nothing was started, the null fails on the next line.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// An explicit intent carries its component. An implicit one is resolved through the
		// package manager to the activity that would handle it.
		assertEquals(target.getName(), intent.getComponent() != null ? intent.getComponent().getClassName()
				: RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return intent;
	}

	@Test
	public void pagesFactSheetsOrEntityFragmentsFromTheGivenEntity()
	{
		EntityPagerActivity activity = pager();
		// The current page is index 1, which is entity 3, and the action bar title follows the
		// current entity.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
		assertEquals("Nymphalidae", activity.getSupportActionBar().getTitle());
		// Entities with a fact sheet become web pages keyed by content path, and entity 8 becomes
		// an EntityFragment. A set keeps the check independent of the order in which the manager
		// holds the fragments.
		Set<String> pages = new HashSet<>();
		for (Fragment page : activity.getSupportFragmentManager().getFragments())
		{
			if (page instanceof EntityFragment) pages.add("entity " + page.getArguments().getInt("_item_id"));
			if (page instanceof WebViewFragment) pages.add(page.getArguments().getString("_content_path"));
		}
		assertEquals(new HashSet<>(Arrays.asList("text/papilionidae.html", "text/nymphalidae.html", "entity 8")), pages);
	}

	@Test
	public void anEmptyListOpensAnEmptyPager()
	{
		// With no ids and no current id the adapter has no pages, and the title falls back to a
		// generic label.
		EntityPagerActivity activity = open(EntityPagerActivity.class, new Intent().putIntegerArrayListExtra("_item_ids", new ArrayList<>()));
		assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
		assertEquals("Family", activity.getSupportActionBar().getTitle());
	}

	@Test
	public void reportAndShareTheCurrentEntity()
	{
		EntityPagerActivity activity = pager();
		// The share intent is stored before anything else starts, because next consumes the queue
		// in order: share first, then the report button, then the report menu item.
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.share_factsheet));
		Intent intent = next(activity, ShareFactsheetActivity.class);
		activity.findViewById(R.id.report_button).performClick();
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.submit_report));
		// All three intents must name entity 3 with item type 3.
		for (Intent started : Arrays.asList(intent, next(activity, FeedbackActivity.class), next(activity, FeedbackActivity.class)))
		{
			assertEquals(3, started.getIntExtra("_item_id", -1));
			assertEquals(3, started.getByteExtra("_item_type", (byte) 0));
		}

		// Reopening with the stored intent starts a chooser whose EXTRA_INTENT is the send intent.
		// Its subject is the entity name and its text comes from the fact sheet, and the activity
		// finishes itself.
		ShareFactsheetActivity share = open(ShareFactsheetActivity.class, intent);
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Nymphalidae", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("the front legs are small and hairy"));
		assertTrue(share.isFinishing());

		// Geometridae has no fact sheet: its name alone
		share = open(ShareFactsheetActivity.class, new Intent().putExtra("_item_id", 8));
		send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Geometridae", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theFactSheetOfAnEntityWithImagesLinksToItsGallery() throws Exception
	{
		DatabaseHelper helper = LucidPlayer.getInstance().getDatabaseHelper();
		// For each entity with images, the fact sheet asset must call the gallery with type 3 and
		// that entity's id, so entity 1 needs "gallery.openGallery(3,1)". The path is the
		// assertion message, so a failure names the file.
		for (int id : helper.getEntityDao().getEntityIds())
		{
			if (helper.getEntityImageDao().getImages(id).isEmpty()) continue;
			String path = MediaUtils.getTextPath(helper.getEntityDao().getEntity(id).getFactSheetPath());
			String page = IOUtils.toString(RuntimeEnvironment.getApplication().getAssets().open(path), "utf-8");
			assertTrue(path, page.contains("gallery.openGallery(3," + id + ")"));
		}
	}

	@Test
	public void assetLinksOpenTheirEntityOrContentPage()
	{
		EntityPagerActivity activity = pager();
		// A fact sheet asset link is intercepted and opens EntityActivity for the entity that owns
		// the sheet (papilionidae gives id 1).
		assertTrue(activity.shouldInterceptUrlLoading(null, "file:///android_asset/text/papilionidae.html"));
		Intent intent = next(activity, EntityActivity.class);
		assertEquals(1, intent.getIntExtra("_item_id", -1));
		assertEquals("Papilionidae", open(EntityActivity.class, intent).getSupportActionBar().getTitle());

		// Intro pages open IntroContentActivity with the path relative to the asset root.
		assertTrue(activity.shouldInterceptUrlLoading(null, "file:///android_asset/intro/about.html"));
		assertEquals("intro/about.html", next(activity, IntroContentActivity.class).getStringExtra("_content_path"));

		// An unknown text page is still intercepted, but it starts nothing.
		assertTrue(activity.shouldInterceptUrlLoading(null, "file:///android_asset/text/none.html"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void whyDiscardedOnlyForADiscardedEntity()
	{
		Intent intent = new Intent().putExtra("_item_id", 8);
		// Entity 8 is not discarded yet, so its why-discarded button is hidden.
		assertEquals(View.GONE, open(EntityActivity.class, intent).findViewById(R.id.button_why_discarded).getVisibility());

		// Only an activity opened after the discard shows the button.
		LucidPlayer.getInstance().getPlayerKey().discardEntities(Collections.singleton(8));
		EntityActivity activity = open(EntityActivity.class, intent);
		View button = activity.findViewById(R.id.button_why_discarded);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// The idle lets the click's fragment transaction run, so the bottom sheet tagged
		// "bottom_sheet" exists before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		WhyDiscardedFragment dialog = (WhyDiscardedFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
		TextView message = dialog.getDialog().findViewById(android.R.id.message);
		assertEquals("Geometridae was discarded by the key.", message.getText().toString());

		// The thumbnail opens the gallery for the entity shown, here 8.
		activity.findViewById(R.id.thumbnail).performClick();
		assertEquals(8, next(activity, ImageGalleryActivity.class).getIntExtra("_item_id", -1));
	}
}
