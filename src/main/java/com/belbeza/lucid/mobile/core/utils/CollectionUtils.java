/*
 * Small collection helpers: an emptiness check that accepts null, and a typed empty ArrayList
 * factory.
 */
package com.belbeza.lucid.mobile.core.utils;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        // A null collection counts as empty.
        return collection != null && !collection.isEmpty();
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }
}
