package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * This is a class for use with parameter parsing.
 * This parm handler defines and generates an integer value via a
 * weighted formula.
 */
public abstract class WeightedFormulaParmHandler
extends PropertyDefParm implements IHasPreferredDefaults
{

    //////////////////////////////////////////////////
    //           Static & Member Variables          //
    //////////////////////////////////////////////////

    private static final DebugContext m_dcInit =
        Debug.getDC(
                "com.selverix.d2e.util.repositoryindex.parm.WeightedFormulaParmHandler.init");

    /**
     * These contexts have names separate from those of PropertyDefParmHandler, so the logging of
     * each level can be switched on independently.
     */
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC(
                "com.selverix.d2e.util.repositoryindex.parm.WeightedFormulaParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml =
        Debug.getDC(
                "com.selverix.d2e.util.repositoryindex.parm.WeightedFormulaParmHandler.writeXml");

    private static final DebugContext m_dcToString =
        Debug.getDC(
			"com.selverix.d2e.util.repositoryindex.parm.WeightedFormulaParmHandler.toString");

    private static final DebugContext m_dcClone =
        Debug.getDC(
		"com.selverix.d2e.util.repositoryindex.parm.WeightedFormulaParmHandler.clone");

    /** The XML element for this object. */
    public static final String XML_ELEMENT = "weightedformula";

    private static final WritingTips WRITING_TIPS =
        WritingTips.ATTS_ON_MANY_LINES;

    //////////////////////////////////////////////////
    //                 Constructors                 //
    //////////////////////////////////////////////////

    /**
     * Constructor.
     */
    public WeightedFormulaParmHandler()
    {
        // Only Formula is set here. The parent's constructor has already initialised the inherited
        // items before this runs.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    //////////////////////////////////////////////////
    //                 Public Methods               //
    //////////////////////////////////////////////////

    /**
     * Init method.  Assign all property values to their initial values.
     * There is no return value.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        // duplicate with the other init
        boolean usePreferredDefaults = false;
        // The local Formula is reset before super.init(), the same order the parent uses.
        privateInit(usePreferredDefaults);
        super.init();

        dc.exit();
    }

    /**
     * Init method.  Assign all property values to their initial values.
     * There is no return value.
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        // The same fallback applies here: if the parent's preferred init throws, it is swallowed
        // and the parent falls back to its plain init(). Formula is then set again when preferred
        // defaults are requested, so its preferred value wins.
        privateInit(usePreferredDefaults);
        try
        {
            super.init(usePreferredDefaults);
        }
        catch (Exception ex)
        {
            super.init();
            // we discard the exception, not sure we want to be throwing
            // exceptions from init parameterless methods.
        }

        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }

        dc.exit();
    }

    /**
     * Do the inits for these preferred default properties.
     */
    protected void initPreferredDefaults()
    {
        // this is inited after the regular value is set.
        // this uses the preferred values instead of the defaults.
        if (m_formula.handlesPreferredDefaults())
        {
            m_formula.init(true);
        }

        // call the parent class to have it do the same.
        try
        {
            // The parent's errors are ignored here without any fallback.
            super.init(true);
        }
        catch (Exception ex)
        {
            // we discard the exception, not sure we want to be throwing
            // exceptions from init parameterless methods.
        }
    }


    /**
     * Actually do the init methods for this and anyone we had to call.
     * @param usePreferredDefaults
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_formula.handlesPreferredDefaults())
        {
            m_formula.init(usePreferredDefaults);
        }
        else
        {
            m_formula.init();
        }
    }


    /**
     * Initialize a parameter object via a string value. Used with reading info
     * directly out of XML document.
     *
     * @param name the name of the parameter to init
     * @param value the string value
     *
     * @exception ParmException if any errors are encountered
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,
                   "name=" + name + " : value=" + value);
        }

        // Only "Formula" is handled locally, matched without regard to case. Everything else,
        // including Name, Seed and Resetable, goes up the chain.
        if (name.equalsIgnoreCase("Formula"))
        {
            parseFormula(value);
        }
        else
        {
            super.setParmByName(name,value);
        }

        dc.exit();
    }

    /**
     * Write me out to an XML file.
     *
     * @param writer		The writer to write things to
     * @param includeClass  "true" to include the class name in 
     * 						the attributes.
     * @param nodeNameOrNull   		A node name to use instead of the default. Null for default.
     * @exception IOException	If an I/O problem has occurred
     */
    public void toWriter(IParmObjectWriter writer,
                              boolean includeClass,
                              String nodeNameOrNull)
    throws IOException
    {
        String nodeName;
        // A null or empty node name falls back to "WeightedFormula".
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }

        writer.setWritingTips(WRITING_TIPS);

        if (includeClass)
        {
            writer.startElement(nodeName,getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }


    /**
     * Write out the primitive attributes. We could make this more efficient if all parent classes overwrite this, because then we don't write the same values twice.
     * To do this, we'd have to know what attributes the parents set and then remove them if our attribute has them.
     * <br>The problem is, if we did remove anything, we would have to make the attribute list size flexible.
     * <br>Not all the same parents would have the same attributes.
     * @param writer
     * @throws IOException
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        //noinspection SimplifiableIfStatement,PointlessBooleanExpression
        boolean wantsDefaults = writer.wantsDefaults();

        // The formula is written when defaults are wanted, when it holds an unresolved variable,
        // or when it is not "1". The unresolved text is what gets written.
        if ( (wantsDefaults) || 
             (m_formula.isResolvable()) ||
             (! isFormulaDefaultValue()) )
        {
            writer.writePrimativeAsAttribute("formula",m_formula.getUnresolvedValue());
        }

        // The parent writes its own attributes on the same element, after formula.
        super.writePrimatives(writer);
    }

    /**
     * Write out the object elements. We could make this more efficient if all parent classes overwrite this, because then we don't write the same values twice.
     * To do this, we'd have to know what attributes the parents set and then remove them if our attribute has them.
     * <br>The problem is, if we did remove anything, we would have to make the attribute list size flexible.
     * <br>Not all the same parents would have the same attributes.
     * @param writer
     * @throws IOException
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        // writePoClass is assigned here but never used.
        boolean writePoClass = false;
        //noinspection PointlessBooleanExpression,ConstantConditions
        if (writer.wantsDefaultObjects())
        {
            writePoClass = true;
        }

        super.writeObjects(writer);
    }

    /**
     * Returns true if the value can be resolved.
     *
     * @return true if the value can be resolved
     */
    public boolean isResolvable()
    {
    	boolean myResult = false;

    	// Unlike the parent, this also asks the parent's isResolvable when the formula cannot be
    	// resolved.
    	if (m_formula.isResolvable())
    	    return true;

    	return super.isResolvable();
    }

    /**
     * Tests to see if I am a default value.
     */
    public boolean isDefault()
    {
        // note that we check this parm appropriately.

        // if all of MY values are default, then return true.
        // now check any parents
        if (! isFormulaDefaultValue())
            return false;

        return super.isDefault();
    }

    /**
     * Compare two objects to see if they are equal. This is compares the
     * actual property values, not the object itself. (The same as clone
     * works).
     * @param anotherObject May be null.
     * @return boolean True if the object appear to be equal.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
            return false;
        // The objects are compared on the formula first, then on all inherited values through
        // super.
        if ( ! (anotherObject instanceof WeightedFormulaParmHandler))
            return false;

        WeightedFormulaParmHandler obj = (WeightedFormulaParmHandler) anotherObject;

        if (! m_formula.equals( obj.m_formula))
            return false;

        return super.equals(anotherObject);
    }

    /**
     * Return a string with all the \n characters and the formatted values
     * for textual report listings. There is not terminating linefeed on the report.
     * @param indent How many spaces to indent.
     * @return String Where it all is.
     */
    public String toReportString(int indent)
    {
		return toReportString(indent,new StringBuffer()).toString();
	}

    /**
     * Return a string with all the \n characters and the formatted values
     * for textual report listings. There is not terminating linefeed on the report.
     * @param indent How many spaces to indent.
     * @param sb Where to put the report.
     * @return String Where it all is.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

		// get our own results
		m_formula.fillReportBuffer(sb,indent);

		// get our parent's as well.
        super.toReportString(indent,sb);

        dc.exit();
        return sb;
	}

    /**
     * Returns a copy of this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        // do the super-class stuff first, so that if anything gets fixed
        // we will use the fixed value from the parent class.
        WeightedFormulaParmHandler clone =
            (WeightedFormulaParmHandler) super.clone();

        // now get our stuff
        clone.m_formula = (PropertyItemString) this.m_formula.clone(clone);

        dc.exit();
        return clone;
    }
    
    //////////////////////////////////////////////////
    //                  Formula                     //
    //////////////////////////////////////////////////
    
    /** the info about property Formula */
    final static PropertyInfoString PROPERTY_INFO_Formula =
      new PropertyInfoString(
                "Formula", //name
                0,	    //major
                "1", //initial
                "n1 +|* n1-n2,weight;...", //description
                StringTypeEnum.ANY, 
                "1");

    /** The property Formula. */
    protected PropertyItemString m_formula = new PropertyItemString(this,PROPERTY_INFO_Formula);

    /**
     * Get the value of the property 'Formula'
     * @return The the property 'Formula'
     */
    public String getFormula()
    {
		String value = m_formula.getValue();
        return value;
    }

    /**
     * Set the value of the property 'Formula'
     * @param value The new property value.
     * @exception ParmException on parse error.
     */
    public void setFormula( String value) throws ParmException
    {
		m_formula.setValue(value);
    }

    /**
     * Parse the value of the property 'Formula'
     * @param value The new property value.
     * @exception ParmException on parse error.
     */
    protected void parseFormula( String value) throws ParmException
    {
		m_formula.parse(value);
    }

    /**
     * Tests if this is a default value.
     * @return true if this is the default
     */
    public boolean isFormulaDefaultValue()
    {
		return m_formula.isDefaultValue();
    }

    /**
     * Return the specified property value.
     * @param name The parm name.
     * @return The value (must be cast to the desired type).
     */
    public Object getParmByName(String name)
    {
    	Object rc = null;
    
        if (name.equalsIgnoreCase("formula"))
        {
            // If this returns null, the lookup falls through to the parent, which covers the
            // inherited names.
            rc = m_formula.getValueAsString();
        } 

        if (rc == null)
        	rc = super.getParmByName(name);
        	
        return rc;
    }

    /**
     * Return the specified property value.
     * @param name The parm name.
     * @return The value (must be cast to the desired type).
     */
    public Object getUnresolvedValueByName(String name)
    {
    	Object rc = null;

        if (name.equalsIgnoreCase("formula"))
        {
            rc = m_formula.getUnresolvedValue();
        } 

        // not one of ours, so ask the parent
        if (rc == null)
        	rc = super.getUnresolvedValueByName(name);
        return rc;
    }

    //////////////////////////////////////////////////
    //               Some ParmInfo things           //
    //////////////////////////////////////////////////

    /** The static ParmInfo object for this ParmHandler. */
    public static final WeightedFormulaParmInfo PARM_INFO =
    	new WeightedFormulaParmInfo();

    /**
     * Get the ParmInfo for this object.
     * @return IParmInfo The parmInfo for this object.
     */
    public IParmInfo getParmInfo()
    {
    	return PARM_INFO;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName(java.lang.String)
     */
    public PropertyInfo getParmInfoByName( String name)
    {
        PropertyInfo info = null;

        // we look for mine, then for parent
	    if (name.equalsIgnoreCase("formula"))
	    {
	        // The formula entry is checked first. For any other name, the parent's table is used.
	        info = PROPERTY_INFO_Formula;
	    } 

        if (info == null)
        	info= super.getParmInfoByName(name);
        
    	return info;
    }

    /**
     * Use "standard" notation.
     *
     * @return boolean
     */
    public boolean isStandardStyle()
    {
        return false;
    }

    /**
     * Get the parm object by name. This returns null if one does not exist.
     *
     * @param name
     * @return ParmObject
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;

        // get the local copy if we have one, else get our parent's.
        if (parmObject == null)
        {
            // No objects are held locally, so every lookup is delegated to the parent.
            parmObject = super.getParmObjectByName(name);
        }

        return parmObject;
    }

    /**
     * Apply a parm object to this object by name.
     * If the object does not exist in this object, then do nothing.
     * This is NOT the same as setParmObject() as this method does not affect the parent/child relationships.
     * @param name
     * @param parmObject
     * @throws ParmException
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        // apply our parent's as well.
        super.applyParmObjectByName(name, parmObject);
    }

    /**
     * Get the default node.
     *
     * @return String
     */
    public String getParmDefaultNode()
    {
        return "WeightedFormula";
    }

    /**
     * This is used to set the JobVarResolver for a ParmObject.
     * The JobVarResolver can be used to resolve ${name} variables in any property.
     * @param jvr The resolver
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        // if we contain any subtypes of parmobjects, make sure to set the jvr

        super.setPoJobVarResolver(jvr);
    }





}
