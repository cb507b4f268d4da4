/*
 * Shows a title-less dialog of menu items passed as a parcelable list in the arguments, and sends
 * each tap to the fragment set as its target. Items that are not ActionMenuItem render as
 * title-only headers, while action items add a hint and an icon. An action item that is also a
 * ToggleMenuItem adds a switch, and its value flips on each tap before the listener is called.
 */
package com.belbeza.lucid.mobile.app.views.menu;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.views.menu.model.ActionMenuItem;
import com.belbeza.lucid.mobile.app.views.menu.model.BaseMenuItem;
import com.belbeza.lucid.mobile.app.views.menu.model.ToggleMenuItem;

/**
 * A dialog listing the "_menu_items"; a tapped item goes to the target fragment's MenuListener.
 */
public class MenuFragment extends AppCompatDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE must be set in onCreate, before the dialog is created, for the title bar
        // to be dropped.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The arguments must hold "_menu_items". Items are laid out in list order.
        for (BaseMenuItem item : getArguments().<BaseMenuItem>getParcelableArrayList("_menu_items")) {
            layout.addView(createItemView(inflater, layout, item));
        }
        return layout;
    }

    private View createItemView(LayoutInflater inflater, ViewGroup parent, BaseMenuItem item) {
        View view = inflater.inflate(R.layout.menu_item, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        if (!(item instanceof ActionMenuItem)) {
            // a header: its title only
            return view;
        }

        ActionMenuItem actionItem = (ActionMenuItem) item;
        TextView hint = view.findViewById(R.id.hint);
        hint.setText(actionItem.getHint());
        hint.setVisibility(View.VISIBLE);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(actionItem.getIconId());

        CompoundButton toggle = view.findViewById(R.id.toggle);
        if (item instanceof ToggleMenuItem) {
            toggle.setChecked(((ToggleMenuItem) item).isValue());
            toggle.setVisibility(View.VISIBLE);
        }

        // The target fragment must implement MenuListener and be set with setTargetFragment. The
        // request code given there is passed back here.
        view.setOnClickListener(v -> {
            if (item instanceof ToggleMenuItem) {
                ToggleMenuItem toggleItem = (ToggleMenuItem) item;
                // The value is flipped on the item itself and the switch follows it, so the
                // listener receives the new value.
                toggleItem.setValue(!toggleItem.isValue());
                toggle.setChecked(toggleItem.isValue());
            }
            ((MenuListener) getTargetFragment()).onMenuItemSelected(getTargetRequestCode(), item);
        });
        return view;
    }
}
