/*
 * Carries a warning about a parameter value checked against a range: the parameter name, its
 * value, the minimum, the maximum and a line number, all strings fixed at construction.
 * getArgCount, getArgName and formatArg expose these by position in the order of ARG_NAMES.
 * formatShortMessage caches a key=value rendering. formatLocalizedMessage feeds the same five
 * values through the static format method into a localized pattern from PoMessageResources.
 */
package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class InvalidMinMaxMessage
extends BaseMessage {

    public static final String NAME = "InvalidMinMax";
    public static final String PART_OF = "Po";
    /**
     * Resolves to "InvalidMinMax(Po)", the key passed to the logger and the first part of the
     * short message.
     */
    public static final String ID = NAME + "(" + PART_OF + ")";
    public static final Severity SEVERITY = Severity.WARNING;
    private final String m_parameterName;
    private final String m_parameterValue;
    private final String m_minValue;
    private final String m_maxValue;
    private final String m_lineNumber;
    /**
     * Five names; minValue is index 2 and maxValue index 3. Swapping them here without also
     * changing formatArg and format would label the bounds the wrong way round.
     */
    private static String[] ARG_NAMES = new String[] {"parameterName", "parameterValue", "minValue", "maxValue", "lineNumber"};
    private String m_shortMessageResult = null;

    public InvalidMinMaxMessage(String parameterName,  
                             String parameterValue,  
                             String minValue,  
                             String maxValue,  
                             String lineNumber) {
        m_parameterName = parameterName;
        m_parameterValue = parameterValue;
        m_minValue = minValue;
        m_maxValue = maxValue;
        m_lineNumber = lineNumber;
    }

    public final String getParameterName() {
        return m_parameterName;
    }

    public final String getParameterValue() {
        return m_parameterValue;
    }

    public final String getMinValue() {
        return m_minValue;
    }

    public final String getMaxValue() {
        return m_maxValue;
    }

    public final String getLineNumber() {
        return m_lineNumber;
    }

    @Override
    public final String formatArg(int argNum) {
        // Index 0 is the name, 1 the value, 2 the minimum, 3 the maximum and 4 the line number.
        // Null fields come back as "null", and an index outside 0..4 throws
        // IndexOutOfBoundsException carrying the index.
        String rc = null;
        switch (argNum) {
            case 0:
                rc = String.valueOf(m_parameterName);
                break;
            case 1:
                rc = String.valueOf(m_parameterValue);
                break;
            case 2:
                rc = String.valueOf(m_minValue);
                break;
            case 3:
                rc = String.valueOf(m_maxValue);
                break;
            case 4:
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
        // Enablement is looked up by ID at warning level, so the logger can filter this message
        // independently of its class.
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
        // Direct array access: only 0..4 are valid, and anything else throws from the array
        // itself.
        return ARG_NAMES[i];
    }

    @Override
    public final String formatShortMessage() {
        // Built once and then reused, which holds because the five fields never change. Example:
        // ("level", "12", "1", "10", "30") gives "InvalidMinMax(Po), parameterName=level,
        // parameterValue=12, minValue=1, maxValue=10, lineNumber=30".
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID + ", " +
                ARG_NAMES[0] + "=" + String.valueOf(m_parameterName) + ", " +
                ARG_NAMES[1] + "=" + String.valueOf(m_parameterValue) + ", " +
                ARG_NAMES[2] + "=" + String.valueOf(m_minValue) + ", " +
                ARG_NAMES[3] + "=" + String.valueOf(m_maxValue) + ", " +
                ARG_NAMES[4] + "=" + String.valueOf(m_lineNumber);

        }
        return m_shortMessageResult;
    }

    @Override
    public final String formatLocalizedMessage() {
        // Not cached: every call reformats and overwrites the inherited m_localizedMessage.
        m_localizedMessage = format(m_parameterName, m_parameterValue, m_minValue, m_maxValue, m_lineNumber);
        return m_localizedMessage;
    }

    public static String format(String parameterName, 
                                String parameterValue, 
                                String minValue, 
                                String maxValue, 
                                String lineNumber ) {

        String text = PoMessageResources.getLocalizedInvalidMinMaxMessageText();
        // Positional substitution puts the minimum in {2} and the maximum in {3}, so the pattern
        // text must use those indexes for the bounds. Strings are inserted verbatim, and a null
        // argument renders as "null".
        String message = MessageFormat.format(text, parameterName, parameterValue, minValue, maxValue, lineNumber);

        return message;
    }

    @Override
    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        // Static accessor for the help text; the instance method getLocalizedHelp simply returns
        // it.
        return PoMessageResources.getLocalizedInvalidMinMaxMessageHelp();
    }
}
