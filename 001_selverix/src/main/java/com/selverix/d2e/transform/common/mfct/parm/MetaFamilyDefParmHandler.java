/*
 * Holds a named family of metacode fonts as a parameter object: a name string plus an ordered
 * Vector of AfpOutputFontParm entries. The name arrives as text through setParmByName, while fonts
 * come through the object path, where getParmObjectByName returns a fresh AfpOutputFontParm for
 * "metaFonts" and applyParmObjectByName appends one. toWriter writes the name as an attribute when
 * it is not empty or defaults are wanted, then the fonts as an array of nested "metaFont"
 * elements. clone copies the font list element by element, and equals, isDefault and the report
 * check the name and the list before deferring to the superclass.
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

import java.util.Iterator;
import java.util.Vector;

public abstract class MetaFamilyDefParmHandler extends ParmHandler
{
    //------ Properties: -------------------------------------------------------
    static final PropertyInfo nameInfo =
        PropertyInfo.newString(
            "Name",
            0,
            "",
            "The unique name of the metacode family",
            StringTypeEnum.ANY);
			
	/**
	 * Describes the list property by its element class name; getParmInfoByName returns it whether
	 * asked for the singular or the plural form.
	 */
	static final PropertyInfo metaFontsInfo =
    PropertyInfo.newObject(
    	   "MetaFonts",
    	   1,
    	   "com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParm",
    	   "The metacode fonts that are part of this family");

    //------ Debug context declarations: ---------------------------------------
    private static final DebugContext initDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.init");
    private static final DebugContext setParmByNameDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.writeXml");
    private static final DebugContext toStringDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.toString");
    private static final DebugContext cloneDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.clone");
    private static final DebugContext getNameDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.getName");
    private static final DebugContext setNameDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.setName");
    private static final DebugContext parseNameDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.parseName");
	 private static final DebugContext getMetaFontsCountDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.getMetaFontsCount");
    private static final DebugContext getMetaFontsDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.getMetaFonts");
    private static final DebugContext addMetaFontsDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.addMetaFonts");
    private static final DebugContext removeMetaFontsDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.removeMetaFonts");
    private static final DebugContext removeAllMetaFontsDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler.removeAllMetaFonts");
        
    //------ XML Tag defs: -----------------------------------------------------
    public static final String metaFamilyDefTag = "metafamilydef";
    
    //------ Attributes: -------------------------------------------------------
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;
	/**
	 * Starts empty and must stay non-null, because equals and isNameDefault call equals on it and
	 * setName stores whatever it receives.
	 */
	protected String name;
	/**
	 * Holds entries of type AfpOutputFontParm; the writer, clone and getMetaFont all cast elements to AfpOutputFontParm, so
	 * nothing else may be added.
	 */
	protected Vector metaFonts = new Vector();
	/**
	 * Shared metadata object returned by getParmInfo for every instance.
	 */
	public static final MetaFamilyDefParmInfo info = new MetaFamilyDefParmInfo();
		
	//------ Constructors: ----------------------------------------------------------
    public MetaFamilyDefParmHandler()
    {
        // Field initializers run before this constructor body, so metaFonts already exists when
        // init clears it.
        init();
    }
    
    //------ Generic Services: ------------------------------------------------------
    public void init()
    {
        initDebug.entry();
        super.init();
        name = "";
        // The list is cleared in place rather than replaced, so a reference obtained earlier
        // through getParmByName sees it empty.
        metaFonts .clear();
        initDebug.exit();
    }
    
    /**
     * Only Name is handled as text, matched ignoring case; every other name, including metaFonts,
     * is passed to the superclass.
     */
    public void setParmByName(final String parmName, final String value)
        throws ParmException
    {
        setParmByNameDebug.entry();
        if (setParmByNameDebug.isEnabled(5))
        {
            setParmByNameDebug.log(5,
                "name=" + parmName + " : value=" + value);
        }
        if (parmName.equalsIgnoreCase("Name"))
        {
            parseName(value);
        }
        else
        {
            super.setParmByName(parmName, value);
        }
        setParmByNameDebug.exit();
    }
    
    /**
     * A null or empty nodeName uses "MetaFamilyDef", and objectSpecified adds the runtime class
     * name to the start element.
     */
    public void toWriter(
        final IParmObjectWriter writer,
        final boolean objectSpecified,
        final String nodeName)
        throws java.io.IOException
    {
        String thisNodeName;
        if (nodeName == null || nodeName.length() == 0)
        {
            thisNodeName = getParmDefaultNode();
        }
        else
        {
            thisNodeName = nodeName;
        }
        writer.setWritingTips(writingTips);
        if (objectSpecified)
        {
            writer.startElement(thisNodeName, this.getClass().getName());
        }
        else
        {
            writer.startElement(thisNodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(thisNodeName);
    }
    
    protected void writePrimatives(final IParmObjectWriter writer)
        throws java.io.IOException
    {
        boolean wantDefaults = writer.wantsDefaults();
        if (wantDefaults || !isNameDefault())
        {
            writer.writePrimativeAsAttribute(
                "name", getName8());
        }
        super.writePrimatives(writer);
    }
    
    /**
     * The array is always written, even with zero fonts, as beginArray(0) followed by endArray.
     * Each font is written under the node name "metaFont" without a class name. This object's
     * writing tips are set again after each font, so the next font and the end of the array are
     * written with them.
     */
    protected void writeObjects(final IParmObjectWriter writer)
        throws java.io.IOException
    {
        writer.wantsDefaultObjects();
       //----- MetaFonts: -----------------------------------------------------
       {
           Iterator it = metaFonts.iterator();
           writer.beginArray(getMetaFontsCount());
           while (it.hasNext())
           { 
               writeObject(writer,
                   (AfpOutputFontParm)(it.next()), false, "metaFont");
               writer.setWritingTips(writingTips);
           }
           writer.endArray();       
       }
        //---- end of MetaFonts calls ------------------------------------------
        super.writeObjects(writer);
    }
    
    /**
     * Any font in the list makes the object non-default, even when the name is empty.
     */
    public boolean isDefault()
    {
        if (!isNameDefault())
        {
            return false;
        }
        if ((getMetaFontsCount()>0))
        {
            return false;
        }
        return super.isDefault();
    }
    
    /**
     * Vector.equals compares the lists element by element in order, so the same fonts in a
     * different order make two families unequal. The name comparison is case-sensitive.
     */
    public boolean equals(final Object testObject)
    {
        if (testObject == null)
        {
            return false;
        }
        if (!(testObject instanceof MetaFamilyDefParmHandler))
        {
            return false;
        }
        MetaFamilyDefParmHandler testParm = (MetaFamilyDefParmHandler)testObject;
        if (!this.name.equals(testParm.name))
        {
            return false;
        }
		 if (!this.metaFonts.equals(testParm.metaFonts))
        {
            return false;
        }
        return super.equals(testObject);
    }
    
    public String toReportString(
		  final int indentLevel)        
    {
        return toReportString(indentLevel, new StringBuffer()).toString();    
    }    
    
    /**
     * Example at indent 0 with name F1 and two fonts: "Name = F1", then "MetaFonts[0]..." followed
     * by the first font's report at indent 4, a line separator, then "MetaFonts[1]..." and the
     * second font's report. With no fonts, the entry reads "MetaFonts...0 items.". The superclass
     * report is appended last.
     */
    public StringBuffer toReportString(final int indentLevel, 
    	   final StringBuffer buffer)
    {
        toStringDebug.entry();
        fillWithIndentation(buffer, indentLevel);
        buffer.append("Name = ");
        buffer.append(getName8());
        buffer.append(LINE_SEPARATOR);
        if (getMetaFontsCount() != 0)
        {
            for (int i=0; i<getMetaFontsCount(); i++)
            {
                if (i != 0)
                {
                    buffer.append(LINE_SEPARATOR);
                }
                fillWithIndentation(buffer, indentLevel);
                buffer.append("MetaFonts[");
                buffer.append(i).append("]...").append(LINE_SEPARATOR);
				 ((MetaFontParmHandler)
                    getMetaFont(i)).toReportString(indentLevel+4, buffer);             
                  
            }               
        }   
        else
        {
            fillWithIndentation(buffer, indentLevel);
            buffer.append("MetaFonts...0 items.");
        }        
        //--------------- report on parents data:
        super.toReportString(indentLevel, buffer);
        toStringDebug.exit();
        return buffer;
    }
    
    /**
     * The clone gets its own Vector holding a clone of each font, in the same order, so adding,
     * removing or editing fonts on one side does not change the other. A null entry in the list
     * makes this throw NullPointerException.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        cloneDebug.entry();
        MetaFamilyDefParmHandler clonedParm = 
                                    (MetaFamilyDefParmHandler)super.clone();
        clonedParm.metaFonts = new Vector();
		  int i = 0;
        while (i < metaFonts.size())
        {
            clonedParm.metaFonts.addElement(
                ((AfpOutputFontParm)
                    metaFonts.elementAt(i)).clone());
            i++;
        }     
        cloneDebug.exit();
        return clonedParm;
    }
	
	    //------ Property Accessor Methods: ----------------------------------------------
    public String getName8()
    {
        getNameDebug.entry();
        String retVal =  name;
        getNameDebug.exit(retVal);
        return retVal;
    }
    
    /**
     * Stores the value without any check.
     */
    public void setName(final String value)
        throws ParmException
    {
        setNameDebug.entry();
        if (setNameDebug.isEnabled(5))
        {
            setNameDebug.log(5,
                "value = " + value);
        }
        name = value;
        setNameDebug.exit();
    }
    
    private void parseName(final String value)
        throws ParmException
    {
        parseNameDebug.entry();
        setName(value);
        parseNameDebug.exit();
    }
    private boolean isNameDefault()
    {
        return (name.equals(""));
    }
	
	/**
	 * Current number of fonts; writeObjects uses it as the array size and toReportString as the
	 * loop bound.
	 */
	public int getMetaFontsCount()
    {
        getMetaFontsCountDebug.entry();
        int retVal =  metaFonts.size();
        getMetaFontsCountDebug.exit(retVal);
        return retVal;
    }
    
    /**
     * Valid indexes run from 0 to getMetaFontsCount() minus one; any other index makes
     * Vector.elementAt throw ArrayIndexOutOfBoundsException.
     */
    public AfpOutputFontParm getMetaFont(final int whichOne)
    {
        getMetaFontsDebug.entry();
        AfpOutputFontParm retVal =  (AfpOutputFontParm)metaFonts.elementAt(whichOne);
        getMetaFontsDebug.exit(retVal);
        return retVal;
    }
    
    /**
     * Appends at the end without checking for duplicates, so the same font can appear twice and is
     * then written twice.
     */
    public void addMetaFont(final AfpOutputFontParm value)
        throws ParmException
    {
        addMetaFontsDebug.entry();
        metaFonts.addElement(value);
        addMetaFontsDebug.exit();
    }
    
  
    /**
     * Later fonts shift down by one index; an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    public void removeMetaFont(final int whichOne)
    {
        removeMetaFontsDebug.entry();
        metaFonts.removeElementAt(whichOne);
        removeMetaFontsDebug.exit();
    }
    
    public void removeAllMetaFonts()
    {
        removeAllMetaFontsDebug.entry();
        metaFonts.removeAllElements();
        removeAllMetaFontsDebug.exit();
    }  
	
	  
    /**
     * For "metaFonts" this returns the live Vector, not a copy, so changes made through the result
     * change this object.
     */
    public Object getParmByName(final String name)
    {
        Object retVal = null;
        if (name.equalsIgnoreCase("name"))
        {
            retVal = this.name;
        }
        else
        if (name.equalsIgnoreCase("metaFonts"))
        {
            retVal = metaFonts;
        }
        if (retVal == null)
        {
            retVal = super.getParmByName(name);
        }
        return retVal;
    }
    
	public IParmInfo getParmInfo()
    {
        return info;
    }
    
    /**
     * Case is ignored, so "metaFont", "metafont" and "metaFonts" all return metaFontsInfo; other
     * names go to the superclass.
     */
    public PropertyInfo getParmInfoByName(final String name)
    {
        PropertyInfo retVal = null;
        if (name.equalsIgnoreCase("name"))
        {
            retVal = nameInfo;
        }
        else
        if (name.equalsIgnoreCase("metaFont"))
        {
            retVal = metaFontsInfo;
        }
        else
        if (name.equalsIgnoreCase("metaFonts"))
        {
            retVal = metaFontsInfo;
        }   
        else
        if (name.equalsIgnoreCase("metafont"))
        {
            retVal = metaFontsInfo;
        }         
        if (retVal == null)
        {
            retVal = super.getParmInfoByName(name);
        }
        return retVal;
    }
    
    public boolean isStandardStyle()
    {
        return false;
    }
    
    /**
     * Returns a new, empty AfpOutputFontParm for "metaFonts" in any case; other names go to the
     * superclass.
     */
    public ParmHandler getParmObjectByName(final String name)
    {
        ParmHandler retVal = null;
        if (name.equalsIgnoreCase("metaFonts"))
        {
            retVal = new AfpOutputFontParm();
        }
        if (retVal == null)
        {
            retVal = super.getParmObjectByName(name);
        }
        return retVal;
    }
    
    /**
     * A "metaFonts" object is appended through addMetaFont, so it lands after any fonts already
     * present.
     */
    public void applyParmObjectByName(final String name, final ParmHandler parm)
        throws ParmException
    {
        if (name.equalsIgnoreCase("metaFonts"))
        {
            // The parm must be a AfpOutputFontParm or a ClassCastException is thrown.
            addMetaFont((AfpOutputFontParm)parm);
        }
        else
        {
            super.applyParmObjectByName(name, parm);
        }
    }

    /**
     * Used as the element name when toWriter gets no node name; it differs in case from
     * metaFamilyDefTag.
     */
    public String getParmDefaultNode()
    {
        return "MetaFamilyDef";
    }
}
