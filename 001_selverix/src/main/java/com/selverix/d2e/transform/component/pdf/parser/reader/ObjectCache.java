/*
 * Keeps parsed objects in memory under integer ids, with a limit on the entry count and a limit on
 * the total bytes, both fixed by the constructor. put stores an entry and adds its caller-given
 * size to a running total, then calls evict once either limit is passed. get returns the stored
 * object and counts the read on its entry. Eviction drops entries that were never read first, then
 * removes more in ascending key order until both limits are met.
 */
package com.selverix.d2e.transform.component.pdf.parser.reader;

import java.util.Iterator;
import java.util.TreeMap;

public class ObjectCache {
    /**
     * Ordered by key, which is why the second eviction pass drops the lowest ids first.
     */
    TreeMap entries = new TreeMap();
    int maxBytes;
    int maxEntries;
    /**
     * Sum of the sizes passed to put for the entries still held; evict subtracts the size of each
     * entry it removes.
     */
    int currentBytes;
    long stamp;

    class ObjectCacheEntry {
        int size;
        Object object;
        long createdAt;
        long lastUsed;
        /**
         * Raised by each get that finds this entry, so zero means the entry has not been read
         * since it was stored.
         */
        int usage;

        ObjectCacheEntry(int size, Object object) {
            this.size = size;
            this.object = object;
        }

        public Object getObject() {
            usage++;
            return object;
        }

        public int getUsage() {
            return usage;
        }

        public int getSize() {
            return size;
        }
    }

    public ObjectCache(int maxBytes, int maxEntries) {
        this.maxBytes = maxBytes;
        this.maxEntries = maxEntries;
    }

    public void put(int key, int size, Object object) {
        ObjectCacheEntry entry = new ObjectCacheEntry(size, object);

        entries.put(new Integer(key), entry);

        this.currentBytes += size;

        // The limits are checked after insertion, so an entry that has just been put and never
        // read is removed by the first eviction pass along with the others.
        if (entries.size() > maxEntries || currentBytes > maxBytes) {
            evict();
        }
    }

    public Object get(int key) {
        Integer index = new Integer(key);
        // Null is returned both for a missing key and for a key stored with a null object.
        if (entries.containsKey(index)) {
            ObjectCacheEntry entry = (ObjectCacheEntry)entries.get(index);
            return entry.getObject();
        } else {
            return null;
        }
    }

    //Removes the entries that have never been read, then others while the limits are still exceeded
    public void evict() {
        // The first pass removes every unread entry, even when fewer removals would meet the
        // limits; example: maxEntries 2 with key 1 read and keys 2 and 3 unread leaves only key 1.
        for (Iterator iterator = entries.keySet().iterator(); iterator.hasNext();) {
            Integer key = (Integer)(iterator.next());
            ObjectCacheEntry entry = (ObjectCacheEntry)entries.get(key);
            if (entry.getUsage() < 1) {
                currentBytes -= entry.getSize();
                iterator.remove();
            }
        }
        // Runs only while a limit is still exceeded; example: three read entries with maxEntries 2
        // lose key 1 only.
        for (Iterator iterator = entries.keySet().iterator(); iterator.hasNext()
                && (entries.size() > maxEntries || currentBytes > maxBytes);) {
            Integer key = (Integer)(iterator.next());
            ObjectCacheEntry entry = (ObjectCacheEntry)entries.get(key);
            currentBytes -= entry.getSize();
            iterator.remove();
        }
    }


    public int getCurrentBytes() {
        return currentBytes;
    }
}
