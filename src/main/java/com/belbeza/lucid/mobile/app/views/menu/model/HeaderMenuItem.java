/*
 * A menu entry that carries only a title. It is built from a title string or restored from a
 * parcel through the base class, and it reports view type 0 to the menu.
 */
package com.belbeza.lucid.mobile.app.views.menu.model;

import android.os.Parcel;

public class HeaderMenuItem extends BaseMenuItem {

    public static final Creator<HeaderMenuItem> CREATOR = new Creator<HeaderMenuItem>() {
        @Override
        public HeaderMenuItem createFromParcel(Parcel in) {
            return new HeaderMenuItem(in);
        }

        @Override
        public HeaderMenuItem[] newArray(int size) {
            return new HeaderMenuItem[size];
        }
    };

    public HeaderMenuItem(String title) {
        setTitle(title);
    }

    /**
     * This class writes no parcel fields of its own, so the base constructor reads everything
     * there is.
     */
    private HeaderMenuItem(Parcel in) {
        super(in);
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
