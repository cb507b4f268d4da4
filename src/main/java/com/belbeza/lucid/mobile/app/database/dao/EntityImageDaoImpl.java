/*
 * Lists an entity's images from the EntityImage table, sorted by position ascending.
 */
package com.belbeza.lucid.mobile.app.database.dao;

import com.belbeza.lucid.mobile.core.model.BaseImage;
import com.belbeza.lucid.mobile.core.model.EntityImage;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class EntityImageDaoImpl extends BaseDaoImpl<EntityImage, Integer> {

    public EntityImageDaoImpl(ConnectionSource connectionSource, Class<EntityImage> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The images of an entity, by position.
     */
    public List<EntityImage> getImages(int entityId) throws SQLException {
        // An entity with no images, or an unknown id, gives an empty list, not null.
        return queryBuilder().orderBy(BaseImage.POSITION_FIELD, true).where().eq(EntityImage.ENTITY_ID_FIELD, entityId).query();
    }
}
