package com.selverix.framework.bpengine.parm;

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
 * The base condition parm object all process conditions must extend.
 * Parm handler implementation for business pocess conditions. Contains the base attributes and child
 * objects required by all business pocess conditions.
 * 
 */
public abstract class BPConditionParmHandler
    extends
    ParmHandler
    {
    /**
     * Property information for getting and writing values.
     */
    static final PropertyInfo PROPERTY_INFO_ConditionName = PropertyInfo.newString(
            "ConditionName", 0, "", "",
            StringTypeEnum.ANY);

    /** Debug Context for class initialization */
    private static final DebugContext m_dcInit =
        Debug.getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.init");

    /** Debug Context for setting parms by name */
    private static final DebugContext m_dcSetParmByName =
        Debug
                .getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.setParmByName");

    /** Debug Context for writing out the parm in xml format. */
    private static final DebugContext m_dcWriteXml =
        Debug.getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.writeXml");

    /** Debug context used by the toReportString method. */
    private static final DebugContext m_dcToString =
        Debug.getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.toString");

    /** Debug context used by the clone method. */
    private static final DebugContext m_dcClone =
        Debug.getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.clone");

    /** Debug Context used for debugging */
    private static final DebugContext m_dcGetConditionName =
        Debug
                .getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.getConditionName");

    /** Debug Context used for debugging */
    private static final DebugContext m_dcSetConditionName =
        Debug
                .getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.setConditionName");

    /** Debug Context used for debugging */
    private static final DebugContext m_dcParseConditionName =
        Debug
                .getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.parseConditionName");

    /** Setting the tips (how to format output) */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    //
    // member declarations
    //
    
    /** The name of the condition. */
    protected String m_conditionName;

    //
    // constructors
    //
    /**
     * Use the default constructor to create a new Parm Handler for business pocess conditions.
     * 
     */
    public BPConditionParmHandler()
        {
        // The field is set here as well as in init so it is never null before init is called.
        privateInit();
        }
    
    //
    // public methods
    //
    /**
     * inits the ConditionParm.
     * calls privateInit() as well as super.init()
     */
    public void init()
        {
        // privateInit runs before super.init, so the condition name is reset first.
        DebugContext dc = m_dcInit;
        dc.entry();
        
        privateInit();
        
        super.init();
        
        dc.exit();
        }

    /**
     * Set the private class variables to the initial values. 
     * 
     */
    private void privateInit()
        {
        // init all member vars
        m_conditionName = "";
        }
    
    /**
     * Sets the parms by the Name.
     * calls parseConditionName() when name.equalsIgnoreCase("ConditionName") is true.
     * 
     * @param name name
     * @param value the value to set
     * 
     * @throws ParmException
     *             A parm exception is thrown (most likely an invalid parm value).
     */
    public void setParmByName(String name, String value) throws ParmException
        {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        
        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value=" + value);
        
        // The name match ignores case, so "conditionname" also sets the condition name; any other
        // name goes to the superclass.
        if (name.equalsIgnoreCase("ConditionName"))
            parseConditionName(value);
        else
            super.setParmByName(name, value);
        
        dc.exit();
        }

    /**
     * Performs the writing of the ConditionParm, according to the {@link IParmObjectWriter}.  
     * This class writes <code>conditionName="VALUE"</code>. 
     * 
     * @param out The IParmObjectWriter to write the parm to
     * @param compat Write this parm in compatibility mode.
     * @param node The node name the parm should be written with.
     * 
     * @throws IOException if an error occurs while writing to the output
     */
    public void toWriter(IParmObjectWriter out, boolean compat, String node)
            throws IOException
        {
        String xmlNodeName = null;
        // A null or empty node falls back to "BPCondition".
        if (node == null || node.length() == 0)
            xmlNodeName = getParmDefaultNode();
        else
            xmlNodeName = node;

        out.setWritingTips(WRITING_TIPS);
        // In compatibility mode the element also carries the concrete class name, so subclasses
        // write their own class.
        if (compat)
            out.startElement(xmlNodeName, getClass().getName());
        else
            out.startElement(xmlNodeName);

        // Attributes are written before child objects, and this class's attributes come before the
        // superclass's.
        writePrimatives(out);
        writeObjects(out);

        out.endElement(xmlNodeName);
        }
    
    /**
     * Writes the primitive parms of the condition
     * by calling writePrimativeAsAttribute.
     * 
     * @param out The IParmObjectWriter to write parm to
     * 
     * @throws IOException if an error occurs while writing to the output
     */
    protected void writePrimatives(IParmObjectWriter out) throws IOException
        {
        // The attribute is left out when the name is empty, unless the writer asks for defaults.
        if (out.wantsDefaults() || !isConditionNameDefaultValue())
            {
            out.writePrimativeAsAttribute("conditionName", getConditionName());
            }
        
        // Write super attributes
        super.writePrimatives(out);
        }

    /**
     * Writes all the parm objects that make up this condition parm.
     * 
     * @param out The IParmObjectWriter to write parm to
     * 
     * @throws IOException if an error occurs while writing to the output
     */
    protected void writeObjects(IParmObjectWriter out) throws IOException
        {
        // The return value is ignored; this class adds no child objects of its own.
        out.wantsDefaultObjects();

        // Write super objects
        super.writeObjects(out);
        }

    /**
     * Return true only if all the data parms are at their default values.
     * 
     * @return Return true only if all the data parms are at their default values
     *         false otherwise
     */
    public boolean isDefault()
        {
        boolean result = true;

        // Only when the condition name is at its default is the superclass asked.
        result &= isConditionNameDefaultValue();

        if (result)
            result &= super.isDefault();

        return result;
        }

    /**
     * Returns true if the obj is equal to this parm handler.
     * 
     * @param obj
     *            the object to test equals to this parm
     * 
     * @return Returns true if the obj is equal to this parm, and false otherwise
     */
    public boolean equals(Object obj)
        {
        if (obj == null)
            return false;

        if (!(obj instanceof BPConditionParmHandler))
            return false;

        BPConditionParmHandler ph = (BPConditionParmHandler) obj;

        // The comparison is case sensitive, unlike the name matching in setParmByName, and throws
        // if this object's name is null.
        if (!m_conditionName.equals(ph.m_conditionName))
            return false;

        return super.equals(obj);
        }

    /**
     * Returns the object returned from {@link #toReportString(int,StringBuffer)}.
     * 
     * @param indent number of indents to apply
     * 
     * @return Returns a string representation of the object for reporting
     */
    public String toReportString(int indent)
        {
        return toReportString(indent, new StringBuffer()).toString();
        }

    /**
     * Returns a string buffer object filled with a verbose contents of the parm
     * object for reporting.
     * 
     * @param indent number of indents to apply
     * @param data StringBuffer to add data too
     * 
     * @return a string buffer object filled with a verbose contents of the parm
     *         object for reporting
     */
    public StringBuffer toReportString(int indent, StringBuffer data)
        {
        DebugContext dc = m_dcToString;
        dc.entry();
        
        // Each report line begins with the indentation before the name and value pair.
        fillWithIndentation(data, indent);
        data.append("ConditionName").append(" = ").append(getConditionName());

        super.toReportString(indent, data);
        dc.exit();
        
        return data;
        }

    /**
     * Returns a clone of the parm.
     * 
     * @return Returns a clone of the parm
     * @throws CloneNotSupportedException Thrown if this object's class does not implement
     *             the Cloneable interface.
     */
    public Object clone() throws CloneNotSupportedException
        {
        DebugContext dc = m_dcClone;
        dc.entry();

        // The condition name string is immutable, so sharing it with the clone is enough.
        BPConditionParmHandler obj = (BPConditionParmHandler) super.clone();
        
        dc.exit();
        
        return obj;
        }

    /**
     * Returns the conditionName.
     * 
     * @return the conditionName
     */
    public String getConditionName()
        {
        final DebugContext dc = m_dcGetConditionName;
        dc.entry();

        final String result = m_conditionName;

        dc.exit(result);
        return result;
        }

    /**
     * Sets the conditionName.
     * 
     * @param value
     *            the value to set
     * 
     * @throws ParmException
     *             A parm exception is thrown (most likely an invalid parm value).
     */
    public void setConditionName(String value) throws ParmException
        {
        DebugContext dc = m_dcSetConditionName;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        // No check is made on the value; a null here makes isDefault and equals throw.
        m_conditionName = value;
        dc.exit();
        }
    
    /**
     * parses the conditionName for the <code>name</code> value.
     * 
     * @throws ParmException if there is a problem parsing the value.
     */
    private void parseConditionName(String name) throws ParmException
        {
        DebugContext dc = m_dcParseConditionName;
        dc.entry();
        setConditionName(name);
        dc.exit();
        }

    /** Return true of the data elements are at their default value */
    private boolean isConditionNameDefaultValue()
        {
        // The default for the condition name is the empty string, matching the default set in
        // privateInit.
        return m_conditionName.equals("");
        }

    /**
     * Returns the parm value by the name.
     * 
     * @param name the name of the parm 
     * 
     * @return the parm value for <code>name</code>
     */
    public Object getParmByName(String name)
        {
        Object result = null;
        
        // A null condition name falls through to the superclass lookup.
        if (name.equalsIgnoreCase("conditionName"))
            result = m_conditionName;
        
        if (result == null)
            result = super.getParmByName(name);

        return result;
        }
    
    /**
     * Returns the IParmInfo object which describes this parm handler.
     * 
     * @return Returns the IParmInfo object which describes this parm handler
     */
    public IParmInfo getParmInfo()
        {
        return PARM_INFO;
        }

    /**
     * Returns the property object for <code>name</code>
     * 
     * @param name
     *            the name of the property object to get
     * 
     * @return the property object for name
     */
    public PropertyInfo getParmInfoByName(String name)
        {
        PropertyInfo pi = null;

        // Property lookup ignores case; unknown names go to the superclass.
        if (name.equalsIgnoreCase("conditionName"))
            pi = PROPERTY_INFO_ConditionName;

        if (pi == null)
            pi = super.getParmInfoByName(name);

        return pi;
        }

    /**
     * Returns true if all the parm objects are also in the standard style.
     * 
     * @return a boolean value returns true if all the parm objects
     * are also in the standard style and false otherwise. 
     * If there are not any child parm objects this returns true.
     */
    public boolean isStandardStyle()
        {
        return true;
        }

    /**
     * Returns the parm object by the name
     * 
     * @param name
     *            the name of the parm object
     * 
     * @return the parm object by the name or null if the parm object does not
     *         exist
     */
    public ParmHandler getParmObjectByName(String name)
        {
        ParmHandler result=null;
        
        if (result == null)
            result = super.getParmObjectByName(name);
        
        return result;
        }

    /**
     * Applys the parm object to the parm by the name.
     * 
     * @param name of the parm object
     * @param data to store in the parm object
     * 
     * @throws ParmException any parm exception (most likely incorrect object for the name)
     */
    public void applyParmObjectByName(String name, ParmHandler data)
        throws ParmException
        {
        super.applyParmObjectByName(name, data);
        }
    
    /**
     * gets the ParmDefaultNode.
     * 
     * @return the default node name, "BPCondition"
     */
    public String getParmDefaultNode()
        {
        return "BPCondition";
        }

    /**
     * One shared description object is returned by getParmInfo for every instance.
     */
    public static final BPConditionParmInfo PARM_INFO = new BPConditionParmInfo();
    
    }
