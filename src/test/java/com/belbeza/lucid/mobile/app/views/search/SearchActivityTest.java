/*
 * Tests the search screen. Its list starts with all 8 entity names, a query narrows it, and
 * tapping a match opens the pager on the matches with the query passed along. It also checks that
 * an "_item_ids" extra limits the search to those entities.
 */
package com.belbeza.lucid.mobile.app.views.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.TestUtils;
import com.belbeza.lucid.mobile.app.ui.EntityPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void theQueryFiltersTheNamesAndATapOpensTheMatches() throws Exception {
        TestUtils.openMainKey();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = a.findViewById(R.id.search_query);
        ListView list = a.findViewById(R.id.list_view);
        // "idae" matches all 8 names and "moth" matches none, so the query is checked only against
        // names. "PAP" still finds Papilionidae, so case is ignored.
        assertEquals(8, list.getCount());
        query.setText("idae");
        assertEquals(8, list.getCount());
        query.setText("moth");
        assertEquals(0, list.getCount());
        query.setText("PAP");
        assertEquals(1, list.getCount());
        assertEquals("Papilionidae", list.getItemAtPosition(0));

        // With one match, the tapped id 1 is both the current item and the whole list, and the
        // query is passed along.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EntityPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("_item_id", -1));
        assertEquals(Collections.singletonList(1), next.getIntegerArrayListExtra("_item_ids"));
        assertEquals("PAP", next.getStringExtra("_search_query"));

        // only among the given ids
        Intent intent = new Intent().putIntegerArrayListExtra("_item_ids", new ArrayList<>(Arrays.asList(6, 7)));
        // Only ids 6 and 7 are searched, and Saturniidae comes first.
        list = Robolectric.buildActivity(SearchActivity.class, intent).setup().get().findViewById(R.id.list_view);
        assertEquals(2, list.getCount());
        assertEquals("Saturniidae", list.getItemAtPosition(0));
    }
}
