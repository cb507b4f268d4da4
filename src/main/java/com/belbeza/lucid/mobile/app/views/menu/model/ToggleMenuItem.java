/*
 * An action menu entry that also holds an on/off value, shown with view type 3. The value travels
 * in a parcel as one byte, written after the fields of ActionMenuItem.
 */
package com.belbeza.lucid.mobile.app.views.menu.model;

import android.os.Parcel;

/**
 * An action item with an on/off value.
 */
public class ToggleMenuItem extends ActionMenuItem {

    public static final Creator<ToggleMenuItem> CREATOR = new Creator<ToggleMenuItem>() {
        @Override
        public ToggleMenuItem createFromParcel(Parcel in) {
            return new ToggleMenuItem(in);
        }

        @Override
        public ToggleMenuItem[] newArray(int size) {
            return new ToggleMenuItem[size];
        }
    };

    private boolean mValue;

    public ToggleMenuItem(int actionId) {
        super(actionId);
    }

    private ToggleMenuItem(Parcel in) {
        super(in);
        // This read must come after super(in), because writeToParcel writes the byte last. Any
        // nonzero byte reads as true.
        mValue = in.readByte() != 0;
    }

    public boolean isValue() {
        return mValue;
    }

    public void setValue(boolean value) {
        mValue = value;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is stored as 1 or 0, which is the form the parcel constructor reads back.
        dest.writeByte((byte) (mValue ? 1 : 0));
    }
}
