/*
 * Maps a state_image row, adding to BaseImage a link to the State the image belongs to.
 */
package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.belbeza.lucid.mobile.app.database.dao.StateImageDaoImpl;

@DatabaseTable(daoClass = StateImageDaoImpl.class, tableName = "state_image")
public class StateImage extends BaseImage {

    public static final String STATE_ID_FIELD = "state_id";

    /**
     * With foreign = true ORMLite stores only the State's id in state_id, so a loaded StateImage
     * holds a State whose id is set but whose other fields stay empty until refreshed.
     */
    @DatabaseField(columnName = STATE_ID_FIELD, foreign = true)
    private State state;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append("StateImage[").append("id=").append(getId()).append(",caption=").append(caption)
                .append(",filename=").append(filename).append(",position=").append(position)
                .append(",state_id=").append(state != null ? state.getId() : -1).append("]");
        return out.toString();
    }
}
