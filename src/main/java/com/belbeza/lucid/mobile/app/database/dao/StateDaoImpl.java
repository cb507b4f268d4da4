/*
 * Lists the states of one feature, ordered by id ascending rather than by name.
 */
package com.belbeza.lucid.mobile.app.database.dao;

import com.belbeza.lucid.mobile.core.model.BaseModel;
import com.belbeza.lucid.mobile.core.model.State;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class StateDaoImpl extends BaseDaoImpl<State, Integer> {

    public StateDaoImpl(ConnectionSource connectionSource, Class<State> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<State> getStates(int featureId) throws SQLException {
        // An unknown feature id gives an empty list, which FeatureFragment shows as no rows.
        return queryBuilder().orderBy(BaseModel.ID_FIELD, true).where().eq(State.FEATURE_ID_FIELD, featureId).query();
    }
}
