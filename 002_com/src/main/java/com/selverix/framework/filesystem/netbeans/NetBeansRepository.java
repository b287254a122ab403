package com.selverix.framework.filesystem.netbeans;

import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IRepositoryListener;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.environment.parm.CapabilityEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.filesystems.XMLFileSystem;

/**
 * NetBeans implementation of the Repository pattern.
 */
public class NetBeansRepository implements com.selverix.framework.filesystem.IRepository {
    private Repository m_repository;
    /**
     * Capabilities are kept here by system name because each lookup builds a fresh wrapper that
     * would otherwise default to ALL.
     */
    private Map<String,CapabilityEnum> m_capabilities; // mountP., capability
    private Stack<IRepositoryListener> m_repoListeners;
    private boolean m_refresh = true;

    NetBeansRepository() {
        m_repository = Repository.getDefault();
        m_capabilities = new HashMap<String,CapabilityEnum>();
        m_repoListeners = new Stack<IRepositoryListener>();

        // Automatic refresh on lookup is on only when the cs.designer property is set to something
        // other than "false".
        if ((System.getProperty("cs.designer")==null) || System.getProperty("cs.designer").equalsIgnoreCase("false")) {
            m_refresh = false;
        }
    }

    /**
     * add the filesystem to the repository. do nothing if the system is already present
     *
     * @param filesystem
     */
    public void addFileSystem(IFileSystem filesystem) {
        NetBeansFileSystem nbfs = (NetBeansFileSystem) filesystem;
        String fsName = filesystem.getSystemName();
        // A lookup that finds the name also refreshes that filesystem; a duplicate is ignored and
        // its capability is not updated.
        IFileSystem fs = findFileSystem(fsName);

        if (fs == null) {
            m_repository.addFileSystem(nbfs.getDelegate());
            m_capabilities.put(nbfs.getSystemName(), nbfs.getCapability());
        }
    }

    /**
     * Find all resources in the repository with the given name
     *
     * @param name of the resource relative to the root
     * @return collection of resources matching name
     */
    public Collection<NetBeansResource> findAllResources(String name) {
        Collection<NetBeansResource> result = new Vector<NetBeansResource>();
        // Always refreshes every filesystem, whatever m_refresh says.
        refresh();

        Enumeration<?> enu = m_repository.findAllResources(name);

        if (enu != null) {
            while (enu.hasMoreElements()) {
                FileObject fo = (FileObject) enu.nextElement();
                NetBeansResource nbres = new NetBeansResource();
                nbres.setDelegate(fo);
                result.add(nbres);
            }
        }

        return result;
    }

    /**
     * Find all the resources in the repository with the given extension
     *
     * @param ext extension to search for. case sensitive
     * @return collection of IResourceObjects matching extension
     */
    public Collection findAllResourcesByExt(String ext) {
        // Wraps the single extension in an array of length one.
        return findAllResourcesByExt(new String[] { ext });
    }

    /**
     * Find all the resources in the repository with the given extensions
     *
     * @param ext extensions to search for
     * @return collection of IResourceObjects matching extensions
     */
    public Collection findAllResourcesByExt(String[] ext) {
        Collection list = new ArrayList();

        Iterator i = getFileSystems().iterator();
        while (i.hasNext()) {
            IFileSystem fs = (IFileSystem)i.next();
            list.add(fs.getSystemName());
        }

        // Searches every visible filesystem by passing all of their system names as mount points.
        String[] mountPoint = (String[])list.toArray(new String[0]);
        return findAllResourcesByExt(ext,mountPoint);
    }

    public Collection findAllResourcesByExt(String[] ext, String[] mountPoint) {
        
        IRepositoryListener listener = null;
        // Takes the most recently set listener, so each search notifies only one listener, and
        // that listener is used up.
        if (m_repoListeners.size()>0) {
            listener = m_repoListeners.pop();
        }
        fireRepositoryListener(listener,0,null);
        List mountPointList = new ArrayList(mountPoint.length);

        for (int i = 0; i < mountPoint.length; i++) {
            // Mount points are matched without regard to slash direction or case, e.g. "C:\Src"
            // matches "c:/src".
            mountPointList.add(mountPoint[i].replace('\\', '/').toLowerCase());
        }

        Collection result = new Vector();
        Iterator i = getFileSystems().iterator();

        while (i.hasNext()) {
            IFileSystem fs = (IFileSystem) i.next();
            if (mountPointList.contains(fs.getSystemName().replace('\\', '/')
                                               .toLowerCase())) {
                fireRepositoryListener(listener,1,fs.getDisplayName());
                // The array may have its leading dots removed by the first filesystem, so later
                // ones see the stripped form.
                Collection resources = fs.findResourcesByExt(ext);
                result.addAll(resources);
            }
        }
        fireRepositoryListener(listener,-1,null);
        removeRepositoryListener(listener);
        return result;
    }

    /**
     * Find all the files in the repository with the given extensions
     *
     * @param ext extensions to search for
     * @return collection of paths, relative to their filesystem root, of the
     * files matching extensions
     */
    public Collection<String> findAllResourcesByExt2(String[] ext) {
        IRepositoryListener listener = null;
        if (m_repoListeners.size()>0) {
            listener = m_repoListeners.pop();
        }
        fireRepositoryListener(listener,0,null);
        Collection<String> result = new Vector<String>(); // the returned list of files
        
        Iterator<IFileSystem> i = getFileSystems().iterator();
        while (i.hasNext()) {
            IFileSystem fs = i.next();
            // The root's full path is used as a plain directory on disk and is cut from each match
            // to give a relative path.
            String fsFull = fs.getRoot().getFullyQualifiedName(); // full path
            fsFull.replace('\\','/');
            
            fireRepositoryListener(listener,1,fs.getDisplayName());
            Collection<String> found = new ArrayList<String>();
            File parent = new File(fsFull);
            findFilesWithExt(parent,ext,found);
            
            // cut out the system.. only relative
            Iterator<String> it = found.iterator();
            while (it.hasNext()) {
                String child = it.next();
                // Relies on each found path starting with fsFull; a length mismatch from separator
                // differences shifts the cut.
                result.add(child.substring(fsFull.length()));
            }
        }
        fireRepositoryListener(listener,-1,null);
        removeRepositoryListener(listener);
        return result;
    }

    private void findFilesWithExt(File parent, String[] ext, Collection<String> results) {
        if (parent.isDirectory()) {
            File[] children = parent.listFiles();
            if (children!=null) {// null on I/O error
                for (int x = 0; x < children.length; x++) {
                    File child = children[x];
                    if (child.isDirectory()) {
                        findFilesWithExt(child, ext, results);
                    } else {
                        for (int y=0;y<ext.length;y++) {
                            // Tested against the whole path, so an extension without a dot also
                            // matches names ending in those letters; a file matching several
                            // entries is added more than once.
                            if (child.getAbsolutePath().endsWith(ext[y])) 
                                results.add(child.getAbsolutePath().replace('\\','/'));
                        }
                    }
                }
            }
        }
    }

    /**
     * find the filesystem in the repository
     *
     * @param systemName name of the filesystem to find
     * @param refresh determines whether or not to refresh the filesystem
     * @return system which matches the given name.
     */
    public IFileSystem findFileSystem(String systemName, boolean refresh) {
        if (systemName.indexOf('\\') > -1) {
            systemName = systemName.replace('\\', '/');
        }

        NetBeansFileSystem result = null;
        FileSystem filesystem = null;

        Enumeration<?> fsEnum = m_repository.getFileSystems();

        while (fsEnum.hasMoreElements()) {
            // Returns the first filesystem whose name matches, ignoring case, once slashes are
            // normalized.
            Object obj = (Object) fsEnum.nextElement();

            if (((FileSystem) obj).getSystemName().equalsIgnoreCase(systemName)) {
                filesystem = (FileSystem) obj;
                break;
            }
        }

        if (filesystem != null) {
            if (refresh) {
                filesystem.refresh(false);
            }

            result = new NetBeansFileSystem();
            result.setDelegate(filesystem);
        }

        return result;
    }

    /**
     * find the filesystem with given systemName
     *
     * @param systemName name of the system to find
     * @return system which matches the given name. null if there are no
     * matches
     */
    public IFileSystem findFileSystem(String systemName) {
        return findFileSystem(systemName, true);
    }

    /**
     * Find the resource in the default repository
     *
     * @param name name of the resource to find
     * @param mountPoint systemNames of filesystems in which to look for the
     * specified resource. Returns the first resource matching the name in the
     * given (sub)set of filesystems.
     * @return a IResourceObject matching pathName
     */
    public IResourceObject findResource(String name, String[] mountPoint) {
        if (name.indexOf('\\') > -1) {
            name = name.replace('\\', '/');
        }

        NetBeansResource result = null;

        // Mount points are tried in the given order, and the first filesystem containing the name
        // wins.
        for (int i = 0; i < mountPoint.length; i++) {
            FileSystem fs = null;

            Enumeration<?> fsEnum = m_repository.getFileSystems();

            while (fsEnum.hasMoreElements()) {
                Object obj =  fsEnum.nextElement();

                // Names missing from the repository are skipped without error.
                if (((FileSystem) obj).getSystemName()
                                              .equalsIgnoreCase(mountPoint[i])) {
                    fs = (FileSystem) obj;
                    break;
                }
            }

            if (fs != null) {
                if (m_refresh) {
                    fs.refresh(false);
                }

                FileObject fo = fs.findResource(name);

                if (fo != null) {
                    result = new NetBeansResource();
                    result.setDelegate(fo);

                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Find the resource in the default repository
     *
     * @param name of the resource to find
     * @return a IResourceObject matching pathName
     */
    public IResourceObject findResource(String name) {
        if (name.indexOf('\\') > -1) {
            name = name.replace('\\', '/');
        }

        NetBeansResource result = null;

        if (m_refresh) {
            refresh();
        }

        // The repository returns the first match in its filesystem order.
        FileObject fo = m_repository.findResource(name);

        if (fo != null) {
            result = new NetBeansResource();
            result.setDelegate(fo);
        }

        return result;
    }

    /**
     * Get all filesystems in the repository
     *
     * @return collection of filesystems in the repository
     */
    public Collection<IFileSystem> getFileSystems() {
        return getFileSystems(true);
    }

    /**
     * Get all filesystems in the repository
     *
     * @param refresh  If true then all filesystems are rescaned for
     *                          changes.
     * @return collection of filesystems in the repository
     */
    public Collection<IFileSystem> getFileSystems(boolean refresh) {
        Enumeration<?> enu = m_repository.getFileSystems();
        Collection<IFileSystem> filesystems = new Vector<IFileSystem>();

        if (enu != null) {
            while (enu.hasMoreElements()) {
                FileSystem fs = (FileSystem) enu.nextElement();

                // XML-based and memory filesystems are hidden, so they are left out of searches
                // and counts.
                if ((fs instanceof XMLFileSystem) ||
                        fs.getSystemName().equals("MemoryFileSystem")) {
                    continue;
                }

                if (refresh)
                    fs.refresh(false);
                NetBeansFileSystem nbfs = new NetBeansFileSystem();
                nbfs.setDelegate(fs);
                // Filesystems added outside addFileSystem get a null capability, and capableOf is
                // then false for every value.
                nbfs.setCapability(m_capabilities.get(fs.getSystemName()));
                filesystems.add(nbfs);
            }
        }

        return filesystems;
    }

    /**
     * Returns all filesystems which are capable of the passed capability.
     * 
     * @param capability The capability that filesystems must be able to fulfill.
     * @return list of all filesystems capable of the passed capability.
     */
    public Collection<IFileSystem> findFileSystemsCapableOf(CapabilityEnum capability) {
        Collection<IFileSystem> results = new Vector<IFileSystem>();
        Iterator<IFileSystem> i = getFileSystems().iterator();

        while (i.hasNext()) {
            IFileSystem fs = i.next();
            
            if (fs.capableOf(capability)) {
                results.add(fs);
            }
        }

        return results;
    }

    /**
     * remove all the filesystems in the repository
     */
    public void removeAllFilesystems() {
        Enumeration<?> enu = m_repository.getFileSystems();
        if (enu != null) {
            // Copied first so that removing filesystems does not change the enumeration while it
            // is being read.
            Collection<FileSystem> filesystems = new ArrayList<FileSystem>();
            
            while (enu.hasMoreElements()) {
                filesystems.add((FileSystem) enu.nextElement());
            }
            Iterator<FileSystem> i = filesystems.iterator();
            while (i.hasNext()) {
                FileSystem fs = i.next();
                m_repository.removeFileSystem(fs);
            }
        }
    }

    /**
     * Removes the passed filesystem from the available filesystems for the
     * repository.
     * @param filesystem Remove this filesystem from the available filesystems
     * of for the resource.
     */
    public void removeFileSystem(IFileSystem filesystem) {
        FileSystem toRemove = m_repository.findFileSystem(filesystem.getSystemName());
        if(toRemove != null) {
            // Drops the stored capability so that a later add under this name records a new one.
            m_capabilities.remove(toRemove.getSystemName());
            m_repository.removeFileSystem(toRemove);
        }
    }

    /**
     * change the order of filesystems.
     *
     * @param permutation an integer array containing the new ordering of filesystems
     */
    public void reorder(int[] permutation) {
        m_repository.reorder(permutation);
    }

    /** 
     * Get the number of filesystems in the repository
     * 
     * @return total number of filesystems in the repository.
     */
    public int getFileSystemCount() {
        // Refreshes every filesystem just to count them, and leaves out the hidden XML and memory
        // ones.
        return getFileSystems().size();
    } 
    
    
    /**
     * Set the repository listener, this is notified as the repository is
     * searched for resources.
     * Note the loaded listener is placed on a stack so that more than one
     * listener can be loaded concurrently.
     * 
     * @param listener The listener to add.
     */
    public void setRepositoryListener(IRepositoryListener listener) {
        m_repoListeners.push(listener);
    }
    
    
    /**
     * Removes a repo listener
     * 
     * @param listener The listener to remove.
     */
    private void removeRepositoryListener(IRepositoryListener listener) {
        // Removes the first equal entry still on the stack, in case it was pushed more than once.
        m_repoListeners.remove(listener);
    }


    /** 
     * Refresh (hit the harddrive!) all the resources in the repository.
     */
    private void refresh() {
        Enumeration<?> filesystems = m_repository.getFileSystems();
        while (filesystems.hasMoreElements()) {
            FileSystem fs = (FileSystem) filesystems.nextElement();
            fs.refresh(false);
        }
    }
    
    
    /** 
     * Fire a repo listener
     * @param listener The listener to fire, null is acceptable, however no
     * event is fired.
     * @param eventType The type of event to fire
     * @param nextName Name passed to the listener for the current search event.
     */
    private void fireRepositoryListener(IRepositoryListener listener, int eventType, String nextName) {
        if (listener == null) {
            return;
        }

        // -1 means completed, 0 means started and 1 means the search moved to the filesystem named
        // nextName; any other value does nothing.
        switch (eventType) {
            case -1:
                listener.findCompleted();
                break;

            case 0:
                listener.findStarted();
                break;

            case 1:
                listener.currentSearch(nextName);
                break;

            default:
                break;
        }    
    }
}
