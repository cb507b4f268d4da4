/*
 * A plain holder of a saved session: key name, start time in milliseconds and selected subset ids
 * by subset type. These match the shapes of PlayerKey's getName, getStartTime and
 * getSelectedSubsets.
 */
package com.belbeza.lucid.mobile.core.history;

import java.util.Map;
import java.util.Set;

/**
 * The saved session of a key, stored as JSON by HistoryUtils.
 */
public class History {

    private String keyName;
    private long startTime;
    /**
     * Stored as given, without a copy.
     */
    private Map<Byte, Set<Integer>> selectedSubsets;

    public History(String keyName, long startTime, Map<Byte, Set<Integer>> selectedSubsets) {
        this.keyName = keyName;
        this.startTime = startTime;
        this.selectedSubsets = selectedSubsets;
    }

    public String getKeyName() {
        return keyName;
    }

    public long getStartTime() {
        return startTime;
    }

    public Map<Byte, Set<Integer>> getSelectedSubsets() {
        return selectedSubsets;
    }
}
