/*
 * Resource-failure exception that builds a SelverixException from Message or plain text, with an
 * optional cause passed first.
 */
package com.selverix.d2e.resource;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

public class ResourceException extends SelverixException {
  public ResourceException(Message msg) {
    super(msg);
  }

  public ResourceException(Message msg, Exception e) {
    super(e, msg);
  }

  public ResourceException(String s, Exception e) {
    super(e, s);
  }

  public ResourceException(String s) {
    super(null, s);
  }

  public ResourceException(Exception e) {
    // The String cast picks the text overload, since a bare null would match both the Message and
    // String forms.
    super(e, (String) null);
  }
}  // class ResourceException
