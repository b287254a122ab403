package com.selverix.d2e.log;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.framework.util.message.BaseMessage;

/**
 * Definition of a LogEvent, which is the standard wrapper for
 * messages that are recorded to the log (and sent to listeners) 
 * These Events capture all of the information which defines 
 * the events which are received by the logging system, either
 * from messages or from debug text
 */
public class LogEvent extends LogMessage
{
  /**
   * Holds the system component that the event came from, passed also to the base class that fills
   * in the header data.
   */
  private SystemLogEntry component;
  private String description;
  
  public LogEvent(SystemLogEntry compInfo, Message msg) 
  {
    super();
    this.component = compInfo;
    super.setFromMessage(msg, compInfo);
  }

  public LogEvent(SystemLogEntry compInfo, BaseMessage bmsg)
  {
    super();
    this.component = compInfo;
    super.setFromBaseMessage(bmsg, compInfo);
  }
	  
  public LogEvent(SystemLogEntry compInfo, String msg)
  {
    super();
    this.component = compInfo;
    super.setFromDebugText(msg, compInfo);
  }
  
 /**
  * Returns displayable formatted message, which includes the
  * header information and the message description text 
  */
  public String toString() 
  {
		// The text is built on the first call and cached; later changes to the header data are not
		// reflected.
		if (description == null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(super.buildHeader());
			sb.append(" ");
			sb.append(getBriefText());
			description = sb.toString();
		}
		
		return description;
  }
}
