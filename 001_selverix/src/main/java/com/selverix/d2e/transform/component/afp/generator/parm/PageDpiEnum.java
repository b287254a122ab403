/*
 * Fixed set of page resolution choices labelled 240, 300 and 1440, each a class constant built
 * through a private constructor. parsePageDpi turns text into one of them, and toString returns
 * the label.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PageDpiEnum implements Serializable
{
    private static final DebugContext PARSE_STRING_DEBUG =
            Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.PageDpiEnum.parseString");

    private static final DebugContext EQUALS_DEBUG =
            Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.PageDpiEnum.equals");

    /**
     * The first constructor argument is a sequence code (1, 2, 3); the resolution figure appears
     * only in the label.
     */
    public static final PageDpiEnum DPI_240 = new PageDpiEnum(1, "240");
    public static final PageDpiEnum DPI_300 = new PageDpiEnum(2, "300");
    public static final PageDpiEnum DPI_1440 = new PageDpiEnum(3, "1440");

    private int dpi;
    private String label;

    private PageDpiEnum(final int dpi, final String label)
    {
        this.dpi = dpi;
        this.label = label;
    }

    /**
     * Returns the stored code, so DPI_300.getDpi() is 2; read the label for the resolution figure.
     */
    public final int getDpi()
    {
        return this.dpi;
    }

    /**
     * Only the exact digit strings match, so " 300" with a space or "300dpi" is logged through the
     * debug context and rejected with a ParmException naming PageDpi. A null value throws
     * NullPointerException.
     */
    public static PageDpiEnum parsePageDpi(final String value)
            throws ParmException
    {
        final DebugContext dc = PARSE_STRING_DEBUG;
        dc.entry();

        if (value.equalsIgnoreCase("240"))
        {
            return DPI_240;
        }
        else if (value.equalsIgnoreCase("300"))
        {
            return DPI_300;
        }
        else if (value.equalsIgnoreCase("1440"))
        {
            return DPI_1440;
        }
        else
        {
            final ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "PageDpi", value) );
            dc.exception(e);
            throw e;
        }
    }

    /**
     * Plain String.equals against the label, so DPI_240.equalsLabel("240") is true and
     * DPI_240.equalsLabel(" 240") is false.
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
