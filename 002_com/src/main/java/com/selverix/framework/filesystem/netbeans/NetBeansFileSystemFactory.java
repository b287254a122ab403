package com.selverix.framework.filesystem.netbeans;

import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.environment.parm.CapabilityEnum;
import com.selverix.framework.environment.parm.TypeEnum;

import java.io.File;

import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.LocalFileSystem;

/**
 * A factory implementation for producing NetBeans collabration objects.
 *
 */
public class NetBeansFileSystemFactory extends AbstractFileSystemFactory {
    /**
     * Shared by all factory instances, so every caller gets the same repository.
     */
    private static NetBeansRepository m_repositoryInstance;

    /**
     * return the default repository
     *
     * @return default repository for the given implementation
     */
    public IRepository getRepository() {
        // The lazy creation is not synchronized; concurrent first calls may each create a
        // repository.
        if (m_repositoryInstance == null) {
            m_repositoryInstance = new NetBeansRepository();
        }

        return m_repositoryInstance;
    }

    /**
     * get a new resource object for the given implementation
     *
     * @return resource object new ressource object
     */
    public IResourceObject newResourceObject() {
        return new NetBeansResource();
    }

    /**
     * create a new filesystem from the given filename. The given type
     * determines what type of filesystem is generated.
     *
     * @param filename name of the file containing the filesystem
     * @param type type of the filesystem.
     */
    public IFileSystem newFileSystem(String filename, TypeEnum type) {
        // Any type other than LOCALDRIVE or ARCHIVE leaves this null.
        NetBeansFileSystem fs = null;

        if (type == TypeEnum.LOCALDRIVE) {
            fs = new NetBeansFileSystem();
            LocalFileSystem lfs = new LocalFileSystem();

            // A bad root directory is only printed; the filesystem is still returned with its
            // delegate in place.
            try {
                lfs.setRootDirectory(new java.io.File(filename));
            } catch (Exception e) {
                e.printStackTrace();
            }

            fs.setDelegate(lfs);
        } else if (type == TypeEnum.ARCHIVE) {
            fs = new NetBeansFileSystem();
            JarFileSystem jfs = new JarFileSystem();

            // A bad archive is only printed; the filesystem is still returned with its delegate in
            // place.
            try {
                jfs.setJarFile(new java.io.File(filename));
            } catch (Exception e) {
                e.printStackTrace();
            }

            fs.setDelegate(jfs);
        }

        return fs;
    }

    /**
     * Create a new filesystem from the given type and capability.
     * @param filename The not nun path to the filesystem.
     * @param type The type of filesystem to create (e.g. archive).
     * @param capability   The capabilites for the filesystem (e.g. ALL)
     * @return the new filesystem object.
     */
    public IFileSystem newFileSystem(String filename, TypeEnum type,
        CapabilityEnum capability) {
        // Null, as above, when the type is not LOCALDRIVE or ARCHIVE.
        NetBeansFileSystem fs = (NetBeansFileSystem) newFileSystem(filename,
                type);
        if (fs != null) {
            fs.setCapability(capability);
        }
        return fs;
    }
}
