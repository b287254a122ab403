package com.selverix.framework;

import com.selverix.framework.messages.ConfigMessage;
import com.selverix.framework.messages.ErrorMessage;
import com.selverix.framework.messages.FatalMessage;
import com.selverix.framework.messages.InfoMessage;
import com.selverix.framework.messages.SummaryMessage;
import com.selverix.framework.messages.WarningMessage;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * Static helpers for the generic message catalogue: one message of each severity carrying a
 * free text. Each message kind has a test, an issue and a format method; a message is built only
 * after its test passes.
 */
final public class GenericMessages
{

   public static boolean testConfig(ISelverixLogger ixl)
   {
      // Each severity has its own key for the logger's check, here "Config(Generic)".
      return ixl.isConfigEnabled("Config(Generic)");
   }

   public static void issueConfig(ISelverixLogger ixl, String genericMessage)
   {
      // A null throwable issues the message without a related exception.
      GenericMessages.issueConfig(ixl, genericMessage, null);
   }

   public static void issueConfig(ISelverixLogger ixl, String genericMessage, Throwable throwable)
   {
      // The message object is built only when the level is enabled, so a disabled level costs no
      // allocation.
      if (GenericMessages.testConfig(ixl))
      {
         ConfigMessage msg = new ConfigMessage(genericMessage);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatConfig(String genericMessage)
   {
      // Only formats the text; this neither checks the level nor logs.
      return ConfigMessage.format(genericMessage);
   }


   public static boolean testSummary(ISelverixLogger ixl)
   {
      // The summary, info, warning, error and fatal methods below follow the same test, issue and
      // format pattern as the config ones.
      return ixl.isSummaryEnabled("Summary(Generic)");
   }

   public static void issueSummary(ISelverixLogger ixl, String genericMessage)
   {
      GenericMessages.issueSummary(ixl, genericMessage, null);
   }

   public static void issueSummary(ISelverixLogger ixl, String genericMessage, Throwable throwable)
   {
      if (GenericMessages.testSummary(ixl))
      {
         SummaryMessage msg = new SummaryMessage(genericMessage);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatSummary(String genericMessage)
   {
      return SummaryMessage.format(genericMessage);
   }


   public static boolean testInfo(ISelverixLogger ixl)
   {
      return ixl.isInfoEnabled("Info(Generic)");
   }

   public static void issueInfo(ISelverixLogger ixl, String genericMessage)
   {
      GenericMessages.issueInfo(ixl, genericMessage, null);
   }

   public static void issueInfo(ISelverixLogger ixl, String genericMessage, Throwable throwable)
   {
      if (GenericMessages.testInfo(ixl))
      {
         InfoMessage msg = new InfoMessage(genericMessage);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatInfo(String genericMessage)
   {
      return InfoMessage.format(genericMessage);
   }


   public static boolean testWarning(ISelverixLogger ixl)
   {
      return ixl.isWarningEnabled("Warning(Generic)");
   }

   public static void issueWarning(ISelverixLogger ixl, String genericMessage)
   {
      GenericMessages.issueWarning(ixl, genericMessage, null);
   }

   public static void issueWarning(ISelverixLogger ixl, String genericMessage, Throwable throwable)
   {
      if (GenericMessages.testWarning(ixl))
      {
         WarningMessage msg = new WarningMessage(genericMessage);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatWarning(String genericMessage)
   {
      return WarningMessage.format(genericMessage);
   }


   public static boolean testError(ISelverixLogger ixl)
   {
      return ixl.isErrorEnabled("Error(Generic)");
   }

   public static void issueError(ISelverixLogger ixl, String genericMessage)
   {
      GenericMessages.issueError(ixl, genericMessage, null);
   }

   public static void issueError(ISelverixLogger ixl, String genericMessage, Throwable throwable)
   {
      if (GenericMessages.testError(ixl))
      {
         ErrorMessage msg = new ErrorMessage(genericMessage);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatError(String genericMessage)
   {
      return ErrorMessage.format(genericMessage);
   }


   public static boolean testFatal(ISelverixLogger ixl)
   {
      return ixl.isFatalEnabled("Fatal(Generic)");
   }

   public static void issueFatal(ISelverixLogger ixl, String genericMessage)
   {
      GenericMessages.issueFatal(ixl, genericMessage, null);
   }

   public static void issueFatal(ISelverixLogger ixl, String genericMessage, Throwable throwable)
   {
      // Like the other issue methods, this only logs the message, and nothing here stops
      // processing.
      if (GenericMessages.testFatal(ixl))
      {
         FatalMessage msg = new FatalMessage(genericMessage);
         if (throwable != null)
         {
            msg.setRelatedException(throwable);
         }
         ixl.log(msg);
      }
   }

   public static String formatFatal(String genericMessage)
   {
      return FatalMessage.format(genericMessage);
   }

}
