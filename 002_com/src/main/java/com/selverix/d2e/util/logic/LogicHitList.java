/*
 * Collects LogicHitRecorder counters and appends them to a file, writing one comma-separated line
 * per recorder. Each value on the line is single-quoted, and the line is tagged with the concrete
 * subclass name, a run id taken from the current time in milliseconds, and a test id from the
 * caller. Recorders are registered through addLogicHitRecorder and counted through their own track
 * method. resetAll zeroes them all between runs.
 */
package com.selverix.d2e.util.logic;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

public abstract class LogicHitList
{
    /**
     * Holds recorders in registration order; produceLog and resetAll both walk them in this order.
     */
    private Vector hitRecorders = new Vector();
    private static final DebugContext log = Debug.getDC("com.selverix.d2e.util.logic.LogicHitList");

    private String description;

    public LogicHitList(String description)
    {
        this.description = description;
    }

    public LogicHitRecorder addLogicHitRecorder(LogicHitRecorder lhr)
    {
        hitRecorders.add(lhr);
        return lhr;
    }

    public void produceLog(String testId, String fileName)
    {
       Calendar currentCalendar = Calendar.getInstance();
       long runId = currentCalendar.getTime().getTime();
       FileWriter outFile = null;
       String lineSeparator = System.getProperty("line.separator");
       StringBuffer logLine = new StringBuffer();
       // getClass returns the concrete subclass, so lines from different subclasses can be told
       // apart in a shared file.
       String implementor = getClass().getName();

       int size = hitRecorders.size();

       try
       {
           // The true argument opens the file in append mode, so repeated runs build up in one
           // file; if opening fails, this run writes nothing.
           outFile = new FileWriter(fileName, true);
       }
       catch (Exception e)
       {
          log.log(0, "Error writing to" + fileName);
          return;
       }   

       // For a recorder described as loopA with count 3 and test id t1, the line reads
       // 'SubclassName','runId','t1','loopA','3'.
       for (int i = 0; i < size; i++)
       {
           LogicHitRecorder currentLogicHitRecorder = (LogicHitRecorder) hitRecorders.elementAt(i);
           logLine.append("'" + implementor +  "',");
           logLine.append("'" + runId +  "',");
           logLine.append("'" + testId +  "',");
           logLine.append("'" + currentLogicHitRecorder.getDescription() +  "',");
           logLine.append("'" + currentLogicHitRecorder.getCounter() +  "'" + lineSeparator);
       }

       try 
       {
           // Every line goes out in a single write, and the finally block closes the file whether
           // or not that write failed.
           outFile.write(logLine.toString());
       }
       catch (Exception e)
       {
          log.log(0, "Error writing to" + fileName);
       }
       finally
       {
           if (outFile != null)
           {
               try
               {
                  outFile.close();
               }
               catch (IOException e)
               {
                  log.log(0, "Error writing to" + fileName);
               }
           }
       }
    }

    public void resetAll()
    {
       int size = hitRecorders.size();

       for(int i = 0; i < size; i++)
       {
           LogicHitRecorder currentLogicHitRecorder = (LogicHitRecorder) hitRecorders.elementAt(i);
           currentLogicHitRecorder.reset();
       }
    }
}
