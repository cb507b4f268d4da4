package com.belbeza.lucid.mobile.app.ui.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.belbeza.lucid.mobile.app.ui.helpers.ImageGalleryHelper;

/**
 * The "gallery" JavaScript interface: a page's script opens the image gallery of an item, as
 * gallery.openGallery(itemType, itemId).
 */
public class ImageGalleryInterface
{
	private final Activity mActivity;

	public ImageGalleryInterface(Activity activity)
	{
		mActivity = activity;
	}

	@JavascriptInterface
	public void openGallery(final int itemType, final int itemId)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				ImageGalleryHelper.openImageGallery(mActivity, (byte) itemType, itemId);
			}
		});
	}
}
