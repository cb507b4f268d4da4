/*
 * ORMLite model of a row in the entity table: a named item of type 3 with fact sheet, thumbnail
 * and image columns. ORMLite fills the fields through the no-argument constructor, and the getters
 * only read them.
 */
package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.belbeza.lucid.mobile.app.database.dao.EntityDaoImpl;

@DatabaseTable(daoClass = EntityDaoImpl.class, tableName = "entity")
public class Entity extends BaseItem {

    /**
     * A public column name, so queries can name the fact sheet path column.
     */
    public static final String FACT_SHEET_PATH_FIELD = "fact_sheet_path";

    @DatabaseField(columnName = "has_fact_sheet")
    private boolean hasFactSheet;

    @DatabaseField(columnName = FACT_SHEET_PATH_FIELD)
    private String factSheetPath;

    @DatabaseField(columnName = "has_thumbnail")
    private boolean hasThumbnail;

    @DatabaseField(columnName = "thumbnail_path")
    private String thumbnailPath;

    @DatabaseField(columnName = "has_images")
    private boolean hasImages;

    @DatabaseField(columnName = "entity_type")
    private int entityType;

    public Entity() {
        // Item type 3 marks an entity in BaseItem.
        super((byte) 3);
    }

    public boolean getHasFactSheet() {
        return hasFactSheet;
    }

    public String getFactSheetPath() {
        return factSheetPath;
    }

    public boolean getHasThumbnail() {
        return hasThumbnail;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getEntityType() {
        return entityType;
    }
}
