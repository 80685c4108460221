/*
 * Enum singleton with one shared, unsynchronized object list; clear() removes every item but keeps
 * the list.
 */
package com.special.common.cleanup;

import java.util.ArrayList;
import java.util.List;

/** Holder of objects kept for the home screen; cleared when it is destroyed. */
public enum CleanupTaskD {
    INSTANCE;

    public final List<Object> items = new ArrayList<>();

    public void clear() {
        items.clear();
    }
}
