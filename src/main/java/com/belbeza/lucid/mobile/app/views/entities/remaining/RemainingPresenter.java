/*
 * Contract for loading entities and reading them by position or by id, between onAttach and
 * onDetach of a RemainingView.
 */
package com.belbeza.lucid.mobile.app.views.entities.remaining;

import com.belbeza.lucid.mobile.app.views.entities.model.EntityItem;

public interface RemainingPresenter {

    void onAttach(RemainingView view);

    void onDetach();

    void loadEntities();

    int getDataCount();

    EntityItem getDataItemAt(int position);

    EntityItem getDataItem(int itemId);
}
