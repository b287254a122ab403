package com.selverix.framework.util.cache;

/**
 * A blob handed out by a Cache.
 */
public class CachedItem  {

	private Cache m_cache;
	private Object m_blob;
	private String m_uid;
	private Object m_lock;

	/**
	 * Binds this item to its cache, id, blob and lock.
	 * 
	 * @param cache
	 * @param uid 
	 * @param blob 
	 * @param lock
	 */
	void initialize(Cache cache, String uid, Object blob, Object lock) {
		m_cache = cache;
		m_uid = uid;
		m_blob = blob;
		m_lock = lock;
	}

	/**
	 * @return Object blob
	 */
	public Object getBlob() {
		return m_blob;
	}

	/**
	 * Sets the blob and stores it in the owning cache.
	 * 
	 * @param blob
	 */
	public void setBlob(Object blob) {
		// The blob is set before notifying the cache, because loadCachedItem reads it back from
		// this item.
		m_blob = blob;
		m_cache.loadCachedItem(this);
	}

	/**
	 * @return the lock object given by the owning cache
	 */
	public Object getLock() {
		return m_lock;
	}

	/**
	 * Releases this item and returns it to the owning cache's pool.
	 */
	public void clear() {
		// The cache is saved locally because m_cache is nulled before the item is handed back.
		Cache cache = m_cache;
		m_blob = null;
		m_uid = null;
		m_cache = null;
		m_lock = null;
		// After this call the item may be reused by another caller, so it must not be touched
		// again.
		cache.returnItem(this);
	}

}
