package com.selverix.framework.filesystem.netbeans;

import com.selverix.framework.filesystem.IResourceLock;

import org.openide.filesystems.FileLock;

/**
 * Implements a resource lock for a NetBeans FileLock.
 * 
 * @see IResourceLock - The interface that this lock implements.
 */
public class NetBeansResourceLock implements IResourceLock
{
   /**
    * Only stored here, never passed to the FileLock; null until setOwner is called.
    */
   private String m_owner;
   private FileLock m_delegate;

   /**
    * Add the delegate for the resource lock.
    * 
    * @param fileLock the NetBeans file lock that the object wraps.
    */
   public void setDelegate(FileLock fileLock)
   {
      m_delegate = fileLock;
   }

   /**
    * The FileLock that the object wraps.
    * 
    * @return the delegate for the resource lock.
    */
   public FileLock getDelegate()
   {
      return m_delegate;
   }
   
   /**
    * Return the owner of the lock. This will not usually be thread specific as
    * instead will identify an object.
    * 
    * @return the owner of the lock.
    */
   public String getOwner()
   {
      return m_owner;
   }

   /**
    * Set the owner of the lock.
    * 
    * @param owner the owner of the resource lock.
    */
   public void setOwner(String owner)
   {
      m_owner = owner;
   }
   
   /**
    * Identify whether a lock is valid.
    * 
    * @return the resource is valid.
    */
   public boolean isValid()
   {
      // Like release, this uses the delegate directly, so a lock without setDelegate throws
      // NullPointerException.
      return getDelegate().isValid();
   }
   
   /**
    * Release the lock. Calling this method will allow other writers
    * to write to the resource again.
    */
   public void release()
   {
      getDelegate().releaseLock();
   }

}
