/*
 * Warning-severity message for a parameter whose value could not be taken as a float, storing the
 * parameter name, the raw value and the line number as strings. The message offers two renderings:
 * a lazily cached fixed-text summary of "name=value" pairs, and a localized sentence that
 * MessageFormat builds from a PoMessageResources pattern. Generic code reads the same values by
 * position through formatArg, getArgCount and getArgName.
 */
package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Warning for a parameter whose value is not a valid float.
 * @see InvalidIntMessage
 */
public class InvalidFloatMessage
extends BaseMessage
{

    /**
     * The short name for this Message
     */
    public static final String NAME = "InvalidFloat";
    /**
     * The name for the component this Message is PartOf
     */
    public static final String PART_OF = "Po";
    /**
     * The unique id for this Message
     */
    public static final String ID = NAME + "(" + PART_OF + ")";
    /**
     * Kept consistent with isEnabledFor, which checks whether warnings are enabled for this ID.
     */
    public static final Severity SEVERITY = Severity.WARNING;

    /**
     * The raw value is kept as a String, so text that failed to parse can still be reported
     * exactly as it was found.
     */
    private final String m_parameterName;
    private final String m_parameterValue;
    private final String m_lineNumber;

    /**
     * Three entries give getArgCount a value of 3, matching formatArg's cases 0, 1 and 2; every
     * entry is the same word.
     */
    private static String[] ARG_NAMES =
    {
      "argName",
      "argName",
      "argName"
    };

    /**
     * null until formatShortMessage first runs; the final fields keep the cached value valid
     * afterwards.
     */
    private String m_shortMessageResult = null;

    /**
     * Constructor taking required arguments.
     */
    public InvalidFloatMessage(String parameterName, String parameterValue, String lineNumber)
    {
        m_parameterName = parameterName;
        m_parameterValue = parameterValue;
        m_lineNumber = lineNumber;
    }

    /** Get arg '<code>parameterName</code>' */
    public final String getParameterName()
    {
        return m_parameterName;
    }
    /** Get arg '<code>parameterValue</code>' */
    public final String getParameterValue()
    {
        return m_parameterValue;
    }
    /** Get arg '<code>lineNumber</code>' */
    public final String getLineNumber()
    {
        return m_lineNumber;
    }

    public final String formatArg(int index)
    {
        String result = null;
        switch ( index )
        {
          case 0 : result = String.valueOf(m_parameterName); break;
          // A null value is reported as "null", so formatArg always returns a string.
          case 1 : result = String.valueOf(m_parameterValue); break;
          case 2 : result = String.valueOf(m_lineNumber); break;
        default:
            // An out-of-range index such as 5 throws with message "5".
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
        // Calc'd at compile-time
        return ID;
    }
    public final Severity getSeverity()
    {
        return SEVERITY;
    }
    public final boolean isEnabledFor(ISelverixLogger logger)
    {
        // Uses the ID "InvalidFloat(Po)", so enabling or disabling is per message type.
        return logger.isWarningEnabled(ID);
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
        // Bounds come from the array, so an invalid index throws ArrayIndexOutOfBoundsException.
        return ARG_NAMES[index];
    }
    /**
     * Use the "name=value" pattern for the arguments
     */
    public final String formatShortMessage()
    {
        // With ("scale", "1.2.3", "9") the cached text reads "InvalidFloat(Po),
        // parameterName=scale, parameterValue=1.2.3, lineNumber=9".
        if(m_shortMessageResult == null)
        {
            StringBuffer buff = new StringBuffer();
            buff.append(NAME + "(" + PART_OF + ")");
            buff.append(", ");
            buff.append("parameterName=");
            buff.append(String.valueOf(m_parameterName));
            buff.append(", ");
            buff.append("parameterValue=");
            buff.append(String.valueOf(m_parameterValue));
            buff.append(", ");
            buff.append("lineNumber=");
            buff.append(String.valueOf(m_lineNumber));
            m_shortMessageResult = buff.toString();
        }
        return m_shortMessageResult;
    }

    /*
     * Format this Message with its Arguments using the localized text.
     */
    public final String formatLocalizedMessage()
    {
        // Formats again on every call rather than caching, and records the result in the inherited
        // m_localizedMessage.
        m_localizedMessage = format(m_parameterName, m_parameterValue, m_lineNumber);
        return m_localizedMessage;
    }

    /**
     * Format this Message with the given Arguments using the localized text.
     */
    public static String format(String parameterName, String parameterValue, String lineNumber)
    {
        // Name, value and line fill {0}, {1} and {2}. Because the value is a String, it appears
        // exactly as given rather than reformatted as a number.
        return MessageFormat.format(
            PoMessageResources.getLocalizedInvalidFloatMessageText(),
            parameterName,
            parameterValue,
            lineNumber);
    }

    public final String getLocalizedHelp()
    {
        return getHelp();
    }
    public static final String getHelp()
    {
        // Static access lets help be shown without constructing a message.
        return PoMessageResources.getLocalizedInvalidFloatMessageHelp();
    }
}
