/*
 * Static helpers report problems found while reading parameter objects through an ISelverixLogger,
 * with one group of methods per message kind. For each kind, test asks the logger whether that
 * kind's id is enabled, issue runs the same test before it builds and logs the message, and format
 * returns the message text without touching any logger. The first three kinds are checked as
 * warnings and the last three as errors, so the logger's warning and error settings act on them
 * separately. The class keeps no state, and issue runs its own check, so callers need not call
 * test first.
 */
package com.selverix.framework.util.parmobject;

import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.parmobject.messages.ClassNotFoundMessage;
import com.selverix.framework.util.parmobject.messages.InvalidStructureMessage;
import com.selverix.framework.util.parmobject.messages.InvalidValueMessage;
import com.selverix.framework.util.parmobject.messages.SAXParsingErrorMessage;
import com.selverix.framework.util.parmobject.messages.UnrecognizedParmMessage;
import com.selverix.framework.util.parmobject.messages.UnresolvedParmObjectMessage;

/**
 * Declared final, so it cannot be subclassed.
 */
final public class PoMessages
{

   /**
    * Callers can use this to skip building costly arguments when the warning is off. The id string
    * is the key the logger checks, in the form Name(Po).
    */
   public static boolean testUnrecognizedParm(ISelverixLogger ixl)
   {
      return ixl.isWarningEnabled("UnrecognizedParm(Po)");
   }

   /**
    * The overload without a throwable passes null, so the message is logged with no related
    * exception.
    */
   public static void issueUnrecognizedParm(ISelverixLogger ixl, String elementName, String objectName, int lineNumber)
   {
      PoMessages.issueUnrecognizedParm(ixl, elementName, objectName, lineNumber, null);
   }

   public static void issueUnrecognizedParm(ISelverixLogger ixl, String elementName, String objectName, int lineNumber, Throwable throwable)
   {
      // The check comes before the message is built, so nothing is allocated when the warning is
      // disabled.
      if (PoMessages.testUnrecognizedParm(ixl))
      {
         UnrecognizedParmMessage msg = new UnrecognizedParmMessage(elementName, objectName, lineNumber);
         // A null throwable leaves the related exception unset rather than setting it to null.
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   /**
    * Returns the message text without checking or using a logger, so the text is available even
    * when the warning is disabled.
    */
   public static String formatUnrecognizedParm(String elementName, String objectName, int lineNumber)
   {
      return UnrecognizedParmMessage.format(elementName, objectName, lineNumber);
   }

   public static boolean testInvalidValue(ISelverixLogger ixl)
   {
      return ixl.isWarningEnabled("InvalidValue(Po)");
   }

   /**
    * Unlike the plain warnings, this kind also records the value that was entered, so the message
    * can show what was rejected.
    */
   public static void issueInvalidValue(ISelverixLogger ixl, String elementName, String objectName, int lineNumber, String enteredValue)
   {
      PoMessages.issueInvalidValue(ixl, elementName, objectName, lineNumber, enteredValue, null);
   }

   public static void issueInvalidValue(ISelverixLogger ixl, String elementName, String objectName, int lineNumber, String enteredValue, Throwable throwable)
   {
      if (PoMessages.testInvalidValue(ixl))
      {
         InvalidValueMessage msg = new InvalidValueMessage(elementName, objectName, lineNumber, enteredValue);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatInvalidValue(String elementName, String objectName, int lineNumber, String enteredValue)
   {
      return InvalidValueMessage.format(elementName, objectName, lineNumber, enteredValue);
   }

   public static boolean testInvalidStructure(ISelverixLogger ixl)
   {
      return ixl.isWarningEnabled("InvalidStructure(Po)");
   }

   public static void issueInvalidStructure(ISelverixLogger ixl, String elementName, String objectName, int lineNumber)
   {
      PoMessages.issueInvalidStructure(ixl, elementName, objectName, lineNumber, null);
   }

   public static void issueInvalidStructure(ISelverixLogger ixl, String elementName, String objectName, int lineNumber, Throwable throwable)
   {
      if (PoMessages.testInvalidStructure(ixl))
      {
         InvalidStructureMessage msg = new InvalidStructureMessage(elementName, objectName, lineNumber);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatInvalidStructure(String elementName, String objectName, int lineNumber)
   {
      return InvalidStructureMessage.format(elementName, objectName, lineNumber);
   }

   /**
    * This and the two kinds after it are checked with isErrorEnabled, so turning warnings off does
    * not silence them.
    */
   public static boolean testUnresolvedParmObject(ISelverixLogger ixl)
   {
      return ixl.isErrorEnabled("UnresolvedParmObject(Po)");
   }

   public static void issueUnresolvedParmObject(ISelverixLogger ixl, String elementName, String objectName, int lineNumber)
   {
      PoMessages.issueUnresolvedParmObject(ixl, elementName, objectName, lineNumber, null);
   }

   public static void issueUnresolvedParmObject(ISelverixLogger ixl, String elementName, String objectName, int lineNumber, Throwable throwable)
   {
      if (PoMessages.testUnresolvedParmObject(ixl))
      {
         UnresolvedParmObjectMessage msg = new UnresolvedParmObjectMessage(elementName, objectName, lineNumber);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatUnresolvedParmObject(String elementName, String objectName, int lineNumber)
   {
      return UnresolvedParmObjectMessage.format(elementName, objectName, lineNumber);
   }

   public static boolean testClassNotFound(ISelverixLogger ixl)
   {
      return ixl.isErrorEnabled("ClassNotFound(Po)");
   }

   /**
    * Carries the class name that could not be found, in addition to the element, object and line.
    */
   public static void issueClassNotFound(ISelverixLogger ixl, String elementName, String objectName, int lineNumber, String className)
   {
      PoMessages.issueClassNotFound(ixl, elementName, objectName, lineNumber, className, null);
   }

   public static void issueClassNotFound(ISelverixLogger ixl, String elementName, String objectName, int lineNumber, String className, Throwable throwable)
   {
      if (PoMessages.testClassNotFound(ixl))
      {
         ClassNotFoundMessage msg = new ClassNotFoundMessage(elementName, objectName, lineNumber, className);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatClassNotFound(String elementName, String objectName, int lineNumber, String className)
   {
      return ClassNotFoundMessage.format(elementName, objectName, lineNumber, className);
   }

   /**
    * The key passed here is SAXParsingError(Po).
    */
   public static boolean testSAXParsingError(ISelverixLogger ixl)
   {
      return ixl.isErrorEnabled("SAXParsingError(Po)");
   }

   /**
    * A parsing error carries only a line and column position, with no element or object name.
    */
   public static void issueSAXParsingError(ISelverixLogger ixl, int lineNumber, int columnNumber)
   {
      PoMessages.issueSAXParsingError(ixl, lineNumber, columnNumber, null);
   }

   public static void issueSAXParsingError(ISelverixLogger ixl, int lineNumber, int columnNumber, Throwable throwable)
   {
      if (PoMessages.testSAXParsingError(ixl))
      {
         SAXParsingErrorMessage msg = new SAXParsingErrorMessage(lineNumber, columnNumber);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   /**
    * Like the other format methods, this needs no logger and logs nothing.
    */
   public static String formatSAXParsingError(int lineNumber, int columnNumber)
   {
      return SAXParsingErrorMessage.format(lineNumber, columnNumber);
   }

}
