/*
 * An image row of the entity_image table, tied to its entity through the entity_id foreign column.
 * By ORMLite's default, a foreign field like this is filled with only the entity's id.
 */
package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.belbeza.lucid.mobile.app.database.dao.EntityImageDaoImpl;

@DatabaseTable(daoClass = EntityImageDaoImpl.class, tableName = "entity_image")
public class EntityImage extends BaseImage {

    public static final String ENTITY_ID_FIELD = "entity_id";

    @DatabaseField(columnName = ENTITY_ID_FIELD, foreign = true)
    private Entity entity;
}
