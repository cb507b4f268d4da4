/*
 * A tappable menu item with an action id, a hint and an icon resource, all of which survive
 * parceling.
 */
package com.belbeza.lucid.mobile.app.views.menu.model;

import android.os.Parcel;

public class ActionMenuItem extends BaseMenuItem {

    /**
     * Required by Parcelable so the item can be rebuilt from a Bundle, such as MenuFragment's
     * arguments.
     */
    public static final Creator<ActionMenuItem> CREATOR = new Creator<ActionMenuItem>() {
        @Override
        public ActionMenuItem createFromParcel(Parcel in) {
            return new ActionMenuItem(in);
        }

        @Override
        public ActionMenuItem[] newArray(int size) {
            return new ActionMenuItem[size];
        }
    };

    private final int mActionId;
    private String mHint;
    private int mIconId;

    public ActionMenuItem(int actionId) {
        mActionId = actionId;
    }

    protected ActionMenuItem(Parcel in) {
        super(in);
        // Fields must be read in the order writeToParcel writes them: the title in the superclass,
        // then the action id, the hint and the icon.
        mActionId = in.readInt();
        mHint = in.readString();
        mIconId = in.readInt();
    }

    public int getActionId() {
        return mActionId;
    }

    public String getHint() {
        return mHint;
    }

    public void setHint(String hint) {
        mHint = hint;
    }

    public int getIconId() {
        return mIconId;
    }

    public void setIconId(int iconId) {
        mIconId = iconId;
    }

    @Override
    public int getViewType() {
        // 1 is the action type in BaseMenuItem's list of view types.
        return 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mActionId);
        dest.writeString(mHint);
        dest.writeInt(mIconId);
    }
}
