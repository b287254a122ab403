package com.selverix.framework.filesystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

/**
 * A file or folder in a filesystem of the repository.
 */
public interface IResourceObject {
    public boolean canRead();

    public boolean canWrite();

    /** Delete the resource; throws an IOException if it is locked. */
    public boolean delete() throws IOException;

    /** @return an iterator over the IResourceObjects in this folder. */
    public Iterator getChildren();

    /** @return the filesystem the resource is attached to. */
    public IFileSystem getFileSystem();

    /** @return the full path to the resource on the local file system. */
    public String getFullyQualifiedName();

    /**
     * Reading takes no lock, unlike getOutputStream, which needs one.
     */
    public InputStream getInputStream() throws FileNotFoundException;

    /** @return the name of the resource without its extension. */
    public String getName();

    /** @return the name of the resource with its extension. */
    public String getNameExt();

    /**
     * Needs the lock returned by lock(). Name and extension are given apart, as getName and
     * getNameExt return them.
     */
    public void rename(IResourceLock lock, String name, String ext) throws IOException;

    /** @return the output stream of the resource; the resource must have been locked. */
    public OutputStream getOutputStream(IResourceLock lock) throws IOException;

    /** @return where the resource is in the resource hierarchy, e.g. root/sub1/myTestFile */
    public String getPackageName();

    /** @return the parent resource, null for the root of a filesystem. */
    public IResourceObject getParent();

    /** @return the path from the root of the filesystem to the resource. */
    public String getPath();

    public boolean isReadOnly();

    /**
     * Throws when the resource is already locked. Release the returned lock so other writers may
     * write again.
     */
    public IResourceLock lock() throws ResourceAlreadyLockedException;

    public IResourceObject createFolder(String name) throws IOException;

    /**
     * Creates a data resource below this folder and returns it; the name is as getNameExt would
     * give it.
     */
    public IResourceObject createData(String name) throws IOException;

    public void addResourceChangeListener(IResourceChangeListener listener);

    public void removeResourceChangeListener(IResourceChangeListener listener);

    public Collection getResourceChangeListeners();

    public boolean isFolder();

    /** Refresh the cached state of the resource. */
    public void refresh();
}
