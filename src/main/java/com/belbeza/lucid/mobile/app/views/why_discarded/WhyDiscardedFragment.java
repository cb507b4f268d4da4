/*
 * A dialog titled with the entity's name that states whether the open key has discarded that
 * entity. It reads the state once, when the dialog is created.
 */
package com.belbeza.lucid.mobile.app.views.why_discarded;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.utils.NameUtils;

/**
 * Says whether the key has discarded the entity of "_item_id". The key keeps no reason per entity.
 */
public class WhyDiscardedFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must be set. getInt gives 0 when "_item_id" is missing.
        int entityId = getArguments().getInt("_item_id");
        String name = NameUtils.getEntityName(entityId);
        // Reads the discarded set of the current PlayerKey at the time the dialog is built.
        boolean discarded = LucidPlayer.getInstance().getPlayerKey().isEntityDiscarded(entityId);
        return new AlertDialog.Builder(getActivity())
                .setTitle(name)
                .setMessage(getString(discarded ? R.string.entity_discarded : R.string.entity_not_discarded, name))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
