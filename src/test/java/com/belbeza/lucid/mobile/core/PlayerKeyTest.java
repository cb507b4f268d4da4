/*
 * Tests the player key held by the LucidPlayer singleton after TestUtils.openMainKey: the init_key
 * event, the remaining and discarded entity counts, and the lookup by subset selection and by fact
 * sheet path. Each test reopens the main key and then reads it back through
 * LucidPlayer.getInstance().
 */
package com.belbeza.lucid.mobile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.TestUtils;
import com.belbeza.lucid.mobile.core.event.AppEventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerKeyTest {

    @Test
    public void openingTheKeyPostsInitKeyAndHoldsAllEntities() throws Exception {
        final List<String> events = new ArrayList<>();
        // The listener is registered before the key is opened so that the init_key event cannot be
        // posted before anyone listens.
        AppEventManager.instance().registerListener("init_key", (tag, event) -> events.add(tag));
        TestUtils.openMainKey();
        TestUtils.waitFor(() -> !events.isEmpty());

        PlayerKey key = LucidPlayer.getInstance().getPlayerKey();
        // Right after opening, all eight entity ids, 1 to 8, remain and none are discarded.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8)), key.getEntitiesRemainingIdSet(true));
        assertEquals(0, key.getEntitiesDiscardedCount());
        assertNull(LucidPlayer.getInstance().getKeyByName("unknown"));
    }

    @Test
    public void selectedEntitySubsetsLimitTheRemainingEntities() throws Exception {
        TestUtils.openMainKey();
        PlayerKey key = LucidPlayer.getInstance().getPlayerKey();
        key.discardEntities(Collections.singleton(7));
        // Selects state 2 of the subset with id 2. With the selection applied, only entities 6 and
        // 8 remain.
        key.setSelectedSubsets((byte) 2, Collections.singleton(2));

        assertTrue(key.hasSelectedSubsets());
        assertEquals(new HashSet<>(Arrays.asList(6, 8)), key.getEntitiesRemainingIdSet(true));
        assertEquals(7, key.getEntitiesRemainingIdSet(false).size());

        // An empty state set clears the selection for that subset rather than matching nothing.
        key.setSelectedSubsets((byte) 2, Collections.<Integer>emptySet());
        assertFalse(key.hasSelectedSubsets());
        // The count stays at 7, not 8, because clearing the selection does not bring back
        // discarded entity 7.
        assertEquals(7, key.getEntitiesRemainingIdSet(true).size());
    }

    @Test
    public void factSheetPathFindsItsEntity() throws Exception {
        TestUtils.openMainKey();
        assertEquals(Collections.singletonList(3),
                LucidPlayer.getInstance().getDatabaseHelper().getEntityDao().getEntityIdsByFactSheetPath("nymphalidae.html"));
        // An unknown path gives an empty list, not null.
        assertTrue(LucidPlayer.getInstance().getDatabaseHelper().getEntityDao().getEntityIdsByFactSheetPath("none.html").isEmpty());
    }
}
