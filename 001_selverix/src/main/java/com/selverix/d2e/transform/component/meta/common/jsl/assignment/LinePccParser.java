/*
 * Reads an integer into a JslValueLinePcc; the integer may stand alone or sit in parentheses
 * followed by TRAN or NOTRAN. createValue returns one shared static default built from 0 and the
 * NOTRAN keyword. applyValue builds results with a boolean flag instead.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLinePcc;

/**
 * A jsl flag: an integer, optionally followed by TRAN or NOTRAN
 * inside parentheses.
 */
public class LinePccParser
extends     JslAssignment
{
   // Integer value.
   private static final IntegerToken
   nameReader = new IntegerToken(0);
   
   /**
    * One instance serves both the shared default result and the starting name in applyValue.
    */
   private static final IntValue
   defaultName = new IntValue(0);
   
   /**
    * createValue returns this same object on every call, so all callers share it.
    */
   private static final JslValueLinePcc
   defaultResult = new JslValueLinePcc(defaultName, JslKeyword.NOTRAN);
   
   
   private BaseToken[] tokenList;


   protected LinePccParser(JslKeyword keyword)
   {
      super(keyword);
   }


   public boolean isValid(JslValue newValue)
   {
      return(true);
   }


   public JslValue createValue(JslOptions options)
   {
      return(defaultResult);
   }
   

   public JslValue applyValue(JslStream  stream,
                              JslValue   current)
   {
      JslValueLinePcc   result   = null;
      IntValue          name     = defaultName;
      boolean           tranFlag = false;


      if (stream.isLeftParen())
      {
         stream.skipToken();        // Past left paren

         // For example, "(3 TRAN)" gives name 3 and tranFlag true, while "(3)" leaves tranFlag
         // false.
         name = (IntValue) nameReader.parseRequired(stream);

         // Parse the additional parameters.
         // Tran or notran only.

         if (stream.matchesKeyword(JslKeyword.TRAN))
         {
            tranFlag = true;
            stream.skipToken();
         }
         else if (stream.matchesKeyword(JslKeyword.NOTRAN))
         {
            tranFlag = false;
            stream.skipToken();
         }
         else
         {
            // A token that is neither keyword nor the closing parenthesis is consumed without
            // effect, so tranFlag stays false.
            if (!stream.isRightParen())
            {
               stream.skipToken();
            }
         }

         // The paren form does not check name for null before building the result.
         stream.skipPastRightParen();
         result = new JslValueLinePcc(name, tranFlag);
      }
      else
      {
         // In the bare form a failed read gives null; this is reported as a wrong token and the
         // method returns null.
         name = (IntValue) nameReader.parseRequired(stream);
         if (name == null)
         {
            issueMessage(MetaMessages.JSL_WRONG_TOKEN, stream, stream.previewText());
         }
         else
         {
            // tranFlag is false.
            result = new JslValueLinePcc(name, false);
         }
      }

      return(result);
   }
}
