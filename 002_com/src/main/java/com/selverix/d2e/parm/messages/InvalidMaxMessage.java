/*
 * Carries a warning about a parameter value checked against a maximum: the parameter name, its
 * value, the maximum and a line number, all strings set once in the constructor. Positional access
 * through getArgCount, getArgName and formatArg follows the single ARG_NAMES order.
 * formatShortMessage builds a key=value line and keeps it. formatLocalizedMessage fills a resource
 * pattern through the static format method each time it is called.
 */
package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class InvalidMaxMessage
extends BaseMessage {

    public static final String NAME = "InvalidMax";
    public static final String PART_OF = "Po";
    /**
     * Gives "InvalidMax(Po)", used both as the logger key in isEnabledFor and as the prefix of the
     * short message.
     */
    public static final String ID = NAME + "(" + PART_OF + ")";
    public static final Severity SEVERITY = Severity.WARNING;
    private final String m_parameterName;
    private final String m_parameterValue;
    private final String m_maxValue;
    private final String m_lineNumber;
    /**
     * Four names whose positions must line up with formatArg's cases and format's arguments;
     * maxValue sits at index 2 and lineNumber at index 3.
     */
    private static String[] ARG_NAMES = new String[] {"parameterName", "parameterValue", "maxValue", "lineNumber"};
    private String m_shortMessageResult = null;

    public InvalidMaxMessage(String parameterName,  
                             String parameterValue,  
                             String maxValue,  
                             String lineNumber) {
        m_parameterName = parameterName;
        m_parameterValue = parameterValue;
        m_maxValue = maxValue;
        m_lineNumber = lineNumber;
    }

    public final String getParameterName() {
        return m_parameterName;
    }

    public final String getParameterValue() {
        return m_parameterValue;
    }

    public final String getMaxValue() {
        return m_maxValue;
    }

    public final String getLineNumber() {
        return m_lineNumber;
    }

    @Override
    public final String formatArg(int argNum) {
        // Maps 0 to the name, 1 to the value, 2 to the maximum and 3 to the line number. A null
        // field yields "null", and any other index throws IndexOutOfBoundsException naming that
        // index.
        String rc = null;
        switch (argNum) {
            case 0:
                rc = String.valueOf(m_parameterName);
                break;
            case 1:
                rc = String.valueOf(m_parameterValue);
                break;
            case 2:
                rc = String.valueOf(m_maxValue);
                break;
            case 3:
                rc = String.valueOf(m_lineNumber);
                break;
            default:
                throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }
        return rc;
    }

    @Override
    public final int getArgCount() {
        return ARG_NAMES.length;
    }

    @Override
    public final String getId() {
        return ID;
    }

    @Override
    public final Severity getSeverity() {
        return SEVERITY;
    }

    @Override
    public final boolean isEnabledFor(ISelverixLogger logger) {
        // The logger decides per ID whether this warning is emitted, so callers can skip
        // formatting when it would be discarded.
        return logger.isWarningEnabled(ID);
    }

    @Override
    public final String getName() {
        return NAME;
    }

    @Override
    public final String getPartOf() {
        return PART_OF;
    }

    @Override
    public final String getArgName(int i) {
        // Reads the array directly; an index of 4 or more, or a negative one, fails with the
        // array's own exception.
        return ARG_NAMES[i];
    }

    @Override
    public final String formatShortMessage() {
        // Computed lazily and cached; safe to reuse because every field is final. Example:
        // ("count", "500", "100", "7") yields "InvalidMax(Po), parameterName=count,
        // parameterValue=500, maxValue=100, lineNumber=7".
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID + ", " +
                ARG_NAMES[0] + "=" + String.valueOf(m_parameterName) + ", " +
                ARG_NAMES[1] + "=" + String.valueOf(m_parameterValue) + ", " +
                ARG_NAMES[2] + "=" + String.valueOf(m_maxValue) + ", " +
                ARG_NAMES[3] + "=" + String.valueOf(m_lineNumber);

        }
        return m_shortMessageResult;
    }

    @Override
    public final String formatLocalizedMessage() {
        // Recomputed on every call, with the result also stored in the inherited
        // m_localizedMessage field.
        m_localizedMessage = format(m_parameterName, m_parameterValue, m_maxValue, m_lineNumber);
        return m_localizedMessage;
    }

    public static String format(String parameterName, 
                                String parameterValue, 
                                String maxValue, 
                                String lineNumber ) {

        String text = PoMessageResources.getLocalizedInvalidMaxMessageText();
        // Arguments land in {0}..{3} by position, so the maximum must stay third and the line
        // number fourth; as strings, values such as "1000" appear exactly as given, with no locale
        // digit grouping.
        String message = MessageFormat.format(text, parameterName, parameterValue, maxValue, lineNumber);

        return message;
    }

    @Override
    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        // Static, so help can be shown without an instance; getLocalizedHelp returns the same
        // text.
        return PoMessageResources.getLocalizedInvalidMaxMessageHelp();
    }
}
