/*
 * Tests the feature screen. A feature with a fact sheet is shown as a web page in the fragment
 * container, and any other feature gets a FeatureFragment listing the feature and its states,
 * whose thumbnails open the gallery. Leaving by back or by up must give RESULT_OK with
 * "_feature_selected" false and finish the activity. Activities are opened through
 * EntityPagerActivityTest.open, so the looper is drained and the fragment is attached before it is
 * looked up.
 */
package com.belbeza.lucid.mobile.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.TestUtils;
import com.belbeza.lucid.mobile.app.ui.webview.WebViewFragment;
import com.belbeza.lucid.mobile.app.views.gallery.ImageGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeatureActivityTest
{
	@Before
	public void openKey() throws Exception
	{
		TestUtils.openMainKey();
	}

	private FeatureActivity open(int featureId)
	{
		return EntityPagerActivityTest.open(FeatureActivity.class, new Intent().putExtra("_item_id", featureId));
	}

	@Test
	public void factSheetElseTheStates()
	{
		FeatureActivity activity = open(1);
		// Feature 1 has a fact sheet, shown as a WebViewFragment of that sheet's path.
		WebViewFragment page = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertEquals("text/antennae.html", page.getArguments().getString("_content_path"));

		activity = open(2);
		// Feature 2 has none, so its states are listed instead, under the feature's name as title.
		assertEquals(FeatureFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
		assertEquals("Wings at rest", activity.getSupportActionBar().getTitle());
		ViewGroup list = activity.findViewById(R.id.state_list);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
		{
			// The rows are the feature itself followed by its states, joined with ';' so the test
			// also checks their order.
			names.append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()).append(';');
		}
		assertEquals("Wings at rest;Held upright over the back;Held flat or roof-like;", names.toString());

		// Row 1 is the first state. Its gallery intent uses item type 2 with item id 4, where
		// entities use type 3.
		list.getChildAt(1).findViewById(R.id.thumbnail).performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(2, gallery.getByteExtra("_item_type", (byte) 0));
		assertEquals(4, gallery.getIntExtra("_item_id", -1));
	}

	@Test
	public void backAndUpReturnNoFeatureSelected()
	{
		FeatureActivity back = open(2);
		// Back and the home (up) item must both report no selection. getBooleanExtra defaults to
		// true, so a missing extra fails the check.
		back.onBackPressed();
		FeatureActivity up = open(1);
		shadowOf(up).clickMenuItem(android.R.id.home);
		for (FeatureActivity activity : Arrays.asList(back, up))
		{
			ShadowActivity shadow = shadowOf(activity);
			assertEquals(Activity.RESULT_OK, shadow.getResultCode());
			assertFalse(shadow.getResultIntent().getBooleanExtra("_feature_selected", true));
			assertTrue(activity.isFinishing());
		}
	}
}
