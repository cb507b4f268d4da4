/*
 * The root of the ORMLite models. Every row gets an integer "id" column, which is marked as its
 * primary key.
 */
package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;

public abstract class BaseModel {

    public static final String ID_FIELD = "id";

    @DatabaseField(columnName = ID_FIELD, id = true)
    private int id;

    public int getId() {
        return id;
    }
}
