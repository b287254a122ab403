/*
 * Acts as a Report that discards everything written to it: text, messages, log calls and listeners
 * are ignored, and every enabled-check returns false. Its only behaviour is reporting a suffixed
 * name and, on flush, removing itself from ReportFactory once the inherited closeRequested flag is
 * set.
 */
package com.selverix.d2e.report;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.framework.util.message.BaseMessage;

public class NullReport extends Report
{
  NullReport(String name, long Id)
  {
    super(name, Id);
  }
  
  /**
   * Ignore all text reports
   */
  public void addText(String line)
  {
  }

  public void addMessage(Message msg)
  {
  }

  /**
   * Ignore listeners
   */
  public void addListener(ReportListener listener)
  {
  }

  public void addListenerFromConfig(String report)
    throws Exception
  {
  }
  
  public String getName()
  {
    // The suffix applies only to what callers see; the factory entry is still keyed by the plain
    // inherited name.
    return super.name + "_NULL_REPORT";
  }
  

  
  /**
   * Only removes this report from the factory once a close was requested
   */
  public void flush()
  {
    // Until a close is requested, flush does nothing, so the report stays registered.
    if (super.closeRequested)
    {
      // Removal uses super.name, not getName(), because the factory key carries no suffix.
      ReportFactory.removeReport(super.name);
    }
  }
  
  
  public boolean isConfigEnabled(String name)
  {
    return false;
  }
  
  public boolean isErrorEnabled(String name)
  {
    return false;
  }
  
  public boolean isFatalEnabled(String name)
  {
    return false;
  }
  
  public boolean isInfoEnabled(String name)
  {
    return false;
  }
  
  public boolean isSummaryEnabled(String name)
  {
    return false;
  }
  
  public boolean isWarningEnabled(String name)
  {
    return false;
  }
  
  public boolean isDebugEnabled()
  {
    return false;
  }
  
  public void log(String msg)
  {
  }
  
  public void log(BaseMessage msg)
  {
  }
  
}
