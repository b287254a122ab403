package com.selverix.framework.filesystem;

/**
 * A lock on a resource: while it is valid, only its holder may write to,
 * rename or delete the resource.
 */
public interface IResourceLock {
    /** @return the owner of the lock (an object identifier rather than a thread). */
    public String getOwner();

    /**
     * Sets the identifier getOwner returns; it names an object, not a thread.
     */
    public void setOwner(String owner);

    /** @return true while the lock still holds. */
    public boolean isValid();

    /** Release the lock so that other writers may write to the resource again. */
    public void release();
}
