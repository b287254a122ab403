package com.selverix.d2e.transform.common.fontmap;

import java.util.HashMap;

/**
 * The colour tables of a mapping resource by table name. A table added under a name already
 * registered replaces the earlier one.
 */
public class RecordRegistry {

    private final HashMap records = new HashMap();

    public void addRecord(ColorTable table) {
        // The key is read from the table when it is added. A null table throws
        // NullPointerException here.
        records.put(table.getTableName(), table);
    }

    /** The table with this name, or null. */
    public ColorTable getRecord(String name) {
        return (ColorTable) records.get(name);
    }

    public void clear() {
        records.clear();
    }
}
