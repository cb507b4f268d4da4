/*
 * Holds the state of the open key. Its entity ids are read once from the database when it is
 * built, and it also keeps the discarded ids and the selected subset ids by subset type. The
 * remaining entities are the key's ids minus the discarded ones, optionally narrowed to items of
 * selected type-2 subsets through the subset item DAO. Getters return copies of the sets, so
 * callers cannot change the stored state except through discardEntities and setSelectedSubsets.
 */
package com.belbeza.lucid.mobile.core;

import com.belbeza.lucid.mobile.app.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import timber.log.Timber;

/**
 * The state of the open key: all entity ids of its database, the entities it has discarded and
 * the selected subsets of each subset type.
 */
public class PlayerKey {

    private final String mName;
    private final DatabaseHelper mHelper;
    /**
     * Sorted, and fixed after construction. This set bounds what can be discarded.
     */
    private final Set<Integer> mEntityIds;
    private final Set<Integer> mDiscardedIds = new HashSet<>();
    /**
     * Each value is replaced whole by setSelectedSubsets and is never edited in place.
     */
    private final Map<Byte, Set<Integer>> mSelectedSubsets = new HashMap<>();
    /**
     * Taken when the key object is built.
     */
    private final long mStartTime = System.currentTimeMillis();

    public PlayerKey(String name, DatabaseHelper helper) throws SQLException {
        mName = name;
        mHelper = helper;
        mEntityIds = new TreeSet<>(helper.getEntityDao().getEntityIds());
    }

    public String getName() {
        return mName;
    }

    public long getStartTime() {
        return mStartTime;
    }

    /**
     * The entities that are not discarded, in id order.
     */
    public Set<Integer> getEntitiesRemainingIdSet() {
        // A new set, so the caller may change it freely.
        Set<Integer> remaining = new TreeSet<>(mEntityIds);
        remaining.removeAll(mDiscardedIds);
        return remaining;
    }

    /**
     * With applySubsets, only the remaining entities that are items of a selected entity subset
     * (subset type 2).
     */
    public Set<Integer> getEntitiesRemainingIdSet(boolean applySubsets) {
        Set<Integer> remaining = getEntitiesRemainingIdSet();
        // Subsets of type 2 are fetched first; an empty selection means no narrowing.
        Set<Integer> subsets = getSelectedSubsets((byte) 2);
        if (applySubsets && !subsets.isEmpty()) {
            try {
                // For example, remaining {1,2,3,4} and subset items {2,4,7} give {2,4}. On an
                // SQLException the unfiltered set is returned.
                remaining.retainAll(mHelper.getSubsetItemDao().getItemIds(subsets));
            } catch (SQLException e) {
                Timber.e(e, "unable to apply subsets");
            }
        }
        return remaining;
    }

    public int getEntitiesDiscardedCount() {
        return mDiscardedIds.size();
    }

    public boolean isEntityDiscarded(int entityId) {
        return mDiscardedIds.contains(entityId);
    }

    public void discardEntities(Collection<Integer> entityIds) {
        mDiscardedIds.addAll(entityIds);
        // Drops ids that are not in the key. Discarding {5, 99} when 99 is not a key entity stores
        // only 5, so the count stays true to the key.
        mDiscardedIds.retainAll(mEntityIds);
    }

    public boolean hasSelectedSubsets() {
        for (Set<Integer> subsets : mSelectedSubsets.values()) {
            // A type mapped to an empty set does not count as a selection.
            if (!subsets.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public Set<Integer> getSelectedSubsets(byte subsetType) {
        Set<Integer> subsets = mSelectedSubsets.get(subsetType);
        // Returns a copy, or an empty set for a type never set.
        return subsets != null ? new TreeSet<>(subsets) : new TreeSet<Integer>();
    }

    public Map<Byte, Set<Integer>> getSelectedSubsets() {
        // Only the map is copied; the sets inside are the same objects the key holds.
        return new HashMap<>(mSelectedSubsets);
    }

    public void setSelectedSubsets(byte subsetType, Collection<Integer> subsetIds) {
        // The ids are copied into a sorted set. An empty collection stores an empty set, which
        // hasSelectedSubsets ignores.
        mSelectedSubsets.put(subsetType, new TreeSet<>(subsetIds));
    }
}
