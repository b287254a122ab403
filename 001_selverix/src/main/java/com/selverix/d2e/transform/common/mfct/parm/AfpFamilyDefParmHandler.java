/*
 * Holds the definition of an AFP font family: a name string and an ordered list of font entries
 * stored as ColorParmExt objects. It plugs into the name-based ParmHandler protocol. The name
 * arrives through setParmByName. Each font entry is first created empty by getParmObjectByName and
 * then appended by applyParmObjectByName. Output goes through toWriter, which opens an element,
 * writes the name as an attribute, writes the fonts as an array of child elements, and then closes
 * the element. init resets both values, and clone gives the copy its own list of cloned entries.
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
import java.util.Iterator;
import java.util.Vector;

public abstract class AfpFamilyDefParmHandler
extends ParmHandler
{

    /**
     * Property descriptors handed out by getParmInfoByName. The font descriptor names ColorParmExt
     * as its element type, which matches the objects that getParmObjectByName creates.
     */
    static final PropertyInfo nameInfo = PropertyInfo.newString("Name", 0, "", "The unique name of the afp family", StringTypeEnum.ANY);
    static final PropertyInfo afpFontsInfo = PropertyInfo.newObject("AfpFonts", 1, "com.selverix.d2e.transform.common.mfct.parm.ColorParmExt", "The afp fonts that are part of this family");
    /**
     * There is one debug context per traced method, and each method brackets its work with entry
     * and exit calls on its own context.
     */
    private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.init");
    private static final DebugContext setParmByNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.setParmByName");
    private static final DebugContext writeXmlDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.writeXml");
    private static final DebugContext toStringDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.toString");
    private static final DebugContext cloneDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.clone");
    private static final DebugContext getNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.getName");
    private static final DebugContext setNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.setName");
    private static final DebugContext parseNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.parseName");
    private static final DebugContext getAfpFontsCountDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.getAfpFontsCount");
    private static final DebugContext getAfpFontsDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.getAfpFonts");
    private static final DebugContext addAfpFontsDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.addAfpFonts");
    private static final DebugContext removeAfpFontsDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.removeAfpFonts");
    private static final DebugContext removeAllAfpFontsDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyDefParmHandler.removeAllAfpFonts");
    public static final String TAG = "afpfamilydef";
    /**
     * Assigned ATTS_ON_ONE_LINE in the static block. It is reapplied to the writer in toWriter and
     * again after each child font is written.
     */
    private static final WritingTips writingTips;
    protected String name;
    /**
     * Initialized at declaration so that the clear call in init, reached from the constructor,
     * always has a list to act on. Elements keep insertion order.
     */
    protected Vector afpFonts = new Vector();

    /**
     * Shared by every instance and returned by getParmInfo.
     */
    public static final AfpFamilyParmInfo parmInfo = new AfpFamilyParmInfo();

    static
    {
        writingTips = WritingTips.ATTS_ON_ONE_LINE;
    }

    public AfpFamilyDefParmHandler()
    {
        init();
    }

    /**
     * Leaves an empty name and no fonts, which is the state isDefault accepts before it defers to
     * the superclass.
     */
    public void init()
    {
        DebugContext context = initDebugContext;
        context.entry();
        super.init();

        name = "";
        afpFonts.clear();
        context.exit();
    }

    /**
     * Only "Name" is handled here, matched case-insensitively; every other key goes to the
     * superclass. Font entries never arrive here, because they come through applyParmObjectByName.
     */
    public void setParmByName(String s, String s1)
    throws ParmException
    {
        DebugContext context = setParmByNameDebugContext;
        context.entry();
        if(context.isEnabled(5))
            context.log(5, (new StringBuffer()).append("name=").append(s).append(" : value=").append(s1).toString());
        if(s.equalsIgnoreCase("Name"))
            parseName(s1);
        else
            super.setParmByName(s, s1);
        context.exit();
    }

    public void toWriter(IParmObjectWriter iparmobjectwriter, boolean flag, String s)
    throws IOException
    {
        // A null or empty node name falls back to getParmDefaultNode, so the element is then
        // written as "AfpFamilyDef".
        if(s == null || s.length() == 0)
            s = getParmDefaultNode();
        iparmobjectwriter.setWritingTips(writingTips);
        // When flag is true, the runtime class name is passed along with the element name.
        if(flag)
            iparmobjectwriter.startElement(s, getClass().getName());
        else
            iparmobjectwriter.startElement(s);
        // Primitives are written before objects, so the name attribute is emitted before any child
        // font element and before the closing tag.
        writePrimatives(iparmobjectwriter);
        writeObjects(iparmobjectwriter);
        iparmobjectwriter.endElement(s);
    }

    protected void writePrimatives(IParmObjectWriter iparmobjectwriter)
    throws IOException
    {
        // The name is skipped when it is empty, unless the writer asks for defaults.
        if(iparmobjectwriter.wantsDefaults() || !isNameEmpty())
            iparmobjectwriter.writePrimativeAsAttribute("name", getName());
        super.writePrimatives(iparmobjectwriter);
    }

    protected void writeObjects(IParmObjectWriter iparmobjectwriter)
    throws IOException
    {
        iparmobjectwriter.wantsDefaultObjects();
        Iterator iterator = afpFonts.iterator();
        // The array is opened with the final count up front. Each font is then written as an
        // "afpFont" element without its class name.
        iparmobjectwriter.beginArray(getAfpFontsCount());
        // Each child's write may set its own writing tips, as toWriter here does. The family's
        // tips are therefore set back after every element, so the next sibling is laid out the
        // same way.
        for(; iterator.hasNext(); iparmobjectwriter.setWritingTips(writingTips))
            writeObject(iparmobjectwriter, (ColorParmExt)iterator.next(), false, "afpFont");

        iparmobjectwriter.endArray();
        super.writeObjects(iparmobjectwriter);
    }

    /**
     * Returns true only when the name is "" and the list is empty and the superclass also reports
     * default. For example, name "" with one font gives false.
     */
    public boolean isDefault()
    {
        if(!isNameEmpty())
            return false;
        if(getAfpFontsCount() > 0)
            return false;
        return super.isDefault();
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        if(!(obj instanceof AfpFamilyDefParmHandler))
            return false;
        AfpFamilyDefParmHandler afpfamilydefparmhandler = (AfpFamilyDefParmHandler)obj;
        if(!name.equals(afpfamilydefparmhandler.name))
            return false;
        // Vector.equals compares element by element in order, so the same fonts in a different
        // order make the handlers unequal.
        if(!afpFonts.equals(afpfamilydefparmhandler.afpFonts))
            return false;
        return super.equals(obj);
    }

    public String toReportString(int i)
    {
        return toReportString(i, new StringBuffer()).toString();
    }

    /**
     * Indentation i applies to this level and i + 4 to each font. For example, with i = 2 and two
     * fonts the output is "Name = …", then "AfpFonts[0]...", the first font's report at indent 6,
     * a line break, then "AfpFonts[1]..." and the second report. With no fonts it writes
     * "AfpFonts...0 items." instead.
     */
    public StringBuffer toReportString(int i, StringBuffer stringbuffer)
    {
        DebugContext debugcontext = toStringDebugContext;
        debugcontext.entry();
        fillWithIndentation(stringbuffer, i);
        stringbuffer.append("Name = ");
        stringbuffer.append(getName());
        stringbuffer.append(LINE_SEPARATOR);
        if(getAfpFontsCount() != 0)
            for(int j = 0; j < getAfpFontsCount(); j++)
            {
                if(j != 0)
                    stringbuffer.append(LINE_SEPARATOR);
                fillWithIndentation(stringbuffer, i);
                stringbuffer.append("AfpFonts[");
                stringbuffer.append(j);
                stringbuffer.append("]...");
                stringbuffer.append(LINE_SEPARATOR);
                ((AfpFontParmHandler)getAfpFont(j)).toReportString(i + 4, stringbuffer);
            }

        else
        {
            fillWithIndentation(stringbuffer, i);
            stringbuffer.append("AfpFonts...0 items.");
        }
        super.toReportString(i, stringbuffer);
        debugcontext.exit();
        return stringbuffer;
    }

    public Object clone()
    throws CloneNotSupportedException
    {
        DebugContext debugcontext = cloneDebugContext;
        debugcontext.entry();
        // super.clone leaves the copy pointing at this object's Vector. Replacing it with a fresh
        // Vector of cloned entries keeps later additions or removals on either object from showing
        // in the other.
        AfpFamilyDefParmHandler afpfamilydefparmhandler = (AfpFamilyDefParmHandler)super.clone();
        afpfamilydefparmhandler.afpFonts = new Vector();
        for(int i = 0; i < afpFonts.size(); i++)
            afpfamilydefparmhandler.afpFonts.addElement(((ColorParmExt)afpFonts.elementAt(i)).clone());

        debugcontext.exit();
        return afpfamilydefparmhandler;
    }

    public String getName()
    {
        DebugContext debugcontext = getNameDebugContext;
        debugcontext.entry();
        String s = name;
        debugcontext.exit(s);
        return s;
    }

    public void setName(String s)
    throws ParmException
    {
        DebugContext debugcontext = setNameDebugContext;
        debugcontext.entry();
        if(debugcontext.isEnabled(5))
            debugcontext.log(5, (new StringBuffer()).append("value = ").append(s).toString());
        // The value is stored as given, with no check. parseName routes parsed input through here
        // as well.
        name = s;
        debugcontext.exit();
    }

    private void parseName(String s)
    throws ParmException
    {
        DebugContext debugcontext = parseNameDebugContext;
        debugcontext.entry();
        setName(s);
        debugcontext.exit();
    }

    /**
     * An empty string is the default name, and both writePrimatives and isDefault depend on this
     * test.
     */
    private boolean isNameEmpty()
    {
        return name.equals("");
    }

    public int getAfpFontsCount()
    {
        DebugContext debugcontext = getAfpFontsCountDebugContext;
        debugcontext.entry();
        int i = afpFonts.size();
        debugcontext.exit(i);
        return i;
    }

    public ColorParmExt getAfpFont(int i)
    {
        DebugContext debugcontext = getAfpFontsDebugContext;
        debugcontext.entry();
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index below 0 or at or
        // above getAfpFontsCount().
        ColorParmExt afpfontparmhandler = (ColorParmExt)afpFonts.elementAt(i);
        debugcontext.exit(afpfontparmhandler);
        return afpfontparmhandler;
    }

    public void addAfpFont(ColorParmExt afpfontparmhandler)
    throws ParmException
    {
        DebugContext debugcontext = addAfpFontsDebugContext;
        debugcontext.entry();
        afpFonts.addElement(afpfontparmhandler);
        debugcontext.exit();
    }

    public void removeAfpFont(int i)
    {
        DebugContext debugcontext = removeAfpFontsDebugContext;
        debugcontext.entry();
        // Later elements shift down by one, so the indexes held for fonts after i decrease by one.
        afpFonts.removeElementAt(i);
        debugcontext.exit();
    }

    public void removeAllAfpFonts()
    {
        DebugContext debugcontext = removeAllAfpFontsDebugContext;
        debugcontext.entry();
        afpFonts.removeAllElements();
        debugcontext.exit();
    }

    public Object getParmByName(String s)
    {
        Object obj = null;
        // Matching is case-insensitive. For "afpFonts" the field itself is returned, so callers
        // see and can change the live list. Unmatched keys fall through to the superclass.
        if(s.equalsIgnoreCase("name"))
            obj = name;
        else
        if(s.equalsIgnoreCase("afpFonts"))
            obj = afpFonts;
        if(obj == null)
            obj = super.getParmByName(s);
        return obj;
    }

    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }

    public PropertyInfo getParmInfoByName(String s)
    {
        PropertyInfo propertyinfo = null;
        // "afpFont" and "afpFonts" both map to the same font descriptor, case-insensitively, so
        // the element name used by writeObjects resolves as well as the property name.
        if(s.equalsIgnoreCase("name"))
            propertyinfo = nameInfo;
        else
        if(s.equalsIgnoreCase("afpFont"))
            propertyinfo = afpFontsInfo;
        else
        if(s.equalsIgnoreCase("afpFonts"))
            propertyinfo = afpFontsInfo;
        else
        if(s.equalsIgnoreCase("afpfont"))
            propertyinfo = afpFontsInfo;
        if(propertyinfo == null)
            propertyinfo = super.getParmInfoByName(s);
        return propertyinfo;
    }

    /**
     * Always false for this handler.
     */
    public boolean isStandardStyle()
    {
        return false;
    }

    public ParmHandler getParmObjectByName(String s)
    {
        ParmHandler parmhandler = null;
        // Returns a new empty ColorParmExt for "afpFonts" for the caller to fill. Passing it back
        // to applyParmObjectByName is what adds it to the family.
        if(s.equalsIgnoreCase("afpFonts"))
            parmhandler = new ColorParmExt();
        if(parmhandler == null)
            parmhandler = super.getParmObjectByName(s);
        return parmhandler;
    }

    public void applyParmObjectByName(String s, ParmHandler parmhandler)
    throws ParmException
    {
        // The font is appended at the end of the list, so fonts keep the order in which they are
        // applied.
        if(s.equalsIgnoreCase("afpFonts"))
            addAfpFont((ColorParmExt)parmhandler);
        else
            super.applyParmObjectByName(s, parmhandler);
    }

    /**
     * Used by toWriter when no node name is supplied.
     */
    public String getParmDefaultNode()
    {
        return "AfpFamilyDef";
    }



}
