/*
 * Reports a regular expression that failed to compile for a string parameter, carrying the
 * expression text and the parameter's name. Both values are exposed to the message framework as
 * two numbered arguments, named by ARG_NAMES, alongside a fixed id, name, part and severity. The
 * short message is built once and cached. The localized message and help text come from
 * PoMessageResources.
 */
package com.selverix.d2e.parm.exceptions;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class InvalidREException extends ParmException
{
    public static final String NAME = "InvalidRE";
	public static final String PART_OF = "Po";
    /**
     * Evaluates to "InvalidRE(Po)" from the two constants above.
     */
    public static final String ID = "InvalidRE(" + PART_OF + ")";
    public static final Severity SEVERITY = Severity.EXCEPTION;

    private final String m_regularExpression;
	private final String m_parameterName;
    /**
     * The order here matches formatArg's indexes and the {0} and {1} placeholders filled by
     * format.
     */
    private static String[] ARG_NAMES = { "regularExpression", "parameterName" };

    private String m_shortMessageResult = null;

	public InvalidREException(String regularExpression, String parameterName)
	{
        this.m_regularExpression = regularExpression;
		this.m_parameterName = parameterName;
	}

    public InvalidREException(String regularExpression, String parameterName, Throwable e)
    {
        super(e);
        this.m_regularExpression = regularExpression;
		this.m_parameterName = parameterName;
    }

    public final String getRegularExpression()
    {
        return this.m_regularExpression;
    }

	public final String getParameterName()
	{
        return this.m_parameterName;
    }

    public final String formatArg(int argNum)
    {
        String rc = null;
        switch (argNum)
        {
        case 0:
            // String.valueOf turns a null field into the text "null"; any index other than 0 or 1
            // throws IndexOutOfBoundsException.
            rc = String.valueOf(this.m_regularExpression);
            break;
        case 1:
            rc = String.valueOf(this.m_parameterName);
            break;
        default:
            throw new IndexOutOfBoundsException(String.valueOf(argNum));
        }

        return rc;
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

    public final String getName()
    {
        return NAME;
    }

    public final String getPartOf()
    {
        return PART_OF;
    }

    public final String getArgName(int i)
    {
        // An index outside 0..1 throws ArrayIndexOutOfBoundsException here, not the exception that
        // formatArg throws.
        return ARG_NAMES[i];
    }

    public final String formatShortMessage()
    {
        // Both fields are final, so the cached text never goes stale. Expression "a(" for
        // parameter filter gives "InvalidRE(Po), regularExpression=a(, parameterName=filter".
        if (this.m_shortMessageResult == null)
        {
            this.m_shortMessageResult = new StringBuilder().append(ID).append(", ").append(
                    ARG_NAMES[0]).append("=").append(String.valueOf(this.m_regularExpression))
                    .append(", ").append(
                            ARG_NAMES[1]).append("=").append(String.valueOf(this.m_parameterName))
                            .toString();
        }
        return this.m_shortMessageResult;
    }

    public final String formatLocalizedMessage()
    {
        // Unlike the short message, this text is rebuilt on every call and stored in the inherited
        // m_localizedMessage field.
        this.m_localizedMessage = format(this.m_regularExpression, this.m_parameterName);
        return this.m_localizedMessage;
    }

    public static String format(String regularExpression, String parameterName)
    {
        String text = PoMessageResources.getLocalizedInvalidREMessageText();
        String message = MessageFormat.format(text, regularExpression,
                parameterName);
        return message;
    }

    public final String getLocalizedHelp()
    {
        return getHelp();
    }

    public static final String getHelp()
    {
        return PoMessageResources.getLocalizedInvalidREMessageHelp();
    }
}
