/*
 * Carries a warning about a parameter value: the parameter name, the value and a line number, all
 * strings fixed at construction. Callers read the arguments by position through getArgCount,
 * getArgName and formatArg, which all follow the ARG_NAMES order. Text is produced two ways.
 * formatShortMessage builds a key=value line once and caches it. formatLocalizedMessage fills a
 * pattern from PoMessageResources through the static format method.
 */
package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class InvalidIntMessage
extends BaseMessage {

    public static final String NAME = "InvalidInt";
    public static final String PART_OF = "Po";
    /**
     * Name and part combine to "InvalidInt(Po)", the key the logger checks in isEnabledFor and the
     * start of the short message.
     */
    public static final String ID = NAME + "(" + PART_OF + ")";
    public static final Severity SEVERITY = Severity.WARNING;
    private final String m_parameterName;
    private final String m_parameterValue;
    private final String m_lineNumber;
    /**
     * The order here must match the case numbers in formatArg and the argument positions passed in
     * format; getArgCount returns its length, three.
     */
    private static String[] ARG_NAMES = new String[] {"parameterName", "parameterValue", "lineNumber"};
    private String m_shortMessageResult = null;

    public InvalidIntMessage(String parameterName,  
                             String parameterValue,  
                             String lineNumber) {
        m_parameterName = parameterName;
        m_parameterValue = parameterValue;
        m_lineNumber = lineNumber;
    }

    public final String getParameterName() {
        return m_parameterName;
    }

    public final String getParameterValue() {
        return m_parameterValue;
    }

    public final String getLineNumber() {
        return m_lineNumber;
    }

    @Override
    public final String formatArg(int argNum) {
        // String.valueOf turns a null field into the text "null" instead of failing; an index
        // outside 0..2 throws IndexOutOfBoundsException with the index as its message.
        String rc = null;
        switch (argNum) {
            case 0:
                rc = String.valueOf(m_parameterName);
                break;
            case 1:
                rc = String.valueOf(m_parameterValue);
                break;
            case 2:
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
        // Asks the logger whether warnings are enabled for this ID, so the decision is made per
        // message ID rather than for warnings as a whole.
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
        // Indexes the array directly, so a bad index fails in the array access itself rather than
        // in an explicit check like the one in formatArg.
        return ARG_NAMES[i];
    }

    @Override
    public final String formatShortMessage() {
        // Built on the first call and reused afterwards; the fields are final, so the cached text
        // cannot go stale. For example, ("port", "abc", "12") gives "InvalidInt(Po),
        // parameterName=port, parameterValue=abc, lineNumber=12".
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID + ", " +
                ARG_NAMES[0] + "=" + String.valueOf(m_parameterName) + ", " +
                ARG_NAMES[1] + "=" + String.valueOf(m_parameterValue) + ", " +
                ARG_NAMES[2] + "=" + String.valueOf(m_lineNumber);

        }
        return m_shortMessageResult;
    }

    @Override
    public final String formatLocalizedMessage() {
        // Unlike the short form, this is not cached: each call formats again and overwrites the
        // inherited m_localizedMessage.
        m_localizedMessage = format(m_parameterName, m_parameterValue, m_lineNumber);
        return m_localizedMessage;
    }

    public static String format(String parameterName, 
                                String parameterValue, 
                                String lineNumber ) {

        String text = PoMessageResources.getLocalizedInvalidIntMessageText();
        // MessageFormat fills {0}, {1} and {2} with the name, the value and the line number, in
        // that order; because all three are strings they are inserted unaltered, and a null prints
        // as "null".
        String message = MessageFormat.format(text, parameterName, parameterValue, lineNumber);

        return message;
    }

    @Override
    public final String getLocalizedHelp() {
        return getHelp();
    }

    /**
     * Static, so help text is available without building a message; getLocalizedHelp delegates
     * here.
     */
    public static final String getHelp() {
        return PoMessageResources.getLocalizedInvalidIntMessageHelp();
    }
}
