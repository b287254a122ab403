/*
 * Holds three parm properties, a class-name string and two booleans, on top of the ParmHandler
 * base, and routes every by-name operation to them before handing unmatched names to the
 * superclass. Each property is a property item bound to this handler and to a shared static
 * PropertyInfo that carries its name, default and description. Parsing goes through setParmByName.
 * Output goes through toWriter, which opens one element, writes these properties as attributes via
 * writePrimatives, lets the superclass write nested objects and closes the element. Equality,
 * reporting, default checks and cloning each cover the three items first and then defer to the
 * superclass.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

/**  
 * This class represents the container for nested parmhandlers in the
 * Parm Definition Framework -- necessary to support a nesting hierarchy
 * Subclasses should encapulate the complete set of attributes, primatives and
 * nested elements as specified by the object definition
 */

public abstract class ObjectParmHandler extends ParmHandler implements IHasPreferredDefaults {
    /**
     * One debug context per traced method, created once for the class; each traced method brackets
     * its work with entry and exit calls on its own context.
     */
    static private final DebugContext m_dcInit
        = Debug.getDC ("com.selverix.d2e.parmdef.parm.ObjectParmHandler.init");
    static private final DebugContext m_dcSetParmByName
        = Debug.getDC ("com.selverix.d2e.parmdef.parm.ObjectParmHandler.setParmByName");
    static private final DebugContext m_dcWriteXml
        = Debug.getDC ("com.selverix.d2e.parmdef.parm.ObjectParmHandler.writeXml");
    static private final DebugContext m_dcToString
        = Debug.getDC ("com.selverix.d2e.parmdef.parm.ObjectParmHandler.toString");
    static private final DebugContext m_dcClone
        = Debug.getDC ("com.selverix.d2e.parmdef.parm.ObjectParmHandler.clone");

    static public final String XML_ELEMENT = "object";
    /**
     * Applied to the writer at the start of toWriter, before the element is opened, so the
     * attribute layout is set before any attribute is written.
     */
    static private final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    
    /**
     * Field initializers run before this body, so the three property items already exist when
     * privateInit resets them to their ordinary defaults.
     */
    public ObjectParmHandler () 
        {
        boolean usePreferredDefaults = false;
        privateInit (usePreferredDefaults);
        }
    //---------------------------------------------------------
    public void init () 
        {
        DebugContext dc = m_dcInit;
        dc.entry ();
        
        // Resets the three local properties before the superclass resets its own state; the flag
        // is false, so items that support preferred defaults still get ordinary ones.
        boolean usePreferredDefaults = false;
        privateInit (usePreferredDefaults);
        super.init ();
        dc.exit ();
        }
    //---------------------------------------------------------
    public void init (boolean usePreferredDefaults)
                    {
                    // The local properties are reset first, then the superclass; when the flag is
                    // true they are reset again, so they end up with preferred defaults whatever
                    // the superclass initialisation did.
                    DebugContext dc = m_dcInit;
                    dc.entry ();
                    
                    privateInit (usePreferredDefaults);
                    // If the superclass rejects the preferred-defaults call with any exception, it
                    // is initialised the plain way instead, and this method does not fail.
                    try
                    {
                    super.init (usePreferredDefaults);
                    }
                    catch (Exception e)
                    {
                    super.init ();
                    }
                    if (usePreferredDefaults)
                            {
                            privateInit (usePreferredDefaults);
                            }
                    dc.exit ();
                    }
    //---------------------------------------------------------
protected void initPreferredDefaults()
	{
	// Unlike privateInit, items that do not handle preferred defaults are left untouched here
	// rather than reset, so their current values survive.
	if (m_clasS.handlesPreferredDefaults ())
		{
		m_clasS.init (true);
		}
	if (m_appendParm.handlesPreferredDefaults ())
		{
		m_appendParm.init (true);
		}
	if (m_writePoClass.handlesPreferredDefaults ())
		{
		m_writePoClass.init (true);
		}
	// An exception from the superclass is caught and discarded, so the items already switched to
	// preferred defaults keep those values.
	try
	{
	        super.init (true);
	}
	catch (Exception e)
	{
	}
	}
    /**
     * Called by the constructor and by both init methods; it touches only the three property items
     * and none of the superclass state.
     */
    private void privateInit (boolean usePreferredDefaults)
        {
    	    // Only items that honor preferred defaults
    	    // are given the usePreferredDefaults flag
    	    if (m_clasS.handlesPreferredDefaults ())
    	    	{
    	    	m_clasS.init (usePreferredDefaults);
    	    	}
    	    else
    	    	{
	        m_clasS.init ();
    	    	}
	    if (m_appendParm.handlesPreferredDefaults ())
	    	{
	    	m_appendParm.init (usePreferredDefaults);
	    	}
	    else
	    	{
	        m_appendParm.init ();
	    	}
	    if (m_writePoClass.handlesPreferredDefaults ())
	    	{
	    	m_writePoClass.init (usePreferredDefaults);
	    	}
	    else
	    	{
		m_writePoClass.init ();
	    	}
	    }
    //---------------------------------------------------------
    public void setParmByName (String name, String value)
        throws ParmException
        {
        // Names are matched without regard to case, so "appendparm" and "APPENDPARM" both reach
        // parseAppendParm; a null name fails on the first equalsIgnoreCase call, and names that
        // match none of the three go to the superclass.
        DebugContext dc = m_dcSetParmByName;
        dc.entry ();
        // The guard keeps the log message from being built when level 5 is not enabled.
        if (dc.isEnabled (5))
            {
            dc.log (5, "name=" + name + " : value=" + value);
            }
        if (name.equalsIgnoreCase ("ClasS"))
            {
            parseClasS (value);
            }
        else if (name.equalsIgnoreCase ("AppendParm"))
            {
            parseAppendParm (value);
            }
        else if (name.equalsIgnoreCase ("WritePoClass"))
            {
            parseWritePoClass (value);
            }
        else
            {
            super.setParmByName (name, value);
            }
        dc.exit ();
        }
    //---------------------------------------------------------
  public void toWriter (IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
      throws java.io.IOException
      {
      String nodeName;
      // Both null and an empty string count as no name; here getParmDefaultNode returns "Object"
      // unless a subclass overrides it.
      if ((nodeNameOrNull == null) || (nodeNameOrNull.length () == 0))
          {
          // No node name given -- use the default node
          nodeName = getParmDefaultNode ();
          }
      else
          {
          // We've received a nodeNameOrNull -- so someone else is in charge
          // Believe them
          nodeName = nodeNameOrNull;
          }
      writer.setWritingTips (WRITING_TIPS);
      // The name comes from getClass at run time, so a subclass instance is written with the
      // subclass name, not this abstract class's.
      if (includeClass)
          {
          writer.startElement (nodeName, getClass ().getName ());
          }
      else
          {
          writer.startElement (nodeName);
          }
      // Attributes must be written after startElement and before any nested object, which is why
      // writePrimatives runs before writeObjects.
      writePrimatives (writer);
      writeObjects (writer);
      writer.endElement (nodeName);
      }
  //---------------------------------------------------------
  protected void writePrimatives (IParmObjectWriter writer)
      throws java.io.IOException
      {
      // A property is written when the writer asks for defaults, when it is resolvable, or when it
      // differs from its default. For example, appendParm left at its default true and not
      // resolvable is omitted unless the writer wants defaults, but set to false it is written as
      // appendParm="false".
      boolean wantsDefaults = writer.wantsDefaults ();
      if (wantsDefaults || m_clasS.isResolvable () || !isClasSDefaultValue ())
            {
            // The unresolved value is written, not the resolved one, so what is read back is the
            // raw text that was set. The lower-camel attribute names still reach the right
            // property on reading, because setParmByName ignores case.
            writer.writePrimativeAsAttribute ("clasS", m_clasS.getUnresolvedValue ());
            }
      if (wantsDefaults || m_appendParm.isResolvable () || !isAppendParmDefaultValue ())
            {
            writer.writePrimativeAsAttribute ("appendParm", m_appendParm.getUnresolvedValue ());
            }
      if (wantsDefaults || m_writePoClass.isResolvable () || !isWritePoClassDefaultValue ())
            {
            writer.writePrimativeAsAttribute ("writePoClass", m_writePoClass.getUnresolvedValue ());
            }
      // Superclass attributes follow the three local ones in the same element.
      super.writePrimatives (writer);
  }
    //---------------------------------------------------------
  protected void writeObjects (IParmObjectWriter writer)
      throws java.io.IOException
      {
      boolean writePoClass = false;
      boolean wantsDefaults = writer.wantsDefaultObjects ();

      // This class nests no objects of its own, so nested output comes only from the superclass.
      super.writeObjects (writer);
      }
  //---------------------------------------------------------
  public boolean isResolvable ()
      {
      // Only the three local items are checked and the superclass is not consulted, so the result
      // is true as soon as one of them is resolvable and false otherwise.
      boolean myResult = false;
      /* Resolvable logic tips...
       * If any element is resolvable
       * It makes the entire element resolvable
       * (This is a long wind way to say that when we know we're
       * resolvable we need write all elements out
       * even if they currently have default values --
       * thy could be resolvable themselves!)
       */
      if (m_clasS.isResolvable ()) return true;
      if (m_appendParm.isResolvable ()) return true;
      if (m_writePoClass.isResolvable ()) return true;
      return myResult;
      }
    //---------------------------------------------------------
    public boolean isDefault ()
        {
        // All three local properties must be at their defaults before the superclass is asked; any
        // one changed value makes the whole handler non-default.
        if (!isClasSDefaultValue ()) return false;
        if (!isAppendParmDefaultValue ()) return false;
        if (!isWritePoClassDefaultValue ()) return false;
        return super.isDefault ();
        }
    // =========================================================
    public boolean equals (Object anotherObject)
        {
        if (anotherObject == null)
            {
            return false;
            }
        // The instanceof test lets instances of different subclasses compare equal when their
        // three properties and the superclass state match.
        if (!(anotherObject instanceof ObjectParmHandler))
            {
            return false;
            }
        ObjectParmHandler obj = (ObjectParmHandler) anotherObject;
        if (!m_clasS.equals (obj.m_clasS))
            {
            return false;
            }
        if (!m_appendParm.equals (obj.m_appendParm))
            {
            return false;
            }
        if (!m_writePoClass.equals (obj.m_writePoClass))
            {
            return false;
            }
        return super.equals (anotherObject);
        }
    /**
     * Return the report of this parm as a String
     */
    public String toReportString (int indent)
        {
        // Starts from a new empty buffer; the two-argument form does the work and appends to
        // whatever buffer it is given.
        return toReportString (indent, new StringBuffer ()).toString ();
        }
    //---------------------------------------------------------
    public StringBuffer toReportString (int indent, StringBuffer sb)
        {
        DebugContext dc = m_dcToString;
        dc.entry ();
        // Lines come out in fixed order, clasS, appendParm, writePoClass, with separators only
        // between them; the superclass output is appended straight after the last item.
        m_clasS.fillReportBuffer (sb, indent);
        sb.append (ParmHandler.LINE_SEPARATOR);
        m_appendParm.fillReportBuffer (sb, indent);
        sb.append (ParmHandler.LINE_SEPARATOR);
        m_writePoClass.fillReportBuffer (sb, indent);
        super.toReportString (indent, sb);
        dc.exit ();
        return sb;
        }
    //---------------------------------------------------------
    /**
     * Return a copy of this class that can be modified w/o affecting the original
     */
    public Object clone ()
        throws CloneNotSupportedException
        {
        DebugContext dc = m_dcClone;
        dc.entry ();
        // super.clone copies the field references, so both objects would share the same property
        // items; each item is replaced by one cloned with the copy as its owner, so the copy's
        // items are bound to the copy.
        ObjectParmHandler clone = (ObjectParmHandler) super.clone ();
        clone.m_clasS = (PropertyItemString) m_clasS.clone (clone);
        clone.m_appendParm = (PropertyItemBoolean) m_appendParm.clone (clone);
        clone.m_writePoClass = (PropertyItemBoolean) m_writePoClass.clone (clone);
        dc.exit ();
        return clone;
        }
    // =========================================================

    // ---------------------------------------------------------
    static final PropertyInfoString PROPERTY_INFO_ClasS = 
        new PropertyInfoString
            (
            "ClasS", 0,
            "",
            "The name of the Parm Object class, "
            + "or \"ParmHandler\" if this is an abstract reference",
            StringTypeEnum.ANY,
            ""
            );
    /**
     * Bound to this handler and to the shared static info, whose empty-string default is what
     * isClasSDefaultValue compares against.
     */
    protected PropertyItemString m_clasS = 
        new PropertyItemString (this, PROPERTY_INFO_ClasS);
    /**
     * Getter for "ClasS"
     */
    public String getClasS ()
        {
        // Returns the item's value as getValue gives it; getUnresolvedValueByName is the path to
        // the raw text.
        String value = m_clasS.getValue ();
        return value;
        }
    /**
     * Setter for "ClasS"
     */
    public void setClasS (String value) throws ParmException
        {
        m_clasS.setValue (value);
        }
    /**
     * Called by the setParmByName method to parse value.
     */
    protected void parseClasS (String value) throws ParmException
        {
        // Parsing goes through the item, so text from setParmByName follows the same rules as the
        // property info gives it.
        m_clasS.parse (value);
        }
    /**
     * Answers true if the value currently reflects a default
     */
    public boolean isClasSDefaultValue ()
        {
        return m_clasS.isDefaultValue ();
        }
    // ---------------------------------------------------------
    static final PropertyInfoBoolean PROPERTY_INFO_AppendParm = 
        new PropertyInfoBoolean
            (
            "AppendParm", 0,
            "true",
            "True is 'Parm' is appended to the class name",
            true,
            "true",
            true
            );
    /**
     * The property info gives this item a default of true, so it is written out only when changed,
     * resolvable, or defaults are requested.
     */
    protected PropertyItemBoolean m_appendParm = 
        new PropertyItemBoolean (this, PROPERTY_INFO_AppendParm);
    public boolean getAppendParm ()
        {
        boolean value = m_appendParm.getValue ();
        return value;
        }
    public void setAppendParm (boolean value) throws ParmException
        {
        m_appendParm.setValue (value);
        }
    protected void parseAppendParm (String value) throws ParmException
        {
        m_appendParm.parse (value);
        }
    public boolean isAppendParmDefaultValue ()
        {
        return m_appendParm.isDefaultValue ();
        }
    // ---------------------------------------------------------
    static final PropertyInfoBoolean PROPERTY_INFO_WritePoClass = 
        new PropertyInfoBoolean
            (
            "WritePoClass", 0,
            "true",
            "True if the po-class attribute is written IF this class is the abstact ParmHandler",
            true,
            "true",
            true
            );
    /**
     * Same default of true as appendParm, and the same rules for when it is written.
     */
    protected PropertyItemBoolean m_writePoClass = 
        new PropertyItemBoolean (this, PROPERTY_INFO_WritePoClass);
    public boolean getWritePoClass ()
        {
        boolean value = m_writePoClass.getValue ();
        return value;
        }
    public void setWritePoClass (boolean value) throws ParmException
        {
        m_writePoClass.setValue (value);
        }
    protected void parseWritePoClass (String value) throws ParmException
        {
        m_writePoClass.parse (value);
        }
    public boolean isWritePoClassDefaultValue ()
        {
        return m_writePoClass.isDefaultValue ();
        }
    // ---------------------------------------------------------
    /**
     * Handle reading named attributes of the parm
     */
    public Object getParmByName (String name)
        {
        // Returns the string form; if no local name matches, or a matched property yields null,
        // the superclass is asked instead.
        Object rc = null;
        if (name.equalsIgnoreCase ("clasS"))
            {
            rc = m_clasS.getValueAsString ();
            }
        else if (name.equalsIgnoreCase ("appendParm"))
            {
            rc = m_appendParm.getValueAsString ();
            }
        else if (name.equalsIgnoreCase ("writePoClass"))
            {
            rc = m_writePoClass.getValueAsString ();
            }
        if (rc == null)
            {
            rc = super.getParmByName (name);
            }
        return rc;
        }

    /**
     * Return the raw value of the parm attribute
     */
    public Object getUnresolvedValueByName (String name)
        {
        // Unlike getParmByName there is no superclass fallback: an unmatched name yields null.
        Object rc = null;
        if (name.equalsIgnoreCase ("clasS"))
            {
            rc = m_clasS.getUnresolvedValue ();
            }
        else if (name.equalsIgnoreCase ("appendParm"))
            {
            rc = m_appendParm.getUnresolvedValue ();
            }
        else if (name.equalsIgnoreCase ("writePoClass"))
            {
            rc = m_writePoClass.getUnresolvedValue ();
            }
        return rc;
        }
    // ---------------------------------------------------------
    public static final ObjectParmInfo PARM_INFO = 
        new ObjectParmInfo ();
    /**
     * Return the interface to information about the object
     */
    public IParmInfo getParmInfo ()
        {
        // One shared static instance that lists the same three property infos used by the items.
        return PARM_INFO;
        }

    /**
     * Answer the information about the named property.
     */
    public PropertyInfo getParmInfoByName (String name)
        {
        // Local names are matched first, ignoring case; any other name is passed to the
        // superclass.
        PropertyInfo info = null;
        if (name.equalsIgnoreCase ("clasS"))
            {
            info = PROPERTY_INFO_ClasS;
            }
        else if (name.equalsIgnoreCase ("appendParm"))
            {
            info = PROPERTY_INFO_AppendParm;
            }
        else if (name.equalsIgnoreCase ("writePoClass"))
            {
            info = PROPERTY_INFO_WritePoClass;
            }
        if (info == null)
            {
            info = super.getParmInfoByName (name);
            }
        return info;
        }
    public boolean isStandardStyle ()
        {
        return false;
    }
    // ---------------------------------------------------------
    /**
     * Handle reading named objects of the parm; this class nests none of its own
     */
    public ParmHandler getParmObjectByName (String name)
        {
        ParmHandler parmObject = null;
        // The test always passes, because nothing is looked up locally before it; every lookup is
        // answered by the superclass.
        if (parmObject == null)
            {
            parmObject = super.getParmObjectByName (name);
            }
        return parmObject;
        }
    /**
     * Handle links to objects in sub-parm handlers
     */
    public void applyParmObjectByName (String name, ParmHandler parmObject)
        throws ParmException
        {
        // No linked objects are held locally, so every link is applied by the superclass.
        super.applyParmObjectByName (name, parmObject);
        }
    /**
     * Return the default node name
     */
    public String getParmDefaultNode ()
        {
        // Used by toWriter as the element name when the caller passes a null or empty node name.
        return "Object";
        }
    /**
     * Set the poJobVarResolver for this parm and the objects nested by this parm
     */
    public void setPoJobVarResolver (JobVarResolver jvr)
        {
        // With no nested objects of its own, setting the resolver on the superclass is all that is
        // needed here.
        super.setPoJobVarResolver (jvr);
        }
    }
