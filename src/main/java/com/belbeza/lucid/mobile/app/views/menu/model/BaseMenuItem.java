/*
 * Base of the parcelable menu items. It holds the title and writes it first, so subclasses read
 * and write their own fields after calling the super methods.
 */
package com.belbeza.lucid.mobile.app.views.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of the bottom menu. View types: 0 header, 1 action, 3 toggle.
 */
public abstract class BaseMenuItem implements Parcelable {

    private String mTitle;

    protected BaseMenuItem() {
    }

    protected BaseMenuItem(Parcel in) {
        mTitle = in.readString();
    }

    public abstract int getViewType();

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
    }
}
