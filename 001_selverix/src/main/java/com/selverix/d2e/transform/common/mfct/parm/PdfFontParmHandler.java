/*
 * Holds one string setting, the font name, and connects it to the parm framework. Text input
 * enters through setParmByName under "FontName" and passes through applyFontName to setFontName,
 * which stores it unchanged. The empty string, set by init(), is the default state: isDefault
 * treats it as unset, and writePrimatives skips the "fontName" attribute for it unless the writer
 * wants defaults. No child objects are defined, so the object lookups and writeObjects only pass
 * through to the base handler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm handler holding the name of a PDF font.
 */

public abstract class PdfFontParmHandler extends ParmHandler {

    /**
     * Descriptor for the FontName string, with an empty-string default and no restriction on
     * content.
     */
    static final PropertyInfo fontNameInfo = PropertyInfo.newString("FontName", 0, "", "The name of the PDF font", StringTypeEnum.ANY);

    /**
     * Per-method debug contexts, resolved once at class load; setParmByName and setFontName log
     * their input only when level 5 is enabled.
     */
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler.clone");
    private static final DebugContext getFontNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler.getFontName");
    private static final DebugContext setFontNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler.setFontName");
    private static final DebugContext parseFontNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler.parseFontName");

    public final static String TYPE_NAME = "pdffont";

    // specialize default writingtips for this object
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    // fields
    protected String fontName;

    public static final PdfFontParmInfo INFO = new PdfFontParmInfo();

    /**
     * init() sets fontName to the empty string, so a new handler starts in the default state.
     */
    public PdfFontParmHandler() {
        super();
        init();
    }

    public void init() {
        DebugContext dc = initDebug;
        dc.entry();

        super.init();
        // The empty string, not null, is the unset marker that isFontNameEmpty, isDefault and
        // writePrimatives test for.
        fontName = "";

        dc.exit();
    }

    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameDebug;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Matching ignores case, so "FontName" and "fontname" both set the font; any other name is
        // left to the base handler.
        if (name.equalsIgnoreCase("FontName")) {
            applyFontName(value);
        } else {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /**
     * Same sequence as the other handlers: a null or empty node name falls back to "PdfFont", then
     * this type's writing tips are applied. The element opens, with the runtime class name if
     * asked, and attributes are written before children. The element then closes.
     */
    public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName) throws IOException {

        if (nodeName == null || nodeName.length() == 0) {
            nodeName = getParmDefaultNode();
        }
        writer.setWritingTips(writingTips);

        // write opening object element (different depending on if class-hinting is wanted)
        if (writeClassName) {
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }

        // write primitive attributes first
        writePrimatives(writer);
        // then write child objects
        writeObjects(writer);

        // write closing object element
        writer.endElement(nodeName);
    }

    /** Write the primative attributes using the parm object writer.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // The attribute is written when the writer asks for defaults or the name is set; with
        // fontName "" and a writer that does not want defaults, nothing is written and the base
        // attributes follow directly.
        if (writer.wantsDefaults() || !isFontNameEmpty()) {
            writer.writePrimativeAsAttribute("fontName", getFontName());
        }
        super.writePrimatives(writer);
    }

    /** Write the object elements using the parm object writer.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {

        writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }

    public boolean isDefault() {
        if (!isFontNameEmpty()) {
            return false;
        }
        return super.isDefault();
    }

    /** Compares objects passed by value.
     *  An Object is equal to another if it is an instance of this class
     *  and they have the same values in all their primitive attributes.
     *  Object attributes are compared using equals()
     **/
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof PdfFontParmHandler)) {
            return false;
        }
        PdfFontParmHandler otherParm = (PdfFontParmHandler)object;
        // String.equals is case-sensitive, unlike the name lookups, so "Serif" and "serif" make
        // two handlers unequal.
        if (!(fontName.equals(otherParm.fontName))) {
            return false;
        }
        return super.equals(object);
    }

    public String toReportString(int indent) {
        return this.toReportString(indent, new StringBuffer() ).toString();
    }

    /**
     * Writes "FontName = " and the value at the given indent with no trailing line separator, then
     * lets the base handler append to the same buffer.
     */
    public StringBuffer toReportString(int indent, StringBuffer s) {
        DebugContext dc = toStringDebug;
        dc.entry();

        fillWithIndentation(s, indent);
        s.append("FontName = ");
        s.append(getFontName());

        super.toReportString(indent, s);

        dc.exit();
        return s;
    }

    /**
     * Only the base copy is made; the one field here is a String, which is immutable, so sharing
     * it cannot let one object change the other's value.
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDebug;
        dc.entry();
        PdfFontParmHandler copy =
                (PdfFontParmHandler)super.clone();

        dc.exit();
        return copy;
    }

    /** FontName
     */
    public String getFontName() {
        DebugContext dc = getFontNameDebug;
        dc.entry();
        String retVal = fontName;
        dc.exit(retVal);
        return retVal;
    }

    /** FontName
     */
    public void setFontName(String value) throws ParmException {

        DebugContext dc = setFontNameDebug;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        // Stored as given; this method does no length or content check.
        fontName = value;

        dc.exit();
    }

    /**
     * A string property needs no conversion from text, so the input goes straight to setFontName.
     */
    private void applyFontName(String input) throws ParmException {

        DebugContext dc = parseFontNameDebug;
        dc.entry();

        setFontName(input);

        dc.exit();
    }

    private boolean isFontNameEmpty() {
        return (fontName.equals(""));
    }

    public Object getParmByName(String name) {
        Object retVal = null;

        // Returns the stored string; since init() sets it to "", the base handler is asked for
        // this name only if the field has been set to null.
        if (name.equalsIgnoreCase("fontName")) {
            retVal = fontName;
        }

        if (retVal == null) {
            retVal = super.getParmByName(name);
        }

        return retVal;
    }

    public IParmInfo getParmInfo() {
        return PdfFontParmHandler.INFO;
    }

    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo retVal = null;

        // Case-insensitive match to the FontName descriptor; other names go to the base.
        if (name.equalsIgnoreCase("fontName")) {
            retVal = fontNameInfo;
        }

        if (retVal == null) {
            retVal = super.getParmInfoByName(name);
        }

        return retVal;
    }

    public boolean isStandardStyle() {
        return false;
    }

    public ParmHandler getParmObjectByName(String name) {
        ParmHandler retVal = null;

        // retVal is still null here, so every name goes to the base handler; this type has no
        // child objects.
        if (retVal == null) {
            retVal = super.getParmObjectByName(name);
        }

        return retVal;
    }

    public void applyParmObjectByName(String name, ParmHandler value) throws ParmException {
        // No child objects of its own, so all are handed to the base.
        super.applyParmObjectByName(name, value);
    }

    public String getParmDefaultNode() {
        // Default element name used by toWriter.
        return "PdfFont";
    }
}
