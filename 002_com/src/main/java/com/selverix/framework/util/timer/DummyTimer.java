package com.selverix.framework.util.timer;

/**
 * No-op timer used by default, so timing calls cost nothing unless TimerUtil.init installs another
 * implementation.
 */
public class DummyTimer extends TimerUtil {
    
    public DummyTimer(String uniqueName) {
        // do nothing
    }
    
    public DummyTimer() {
        // do nothing
    }
   
    /* (non-Javadoc)
     * @see TimerUtil#start()
     */
    final public void start() {
        // do nothing
    }

    /* (non-Javadoc)
     * @see TimerUtil#start(java.lang.String)
     */
    final public void start(String processName) {
        // do nothing
    }

    /* (non-Javadoc)
     * @see TimerUtil#stop()
     */
    final public void stop() {
        // do nothing
    }

    /* (non-Javadoc)
     * @see TimerUtil#stop(java.lang.String)
     */
    final public void stop(String notes) {
        // do nothing
    }

    /* (non-Javadoc)
     * @see TimerUtil#elapsed(java.lang.String)
     */
    final public void elapsed(String notes) {
        // do nothing
    }

    /* (non-Javadoc)
     * @see TimerUtil#reset(java.lang.String)
     */
    final public void reset(String notes) {
        // do nothing
    }

    /* (non-Javadoc)
     * @see TimerUtil#newInstance(java.lang.String)
     */
    public TimerUtil newInstance(String name)
    {
        // Returns this shared instance instead of creating a new timer; names are ignored.
        return DummyTimer.this;
    }
}
