/*
 * Shared ORMLite columns of image rows: a caption, a filename and a position. Subclasses supply
 * the table and the owning item.
 */
package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;

public abstract class BaseImage extends BaseModel {

    /**
     * The column name is exposed as a constant so queries can name it.
     */
    public static final String POSITION_FIELD = "position";

    @DatabaseField(columnName = "caption")
    protected String caption;

    @DatabaseField(columnName = "filename")
    protected String filename;

    @DatabaseField(columnName = POSITION_FIELD)
    protected int position;

    public String getCaption() {
        return caption;
    }

    public String getFilename() {
        return filename;
    }
}
