package com.selverix.framework.filesystem;

/**
 * Listener for changes to a resource: attribute changed, renamed, changed,
 * created, deleted and folder created.
 */
public interface IResourceChangeListener {
    /**
     * For renamed and changed events the event carries old and new values; otherwise they may be
     * null.
     */
    public void resourceAttributeChanged(ResourceEvent event);

    public void resourceRenamed(ResourceEvent event);

    public void resourceChanged(ResourceEvent event);

    public void resourceCreated(ResourceEvent event);

    public void resourceDeleted(ResourceEvent event);

    public void resourceFolderCreated(ResourceEvent event);
}
