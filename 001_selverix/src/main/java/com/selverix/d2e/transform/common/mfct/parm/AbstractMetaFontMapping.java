/*
 * Holds one metafont mapping parameter: a nested metafont object plus three string properties
 * (translation table, output font, output color), and connects them to the ParmHandler framework.
 * Text values arrive by name through setParmByName, and the nested font arrives through
 * applyParmObjectByName. Both can be read back by name. toWriter streams the object as one
 * element: non-empty strings become attributes and a non-default metafont becomes a child element,
 * and each step then calls on to the superclass. init must leave the strings non-null, because the
 * emptiness checks, isDefault and equals all call methods on them.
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
 * Defines a metafont mapping
 *
 */
public abstract class AbstractMetaFontMapping
    extends ParmHandler
{
    /**
     * Property metadata returned by getParmInfoByName. The metafont is described as an object
     * property whose type is given by class name; the other three are free-form strings with an
     * empty default.
     */
    static final PropertyInfo metaFontInfo = com.selverix.d2e.parm.PropertyInfo.newObject(
        "MetaFont",
        0,
        "com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParm",
        "The metacode font to map");

    static final PropertyInfo transtabInfo = com.selverix.d2e.parm.PropertyInfo.newString(
        "Transtab",
        0,
        "",
        "Optional translation table name converting the font encoding into Unicode",
        StringTypeEnum.ANY);

    static final PropertyInfo outputFontInfo = com.selverix.d2e.parm.PropertyInfo.newString(
        "OutputFont",
        0,
        "",
        "The output font name",
        StringTypeEnum.ANY);
    static final PropertyInfo outputColorInfo = com.selverix.d2e.parm.PropertyInfo.newString(
        "OutputColor",
        0,
        "",
        "The output color name",
        StringTypeEnum.ANY);

    /**
     * One debug context per method, used for entry and exit tracing and, in the setters, for
     * level-5 value logging.
     */
    private static final DebugContext initDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.init");

    private static final DebugContext setParmByNameDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.setParmByName");

    private static final DebugContext writeXmlDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.writeXml");

    private static final DebugContext toStringDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.toString");

    private static final DebugContext cloneDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.clone");

    private static final DebugContext getMetaFontDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.getMetaFont");

    private static final DebugContext setMetaFontDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.setMetaFont");

    private static final DebugContext getTranstabDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.getTranstab");

    private static final DebugContext setTranstabDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.setTranstab");

    private static final DebugContext parseTranstabDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.parseTranstab");

    private static final DebugContext getOutputFontDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.getOutputFont");

    private static final DebugContext setOutputFontDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.setOutputFont");

    private static final DebugContext parseOutputFontDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.parseOutputFont");

    private static final DebugContext getOutputColorDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.getOutputColor");

    private static final DebugContext setOutputColorDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.setOutputColor");

    private static final DebugContext parseOutputColorDebug =
        Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingParmHandler.parseOutputColor");

    /**
     * the default XML tag.
     */
    public static final String TAG_NAME = "metafontmapping";

    /**
     * Set on the writer before this element starts and again after the child metafont is written,
     * so this element's attributes stay on one line.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    /**
      * holds the value of the metaFont property.
      */
    protected AfpOutputFontParm metaFont = new AfpOutputFontParm();

    /**
     * holds the value of the translation table property.
     */
    protected java.lang.String transtab;

    /**
      * holds the value of the outputFont property.
      */
    protected java.lang.String outputFont;

    /**
      * holds the value of the outputColor property.
      */
    protected java.lang.String outputColor;

    /**
     * holds the parm info for this parm.
     */
    public static final MetaFontMappingParmInfo parmInfo = new MetaFontMappingParmInfo();

    /**
     * default ctr.
     */
    public AbstractMetaFontMapping()
    {
        // Resets the fields at construction; the metaFont field initializer has already run, so
        // the nested font is reset as well.
        init();
    }

    /**
     * resets this object.  Sets all string properties to empty strings.
     */
    public void init()
    {
        initDebug.entry();
        // Superclass state is reset first, then this level's properties.
        super.init();

        // The nested font may be null after setMetaFont(null); it is then left null rather than
        // recreated.
        if (metaFont != null)
        {
            ((MetaFontParmHandler) metaFont).init();
        }

        // Empty strings, not null, mark unset values; the emptiness checks, writePrimatives,
        // isDefault and equals depend on these fields being non-null.
        transtab = "";
        outputFont = "";
        outputColor = "";

        initDebug.exit();
    }

    /**
     * Sets a parm value by name.
     *
     * @throws com.selverix.d2e.parm.ParmException on failure
     */
    public void setParmByName(String name, String value)
        throws ParmException
    {
        setParmByNameDebug.entry();

        // The check avoids building the log string when level 5 is off.
        if (setParmByNameDebug.isEnabled(5))
        {
            setParmByNameDebug.log(5, "name=" + name + " : value=" + value);
        }

        // Names match case-insensitively, so "transtab" and "TRANSTAB" both land here. Any other
        // name, including MetaFont, goes to the superclass; the nested font is set through
        // applyParmObjectByName instead.
        if (name.equalsIgnoreCase("Transtab"))
        {
            parseTranstab(value);
        }
        else if (name.equalsIgnoreCase("OutputFont"))
        {
            parseOutputFont(value);
        }
        else if (name.equalsIgnoreCase("OutputColor"))
        {
            parseOutputColor(value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        setParmByNameDebug.exit();
    }

    /**
     * stream this object to an XML writer.
     *
     * @throws java.io.IOException if an I/O error occurs
     */
    public void toWriter(IParmObjectWriter writer, boolean expanded, String node)
        throws IOException
    {
        // A null or empty node falls back to the default name; for example, toWriter(w, false, "")
        // opens a MetaFontMapping element.
        String nodeName = (node == null || node.length() == 0)
            ? getParmDefaultNode() : node;

        writer.setWritingTips(writingTips);

        // The expanded form passes the runtime class name along with the element name.
        if (expanded)
        {
            writer.startElement(nodeName, this.getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }

        // Attributes are written before child objects because they belong to the start element
        // opened above. At each step this class writes its values before the superclass writes its
        // own.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    /**
     * write only the attributes
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // When the writer wants defaults, every attribute is written, empty ones included.
        // Otherwise empty strings are left out; for example, transtab "" with outputFont "Arial"
        // yields only an outputFont attribute.
        boolean all = writer.wantsDefaults();

        if (all || !isTranstabEmpty())
        {
            writer.writePrimativeAsAttribute("transtab", getTranstab());
        }

        if (all || !isOutputFontEmpty())
        {
            writer.writePrimativeAsAttribute("outputFont", getOutputFont());
        }

        if (all || !isOutputColorEmpty())
        {
            writer.writePrimativeAsAttribute("outputColor", getOutputColor());
        }

        super.writePrimatives(writer);
    }

    /**
     * overridden to write only non-default child objects.
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        // Child objects follow their own switch, separate from the wantsDefaults switch used for
        // attributes.
        boolean all = writer.wantsDefaultObjects();

        if (metaFont != null
            && (all || !((MetaFontParmHandler) getMetaFont()).isDefault()))
        {
            // The child is written under the node name metaFont. The writing tips are reset
            // afterwards in case writing the child changed them.
            writeObject(writer, getMetaFont(), false, "metaFont");
            writer.setWritingTips(writingTips);
        }

        super.writeObjects(writer);
    }

    /**
     * returns true if this is the default object.
     */
    public boolean isDefault()
    {
        // A mapping is default only if all three strings are empty, the nested font is null or
        // itself default, and the superclass reports default. The first non-empty value ends the
        // check.
        if (!isTranstabEmpty())
        {
            return false;
        }
        if (!isOutputFontEmpty())
        {
            return false;
        }

        if (!isOutputColorEmpty())
        {
            return false;
        }

        if (metaFont != null &&
            !((MetaFontParmHandler) getMetaFont()).isDefault())
        {
            return false;
        }

        return super.isDefault();
    }

    /**
     * equals
     */
    public boolean equals(Object candidate)
    {
        if (candidate == null)
        {
            return false;
        }
        if (! (candidate instanceof AbstractMetaFontMapping))
        {
            return false;
        }

        AbstractMetaFontMapping compare = (AbstractMetaFontMapping) candidate;

        // A null metaFont equals only a null one; a null string property on this side throws
        // NullPointerException.
        if (metaFont == null ? compare.metaFont != null : !((MetaFontParmHandler) metaFont).equals(compare.metaFont))
        {
            return false;
        }
        // String comparisons are case-sensitive, unlike the name lookups, and superclass fields
        // are compared last.
        if (!transtab.equals(compare.transtab))
        {
            return false;
        }
        if (!outputFont.equals(compare.outputFont))
        {
            return false;
        }
        if (!outputColor.equals(compare.outputColor))
        {
            return false;
        }

        return super.equals(candidate);
    }

    /**
     * returns a report of this object as a string.
     */
    public String toReportString(int indent)
    {
        // Builds the report into a fresh buffer and returns its text.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * send this object to a stringbuffer.
     */
    public StringBuffer toReportString(int indent, StringBuffer buf)
    {
        toStringDebug.entry();
        // Each property goes on its own indented line. The nested font's report sits under a
        // "MetaFont..." header, indented four more columns.
        fillWithIndentation(buf, indent);
        if (metaFont != null)
        {
            buf.append("MetaFont...").append(LINE_SEPARATOR);
            ((MetaFontParmHandler) getMetaFont()).toReportString(
                indent + 4,
                buf);
        }
        else
        {
            buf.append("MetaFont = null");
        }
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("Transtab = ").append(getTranstab());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("OutputFont = ").append(getOutputFont());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        // No line separator follows the OutputColor value, so the superclass report starts
        // directly after it.
        buf.append("OutputColor = ").append(getOutputColor());

        super.toReportString(indent, buf);

        toStringDebug.exit();
        return buf;
    }

    /**
     * clone
     */
    public Object clone()
        throws java.lang.CloneNotSupportedException
    {
        cloneDebug.entry();
        // super.clone copies fields shallowly. The strings can be shared, but the nested font is
        // cloned so that changes to the copy's font do not reach the original.
        AbstractMetaFontMapping cloned = (AbstractMetaFontMapping) super.clone();

        if (this.metaFont != null)
        {
            cloned.metaFont = (AfpOutputFontParm) ((MetaFontParmHandler) this.metaFont).clone();
        }

        cloneDebug.exit();
        return cloned;
    }

    /**
     * Getter for property metaFont.
     */
    public AfpOutputFontParm getMetaFont()
    {
        getMetaFontDebug.entry();
        getMetaFontDebug.exit(metaFont);
        return this.metaFont;
    }

    /**
     * Setter for property metaFont.
     */
    public void setMetaFont(AfpOutputFontParm newMetaFont)
    {
        setMetaFontDebug.entry();

        // Null is accepted. A null font is then skipped by writing, reporting and the default
        // check, and it compares equal only to another null font.
        this.metaFont = newMetaFont;

        setMetaFontDebug.exit(metaFont);
    }

    /**
     * Getter for property transtab.
     */
    public java.lang.String getTranstab()
    {
        getTranstabDebug.entry();
        getTranstabDebug.exit(transtab);
        return this.transtab;
    }

    /**
     * Setter for property transtab.
     */
    public void setTranstab(java.lang.String newTranstab)
        throws ParmException
    {
        setTranstabDebug.entry();
        if (setTranstabDebug.isEnabled(5))
        {
            setTranstabDebug.log(5, "value = " + newTranstab);
        }
        // The value is stored as given, with no validation; a null value makes the emptiness
        // checks and equals throw NullPointerException.
        this.transtab = newTranstab;
        setTranstabDebug.exit();
    }

    /**
     * Parses a string and applies the result to transtab.
     */
    private void parseTranstab(String value)
        throws ParmException
    {
        parseTranstabDebug.entry();
        // Transtab needs no conversion, so parsing just stores the raw text through the setter,
        // which keeps its trace logging.
        setTranstab(value);
        parseTranstabDebug.exit();
    }

    /**
     * returns true if transtab is empty
     */
    private boolean isTranstabEmpty()
    {
        // Uses equals, so the field must be non-null; init guarantees this.
        return transtab.equals("");
    }

    /**
     * Getter for property outputFont.
     */
    public java.lang.String getOutputFont()
    {
        getOutputFontDebug.entry();
        getOutputFontDebug.exit(outputFont);
        return this.outputFont;
    }

    /**
     * Setter for property outputFont.
     */
    public void setOutputFont(java.lang.String newOutputFont)
        throws ParmException
    {
        setOutputFontDebug.entry();
        if (setOutputFontDebug.isEnabled(5))
        {
            setOutputFontDebug.log(5, "value = " + newOutputFont);
        }
        this.outputFont = newOutputFont;
        setOutputFontDebug.exit();
    }

    /**
     * Parses a string and applies the result to outputFont.
     */
    private void parseOutputFont(String value)
        throws ParmException
    {
        parseOutputFontDebug.entry();
        // Stored unconverted through the setter, the same way as transtab.
        setOutputFont(value);
        parseOutputFontDebug.exit();
    }

    /**
     * returns true if outputFont is empty
     */
    private boolean isOutputFontEmpty()
    {
        return outputFont.equals("");
    }


    /**
     * Getter for property outputColor.
     */
    public java.lang.String getOutputColor()
    {
        getOutputColorDebug.entry();
        getOutputColorDebug.exit(outputColor);
        return this.outputColor;
    }

    /**
     * Setter for property outputColor.
     */
    public void setOutputColor(java.lang.String newOutputColor)
        throws ParmException
    {
        setOutputColorDebug.entry();
        if (setOutputColorDebug.isEnabled(5))
        {
            setOutputColorDebug.log(5, "value = " + newOutputColor);
        }
        this.outputColor = newOutputColor;
        setOutputColorDebug.exit();
    }

    /**
     * Parses a string and applies the result to outputColor.
     */
    private void parseOutputColor(String value)
        throws ParmException
    {
        parseOutputColorDebug.entry();
        // Stored unconverted through the setter, the same way as transtab.
        setOutputColor(value);
        parseOutputColorDebug.exit();
    }

    /**
     * returns true if outputColor is empty
     */
    private boolean isOutputColorEmpty()
    {
        return outputColor.equals("");
    }


    /**
     * return a parm value object.
     */
    public Object getParmByName(String name)
    {
        // Lookup is case-insensitive. A null result, from an unknown name or a null field, falls
        // through to the superclass.
        Object result = null;

        if (name.equalsIgnoreCase("metaFont"))
        {
            result = metaFont;
        }
        else if (name.equalsIgnoreCase("transtab"))
        {
            result = transtab;
        }
        else if (name.equalsIgnoreCase("outputFont"))
        {
            result = outputFont;
        }
        else if (name.equalsIgnoreCase("outputColor"))
        {
            result = outputColor;
        }

        if (result == null)
        {
            result = super.getParmByName(name);
        }

        return result;
    }

    /**
     * return the parm info object for this parm.
     */
    public IParmInfo getParmInfo()
    {
        // The same static instance is shared by every mapping.
        return parmInfo;
    }

    /**
     * return the info for a property, falling back to the superclass.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        // The name is matched case-insensitively against the property names; names that match none
        // of them are resolved by the superclass.
        PropertyInfo propInfo = null;

        if (name.equalsIgnoreCase("metaFont"))
        {
            propInfo = metaFontInfo;
        }
        else if (name.equalsIgnoreCase("transtab"))
        {
            propInfo = transtabInfo;
        }
        else if (name.equalsIgnoreCase("outputFont"))
        {
            propInfo = outputFontInfo;
        }
        else if (name.equalsIgnoreCase("outputColor"))
        {
            propInfo = outputColorInfo;
        }
        else if (name.equalsIgnoreCase("metafont"))
        {
            propInfo = metaFontInfo;
        }

        if (propInfo == null)
        {
            propInfo = super.getParmInfoByName(name);
        }

        return propInfo;
    }

    /**
     * this parm is not a standard style.
     */
    public boolean isStandardStyle()
    {
        // Reports this mapping as not a standard style, whatever its values.
        return false;
    }

    /**
     * return a parm object by name
     */
    public ParmHandler getParmObjectByName(String name)
    {
        // Only the nested font is exposed as a parm object; a null font or any other name defers
        // to the superclass.
        ParmHandler result = null;
        if (name.equalsIgnoreCase("metaFont"))
        {
            result = metaFont;
        }

        if (result == null)
        {
            result = super.getParmObjectByName(name);
        }

        return result;
    }

    /**
     * overridden to apply a parmValue object
     * @throws ParmException if a value is not correct
     */
    public void applyParmObjectByName(String name, ParmHandler value)
        throws ParmException
    {
        // Replaces the nested font with the given object itself, not a copy; other names go to the
        // superclass.
        if (name.equalsIgnoreCase("metaFont"))
        {
            // The cast throws ClassCastException if the value is not a AfpOutputFontParm.
            setMetaFont((AfpOutputFontParm)value);
        }
        else
        {
            super.applyParmObjectByName(name, value);
        }
    }

    /**
     * returns the default XML node name.
     */
    public String getParmDefaultNode()
    {
        // toWriter uses this name when no node name is given.
        return "MetaFontMapping";
    }
}
