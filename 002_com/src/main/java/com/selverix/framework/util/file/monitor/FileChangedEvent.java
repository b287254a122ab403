package com.selverix.framework.util.file.monitor;

/**
 * This class represents an event that describes a change to a monitored file.
 *
 */
public class FileChangedEvent {

    /** signifies a modification event */
    public static final int FILE_CHANGED = 0;
    
    /** signifies a deletion event */
    public static final int FILE_DELETED = 1;
    
    /** the name of the file that was changed */
    private String m_file;
    
    /** the type of event */
    private int m_type;
    
    /** the last modification time */
    private long m_oldMod;
    
    /** the new modification time */
    private long m_newMod;
    
    /**
     * Constructor for this file changed event.
     * 
     * @param file the name of the file
     * @param type the type of event that occured
     * @param oldModificationTime the last modification time of the file
     * @param newModificationTime the new modification time of the file
     */
    public FileChangedEvent(String file, int type, long oldModificationTime, long newModificationTime) {
        // type is expected to be FILE_CHANGED or FILE_DELETED; no other value is checked for.
        m_file = file;
        m_type = type;
        m_oldMod = oldModificationTime;
        m_newMod = newModificationTime;
    }
    
    /**
     * Returns the name of the file that has changed.
     * 
     * @return the name of the file that has changed 
     */
    public String getFile() {
        // FileMonitor fills this with the file's absolute path.
        return m_file;
    }
    
    /**
     * Returns the event type.
     * 
     * @return the event type
     */
    public int getType() {
        return m_type;
    }
    
    /**
     * The old modification time of the file.
     * 
     * @return old modification time
     */
    public long getOldModificationTime() {
        return m_oldMod;
    }
    
    /**
     * The new modification time of the file.
     * 
     * @return new modification time 
     */
    public long getNewModicationTime() {
        // For a deletion FileMonitor passes the last known time as both old and new, so the two
        // values are equal.
        return m_newMod;
    }
    
}
