/*
 * Holds an argument description made of four properties, an integer Id and the strings Name, Type
 * and Doc, and connects them to the ParmHandler framework. Each property is a PropertyItem paired
 * with static PropertyInfo metadata, which ArgParmInfo also lists. Most name-keyed methods match
 * the four names case-insensitively and hand any other name to the base class. toWriter opens an
 * element, writes the properties as attributes, lets the base add its own content, then closes the
 * element. The init methods reset the four items first and the base class second; when preferred
 * defaults are requested, they reset the items again afterwards.
 */
package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class ArgParmHandler extends com.selverix.d2e.parm.ParmHandler implements IHasPreferredDefaults
{
    /**
     * Per-method debug contexts, used for entry/exit tracing; setParmByName also logs the name and
     * value at level 5.
     */
    private static final DebugContext m_dcInit =
        Debug.getDC("com.selverix.framework.tools.messagegen.parm.ArgParmHandler.init");
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC("com.selverix.framework.tools.messagegen.parm.ArgParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml =
        Debug.getDC("com.selverix.framework.tools.messagegen.parm.ArgParmHandler.writeXml");
    private static final DebugContext m_dcToString =
        Debug.getDC("com.selverix.framework.tools.messagegen.parm.ArgParmHandler.toString");
    private static final DebugContext m_dcClone =
        Debug.getDC("com.selverix.framework.tools.messagegen.parm.ArgParmHandler.clone");

    /**
     * The default XML parsing name or corresponding class
     */
    public static final String XML_ELEMENT = "arg";
    /**
     * Handed to the writer in toWriter before the element is started, so it applies to this
     * element's output.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    
    /**
     * Gives the four properties their ordinary defaults; unlike init(), this does not call the
     * base init.
     */
    public ArgParmHandler() 
    { 
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults); 
    }

    /**
     * Resets the four properties to ordinary defaults, then resets the base class state.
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
     * Resets with or without preferred defaults; does not throw if the base class fails on the
     * flag.
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit; 
        dc.entry();

        privateInit(usePreferredDefaults);

        try
        {
            // If the base rejects the flag with an exception, it falls back to the plain base init
            // so initialization still finishes.
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init();
        }

       // re-apply the preferred defaults after the base class initialization
       if (usePreferredDefaults) privateInit(usePreferredDefaults);

       dc.exit();
    }

    /**
     * Resets only the properties that support preferred defaults. Any exception from the base is
     * discarded, so this never fails because of the base class.
     */
    protected void initPreferredDefaults()
    {
        if (m_id.handlesPreferredDefaults()) m_id.init(true);
        if (m_name.handlesPreferredDefaults()) m_name.init(true);
        if (m_type.handlesPreferredDefaults()) m_type.init(true);
        if (m_doc.handlesPreferredDefaults()) m_doc.init(true);
        try { super.init(true); }  catch (Exception e) { }
    }

    /**
     * Properties that don't support preferred defaults always get their plain init, whatever the
     * flag is.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_id.handlesPreferredDefaults()) m_id.init(usePreferredDefaults); else m_id.init();
        if (m_name.handlesPreferredDefaults()) m_name.init(usePreferredDefaults); else m_name.init();
        if (m_type.handlesPreferredDefaults()) m_type.init(usePreferredDefaults); else m_type.init();
        if (m_doc.handlesPreferredDefaults()) m_doc.init(usePreferredDefaults); else m_doc.init();
    }

    /**
     * Override of the ParmHandler version, implements parsing support via strings
     */
    public void setParmByName(String name, String value)
    throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The level check avoids building the log string when level 5 is off.
        if (dc.isEnabled(5)) dc.log(5,"name=" + name + " : value=" + value);

        // The match ignores case, so "ID", "id" and "Id" all go to parseId. Unmatched names go to
        // the base, which decides whether to reject them.
        if (name.equalsIgnoreCase("Id"))
            parseId(value);
        else if (name.equalsIgnoreCase("Name"))
            parseName(value);
        else if (name.equalsIgnoreCase("Type"))
            parseType(value);
        else if (name.equalsIgnoreCase("Doc"))
            parseDoc(value);
        else
            super.setParmByName(name,value);

        dc.exit();
    }

    /**
     * Write a representation of this parm object into an object writer, which potentially
     *   will be an XML format stream writer
     */
    public void toWriter(IParmObjectWriter writer
                        ,boolean            includeClass
                        ,String             nodeNameOrNull
                        ) throws IOException
    {
        String nodeName;
        // A null or empty name falls back to getParmDefaultNode, which is "Arg", not the lowercase
        // XML_ELEMENT.
        if (nodeNameOrNull == null || nodeNameOrNull.length()==0)
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;

        writer.setWritingTips(WRITING_TIPS);

        // getClass gives the runtime class, so an ArgParm instance is recorded as ArgParm, not
        // ArgParmHandler.
        if (includeClass)
            writer.startElement(nodeName,this.getClass().getName());
        else
            writer.startElement(nodeName);

        // Attributes must be written before child objects and before the element is closed.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }


    protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
    {
        // An attribute is written when the writer wants defaults, when the item is resolvable, or
        // when the value differs from its default. The unresolved value is written, so a
        // resolvable entry keeps its unresolved form. Example: id still at its default and not
        // resolvable, with a writer that doesn't want defaults, so "id" is omitted. After
        // setId(5), "id" is written.
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults || m_id.isResolvable() || ! isIdDefaultValue())
            writer.writePrimativeAsAttribute("id",m_id.getUnresolvedValue());
        if (wantsDefaults || m_name.isResolvable() || ! isNameDefaultValue())
            writer.writePrimativeAsAttribute("name",m_name.getUnresolvedValue());
        if (wantsDefaults || m_type.isResolvable() || ! isTypeDefaultValue())
            writer.writePrimativeAsAttribute("type",m_type.getUnresolvedValue());
        if (wantsDefaults || m_doc.isResolvable() || ! isDocDefaultValue())
            writer.writePrimativeAsAttribute("doc",m_doc.getUnresolvedValue());
        super.writePrimatives(writer);
    }

    /**
     * Adds no child objects of its own; all object output comes from the base.
     */
    protected void writeObjects(IParmObjectWriter writer)
    throws IOException
    {
        boolean writePoClass = writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }

    /**
     * Returns true as soon as any of the four items is resolvable; the base class is not
     * consulted.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;

        if (m_id.isResolvable()) return true;
        if (m_name.isResolvable()) return true;
        if (m_type.isResolvable()) return true;
        if (m_doc.isResolvable()) return true;

        return myResult;
    }

   /**
    * Default only if all four items hold their defaults and the base also reports default; stops
    * at the first difference.
    */
   public boolean isDefault()
   {
      if (! isIdDefaultValue()) return false;
      if (! isNameDefaultValue()) return false;
      if (! isTypeDefaultValue()) return false;
      if (! isDocDefaultValue()) return false;
      return super.isDefault();
   }

    /**
     * Any ArgParmHandler subclass can match, so an ArgParm and another subclass with equal items
     * compare equal if the base agrees.
     */
    public boolean equals(Object anotherObject)
    {
       if (anotherObject == null) return false;
       if (!( anotherObject instanceof ArgParmHandler)) return false;
       ArgParmHandler obj = (ArgParmHandler)anotherObject;

       if (!  m_id.equals(obj.m_id)) return false;
       if (!  m_name.equals(obj.m_name)) return false;
       if (!  m_type.equals(obj.m_type)) return false;
       if (!  m_doc.equals(obj.m_doc)) return false;
      return super.equals(anotherObject);
    }

    /**
     * Builds the report in a fresh buffer and returns it as text.
     */
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends id, name, type and doc in that order, separated by LINE_SEPARATOR, then the base
     * appends to the same buffer. No separator is added after doc.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_id.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_name.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_type.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_doc.fillReportBuffer(sb, indent);
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    /**
     * Each property item is replaced with a copy bound to the clone, so the clone and the original
     * don't share items that point back to the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        ArgParmHandler clone = (ArgParmHandler)super.clone();
        clone.m_id = (PropertyItemInt)m_id.clone(clone);
        clone.m_name = (PropertyItemString)m_name.clone(clone);
        clone.m_type = (PropertyItemString)m_type.clone(clone);
        clone.m_doc = (PropertyItemString)m_doc.clone(clone);
        dc.exit();
        return clone;
    }

    /**
     * Shared metadata for Id, also listed by ArgParmInfo and returned by getParmInfoByName.
     */
    static final PropertyInfoInt PROPERTY_INFO_Id =
        new PropertyInfoInt("Id",0,"","",0,0,java.lang.Integer.MAX_VALUE,"0",0);
    /**
     * Per-instance holder of the Id value, owned by this handler.
     */
    protected PropertyItemInt m_id = new PropertyItemInt(this, PROPERTY_INFO_Id);

    public int getId()
    {
        int value = m_id.getValue();
        return value;
    }

    /**
     * The item performs validation and may reject the value with ParmException.
     */
    public void setId(int value) throws ParmException
    {
        m_id.setValue(value);
    }

    /**
     * Reached from setParmByName for the name "Id"; the item converts the text.
     */
    protected void parseId(String value) throws ParmException
    {
        m_id.parse(value);
    }

    public boolean isIdDefaultValue()
    {
        return m_id.isDefaultValue();
    }

    /**
     * Shared metadata for Name; it uses the same constructor arguments as Type and Doc.
     */
    static final PropertyInfoString PROPERTY_INFO_Name =
               new PropertyInfoString("Name",0,"","",StringTypeEnum.ANY,"");
    protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);

    public String getName()
    {
        String value = m_name.getValue();
        return value;
    }

    public void setName(String value) throws ParmException
    {
        m_name.setValue(value);
    }

    protected void parseName(String value) throws ParmException
    {
        m_name.parse(value);
    }

    public boolean isNameDefaultValue()
    {
        return m_name.isDefaultValue();
    }

    /**
     * Shared metadata for Type.
     */
    static final PropertyInfoString PROPERTY_INFO_Type =
               new PropertyInfoString("Type",0,"","",StringTypeEnum.ANY,"");
    protected PropertyItemString m_type = new PropertyItemString(this, PROPERTY_INFO_Type);

    public String getType()
    {
        String value = m_type.getValue();
        return value;
    }

    public void setType(String value) throws ParmException
    {
        m_type.setValue(value);
    }

    protected void parseType(String value) throws ParmException
    {
        m_type.parse(value);
    }

    public boolean isTypeDefaultValue()
    {
        return m_type.isDefaultValue();
    }

    /**
     * Shared metadata for Doc.
     */
    static final PropertyInfoString PROPERTY_INFO_Doc =
               new PropertyInfoString("Doc",0,"","",StringTypeEnum.ANY,"");
    protected PropertyItemString m_doc = new PropertyItemString(this, PROPERTY_INFO_Doc);

    public String getDoc()
    {
        String value = m_doc.getValue();
        return value;
    }

    public void setDoc(String value) throws ParmException
    {
        m_doc.setValue(value);
    }

    protected void parseDoc(String value) throws ParmException
    {
        m_doc.parse(value);
    }

    public boolean isDocDefaultValue()
    {
        return m_doc.isDefaultValue();
    }

    /**
     * Find the value of one of the parameters as a string value.
     *    This can be used for property substitution
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        if (name.equalsIgnoreCase("id"))
            rc = m_id.getValueAsString();
        else if (name.equalsIgnoreCase("name"))
            rc = m_name.getValueAsString();
        else if (name.equalsIgnoreCase("type"))
            rc = m_type.getValueAsString();
        else if (name.equalsIgnoreCase("doc"))
            rc = m_doc.getValueAsString();

        if (rc == null)
            rc = super.getParmByName(name);

        return rc;
    }

    /**
     * Unlike getParmByName, this has no base fallback, so any other name returns null.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        if (name.equalsIgnoreCase("id"))
            rc = m_id.getUnresolvedValue();
        else if (name.equalsIgnoreCase("name"))
            rc = m_name.getUnresolvedValue();
        else if (name.equalsIgnoreCase("type"))
            rc = m_type.getUnresolvedValue();
        else if (name.equalsIgnoreCase("doc"))
            rc = m_doc.getUnresolvedValue();

        return rc;
    }


    /**
     * A single ArgParmInfo instance is shared by all handlers.
     */
    public static final ArgParmInfo PARM_INFO = new ArgParmInfo();
    public IParmInfo getParmInfo() { return PARM_INFO; }
    /**
     * Follows the same lookup as getParmByName: the four local names first, then the base for
     * anything else.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("id"))
            info = PROPERTY_INFO_Id;
        else if (name.equalsIgnoreCase("name"))
            info = PROPERTY_INFO_Name;
        else if (name.equalsIgnoreCase("type"))
            info = PROPERTY_INFO_Type;
        else if (name.equalsIgnoreCase("doc"))
            info = PROPERTY_INFO_Doc;

        if (info == null)
            info = super.getParmInfoByName(name);

        return info;
    }


    /**
     * Always false for this type.
     */
    public boolean isStandardStyle()
    {
        return false;
    }
    /**
     * Declares no child parm objects, so every lookup is answered by the base.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;

        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject)
    throws ParmException
    {

        super.applyParmObjectByName(name, parmObject); // try base class
    }

    /**
     * This is the element name that toWriter uses when no name is given.
     */
    public String getParmDefaultNode() { return "Arg"; }
	
    /**
     * Only passes the resolver to the base; the four items get nothing here.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {

        super.setPoJobVarResolver(jvr);
    }
}
