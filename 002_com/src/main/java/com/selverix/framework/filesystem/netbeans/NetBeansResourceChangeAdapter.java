package com.selverix.framework.filesystem.netbeans;

import com.selverix.framework.filesystem.IResourceChangeListener;
import com.selverix.framework.filesystem.ResourceEvent;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileRenameEvent;

/**
 * This class converts from the NetBeans file change listener to the
 * IResourceChangeListener expected by the filesystem framework.
 * 
 * @see IResourceChangeListener - The listener that events are passed to.
 */
class NetBeansResourceChangeAdapter implements FileChangeListener
{
   /**
    * Receives every forwarded event; NetBeansResource also uses it by identity to find and remove
    * this adapter.
    */
   private IResourceChangeListener m_listener;

   /**
    * Create the adapter object and pass in the generic resource listener.
    * 
    * @param resourceListener the listener that events should be passed to.
    */
   public NetBeansResourceChangeAdapter(IResourceChangeListener resourceListener)
   {
      m_listener = resourceListener;
   }

   /**
    * Handle a file attribute change event.
    * 
    * @see FileChangeListener.fileAttributeChanged - the callback methods for
    *      the NetBeans filesystem.
    */
   public void fileAttributeChanged(FileAttributeEvent fileAttributeEvent)
   {
      Object oldValue = fileAttributeEvent.getOldValue();
      Object newValue = fileAttributeEvent.getNewValue();

      ResourceEvent event = newResourceEvent(fileAttributeEvent,
            "attribute changed", oldValue, newValue);
      
      m_listener.resourceAttributeChanged(event);
   }

   /**
    * Handle a renamed resource from the file system.
    * 
    * @see FileChangeListener.fileRenamed - the callback methods for the NetBeans
    *      filesystem.
    */
   public void fileRenamed(FileRenameEvent fileRenameEvent)
   {
      // The old name comes from the event and the new name from the file as it is now; both use
      // the name.ext form.
      Object oldValue = createNameWithExt(fileRenameEvent.getName(),
            fileRenameEvent.getExt());
      Object newValue = createNameWithExt(
            fileRenameEvent.getFile().getName(), fileRenameEvent.getFile()
                  .getExt());

      ResourceEvent event = newResourceEvent(fileRenameEvent,
            "resource renamed", oldValue, newValue);
      m_listener.resourceRenamed(event);
   }

   /**
    * Handle a changed resource from the file system.
    * 
    * @see FileChangeListener.fileChanged - the callback methods for the NetBeans
    *      filesystem.
    */
   public void fileChanged(FileEvent fileEvent)
   {
      // Changed, created and deleted events carry null old and new values.
      ResourceEvent event = newResourceEvent(fileEvent, "resource changed",
            null, null);
      m_listener.resourceChanged(event);
   }

   /**
    * Handle a new resource from the file system.
    * 
    * @see FileChangeListener.fileDataCreated - the callback methods for the NetBeans
    *      filesystem.
    */
   public void fileDataCreated(FileEvent fileEvent)
   {
      ResourceEvent event = newResourceEvent(fileEvent, "resource created",
            null, null);
      m_listener.resourceCreated(event);
   }

   /**
    * Handle a deleted resource from the file system.
    * 
    * @see FileChangeListener.fileDeleted - the callback methods for the NetBeans
    *      filesystem.
    */
   public void fileDeleted(FileEvent fileEvent)
   {
      ResourceEvent event = newResourceEvent(fileEvent, "resource deleted",
            null, null);
      m_listener.resourceDeleted(event);
   }

   /**
    * Handle a new folder resource from the file system.
    * 
    * @see FileChangeListener.fileFolderCreated - the callback methods for the
    *      NetBeans filesystem.
    */
   public void fileFolderCreated(FileEvent fileEvent)
   {
      ResourceEvent event = newResourceEvent(fileEvent, "folder created",
            null, null);
      m_listener.resourceFolderCreated(event);

   }

   /**
    * This is a helper method that takes a name and the extension, and creates
    * the full name for the resource.
    * 
    * @param name the name for the resource
    * @param ext the extension to append to the resource.
    * @return a full name for the resource.
    */
   private String createNameWithExt(String name, String ext)
   {
      String result = name;
      // A name of "report" with "txt" gives "report.txt"; a null or empty extension leaves the
      // bare name, with no dot.
      if (ext != null && ext.length() > 0)
      {
         result = result + "." + ext;
      }

      return result;
   }

   /**
    * Helper method for creating a new resource event with the old value and new
    * value for the event.
    * 
    * @param fileEvent the fileEvent passed into the listener.
    * @param type the type of resource event.
    * @param oldValue the old value for renamed and changed events.
    * @param newValue the new value for renamed and changed events.
    * @return a new resource event object with the values setup.
    */
   private ResourceEvent newResourceEvent(FileEvent fileEvent, String type,
         Object oldValue, Object newValue)
   {
      // Each event wraps the file in a new NetBeansResource, so listeners should compare resources
      // with equals, which matches on fully qualified name.
      NetBeansResource resource = new NetBeansResource();
      resource.setDelegate(fileEvent.getFile());
      ResourceEvent event = new ResourceEvent(resource, type, oldValue,
            newValue);
      return event;
   }

   public IResourceChangeListener getResourceListener()
   {
      return m_listener;
   }
}
