package com.selverix.framework.filesystem;

import com.selverix.framework.filesystem.netbeans.NetBeansFileSystemFactory;
import com.selverix.framework.environment.parm.CapabilityEnum;
import com.selverix.framework.environment.parm.TypeEnum;

/**
 * Factory for the repository, filesystems and resources of one filesystem
 * implementation.
 */
public abstract class AbstractFileSystemFactory {
    private static AbstractFileSystemFactory m_factory;

    /**
     * @return the factory of the filesystem implementation in use.
     */
    public static synchronized AbstractFileSystemFactory getFactory() {
        // Because the method is synchronized, concurrent first calls create only one factory. The
        // factory is always the NetBeans one.
        if (m_factory == null) {
            m_factory = new NetBeansFileSystemFactory();
        }
        return m_factory;
    }

    /**
     * @return the repository of the implementation.
     */
    public abstract IRepository getRepository();

    /**
     * @return the repository the filesystems are mounted in; every
     * implementation keeps one repository, so this is the one getRepository gives.
     */
    public IRepository newRepository() {
        // No new repository is made here: every call gives whatever getRepository gives.
        return getRepository();
    }

    /**
     * @return a new resource object of the implementation.
     */
    public abstract IResourceObject newResourceObject();

    /**
     * Create a new filesystem of the given type.
     *
     * @param filename the directory or archive holding the filesystem
     * @param type the type of the filesystem
     */
    public abstract IFileSystem newFileSystem(String filename, TypeEnum type);

    /**
     * Create a new filesystem of the given type and capability.
     */
    public abstract IFileSystem newFileSystem(String filename, TypeEnum type, CapabilityEnum capability);
}
