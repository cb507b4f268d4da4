/*
 * Maps one subset_items row, pairing a subset id with an item id, so a subset can list many items
 * and an item can sit in many subsets. Both ids are plain Integer columns, not foreign objects, so
 * nothing here loads the Subset or the item, and either may read back as null. It extends
 * BaseModel rather than BaseItem, so it carries no name or byte code.
 */
package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.belbeza.lucid.mobile.app.database.dao.SubsetItemDaoImpl;

@DatabaseTable(daoClass = SubsetItemDaoImpl.class, tableName = "subset_items")
public class SubsetItem extends BaseModel {

    public static final String SUBSET_ID_FIELD = "subset_id";
    public static final String ITEM_ID_FIELD = "item_id";

    /**
     * The subset id.
     */
    @DatabaseField(columnName = SUBSET_ID_FIELD)
    private Integer subsetId;

    /**
     * The item id.
     */
    @DatabaseField(columnName = ITEM_ID_FIELD)
    private Integer itemId;

    /**
     * Create a new SubsetItem.
     */
    public SubsetItem() {
    }

    public Integer getSubsetId() {
        return subsetId;
    }

    public void setSubsetId(Integer subsetId) {
        this.subsetId = subsetId;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append("SubsetItem[").append("id=").append(getId()).append(",subsetId=").append(getSubsetId())
                .append(",itemId=").append(getItemId()).append("]");
        return out.toString();
    }
}
