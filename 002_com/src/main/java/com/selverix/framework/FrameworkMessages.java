/*
 * Static helpers that log four framework messages: resource not found, trace file open, info with
 * no arguments, and debug starting. Each message can go to either an Avalon Logger or an
 * ISelverixLogger. Each has a test method for the level check, issue overloads that emit it, and a
 * format method that builds its text. The Avalon resource-not-found and trace-file-open overloads
 * check the level before formatting. The ISelverixLogger overloads pass a message object or string
 * to log() without checking first. No state is kept; every member is static.
 */
package com.selverix.framework;

import com.selverix.framework.i18n.FrameworkMessageResources;
import com.selverix.framework.messages.InfoNoArgsMessage;
import com.selverix.framework.messages.ResTypeEnum;
import com.selverix.framework.messages.ResourceNotFoundMessage;
import com.selverix.framework.util.message.ISelverixLogger;

import java.text.MessageFormat;

import org.apache.avalon.framework.logger.Logger;

public final class FrameworkMessages
{
    /**
     * Static aliases of the ResTypeEnum constants, so callers such as MessageTester can pick a
     * resource type through this class alone.
     */
    public static ResTypeEnum ResType_OVERLAY = ResTypeEnum.OVERLAY;
    public static ResTypeEnum ResType_PAGESEG = ResTypeEnum.PAGESEG;
    
    /**
     * On the Avalon side, only the warn level decides; no message id is involved.
     */
    public static boolean testResourceNotFound(org.apache.avalon.framework.logger.Logger avalonLogger)
    {
        return avalonLogger.isWarnEnabled();
    }
    
    public static boolean testResourceNotFound(ISelverixLogger logger)
    {
        // The ISelverixLogger checks are keyed by a message id, unlike the Avalon checks, which use
        // level only.
        return logger.isWarningEnabled( "ResourceNotFound(Framework)" );
    }
    
    /**
     * Text is formatted only after the warn check passes, so disabled logging costs no formatting.
     * A non-null exception goes through the two-argument warn, which takes the Throwable itself.
     */
    public static void issueResourceNotFound(
            org.apache.avalon.framework.logger.Logger avalonLogger,
            ResTypeEnum resType,
            String resourceName,
            int lineNumber,
            Exception relatedException)
    {
        if ( testResourceNotFound(avalonLogger) )
        {
            String msg = formatResourceNotFound(resType, resourceName, lineNumber);
            
            if (relatedException == null)
                avalonLogger.warn(msg);
            else
                avalonLogger.warn(msg,relatedException);
        }
    }

    /**
     * Passing null selects the single-argument warn in the full overload.
     */
    public static void issueResourceNotFound(
            org.apache.avalon.framework.logger.Logger avalonLogger,
            ResTypeEnum resType,
            String resourceName,
            int lineNumber)
    {
        issueResourceNotFound(avalonLogger, resType, resourceName, lineNumber, null);
    }
    
    public static void issueResourceNotFound(
            ISelverixLogger logger,
            ResTypeEnum resType,
            String resourceName,
            int lineNumber)
    {
        issueResourceNotFound(logger, resType, resourceName, lineNumber, null);
    }
  
    /**
     * A ResourceNotFoundMessage object is handed to log() rather than a formatted string.
     */
    public static void issueResourceNotFound(
            ISelverixLogger logger,
            ResTypeEnum resType,
            String resourceName,
            int lineNumber,
            Exception relatedException)
    {
        // The ISelverixLogger overloads do no level check here; filtering is left to the logger.
        ResourceNotFoundMessage msg = new ResourceNotFoundMessage(resType, resourceName, lineNumber);
        
        // The exception is attached only when present; with null the message carries none.
        if (relatedException != null)
            msg.setRelatedException(relatedException);
        logger.log(msg);
    }
  
  
    /**
     * Used by the Avalon path; the text comes from ResourceNotFoundMessage.format, the same class
     * the ISelverixLogger path instantiates.
     */
    public static String formatResourceNotFound(
            ResTypeEnum resType,
            String resourceName,
            int lineNumber)
    {
        return ResourceNotFoundMessage.format(resType, resourceName, lineNumber);
    }

    public static boolean testTraceFileOpen(org.apache.avalon.framework.logger.Logger avalonLogger)
    {
        return avalonLogger.isDebugEnabled();
    }
    
    /**
     * Unlike the resource-not-found and info checks, this one takes no message id.
     */
    public static boolean testTraceFileOpen(ISelverixLogger logger)
    {
        return logger.isDebugEnabled();
    }
  
    /**
     * Same pattern as the Avalon issueResourceNotFound, at debug level: the file name is formatted
     * only after isDebugEnabled() returns true.
     */
    public static void issueTraceFileOpen(
            org.apache.avalon.framework.logger.Logger avalonLogger,
            String filename,
            Exception relatedException)
    {
        if ( testTraceFileOpen(avalonLogger) )
        {
            String msg = formatTraceFileOpen(filename);
            
            if (relatedException == null)
                avalonLogger.debug(msg);
            else
                avalonLogger.debug(msg,relatedException);
        }
    }
    
    public static void issueTraceFileOpen(
            org.apache.avalon.framework.logger.Logger avalonLogger,
            String filename)
    {
        issueTraceFileOpen(avalonLogger, filename, null);
    }
    
    public static void issueTraceFileOpen(
            ISelverixLogger logger,
            String filename)
    {
        issueTraceFileOpen(logger, filename, null);
    }
  
    /**
     * There is no level check here. The exception is added to the text as its toString() after a
     * newline, so its class and message are logged but not its stack trace.
     */
    public static void issueTraceFileOpen(
            ISelverixLogger logger,
            String filename,
            Exception relatedException)
    {
        String msg = formatTraceFileOpen(filename);
        if (relatedException == null)
            logger.log(msg);
        else
            logger.log(msg + "\n" + relatedException.toString());
    }
  
    /**
     * MessageFormat places filename into the argument-zero placeholder of the localized pattern.
     * For example, a pattern of "Opening {0}" with "myfile" yields "Opening myfile".
     */
    public static String formatTraceFileOpen(String filename)
    {
        return MessageFormat.format(
                FrameworkMessageResources.getLocalizedTraceFileOpenMessageText(),
                filename);
    }

    public static boolean testInfoNoArgs(org.apache.avalon.framework.logger.Logger avalonLogger)
    {
        return avalonLogger.isInfoEnabled();
    }
    
    public static boolean testInfoNoArgs(ISelverixLogger logger)
    {
        return logger.isInfoEnabled( "InfoNoArgs(Framework)" );
    }
    
    /**
     * This issues at info level with no check first; callers can use testInfoNoArgs to skip it.
     */
    public static void issueInfoNoArgs( Logger avalonLogger)
    {
        avalonLogger.info(formatInfoNoArgs());
    }
    
    public static void issueInfoNoArgs( Logger avalonLogger, Exception relatedException)
    {
        avalonLogger.info(formatInfoNoArgs());
    }
    
    public static void issueInfoNoArgs(ISelverixLogger logger)
    {
        logger.log(new InfoNoArgsMessage());
    }
  
    /**
     * The exception is set on the message without a null check, unlike the resource-not-found
     * overload.
     */
    public static void issueInfoNoArgs(ISelverixLogger logger, Exception relatedException)
    {
        InfoNoArgsMessage msg = new InfoNoArgsMessage();
        msg.setRelatedException(relatedException);
        logger.log(msg);
    }
  
    public static String formatInfoNoArgs()
    {
        return InfoNoArgsMessage.format();
    }

    public static boolean testDebugStarting(Logger avalonLogger)
    {
        return avalonLogger.isDebugEnabled();
    }
    
    public static boolean testDebugStarting(ISelverixLogger logger)
    {
        return logger.isDebugEnabled();
    }

    /**
     * This issues at debug level with no check first; callers can use testDebugStarting to skip
     * it.
     */
    public static void issueDebugStarting(Logger avalonLogger)
    {
        avalonLogger.debug(formatDebugStarting());
    }
    
    public static void issueDebugStarting(Logger avalonLogger, Exception relatedException)
    {
        avalonLogger.debug(formatDebugStarting());
    }
    
    public static void issueDebugStarting(ISelverixLogger logger)
    {
        logger.log(formatDebugStarting());
    }
    
    /**
     * relatedException must be non-null, because its toString() is called directly; null throws
     * NullPointerException.
     */
    public static void issueDebugStarting(ISelverixLogger logger, Exception relatedException)
    {
        logger.log(formatDebugStarting() + "\n" + relatedException.toString());
    }
    
    /**
     * This returns the localized text as is, with no arguments formatted into it.
     */
    public static String formatDebugStarting()
    {
        return FrameworkMessageResources.getLocalizedDebugStartingMessageText();
    }
}
