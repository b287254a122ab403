package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * This class takes care of a lot of the uninteresting stuff
 * having to do with managing the soft references and providing
 * a hard-reference cache.
 */
public class BaseMap extends AbstractMap {

	private static final DebugContext debugContext =
		Debug.getDC("com.selverix.d2e.util.BaseMap.processQueue");
	/**
	 * The map is null in the no-argument and non-soft false cases; methods below check it before
	 * use.
	 */
	protected final Map map;
	protected final int hardCacheSize;
	protected final LinkedList hardCache;
	protected final LinkedList recentList;
	protected final int recentSize;
	/**
	 * Soft references whose referents are collected are enqueued here for purgeCollected.
	 */
	protected final ReferenceQueue queue;
	// statistics
	protected long hardHits = 0;
	protected long softHits = 0;
	protected long hardEvictions = 0;
	protected long puts = 0;
	private long collectedCount = 0;
	protected long gcMisses = 0;

	/**
	 * Default constructor; no map, hard cache or queue is created.
	 */
	public BaseMap() {
		this.hardCache = null;
		this.recentList = null;
		this.hardCacheSize = 0;
		this.recentSize=0;
		this.queue = null;
		this.map = null;
	}

	/**
	 * Constructor for non soft values. Useful for subclasses
	 * that don't need soft references.
	 */
	public BaseMap(boolean nonSoft) {
		hardCache = null;
		recentList = null;
		hardCacheSize = 0;
		recentSize = 0;
		queue = null;
		if (nonSoft) {
			map = new HashMap();
		} else {
			map = null;
		}
	}	

	/**
	 * Constructor for soft map, Does not keep a cache of recently added
	 * objects. Useful in the case where recently added objects won't be
	 * used again, like when building a list of something
	 * @param hardCacheSize the number of hard references to keep
	 */
	public BaseMap(int hardCacheSize) {
		this.recentList = null;
		this.hardCache = new LinkedList();
		this.hardCacheSize = hardCacheSize;
		this.recentSize = 0;
		this.queue = new ReferenceQueue();
		this.map = new HashMap();
	}

	/**
	 * Normal constructor, sets up a soft map, a hard cache
	 * as well as a cache of most recently added elements with strong references
	 * @param hardCacheSize the number of hard references to keep
	 * @param recentSize the number of new elements to keep
	 */
	public BaseMap(int hardCacheSize, int recentSize) {
		this.recentList = new LinkedList();
		this.hardCache = new LinkedList();
		this.hardCacheSize = hardCacheSize;
		this.recentSize = recentSize;
		this.queue = new ReferenceQueue();
		this.map = new HashMap();
	}

	/**
	 * Returns a new instance of SoftValue.
	 *
	 * @param  value the object to reference softly
	 * @param  key the key it is stored under
	 *
	 * @return the SoftValue object
	 */
	public SoftValue createSoftValue(Object value, Object key) {
		// Arguments are passed to SoftValue in the order (value, key), so the referent is the
		// value and the value field holds the key.
		return new SoftValue(value, key, queue);
	}

	/**
	 * Removes all entries from the map whose values have been collected.
	 * This method is invoked automatically by certain other methods in this class,
	 * but can also be invoked manually for an aggressive cleanup.
	 */
	protected void purgeCollected() {
		DebugContext dc = debugContext;
		dc.entry();
		if (queue != null) {
			SoftValue weak = null;
			while ((weak = (SoftValue)queue.poll()) != null) {
				// The value field holds the key, so this removes the collected entry by its key.
				map.remove(weak.value);
				collectedCount++;
				if (dc.isEnabled(9)) {
					// Logging at level 9 assumes String keys and throws for any other.
					String strObj = (String)weak.value;
					dc.log(9, "the object " + strObj + " has been GC'd");
				}
			}
		}
		dc.exit();
	}

	// ------------------------------------------------------------------------
	// All other method implementations of Map. They have access to 'map' here
	// ------------------------------------------------------------------------

	public Object remove(Object key) {
		purgeCollected();
		Object value = null;
		if (map != null) {
			value = map.remove(key);
		}
		return value;
	}

	public void clear() {
		// The hard cache is cleared first so its references do not outlive the map entries; the
		// recent list is kept.
		if (hardCache != null) {
			hardCache.clear();
		}
		purgeCollected();
		if (map != null) {
			map.clear();
		}
	}

	public int size() {
		int retVal = 0;
		purgeCollected();
		if (map != null) {
			retVal = map.size();
		}
		return retVal;
	}

	public Set entrySet() {
		// Iteration and AbstractMap methods built on entrySet, such as containsKey, equals and
		// hashCode, throw.
		throw new UnsupportedOperationException();
	}

	/**
	 * These guys let you get at the statistics
	 */
	public long getHardHits() {
		return hardHits;
	}

	public long getSoftHits() {
		return softHits;
	}

	public long getHardEvictions() {
		return hardEvictions;
	}

	public long getPuts() {
		return puts;
	}

	public long getCollected() {
		return collectedCount;
	}

	public long getGcMisses() {
		return gcMisses;
	}

	/**
	 * Value objects that this class internally wraps
	 * Soft References in order to put them into a Map
	 */
	protected static class SoftValue extends SoftReference {
		/**
		 * Holds the key under which this reference is stored
		 */
		public final Object value;

		/**
		 * If the value is currently stored in the hard cache
		 */
		public boolean inHardCache = false;

		/**
		 * Set when the value has just been put into the map
		 */
		public boolean fresh = false;

		/**
		 * Constructor
		 */
		private SoftValue(Object key, Object value, ReferenceQueue queue) {
			// The first parameter is softly referenced; createSoftValue passes the cached value
			// here despite the parameter name.
			super(key, queue);
			this.value = value;
		}
	}
}
