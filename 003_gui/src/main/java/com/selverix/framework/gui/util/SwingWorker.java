package com.selverix.framework.gui.util;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own and then finished() on the event thread.
 */
public abstract class SwingWorker {

    private Object m_value;

    private Thread m_thread;

    /**
     * The work done off the event thread; its result is kept for get().
     */
    public abstract Object construct();

    /**
     * Called on the event thread once construct() has returned.
     */
    public void finished() {
    }

    public SwingWorker() {
        // The thread is built here and runs only after start(), which may be called once; a second
        // call throws IllegalThreadStateException.
        m_thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // finally makes finished() run even when construct throws; m_value then stays
                    // null.
                    m_value = construct();
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            finished();
                        }
                    });
                }
            }
        });
    }

    public void start() {
        m_thread.start();
    }

    /**
     * Waits for construct() to end and returns its result.
     */
    public Object get() {
        try {
            // Blocks the caller; on the event thread this stops the screen until construct ends.
            // An interrupt returns early, perhaps with null, and keeps the interrupt flag set.
            m_thread.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return m_value;
    }
}
