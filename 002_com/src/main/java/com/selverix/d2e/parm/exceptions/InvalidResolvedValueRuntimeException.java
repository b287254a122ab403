/*
 * Reports a parameter whose stored value resolved to text that the property then rejected.
 * PropertyItemPrimitive.resolveAndParse throws it with the ParmException from parsing as its
 * cause. It carries three values: the stored unresolved value, the property name and the resolved
 * runtime text. These are exposed as numbered arguments named by ARG_NAMES, with a fixed id, name,
 * part and severity. The short message is built once and cached, while the localized message and
 * help come from PoMessageResources.
 */
package com.selverix.d2e.parm.exceptions;

import com.selverix.d2e.parm.i18n.PoMessageResources;
import com.selverix.framework.util.message.BaseRuntimeException;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class InvalidResolvedValueRuntimeException extends BaseRuntimeException
{

    public static final String NAME = "InvalidResolvedValue";

    public static final String PART_OF = "Po";

    /**
     * Evaluates to "InvalidResolvedValue(Po)".
     */
    public static final String ID = "InvalidResolvedValue(" + PART_OF + ")";

    public static final Severity SEVERITY = Severity.EXCEPTION;

    /**
     * In the resolveAndParse caller this is the resolvable's text as written, while m_runtimeValue
     * is what it resolved to.
     */
    private final String m_value;

    private final String m_propertyName;

    private final String m_runtimeValue;

    /**
     * Index order matches formatArg and the {0}, {1} and {2} placeholders filled by format.
     */
    private static String[] ARG_NAMES =
    { "value", "propertyName", "runtimeValue" };

    private String m_shortMessageResult = null;

    public InvalidResolvedValueRuntimeException(String value, String propertyName, String runtimeValue)
    {
        this.m_value = value;
        this.m_propertyName = propertyName;
        this.m_runtimeValue = runtimeValue;
    }

    public InvalidResolvedValueRuntimeException(String value, String propertyName, String runtimeValue, Throwable e)
    {
        super(e);
        this.m_value = value;
        this.m_propertyName = propertyName;
        this.m_runtimeValue = runtimeValue;
    }

    public final String getValue()
    {
        return this.m_value;
    }

    public final String getPropertyName()
    {
        return this.m_propertyName;
    }

    public final String getRuntimeValue()
    {
        return this.m_runtimeValue;
    }

    public final String formatArg(int argNum)
    {
        String rc = null;
        switch (argNum)
        {
        case 0:
            // A null field is rendered as "null"; indexes other than 0, 1 and 2 throw
            // IndexOutOfBoundsException.
            rc = String.valueOf(this.m_value);
            break;
        case 1:
            rc = String.valueOf(this.m_propertyName);
            break;
        case 2:
            rc = String.valueOf(this.m_runtimeValue);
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
        // An index outside 0..2 throws ArrayIndexOutOfBoundsException.
        return ARG_NAMES[i];
    }

    public final String formatShortMessage()
    {
        // All three fields are final, so the cached text cannot go stale. Value v, property p and
        // runtime value r give "InvalidResolvedValue(Po), value=v, propertyName=p,
        // runtimeValue=r".
        if (this.m_shortMessageResult == null)
        {
            this.m_shortMessageResult = new StringBuilder().append(ID).append(", ").append(
                    ARG_NAMES[0]).append("=").append(String.valueOf(this.m_value)).append(", ")
                    .append(ARG_NAMES[1]).append("=").append(String.valueOf(this.m_propertyName))
                    .append(", ").append(ARG_NAMES[2])
                    .append("=").append(String.valueOf(this.m_runtimeValue)).toString();
        }
        return this.m_shortMessageResult;
    }

    public final String formatLocalizedMessage()
    {
        // Rebuilt on every call and kept in the inherited m_localizedMessage field.
        this.m_localizedMessage = format(this.m_value, this.m_propertyName, this.m_runtimeValue);
        return this.m_localizedMessage;
    }

    public static String format(String value, String propertyName, String runtimeValue)
    {
        String text = PoMessageResources.getLocalizedInvalidResolvedValueMessageText();
        return MessageFormat.format(text, value, propertyName, runtimeValue);
    }

    public final String getLocalizedHelp()
    {
        return getHelp();
    }

    public static final String getHelp()
    {
        return PoMessageResources.getLocalizedInvalidResolvedValueMessageHelp();
    }
}
