/*
 * Holds the state of one cache slot: its key, cache type and name, the loaded resource, a loading
 * flag, and any load error. A new entry starts out loading with no resource, and same-package or
 * subclass code fills it in through the protected setters. Serialization keeps the key, type,
 * name, resource and loading flag. The error, hit count and last-access time are transient, so
 * after deserialization they come back as null, 0 and 0.
 */
package com.selverix.d2e.resource;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class CacheEntry implements Serializable
{
  private Object        key;
  private CacheType     cacheType;
  private String        cacheName;
  private IResource     resource;
  private boolean       loading;

  private transient ResourceException error = null;
  private transient int hitCount    = 0;
  private transient long lastAccessed = 0;

  protected CacheEntry(String key, CacheType cacheType, String cacheName) 
  {
    // The cast selects the Object overload; without it the call would resolve back to this same
    // constructor.
    this((Object)key, cacheType, cacheName);
  }

  protected CacheEntry(String key, CacheType cacheType) 
  {
    // An entry built without a cache name gets the empty string, not null.
    this((Object)key, cacheType, "");
  }

  protected CacheEntry(Object key, CacheType cacheType) 
  {
    this(key, cacheType, "");
  }

  protected CacheEntry(Object key, CacheType cacheType, String cacheName) 
  {
    this.key         = key;
    // Every entry begins in the loading state with a null resource until setResource and
    // setLoading(false) are called.
    this.loading     = true;
    this.resource    = null;
    this.cacheType   = cacheType;
    this.cacheName   = cacheName;
    this.error       = null;
    // Seeding the access time at creation means getLastAccessed shows the creation time until the
    // first recordHit.
    this.lastAccessed = System.currentTimeMillis();
  }
  
  protected void setTypeAndName(CacheType cacheType, String cacheName) 
  {
    this.cacheType = cacheType;
    this.cacheName = cacheName;
  }

  protected void setCacheType(CacheType cacheType) 
  {
    // Changing only the type also resets the cache name to the empty string.
    setTypeAndName(cacheType, "");
  }

  protected void setError(ResourceException error) 
  {
    this.error = error;
  }

  public boolean hasError() 
  {
    // The error is transient, so a deserialized entry reports no error even if the load had failed
    // before.
    return error != null;
  }

  public ResourceException getError()
  {
    return error;
  }

  public String getCacheName()
  {
    return cacheName;
  }
  
  protected void setCacheName(String cacheName) 
  {
    this.cacheName = cacheName;
  }
  
  public CacheType getCacheType()
  {
    return cacheType;
  }

  public Object getKey() 
  {
    return key;
  }

  public IResource getResource()
  {
    return resource;
  }

  protected void setResource(IResource resource)
  {
    this.resource = resource;
  }

  public boolean isLoading() 
  {
    return loading;
  }

  protected void setLoading(boolean loading) 
  {
    this.loading = loading;
  }

  public boolean isPersistent()
  {
    return cacheType.isPersitent();
  }
  
  public int getHitCount()
  {
    return hitCount;
  }
  
  public String getLastAccessed()
  {
    // A new formatter is made on each call, using the default locale's date-time style.
    return DateFormat.getDateTimeInstance().format(new Date(lastAccessed));
  }
  
  protected synchronized void recordHit()
  {
    lastAccessed = System.currentTimeMillis();
    // Because this method is synchronized, two concurrent hits both count: for example, a count of
    // 5 becomes 7.
    hitCount++;
  }
  
  public String toString()
  {
     StringBuffer sb = new StringBuffer();
     sb.append("key =");
     sb.append(key.toString());
     
     sb.append(" : resource=");
     if (resource == null)
     {
       sb.append("null");
     }
     else 
     {
       sb.append(resource.getClass().getName());
     }

     sb.append(" : cachetype=");
     sb.append(cacheType);

     sb.append(" : cachename=");
     sb.append(cacheName);

     sb.append(" : hitCount=");
     sb.append(hitCount);

     sb.append(" : lastAccessed=");
     sb.append(getLastAccessed());

     
     if (loading) 
     {
       sb.append(" : loading");
     }
     
     if (hasError()) 
     {
       sb.append(" : errored");
     }
     
     return sb.toString();
  }
  
}
