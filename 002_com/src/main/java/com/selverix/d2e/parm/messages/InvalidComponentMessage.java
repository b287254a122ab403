package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/**
 * Warning for a component type that is not valid here.
 */
public class InvalidComponentMessage
extends BaseMessage
{

    /**
     * The short name for this Message
     */
    public static final String NAME = "InvalidComponent";
    /**
     * The name for the component this Message is PartOf
     */
    public static final String PART_OF = "Po";
    /**
     * The unique id for this Message
     */
    public static final String ID = NAME + "(" + PART_OF + ")";
    /**
     * Kept at WARNING so that it matches the isWarningEnabled check in isEnabledFor.
     */
    public static final Severity SEVERITY = Severity.WARNING;

    private final String m_componentType;
    private final String m_lineNumber;

    /**
     * The length of this array is the argument count, so it must stay equal to the number of cases
     * in formatArg (two here).
     */
    private static String[] ARG_NAMES =
    {
      "argName",
      "argName"
    };

    /**
     * Built on first use by formatShortMessage and then reused. This is valid only because both
     * argument fields are final.
     */
    private String m_shortMessageResult = null;

    /**
     * Constructor taking required arguments.
     */
    public InvalidComponentMessage(String componentType, String lineNumber)
    {
        m_componentType = componentType;
        m_lineNumber = lineNumber;
    }

    /** Get arg '<code>componentType</code>' */
    public final String getComponentType()
    {
        return m_componentType;
    }
    /** Get arg '<code>lineNumber</code>' */
    public final String getLineNumber()
    {
        return m_lineNumber;
    }

    /**
     * Index 0 is componentType and 1 is lineNumber, the same order format uses. Any other index
     * throws. A null argument is rendered as "null".
     */
    public final String formatArg(int index)
    {
        String result = null;
        switch ( index )
        {
          case 0 : result = String.valueOf(m_componentType); break;
          case 1 : result = String.valueOf(m_lineNumber); break;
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
        // Calc'd at compile-time
        return ID;
    }
    public final Severity getSeverity()
    {
        return SEVERITY;
    }
    public final boolean isEnabledFor(ISelverixLogger logger)
    {
        // Asks for the warning level by ID. If SEVERITY changes, this check must change with it.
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
        // An index outside 0..1 fails with an array index exception from the lookup, not through
        // formatArg's throw.
        return ARG_NAMES[index];
    }
    /**
     * Use the "name=value" pattern for the arguments
     */
    public final String formatShortMessage()
    {
        // Computed once. For example, type "table" with line "7" gives "InvalidComponent(Po),
        // componentType=table, lineNumber=7".
        if(m_shortMessageResult == null)
        {
            StringBuffer buff = new StringBuffer();
            buff.append(NAME + "(" + PART_OF + ")");
            buff.append(", ");
            buff.append("componentType=");
            buff.append(String.valueOf(m_componentType));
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
        // This is reformatted on every call, not cached. The result is also stored in the
        // inherited field.
        m_localizedMessage = format(m_componentType, m_lineNumber);
        return m_localizedMessage;
    }

    /**
     * Format this Message with the given Arguments using the localized text.
     */
    public static String format(String componentType, String lineNumber)
    {
        // The localized pattern fills {0} with the component type and {1} with the line. A null
        // argument prints as "null".
        return MessageFormat.format(
            PoMessageResources.getLocalizedInvalidComponentMessageText(),
            componentType,
            lineNumber);
    }

    public final String getLocalizedHelp()
    {
        return getHelp();
    }
    public static final String getHelp()
    {
        return PoMessageResources.getLocalizedInvalidComponentMessageHelp();
    }
}
