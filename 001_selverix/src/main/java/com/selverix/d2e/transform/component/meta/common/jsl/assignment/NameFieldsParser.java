/*
 * Reads a parenthesized list of up to four comma-separated names and a trailing number into a
 * DjdeFileValue. When the list closes early, the missing fields take defaults: "L" for the third,
 * "P" for the fourth and 120 for the number. Errors are not reported when they are found; they set
 * a flag and a message type, and one message is issued when the list closes.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeFileValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Parse the ^NAME FIELDS parameters.
 */
public class NameFieldsParser extends JslAssignment
{
   protected NameFieldsParser(JslKeyword keyword)
   {
       super(keyword);
   }


   public boolean isValid(JslValue newValue)
   {
      return(true);
   }


   public JslValue createValue(JslOptions options)
   {
      return(null);
   }


   public JslValue applyValue(JslStream  stream,
                              JslValue   current)
   {
      JslValue result = null;
      boolean error = false;
      MetaMessages errorType = null;
      String  arg1 = null;
      String  arg2 = null;
      String  arg3 = null;
      String  arg4 = null;

      // This value is used when no number comes before the closing paren.
      int     value = 120;


      // Without a left paren, nothing is consumed or reported, and null is returned.
      if (!stream.isLeftParen())
      {
         error = true;
         errorType = MetaMessages.JSL_EXPECTED_LEFT_PAREN;
      }
      else
      {
         stream.skipToken();
         // An empty list "()" gives a DjdeFileValue made with no arguments.
         if (stream.isRightParen())
         {
            stream.skipToken();
            result = new DjdeFileValue();
            return(result);
         }
         // A name is optional, so in "(,B)" arg1 stays null.
         if (stream.isName())
         {
            arg1 = stream.nextName();
         }

		 // After each field, a comma moves on to the next field and a right paren closes the list
		 // with defaults for the rest. Any other token marks a wrong token, but parsing goes on.
		 if (stream.isComma())
		 {
		    stream.skipToken();
		 }
   	     else
		 {
	         if (stream.isRightParen())
             {
                stream.skipToken();
                // For example, "(A)" gives A, null, "L" and "P".
                result = new DjdeFileValue(arg1, null, "L", "P");
                return (result);
             }
	         error = true;
	         errorType = MetaMessages.JSL_WRONG_TOKEN;
         }

         if (stream.isName())
         {
            arg2 = stream.nextName();
         }

		 if (stream.isComma())
		 {
		    stream.skipToken();
		 }
   	     else
		 {
	         if (stream.isRightParen())
             {
                stream.skipToken();
                result = new DjdeFileValue(arg1, arg2, "L", "P");
                if (error)
                {
                   issueMessage(errorType, stream, stream.previewText());
                }
                return (result);
             }
	         error = true;
	         errorType = MetaMessages.JSL_WRONG_TOKEN;
         }

         if (stream.isName())
         {
            arg3 = stream.nextName();
            // The name is rejected only if it starts with neither C nor L and is longer than one
            // character; "X" and "CX" pass, but "XY" fails.
            if (!arg3.startsWith("C") &&
                !arg3.startsWith("L") &&
                (arg3.length() != 1))
            {
               error = true;
               errorType = MetaMessages.JSL_WRONG_TOKEN;
            }
         }
		 else
		 {
		 	// An empty third field, as in "(A,B,,D)", takes the default "L".
		 	arg3 = "L";
		 }

		 if (stream.isComma())
		 {
		    stream.skipToken();
		 }
   	     else
		 {
	         if (stream.isRightParen())
             {
                stream.skipToken();
                result = new DjdeFileValue(arg1, arg2, arg3, "P");
                if (error)
                {
                   issueMessage(errorType, stream, stream.previewText());
                }
                return (result);
             }
	         error = true;
	         errorType = MetaMessages.JSL_WRONG_TOKEN;
         }

         if (stream.isName())
         {
            arg4 = stream.nextName();

			// The same rule applies with D and P.
			if (!arg4.startsWith("D") &&
			    !arg4.startsWith("P") &&
				(arg4.length() != 1))
			{
				error = true;
				errorType = MetaMessages.JSL_WRONG_TOKEN;
			}
         }
         else
         {
         	arg4 = "P";
         }

		 if (stream.isComma())
		 {
		    stream.skipToken();
		 }
		 else
		 {
	         if (stream.isRightParen())
             {
                stream.skipToken();
                result = new DjdeFileValue(arg1, arg2, arg3, arg4);
                if (error)
                {
                   issueMessage(errorType, stream, stream.previewText());
                }
                return (result);
             }
	         error = true;
	         errorType = MetaMessages.JSL_WRONG_TOKEN;
		 }

		// The number is optional, and 120 is kept when it is absent.
		if (stream.isNumber())
		{
			value = stream.nextInt();
		}

		// Without a closing paren the result stays null, and the expected-right-paren message
		// replaces any earlier error type.
		if (stream.isRightParen())
		{
			stream.skipToken();
			result = new DjdeFileValue(arg1, arg2, arg3, arg4, value);
		}
		else
		{
			error = true;
			errorType = MetaMessages.JSL_EXPECTED_RIGHT_PAREN;
		}

		// The message is issued only when the value ends, so an earlier error can be reported with
		// the text of a later token. It also reports only the last error type set.
		if (error)
		{
            issueMessage(errorType, stream, stream.previewText());
		}
      }
      return(result);
   }
}
