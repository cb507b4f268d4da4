/*
 * Lists the subsets of one type, sorted by name; SubsetsAction builds its dialog from this list.
 */
package com.belbeza.lucid.mobile.app.database.dao;

import com.belbeza.lucid.mobile.core.model.BaseItem;
import com.belbeza.lucid.mobile.core.model.Subset;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SubsetDaoImpl extends BaseDaoImpl<Subset, Integer> {

    public SubsetDaoImpl(ConnectionSource connectionSource, Class<Subset> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * A type with no rows gives an empty list, which SubsetsAction turns into its no-subsets
     * toast.
     */
    public List<Subset> getSubsets(byte subsetType) throws SQLException {
        return queryBuilder().orderBy(BaseItem.NAME_FIELD, true).where().eq(Subset.SUBSET_TYPE_FIELD, subsetType).query();
    }
}
