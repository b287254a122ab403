package com.selverix.d2e.io.messages;

import com.selverix.d2e.io.i18n.IoUtilityMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Detailed information about a file opened for input.
 */
public class InputFileOpenedMessage
extends BaseMessage
{

    /**
     * The short name for this Message
     */
    public static final String NAME = "InputFileOpened";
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

    private final String m_detailedInfo;

    /**
     * The single name matches formatArg index 0 and the {0} placeholder of the localized text.
     */
    private static String[] ARG_NAMES =
    {
      "detailedInfo"
    };

    /**
     * Built on the first formatShortMessage call; the argument is final, so the text never changes
     * after that.
     */
    private String m_shortMessageResult = null;

    /**
     * Constructor taking required arguments.
     */
    public InputFileOpenedMessage(String detailedInfo)
    {
        m_detailedInfo = detailedInfo;
    }

    /** Get arg '<code>detailedInfo</code>' */
    public final String getDetailedInfo()
    {
        return m_detailedInfo;
    }

    /**
     * A null argument comes back as the text "null"; any index but 0 throws.
     */
    public final String formatArg(int index)
    {
        String result = null;
        switch ( index )
        {
          case 0 : result = String.valueOf(m_detailedInfo); break;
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
            // For example "InputFileOpened(IoUtility), detailedInfo=null" when no detail is given.
            buff.append(NAME + "(" + PART_OF + ")");
            buff.append(", ");
            buff.append("detailedInfo=");
            buff.append(String.valueOf(m_detailedInfo));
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
        m_localizedMessage = format(m_detailedInfo);
        return m_localizedMessage;
    }

    /**
     * Format this Message with the given Arguments using the localized text.
     */
    public static String format(String detailedInfo)
    {
        // MessageFormat puts the argument into {0} and writes null as "null".
        return MessageFormat.format(
            IoUtilityMessageResources.getLocalizedInputFileOpenedMessageText(),
            detailedInfo);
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
        return IoUtilityMessageResources.getLocalizedInputFileOpenedMessageHelp();
    }
}
