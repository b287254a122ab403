package com.selverix.framework.util.timer;

abstract public class TimerUtil {
    private static TimerUtil DUMMY = new DummyTimer();
    /**
     * Factory prototype: getInstance asks it for new timers. It is not volatile, so other threads
     * might see init late.
     */
    private static TimerUtil m_activeTimer = DUMMY;

    /**
     * Sets the timer implementation used to create new timers in getInstance.
     * @param timerUtilImpl
     */
    public static void init(TimerUtil timerUtilImpl) {
        // A null argument makes every later getInstance call throw a NullPointerException.
        m_activeTimer = timerUtilImpl;
    }
    
    /**
     * Millisecond wall-clock time, so measured durations can jump if the system clock changes.
     */
    protected static long time() {
        return System.currentTimeMillis();
    }
    
    /**
     * Starts a timer. If a timer is already started this timer will be saved and all
     * following timers will be active.
     * After stopping an active timer the next (if any) gets active again.
     * <pre>
     * 1 start,
     * 2     start,
     * 3    start,
     * 4         start,
     * 5        stop,
     * 6    stop,
     * 7        stop,
     * 8 stop
     * line 8-1 is outer timer 1
     * line 7-2 is inner timer 2
     * line 6-3 is inner timer 3
     * line 5-4 is inner timer 4
     * </pre>
     */
    public abstract void start();

    /**
     * Starts a timer. If a timer is already started this timer will be saved and all
     * following timers will be active.
     * After stopping an active timer the next (if any) gets active again.
     * <pre>
     * 1 start,
     * 2     start,
     * 3    start,
     * 4         start,
     * 5        stop,
     * 6    stop,
     * 7        stop,
     * 8 stop
     * line 8-1 is outer timer 1
     * line 7-2 is inner timer 2
     * line 6-3 is inner timer 3
     * line 5-4 is inner timer 4
     * </pre>
     * 
     * @param processName
     */
    abstract public void start(String processName);
    
    /**
     * Ends (or stops) a timer. 
     */
    public abstract void stop();
    
    /**
     * Ends (or stops) a timer. 
     * @param notes
     */
    public abstract void stop(String notes);
    
    /**
     * Prints the timer but does not stop it. 
     * @param notes
     */
    public abstract void elapsed(String notes);
    
    /**
     * Prints the timer but does not stop it. 
     * Also the start value gets reset to now.
     * @param notes
     */
    public abstract void reset(String notes);

	protected abstract TimerUtil newInstance(String uniqueName);
	/**
     * Create a new timer with the given unique name.
	 * @param uniqueName
	 * @return new timer
	 */
	public static TimerUtil getInstance(String uniqueName) {
		// A BasicTimer prototype appends "_<id>" to the name; the default returns its single
		// shared instance.
		return m_activeTimer.newInstance(uniqueName);
	}

}
