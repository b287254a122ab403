package com.selverix.framework.util.timer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Wall-clock timer with nested starts: the active process is kept apart and the outer processes
 * sit on a stack. Not thread-safe.
 */
public class BasicTimer extends TimerUtil {

    /**
     * This value is never read.
     */
    private long m_instanciateTime = time();
    private final String m_name;
    private ArrayList m_processStack = new ArrayList();
    private Process m_activeProcess;
    private PrintStream m_out = System.out;
    private boolean m_toSysout = true;
    private int m_idCounter = 0;
    private Date m_timestamp = null;
    private SimpleDateFormat m_timeFormat = null;
    
    /**
     * Constructor writing to sysout
     * @param uniqueName name of this timer
     */
    public BasicTimer(String uniqueName) {
        // With a null stream, only the System.out copy is printed.
        this(uniqueName, (PrintStream)null, true);
    }
    
    /**
     * Constructor using the given print stream
     * @param uniqueName
     * @param printStream
     */
    public BasicTimer(String uniqueName, PrintStream printStream) {
        this(uniqueName, printStream, false);
    }

    /**
     * Constructor using the given output file write to output file
     * @param uniqueName
     * @param filename
     */
    public BasicTimer(String uniqueName, String filename) {
        this(uniqueName, filename, false);
    }

    /**
     * Constructor using the given output file and log also to sysout unaltered, if 3rd argument true
     * @param uniqueName
     * @param filename
     * @param toSysout
     */
    public BasicTimer(String uniqueName, String filename, boolean toSysout) {
        try {
            m_name = uniqueName;
            // The file is truncated, and the stream is never closed by this class.
            m_out = new PrintStream(new FileOutputStream(new File(filename)));
            m_toSysout = toSysout;
            
        }
        catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Constructor writing to the given stream
     */
    public BasicTimer(String uniqueName, PrintStream printStream, boolean toSysout) {
        m_name = uniqueName;
        m_out = printStream;
        m_toSysout = toSysout;
    }
    
    /**
     * Adds a timestamp to each written line
     * @param timestampLog set to true adds current timestamp to each printed line
     */
    public void timestampLog(boolean timestampLog) {
        if (timestampLog) {
            // One Date is reused for every line to avoid allocation; it and the formatter are not
            // thread-safe.
            m_timestamp = new Date();
            m_timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        }
        else {
            m_timestamp = null;
            m_timeFormat = null;
        }
    }
    
    private void println(String s) {
        if (m_out != null)   {
            Date ts = m_timestamp;
            if (ts != null) {
                ts.setTime(System.currentTimeMillis());
                m_out.print(m_timeFormat.format(ts));
            }
            m_out.println(s);
        }
        if (m_toSysout)
            System.out.println(s);
        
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
    final public void start() {
        start("");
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
     * 
     * @param processName
     */
    public void start(String processName) {
        Process proc = new Process(processName, time());
        // If nothing is active, null is not pushed, so the stack holds only real outer processes.
        push(m_activeProcess);
        m_activeProcess = proc;
    }
    
    /**
     * Ends the active timer and prints the time since it was started.
     */
    final public void stop() {
        stopWithResult();
    }
    
    /**
     * Ends the active timer and prints the time since it was started.
     * @return the elapsed time, or -1 if no timer was started
     */
    public long stopWithResult() {
        long delta = -1;
        if (m_activeProcess != null) {
	        // A sinceBefore of 0 means delta() has never been called, or reset() has just run, so
	        // there is no time since the last checkpoint to show.
	        if (m_activeProcess.sinceBefore != 0) {
	            delta = m_activeProcess.delta();
	            // There is no space between "took" and the number here, unlike
	            // stopWithResult(String).
	            println(m_name + "[" + m_activeProcess.name + "] took"
	                    + delta + " " + "[ " + m_activeProcess.sinceBefore + "]");
	        }
	        else 
	        {
	            delta = m_activeProcess.delta();
	            println(m_name + "[" + m_activeProcess.name + "] took"
	                    + delta);
	        }
	        m_activeProcess = pop();
        }
        else {
            println(m_name + "[NO TIMER PROCESS STARTED]");
        }
        return delta;
    }
    
    /**
     * Stop a timer. The given notes are printed also.
     * @param notes
     */
    final public void stop(String notes) {
        stopWithResult(notes);
    }
    
    /**
     * Stop a timer. The given notes are printed also.
     * @param notes
     * @return the elapsed time, or -1 if no timer was started
     */
    public long stopWithResult(String notes) {
        long delta = -1;
        if (m_activeProcess != null) {
	        if (m_activeProcess.sinceBefore != 0) {
	            delta = m_activeProcess.delta();
	            println(m_name + "[" + m_activeProcess.name + "] took "
	                    + delta + " " + "[ " + m_activeProcess.sinceBefore + "]"
	                    + " (" + notes + ")");
	        }
	        else {
	            delta = m_activeProcess.delta();
	            println(m_name + "[" + m_activeProcess.name + "] took "
	                    + delta + " (" + notes + ")");
	        }
	        m_activeProcess = pop();
        }
        else {
            println(m_name + "[NO TIMER PROCESS STARTED (" + notes + ")");
        }
        return delta;
    }
    
    /**
     * Show the current stopped time of active process.
     * @param notes
     */
    public void elapsed(String notes) {
        if (m_activeProcess != null) {
            println(m_name + "[" + m_activeProcess.name + "] current taking "
                    + m_activeProcess.delta() + " " + "["
                    + m_activeProcess.sinceBefore + "]" + " (" + notes + ")");
        }
        else {
            println(m_name + "[NO TIMER PROCESS STARTED (" + notes + ")");
        }
    }
    
    /**
     * Show the current stopped time, start a new stopped time starting now 
     * @param notes
     */
    public void reset(String notes) {
        if (m_activeProcess != null) {
        	if (m_activeProcess.sinceBefore != 0) {
	            println(m_name + "[" + m_activeProcess.name + "] reset at "
	                    + m_activeProcess.reset() + " " + "["
	                    + m_activeProcess.sinceBefore + "]" + " (" + notes + ")");
        	}
        	else {
        		println(m_name + "[" + m_activeProcess.name + "] reset at "
                        + m_activeProcess.reset()
                        + " (" + notes + ")");
        	}
        }
        else {
            println(m_name + "[NO TIMER PROCESS STARTED (" + notes + ")");
        }
    }
    
    /**
     * Returns a new timer with the same name as this timer
     * but with an extension id.
     */
    protected TimerUtil newInstance(String uniqueName)
    {
        int id = 0;
        synchronized (this)
        {
            // Only the id counter is synchronised; the new timer shares this timer's PrintStream.
            id = m_idCounter++;
        }
        uniqueName += "_" + id;
        BasicTimer bt = new BasicTimer(uniqueName, m_out, m_toSysout); // share the same output stream
        // copy timestamp option
        bt.timestampLog(m_timestamp != null);
        return bt;
    }
    
    private Process pop() {
        Process rc = null;
        if (m_processStack.size() > 0) {
	        rc = (Process) m_processStack.remove(m_processStack.size() - 1);
        }
        return rc;            
    }

    private void push(Process process) {
        if (process != null) {
            m_processStack.add(process);
        }
    }
    
    private class Process {
        String name;
        long startTime;
        long lastTime;
        long sinceBefore = 0;
        
        Process(String name, long startTime) {
            this.name = name;
            this.startTime = startTime;
            this.lastTime = startTime;
        }
        
        /**
         * Returns time since start and stores time since the last delta/reset call. Example:
         * started at 1000, delta at 1300 and at 1500 returns 500 with sinceBefore 200.
         */
        long delta() {
            long now = time();
            this.sinceBefore = now - lastTime;
            lastTime = now;
            return now - startTime;
        }

        long reset() {
            long rc = delta();
            // lastTime was just set to now by delta(), so this restarts the clock at the current
            // moment.
            this.startTime = lastTime;
            this.sinceBefore = 0;
            return rc;
        }
    }
}
