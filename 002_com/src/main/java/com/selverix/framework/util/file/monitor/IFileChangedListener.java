package com.selverix.framework.util.file.monitor;

/**
 * Listener that is notified when a monitored file is changed or deleted.
 *
 */

public interface IFileChangedListener {

    /**
     * Triggered when a monitored file has been modified or deleted.
     * 
     * @param event The file changed event
     */
    public void fileChanged(FileChangedEvent event);
    
}
