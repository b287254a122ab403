package com.selverix.d2e.resource;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ResourceManagerMessages;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.system.parm.CacheOptionsParmHandler;
import com.selverix.d2e.system.parm.CacheOverrideMethodEnum;
import com.selverix.d2e.system.parm.JobParmHandler;
import com.selverix.d2e.system.parm.ResourceManagerParmHandler;
import com.selverix.d2e.system.parm.SchemeEnum;
import com.selverix.d2e.util.BaseMap;
import com.selverix.d2e.util.HardCache;
import com.selverix.d2e.util.NullMap;
import com.selverix.d2e.util.SoftCache;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/*
 * Class to manage cached 'resources'.
 */

public class ResourceManager implements MailSubscriber {

  /**
   * loggerClass is still null while this initializer runs, so the class is looked up by name here
   * and the result is kept in loggerClass.
   */
  private static final DebugContext logger =
      Debug.getDC(ResourceManager.loggerClass == null ? (ResourceManager.loggerClass =
          loadClass("com.selverix.d2e.resource.ResourceManager")) : ResourceManager.loggerClass, "ResourceManager");
  /**
   * Each of these contexts is a child of logger, named after the method that uses it.
   */
  private static final DebugContext startupLog = Debug.getDC(logger, "startup");
  private static final DebugContext shutdownLog = Debug.getDC(logger, "shutdown");
  private static final DebugContext loadResourceLog = Debug.getDC(logger, "loadResource");
  private static final DebugContext getResourceLog = Debug.getDC(logger, "getResource");
  private static final DebugContext waitForEntryLog = Debug.getDC(logger, "waitForResourceEntry");
  private static final DebugContext addEntryLog = Debug.getDC(logger, "addEntry");
  private static final DebugContext removeEntryLog = Debug.getDC(logger, "removeEntry");
  private static final DebugContext findResourceEntryLog =
      Debug.getDC(logger, "findResourceEntry");
  private static final DebugContext loadLog = Debug.getDC(logger, "load");
  private static final DebugContext saveLog = Debug.getDC(logger, "save");
  private static final DebugContext appendEntriesLog =
      Debug.getDC(logger, "appendPersistentEntries");
  private static final DebugContext clearLog = Debug.getDC(logger, "clear");
  private static final DebugContext getApplicationResourcesLog =
      Debug.getDC(logger, "getApplicationResources");
  private static final DebugContext addCacheLog = Debug.getDC(logger, "addMap");
  private static final DebugContext createCacheLog = Debug.getDC(logger, "createMap");
  private static final DebugContext findEntryLog = Debug.getDC(logger, "findEntry");
  private static final DebugContext removeApplicationCacheLog =
      Debug.getDC(logger, "removeApplicationResource");
  private static final DebugContext removeJobCacheLog = Debug.getDC(logger, "m_removeJobResource");

  private static final String NEWLINE = System.getProperty("line.separator");

  /**
   * Only used as is when there is no config. startup replaces it with the configured hard size.
   */
  private int defaultCacheSize = 100;  // make 100 until parm handler sets it
  /**
   * Starts at construction, so the first statistics dump in loadResourceEntry comes at least a
   * minute later.
   */
  private long lastPurgeTime = System.currentTimeMillis();
  /**
   * When set, shutdown logs every cache's statistics before the caches are cleared.
   */
  boolean logStatistics;

  /*
   * This is a hashmap of entries which are being loaded. thread A - (loadResource)
   * calls resource.getResource() on the resource provider (this could take a while).
   * while (getResource() is executing) thread B - may call
   * loadResourceEntry() or check to see if this resource is already in
   * the cache. Thread A adds a loading entry to this table, and any thread which
   * then asks for this resource will wait for the entry to be loaded until
   * thread A adds the entry into the cache.  When finished, thread a removes the
   * entry from the pendingEntries table.
   */
  private static final Object LOCK = new Object();
  /**
   * Maps each cache key to its CacheEntry while one thread builds it. Read and written only under
   * LOCK. A key is removed once its entry is added to a cache, so a key seen here is still
   * loading.
   */
  private HashMap pendingEntries = new HashMap();
  /**
   * App and job caches sit in the same table, keyed by app or job name. An app or job with this
   * name would share the system cache.
   */
  private static final String SYSTEM_CACHE_NAME = "System_Cache";

  /**
   * Values are BaseMaps. Hashtable rejects null keys and values, which is why findEntry checks for
   * a null name before looking up.
   */
  private Hashtable caches = new Hashtable(10);
  private JobParmHandler config = null;
  private RvcService provider = null;
  /**
   * These schemes are compared by identity with cacheMapType in createCacheMap.
   */
  private final SchemeEnum nullMapType = SchemeEnum.NONE;
  private final SchemeEnum softMapType = SchemeEnum.SOFT;
  private final SchemeEnum softFifoType = SchemeEnum.SOFT_FIFO;
  private final SchemeEnum softFifoRemoveType = SchemeEnum.SOFT_LRU;
  private final SchemeEnum softFifoBothType = SchemeEnum.SOFT_LRU_FIFO;
  private final SchemeEnum hardMapType = SchemeEnum.HARD;

  public SchemeEnum cacheMapType;

  /**
   * Subscribes to SHUTDOWN_D2E before startup runs, and deliver then calls shutdown. startup also
   * sends COMPONENT_STARTED.
   */
  public ResourceManager(JobParmHandler configp) throws SystemException {
    logger.entry();

    config = configp;

    MailServer.addSubscriber(this, CommandMessages.SHUTDOWN_D2E);

    startup();

    logger.exit();

  } // ResourceManager ()

  /*
   * This method is called when the resource manager is created.
   */
  private void startup() throws SystemException {

    DebugContext log = startupLog;

    log.entry();

    // With no config, no system cache is created and no RVC starts. Lookups then find nothing in
    // the system cache, and loadResourceEntry fails on the cast of the null config.
    if (config != null) {

      // Assumes the JobParmHandler is a ResourceManagerParmHandler. Any other type fails here with
      // ClassCastException.
      String RVC = ((ResourceManagerParmHandler) config).getResourceVersionController();
      CacheOptionsParmHandler d = ((ResourceManagerParmHandler) config).getCacheOptions();

      // Every cache created later, system, app or job, uses this size.
      defaultCacheSize = d.getHardSize();

      cacheMapType = d.getScheme();

      logStatistics = d.getShowUsage();

      // Created only after the scheme and size are read, because createCacheMap uses both.
      addCache(SYSTEM_CACHE_NAME, defaultCacheSize);

      // A null or empty class name means no RVC. provider then stays null and shutdown skips
      // terminate.
      if (RVC != null && RVC.length() > 0) {

        try {

          // Any failure while creating or initializing the RVC is turned into a SystemException.
          // The constructor then fails after the subscriber has already been registered.
          provider = (RvcService) Class.forName(RVC).newInstance();
          provider.initialize(((ResourceManagerParmHandler) config).getRvcAttributes());

        } catch (Exception e) {

          throw new SystemException(-2, this.getClass().getName(),
              "Error starting RVC(" + RVC + ")", e);

        }

      }

    }

    // notify d2e that the component has started success fully.

    MailServer.send(new Message(SystemMessageID.COMPONENT_STARTED, getName2()), this.getClass());

    log.exit();

  } // startup ();

  /*
   * this method is called during shutdown of the d2e.
   */
  private void shutdown() {

    DebugContext log = shutdownLog;

    log.entry();

    // Statistics have to be read before clearAllCaches, which discards the maps that hold the
    // counters.
    if (logStatistics) {
      Enumeration e = caches.keys();
      while (e.hasMoreElements()) {
        String statistics = getCacheStatistics((String) e.nextElement());
        Message m = new Message(ResourceManagerMessages.CACHE_STATISTICS, statistics);
        D2eProcess.getInstance().getLogger().logMessage(m);
      }
    }

    if (provider != null) { // shutdown the rvc

      try {

        provider.terminate();

      } catch (Exception e) {

        log.exception(e);

        // COMPONENT_SHUTDOWN is still sent before the exception propagates, so the system is not
        // left waiting. In that case the caches are not cleared.
        MailServer.send(new Message(SystemMessageID.COMPONENT_SHUTDOWN, getName2()),
            this.getClass());

        throw new SelverixRuntimeException(e, "Failure to shutdown RVC");

      }

    }

    // notify d2e that the component has shutdown.

    MailServer.send(new Message(SystemMessageID.COMPONENT_SHUTDOWN, getName2()), this.getClass());

    // The caches are cleared after the shutdown notice. clearAllCaches also recreates an empty
    // system cache.
    clearAllCaches();

    log.exit();

  } // shutdown ()

  /**
   * Same as loadResourceEntry, with a String key.
   */
  public IResource loadResource(String jobName, String appName, String cacheKey,
      ResourceProvider provider) throws ResourceException {

    return loadResourceEntry(jobName, appName, cacheKey, provider);

  }

  /*
   * Loads a resource which is not found in the cache. If the resource has not
   * already been built and added to the cache, only one thread will build it.
   * The first thread which calls loadResourceEntry() with a cacheKey which is
   * not already pending will build the resource required by calling the given
   * ResourceProvider. When the resource is built, it will be added to the cache,
   * and can then be retrieved by calling getResource().
   */
  public IResource loadResourceEntry(String jobName, String appName, Object cacheKey,
      ResourceProvider provider) throws ResourceException {

    DebugContext log = loadResourceLog;

    if (log.isEnabled(5)) {
      log.log(5,
          "job=" + jobName + " : app=" + appName + " : name=" + cacheKey.toString());
    }

    /*
     * Output some Usage monitoring, we don't need to dump the
     * counts every resource load, once a minute will be
     * fine.
     */

    if (log.isEnabled(1)) {
      // lastPurgeTime is read and written without a lock. Two threads may both dump the statistics
      // in the same minute, which only duplicates log output. Example: a previous dump at 0 ms and
      // a call at 60001 ms triggers a new dump.
      long time = System.currentTimeMillis();
      if (time - lastPurgeTime > 60000L) {
        lastPurgeTime = time;
        Enumeration e = caches.keys();
        while (e.hasMoreElements()) {
          log.log(1, getCacheStatistics((String) e.nextElement()));
        }
      }
    }

    /*
     * Wait for an entry from thie cache.  If the entry is already in the cache we can
     * return right away.  If the entry is being loaded, thread will wait until the
     * entry is loaded.
     */

    CacheEntry entry = waitForEntry(jobName, appName, cacheKey);

    // A loading entry was created by waitForEntry for this thread alone. Any other thread's entry
    // has already finished loading before it is returned. The recheck under the monitor guards
    // against the flag changing.
    if (entry.isLoading()) { // we need to load the resouce

      // since more than one thread could be this far in the method at once,
      // lets check to see if we need to reload the resource once we have the
      // lock.  If we do, then we need to load the entry, place in into
      // the appropriate cache, and notify waiting threads.

      synchronized (entry) {

        if (entry.isLoading()) {
          try {

          if (log.isEnabled(9)) {
            log.log(9,
                "loading entry " + cacheKey.toString() + " with " + provider.getClass().getName()
                    + "...");
          }

          try {
            // A failed load does not throw here. The error is stored on the entry and the entry is
            // still cached and released. Every caller, present and later, then gets the same
            // exception from the check below.
            entry.setResource(provider.getResource());
          } catch (ResourceException e) {
            if (log.isEnabled(9)) {
              log.log(9, "entry " + cacheKey.toString() + " load exception");
            }
            log.exception(e);
            entry.setError(e);
          } catch (Exception e1) {
            if (log.isEnabled(9)) {
              log.log(9, "entry " + cacheKey.toString() + " load exception");
            }
            log.exception(e1);
            StringWriter s = new StringWriter();
            e1.printStackTrace(new PrintWriter(s));
            String trace = s.toString();
            Message msg = new Message(ResourceManagerMessages.RESOURCE_LOADER_EXCEPTION, new Object[] {
                cacheKey.toString(), provider.getClass().getName(), e1.getLocalizedMessage(), trace
            });
            ResourceException exc = new ResourceException(msg, e1);
            // This branch is empty, so every non-ResourceException failure is wrapped the same
            // way.
            if (!(e1 instanceof SelverixRuntimeException)) {
            }
            entry.setError(exc);
          }

          // The override setting wins over the provider's own type. FORCE_JOB and FORCE_SYS
          // replace it, and any other non-NONE value keeps the provider's type.
          CacheType cacheType = provider.getCacheType2();

          // getCacheOverrideMethod is compared with equals, so the config must return a non-null
          // value. The cast assumes the config is a ResourceManagerParmHandler.
          if (!((ResourceManagerParmHandler) config).getCacheOverrideMethod().equals(CacheOverrideMethodEnum.NONE)) {
            if (((ResourceManagerParmHandler) config).getCacheOverrideMethod().equals(CacheOverrideMethodEnum.FORCE_JOB)) {
              cacheType = CacheType.JOB;
            } else if (((ResourceManagerParmHandler) config).getCacheOverrideMethod().equals(CacheOverrideMethodEnum.FORCE_SYS)) {
              cacheType = CacheType.SYS;
            }
          }

          // A provider that reports no type is cached per job.
          if (cacheType == null) {
            cacheType = CacheType.JOB; // default
          }

          // depending on thier life time type, resources will be added to various caches.  a job resource will
          // be added to the current job's cache, appication resources will be added to the current app's cache and
          // system resources will be added to the system cache.
          if (cacheType == CacheType.JOB) {
            // Job entries are named after the job and app entries after the app, so clearJobCache
            // and clearApplicationCache remove them.
            entry.setTypeAndName(cacheType, jobName);
          } else if (cacheType.isApp()) {
            entry.setTypeAndName(cacheType, appName);
          } else {
            entry.setCacheType(cacheType);
          } // so cache name is set to correct caches.

          // The entry is stored before the loading flag is cleared and the pending key is removed.
          // This way a woken waiter's next lookup can find it in a cache.
          addEntry(entry);

          if (log.isEnabled(9)) {
            log.log(9,
                "entry " + cacheKey.toString() + " loaded as type " + entry.getCacheType());
          }

          entry.setLoading(false);

          // LOCK is taken while the entry monitor is held. waitForEntry takes them one after the
          // other, never nested, so the two locks cannot deadlock.
          synchronized (LOCK) {
            pendingEntries.remove(cacheKey);
          }

          try {
            // notifyAll needs the entry's monitor, which the enclosing block holds. It wakes the
            // threads blocked in waitForEntry.
            entry.notifyAll();
          } catch (IllegalMonitorStateException ex) {
            throw new SelverixRuntimeException(ex, "Fatal exception during notifyAll()");
          }

          } finally {
            // Reached with the flag still set only if something threw before it was cleared, for
            // example the config cast or addEntry. Waiters are still released and the pending key
            // dropped, so no thread waits forever. The exception then propagates.
            if (entry.isLoading()) {
              entry.setLoading(false);
              synchronized (LOCK) {
                pendingEntries.remove(cacheKey);
              }
              entry.notifyAll();
            }
          }

        } // if !isLoading()

      } // synchronized

    } else { // if isLoading)

      // This thread did not load the entry, so the lookup counts as a hit.
      entry.recordHit();

    }

    if (entry.getError() != null) {

      throw entry.getError();

    }

    return entry.getResource();

  } // loadResourceEntry()

  /*
   * This is the main interface for jobs and resources to get access to resources
   * stored in the Resource Manager.
   */
  public IResource getResource(String jobName, String appName, String cacheKey) {

    return findResource(jobName, appName, cacheKey);

  }

  /**
   * Never waits or loads. A key still loading is a miss and gives null.
   */
  public IResource findResource(String jobName, String appName, Object key) {

    DebugContext log = getResourceLog;

    log.entry();

    if (log.isEnabled(5)) {
      log.log(5,
          "job=" + jobName + " : app=" + appName + " : name=" + key.toString());
    }

    CacheEntry entry = findResourceEntry(jobName, appName, key);

    /*
     * Return the resource if it is cached, otherwise return null.
     */

    if (entry != null) {

      entry.recordHit();

      log.exit();

      return entry.getResource();

    }

    log.exit();

    return null;

  } // getResource

  /*
   * Threre can be a cache for the system, a cache for each application, and a cache for each job.
   */
  private void addCache(String cacheName, int cacheSize) {

    DebugContext log = addCacheLog;

    log.entry();

    if (log.isEnabled(9)) {
      log.log(9, "adding cache: " + cacheName);
    }

    // Replaces any map already stored under this name, and that map's entries are dropped.
    caches.put(cacheName, createCacheMap(cacheSize));

    log.exit();

  }

  /**
   * Reads cacheMapType on each call, so a changed scheme applies only to caches created
   * afterwards.
   */
  private BaseMap createCacheMap(int cacheSize) {

    DebugContext log = createCacheLog;

    log.entry();

    // If cacheMapType matches no known scheme, this stays null. addCache then stores null, which
    // Hashtable rejects, and addEntry skips storing.
    BaseMap cacheMap = null;

    if (cacheMapType == softMapType) {

      if (log.isEnabled(9)) {
        log.log(9, "Creating soft map");
      }

      cacheMap = new SoftCache();

    } else if (cacheMapType == softFifoType) {

      if (log.isEnabled(9)) {
        log.log(9, "Creating soft fifo map");
      }

      // The boolean and extra flags select the FIFO, LRU and both variants. The sizes apply to
      // these bounded schemes only.
      cacheMap = new SoftCache(cacheSize, false);

    } else if (cacheMapType == softFifoRemoveType) {

      if (log.isEnabled(9)) {
        log.log(9, "Creating soft fifo map");
      }

      cacheMap = new SoftCache(cacheSize, true);

    } else if (cacheMapType == softFifoBothType) {

      if (log.isEnabled(9)) {
        log.log(9, "Creating soft fifo map");
      }

      cacheMap = new SoftCache(cacheSize, true, true);

    } else if (cacheMapType == hardMapType) {

      if (log.isEnabled(9)) {
        log.log(9, "Creating hard map");
      }

      cacheMap = new HardCache();

    } else if (cacheMapType == nullMapType) {

      if (log.isEnabled(9)) {
        log.log(9, "Creating null map");
      }

      cacheMap = new NullMap();

    }

    log.exit();

    return cacheMap;

  }

  private void addEntry(CacheEntry entry) {

    DebugContext log = addEntryLog;

    log.entry();

    if (log.isEnabled(9)) {
      log.log(9,
          "added entry:" + entry.getKey().toString() + " to :" + entry.getCacheType());
    }

    AbstractMap map = null; // where the entry will be added

    if (entry.getCacheName() == null) {

      if (log.isEnabled(9)) {
        log.log(9, "entry.getCacheName() == null, this resource cannot catche!");
      }

      return;

    }

    // App and job caches are created on first use. The get-then-put is not atomic, so two loaders
    // racing on a new name can each create a map, and the later put replaces the earlier one.
    if (entry.getCacheType().isSys()) {
      // With no config, or between caches.clear() and the re-add in clearAllCaches, there is no
      // system cache. A system entry added then is not stored.
      map = (BaseMap) caches.get(SYSTEM_CACHE_NAME);
    } else if (entry.getCacheType().isApp()) {
      map = (BaseMap) caches.get(entry.getCacheName());
      if (map == null) { // create cache
        map = createCacheMap(defaultCacheSize);
        caches.put(entry.getCacheName(), map);
      }
    } else if (entry.getCacheType().isJob()) {
      map = (BaseMap) caches.get(entry.getCacheName());
      if (map == null) { // create cache
        map = createCacheMap(defaultCacheSize);
        caches.put(entry.getCacheName(), map);
      }
    }

    // A type that is neither system, app nor job also leaves map null, and nothing is stored.
    if (map != null) { // if this cannot catche, then it will be null
      // Each map is locked for put and remove. findEntry reads without this lock.
      synchronized (map) {
        map.put(entry.getKey(), entry);
      }
    }

    log.exit();

  }

  /*
   * Removes an entry from the specified cache.
   */
  private void removeEntry(CacheEntry entry) {

    DebugContext log = removeEntryLog;

    log.entry();

    String key = null;

    // Non-system entries are looked up by cache name, so a null name finds no cache.
    if (entry.getCacheType().isSys()) {
      key = SYSTEM_CACHE_NAME;
      if (log.isEnabled(9)) {
        log.log(9,
            "Removing Entry: " + entry.getKey().toString() + " from system cache");
      }
    } else {
      key = entry.getCacheName();
      if (log.isEnabled(9)) {
        log.log(9,
            "Removing Entry: " + entry.getKey().toString() + " from " + entry.getCacheName()
                + " cache");
      }
    }

    BaseMap map = (BaseMap) caches.get(key);

    if (map != null) {

      synchronized (map) {

        map.remove(entry.getKey());

      }

    } else if (log.isEnabled(9)) {

      log.log(9, "ERROR: Cache " + key + " not found!");

    }

    log.exit();

  }

  /**
   * cacheName is ignored for the system type. Otherwise it must be the app or job name the entry
   * was cached under. A key still pending is not affected.
   */
  public void removeResource(CacheType cacheType, String cacheName, Object key) {

    DebugContext log = removeEntryLog;

    log.entry();

    String k = null;

    if (cacheType.isSys()) {
      k = SYSTEM_CACHE_NAME;
      if (log.isEnabled(9)) {
        log.log(9, "Removing Entry: " + key.toString() + " from system cache");
      }
    } else {
      k = cacheName;
      if (log.isEnabled(9)) {
        log.log(9,
            "Removing Entry: " + key.toString() + " from " + cacheName + " cache");
      }
    }

    BaseMap map = (BaseMap) caches.get(k);

    if (map != null) {

      synchronized (map) {

        map.remove(key);

      }

    } else if (log.isEnabled(9)) {

      log.log(9, "ERROR:  Cache " + cacheName + " Not Found!");

    }

    log.exit();

  }

  /*
   * This method will look in all caches for this entry.  If the entry is loading then we
   * will wait until it is loaded, if it is not in th cache, we will add a pending entry.
   */

  private CacheEntry waitForEntry(String jobName, String appName, Object key) {

    // Returns either an entry found in a cache or a new loading entry that the caller must finish
    // and release. Never returns null.
    CacheEntry entry = null;

    entry = findResourceEntry(jobName, appName, key);

    // Loop until the key turns up in a cache or this thread claims it. A waiter that wakes and
    // still finds nothing goes round again. This happens when the loaded entry had no cache name
    // or landed in a cache this job/app pair does not search, and the waiter then registers its
    // own pending entry.
    while (entry == null) { // probably not found!

      CacheEntry existingEntry;

      synchronized (LOCK) { // hold on to thier horses

        // The lookup and the insert happen under one hold of LOCK, so only one thread can claim a
        // given key.
        existingEntry = (CacheEntry) pendingEntries.get(key);

        if (existingEntry == null) { // add one and return it

          // The JOB type is only a placeholder. loadResourceEntry sets the real type and cache
          // name after the provider runs.
          entry = new CacheEntry(key, CacheType.JOB);
          entry.setLoading(true);
          pendingEntries.put(key, entry);
          return entry;

        } // else wait for the entry to finish loading

      } // sych

      // called by more than one thread.

      if (existingEntry.isLoading()) { // wait for the entry to load

        // isLoading is rechecked under the entry's monitor. The loader clears it under the same
        // monitor before notifyAll, so a wakeup cannot be missed.
        synchronized (existingEntry) {

          if (existingEntry.isLoading()) { // wait for the exsitng entry to finish

            try {

              // There is no loop around wait. After any wakeup, the lookup below and the outer
              // loop decide again. An interrupt surfaces as SelverixRuntimeException.
              existingEntry.wait();

            } catch (Exception e) {

              throw new SelverixRuntimeException(e, "Exception occurred waiting for resource "
                  + existingEntry.getKey().toString());

            }

          }

        }

      }

      // By now the loader has already stored the entry, because addEntry runs before the loading
      // flag is cleared.
      entry = findResourceEntry(jobName, appName, key);

    }

    return entry;

  } // waitForEntry()

  private CacheEntry findEntry(Object key, String cacheName) {

    DebugContext log = findEntryLog;
    log.entry();

    if (log.isEnabled(9)) {
      log.log(9,
          "Looking for Entry " + key.toString() + " in " + cacheName + " cache");
    }

    CacheEntry entry = null;

    // A null app or job name is logged and treated as a miss rather than a lookup failure.
    if (cacheName == null) {
      log.log(1, "Cache key is null for res <{0}>", key.toString());
    } else {

      BaseMap map = (BaseMap) caches.get(cacheName);
      if (map != null) {
        entry = (CacheEntry) map.get(key);
      } else if (log.isEnabled(9)) {
        log.log(9, "ERROR:  Cache " + cacheName + " Not Found!");
      }

    }

    log.exit();
    return entry;
  }

  /*
   * Return the correct IResource for the job, application and cache key
   * specified.
   */
  private CacheEntry findResourceEntry(String jobName, String appName, Object key) {

    CacheEntry entry = null;
    DebugContext log = findResourceEntryLog;
    log.entry();

    /*
     * Look for the resource in the system, application and job
     * caches in that order.  If the resource is not found,
     * return null.
     */

    if (log.isEnabled(5)) {
      log.log(5,
          "job=" + jobName + " : app=" + appName + " : name=" + key.toString());
    }

    // The search order is system, then application, then job. A key present in more than one cache
    // resolves to the first one found.
    entry = findEntry(key, SYSTEM_CACHE_NAME);
    if (entry != null) {
      if (log.isEnabled(9)) {
        log.log(9, key.toString() + " is found in System Catch!");
      }
    }

    if (entry == null) {
      entry = findEntry(key, appName);
      if (entry != null) {
        if (log.isEnabled(9)) {
          log.log(9, key.toString() + " is found in application Catch!");
        }
      }
    }

    if (entry == null) {
      entry = findEntry(key, jobName);
      if (entry != null) {
        if (log.isEnabled(9)) {
          log.log(9, key.toString() + " is found in job Catch!");
        }
      }
    }

    if (entry == null && log.isEnabled(9)) {
      log.log(5, "entry " + key.toString() + " not found");
    }

    log.exit();

    return entry;

  } // findResourceEntry()

  /**
   * Also called by shutdown. pendingEntries is left alone, so a load still running stores its
   * entry into a freshly created cache.
   */
  public void clearAllCaches() {

    DebugContext log = clearLog;

    log.entry();

    if (log.isEnabled(9)) {
      log.log(9, "Clearing All Caches");
    }

    // Locking caches holds back other Hashtable operations while every map is emptied. The system
    // cache is then recreated so later lookups still have it.
    synchronized (caches) {
      Iterator iter = caches.keySet().iterator();
      while (iter.hasNext()) {
        // caches is locked, so no other Hashtable operation can change the key set during this
        // iteration.
        BaseMap c = (BaseMap) caches.get(iter.next());
        if (c != null) {
          c.clear();
        }
      }
      caches.clear(); // this clears out all cache's per application
    }

    addCache(SYSTEM_CACHE_NAME, defaultCacheSize);

    log.exit();

  }

  /*
   * Empties all resources for the specified application.
   */
  public void clearApplicationCache(String appName) {

    DebugContext log = removeApplicationCacheLog;

    log.entry();

    if (log.isEnabled(9)) {
      log.log(9, "Clearing Application Cache: " + appName);
    }

    synchronized (caches) {
      // Only the map registered under this exact name is removed and emptied. Entries of the same
      // app held elsewhere stay.
      BaseMap c = (BaseMap) caches.remove(appName);
      if (c != null) {
        c.clear();
      }
    }

    log.exit();

  } // clearApplicationCache()

  public void clearJobCache(String jobName) {
    DebugContext log = removeJobCacheLog;

    log.entry();

    if (log.isEnabled(9)) {
      log.log(9, "Clearing Job Cache: " + jobName);
    }

    synchronized (caches) {
      // A later job entry for this name creates a new cache on demand. The job's entries held in
      // the system or app caches stay.
      BaseMap c = (BaseMap) caches.remove(jobName);
      if (c != null) {
        c.clear();
      }
    }
  } // clearJobCache()

  public Enumeration getApplicationResources() {

    return null;

  }

  public Enumeration getJobResources() {

    return null;

  }

  public String toString() {

    StringBuffer buf = new StringBuffer();

    return null;

  } // toString ()

  private void appendEntries(StringBuffer buffer, Hashtable cache) {
    Enumeration e = cache.elements();
    while (e.hasMoreElements()) {
      CacheEntry entry = (CacheEntry) e.nextElement();
      buffer.append(entry);
      buffer.append(NEWLINE);
    }
  } // appendEntries()

  public Message take() throws InterruptedException {

    return null;

  }

  public String getName2() {

    return "ResourceManager";

  }

  /**
   * Any exception from shutdown, such as a failed RVC terminate, propagates out of deliver.
   */
  public void deliver(Message m) {

    // Message IDs are compared by identity, so only the SHUTDOWN_D2E instance itself triggers
    // shutdown.
    if (m.getMessageID() == CommandMessages.SHUTDOWN_D2E) {

      shutdown();

    }

  }

  public boolean isActive() {

    return false;

  }

  public RvcService getProvider() {
    return provider;
  }

  /**
   * null when no system cache exists, for example when there was no config.
   */
  public BaseMap getSystemCache() {
    return (BaseMap) caches.get(SYSTEM_CACHE_NAME);
  }

  public String getCacheStatistics(String cacheName) {

    // A null name means the system cache. An unknown name yields a single space.
    if (cacheName == null) {
      cacheName = ResourceManager.SYSTEM_CACHE_NAME;
    }

    BaseMap cache = (BaseMap) caches.get(cacheName);
    String tab = "\t";

    String st = " ";

    if (cache != null) {
      // Each line holds a label, a tab, the counter, a tab and a description of the counter.
      st =
          NEWLINE + "Usage statistics for cache: " + cacheName + NEWLINE + "Total Adds:" + tab
              + cache.getPuts() + tab
              + "The number of resources added to a cache.  Resources may have been added multiple times"
              + NEWLINE + "Hard Hits:" + tab + cache.getHardHits() + tab
              + "The number resources retrieved out of a hard cache " + NEWLINE + "Hard Removes:"
              + tab + cache.getHardEvictions() + tab
              + "The number of resources moved out of a hard cache into the soft cache" + NEWLINE
              + "Soft Hits:" + tab + cache.getSoftHits() + tab
              + "The number resources retrieved out of a soft cache." + NEWLINE + "Soft Misses:"
              + tab + cache.getGcMisses() + tab
              + "The number of times a resource was in a soft cache, but had been garbage collected"
              + NEWLINE;
    }

    return st;
  }

  static Class loggerClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as an Error. This happens during static initialization, so the
      // class fails to load.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

} // class ResourceManager
