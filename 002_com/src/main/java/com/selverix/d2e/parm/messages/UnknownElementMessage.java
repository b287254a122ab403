/*
 * Carries a warning that records an element name and the line it appeared on, both strings set at
 * construction. getArgCount, getArgName and formatArg expose them by position, following
 * ARG_NAMES. formatShortMessage builds and caches a key=value line. formatLocalizedMessage renders
 * them into a PoMessageResources pattern via the static format method, which works without an
 * instance.
 */
package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class UnknownElementMessage
extends BaseMessage {

    public static final String NAME = "UnknownElement";
    public static final String PART_OF = "Po";
    /**
     * Forms "UnknownElement(Po)", queried by the logger and placed first in the short message.
     */
    public static final String ID = NAME + "(" + PART_OF + ")";
    public static final Severity SEVERITY = Severity.WARNING;
    private final String m_elementName;
    private final String m_lineNumber;
    /**
     * elementName is index 0 and lineNumber index 1; formatArg and format rely on this same order.
     */
    private static String[] ARG_NAMES = new String[] {"elementName", "lineNumber"};
    private String m_shortMessageResult = null;

    public UnknownElementMessage(String elementName,  
                             String lineNumber) {
        m_elementName = elementName;
        m_lineNumber = lineNumber;
    }

    public final String getElementName() {
        return m_elementName;
    }

    public final String getLineNumber() {
        return m_lineNumber;
    }

    @Override
    public final String formatArg(int argNum) {
        // A null field renders as "null"; indexes other than 0 and 1 throw
        // IndexOutOfBoundsException naming the index.
        String rc = null;
        switch (argNum) {
            case 0:
                rc = String.valueOf(m_elementName);
                break;
            case 1:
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
        // The logger's warning setting for this ID controls whether the message appears.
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
        // No explicit check: an index outside 0..1 fails in the array access.
        return ARG_NAMES[i];
    }

    @Override
    public final String formatShortMessage() {
        // Computed once and reused; the final fields keep it accurate. ("colour", "58") gives
        // "UnknownElement(Po), elementName=colour, lineNumber=58".
        if (m_shortMessageResult == null) {
            m_shortMessageResult = ID + ", " +
                ARG_NAMES[0] + "=" + String.valueOf(m_elementName) + ", " +
                ARG_NAMES[1] + "=" + String.valueOf(m_lineNumber);

        }
        return m_shortMessageResult;
    }

    @Override
    public final String formatLocalizedMessage() {
        // Re-runs format on each call and overwrites the inherited m_localizedMessage.
        m_localizedMessage = format(m_elementName, m_lineNumber);
        return m_localizedMessage;
    }

    public static String format(String elementName, 
                                String lineNumber ) {

        String text = PoMessageResources.getLocalizedUnknownElementMessageText();
        // The element name fills {0} and the line number {1}; being strings, they appear
        // unaltered, and a null becomes "null".
        String message = MessageFormat.format(text, elementName, lineNumber);

        return message;
    }

    @Override
    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        // Static help lookup, also returned by getLocalizedHelp.
        return PoMessageResources.getLocalizedUnknownElementMessageHelp();
    }
}
