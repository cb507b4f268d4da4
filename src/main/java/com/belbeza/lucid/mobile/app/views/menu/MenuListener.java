/*
 * Receives the request code and the item of a tapped menu entry.
 */
package com.belbeza.lucid.mobile.app.views.menu;

import com.belbeza.lucid.mobile.app.views.menu.model.BaseMenuItem;

public interface MenuListener {

    void onMenuItemSelected(int requestCode, BaseMenuItem item);
}
