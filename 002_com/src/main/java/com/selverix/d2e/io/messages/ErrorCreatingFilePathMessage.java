package com.selverix.d2e.io.messages;

import com.selverix.d2e.io.i18n.IoUtilityMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Error when the parent directories of a file definition's path cannot be created.
 */
public class ErrorCreatingFilePathMessage
extends BaseMessage
{

    /**
     * The short name for this Message
     */
    public static final String NAME = "ErrorCreatingFilePath";
    /**
     * The name for the component this Message is PartOf
     */
    public static final String PART_OF = "IoUtility";
    /**
     * The unique id for this Message
     */
    public static final String ID = NAME + "(" + PART_OF + ")";
    /**
     * isEnabledFor checks the error level, matching this severity.
     */
    public static final Severity SEVERITY = Severity.ERROR;

    private final String m_fileDefName;
    private final String m_pathName;
    private final String m_rootCause;

    /**
     * The order matches the formatArg indexes and the {0}, {1}, {2} placeholders of the localized
     * text.
     */
    private static String[] ARG_NAMES =
    {
      "fileDefName",
      "pathName",
      "rootCause"
    };

    /**
     * Built on the first formatShortMessage call; the arguments are final, so the text never
     * changes after that.
     */
    private String m_shortMessageResult = null;

    /**
     * Constructor taking required arguments.
     */
    public ErrorCreatingFilePathMessage(String fileDefName, String pathName, String rootCause)
    {
        m_fileDefName = fileDefName;
        m_pathName = pathName;
        m_rootCause = rootCause;
    }

    /** Get arg '<code>fileDefName</code>' */
    public final String getFileDefName()
    {
        return m_fileDefName;
    }
    /** Get arg '<code>pathName</code>' */
    public final String getPathName()
    {
        return m_pathName;
    }
    /** Get arg '<code>rootCause</code>' */
    public final String getRootCause()
    {
        return m_rootCause;
    }

    /**
     * A null argument comes back as the text "null"; an index outside 0 to 2 throws.
     */
    public final String formatArg(int index)
    {
        String result = null;
        switch ( index )
        {
          case 0 : result = String.valueOf(m_fileDefName); break;
          case 1 : result = String.valueOf(m_pathName); break;
          case 2 : result = String.valueOf(m_rootCause); break;
        default:
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return result;
    }
    public final int getArgCount()
    {
        return ARG_NAMES.length;
    }
    public final String getId()
    {
        return ID;
    }
    public final Severity getSeverity()
    {
        return SEVERITY;
    }
    public final boolean isEnabledFor(ISelverixLogger logger)
    {
        return logger.isErrorEnabled(ID);
    }
    public final String getName()
    {
        return NAME;
    }
    public final String getPartOf()
    {
        return PART_OF;
    }
    public final String getArgName(int index)
    {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return ARG_NAMES[index];
    }
    /**
     * Use the "name=value" pattern for the arguments
     */
    public final String formatShortMessage()
    {
        if(m_shortMessageResult == null)
        {
            StringBuffer buff = new StringBuffer();
            // For example "ErrorCreatingFilePath(IoUtility), fileDefName=a, pathName=b,
            // rootCause=null" when rootCause is null.
            buff.append(NAME + "(" + PART_OF + ")");
            buff.append(", ");
            buff.append("fileDefName=");
            buff.append(String.valueOf(m_fileDefName));
            buff.append(", ");
            buff.append("pathName=");
            buff.append(String.valueOf(m_pathName));
            buff.append(", ");
            buff.append("rootCause=");
            buff.append(String.valueOf(m_rootCause));
            m_shortMessageResult = buff.toString();
        }
        return m_shortMessageResult;
    }

    /*
     * Format this Message with its Arguments using the localized text.
     */
    public final String formatLocalizedMessage()
    {
        // Unlike the short message, this is formatted again on every call, so it follows the
        // current localized text.
        m_localizedMessage = format(m_fileDefName, m_pathName, m_rootCause);
        return m_localizedMessage;
    }

    /**
     * Format this Message with the given Arguments using the localized text.
     */
    public static String format(String fileDefName, String pathName, String rootCause)
    {
        // MessageFormat puts the arguments into {0}, {1} and {2} and writes a null argument as
        // "null"; single quotes in the text act as quote characters.
        return MessageFormat.format(
            IoUtilityMessageResources.getLocalizedErrorCreatingFilePathMessageText(),
            fileDefName,
            pathName,
            rootCause);
    }

    public final String getLocalizedHelp()
    {
        return getHelp();
    }
    /**
     * Static so the help text can be had without building a message.
     */
    public static final String getHelp()
    {
        return IoUtilityMessageResources.getLocalizedErrorCreatingFilePathMessageHelp();
    }
}
