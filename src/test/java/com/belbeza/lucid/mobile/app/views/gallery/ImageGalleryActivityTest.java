/*
 * Tests that the image gallery for an entity pages through its images with their captions and
 * shows an empty view when it has none. The key is opened first so that the images can be looked
 * up by entity id.
 */
package com.belbeza.lucid.mobile.app.views.gallery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.TestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    static Activity open(int entityId) {
        // Item type 3 marks the id as an entity, as elsewhere in the app.
        Intent intent = new Intent().putExtra("_item_type", (byte) 3).putExtra("_item_id", entityId);
        return Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
    }

    static String caption(ViewPager pager, int i) {
        // Reads child i of the pager, so only pages the pager has already created as children can
        // be checked.
        return ((TextView) pager.getChildAt(i).findViewById(R.id.caption)).getText().toString();
    }

    @Test
    public void pagesTheImagesOfAnEntityWithTheirCaptionsOrSaysThereAreNone() throws Exception {
        TestUtils.openMainKey();
        Activity a = open(1);
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Entity 1 has two images, so the empty view stays hidden.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
        assertEquals("Swallowtail, upperside", caption(pager, 0));
        assertEquals("Swallowtail, underside", caption(pager, 1));

        // Entity 2 has no images, so its pager is empty and the empty view is shown.
        a = open(2);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
    }
}
