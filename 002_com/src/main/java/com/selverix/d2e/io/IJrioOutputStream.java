package com.selverix.d2e.io;

/**
 * This interface is implemented by streams that support record I/O.
 */
public interface IJrioOutputStream {
    
    /**
     * Determines what the record format will be for this JRIO stream.
     * @return the record format
     */
    public String getRecordFormat();

    /**
     * Determines the record length for this JRIO stream.
     * @return the record length
     */
    public int getRecordLength();
}
