package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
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
 * This ParmHandler handles properties defines in the table,
 * for use by such things as file naming systems.
 */
public abstract class PropertyDefParmHandler
extends ParmHandler implements IHasPreferredDefaults
{

    //////////////////////////////////////////////////
    //           Static & Member Variables          //
    //////////////////////////////////////////////////

    private static final DebugContext m_dcInit =
        Debug.getDC(
                "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParmHandler.init");

    /**
     * Each handler keeps its own debug contexts, named by its fully qualified class, so that
     * logging can be switched on for one method of one handler. The writeXml and clone contexts
     * are declared alongside the others for the same reason.
     */
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC(
                "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml =
        Debug.getDC(
                "com.selverix.d2e.util.repositoryindex.parm.PropertyDefParmHandler.writeXml");

    private static final DebugContext m_dcToString =
        Debug.getDC(
			"com.selverix.d2e.util.repositoryindex.parm.PropertyDefParmHandler.toString");

    private static final DebugContext m_dcClone =
        Debug.getDC(
		"com.selverix.d2e.util.repositoryindex.parm.PropertyDefParmHandler.clone");

    /** The XML element for this object. */
    public static final String XML_ELEMENT = "propertydef";

    /**
     * The attributes are written one per line. toWriter sets this on the writer just before it
     * starts the element.
     */
    private static final WritingTips WRITING_TIPS =
        WritingTips.ATTS_ON_MANY_LINES;

    //////////////////////////////////////////////////
    //                 Constructors                 //
    //////////////////////////////////////////////////

    /**
     * Constructor. (Kind of a "one-time-through" method). Assign
     * all property values to their initial values. There is no return value.
     */
    public PropertyDefParmHandler()
    {
        // The constructor always uses the plain defaults. Preferred defaults are applied only
        // through init(true) or initPreferredDefaults().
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
        // The constructor already runs privateInit. This resets the three local properties again
        // before the parent resets its own, so a reused handler starts out the same as a new one.
        DebugContext dc = m_dcInit;
        dc.entry();

        // duplicate with the other init
        boolean usePreferredDefaults = false;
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

        // Local properties are set first. If super.init(true) throws, the exception is swallowed
        // and the parent falls back to its plain init(), so init(boolean) never throws on this
        // path.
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

        // This runs privateInit a second time when preferred defaults are wanted. Any local value
        // the parent's init touched is then put back to its preferred default, so the local
        // preferred values are the ones that win.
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
        if (m_name.handlesPreferredDefaults())
        {
            // This runs only for items that take preferred defaults. The other items keep whatever
            // value they already hold.
            m_name.init(true);
        }
        if (m_seed.handlesPreferredDefaults())
        {
            m_seed.init(true);
        }
        if (m_resetable.handlesPreferredDefaults())
        {
            m_resetable.init(true);
        }

        // call the parent class to have it do the same.
        try
        {
            // The parent's failure is swallowed here with no fallback, unlike in init(boolean). In
            // that case the parent's properties stay as they were.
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
        // Items that support preferred defaults get the flag passed through. All other items
        // always fall back to their plain init(), whatever the flag says.
        if (m_name.handlesPreferredDefaults())
        {
            m_name.init(usePreferredDefaults);
        }
        else
        {
            m_name.init();
        }
        if (m_seed.handlesPreferredDefaults())
        {
            m_seed.init(usePreferredDefaults);
        }
        else
        {
            m_seed.init();
        }
        if (m_resetable.handlesPreferredDefaults())
        {
            m_resetable.init(usePreferredDefaults);
        }
        else
        {
            m_resetable.init();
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

        // Names are matched without regard to case, so "NAME" and "name" both set Name. Any name
        // not matched here is passed to the parent, which decides what happens to names it does
        // not know.
        if (name.equalsIgnoreCase("Name"))
        {
            parseName(value);
        } 
        else if (name.equalsIgnoreCase("Seed"))
        {
            parseSeed(value);
        } 
        else if (name.equalsIgnoreCase("Resetable"))
        {
            parseResetable(value);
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
        // A null or empty node name both fall back to "PropertyDef".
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
            // When includeClass is true, the runtime class name is written, not
            // PropertyDefParmHandler. A subclass therefore records its own concrete type.
            writer.startElement(nodeName,getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        // The attributes have to go out before the child objects. After the first child is
        // written, the start tag can no longer take attributes.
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

        // A value is written if the writer wants defaults, if the value holds an unresolved
        // variable, or if it differs from its default. The unresolved text is written so that a
        // variable reference survives a round trip instead of being frozen to its resolved value.
        // For example, with defaults not wanted and Seed left at 1, no seed attribute is written.
        if ( (wantsDefaults) || 
             (m_name.isResolvable()) ||
             (! isNameDefaultValue()) )
        {
            writer.writePrimativeAsAttribute("name",m_name.getUnresolvedValue());
        }
        if ( (wantsDefaults) || 
             (m_seed.isResolvable()) ||
             (! isSeedDefaultValue()) )
        {
            writer.writePrimativeAsAttribute("seed",m_seed.getUnresolvedValue());
        }
        if ( (wantsDefaults) || 
             (m_resetable.isResolvable()) ||
             (! isResetableDefaultValue()) )
        {
            writer.writePrimativeAsAttribute("resetable",m_resetable.getUnresolvedValue());
        }

        // The parent's attributes are written after this class's own attributes.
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
        // writePoClass is computed here but never read. Only the parent's objects are written.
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

    	// This checks only the three local items and never asks the parent. A resolvable parent
    	// property does not make this return true.
    	if (m_name.isResolvable())
    	    return true;
    	if (m_seed.isResolvable())
    	    return true;
    	if (m_resetable.isResolvable())
    	    return true;

    	return myResult;
    }

    /**
     * Tests to see if I am a default value.
     */
    public boolean isDefault()
    {
        // note that we check this parm appropriately.

        // if all of MY values are default, then return true.
        // now check any parents
        if (! isNameDefaultValue())
            return false;
        // This returns false on the first local property that is not at its default, before the
        // parent is consulted.
        if (! isSeedDefaultValue())
            return false;
        if (! isResetableDefaultValue())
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
        // instanceof accepts any subclass, so two different subtypes with equal values can compare
        // equal here, unless the parent's equals tells them apart. hashCode is not overridden in
        // this class.
        if (anotherObject == null)
            return false;
        if ( ! (anotherObject instanceof PropertyDefParmHandler))
            return false;

        PropertyDefParmHandler obj = (PropertyDefParmHandler) anotherObject;

        if (! m_name.equals( obj.m_name))
            return false;
        if (! m_seed.equals( obj.m_seed))
            return false;
        if (! m_resetable.equals( obj.m_resetable))
            return false;

        // The argument is passed on to the parent, which compares its own properties once all
        // local ones have matched.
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
		// A new buffer is used here. The overload below appends to the buffer it is given.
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
		m_name.fillReportBuffer(sb,indent);
        // The separator goes only between items. No separator is added between the last local item
        // and the parent's output, and there is no trailing linefeed.
        sb.append(LINE_SEPARATOR);
		m_seed.fillReportBuffer(sb,indent);
        sb.append(LINE_SEPARATOR);
		m_resetable.fillReportBuffer(sb,indent);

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
        // The parent is cloned first, so the copy starts from the parent's state, including any
        // value the parent corrected.
        DebugContext dc = m_dcClone;
        dc.entry();

        // do the super-class stuff first, so that if anything gets fixed
        // we will use the fixed value from the parent class.
        PropertyDefParmHandler clone =
            (PropertyDefParmHandler) super.clone();

        // now get our stuff
        clone.m_name = (PropertyItemString) this.m_name.clone(clone);
        // Each item is cloned with the new copy as its owner. Without this, the copy would share
        // items with the original, or they would point back to it.
        clone.m_seed = (PropertyItemInt) this.m_seed.clone(clone);
        clone.m_resetable = (PropertyItemBoolean) this.m_resetable.clone(clone);

        dc.exit();
        return clone;
    }
    
    //////////////////////////////////////////////////
    //                  Name                        //
    //////////////////////////////////////////////////
    
    /** the info about property Name */
    final static PropertyInfoString PROPERTY_INFO_Name =
      new PropertyInfoString(
                "Name", //name
                0,	    //major
                "", //initial
                "Using file index values as variables, build out the naming scheme for the files.", //description
                StringTypeEnum.ANY, 
                 "");

    /** The property Name. */
    protected PropertyItemString m_name = new PropertyItemString(this,PROPERTY_INFO_Name);

    /**
     * Get the value of the property 'Name'
     * @return The the property 'Name'
     */
    public String getName()
    {
		// This returns the value that getValue gives, as opposed to the unresolved text that
		// writePrimatives stores.
		String value = m_name.getValue();
        return value;
    }

    /**
     * Set the value of the property 'Name'
     * @param value The new property value.
     * @exception ParmException on parse error.
     */
    public void setName( String value) throws ParmException
    {
		m_name.setValue(value);
    }

    /**
     * Parse the value of the property 'Name'
     * @param value The new property value.
     * @exception ParmException on parse error.
     */
    protected void parseName( String value) throws ParmException
    {
		m_name.parse(value);
    }

    /**
     * Tests if this is a default value.
     * @return true if this is the default
     */
    public boolean isNameDefaultValue()
    {
		return m_name.isDefaultValue();
    }

    //////////////////////////////////////////////////
    //                  Seed                        //
    //////////////////////////////////////////////////
    
    /** the info about property Seed */
    final static PropertyInfoInt PROPERTY_INFO_Seed =
      new PropertyInfoInt(
                "Seed", //name
                0,	    //major
                "1", //initial
                "Random number seed.", //description
                1, 
                Integer.MIN_VALUE, Integer.MAX_VALUE, 
                "1", 
                1);

    /** The property Seed. */
    protected PropertyItemInt m_seed = new PropertyItemInt(this,PROPERTY_INFO_Seed);

    /**
     * Get the value of the property 'Seed'
     * @return The the property 'Seed'
     */
    public int getSeed()
    {
		int value = m_seed.getValue();
        return value;
    }

    /**
     * Set the value of the property 'Seed'
     * @param value The new property value.
     * @exception ParmException on parse error.
     */
    public void setSeed( int value) throws ParmException
    {
		// setValue takes an already-typed value. parseSeed below converts from text and can throw
		// ParmException when the text is not valid.
		m_seed.setValue(value);
    }

    /**
     * Parse the value of the property 'Seed'
     * @param value The new property value.
     * @exception ParmException on parse error.
     */
    protected void parseSeed( String value) throws ParmException
    {
		m_seed.parse(value);
    }

    /**
     * Tests if this is a default value.
     * @return true if this is the default
     */
    public boolean isSeedDefaultValue()
    {
		return m_seed.isDefaultValue();
    }

    //////////////////////////////////////////////////
    //                  Resetable                   //
    //////////////////////////////////////////////////
    
    /** the info about property Resetable */
    final static PropertyInfoBoolean PROPERTY_INFO_Resetable =
      new PropertyInfoBoolean(
                "Resetable", //name
                0,	    //major
                "true", //initial
                "Does this property get 'reset' (start the random seed again) for each section of files.", //description
                true, 
                 "true",
                true);

    /** The property Resetable. */
    protected PropertyItemBoolean m_resetable = new PropertyItemBoolean(this,PROPERTY_INFO_Resetable);

    /**
     * Get the value of the property 'Resetable'
     * @return The the property 'Resetable'
     */
    public boolean getResetable()
    {
		boolean value = m_resetable.getValue();
        return value;
    }

    /**
     * Set the value of the property 'Resetable'
     * @param value The new property value.
     * @exception ParmException on parse error.
     */
    public void setResetable( boolean value) throws ParmException
    {
		m_resetable.setValue(value);
    }

    /**
     * Parse the value of the property 'Resetable'
     * @param value The new property value.
     * @exception ParmException on parse error.
     */
    protected void parseResetable( String value) throws ParmException
    {
		m_resetable.parse(value);
    }

    /**
     * Tests if this is a default value.
     * @return true if this is the default
     */
    public boolean isResetableDefaultValue()
    {
		return m_resetable.isDefaultValue();
    }

    /**
     * Return the specified property value.
     * @param name The parm name.
     * @return The value (must be cast to the desired type).
     */
    public Object getParmByName(String name)
    {
    	Object rc = null;
    
        if (name.equalsIgnoreCase("name"))
        {
            // A property that is not found locally leaves rc null, which hands the lookup to the
            // parent. If an item returned null as its string value, the lookup would also fall
            // through to the parent.
            rc = m_name.getValueAsString();
        } 
        else if (name.equalsIgnoreCase("seed"))
        {
            rc = m_seed.getValueAsString();
        } 
        else if (name.equalsIgnoreCase("resetable"))
        {
            rc = m_resetable.getValueAsString();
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
    	// Only local names are answered here. Any other name returns null instead of going to the
    	// parent.
    	Object rc = null;

        if (name.equalsIgnoreCase("name"))
        {
            rc = m_name.getUnresolvedValue();
        } 
        else if (name.equalsIgnoreCase("seed"))
        {
            rc = m_seed.getUnresolvedValue();
        } 
        else if (name.equalsIgnoreCase("resetable"))
        {
            rc = m_resetable.getUnresolvedValue();
        } 

        // Unresolved does not call parents, because up the line
        //  it will call us and that would do us twice.
        return rc;
    }

    //////////////////////////////////////////////////
    //               Some ParmInfo things           //
    //////////////////////////////////////////////////

    /** The static ParmInfo object for this ParmHandler. */
    public static final PropertyDefParmInfo PARM_INFO =
    	new PropertyDefParmInfo();

    /**
     * Get the ParmInfo for this object.
     * @return IParmInfo The parmInfo for this object.
     */
    public IParmInfo getParmInfo()
    {
    	// The same shared static instance is returned for every handler.
    	return PARM_INFO;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName(java.lang.String)
     */
    public PropertyInfo getParmInfoByName( String name)
    {
        PropertyInfo info = null;

        // we look for mine, then for parent
	    if (name.equalsIgnoreCase("name"))
	    {
	        // A local name takes priority, so a parent property with the same name is never
	        // reached from here.
	        info = PROPERTY_INFO_Name;
	    } 
	    else if (name.equalsIgnoreCase("seed"))
	    {
	        info = PROPERTY_INFO_Seed;
	    } 
	    else if (name.equalsIgnoreCase("resetable"))
	    {
	        info = PROPERTY_INFO_Resetable;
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
        // This always returns false for this handler.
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
        // No objects are held locally, so every lookup goes to the parent.
        ParmHandler parmObject = null;

        // get the local copy if we have one, else get our parent's.
        if (parmObject == null)
        {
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
        // This is the element name used when toWriter receives no name. It differs in case from
        // XML_ELEMENT, which is "propertydef".
        return "PropertyDef";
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
