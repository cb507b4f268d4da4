package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A named item of a key. Item types: 1 feature, 2 state, 3 entity, 4 subset.
 */
public abstract class BaseItem extends BaseModel {

    public static final String NAME_FIELD = "name";

    private final byte itemType;

    @DatabaseField(columnName = NAME_FIELD)
    private String name;

    public BaseItem(byte itemType) {
        this.itemType = itemType;
    }

    public byte getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
