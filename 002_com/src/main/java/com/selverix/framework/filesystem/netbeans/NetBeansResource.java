package com.selverix.framework.filesystem.netbeans;

import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IResourceChangeListener;
import com.selverix.framework.filesystem.IResourceLock;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.ResourceAlreadyLockedException;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.LocalFileSystem;

/**
 * Implements a resource object based on the NetBeans abstract filesystem.
 */
public class NetBeansResource implements IResourceObject
{
   private FileObject m_delegate;

   /**
    * Shared by every instance and keyed by fully qualified name, so separate wrappers around the
    * same file see one listener list.
    */
   private static Map m_listeners = new HashMap();

   /**
    * One entry is added for each adapter attached to a delegate, so the same FileObject can appear
    * here more than once.
    */
   private static Collection m_registeredListeners = new Vector();

   /**
    * Create the object.
    */
   NetBeansResource()
   {

   }

   /**
    * Set the delegate object. That is the NetBeans FileObject that the resource
    * maps to.
    * 
    * @param fileObject
    */
   public void setDelegate(FileObject fileObject)
   {
      m_delegate = fileObject;

   }

   /**
    * Return the delegate object. That is the NetBeans file object.
    * 
    * @return the delegate associated with the resource.
    */
   public FileObject getDelegate()
   {
      return m_delegate;
   }

   /**
    * Can the resource be read.
    * 
    * @return true if the file can be read, false otherwise.
    */
   public boolean canRead()
   {
      return m_delegate.canRead();
   }

   /**
    * Can the resource be written to. This method will return true if the file
    * can be written to, even if the file is already locked.
    * 
    * @return true if file can be written to, false otherwise.
    */
   public boolean canWrite()
   {
      return m_delegate.canWrite();
   }

   /**
    * Delete the resource. If the resource is currently locked, delete will
    * throw an IOException. This method generally only returns whether it was
    * successful. If the signature was changed to retain the thrown exception,
    * this method would never return false.
    * 
    * @return true if the resource was deleted, false otherwise.
    */
   public boolean delete() throws IOException
   {
      getDelegate().delete();
      
      // Reached only when the delegate delete did not throw, so a failed delete keeps the listener
      // entries for this name.
      m_listeners.remove(this.getFullyQualifiedName());
      
      //Return success.
      return true;
   }

   /**
    * Iterate over the children of a folder. This will return all files under
    * the current folder.
    */
   public Iterator getChildren()
   {
      FileObject[] children = m_delegate.getChildren();

      // Each child gets a new wrapper; the only state it shares with others is the static listener
      // maps keyed by name.
      Collection newChildren = new Vector();
      for (int x = 0; x < children.length; x++)
      {
         NetBeansResource nbres = new NetBeansResource();
         nbres.setDelegate(children[x]);
         newChildren.add(nbres);
      }

      return newChildren.iterator();
   }

   /**
    * The filesystem this resource is attached to.
    * 
    * @return the filesystem the resource is attached to.
    */
   public IFileSystem getFileSystem()
   {
      // Stays null when the delegate has no filesystem or its state is invalid; every call builds
      // a new wrapper.
      NetBeansFileSystem result = null;
      try
      {
         FileSystem fs = getDelegate().getFileSystem();
         if (fs != null)
         {
            result = new NetBeansFileSystem();
            result.setDelegate(fs);
         }
      } catch (FileStateInvalidException fsie)
      {
         fsie.printStackTrace();
      }

      return result;
   }

   /**
    * Returns the fully qualified name of the resource. If the resource is part
    * of the local file system the fully qualified name will include the root
    * directory of the local file system. If the resource is part of a Jar File
    * the fully qualified name will be the full path to the jar file on the local
    * file system followed by the path of the entry.
    * 
    * @return the full path to the resource.
    */
   public String getFullyQualifiedName()
   {
      // Stays empty for filesystems other than local or jar, and when any exception occurs. Since
      // equals and the listener map use this name, all such resources compare equal and share one
      // listener list.
      String path = "";

      try
      {
         FileSystem fs = getDelegate().getFileSystem();
         if (fs instanceof LocalFileSystem)
         {
            LocalFileSystem lfs = (LocalFileSystem) fs;
            path = lfs.getRootDirectory().getAbsolutePath();
            // A root of /home/u/src and a path of a/b.txt give /home/u/src/a/b.txt.
            path = path + "/" + getPath();
         } else if (fs instanceof JarFileSystem)
         {
            JarFileSystem jfs = (JarFileSystem) fs;
            // The entry's path follows the jar's own path, so entries of one jar stay distinct.
            path = jfs.getJarFile().getAbsolutePath() + "/" + getPath();
         }
      } catch (Exception e)
      {
         //Ignore
      }

      return path;
   }

   /**
    * Return an input stream for the resource. This stream should generally be
    * opened for read access. If multiple input streams are opened for the
    * resource, it will be the responsibility of the calling code to synchronize
    * these.
    * 
    * @return the input stream associated with the resource.
    */
   public InputStream getInputStream() throws FileNotFoundException
   {
      // Buffer is kept within 100 to 8096 bytes: a 20 byte file gets 100 and a 1 MB file gets
      // 8096. Taking the min before the cast keeps the long size within int.
      int size = (int) Math.min(8096, Math.max(100, getDelegate().getSize()));
      return new BufferedInputStream(getDelegate().getInputStream(), size);
   }

   /**
    * Get the user friendly name for the resource. This will not include the
    * extension for the resource.
    * 
    * @return the user-friendly name for the resource without the extension.
    */
   public String getName()
   {
      return getDelegate().getName();
   }

   /**
    * Get the user-friendly name for the resource including the extension.
    * 
    * @return the user-friendly name of the resource including any extensions.
    */
   public String getNameExt()
   {
      return getDelegate().getNameExt();
   }

   /**
    * Rename the resource. If the resource is not a read/write filesystem, this
    * method will throw an IOException.
    * 
    * @param lock the lock used to access the resource.
    * @param name the new name for the resource.
    * @param ext the new extension for the resource.
    */
   public void rename(IResourceLock lock, String name, String ext)
         throws IOException
   {
      // The lock must be a NetBeansResourceLock from lock(); any other implementation throws
      // ClassCastException, and a null lock throws NullPointerException.
      NetBeansResourceLock nbLock = (NetBeansResourceLock) lock;

      getDelegate().rename(nbLock.getDelegate(), name, ext);
      
      
   }

   /**
    * Get an output stream for the resource. This method will throw an
    * IOException if the resource has not been locked.
    * 
    * @param lock the reference that gives permission to manipulate and access
    *           the resource.
    * @return the output stream associated with the resource.
    */
   public OutputStream getOutputStream(IResourceLock lock) throws IOException
   {
      // Same lock rule as rename: only a NetBeansResourceLock is accepted.
      NetBeansResourceLock nbLock = (NetBeansResourceLock) lock;
      return getDelegate().getOutputStream(nbLock.getDelegate());
   }

   /**
    * Get the package name for the resource. A package name is simply a
    * representation of where the resource is in the entire resource hierarchy.
    * Packages have the following format, root/sub1/sub1A/myTestFile
    * 
    * @return the package name for the given resource.
    */
   public String getPackageName()
   {
      return getDelegate().getPath();
   }

   /**
    * Get the parent of the current resource. This method will return null if
    * the resource is a root of a filesystem.
    * 
    * @return the parent resource to the resource. null if the resource is a
    *         root of a filesystem.
    */
   public IResourceObject getParent()
   {
      FileObject parent = getDelegate().getParent();

      NetBeansResource result = null;
      if (parent != null)
      {
         result = new NetBeansResource();
         result.setDelegate(parent);
      }

      return result;
   }

   /**
    * Returns the path from the root of the filesystem to the resource.
    * 
    * @return the path from the root of the filesystem to the resource.
    */
   public String getPath()
   {
      return getDelegate().getPath();
   }

   /**
    * Returns true if the resource is read-only for the current user for this
    * session. Otherwise, false is returned.
    * 
    * @return true if the resource is read-only for the current user, otherwise
    *         false.
    */
   public boolean isReadOnly()
   {
      // Derived only from canWrite, so a file locked by another holder still reports not
      // read-only.
      return !canWrite();
   }

   /**
    * Get a resource lock for the resource. This method throws a
    * ResourceAlreadyLockedException if the resource was already locked.
    * 
    * @return A resource lock for the resource.
    */
   public IResourceLock lock() throws ResourceAlreadyLockedException
   {
      NetBeansResourceLock newLock = null;
      try
      {
         // Any IOException here, whatever its cause, is rethrown as ResourceAlreadyLockedException
         // with the original as cause and an empty message.
         FileLock lock = getDelegate().lock();
         newLock = new NetBeansResourceLock();
         newLock.setDelegate(lock);
         
         return newLock;
         
      } catch (IOException ioe)
      {
         ResourceAlreadyLockedException ex = new ResourceAlreadyLockedException(
            ioe, "");
         throw ex;
      }
   }

   /**
    * Create a folder with the provided name in the current folder if possible.
    * 
    * @param name the name of the folder to create, this name will appear in the
    *           package hierarchy.
    * @return the resource representing the new folder that is created.
    */
   public IResourceObject createFolder(String name) throws IOException
   {
      NetBeansResource result = new NetBeansResource();
      result.setDelegate(getDelegate().createFolder(name));

      return result;
   }
   
   /**
    * Create a data file in the current folder if acceptable. If the data file
    * isn't a valid name the method will throw an exception.
    * 
    * @param name the name of the file the resource maps to.
    */
   public IResourceObject createData(String name) throws IOException
   {
      NetBeansResource result = new NetBeansResource();
      result.setDelegate(getDelegate().createData(name));
      
      return result;
   }

   /**
    * Returns true if the listener is already registered with the resource.
    * 
    * @param listener the listener to check.
    * @return true if the listener already exists for the resource, otherwise
    *         false.
    */
   private boolean hasListener(IResourceChangeListener listener)
   {
      boolean result = false;

      // Listeners are matched by identity, so a distinct but equal listener object counts as not
      // registered.
      Collection listeners = (Collection) m_listeners
            .get(getFullyQualifiedName());
      if (listeners != null)
      {
         NetBeansResourceChangeAdapter adapter = null;
         for (Iterator i = listeners.iterator(); i.hasNext();)
         {
            adapter = (NetBeansResourceChangeAdapter) i.next();
            if (adapter.getResourceListener() == listener)
            {
               result = true;
               break;
            }
         }
      }

      return result;
   }

   /**
    * Add a listener to watch for resource changes. This method supports the
    * following events, attribute changed, resource renamed, resource changed,
    * resource created, resource deleted, and folder created.
    * 
    * @param listener the listener for when events occur.
    */
   public void addResourceChangeListener(IResourceChangeListener listener)
   {
      // The adapter is built first and dropped unused if this listener is already registered.
      NetBeansResourceChangeAdapter adapter = new NetBeansResourceChangeAdapter(
            listener);

      Collection listeners = (Collection) m_listeners
            .get(getFullyQualifiedName());
      if (listeners == null)
      {
         listeners = new Vector();
         m_listeners.put(getFullyQualifiedName(), listeners);
      }

      // Adding the same listener object twice attaches only one adapter.
      if (!hasListener(listener))
      {
         listeners.add(adapter);
         m_registeredListeners.add(getDelegate());
         getDelegate().addFileChangeListener(adapter);   
      }
      
      
   }

   /**
    * Remove a listener from the resource.
    * 
    * @param listener the listener to remove from the resource.
    */
   public void removeResourceChangeListener(IResourceChangeListener listener)
   {
      Collection listeners = (Collection) m_listeners
            .get(getFullyQualifiedName());

      // Matches are collected and removed after the loop, so the list is not modified while it is
      // being iterated. An emptied list stays in the map.
      Collection toRemove = new Vector();
      if (listeners != null)
      {
         NetBeansResourceChangeAdapter adapter = null;
         for (Iterator i = listeners.iterator(); i.hasNext();)
         {
            adapter = (NetBeansResourceChangeAdapter) i.next();
            if (adapter.getResourceListener() == listener)
            {
               getDelegate().removeFileChangeListener(adapter);
               toRemove.add(adapter);
            }
         }

         listeners.removeAll(toRemove);
      }
   }

   /**
    * Get all listeners registered with the resource.
    * 
    * @return the resource change listeners.
    */
   public Collection getResourceChangeListeners()
   {
      // Returns a new collection in registration order; changing it does not affect the
      // registrations.
      Collection result = new Vector();

      if (m_listeners.containsKey(getFullyQualifiedName()))
      {
         Collection c = (Collection) m_listeners.get(getFullyQualifiedName());

         NetBeansResourceChangeAdapter adapter = null;
         for (Iterator i = c.iterator(); i.hasNext();)
         {
            adapter = (NetBeansResourceChangeAdapter) i.next();
            result.add(adapter.getResourceListener());
         }

      }

      return result;
   }

   /**
    * Loop through the resource listeners and register them if acceptable.
    * 
    */
   private void registerListeners()
   {
      Collection listeners = (Collection) m_listeners
            .get(getFullyQualifiedName());
      if (listeners != null)
      {
         NetBeansResourceChangeAdapter adapter = null;
         for (Iterator i = listeners.iterator(); i.hasNext();)
         {
            adapter = (NetBeansResourceChangeAdapter) i.next();

            IResourceChangeListener listener = adapter.getResourceListener();

            //If the delegate hasn't been registered before, register it.
            if (!m_registeredListeners.contains(getDelegate()))
            {
               getDelegate().addFileChangeListener(adapter);
               m_registeredListeners.add(getDelegate());
            }
         }
      }
   }

   /**
    * Compare two resources for equality.
    * 
    * @param object the resource to compare the current resource to.
    * @return true if the specified resource is the same as the current one
    *         otherwise false is returned.
    */
   public boolean equals(Object object)
   {
      if (this == object)
      {
         return true;
      }

      if (object instanceof NetBeansResource)
      {
         NetBeansResource resource = (NetBeansResource) object;
         // Wrappers are equal when their fully qualified names match, even if they hold different
         // delegates.
         if (resource.getFullyQualifiedName().equals(
               this.getFullyQualifiedName()))
         {
            return true;
         } else
         {
            return false;
         }
      }

      return false;
   }

   /**
    * Return a hash code consistent with equals, based on the fully qualified
    * name of the resource.
    * 
    * @return the hash code of the resource.
    */
   public int hashCode()
   {
      return getFullyQualifiedName().hashCode();
   }
   
   /**
    * Determine whether the resource is a folder or a file.
    * 
    * @return true if the resource is a folder, false for a file.
    */
   public boolean isFolder()
   {
      return m_delegate.isFolder();
   }
   
   /**
    * Refresh the cache for the resource.
    *
    */
   public void refresh()
   {
      getDelegate().refresh(false);
   }
   
   /**
    * Return the string representation of the resource. This simply returns
    * the fully qualified name of the resource.
    */
   public String toString()
   {
      return getFullyQualifiedName();
   }
}
