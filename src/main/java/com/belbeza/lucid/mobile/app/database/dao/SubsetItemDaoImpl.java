/*
 * Maps a set of subset ids to the ids of the items they contain.
 */
package com.belbeza.lucid.mobile.app.database.dao;

import com.belbeza.lucid.mobile.core.model.SubsetItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class SubsetItemDaoImpl extends BaseDaoImpl<SubsetItem, Integer> {

    public SubsetItemDaoImpl(ConnectionSource connectionSource, Class<SubsetItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The ids of the items of those subsets.
     */
    public Set<Integer> getItemIds(Set<Integer> subsetIds) throws SQLException {
        // The HashSet merges items shared by several subsets and drops order: subsets holding
        // items {5,7} and {7,9} give {5,7,9}.
        Set<Integer> itemIds = new HashSet<>();
        for (SubsetItem item : queryBuilder().where().in(SubsetItem.SUBSET_ID_FIELD, subsetIds).query()) {
            itemIds.add(item.getItemId());
        }
        return itemIds;
    }
}
