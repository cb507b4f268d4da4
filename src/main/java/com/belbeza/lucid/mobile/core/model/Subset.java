/*
 * Maps a subset row, adding to BaseItem an external uid string and a one-byte subset type; the
 * constructors mirror State's but pass BaseItem a different byte code.
 */
package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.belbeza.lucid.mobile.app.database.dao.SubsetDaoImpl;

@DatabaseTable(daoClass = SubsetDaoImpl.class, tableName = "subset")
public class Subset extends BaseItem {

    public static final String UID_FIELD = "uid";
    public static final String SUBSET_TYPE_FIELD = "subset_type";

    /**
     * The uid (external subset id).
     */
    @DatabaseField(columnName = UID_FIELD)
    private String uid;

    /**
     * The subset type.
     */
    @DatabaseField(columnName = SUBSET_TYPE_FIELD)
    private byte subsetType = 0;

    /**
     * Create a new Subset.
     */
    public Subset() {
        // Keep this byte in step with the other constructor; it differs from the one State passes.
        super((byte) 4);
    }

    /**
     * Create a new Subset with the given name.
     */
    public Subset(String name) {
        super((byte) 4);

        setName(name);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public byte getSubsetType() {
        return subsetType;
    }

    public void setSubsetType(byte subsetType) {
        this.subsetType = subsetType;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        // Shows uid next to id so a log line ties the local row to its external id.
        out.append("Subset[").append("id=").append(getId()).append(",uid=").append(getUid())
                .append(",name=").append(getName()).append(",subsetType=").append(getSubsetType()).append("]");
        return out.toString();
    }
}
