package com.belbeza.lucid.mobile.app.views.menu.model;

public class ActionMenuItem extends BaseMenuItem {
    public ActionMenuItem(int actionId) {}
    public int getActionId() { return 0; }
    public void setTitle(String t) {}
    public void setHint(String t) {}
    public void setIconId(int i) {}
    public int getViewType() { return 1; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel p, int f) {}
}
