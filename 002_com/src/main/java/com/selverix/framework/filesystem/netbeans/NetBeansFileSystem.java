package com.selverix.framework.filesystem.netbeans;

import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.environment.parm.CapabilityEnum;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;

/**
 * NetBeans collabration implementation of the filesystem interface
 * 
 */
public class NetBeansFileSystem implements IFileSystem {
    private FileSystem m_delegate;
    private CapabilityEnum m_capability = CapabilityEnum.ALL;

    NetBeansFileSystem() {
    }

    NetBeansFileSystem(CapabilityEnum capability) {
        setCapability(capability);
    }

    void setCapability(CapabilityEnum capability) {
        m_capability = capability;
    }

    CapabilityEnum getCapability() {
        return m_capability;
    }

    /**
     * set the delegate for the filesystem interface
     *
     * @param filesystem
     */
    public void setDelegate(FileSystem filesystem) {
        m_delegate = filesystem;
    }

    /**
     * get the delegate for the filesystem interface
     *
     * @return the delegate for the filesystem interface
     */
    public FileSystem getDelegate() {
        return m_delegate;
    }

    /**
     * Find the resources with the given name
     *
     * @param name of the resource relative to the root
     * @return a IResourceObject matching pathName
     */
    public IResourceObject findResource(String name) {
        // Backslashes become forward slashes so Windows-style paths match the delegate's
        // slash-separated resource names.
        if (name.indexOf('\\') > -1) {
            name = name.replace('\\', '/');
        }

        NetBeansResource result = null;
        // Throws NullPointerException if no delegate has been set; returns null when the delegate
        // has no such resource.
        FileObject fo = getDelegate().findResource(name);

        if (fo != null) {
            result = new NetBeansResource();
            result.setDelegate(fo);
        }

        return result;
    }

    /**
     * find all resources with the given extension, relative to the root of the
     * filesystem
     *
     * @param ext extension to search for. case sensitive.
     * @return collection of IResourceObjects matching the extension starting
     * from the current root.
     */
    public Collection findResourcesByExt(String ext) {
        return findResourcesByExt(new String[]{ext});
    }

    /** 
     * Recursively collects the resources below the given file object whose
     * extension is in the given list.
     * @param fileObject
     * @param extList
     * @param collection
     */
    private void findChildrenWithExt(FileObject fileObject, List extList,
            Collection collection) {
        // Walks every child once; folders are both descended into and themselves tested against
        // the extension list.
        FileObject[] children = fileObject.getChildren();

        for (int x = 0; x < children.length; x++) {
            FileObject fo = children[x];

            if (fo.isFolder()) {
                findChildrenWithExt(fo, extList, collection);
            }

            String fileExt = fo.getExt();

            // Matching is exact and case sensitive, and entries must already lack the leading dot.
            if (extList.contains(fileExt)) {
                NetBeansResource resource = new NetBeansResource();
                resource.setDelegate(fo);
                collection.add(resource);
            }
        }
    }

    /**
     * find all resources with the given extensions, relative to the root of the
     * filesystem
     *
     * @param ext extensions to search for
     * @return collection of IResourceObjects matching extensions relative to
     * the current root for the filesystem.
     */
    public Collection findResourcesByExt(String[] ext) {
        Collection results = new Vector();

        // Strips one leading dot in place, so ".java" becomes "java"; this modifies the caller's
        // array.
        for (int i=0;i<ext.length;i++) {
            if (ext[i].startsWith(".")) {
                ext[i] = ext[i].substring(1, ext[i].length());
            }
        }

        FileObject fo = getDelegate().getRoot();
        // Results come in depth-first order, with a folder's matches listed before the folder
        // itself.
        findChildrenWithExt(fo, Arrays.asList(ext), results);
        return results;
    }

    /**
     * get the display name of the filesystem
     *
     * @return the display name for the filesystem
     */
    public String getDisplayName() {
        return getDelegate().getDisplayName();
    }

    /**
     * get the root of the filesystem
     *
     * @return the root of the filesystem
     */
    public IResourceObject getRoot() {
        NetBeansResource result = null;
        FileObject root = getDelegate().getRoot();

        if (root != null) {
            result = new NetBeansResource();
            result.setDelegate(root);
        }

        return result;
    }

    /**
     * get the name identifying this filesyste.
     *
     * @return Name identifying this filesystem.
     */
    public String getSystemName() {
        return getDelegate().getSystemName();
    }

    /**
     * get the read only status of the filesystem
     *
     * @return true if the filesystem is read only
     */
    public boolean isReadOnly() {
        return getDelegate().isReadOnly();
    }

    /** 
     * Compares two filesystems by their system names.
     * 
     * @param filesystem with which to compare.
     * @return true if the filesystems are the same, otherwise, false.
     */
    public boolean equals(Object filesystem) {
        boolean result = false;

        if (filesystem instanceof NetBeansFileSystem) {
            NetBeansFileSystem nbfs = (NetBeansFileSystem) filesystem;

            // Only the system names are compared, so two wrappers around different delegates with
            // the same name are equal. Throws if the other wrapper has no delegate.
            if (nbfs.getDelegate().getSystemName().equals(getSystemName())) {
                result = true;
            }
        }

        return result;
    }

    public int hashCode() {
        return getDelegate() == null ? 0 : getSystemName().hashCode();
    }

    public String toString() {
        // Falls back to the default object text while no delegate is set, so printing never fails.
        String result = super.toString();

        if (getDelegate() != null) {
            result = getDelegate().getDisplayName();
        }

        return result;
    }

    /** 
     * Checks if filesystem has passed capability
     * @param capability The Capabilityto check for
     * @return true <b>if and only if </b> the passed capability is the same
     * as that of this filesystem.
     */
    public boolean capableOf(CapabilityEnum capability) {
        // Exact match only: a filesystem marked ALL does not report capability for a narrower
        // value.
        return capability.equals(m_capability);
    }
}
