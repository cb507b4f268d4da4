/*
 * Callback for a list item click, given the item's id and view.
 */
package com.belbeza.lucid.mobile.app.listener;

import android.view.View;

public interface ListItemClickListener {

    void onItemClicked(int itemId, View view);
}
