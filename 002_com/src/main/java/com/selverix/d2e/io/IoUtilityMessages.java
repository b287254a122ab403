package com.selverix.d2e.io;

import com.selverix.d2e.io.messages.ErrorCreatingFilePathMessage;
import com.selverix.d2e.io.messages.FilePathCreatedMessage;
import com.selverix.d2e.io.messages.InputFileOpenedMessage;
import com.selverix.d2e.io.messages.OutputFileOpenedMessage;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * Each message has three helpers: a test for whether the logger has it enabled, an issue method
 * that builds and logs it only when enabled, and a format method that returns the text without
 * logging.
 */
public final class IoUtilityMessages {

    /**
      * Predicate for checking whether message FilePathCreated should be issued.
      */

    public static boolean testFilePathCreated(ISelverixLogger selverixLogger) {

        // The key combines the message name with the component, so enabling is controlled per
        // message for IoUtility.
        return (selverixLogger.isInfoEnabled("FilePathCreated(IoUtility)"));
    }



    /**
      * Processes message FilePathCreated, if enabled.
      */

    public static void issueFilePathCreated(
        ISelverixLogger selverixLogger,
        String fileDefName,
        String pathName) {

        // Delegates with no related exception, so the message carries no chained cause.
        issueFilePathCreated(selverixLogger, fileDefName, pathName, null);

    }



    /**
      * Processes message FilePathCreated, if enabled, chaining to a related
      * exception.
      */

    public static void issueFilePathCreated(
        ISelverixLogger selverixLogger,
        String fileDefName,
        String pathName,
        Throwable e) {

        // Checking first avoids building the message object when the level is disabled.
        if (testFilePathCreated(selverixLogger)) {

            FilePathCreatedMessage message = new FilePathCreatedMessage(
                fileDefName, pathName);
            // A null exception is allowed and simply leaves the message unchained.
            if (e != null) {

                message.setRelatedException(e);

            }

            selverixLogger.log(message);

        }

    }



    /**
      * Formats message FilePathCreated.
      */

    public static String formatFilePathCreated(String fileDefName, String pathName) {

        return FilePathCreatedMessage.format(fileDefName, pathName);

    }





    /**
      * Predicate for checking whether message ErrorCreatingFilePath should be issued.
      */

    public static boolean testErrorCreatingFilePath(ISelverixLogger selverixLogger) {

        // Unlike the other messages in this class, this one is gated on the error level rather
        // than info.
        return (selverixLogger.isErrorEnabled("ErrorCreatingFilePath(IoUtility)"));
    }



    /**
      * Processes message ErrorCreatingFilePath, if enabled.
      */

    public static void issueErrorCreatingFilePath(
        ISelverixLogger selverixLogger,
        String fileDefName,
        String pathName,
        String rootCause) {

        // Delegates with no related exception; rootCause is passed as plain text.
        issueErrorCreatingFilePath(selverixLogger, fileDefName, pathName, rootCause, null);

    }



    /**
      * Processes message ErrorCreatingFilePath, if enabled, chaining to a related
      * exception.
      */

    public static void issueErrorCreatingFilePath(
        ISelverixLogger selverixLogger,
        String fileDefName,
        String pathName,
        String rootCause,
        Throwable e) {

        // The message is built only when error logging for this key is enabled.
        if (testErrorCreatingFilePath(selverixLogger)) {

            ErrorCreatingFilePathMessage message = new ErrorCreatingFilePathMessage(
                fileDefName, pathName, rootCause);
            if (e != null) {

                message.setRelatedException(e);

            }

            selverixLogger.log(message);

        }

    }



    /**
      * Formats message ErrorCreatingFilePath.
      */

    public static String formatErrorCreatingFilePath(
        String fileDefName,
        String pathName,
        String rootCause) {

        // Returns the text even when the message is disabled, for callers that embed it elsewhere.
        return ErrorCreatingFilePathMessage.format(fileDefName, pathName, rootCause);

    }





    /**
      * Predicate for checking whether message InputFileOpened should be issued.
      */

    public static boolean testInputFileOpened(ISelverixLogger selverixLogger) {

        // Gated on the info level for the InputFileOpened key.
        return (selverixLogger.isInfoEnabled("InputFileOpened(IoUtility)"));
    }



    /**
      * Processes message InputFileOpened, if enabled.
      */

    public static void issueInputFileOpened(
        ISelverixLogger selverixLogger,
        String detailedInfo) {

        issueInputFileOpened(selverixLogger, detailedInfo, null);

    }



    /**
      * Processes message InputFileOpened, if enabled, chaining to a related
      * exception.
      */

    public static void issueInputFileOpened(
        ISelverixLogger selverixLogger,
        String detailedInfo,
        Throwable e) {

        // The message is built only when info logging for this key is enabled.
        if (testInputFileOpened(selverixLogger)) {

            InputFileOpenedMessage message = new InputFileOpenedMessage(
                detailedInfo);
            if (e != null) {

                message.setRelatedException(e);

            }

            selverixLogger.log(message);

        }

    }



    /**
      * Formats message InputFileOpened.
      */

    public static String formatInputFileOpened(String detailedInfo) {

        return InputFileOpenedMessage.format(detailedInfo);

    }





    /**
      * Predicate for checking whether message OutputFileOpened should be issued.
      */

    public static boolean testOutputFileOpened(ISelverixLogger selverixLogger) {

        // Gated on the info level for the OutputFileOpened key.
        return (selverixLogger.isInfoEnabled("OutputFileOpened(IoUtility)"));
    }



    /**
      * Processes message OutputFileOpened, if enabled.
      */

    public static void issueOutputFileOpened(
        ISelverixLogger selverixLogger,
        String detailedInfo) {

        issueOutputFileOpened(selverixLogger, detailedInfo, null);

    }



    /**
      * Processes message OutputFileOpened, if enabled, chaining to a related
      * exception.
      */

    public static void issueOutputFileOpened(
        ISelverixLogger selverixLogger,
        String detailedInfo,
        Throwable e) {

        // The message is built only when info logging for this key is enabled.
        if (testOutputFileOpened(selverixLogger)) {

            OutputFileOpenedMessage message = new OutputFileOpenedMessage(
                detailedInfo);
            if (e != null) {

                message.setRelatedException(e);

            }

            selverixLogger.log(message);

        }

    }



    /**
      * Formats message OutputFileOpened.
      */

    public static String formatOutputFileOpened(String detailedInfo) {

        return OutputFileOpenedMessage.format(detailedInfo);

    }


}
