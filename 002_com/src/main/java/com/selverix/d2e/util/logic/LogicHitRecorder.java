/*
 * Counts calls to track under a fixed description until reset sets the count back to zero.
 * LogicHitList reads the description and count to build its log lines.
 */
package com.selverix.d2e.util.logic;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class LogicHitRecorder
{
    private int      counter = 0;
    private String  description;

    private static final DebugContext log = Debug.getDC("com.selverix.d2e.util.logic.LogicHitRecorder");

    public LogicHitRecorder(String description)
    {
        this.description = description;
    }

    public void track()
    {
        counter++;
    }

    public void reset()
    {
        counter = 0;
    }

    public int getCounter()
    {
        return counter;
    }

    public String getDescription()
    {
        return description;
    }
}
