package com.selverix.framework.util.cache;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Cache that keeps blobs in memory through soft references.
 */
public class DiskMemCache extends Cache {

	/**
	 * Entries are never removed, so the map grows with every distinct id, though blobs can still
	 * be collected.
	 */
	private HashMap m_hash = new HashMap();
	private final File m_diskCacheDir;
	private long m_diskSize;
	private int m_memSize;
	
	/**
	 * @param diskCacheDir
	 * @param diskSize
	 * @param memSize
	 */
	public DiskMemCache(File diskCacheDir, long diskSize, int memSize) {
		m_diskCacheDir = diskCacheDir;
		m_diskSize = diskSize;
		m_memSize = memSize;
	}

	/**
	 * @param uniqueId 
	 * @return the CachedItem; its blob is null if nothing is cached for the id
	 */
	public CachedItem obtainBlob(String uniqueId) {
		CachedItem ci = null;
		Item item = null;
		// Only the lookup and insert are locked; the CachedItem is set up outside the lock.
		synchronized(m_hash) {
		 // get object from the hash
			item = (Item) m_hash.get(uniqueId);
			if (item == null) {
				
		 // get item into the hash
				item = new Item();
				m_hash.put(uniqueId, item);
			}
		}
		ci = newCachedItem();
		// The shared Item is passed as the lock, so all CachedItems for the same id share one lock
		// object.
		ci.initialize(this, uniqueId, item.getBlob(), item);
		return ci;
	}

	void loadCachedItem(CachedItem ci) {
		// The lock is always the Item given in obtainBlob, so the cast holds for items from this
		// cache.
		Item item = (Item) ci.getLock();
		item.setBlob(ci.getBlob());
	}
	
	private class Item {
		private SoftReference ref;
		
		Object getBlob() {
			Object rc = null;
			if (ref != null) {
				// A soft reference may be cleared under memory pressure, in which case null is
				// returned as if nothing were cached.
				rc = ref.get();
			}
			return rc;
		}

		void setBlob(Object blob) {
			ref = new SoftReference(blob);
		}
	}
}
