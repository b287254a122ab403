/*
 * Produces a resource, or throws ResourceException, and reports a cache type.
 */
package com.selverix.d2e.resource;

public interface ResourceProvider
{
  public IResource getResource() throws ResourceException;
  public CacheType getCacheType2();
}
