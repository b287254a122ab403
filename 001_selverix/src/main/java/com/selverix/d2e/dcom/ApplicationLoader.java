/*
 * Loads an XdcApplication from a parameter file and turns what the load reports into MessageEvent
 * objects. loadApplication passes an inner Logger to the loader, and that Logger appends one event
 * per logged item to the shared messages vector, which getMessages copies out. A failed load
 * returns false and keeps its exception. Neither the vector nor lastException is reset between
 * calls, so events pile up across loads and an old exception remains after a later success.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.XdcApplication;

import java.util.Vector;

public class ApplicationLoader
{
  private XdcApplication  loader;
  private java.util.Vector        messages;
  private Exception               lastException;
  private static final DebugContext  log = Debug.getDC(ApplicationLoader.class, "ApplicationLoader");
  /**
   * Every event it creates has id 0, class "msgclass" and type "type". Each level check returns
   * true, so the loader filters nothing.
   */
  private class Logger implements com.selverix.framework.util.message.ISelverixLogger
  {
    private final ApplicationLoader owner = ApplicationLoader.this;

    /**
     * The constructor ignores its argument; loadApplication passes the XdcApplication itself.
     */
    public Logger(com.selverix.d2e.parm.ParmHandler parmHandler)
    {
    }

    public void log(String message)
    {
      if(ApplicationLoader.log().isEnabled(5))
      {
        ApplicationLoader.log().log(5, "ERROR!" + message);
      }
      MessageEvent event = new MessageEvent(this, 0, "msgclass", "type", message);
      ApplicationLoader.getMessageList(owner).addElement(event);
    }
    /**
     * Gives one event for the localized text and, if an exception is attached, a second event
     * holding its full string.
     */
    public void log(com.selverix.framework.util.message.BaseMessage message)
    {
      this.log(message.formatLocalizedMessage());
      if(message.getRelatedException() != null)
      {
        this.log(message.getRelatedException());
      }
    }
    public void forceMessage(String key, String message)
    {
      this.log(message);
    }
    public void log(Throwable e)
    {
      this.log(ExceptionUtil.getFullString(e));
    }
    public boolean isDebugEnabled()
    {
      return true;
    }
    public boolean isWarningEnabled(String s)
    {
      return true;
    }
    public boolean isConfigEnabled(String s)
    {
      return true;
    }
    public boolean isInfoEnabled(String s)
    {
      return true;
    }
    public boolean isSummaryEnabled(String s)
    {
      return true;
    }
     public boolean isErrorEnabled(String s)
    {
      return true;
    }
     public boolean isFatalEnabled(String s)
    {
      return true;
    }

  }
  public ApplicationLoader()
  {
    this.loader = new XdcApplication();
    this.messages = new Vector();
  }
  /**
   * Returns true only if loadFromPathWithLogger returns normally. Any Exception is logged to the
   * debug context and stored rather than propagated.
   */
  public boolean loadApplication(String parmFilePathname)
  {
    boolean succeeded = false;

    try
    {

      if(log().isEnabled(10))
	{
	  log().log(10, "Loading app " + parmFilePathname );
	}
      Logger l = new Logger(this.loader);
      this.loader.loadFromPathWithLogger( parmFilePathname, l);
      if(log().isEnabled(10))
	{
	  log().log(10, "Loaded " + parmFilePathname + " successfully!!!" );
	}

      succeeded = true;
    }
    catch (Exception e)
    {
      log().exception(e);
      this.lastException = e;
    }
    return succeeded;
  }

  public Exception getLastException()
  {
    return this.lastException;
  }
  public XdcApplication getLoader()
  {
    return this.loader;
  }
  /**
   * Copies the events into a new array in the order they arrived and leaves the internal list as
   * it is, so a later call returns the same events plus any new ones.
   */
  public MessageEvent [] getMessages()
  {
    MessageEvent [] retArray = new MessageEvent[this.messages.size()];
    for(int i=0;i<this.messages.size();i++)
    {
      retArray[i] = (MessageEvent)this.messages.elementAt(i);
    }
    return retArray;
  }

  static DebugContext log()
  {
    return log;
  }
  static java.util.Vector getMessageList(ApplicationLoader loader)
  {
    return loader.messages;
  }
}
