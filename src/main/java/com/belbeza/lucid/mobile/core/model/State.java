/*
 * Maps one row of the state table to an object through ORMLite, adding fact-sheet, image and
 * thumbnail flags, two stored paths and a feature id to what BaseItem holds. Both constructors
 * hand BaseItem the same byte code, and the name-taking one then stores the name through
 * BaseItem's setter. The public column-name constants are the strings the annotations use, so
 * queries built from them hit the mapped columns.
 */
package com.belbeza.lucid.mobile.core.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.belbeza.lucid.mobile.app.database.dao.StateDaoImpl;

/**
 * ORMLite builds its DAO for this table as a StateDaoImpl, so custom queries for State belong
 * there.
 */
@DatabaseTable(daoClass = StateDaoImpl.class, tableName = "state")
public class State extends BaseItem {

    public static final String HAS_FACT_SHEET_FIELD = "has_fact_sheet";
    public static final String HAS_IMAGES_FIELD = "has_images";
    public static final String HAS_THUMBNAIL_FIELD = "has_thumbnail";
    public static final String FACT_SHEET_PATH_FIELD = "fact_sheet_path";
    public static final String THUMBNAIL_PATH_FIELD = "thumbnail_path";
    public static final String FEATURE_ID_FIELD = "feature_id";

    /**
     * Indicates whether this state has a fact sheet.
     */
    @DatabaseField(columnName = HAS_FACT_SHEET_FIELD)
    private boolean hasFactSheet;

    /**
     * Indicates whether this state has images.
     */
    @DatabaseField(columnName = HAS_IMAGES_FIELD)
    private boolean hasImages;

    /**
     * Indicates whether this state has a thumbnail.
     */
    @DatabaseField(columnName = HAS_THUMBNAIL_FIELD)
    private boolean hasThumbnail;

    /**
     * The fact sheet path.
     */
    @DatabaseField(columnName = FACT_SHEET_PATH_FIELD)
    private String factSheetPath;

    /**
     * The thumbnail path.
     */
    @DatabaseField(columnName = THUMBNAIL_PATH_FIELD)
    private String thumbnailPath;

    /**
     * The feature id.
     */
    @DatabaseField(columnName = FEATURE_ID_FIELD)
    private Integer featureId;

    /**
     * Create a new State.
     */
    public State() {
        // Keep this byte in step with the other constructor; ORMLite uses this no-argument form
        // when it builds objects from rows it reads.
        super((byte) 2);
    }

    /**
     * Create a new State with the given name.
     */
    public State(String name) {
        super((byte) 2);

        setName(name);
    }

    public boolean getHasFactSheet() {
        return hasFactSheet;
    }

    public void setHasFactSheet(boolean hasFactSheet) {
        this.hasFactSheet = hasFactSheet;
    }

    public boolean getHasImages() {
        return hasImages;
    }

    public void setHasImages(boolean hasImages) {
        this.hasImages = hasImages;
    }

    public boolean getHasThumbnail() {
        return hasThumbnail;
    }

    public void setHasThumbnail(boolean hasThumbnail) {
        this.hasThumbnail = hasThumbnail;
    }

    public String getFactSheetPath() {
        return factSheetPath;
    }

    public void setFactSheetPath(String factSheetPath) {
        this.factSheetPath = factSheetPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * Boxed Integer, so a row with no feature id reads back as null rather than 0, and unboxing it
     * without a check throws NullPointerException.
     */
    public Integer getFeatureId() {
        return featureId;
    }

    public void setFeatureId(Integer featureId) {
        this.featureId = featureId;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        // Prints id, name, the three flags and the feature id; the two path fields are left out of
        // the text.
        out.append("State[").append("id=").append(getId()).append(",name=").append(getName()).append(",hasFactSheet=").append(hasFactSheet)
                .append(",hasImages=").append(hasImages).append(",hasThumbnail=").append(hasThumbnail).append(",featureId=")
                .append(featureId).append("]");
        return out.toString();
    }
}
