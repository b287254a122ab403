package com.selverix.d2e.util;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.lang.ref.SoftReference;
import java.util.Iterator;

/**
 * This is the map used for caching 'Strings'.
 * It uses a combination of hard references and soft references
 * to reduce the likelihood of collection.
 */

public class SoftCache extends BaseMap {

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.util.y");
    private static final DebugContext getDebugContext =
        Debug.getDC("com.selverix.d2e.util.SoftMap.get");
    private static final DebugContext putDebugContext =
        Debug.getDC("com.selverix.d2e.util.SoftMap.put");
    private static final DebugContext processQueueDebugContext =
        Debug.getDC("com.selverix.d2e.util.SoftMap.processQueue");
    private boolean moveToTopOnHit;
    private boolean retainRecent;

    public SoftCache() {
        // With a zero hard cache size, hits never enter the hard cache.
        this(0, false);
    }

    /**
     * Build time settings
     * @param hardCacheSize number of items to maintain in the hard cache
     * @param moveToTopOnHit move a hard cache hit to the top of the hard cache
     * @param retainRecent keep an extra copy of the newly added elements
     */
    public SoftCache(int hardCacheSize, boolean moveToTopOnHit,
                     boolean retainRecent) {
        // The recent list holds one eighth of the hard cache size, for example 100 gives 12.
        super(hardCacheSize, hardCacheSize/8);
        this.retainRecent = retainRecent;
        this.moveToTopOnHit = moveToTopOnHit;
        }

    public SoftCache(int hardCacheSize, boolean moveToTopOnHit) {
        super(hardCacheSize);
        this.moveToTopOnHit = moveToTopOnHit;
    }

    /**
     * Lookup an element in the soft hashmap and return it
     *
     * @param key - Object representing the key
     * @return value showing the object for this key
     */
    public Object get(final Object key) {
        DebugContext dc = getDebugContext;
        dc.entry();

        Object ret = null;
        // The map holds SoftValue references, not values; callers get the referent.
        SoftReference softRef =(SoftReference) super.map.get(key);
        try {
            if (softRef != null) {
                softHits++;
                ret = softRef.get();
                // A collected referent is a miss and its entry is removed now rather than waiting
                // for the queue.
                if (ret == null) {
                    if (dc.isEnabled(9)) {
                        dc.log(9, "Object: " + key + "was in cache but has "+
                            "been GC'd");
                    }
                    gcMisses++;
                    String strObj = (String) key;
                    super.map.remove(key);
                } else if (super.hardCacheSize > 0)  { // cache enabled...
                    boolean inCache =
                        ((BaseMap.SoftValue)softRef).inHardCache;

                    if (dc.isEnabled(1)) {
                        dc.log(1, "Cache hit for: " + key);
                    }

                    if (inCache == false) {
                        // not in the hard cache yet, add it
                        super.hardCache.addFirst(ret);
                        ((BaseMap.SoftValue)softRef).inHardCache = true;

                        if (dc.isEnabled(5)) {
                            dc.log(5, "Adding " +  (String)key  + " to hard Cache "
                                   + "Size is now: " + super.hardCache.size());
                        }
                    } else if (moveToTopOnHit) {
                        // we are already in the hard cache
                        // and we are supposed to move the object to the
                        // top of the list of things in the hard Cache
                        if (dc.isEnabled(5)) {
                            dc.log(5, key + " was in hard cache, moving to "
                                   + "top of the list");
                        }
                        hardHits++;
                        // indexOf uses equals, so an equal but distinct object may be the one
                        // moved.
                        int index = super.hardCache.indexOf(ret);
                        if (index != -1) {
                            super.hardCache.remove(index);
                            super.hardCache.addFirst(ret);
                        }
                    } else {
                        // We are in the hard cache, but we aren't
                        // supposed to move anything
                        if (dc.isEnabled(5)) {
                            dc.log(5, key + " was in hard cache");
                        }
                        hardHits++;
                    }
                    // check if the hardCache has grown past its limit
                    if (super.hardCache.size() > super.hardCacheSize) {
                        hardEvictions++;
                        Object evicted = super.hardCache.removeLast();
                        clearHardFlag(evicted);
                        if (dc.isEnabled(5)) {
                            String pctg =
                                (String) ((BaseMap.SoftValue) softRef).value;
                            dc.log(5, "Hard Cache is full, Dropping "
                                   +  evicted  + " From hard Cache");
                        }
                    }
                }
            }
        } catch (Exception e) {
            dc.log(1, ExceptionUtil.getFullString(e));
        }
        dc.exit();
        return ret;
    }

    private void clearHardFlag(Object evicted) {
        Iterator it = super.map.values().iterator();
        while (it.hasNext()) {
            BaseMap.SoftValue sv = (BaseMap.SoftValue) it.next();
            if (sv.get() == evicted) {
                sv.inHardCache = false;
                return;
            }
        }
    }

    /**
     * puts a value into the map and wraps it with a SoftValue object.
     * @see SoftValue
     * @param key used for storage
     * @param value 
     * @return the previously stored object
     */
    public Object put(final Object key, final Object value) {
        DebugContext dc = putDebugContext;
        dc.entry();
        puts++;

        // Collected entries are purged first so the map doesn't grow with dead references.
        purgeCollected();

        if (dc.isEnabled(5)) {
            dc.log(5, "Adding " + key + "to cache");
        }
        // The value is wrapped softly; only the hard cache and the recent list hold it strongly.
        SoftValue softValue = createSoftValue(value, key);
        addToRecent(value);
        softValue.fresh = true;
        dc.exit();
        // Returns the old SoftValue wrapper, not the caller's value.
        return super.map.put(key,softValue);
    }

    /**
     * Moves the passed in element to the top of the newest list, dropping
     * the oldest. Used by put in the retainRecent case.
     * @param value
     */
     public void addToRecent(Object value) {
         if (retainRecent) {
             super.recentList.addFirst(value);
             // The list is capped at recentSize, so a recentSize of 0 drops each value right after
             // adding it.
             if (super.recentList.size() > super.recentSize) {
                 super.recentList.removeLast();
             }
         }
     }
}
