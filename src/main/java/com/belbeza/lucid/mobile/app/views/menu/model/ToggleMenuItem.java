package com.belbeza.lucid.mobile.app.views.menu.model;

public class ToggleMenuItem extends BaseMenuItem {
    public ToggleMenuItem(int actionId) {}
    public int getActionId() { return 0; }
    public void setTitle(String t) {}
    public void setHint(String t) {}
    public void setValue(boolean v) {}
    public boolean isValue() { return false; }
    public int getViewType() { return 3; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel p, int f) {}
}
