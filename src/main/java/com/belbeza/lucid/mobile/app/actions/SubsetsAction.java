/*
 * Shows a multi-choice dialog of the subsets of one type from the open key's database and stores
 * the user's choice on the PlayerKey. execute checks for subsets first and shows a toast when
 * there are none. doExecute builds the names and checked flags from one ordered list, so index i
 * in the dialog, the two arrays and the list refer to the same subset. On OK the checked ids are
 * written back and subsets_changed is posted.
 */
package com.belbeza.lucid.mobile.app.actions;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.core.PlayerKey;
import com.belbeza.lucid.mobile.core.event.AppEventManager;
import com.belbeza.lucid.mobile.core.model.Subset;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Lets the user pick the selected subsets of a type; the PlayerKey keeps them and
 * subsets_changed is posted.
 */
public class SubsetsAction {

    private final Activity mActivity;
    private final byte mSubsetType;

    public SubsetsAction(Activity activity, byte subsetType) {
        mActivity = activity;
        mSubsetType = subsetType;
    }

    /**
     * Picks the subsets when the key has subsets of the type, else says there are none.
     */
    public void execute() {
        // A database error also ends here, since getSubsets turns an SQLException into an empty
        // list.
        if (getSubsets().isEmpty()) {
            Toast.makeText(mActivity, R.string.no_subsets, Toast.LENGTH_SHORT).show();
        } else {
            doExecute();
        }
    }

    /**
     * Picks the subsets in a dialog, checked as the PlayerKey has them.
     */
    public void doExecute() {
        List<Subset> subsets = getSubsets();
        PlayerKey playerKey = LucidPlayer.getInstance().getPlayerKey();
        Set<Integer> selected = playerKey.getSelectedSubsets(mSubsetType);
        String[] names = new String[subsets.size()];
        boolean[] checked = new boolean[subsets.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = subsets.get(i).getName();
            // checked starts from the PlayerKey's selection and is changed in place by the
            // dialog's listener, so Cancel leaves the PlayerKey as it was.
            checked[i] = selected.contains(subsets.get(i).getId());
        }

        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.entity_menu_subsets)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Rebuilds the whole selection from checked: unticked subsets drop out, and no
                    // ticks gives an empty list.
                    List<Integer> subsetIds = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            subsetIds.add(subsets.get(i).getId());
                        }
                    }
                    playerKey.setSelectedSubsets(mSubsetType, subsetIds);
                    AppEventManager.instance().postEvent("subsets_changed");
                })
                .show();
    }

    private List<Subset> getSubsets() {
        try {
            return LucidPlayer.getInstance().getDatabaseHelper().getSubsetDao().getSubsets(mSubsetType);
        } catch (SQLException e) {
            Timber.e(e, "unable to read the subsets");
            return new ArrayList<>();
        }
    }
}
