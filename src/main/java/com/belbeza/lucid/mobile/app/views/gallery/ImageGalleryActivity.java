/*
 * Shows an item's images in a swipeable ViewPager, one page per image with its caption. onCreate
 * reads the item type and id from the intent and loads the image rows once. The anonymous
 * PagerAdapter then inflates and removes pages from that fixed list. Each picture comes from the
 * downloaded copy when one exists, or else from the remote url.
 */
package com.belbeza.lucid.mobile.app.views.gallery;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.ui.tools.LucidActivity;
import com.belbeza.lucid.mobile.app.utils.MediaUtils;
import com.belbeza.lucid.mobile.core.model.BaseImage;
import com.bumptech.glide.Glide;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Pages the images of an item ("_item_type" 2 state, 3 entity; "_item_id"), each with its caption.
 */
public class ImageGalleryActivity extends LucidActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        // A missing type defaults to 3 and a missing id to -1. getImages treats every type other
        // than 2 as an entity.
        List<? extends BaseImage> images = getImages(getIntent().getByteExtra("_item_type", (byte) 3), getIntent().getIntExtra("_item_id", -1));
        // The empty view appears whenever no images came back, including after a database error.
        findViewById(R.id.empty_view).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so comparing identity
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getLayoutInflater().inflate(R.layout.gallery_page, container, false);
                BaseImage image = images.get(position);
                ((TextView) page.findViewById(R.id.caption)).setText(image.getCaption());
                // getImageSource returns either a File or a String url, and Glide loads either
                // one.
                Glide.with(ImageGalleryActivity.this).load(MediaUtils.getImageSource(image.getFilename()))
                        .into((ImageView) page.findViewById(R.id.image));
                // The page must be added to the container here, and destroyItem removes that same
                // view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private List<? extends BaseImage> getImages(byte itemType, int itemId) {
        try {
            if (itemType == 2) {
                return getHelper().getStateImageDao().getImages(itemId);
            }
            return getHelper().getEntityImageDao().getImages(itemId);
        } catch (SQLException e) {
            Timber.e(e, "unable to read the images");
            return new ArrayList<>();
        }
    }
}
