package com.belbeza.lucid.mobile.app.views.menu.model;

public abstract class BaseMenuItem implements android.os.Parcelable {
    public abstract int getViewType();
}
