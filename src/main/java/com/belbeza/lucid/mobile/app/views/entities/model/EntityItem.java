package com.belbeza.lucid.mobile.app.views.entities.model;

import android.net.Uri;

import com.belbeza.lucid.mobile.app.utils.AssetsUtils;
import com.belbeza.lucid.mobile.core.model.Entity;

/**
 * An entity as the entity lists show it.
 */
public class EntityItem {

    private final Entity mEntity;

    public EntityItem(Entity entity) {
        mEntity = entity;
    }

    public int getId() {
        return mEntity.getId();
    }

    public String getName() {
        return mEntity.getName();
    }

    public boolean hasFactsheet() {
        return mEntity.getHasFactSheet();
    }

    public int getEntityType() {
        return mEntity.getEntityType();
    }

    /**
     * The thumbnail in the assets, or null when the entity has none.
     */
    public Uri getThumbnailUri() {
        return mEntity.getHasThumbnail() ? Uri.parse(AssetsUtils.getAssetUrl(mEntity.getThumbnailPath())) : null;
    }
}
