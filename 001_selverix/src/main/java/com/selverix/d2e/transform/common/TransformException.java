/*
 * Exception type for transform components. Its constructors pass an optional cause and either a
 * text or a Message straight to the superclass.
 */
package com.selverix.d2e.transform.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

/**
 * Exception raised by transform components.
 */
public class TransformException extends SelverixException
{
   public TransformException(String message)
   {
      // Message-only constructors pass null as the cause.
      super(null, message);
   }
   
   public TransformException(Exception ex, String message)
   {
     super(ex, message);
   }

   public TransformException(Exception ex, Message message)
   {
     super(ex, message);
   }

   public TransformException(Message message)
   {
     super(null, message);
   }
}
