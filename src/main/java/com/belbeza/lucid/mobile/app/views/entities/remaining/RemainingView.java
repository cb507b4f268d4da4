/*
 * Callbacks a RemainingPresenter uses to deliver loaded entities, reset scrolling, refresh the
 * filter text and report errors.
 */
package com.belbeza.lucid.mobile.app.views.entities.remaining;

import com.belbeza.lucid.mobile.app.views.entities.model.EntityItem;

import java.util.List;

public interface RemainingView {

    void onLoadEntities(List<EntityItem> dataList);

    void scrollToTop();

    void updateFilterText();

    void onError(String message, Throwable throwable);
}
