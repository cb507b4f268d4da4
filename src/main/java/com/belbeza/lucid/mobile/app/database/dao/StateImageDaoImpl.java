/*
 * Lists a state's images from the StateImage table, sorted by position ascending.
 */
package com.belbeza.lucid.mobile.app.database.dao;

import com.belbeza.lucid.mobile.core.model.BaseImage;
import com.belbeza.lucid.mobile.core.model.StateImage;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class StateImageDaoImpl extends BaseDaoImpl<StateImage, Integer> {

    public StateImageDaoImpl(ConnectionSource connectionSource, Class<StateImage> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The images of a state, by position.
     */
    public List<StateImage> getImages(int stateId) throws SQLException {
        // A state with no images, or an unknown id, gives an empty list, not null.
        return queryBuilder().orderBy(BaseImage.POSITION_FIELD, true).where().eq(StateImage.STATE_ID_FIELD, stateId).query();
    }
}
