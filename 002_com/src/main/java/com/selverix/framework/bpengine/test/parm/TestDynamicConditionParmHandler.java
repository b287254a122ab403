/*
 * Parameter handler for a process condition that holds a single integer, the test value, on top of
 * the fields managed by BPConditionParm. Each override deals with the test value first and then
 * hands everything else to the base class. In this way name lookups, serialization, default
 * checks, equality and report text all cover both layers. Property names are matched
 * case-insensitively, and most methods bracket their work with a static DebugContext for tracing.
 */
package com.selverix.framework.bpengine.test.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.bpengine.parm.BPConditionParm;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * A test condition that checks to see if the value of the jobvar is equal to the test value
 */
public abstract class TestDynamicConditionParmHandler extends BPConditionParm
{
    /**
     * Creates a handler with all members set to their defaults.
     */
    public TestDynamicConditionParmHandler() {
        privateInit();
    }
    
    /**
     * Resets this handler to its defaults for reuse, then resets the
     * base handler through super.init().
     */    
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();
        // Local defaults are restored before super.init, so the base class resets its own fields
        // last.
        privateInit();
        super.init();
        dc.exit();
    }
    
    private void privateInit() {
        m_testValue = 0;
    }
    
    public void setParmByName(String _name, String _value) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + _name + " : value=" + _value);
        }
    
        // Any spelling such as "testvalue" reaches parseTestValue; every other name is passed to
        // the base handler.
        if (_name.equalsIgnoreCase("TestValue")) {
            parseTestValue(_value);
        } 
        else {
            super.setParmByName(_name, _value);
        }
        dc.exit();
    }
    
    public void toWriter(IParmObjectWriter _xmlwriter, boolean _includeClassName, String _attributeNodeName) throws IOException
    {       
        String nodeName;
        // A null or empty node name falls back to "TestDynamicCondition" from getParmDefaultNode.
        if ( _attributeNodeName == null || _attributeNodeName.length() == 0) {
            nodeName = getParmDefaultNode();
        }
        else {
            nodeName = _attributeNodeName;    
        }
        
        _xmlwriter.setWritingTips(WRITING_TIPS);
        
        // When the class name is wanted, the runtime class name is passed along with the node
        // name; this is the name of the concrete subclass, such as TestDynamicConditionParm, not
        // the name of this abstract type.
        if ( _includeClassName ){
            _xmlwriter.startElement(nodeName, this.getClass().getName());
        }
        else {
            _xmlwriter.startElement(nodeName);
        }

        // Primitive attributes are written before nested objects, and endElement closes the
        // element with the same node name that opened it.
        writePrimatives(_xmlwriter);

        writeObjects(_xmlwriter);
        
        _xmlwriter.endElement(nodeName);
    }
    
    protected void writePrimatives(IParmObjectWriter _xmlwriter) throws IOException {
        // The attribute is skipped when the value is the default 0 and the writer does not want
        // defaults; a value of 5 is written as testValue="5".
        if ( _xmlwriter.wantsDefaults() || !isTestValueDefaultValue()) {
            _xmlwriter.writePrimativeAsAttribute("testValue", Integer.toString(getTestValue()));        
        }
        super.writePrimatives(_xmlwriter);
    }
    
    protected void writeObjects(IParmObjectWriter _xmlwriter) throws IOException {
        // No object members of its own; the result is not needed
        _xmlwriter.wantsDefaultObjects();
        super.writeObjects(_xmlwriter);
    }
    
    public boolean isDefault() {
        // Returns early on a non-default test value, so the base fields are checked only when this
        // one is at its default.
        if (!isTestValueDefaultValue()) return false;
     
        return super.isDefault();
    }
    
    public boolean equals(Object _other) {
        if (_other == null) {
            return false;
        }
        
        // The instanceof test also accepts subclasses such as TestDynamicConditionParm.
        if (!(_other instanceof TestDynamicConditionParmHandler ) ) {
            return false;
        }
        
        final TestDynamicConditionParmHandler other = (TestDynamicConditionParmHandler) _other;
        
        // The test values must match before the base fields are compared by super.equals.
        if ( m_testValue != other.m_testValue) return false;

        return super.equals(_other);       
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // To String routines
     
    public String toReportString(int _indentLevel) {
        // Builds the text in a fresh buffer through the two-argument overload.
        StringBuffer buf = new StringBuffer(); 
        return toReportString(_indentLevel, buf).toString();    
    }
    
    public StringBuffer toReportString(int _indentLevel, StringBuffer _buf){
        DebugContext dc = m_dcToString;
        dc.entry();
        // Text is appended to the caller's buffer and that same buffer is returned; the base
        // class's report follows the test value in it.
        fillWithIndentation(_buf, _indentLevel);
        _buf.append("TestValue = ");
        _buf.append( getTestValue());
        super.toReportString(_indentLevel, _buf);
        
        dc.exit();
        return _buf;
    }
     
    public Object clone() throws java.lang.CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        
        // The copy comes from super.clone; apart from static fields, this class's only field is
        // the primitive m_testValue, and no extra copying is done here.
        TestDynamicConditionParmHandler obj = (TestDynamicConditionParmHandler) super.clone();
        
        dc.exit();
        return obj;
    }  
    
    public int getTestValue() {
        DebugContext dc = m_dcGetTestValue;
        dc.entry();
        int value = m_testValue;
        dc.exit(value);
        return value;
    }
    
    /**
     * Accepts any int with no range check; setParmByName reaches it through parseTestValue.
     */
    public void setTestValue(int _value) throws ParmException {
        DebugContext dc = m_dcSetTestValue;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + _value);
        }
        m_testValue = _value;
        dc.exit();
    }

    private void parseTestValue(String _value) throws ParmException {
        DebugContext dc = m_dcParseTestValue;
        dc.entry();
        try {
            // A non-numeric string such as "abc" becomes a ParmException carrying INVALID_INT, the
            // property name and the raw text.
            setTestValue(IntegerParser.parseInt(_value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, 
                    TEST_VALUE_PROPERTY_NAME, _value));
        }
        dc.exit();
    }

    private boolean isTestValueDefaultValue() {
    	return (m_testValue == TEST_VALUE_DEFAULT);
    }

    
    public Object getParmByName(String _name) {
        Object result = null;
        if (_name.equalsIgnoreCase("testValue")) {
            // The value is returned as a decimal string, for example "7"; a name that does not
            // match falls through to the base lookup.
            result = "" + m_testValue;
        }
        if (result == null) {
            result = super.getParmByName(_name);
        }        
        return result;
    }
    
    public IParmInfo getParmInfo() {
        // The shared static PARM_INFO lists the test value property ahead of the base properties.
        return PARM_INFO;
    }
    
    /**
     * Returns the PropertyInfo object for the property with the given
     * name.
     */
    public PropertyInfo getParmInfoByName(String _name) {
        PropertyInfo result = null;
        // Uses the same case-insensitive match as setParmByName; other names go to the base class.
        if ( _name.equalsIgnoreCase("testValue")) {
            result = PROPERTY_INFO_TestValue;
        }

        if ( result == null ) {
            result = super.getParmInfoByName(_name);
        }
        return result;
    }

    
    
    /////////////////////////////////////////////////////////////////////////////
    // Standard Members

    /**
     * @return true since all handlers are to be StandardStyle
     */
    public boolean isStandardStyle() {
        return true;
    }
        
    /////////////////////////////////////////////////////////////////////////////
    // Object Members
    public ParmHandler getParmObjectByName(String _name) {
        // No object-valued members are declared here, so every name is resolved by the base class.
        ParmHandler result = null;
        if ( result == null ) {
            result = super.getParmObjectByName(_name);
        }
        return result;
    }
    
    public void applyParmObjectByName(String _name, ParmHandler _parm) throws ParmException {
        // No object members of its own, so every object is applied by the base class.
        super.applyParmObjectByName(_name, _parm);
    }

    /////////////////////////////////////////////////////////////////////////////
    // Properties -- Primative
    protected int m_testValue;
    static final String TEST_VALUE_PROPERTY_NAME = "TestValue";
    /**
     * Describes the int property under the name TestValue; TestDynamicConditionParmInfo reads it
     * through the subclass when it builds its property array.
     */
    static final PropertyInfo PROPERTY_INFO_TestValue = PropertyInfo.newInt(TEST_VALUE_PROPERTY_NAME,0, "", "");
    /**
     * Must equal the 0 that privateInit assigns; otherwise a fresh handler would not count as
     * default at this layer.
     */
    static final int TEST_VALUE_DEFAULT = 0;

    public String getParmDefaultNode() {
        return "TestDynamicCondition";
    }

    /////////////////////////////////////////////////////////////////////////////
    // Debug contexts
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicConditionParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicConditionParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicConditionParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicConditionParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicConditionParmHandler.clone");
    private static final DebugContext m_dcGetTestValue = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicConditionParmHandler.getTestValue");
    private static final DebugContext m_dcSetTestValue = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicConditionParmHandler.setTestValue");
    private static final DebugContext m_dcParseTestValue = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicConditionParmHandler.parseTestValue");
    /**
     * Applied to the writer in toWriter before the element is started.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    
    /**
     * Must stay below PROPERTY_INFO_TestValue: when class initialisation starts from this handler,
     * creating this instance runs TestDynamicConditionParmInfo's static block. That block reads
     * the field, and Java initialises static fields in textual order, so a position above it would
     * read null.
     */
    public static final TestDynamicConditionParmInfo PARM_INFO = new TestDynamicConditionParmInfo();
}
