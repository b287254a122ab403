package com.selverix.framework.util.file.monitor;

import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is responsible for monitoring files. File changes are
 * broadcasted to all listeners who have registered for the changed file.
 *
 */
public class FileMonitor {

    /**
     * Created lazily by getInstance; creating it starts the monitoring timer.
     */
    public static FileMonitor m_instance = null;
    
    /** the time between checking the files */
    private static final long PERIOD = 30000;
    
    /** the files and their last modification time */
    private Map       m_lastModified;
    
    /** the files and their corresponding listeners */
    private Map       m_listeners;
    
    /** the timer used for the file monitor task */
    private Timer     m_timer;
    
    /** the file monitor task */
    private TimerTask m_task;
    
    /** the logger to use for logging */
    private ISelverixLogger m_logger;
    
    /** used by the resynchronize method */
    private List m_listToDelete;
    
    /** used by the resynchronize method */
    private List m_listToModify;
    
    /**
     * Starts true because the constructor schedules the task at once.
     */
    private boolean m_running = true;
    
    /**
     * Returns the singleton instance of this class.
     * 
     * @return the singleton instance of this class
     */
    public static FileMonitor getInstance() {
        // The lock is only taken while no instance exists yet.
        if (m_instance == null) {
            synchronized (FileMonitor.class) {
                if (m_instance == null) {
                    m_instance = new FileMonitor();
                }
            }
        }
        return m_instance;
    }
    
    /**
     * Private constructor; called only from the <code>getInstance()</code> method.
     */
    private FileMonitor() {            
        
        // Hashtable synchronizes each call, because the timer thread reads these maps while
        // callers register listeners.
        m_lastModified  = new Hashtable();      // concurrent read and write
        m_listeners     = new Hashtable();      // concurrent read and write
        // Reused on every pass and only touched by resynchronize on the timer thread.
        m_listToDelete  = new ArrayList();      // used by resynchronize
        m_listToModify  = new ArrayList();      // used by resynchronize
        
        m_task = new FileMonitorTask();
        // A non-daemon thread keeps the JVM running until the timer is cancelled.
        m_timer = new Timer("ES File Monitor", false); // non-daemon thread
        // The first check runs immediately, then every PERIOD ms (30000 = 30 s). At fixed rate,
        // late runs are caught up.
        m_timer.scheduleAtFixedRate(m_task, 0, PERIOD); // 30 second timer
    }
    
    /**
     * Adds a file changed listener.
     * 
     * @param file the name of the file to listen for
     * @param listener the listener for listening for the file
     */
    public void addFileChangedListener(File file, IFileChangedListener listener) {
        // Keys are File objects compared by path, so a relative and an absolute name for one file
        // are separate entries. An existing time is kept so registering again does not hide a
        // pending change. A missing file records 0 and is reported as deleted on the next pass.
        if (m_lastModified.get(file) == null)
            m_lastModified.put(file, new Long(file.lastModified()));
        List listeners = (List) m_listeners.get(file);
        if (listeners == null) {
            listeners = new ArrayList();
            m_listeners.put(file, listeners);
        }
        // Registering the same listener twice for one file has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A cancelled Timer cannot be rescheduled, so a new timer and task are created when
        // monitoring resumes.
        if (!m_running && listeners.size() > 0) {
            m_task = new FileMonitorTask();
            m_timer = new Timer("ES File Monitor", false); // non-daemon thread
            m_timer.scheduleAtFixedRate(m_task, 0, PERIOD); // 30 second timer
            m_running = true;
        }
    }
    
    /**
     * Adds a file changed listener.
     * 
     * @param file the name of the file to listen for
     * @param listener the listener for listening for the file
     */
    public void addFileChangedListener(String file, IFileChangedListener listener) {
        addFileChangedListener(new File(file), listener);
    }
    
    /**
     * Adds a file changed listener.
     * 
     * @param resource the resource to listen for
     * @param listener the listener for listening for the file
     */
    public void addFileChangedListener(IResourceObject resource, 
                                       IFileChangedListener listener) {
        addFileChangedListener(resource.getFullyQualifiedName(), listener);
    }
    
    /** 
     * Removes a file changed listener from all files.
     * Stops the timer if no files are registered anymore.
     * 
     * @param listener the listener to remove
     */
    public void removeFileChangedListener(IFileChangedListener listener) {
        // Emptied listener lists stay in the map.
        Iterator i = m_listeners.values().iterator();
        while (i.hasNext()) {
            List list = (List) i.next();
            if (list != null)
                list.remove(listener);
        }
        // The timer is only cancelled when m_listeners holds no file entries at all.
        if (m_listeners.size() == 0) {
            m_timer.cancel();
            m_running = false;
        }
    }
    
    /** 
     * Removes all file changed listeners from all files.
     */
    public void clearFileChangedListeners() {
        // m_lastModified and the timer are left as they are, so files keep being checked with no
        // one notified.
        m_listeners.clear();
    }
    
    /**
     * Configues a logger for this class.
     * 
     * @param logger the logger to use for logging
     */
    public void setLogger(ISelverixLogger logger) {
        m_logger = logger;
    }
    
    /**
     * Retrieves the logger used by this class.
     * 
     * @return the logger used by this class
     */
    public ISelverixLogger getLogger() {
        if (m_logger == null)
            m_logger = new SystemOutLogger();
        return m_logger;
    }

    /**
     * Convenience method for logging through this class.
     */
    private void log(String message) {
        if (getLogger().isDebugEnabled()) {
            getLogger().log("File Monitor: "+message);
        }
    }
    
    /**
     * Checks to see if any files has been modified and notifies all
     * listeners of the event that occured; runs every 30 seconds.
     */
    private void resynchronize() {
        
        m_listToDelete.clear();
        m_listToModify.clear();
        FileChangedEvent event = null;
        
        // Map updates wait until after this loop so the key set is not changed while it is being
        // iterated.
        Iterator i = m_lastModified.keySet().iterator();
        while (i.hasNext()) {
            event = null;
            File key = (File) i.next();
            long oldMod = ((Long) m_lastModified.get(key)).longValue();
            // A deleted file fires once and is then dropped from both maps. If it reappears,
            // listeners must register again.
            if (!key.exists()) {
                event = new FileChangedEvent(key.getAbsolutePath(), FileChangedEvent.FILE_DELETED, oldMod, oldMod);
                m_listToDelete.add(key);
                log("The file "+key.getAbsolutePath()+" was deleted.");
            } else {
                long newMod = key.lastModified();
                // Only a strictly newer time counts, so a file restored with an older timestamp is
                // not reported.
                if (newMod > oldMod) {
                    event = new FileChangedEvent(key.getAbsolutePath(), FileChangedEvent.FILE_CHANGED, oldMod, newMod);
                    m_listToModify.add(key);
                    log("The file "+key.getAbsolutePath()+" was changed.");
                }
            }
            if (event == null)
                continue;
            List list = (List) m_listeners.get(key);
            if (list == null)
                continue;
            Iterator it  = list.iterator();
            while(it.hasNext()) {
                IFileChangedListener listener = (IFileChangedListener) it.next();
                // Listeners run on the timer thread. If one throws, the pass stops before the
                // times below are stored, so the same events fire again on the next pass.
                listener.fileChanged(event);
            }
        }
        
        i = m_listToDelete.iterator();
        while (i.hasNext()) {
            Object key = i.next();
            m_lastModified.remove(key);
            m_listeners.remove(key);
        }
        
        i = m_listToModify.iterator();
        while (i.hasNext()) {
            File key = (File) i.next();
            // lastModified is read again here rather than reusing newMod, so a write between the
            // check and this update produces no event.
            m_lastModified.put(key, new Long(key.lastModified()));
        }
    }
    
    class FileMonitorTask extends TimerTask {
        public void run() {
            try {
                resynchronize();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
    
}
