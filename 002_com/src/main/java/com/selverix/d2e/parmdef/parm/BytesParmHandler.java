package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * This describe a Bytes parm.
 */
public abstract class BytesParmHandler extends ParmHandler
               implements IHasPreferredDefaults
{
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.parmdef.parm.BytesParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.parmdef.parm.BytesParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.parmdef.parm.BytesParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.parmdef.parm.BytesParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.parmdef.parm.BytesParmHandler.clone");

	/**
	 * Element name for combined writers. This is also the prefix for child items.
	 */
	public static final java.lang.String XML_ELEMENT = "bytes";
	/**
	 * The preferred way to write output.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Constructor which initializes fields and sub objects.
	 */
	public BytesParmHandler()
	{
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
          // Bytes has no properties of its own, so privateInit does nothing and only the
          // superclass state is reset.
          privateInit(usePreferredDefaults);
          try
          {
            // If the superclass cannot init with preferred defaults, it falls back to its plain
            // init.
            super.init(usePreferredDefaults);
          }
          catch(Exception e)
          {
          	super.init();
          }
          if(usePreferredDefaults)
          {
            privateInit(usePreferredDefaults);
          }
          dc.exit();
	}

	/**
	 * Any failure in the superclass init is ignored, so this method never throws.
	 */
	protected void initPreferredDefaults()
	{
		try
		{
			super.init(true);
		}
		catch(Exception e)
		{
		}
	}

	private void privateInit(boolean usePreferredDefaults)
	{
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
            // Every name is handled by the superclass, because Bytes defines no parms of its own.
            super.setParmByName(name, value);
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

    // A null or empty node name both fall back to "Bytes".
    if ((nodeNameOrNull != null) && (nodeNameOrNull.length() != 0))
    {
      nodeName = nodeNameOrNull;
    }
    else
    {
      nodeName = getParmDefaultNode();
    }
    // The writing tips must be set before the element starts so that its attributes follow them.
    writer.setWritingTips(WRITING_TIPS);
    if (includeClass)
    {
      writer.startElement(nodeName, this.getClass().getName());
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
        * Write the fields that are not objects.
        * @param writer The result is written to this.
        * @throws IOException  Cannot write to output stream.
        */
    protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
    {
      boolean wantsDefaults = writer.wantsDefaults();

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
	  // Always false, because this type has no properties that could hold variables.
	  return false;
	}

	/**
	 * Determine if this object is all default values.
	 * @return All values are default.
	 */
	public boolean isDefault()
	{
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
          // Only another BytesParmHandler can be equal; the rest of the comparison is done by the
          // superclass.
          if(!(anotherObject instanceof BytesParmHandler)) return(false);
          BytesParmHandler obj = (BytesParmHandler) anotherObject;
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

          // A shallow superclass clone is enough, since this class has no fields of its own to
          // copy.
          BytesParmHandler clone = (BytesParmHandler) super.clone();
          dc.exit();
          return clone;
        }

  	/**
  	 * Get the String value of a parm.
  	 * @param name Name of the parm.
  	 * @return The parm String value.
  	 */
  	public Object getParmByName(String name)
  	{
  		Object rc = null;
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
  		// Every name is handled by the superclass.
  		if(rc == null)
  		{
  			rc = super.getUnresolvedValueByName(name);
  		}
  		return rc;
  	}

	/**
	 * Information about modifiable object parms.
	 */
	static final public BytesParmInfo PARM_INFO = new BytesParmInfo();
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
		// The lookup always goes to the superclass, which may return null for an unknown name.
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
            return "Bytes";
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
