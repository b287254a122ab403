/*
 * Loads a FontParms parameter object from a file and saves one to a file, turning importer output
 * into MessageEvent objects. loadParmObject imports into the FontParms made by the constructor,
 * using an inner Logger that appends one event per logged item to the shared messages vector.
 * saveParmObject exports whatever FontParms it is given. Both report failure with false and store
 * the exception. Neither messages nor lastException is reset between calls.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

public class MfctLoader
{
  private FontParms  parms;
  private java.util.Vector        messages;
  private Exception               lastException;
  private static final DebugContext  log = Debug.getDC(MfctLoader.class, "MfctLoader");
  /**
   * Every event it creates has id 0, class "msgclass" and type "type". Each level check returns
   * true, so the importer suppresses nothing.
   */
  private class Logger implements com.selverix.framework.util.message.ISelverixLogger
  {
    private final MfctLoader owner = MfctLoader.this;

    public Logger()
    {
    }

    public void log(String message)
    {
      if(MfctLoader.log().isEnabled(5))
      {
        // The message goes in as the {0} argument of the format string rather than being joined to
        // it.
        MfctLoader.log().log(5, "Error!: {0}", message);
      }
      MessageEvent event = new MessageEvent(this, 0, "msgclass", "type", message);
      MfctLoader.getMessageList(owner).addElement(event);
    }
    /**
     * A message with an attached exception gives two events: its localized text, then the
     * exception's full string.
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
  public MfctLoader()
  {
    this.parms   = new FontParms();
    this.messages = new java.util.Vector();
  }
  /**
   * Every load imports into the same FontParms instance, so getParms returns the same object
   * before and after. The result is true only if the import returns normally; any Exception is
   * logged and stored.
   */
  public boolean loadParmObject(String parmFilePathname)
  {
    boolean succeeded = false;
    try
    {
      ParmObjectReader.importParmObject(parmFilePathname, this.parms, new Logger());

      if(log().isEnabled(5))
      {
        log().log(5, "Loaded MFCT {0} successfully!", parmFilePathname);
      }
      succeeded = true;
    }
    catch (Exception e)
    {
      if(log().isEnabled(5))
      {
        log().log(5, "Loading MFCT had an exception" + ExceptionUtil.getFullString(e));
      }
      log().exception(e);
      this.lastException = e;
    }
    return succeeded;
  }
  /**
   * Exports the parms passed in, which need not be the object this loader loaded. A failure is
   * stored and logged only at level 5, without the exception call that loadParmObject makes.
   */
  public boolean saveParmObject(FontParms parms, String parmFilePathname)
  {
    boolean succeeded = false;
    try
    {
      if(log().isEnabled(5))
      {
        log().log(5, "Saving MFCT {0}", parmFilePathname);
      }
      ParmObjectWriter.export(parms, parmFilePathname, false, false);

      if(log().isEnabled(5))
      {
        log().log(5, "Saved MFCT {0} successfully!", parmFilePathname);
      }
      succeeded = true;
    }
    catch (Exception e)
    {
      if(log().isEnabled(5))
      {
        log().log(5, "Loading MFCT had an exception" + ExceptionUtil.getFullString(e));
      }
      this.lastException = e;
    }
    return succeeded;
  }
  public Exception getLastException()
  {
    return this.lastException;

  }
  public FontParms getParms()
  {
    return this.parms;
  }
  /**
   * Copies the events into a new array in the order they arrived, leaving the internal list as it
   * is.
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
  /**
   * Applies the debug arguments, then loads a sample file and writes it back to the same path,
   * making a round trip through import and export.
   */
  public static void runSample(String [] args)
  {
    Debug.handleDebugArg(args);

    MfctLoader loader = new MfctLoader();
    loader.loadParmObject("c:\\example\\d2e-vision\\workspaces\\default\\sample\\sample.d2emfct");
    loader.saveParmObject(loader.parms, "c:\\example\\d2e-vision\\workspaces\\default\\sample\\sample.d2emfct");
  }

  static DebugContext log()
  {
    return log;
  }
  static java.util.Vector getMessageList(MfctLoader loader)
  {
    return loader.messages;
  }
}
