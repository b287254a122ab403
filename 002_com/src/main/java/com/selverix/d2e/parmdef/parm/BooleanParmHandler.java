package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * This describe a Boolean parm.
 */
public abstract class BooleanParmHandler extends ParmHandler
               implements IHasPreferredDefaults
{
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.parmdef.parm.BooleanParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.parmdef.parm.BooleanParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.parmdef.parm.BooleanParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.parmdef.parm.BooleanParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.parmdef.parm.BooleanParmHandler.clone");

	/**
	 * Element name for combined writers. This is also the prefix for child items.
	 */
	public static final java.lang.String XML_ELEMENT = "boolean";
	/**
	 * The preferred way to write output.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Constructor which initializes fields and sub objects.
	 */
	public BooleanParmHandler()
	{
          // The constructor runs before a caller can choose preferred defaults, so both properties
          // start from their plain defaults.
          boolean usePreferredDefaults = false;
          privateInit(usePreferredDefaults);
	}

	/**
	 * Initialize fields and sub objects (not using preferred defaults).
	 */
	public void init()
	{
          DebugContext dc = m_dcInit;
          dc.entry();
          boolean usePreferredDefaults = false;
          privateInit(usePreferredDefaults);
          super.init();
          dc.exit();
	}

	/**
	 * Initialize fields and sub objects.
	 */
	public void init(boolean usePreferredDefaults)
	{
          DebugContext dc = m_dcInit;
          dc.entry();
          // The properties are reset before the superclass so they are in a known state even if
          // the superclass init fails.
          privateInit(usePreferredDefaults);
          try
          {
            // If the superclass cannot init with preferred defaults, it falls back to its plain
            // init so the object is still usable.
            super.init(usePreferredDefaults);
          }
          catch(Exception e)
          {
          	super.init();
          }
          // The properties are applied a second time after the superclass init so that its reset
          // cannot undo their preferred values.
          if(usePreferredDefaults)
          {
            privateInit(usePreferredDefaults);
          }
          dc.exit();
	}

	/**
	 * Switches both properties to preferred defaults, then the superclass; a failure in the
	 * superclass is ignored and leaves the properties set.
	 */
	protected void initPreferredDefaults()
	{
		if(m_default.handlesPreferredDefaults())
		{
			m_default.init(true);
		}
		if(m_preferredDefault.handlesPreferredDefaults())
		{
			m_preferredDefault.init(true);
		}
		try
		{
			super.init(true);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * A property that does not support preferred defaults always gets its plain init, whatever the
	 * flag says.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		if(m_default.handlesPreferredDefaults())
		{
			m_default.init(usePreferredDefaults);
		}
		else
		{
			m_default.init();
		}
		if(m_preferredDefault.handlesPreferredDefaults())
		{
			m_preferredDefault.init(usePreferredDefaults);
		}
		else
		{
			m_preferredDefault.init();
		}
	}

	/**
	 * Set a parm using its name. If set errors, this throws a ParmError with a standardized error message.
	 * @param name Name of the parm.
	 * @param value The parm value string.
	 * @throws ParmException Cannot be set.
	 */
	public void setParmByName(String name, String value)
	throws ParmException
	{
          DebugContext dc = m_dcSetParmByName;
          dc.entry();
          if(dc.isEnabled(5))
          {
            dc.log(5, "name=" + name + " : value=" + value);
          }
          // Names match case-insensitively, so "default" and "DEFAULT" both reach the Default
          // property; any other name goes to the superclass.
          if(name.equalsIgnoreCase("Default"))
          {
                // This parses the string rather than calling setDefault, so the stored text keeps
                // any variable reference that still needs to be resolved.
                parseDefault(value);
          }
          else 
          if(name.equalsIgnoreCase("PreferredDefault"))
          {
                parsePreferredDefault(value);
          }
          else 
          {
            super.setParmByName(name, value);
          }
          dc.exit();
	}

	/**
	 * Write this object out in XML format.
         * @param writer The result is written to this.
         * @param nodeNameOrNull The top level node name to use. Or leave up
         * to the object type if null.
         * @param includeClass true if the output class is to be included in the
         * XML. False if we only want the XML tags.
	 * @throws IOException Cannot write to output stream.
	 */
public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
        throws IOException
{
    String nodeName;

    // A null or empty node name both fall back to the type's own node name, "Boolean".
    if ((nodeNameOrNull != null) && (nodeNameOrNull.length() != 0))
    {
      nodeName = nodeNameOrNull;
    }
    else
    {
      nodeName = getParmDefaultNode();
    }
    // The writing tips must be set before the element is started so the attributes of this element
    // follow them.
    writer.setWritingTips(WRITING_TIPS);
    if (includeClass)
    {
      writer.startElement(nodeName, this.getClass().getName());
    }
    else
    {
      writer.startElement(nodeName);
    }
    // Attributes come before child objects; an attribute written after a child would not belong to
    // the element's start.
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(nodeName);
}

       /**
        * Write the fields that are not objects.
        * @param writer The result is written to this.
        * @throws IOException  Cannot write to output stream.
        */
    protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
    {
      boolean wantsDefaults = writer.wantsDefaults();

      // An attribute is written when the writer asks for defaults, when it holds a variable
      // reference, or when it differs from its default. Otherwise it is left out so the output
      // stays short.
      if((wantsDefaults) ||
         (m_default.isResolvable()) ||
         (!isDefaultDefaultValue()))
      {
            // The unresolved value is written so a variable reference survives a write and reread
            // instead of being frozen to its current value.
            writer.writePrimativeAsAttribute("default", m_default.getUnresolvedValue());
      }
      if((wantsDefaults) ||
         (m_preferredDefault.isResolvable()) ||
         (!isPreferredDefaultDefaultValue()))
      {
            writer.writePrimativeAsAttribute("preferredDefault", m_preferredDefault.getUnresolvedValue());
      }
          super.writePrimatives(writer);
    }

    /**
     * Write the sub objects.
      * @param writer The result is written to this.
     * @throws IOException Cannot write to output stream.
     */
    protected void writeObjects(IParmObjectWriter writer)
    throws IOException
    {
          boolean writePoClass = false;
          boolean wantsDefaultObjects = writer.wantsDefaultObjects();
          super.writeObjects(writer);
    }

	/**
	 * Determine if this object is resolvable.
	 * @return true if this or any sub parm object is resolvable (uses variables)
	 */
	public boolean isResolvable()
	{
	  boolean myResult = false;

          // True if either property holds a variable. Resolvable parts of the superclass are not
          // checked here.
          if(m_default.isResolvable()) // is a var in the value
          {
            return true;
          }
          if(m_preferredDefault.isResolvable()) // is a var in the value
          {
            return true;
          }
          return false;
	}

	/**
	 * Determine if this object is all default values.
	 * @return All values are default.
	 */
	public boolean isDefault()
	{
            // Both properties must hold their default values before the superclass is asked.
            if(!isDefaultDefaultValue()) // not default.
            {
              return false;
            }
            if(!isPreferredDefaultDefaultValue()) // not default.
            {
              return false;
            }
          return super.isDefault();
	}

	/**
	 * Determine if this is equal to another object.
	 * @param anotherObject Object to compare against.
	 * @return true if this is equal to the other object.
	 */
	public boolean equals(Object anotherObject)
	{
          if(anotherObject == null) return(false);
          // A BooleanParmHandler is never equal to an object of an unrelated type, even one with
          // the same values.
          if(!(anotherObject instanceof BooleanParmHandler)) return(false);
          BooleanParmHandler obj = (BooleanParmHandler) anotherObject;
            if(!m_default.equals(obj.m_default)) // not the same data
            {
              return false;
            }
            if(!m_preferredDefault.equals(obj.m_preferredDefault)) // not the same data
            {
              return false;
            }
          return super.equals(anotherObject);
	}

    /**
     * Create a report of most of the data in this object.
     * @param indent How much to indent the report.
     * @return The report string.
     */
    public String toReportString(int indent)
    {
      return toReportString(indent, new StringBuffer()).toString();
    }
	/**
	 * Format this object into a stringbuffer. This is used primarly for dumping
         * objects for testing.
	 * @param indent How much to indent the report.
	 * @param sb the output appended to this.
	 * @return A StringBuffer with the report.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
          DebugContext dc = m_dcToString;
          dc.entry();

            // The report holds Default, a line break, then PreferredDefault, followed by the
            // superclass report.
            m_default.fillReportBuffer(sb, indent);
            sb.append(LINE_SEPARATOR);
            m_preferredDefault.fillReportBuffer(sb, indent);
          super.toReportString(indent, sb);
          dc.exit();
          return sb;
	}

        /**
         * Create a copy of this object. All non-primitive values from this
         * object will be copied not just referenced.
         * @return The copy of this object as an Object.
         * @throws CloneNotSupportedException This object cannot be cloned.
         */
        public Object clone()
        throws CloneNotSupportedException
        {
          DebugContext dc = m_dcClone;
          dc.entry();

          BooleanParmHandler clone = (BooleanParmHandler) super.clone();
            // Each property is cloned with the new owner, so the copy's properties refer to the
            // copy and not to the original.
            clone.m_default = (PropertyItemString) m_default.clone(clone);
            clone.m_preferredDefault = (PropertyItemString) m_preferredDefault.clone(clone);
          dc.exit();
          return clone;
        }

        /**
         * Description of the "Default" property.
         */
        static final PropertyInfoString PROPERTY_INFO_Default = new PropertyInfoString
          ("Default", 0, "", "", StringTypeEnum.ANY, "");
        /**
         * The "Default" property.
         */
        protected PropertyItemString m_default = new PropertyItemString(this, PROPERTY_INFO_Default);
        /**
         * Get the value of Default.
         * @return The value of the property.
         */
            public String getDefault()
            {
              String value = m_default.getValue();
              return value;
            }

	/**
	 * The property that sets the value for Default.
	 * @param newValue The new value for the property.
         * @throws ParmException The Default property is not valid.
	 */
		public void setDefault(String newValue)
		throws ParmException
		{
		  m_default.setValue(newValue);
		}

		/**
		 * The property that parses a string into the value for Default.
		 * @param newValue The new value for the property as a string.
		 * @throws ParmException The Default property is not valid.
		 */
	protected void parseDefault(String newValue)
		throws ParmException
		{
		  m_default.parse(newValue);
		}

		/**
		 * Determine if Default is the default value.
		 * @return true if the value is the default value. Of if it parses to the default value.
		 */
		public boolean isDefaultDefaultValue()
		{
		  return m_default.isDefaultValue();
		}

        /**
         * Description of the "PreferredDefault" property.
         */
        static final PropertyInfoString PROPERTY_INFO_PreferredDefault = new PropertyInfoString
          ("PreferredDefault", 0, "", "", StringTypeEnum.ANY, "");
        /**
         * The "PreferredDefault" property.
         */
        protected PropertyItemString m_preferredDefault = new PropertyItemString(this, PROPERTY_INFO_PreferredDefault);
        /**
         * Get the value of PreferredDefault.
         * @return The value of the property.
         */
            public String getPreferredDefault()
            {
              String value = m_preferredDefault.getValue();
              return value;
            }

	/**
	 * The property that sets the value for PreferredDefault.
	 * @param newValue The new value for the property.
         * @throws ParmException The PreferredDefault property is not valid.
	 */
		public void setPreferredDefault(String newValue)
		throws ParmException
		{
		  m_preferredDefault.setValue(newValue);
		}

		/**
		 * The property that parses a string into the value for PreferredDefault.
		 * @param newValue The new value for the property as a string.
		 * @throws ParmException The PreferredDefault property is not valid.
		 */
	protected void parsePreferredDefault(String newValue)
		throws ParmException
		{
		  m_preferredDefault.parse(newValue);
		}

		/**
		 * Determine if PreferredDefault is the default value.
		 * @return true if the value is the default value. Of if it parses to the default value.
		 */
		public boolean isPreferredDefaultDefaultValue()
		{
		  return m_preferredDefault.isDefaultValue();
		}

  	/**
  	 * Get the String value of a parm.
  	 * @param name Name of the parm.
  	 * @return The parm String value.
  	 */
  	public Object getParmByName(String name)
  	{
  		Object rc = null;
  		// Default and PreferredDefault are answered here. An unknown name, or one whose value
  		// string is null, is passed on to the superclass.
  		if(name.equalsIgnoreCase("default"))
  		{
                        rc = m_default.getValueAsString();
  		}
                else
  		if(name.equalsIgnoreCase("preferredDefault"))
  		{
                        rc = m_preferredDefault.getValueAsString();
  		}
  		if(rc == null)
  		{
  			rc = super.getParmByName(name);
  		}
  		return rc;
  	}

  	/**
  	 * Get the unresolved value of a parm.
  	 * @param name Name of the parm.
  	 * @return The parm value as an unresolved string.
  	 */
  	public Object getUnresolvedValueByName(String name)
  	{
  		Object rc = null;
  		// Only the two properties here give an unresolved value. Any other name returns null and
  		// is not passed to the superclass.
  		if(name.equalsIgnoreCase("default"))
  		{
                        rc = m_default.getUnresolvedValue();
  		}
                else
  		if(name.equalsIgnoreCase("preferredDefault"))
  		{
                        rc = m_preferredDefault.getUnresolvedValue();
  		}
  		return rc;
  	}

	/**
	 * Information about modifiable object parms.
	 */
	static final public BooleanParmInfo PARM_INFO = new BooleanParmInfo();
        /**
         * Retrieve the parm info object that describes all the parms for this Object.
         * @return The parm info object for this object class.
         */
            public IParmInfo getParmInfo()
            {
              return(PARM_INFO);
            }

	/**
	 * Get information about one parm.
	 * @param name The name of the parm.
	 * @return The parm info or null if no such parm.
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		// Names are matched case-insensitively. Names not found here are looked up in the
		// superclass, which may return null.
		if(name.equalsIgnoreCase("default"))
		{
			info = PROPERTY_INFO_Default;
		}
                else
		if(name.equalsIgnoreCase("preferredDefault"))
		{
			info = PROPERTY_INFO_PreferredDefault;
		}
		if(info == null)
		{
			info = super.getParmInfoByName(name);
		}
		return info;
	}

        /**
         * Determine whether this object should have a "Label" parm in its
         * reference description. This is for objects in a design that display
         * their value instead of the parm name.
         * @return true if this object should have a "Label" parm.
         */
        public boolean isStandardStyle()
        {
          return false;
        }

	/**
	 * Get a sub parm object by name.
	 * @param name The parm name.
	 * @return The sub parm object.
	 */
        public ParmHandler getParmObjectByName(String name)
        {
        	ParmHandler parmObject = null;
        	if(parmObject == null)
        	{
                  parmObject = super.getParmObjectByName(name);
        	}
        	return parmObject;
        }

        /**
         * Set a parm object by name.
         * @param name The name using the same conventions as for references.
         * @param parmObject The object to give this object.
         * @throws ParmException The  object does not match the parm type.
         */
          public void applyParmObjectByName(String name, ParmHandler parmObject)
          throws ParmException
          {
                super.applyParmObjectByName(name, parmObject);
          }
        /**
         * Return the default XML node name to use.
         * @return The element or other node name to use by default.
         */
          public String getParmDefaultNode()
          {
            return "Boolean";
          }

  /**
   * Set the object that resolves JobVars.
   * @param jvr An object that handles getting values from JobVars.
   */
  public void setPoJobVarResolver(JobVarResolver jvr)
  {
    super.setPoJobVarResolver(jvr);
  }
}
