package com.selverix.framework.filesystem;

import com.selverix.framework.environment.parm.CapabilityEnum;

import java.util.Collection;

/**
 * A filesystem (local directory, archive ...) mounted in a repository.
 */
public interface IFileSystem {
    /**
     * @param name of the resource relative to the root
     * @return the resource, or null if there is none
     */
    public IResourceObject findResource(String name);

    /** @return the IResourceObjects with the given extension (case sensitive). */
    public Collection findResourcesByExt(String ext);

    /** @return the IResourceObjects with one of the given extensions. */
    public Collection findResourcesByExt(String[] ext);

    public String getDisplayName();

    /**
     * findResource takes its names relative to this root.
     */
    public IResourceObject getRoot();

    /** @return the name identifying this filesystem. */
    public String getSystemName();

    public boolean isReadOnly();

    /** @return true if the filesystem has the given capability. */
    public boolean capableOf(CapabilityEnum capability);
}
