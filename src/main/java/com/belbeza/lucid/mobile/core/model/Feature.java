/*
 * ORMLite model of a row in the feature table: a named item with a fact sheet flag and path, both
 * read-only here.
 */
package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.belbeza.lucid.mobile.app.database.dao.FeatureDaoImpl;

@DatabaseTable(daoClass = FeatureDaoImpl.class, tableName = "feature")
public class Feature extends BaseItem {

    @DatabaseField(columnName = "has_fact_sheet")
    private boolean hasFactSheet;

    @DatabaseField(columnName = "fact_sheet_path")
    private String factSheetPath;

    public Feature() {
        // Item type 1 marks a feature in BaseItem.
        super((byte) 1);
    }

    public boolean getHasFactSheet() {
        return hasFactSheet;
    }

    public String getFactSheetPath() {
        return factSheetPath;
    }
}
