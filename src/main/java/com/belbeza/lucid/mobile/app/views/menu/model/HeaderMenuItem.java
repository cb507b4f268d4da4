package com.belbeza.lucid.mobile.app.views.menu.model;

public class HeaderMenuItem extends BaseMenuItem {
    public HeaderMenuItem(String title) {}
    public int getViewType() { return 0; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel p, int f) {}
}
