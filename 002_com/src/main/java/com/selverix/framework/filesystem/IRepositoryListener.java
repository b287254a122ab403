package com.selverix.framework.filesystem;

/**
 * Notified as the repository is searched for resources.
 */
public interface IRepositoryListener {
    /** The search has started. */
    public void findStarted();

    /**
     * The search has moved on to the next filesystem.
     *
     * @param name display name of the filesystem now searched
     */
    public void currentSearch(String name);

    /** The search has completed. */
    public void findCompleted();
}
