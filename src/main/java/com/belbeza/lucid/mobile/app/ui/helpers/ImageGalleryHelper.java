package com.belbeza.lucid.mobile.app.ui.helpers;

import android.app.Activity;
import android.content.Intent;

import com.belbeza.lucid.mobile.app.views.gallery.ImageGalleryActivity;

public class ImageGalleryHelper
{
	/**
	 * Opens the gallery of an item's images (item type 2 state, 3 entity).
	 */
	public static void openImageGallery(Activity activity, byte itemType, int itemId)
	{
		Intent intent = new Intent(activity, ImageGalleryActivity.class);
		intent.putExtra("_item_type", itemType);
		intent.putExtra("_item_id", itemId);
		activity.startActivity(intent);
	}
}
