/*
 * Carries a warning that holds a single parameter name and, unlike its sibling messages, no line
 * number. The positional accessors getArgCount, getArgName and formatArg therefore cover one
 * argument. formatShortMessage caches an ID-plus-name line. formatLocalizedMessage fills a
 * PoMessageResources pattern through the static format method.
 */
package com.selverix.d2e.parm.messages;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class MissingRequiredParmMessage
extends BaseMessage {

    public static final String NAME = "MissingRequiredParm";
    public static final String PART_OF = "Po";
    /**
     * Yields "MissingRequiredParm(Po)", the key given to the logger and the start of the short
     * text.
     */
    public static final String ID = NAME + "(" + PART_OF + ")";
    public static final Severity SEVERITY = Severity.WARNING;
    private final String m_parameterName;
    /**
     * A one-entry array, so getArgCount returns 1 and index 0 is the only valid position.
     */
    private static String[] ARG_NAMES = new String[] {"parameterName"};
    private String m_shortMessageResult = null;

    public MissingRequiredParmMessage(String parameterName) {
        m_parameterName = parameterName;
    }

    public final String getParameterName() {
        return m_parameterName;
    }

    @Override
    public final String formatArg(int argNum) {
        // Only index 0 is accepted, giving the name, or "null" if the name is null; every other
        // index throws IndexOutOfBoundsException.
        String rc = null;
        switch (argNum) {
            case 0:
                rc = String.valueOf(m_parameterName);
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
        // Emission depends on the logger's warning setting for this ID.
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
        return ARG_NAMES[i];
    }

    @Override
    public final String formatShortMessage() {
        if (m_shortMessageResult == null) {
            // Cached after the first call. ("outputDir") produces "MissingRequiredParm(Po),
            // parameterName=outputDir".
            m_shortMessageResult = ID + ", " +
                ARG_NAMES[0] + "=" + String.valueOf(m_parameterName);

        }
        return m_shortMessageResult;
    }

    @Override
    public final String formatLocalizedMessage() {
        // Not cached: each call reformats and updates the inherited m_localizedMessage.
        m_localizedMessage = format(m_parameterName);
        return m_localizedMessage;
    }

    public static String format(String parameterName ) {

        String text = PoMessageResources.getLocalizedMissingRequiredParmMessageText();
        // The name is the only argument and fills {0}; a null name prints as "null".
        String message = MessageFormat.format(text, parameterName);

        return message;
    }

    @Override
    public final String getLocalizedHelp() {
        return getHelp();
    }

    public static final String getHelp() {
        // Static so help can be read without an instance; getLocalizedHelp delegates here.
        return PoMessageResources.getLocalizedMissingRequiredParmMessageHelp();
    }
}
