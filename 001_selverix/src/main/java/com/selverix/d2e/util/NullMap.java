/*
 * Acts as a map that keeps nothing: every put is discarded and every get answers null. Calls are
 * still counted in BaseMap's statistics, gcMisses for each get and puts for each put, so the
 * counters work as with a real cache.
 */
package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This Map implementation stores nothing.  Useful as a cheap way to disable a cache. <br />
 */


public class NullMap extends BaseMap {

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.util.dd");
    private static final DebugContext getDebugContext =
        Debug.getDC("com.selverix.d2e.util.NullMap.get");
    private static final DebugContext putDebugContext =
        Debug.getDC("com.selverix.d2e.util.NullMap.put");

	/**
	 * Constructor
	 */
	public NullMap() {
		debugContext.entry();
		debugContext.exit();
	}
	
	/*
	 * Interface method overrides...
	 * -----------------------------
	 */	
    public Object get(final Object key) {
        DebugContext dc = getDebugContext;
        dc.entry();
        // Every lookup counts as a miss, so getGcMisses equals the number of get calls.
        gcMisses++;
        dc.exit();
        return null;
    }

    public Object put(final Object key, final Object value) {
        DebugContext dc = putDebugContext;
        dc.entry();
        puts++;
        dc.exit();
        // Returns the value just passed in rather than an earlier mapping, since nothing is
        // stored.
        return value;
    }
}
