package com.selverix.d2e.transform.common.fontmap;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A table of font mappings by name. Keys are matched exactly; a later entry under the same key
 * replaces the earlier one.
 */
public class FontTable {

    private final HashMap entries = new HashMap();

    /** Adds the entry under its default name. */
    public void addEntry(BaseFont entry) {
        // Entries with the same default name overwrite each other, and the last one added stays.
        putEntry(entry, entry.getDefaultName());
    }

    public void putEntry(BaseFont entry, String key) {
        entries.put(key, entry);
    }

    /** The entry stored under key, or null. */
    public BaseFont getEntry(String key) {
        // Also returns null for a key that was never put; no fallback lookup is done.
        return (BaseFont) entries.get(key);
    }

    public int size() {
        return entries.size();
    }

    /**
     * The iterator is backed by the table: removing through it removes the entry, and changing the
     * table during iteration makes the iterator throw ConcurrentModificationException.
     */
    public Iterator keys() {
        return entries.keySet().iterator();
    }
}
