package com.selverix.d2e.io.messages;

import com.selverix.d2e.io.i18n.IoUtilityMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Informs that parent directories were created for a file definition's path.
 */
public class FilePathCreatedMessage
extends BaseMessage
{

    /**
     * The short name for this Message
     */
    public static final String NAME = "FilePathCreated";
    /**
     * The name for the component this Message is PartOf
     */
    public static final String PART_OF = "IoUtility";
    /**
     * The unique id for this Message
     */
    public static final String ID = NAME + "(" + PART_OF + ")";
    /**
     * isEnabledFor checks the info level, matching this severity.
     */
    public static final Severity SEVERITY = Severity.INFO;

    private final String m_fileDefName;
    private final String m_pathName;

    /**
     * The order matches the formatArg indexes and the {0}, {1} placeholders of the localized text.
     */
    private static String[] ARG_NAMES =
    {
      "fileDefName",
      "pathName"
    };

    /**
     * Built on the first formatShortMessage call; the arguments are final, so the text never
     * changes after that.
     */
    private String m_shortMessageResult = null;

    /**
     * Constructor taking required arguments.
     */
    public FilePathCreatedMessage(String fileDefName, String pathName)
    {
        m_fileDefName = fileDefName;
        m_pathName = pathName;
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

    /**
     * A null argument comes back as the text "null"; an index other than 0 or 1 throws.
     */
    public final String formatArg(int index)
    {
        String result = null;
        switch ( index )
        {
          case 0 : result = String.valueOf(m_fileDefName); break;
          case 1 : result = String.valueOf(m_pathName); break;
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
        return logger.isInfoEnabled(ID);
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
        // An index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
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
            // For example "FilePathCreated(IoUtility), fileDefName=a, pathName=b".
            buff.append(NAME + "(" + PART_OF + ")");
            buff.append(", ");
            buff.append("fileDefName=");
            buff.append(String.valueOf(m_fileDefName));
            buff.append(", ");
            buff.append("pathName=");
            buff.append(String.valueOf(m_pathName));
            m_shortMessageResult = buff.toString();
        }
        return m_shortMessageResult;
    }

    /*
     * Format this Message with its Arguments using the localized text.
     */
    public final String formatLocalizedMessage()
    {
        // Formatted again on every call, unlike the cached short message.
        m_localizedMessage = format(m_fileDefName, m_pathName);
        return m_localizedMessage;
    }

    /**
     * Format this Message with the given Arguments using the localized text.
     */
    public static String format(String fileDefName, String pathName)
    {
        // MessageFormat puts the arguments into {0} and {1} and writes a null argument as "null".
        return MessageFormat.format(
            IoUtilityMessageResources.getLocalizedFilePathCreatedMessageText(),
            fileDefName,
            pathName);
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
        return IoUtilityMessageResources.getLocalizedFilePathCreatedMessageHelp();
    }
}
