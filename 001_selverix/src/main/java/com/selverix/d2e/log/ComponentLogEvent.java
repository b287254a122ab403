package com.selverix.d2e.log;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.types.JobRecord;
import com.selverix.framework.util.message.BaseMessage;

/**
 * Definition of a ComponentLogEvent, which is the standard wrapper for
 * messages that are recorded to the log (and sent to listeners) 
 * These Events capture all of the information which defines 
 * the events which are received by the logging system, either
 * from messages or from debug text
 */
public class ComponentLogEvent extends LogMessage
{
  private JobLogEntry component;
  /**
   * The cached display text; null until the first toString call.
   */
  private String description = null;
  
  private JobRecord context;
  private String type, name;
  
  public ComponentLogEvent(JobLogEntry compInfo, Message msg) 
  {
    super();
    this.component = compInfo;
    super.setFromMessage(msg, component);
    // The sub-name, job record and component name are copied from the entry when the event is
    // built, so the event still holds them if the entry changes later.
    this.name = compInfo.getSubName();
    this.context = compInfo.getDescriptor();
    this.type = compInfo.getComponentName();
  }

  public ComponentLogEvent(JobLogEntry compInfo, BaseMessage bmsg)
  {
    super();
    this.component = compInfo;
    super.setFromBaseMessage(bmsg, component);
    this.name = compInfo.getSubName();
    this.context = compInfo.getDescriptor();
    this.type = compInfo.getComponentName();
  }
	  
  public ComponentLogEvent(JobLogEntry compInfo, String msg)
  {
    super();
    this.component = compInfo;
    super.setFromDebugText(msg, component);
    this.name = compInfo.getSubName();
    this.context = compInfo.getDescriptor();
    this.type = compInfo.getComponentName();
  }
  
  public JobRecord getContext() 
  {
    return this.context;
  }
  
  /**
   * Returns the component name of the entry, not its message type.
   */
  public String getType2() 
  {
    return this.type;
  }  
 
 /**
  * Returns displayable formatted message, which includes the
  * header information and the message description text 
  */
  public String toString() 
  {
  	if (description == null)
  	{
  		StringBuffer sb = new StringBuffer();
  		sb.append(super.buildHeader());
  		sb.append(" <<< from Component ");
  		sb.append(component.getName());
  		// The quoted name is added only when a sub-name exists, for example: <<< from Component X
  		// named "a" >>>.
  		if (component.getSubName() != null)
  		{
  			sb.append(" named \"");
  			sb.append(component.getSubName());
  			sb.append("\"");
  		}
  		sb.append(" >>>  ");
  		sb.append(getBriefText());
  		// The text is built once and cached, so it stays fixed after the first call.
  		description = sb.toString();
  	}
  	return description;
  }
}
