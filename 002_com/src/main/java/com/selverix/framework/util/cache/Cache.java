package com.selverix.framework.util.cache;

import java.util.ArrayList;

/**
 * Base class for caches that hand out pooled CachedItem instances.
 */
public abstract class Cache  {

	/**
	 * The pool is shared by all users of this cache and is guarded by synchronizing on the list
	 * itself.
	 */
	protected  ArrayList m_cachedItemPool = new ArrayList(100);

	/**
	 * Returns a CachedItem for the given id.
	 *
	 * @param uniqueId
	 * @return the CachedItem; its blob is null if not yet cached
	 */
	public abstract CachedItem obtainBlob(String uniqueId);

	/**
	 * Stores the blob of the given item in the cache.
	 *
	 * @param ci
	 */
	abstract void loadCachedItem(CachedItem ci);

	/**
	 * Returns an item to the pool, keeping at most 100 pooled items.
	 * 
	 * @param ci item to return
	 */
	void returnItem(CachedItem ci) {
		synchronized(m_cachedItemPool) {
			// Items beyond 100 are dropped and left to the garbage collector, which caps the
			// pool's memory.
			if (m_cachedItemPool.size() < 100) {
				m_cachedItemPool.add(ci);
			}
		}
	}

	/**
	 * Takes an item from the pool, or creates a new one if the pool is empty.
	 *
	 * @return CachedItem
	 */
	protected CachedItem newCachedItem() {
		CachedItem ci = null;
		synchronized(m_cachedItemPool) {
			// Taking from the end of the list avoids shifting the remaining elements.
			int index = m_cachedItemPool.size()-1;
			if (index >= 0) {
				CachedItem tci = (CachedItem) m_cachedItemPool.remove(index);
				ci = tci;		
			} else {
				ci = new CachedItem();
			}
		}
		return ci;
	}

}
