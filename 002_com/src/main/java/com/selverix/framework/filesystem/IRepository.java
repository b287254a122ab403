package com.selverix.framework.filesystem;

import com.selverix.framework.environment.parm.CapabilityEnum;

import java.util.Collection;

/**
 * The set of filesystems in which resources are looked up.
 */
public interface IRepository {
    /** Add the filesystem; nothing happens if it is already present. */
    public void addFileSystem(IFileSystem filesystem);

    /** @return all resources with the given name. */
    public Collection findAllResources(String name);

    public Collection findAllResourcesByExt(String ext);

    public Collection findAllResourcesByExt(String[] ext);

    /** @return the resources with the given extensions in the filesystems named by mountPoint. */
    public Collection findAllResourcesByExt(String[] ext, String[] mountPoint);

    /** @return the paths, relative to their filesystem root, of the files with the given extensions. */
    public Collection<String> findAllResourcesByExt2(String[] ext);

    public IFileSystem findFileSystem(String systemName, boolean refresh);

    /** @return the filesystem with the given system name, or null. */
    public IFileSystem findFileSystem(String systemName);

    /** @return the first resource with the name in the filesystems named by mountPoint. */
    public IResourceObject findResource(String name, String[] mountPoint);

    /**
     * The form without mountPoint, so the search is not limited to named filesystems.
     */
    public IResourceObject findResource(String name);

    public Collection<IFileSystem> getFileSystems();

    public Collection<IFileSystem> getFileSystems(boolean refresh);

    public Collection<IFileSystem> findFileSystemsCapableOf(CapabilityEnum capability);

    public void removeAllFilesystems();

    public void removeFileSystem(IFileSystem filesystem);

    /** Change the order of the filesystems. */
    public void reorder(int[] permutation);

    public int getFileSystemCount();

    /** Set the listener notified during the next search of the repository. */
    public void setRepositoryListener(IRepositoryListener listener);
}
