/*
 * Tests HistoryUtils against the app's private file storage under Robolectric: writing a History,
 * reading it back, the JSON stored for it, deleting it, and listing stored keys by prefix.
 */
package com.belbeza.lucid.mobile.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.core.history.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HistoryUtilsTest {

    @Test
    public void historyRoundTripsThroughStorage() throws Exception {
        // The cast makes singletonMap's value type Set<Integer>, matching what History stores.
        Map<Byte, Set<Integer>> subsets = Collections.singletonMap((byte) 2, (Set<Integer>) new HashSet<>(Arrays.asList(1, 2)));
        assertTrue(HistoryUtils.writeToStorage("main", new History("main", 1234L, subsets)));

        // Storage for key "main" is the private file history_main.json, read here as UTF-8 text.
        String json = IOUtils.toString(LucidPlayer.getContext().openFileInput("history_main.json"), "utf-8");
        // Passing json as the message prints the stored text if either field is missing.
        assertTrue(json, json.contains("\"start_time\":1234") && json.contains("\"key_name\":\"main\""));
        History history = HistoryUtils.readFromStorage("main");
        assertEquals("main", history.getKeyName());
        assertEquals(subsets, history.getSelectedSubsets());

        assertTrue(HistoryUtils.deleteFromStorage("main"));
        assertNull(HistoryUtils.readFromStorage("main"));
        // A second delete returns false because the file is already gone, just as the read before
        // it returns null.
        assertFalse(HistoryUtils.deleteFromStorage("main"));
    }

    @Test
    public void keysAreListedByPrefix() {
        for (String key : new String[]{"abc", "abd", "xyz"}) {
            // A History with null subsets can still be written.
            HistoryUtils.writeToStorage(key, new History(key, 0, null));
        }
        assertEquals(new HashSet<>(Arrays.asList("abc", "abd")), new HashSet<>(HistoryUtils.listStorageKeys("ab")));
        // An empty prefix matches every key, so all three written here are listed.
        assertEquals(3, HistoryUtils.listStorageKeys("").size());
    }
}
