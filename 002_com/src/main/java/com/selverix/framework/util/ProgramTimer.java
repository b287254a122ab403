/*
 * Measures elapsed milliseconds from construction or the last resetTimer to stopTimer.
 */
package com.selverix.framework.util;

import java.util.Calendar;

public class ProgramTimer {
    
    Calendar startTime = Calendar.getInstance();
    Calendar endTime;
    
    public void resetTimer() {
        startTime = Calendar.getInstance();
    }
    
    public void stopTimer() {
        endTime = Calendar.getInstance();
    }
    
    public String getTimerSummary() {
        // stopTimer must run first, since endTime starts null; the difference is returned as a
        // decimal string.
        long totalTime = endTime.getTime().getTime() - startTime.getTime().getTime();
        return totalTime + "";
    }

}
