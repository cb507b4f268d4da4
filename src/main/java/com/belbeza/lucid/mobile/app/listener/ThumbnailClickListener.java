/*
 * Callback for a thumbnail click, given a byte item type and item id.
 */
package com.belbeza.lucid.mobile.app.listener;

public interface ThumbnailClickListener {

    void onThumbnailClicked(byte itemType, int itemId);
}
