package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

/**
 * There are two basic reasons that parsing is stopped: successful completion of
 * paging through the file, or someone wants the parser stopped. Using this
 * exception to communicate the need to stop the parser allows most of the
 * detailed processing to be tossed out.
 */
public class ParserStopException extends SelverixException {
  /**
   * True marks a normal stop; false marks a problem that runParse logs as a job error.
   */
  private boolean reportable;

  /**
   * Stop the parser. If <var>reportable</var> is 
   * <code>true</code>, this is a normal stop. If <code>false</code>, then
   * there was a problem.
   */
  public ParserStopException(boolean reportable) {
    // The cast picks the Message overload of the superclass constructor, since a bare null could
    // match more than one.
    super((Message) null);
    this.reportable = reportable;
  }


  /**
   * Stop the parser, logging the given message. If <var>reportable</var> is 
   * <code>true</code>, this is a normal stop. If <code>false</code>, then
   * there was a problem.
   */
  public ParserStopException(Message message, boolean reportable) {
    super(message);
    this.reportable = reportable;
  }


  /**
   * Stop the parser, logging the given message. If <var>reportable</var> is 
   * <code>true</code>, this is a normal stop. If <code>false</code>, then
   * there was a problem.
   */
  public ParserStopException(Message message, boolean reportable, Exception nested) {
    // Keeps the nested exception as the cause, so the full chain is available when the stop is
    // logged.
    super(nested, message);
    this.reportable = reportable;
  }


  
  /**
   * Read by runParse: a true value ends parsing without logging anything.
   */
  public boolean getReportable() { return reportable;}
}
