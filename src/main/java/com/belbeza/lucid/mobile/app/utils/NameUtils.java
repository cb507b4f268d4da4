/*
 * Resolves the names of entities, features and subsets by id through the shared database helper,
 * and turns names into path-safe tokens. Each lookup returns null for a missing row and also,
 * after logging, for a database error, so callers cannot tell the two cases apart.
 */
package com.belbeza.lucid.mobile.app.utils;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.app.database.DatabaseHelper;
import com.belbeza.lucid.mobile.core.model.BaseItem;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * Names of the open key's items, by id; null when there is none.
 */
public class NameUtils {

    public static String getEntityName(int entityId) {
        try {
            return name(helper().getEntityDao().getEntity(entityId));
        } catch (SQLException e) {
            Timber.e(e, "no entity %d", entityId);
            return null;
        }
    }

    /**
     * Returns exactly what getEntityName returns.
     */
    public static String getEntityDisplayName(int entityId) {
        return getEntityName(entityId);
    }

    public static String getFeatureName(int featureId) {
        try {
            return name(helper().getFeatureDao().getFeature(featureId));
        } catch (SQLException e) {
            Timber.e(e, "no feature %d", featureId);
            return null;
        }
    }

    public static String getSubsetName(int subsetId) {
        try {
            return name(helper().getSubsetDao().queryForId(subsetId));
        } catch (SQLException e) {
            Timber.e(e, "no subset %d", subsetId);
            return null;
        }
    }

    /**
     * A name made safe for an analytics path: lower case, runs of other characters as "_".
     */
    public static String getSafeName(String name) {
        if (name == null) {
            return "unknown";
        }
        // Example: " Red Fox!" trims to "Red Fox!" and lowercases to "red fox!". Each run of other
        // characters then becomes one underscore, giving "red_fox_". Non-ASCII letters also become
        // underscores.
        return name.trim().toLowerCase().replaceAll("[^a-z0-9]+", "_");
    }

    private static String name(BaseItem item) {
        return item != null ? item.getName() : null;
    }

    private static DatabaseHelper helper() {
        return LucidPlayer.getInstance().getDatabaseHelper();
    }
}
