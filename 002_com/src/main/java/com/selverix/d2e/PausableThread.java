/*
 * Base for worker threads that repeat the subclass's workSlice until stopped, with pausing and
 * resuming driven from other threads. run calls starting, loops while checkState returns true,
 * then calls stopping and records thread metrics. pauseThread, resumeThread, stopThread and finish
 * change a shared state through setState, which holds this object's monitor. checkState runs on
 * the worker between slices, blocks while paused, and calls onPaused and onResumed around each
 * wait.
 */
package com.selverix.d2e;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.metrics.ThreadMetrics;

public abstract class PausableThread extends Thread
{
    private static final DebugContext runDebugContext = Debug.getDC("com.selverix.d2e.PausableThread.run");
    
    private static final int STATE_RUNNING = 0;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_STOPPED = 2;
    private int state;
    /**
     * Set only by finish, so stopThread alone leaves it false.
     */
    private boolean finished;
    protected ThreadMetrics threadMetrics;
    
    public PausableThread()
    {
        state = STATE_RUNNING;
        finished = false;
        threadMetrics = ThreadMetrics.newTotalsInstance();
    }

    public ThreadMetrics getThreadMetrics()
    {
        return threadMetrics;
    }

    /**
     * Waits while paused.
     *
     * @return false once the thread has been stopped
     */
    public boolean checkState()
    {
        // The outer loop checks again after each wake. A resume quickly followed by another pause
        // therefore calls onPaused and waits again.
        while (state == STATE_PAUSED)
        {
            try
            {
                onPaused();
                // Any exception, including InterruptedException, is swallowed. Interrupting a
                // paused thread only sends it round the loop again.
                synchronized(this)
                {
                    while (state == STATE_PAUSED)
                        wait();
                }
            }
            catch(Exception exception) { }
            // Skipped when the wake came from stopThread or finish.
            if(state != STATE_STOPPED)
                onResumed();
        }

        if(state == STATE_STOPPED)
            return false;
        else
            return true;
    }

    @Override
    public final void run()
    {
        DebugContext dc = runDebugContext;
        // The snapshot is taken before starting, so the metrics stored at the end also cover
        // starting, every slice and stopping.
        ThreadMetrics startStats = ThreadMetrics.newTimingsInstance().collectData();
        starting();
        while (checkState())
        {
            workSlice();
        }
        stopping();
        threadMetrics.collectData().subtract(startStats);        
    }

    protected void starting()
    {
    }

    private synchronized void setState(int state)
    {
        this.state = state;
        // Only running and stopped wake a paused thread; notifyAll, because join waits on this
        // monitor too and a single notify could wake a joiner instead.
        if(this.state == STATE_RUNNING || this.state == STATE_STOPPED)
            try
            {
                notifyAll();
            }
            catch(IllegalMonitorStateException illegalmonitorstateexception) { }
    }

    public void stopThread()
    {
        setState(STATE_STOPPED);
    }

    public void resumeThread()
    {
        setState(STATE_RUNNING);
    }

    /**
     * Setting PAUSED wakes no one. The worker sees it at its next checkState, so a slice already
     * running completes first.
     */
    public void pauseThread()
    {
        if(state != STATE_PAUSED)
            setState(STATE_PAUSED);
    }

    protected void stopping()
    {
    }

    public boolean isFinished()
    {
        return finished;
    }

    protected void finish()
    {
        // The slice in progress still runs to its end; the loop exits at the next checkState.
        finished = true;
        setState(STATE_STOPPED);
    }

    protected abstract void workSlice();

    public boolean isPaused()
    {
        return state == STATE_PAUSED;
    }

    protected void onPaused()
    {
    }

    protected void onResumed()
    {
    }
}
