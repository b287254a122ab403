package com.selverix.d2e.io;

/**
 * Interface defines how listeners must implement if they
 * want notifications from an HetroStream's stream changes
 */
public interface IMultiStreamChangeListener {
    /**
     * notification method for when the D2EInputStream within a HetroStream has changed
     * 
     * @param stream New stream that is being used by the HetroStream
     */
    public void streamHasChanged(D2EInputStream stream);
}
