/*
 * Wraps a malformed structured field report in a user-notifiable message and keeps a separate
 * multi-line text trace. Each constructor passes the record count, source name, location name and
 * current SFID code, plus one detail argument, to the BAD_SFID_ENCOUNTERED message. It then builds
 * the trace that toString returns.
 */
package com.selverix.d2e.transform.component.afp.common;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.AfpMessages;

/**
 * Thrown when a malformed structured field is encountered.
 */
public class BadSfException extends UserNotifiableException {

  /**
   * Built once by each constructor and never changed afterwards.
   */
  private StringBuffer trace;
  /**
   * Read from the line.separator system property, so the trace breaks lines the platform's way.
   */
  private String lineSeparator;

  public BadSfException(AfpRecord record) {

    // The fifth message argument is empty because this form carries no extra detail.
    super(new Message(
      AfpMessages.BAD_SFID_ENCOUNTERED, 
      new Object[] {
        new Integer(record.getInputStream().getRecordCount()),
        record.getSourceName(),
        record.getInputStream().getLocationName(),
        record.currentSfid.code,
        ""
      }));

    lineSeparator = System.getProperty("line.separator");
    trace = new StringBuffer("com.selverix.d2e.transform.component.afp.common.BadSfException: ");

    trace.append(lineSeparator);
    trace.append("\t");
    trace.append(record.describeCurrentSfid());

  }

  /**
   * The argument becomes the fifth message argument and a trace line of its own, ahead of the SFID
   * description.
   */
  public BadSfException(AfpRecord record, String argument) {
    super(new Message(
      AfpMessages.BAD_SFID_ENCOUNTERED, 
      new Object[] {
        new Integer(record.getInputStream().getRecordCount()),
        record.getSourceName(),
        record.getInputStream().getLocationName(),
        record.currentSfid.code,
        argument
      }));

    lineSeparator = System.getProperty("line.separator");
    trace = new StringBuffer("com.selverix.d2e.transform.component.afp.common.BadSfException: ");

    trace.append(lineSeparator);
    trace.append("\t");
    trace.append(argument);
    trace.append(lineSeparator);
    trace.append("\t");
    trace.append(record.describeCurrentSfid());

  }

  /**
   * The hex dump of the start and length byte range follows args after a tab in the message. In
   * the trace it sits on its own line. This trace has no current SFID description.
   */
  public BadSfException(AfpRecord record, String args, int start, int length) {

    super(new Message(
      AfpMessages.BAD_SFID_ENCOUNTERED, 
      new Object[] {
        new Integer(record.getInputStream().getRecordCount()),
        record.getSourceName(),
        record.getInputStream().getLocationName(),
        record.currentSfid.code,
        new StringBuffer()
          .append(args)
          .append("\t")
          .append(record.describeHexRange(start, length))
          .toString()
      }));

    lineSeparator = System.getProperty("line.separator");
    trace = new StringBuffer("com.selverix.d2e.transform.component.afp.common.BadSfException: ");

    trace.append(lineSeparator);
    trace.append("\t");
    trace.append(args);
    trace.append(lineSeparator);
    trace.append("\t");
    trace.append(record.describeHexRange(start, length));

  }

  /**
   * Prints the class-name prefix and the tab-indented detail lines, not the localized message.
   */
  public String toString() {
    return trace.toString();
  }

}
