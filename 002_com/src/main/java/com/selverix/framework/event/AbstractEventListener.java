/*
 * Base for polling listeners. startComponent loops on the calling thread, calling runComponent,
 * which runs the subclass's scan, and then sleeps so that each cycle lasts about the standard
 * sleep time. configureParameters must run before startComponent, because the loop and
 * getProcessToRun both read the stored EventListenerParm. Subclasses get job tickets from the
 * configured process and pass them to the system through queueJob. stopComponent, or an interrupt
 * during sleep, clears the flag, and the loop exits at its next check.
 */
package com.selverix.framework.event;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.IStartableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.event.parm.EventListenerParm;

public abstract class AbstractEventListener extends BaseComponent 
                                            implements IStartableComponent
{
  private EventListenerParm m_parms = null;
  private boolean           m_keepGoing = false;
  
  public void configureParameters (ParmHandler parms)
  {
    super.configureParameters (parms);

    m_parms = (EventListenerParm) parms;
  }

  public void initialize ()
  {
  }
        
  public JobTicket newJobTicket ()
  {
    return new JobTicket (this);
  }
  
  public void runComponent ()
  {
    scan ();
  }
  
  public abstract void scan ();
  
  protected IProcess getProcessToRun ()
  {
    return (IProcess) getSystem().loadComponent(m_parms.getProcessToRun());
  }

  protected void queueJob (JobTicket jt)
  {
    getSystem().runJob (jt);
  }

  public void drainComponent() 
  {
  }

  public void startComponent ()
  {
    long internalWakeupTime;
    long internalSleepTime;
    
    m_keepGoing = true;
    
    while (m_keepGoing)
    {
      internalWakeupTime = System.currentTimeMillis ();
      runComponent ();
      // The sleep is the standard period minus the time the pass took. For example, a 5000 ms
      // standard period and a 1200 ms scan give a 3800 ms sleep.
      internalSleepTime = m_parms.getStandardSleepTime () -
                           (System.currentTimeMillis () - internalWakeupTime);
                           
      // if the scan took longer than the standard sleep time,
      // still sleep for the minimum sleep time
      if (internalSleepTime < 0)
      {
          
        internalSleepTime = m_parms.getMinimumSleepTime ();
          
      } // if internalSleepTime < 0
          
      // A result of zero, including a minimum sleep time of zero, skips the sleep and starts the
      // next pass at once.
      if (internalSleepTime > 0)
      {
        try
        {
          Thread.currentThread ().sleep (internalSleepTime);
        } // try
        catch (InterruptedException e)
        {
          getLogger ().log (e);
          m_keepGoing = false;
        } // catch InterruptedException
      
      } // if internalSleepTime > 0
      
    } // while (m_keepGoing)
    
  } // startComponent ()

  public void stopComponent ()
  {
    m_keepGoing = false;
  }
  
}
