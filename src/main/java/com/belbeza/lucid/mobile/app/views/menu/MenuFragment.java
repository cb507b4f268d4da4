package com.belbeza.lucid.mobile.app.views.menu;

public class MenuFragment extends android.support.v7.app.AppCompatDialogFragment {
}
