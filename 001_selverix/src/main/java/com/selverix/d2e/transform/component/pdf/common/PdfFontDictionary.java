/*
 * Builds a stream whose dictionary describes an XObject, with the short name under /Name, XObject
 * under /Type and the subtype under /Subtype; the longer name is kept only in this Java object.
 * The three is... tests compare the stored subtype against the IMAGE, FORM and PS names.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PdfFontDictionary extends PdfStream
{

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.mx");
    public static final PdfName SUBTYPE_ONE = PdfName.IMAGE;
    public static final PdfName SUBTYPE_TWO = PdfName.FORM;
    public static final PdfName SUBTYPE_THREE = PdfName.PS;
    private PdfName subtype;
    private String name;
    private PdfName shortName;

    public PdfFontDictionary(String name, PdfName subtype, PdfName shortName, PdfEncoder filters[])
    {
        super(PdfName.XOBJECT, filters);
        debugContext.entry();
        this.name = name;
        this.subtype = subtype;
        this.shortName = shortName;
        // Writes to the dictionary inherited from the stream superclass. getShortName returns the
        // field assigned just above, so this line must stay after that assignment, or null would
        // be passed.
        dictionary.put(PdfName.NAME, getShortName());
        dictionary.put(PdfName.TYPE, PdfName.XOBJECT);
        dictionary.put(PdfName.SUBTYPE, subtype);
        if(debugContext.isEnabled(9))
            debugContext.log(9, toString());
        debugContext.exit();
    }

    public String getName()
    {
        return name;
    }

    public PdfName getShortName()
    {
        return shortName;
    }

    public PdfName getSubtype()
    {
        return subtype;
    }

    public final boolean isSubtypeOne()
    {
        // compareTo returning 0 means the names are equal. A null subtype passed to the
        // constructor makes these tests throw.
        return subtype.compareTo(SUBTYPE_ONE) == 0;
    }

    public final boolean isSubtypeTwo()
    {
        return subtype.compareTo(SUBTYPE_TWO) == 0;
    }

    public final boolean isSubtypeThree()
    {
        return subtype.compareTo(SUBTYPE_THREE) == 0;
    }

    public String toString()
    {
        StringBuffer string = new StringBuffer();
        string.append("Subtype=");
        string.append(subtype.toString());
        return string.toString();
    }

}
