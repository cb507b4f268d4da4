/*
 * Reads the open key's features: one by id, or all of them sorted by name, as MainActivity's
 * options menu lists them.
 */
package com.belbeza.lucid.mobile.app.database.dao;

import com.belbeza.lucid.mobile.core.model.BaseItem;
import com.belbeza.lucid.mobile.core.model.Feature;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class FeatureDaoImpl extends BaseDaoImpl<Feature, Integer> {

    public FeatureDaoImpl(ConnectionSource connectionSource, Class<Feature> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public Feature getFeature(int featureId) throws SQLException {
        // Returns null when no feature has that id.
        return queryForId(featureId);
    }

    public List<Feature> getFeatures() throws SQLException {
        return queryBuilder().orderBy(BaseItem.NAME_FIELD, true).query();
    }
}
