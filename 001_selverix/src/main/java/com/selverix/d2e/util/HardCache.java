/*
 * Caches key-value pairs with ordinary strong references, so entries stay until removed or
 * cleared. get and put go straight to the HashMap that BaseMap holds. Each call is wrapped in
 * debug entry and exit, and updates BaseMap's statistics: hardHits for found values and puts for
 * every put.
 */
package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * A map that caches objects using hard references.
 */

public class HardCache extends BaseMap {

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.util.x");
    private static final DebugContext getDebugContext =
        Debug.getDC("com.selverix.d2e.util.HardMap.get");
    private static final DebugContext putDebugContext =
        Debug.getDC("com.selverix.d2e.util.HardMap.put");    

    public HardCache() {
        // Passing true makes BaseMap create its HashMap; without it map stays null and get and put
        // would fail.
        super(true);
    }
    
    public Object get(Object key) {
        DebugContext dc = getDebugContext;
        dc.entry();

        Object ret = null;
        Object value = super.map.get(key);
        
        if (value != null) {
            hardHits++;
        }
        dc.exit();
        return value;
    }
    
    public Object put(Object key, Object value) {
        DebugContext dc = putDebugContext;
        dc.entry();
        puts++;

        if (dc.isEnabled(5)) {
            dc.log(5, "Adding " + key + "to cache");
        }

        dc.exit();
        return super.map.put(key, value);
    }
}
