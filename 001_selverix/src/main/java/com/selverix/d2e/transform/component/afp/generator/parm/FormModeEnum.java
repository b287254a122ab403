/*
 * Fixed set of form modes, Inline and External, each a class constant built through a private
 * constructor so no further instances are made in this class. parseFormMode turns text into one of
 * the constants, and toString returns its label.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class FormModeEnum implements Serializable
{
    private static final DebugContext PARSE_STRING_DEBUG =
            Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.FormModeEnum.parseString");

    private static final DebugContext EQUALS_DEBUG =
            Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.FormModeEnum.equals");

    /**
     * getCode returns the codes 1 and 2; the labels are what parseFormMode matches and toString
     * returns.
     */
    public static final FormModeEnum INLINE = new FormModeEnum(1, "Inline");
    public static final FormModeEnum EXTERNAL = new FormModeEnum(2, "External");

    private int code;
    private String label;

    private FormModeEnum(final int code, final String label)
    {
        this.code = code;
        this.label = label;
    }

    public final int getCode()
    {
        return this.code;
    }

    /**
     * Matching ignores case, so "INLINE" returns INLINE. Any other text is logged through the
     * debug context and thrown as a ParmException with INVALID_ENUM naming FormMode; a null value
     * throws NullPointerException.
     */
    public static FormModeEnum parseFormMode(final String value)
            throws ParmException
    {
        final DebugContext dc = PARSE_STRING_DEBUG;
        dc.entry();

        if (value.equalsIgnoreCase("Inline"))
        {
            return INLINE;
        }
        else if (value.equalsIgnoreCase("External"))
        {
            return EXTERNAL;
        }
        else
        {
            final ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "FormMode", value) );
            dc.exception(e);
            throw e;
        }
    }

    /**
     * Case-sensitive, unlike parseFormMode: INLINE.equalsLabel("inline") is false.
     */
    public boolean equalsLabel(final String str)
    {
        final DebugContext dc = EQUALS_DEBUG;
        dc.entry();

        final boolean returnVal = str.equals(this.label);

        dc.exit(returnVal);
        return returnVal;
    }

    public String toString()
    {
        return this.label;
    }
}
