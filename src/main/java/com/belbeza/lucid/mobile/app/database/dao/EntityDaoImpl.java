/*
 * Reads the open key's entities through ORMLite: one by id, all ids, the ids sharing a fact sheet
 * path, or a set of ids sorted by name.
 */
package com.belbeza.lucid.mobile.app.database.dao;

import com.belbeza.lucid.mobile.core.model.BaseItem;
import com.belbeza.lucid.mobile.core.model.BaseModel;
import com.belbeza.lucid.mobile.core.model.Entity;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EntityDaoImpl extends BaseDaoImpl<Entity, Integer> {

    public EntityDaoImpl(ConnectionSource connectionSource, Class<Entity> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public Entity getEntity(int entityId) throws SQLException {
        // queryForId returns null when no row has that id.
        return queryForId(entityId);
    }

    public List<Integer> getEntityIds() throws SQLException {
        // Only the id column is selected, so the Entity objects returned are read just for their
        // ids.
        return ids(queryBuilder().selectColumns(BaseModel.ID_FIELD).query());
    }

    public List<Integer> getEntityIdsByFactSheetPath(String factSheetPath) throws SQLException {
        return ids(queryBuilder().selectColumns(BaseModel.ID_FIELD).where()
                .eq(Entity.FACT_SHEET_PATH_FIELD, factSheetPath).query());
    }

    /**
     * The entities of those ids, by name.
     */
    public List<Entity> getEntities(Set<Integer> entityIds) throws SQLException {
        // The sort is ascending by name; the order of entityIds plays no part.
        return queryBuilder().orderBy(BaseItem.NAME_FIELD, true).where().in(BaseModel.ID_FIELD, entityIds).query();
    }

    /**
     * Keeps the rows' order from the query.
     */
    private static List<Integer> ids(List<Entity> entities) {
        List<Integer> ids = new ArrayList<>();
        for (Entity entity : entities) {
            ids.add(entity.getId());
        }
        return ids;
    }
}
