package com.selverix.d2e.io.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * <code>ZosIoOptionsParmHandler</code> class holds the parameter values for the ZosIoOptions group.
 * 
 */
public abstract class ZosIoOptionsParmHandler 
    extends ParmHandler
    implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit =
        Debug.getDC( "com.selverix.d2e.io.parm.ZosIoOptionsParmHandler.init" );
           
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC( "com.selverix.d2e.io.parm.ZosIoOptionsParmHandler.setParmByName" );
           
    private static final DebugContext m_dcWriteXml =
        Debug.getDC( "com.selverix.d2e.io.parm.ZosIoOptionsParmHandler.writeXml" );
           
    private static final DebugContext m_dcToString =
        Debug.getDC( "com.selverix.d2e.io.parm.ZosIoOptionsParmHandler.toString" );
        
    private static final DebugContext m_dcClone =
        Debug.getDC( "com.selverix.d2e.io.parm.ZosIoOptionsParmHandler.clone" );
        
    
    // -- Constants

    /** XML Element Name for serializing and deserializing this ParmHandler */
    public static final String XML_ELEMENT = "zosiooptions";

    /** Writing tips for serializing this ParmHandler */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
       

    /**
     * Creates this object and initializes its properties to the
     * standard defaults.
     * 
     */
    public ZosIoOptionsParmHandler() {

        boolean usePreferredDefaults = false;
        privateInit( usePreferredDefaults );
    }
    
    /**
     * Initialize this object to the standard defaults.
     * 
     * @see #init( boolean usePreferredDefaults )
     */
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;
        privateInit( usePreferredDefaults );

        super.init();
        
        dc.exit();
    }

    /**
     * Initialize this object.
     * 
     * The object will use the preferred default object values if the 
     * <code>usePreferredDefaults</code> is set to <code>true</code>.
     * 
     * @param usePreferredDefaults 
     *      <code>true</code> = initialize to preferred defaults;
     *      <code>false</code> = initialize to standard defaults
     *  
     * @see #init()
     */
    public void init( boolean usePreferredDefaults ) {
        DebugContext dc = m_dcInit;
        dc.entry();

        // Calling private init first because we want the property 
        // items initialized before calling super.init
        // so that any overridden init method will have access to these objects.
        
        privateInit( usePreferredDefaults );
        
        // If the preferred init fails, this falls back to the standard defaults; afterwards the
        // item is initialized again, but only for the preferred path.
        try {
            
            super.init( usePreferredDefaults );
            
        } catch ( Exception e ) {
            // No preferred version, load normal defaults
            super.init();
        }
        
        if ( usePreferredDefaults )
            privateInit( usePreferredDefaults );

        dc.exit();
    }

    protected void initPreferredDefaults() {
        
        // m_ioLibrary is never null here, because the field initializer and clone always set it.
        if ( m_ioLibrary.handlesPreferredDefaults() )
            m_ioLibrary.init( true );
        
        try {
            super.init( true );
            
        } catch ( Exception e ) {
            // No preferred version; failures are ignored
        }
    }
    
    private void privateInit( boolean usePreferredDefaults ) {

        if ( m_ioLibrary.handlesPreferredDefaults() )
            m_ioLibrary.init( usePreferredDefaults );
        else
            m_ioLibrary.init();
    }

    /**
     * 
     * Set a parameter with an unresolved value.
     * 
     * @param name  
     *      The property name.
     *      
     * @param value 
     *      Acceptable values are any variable, literal or enumeration "string"
     *      value that meets the constraint specified by the property name.
     *       
     * @exception ParmException
     */
    public void setParmByName( String name, String value )
            throws ParmException {
        
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
    
        if ( dc.isEnabled( 5 ) )
            dc.log( 5, 
                    "name=" + name + " : value=" + value );

        // Only "IoLibrary" is handled here, matched without regard to case. The value is parsed
        // through the property item, so a variable can stay unresolved.
        if ( name.equalsIgnoreCase( "IoLibrary" ) )
            { parseIoLibrary( value ); }
        else
            super.setParmByName( name, value );

        dc.exit();
    }

    /**
     * Serialize this parameter object to the specified output writer.   
     * The method for serializing this object is based on the following 
     * parameters:  
     * 
     * @param writer
     *      The writer to serialize this object into.
     *      
     * @param includeClass 
     *      If parameter value is set to <code>true</code> then the 
     *      class name that implements this parameter object will be included 
     *      as an xml element attribute of this parameter object's root node.
     * 
     * @param nodeNameOrNull
     *      Node name of this parameter object.  Null or empty value will use the 
     *      default node name.
     *      
     * @throws IOException
     */
    public void toWriter( 
                IParmObjectWriter writer
                , boolean includeClass
                , String nodeNameOrNull ) 
            throws IOException {
    
        String nodeName =
            ( nodeNameOrNull == null || nodeNameOrNull.length() == 0
                ? getParmDefaultNode()
                : nodeNameOrNull );
    
        writer.setWritingTips( WRITING_TIPS );
    
        if ( includeClass )
            writer.startElement( nodeName, getClass().getName() );
        else
            writer.startElement( nodeName );
    
        writePrimatives( writer );

        writeObjects( writer );
    
        writer.endElement( nodeName );
    }

    
    /** 
     * Write all primitive members of this bean to the specified <code>writer</code>.
     * 
     * @param writer    Concrete implementation of the <code>IParmObjectWriter</code>
     *                  used to serialize and write this objects primitive members 
     *                  to an output source.
     *                   
     * @exception IOException
     */
    protected void writePrimatives( IParmObjectWriter writer )
            throws IOException {
        
        boolean wantsDefaults = writer.wantsDefaults();
        
        // The attribute is left out when it is JZOS and not a variable, unless the writer asks for
        // defaults.
        if ( wantsDefaults || m_ioLibrary.isResolvable() || ! isIoLibraryDefaultValue() )
            writer.writePrimativeAsAttribute( "ioLibrary", m_ioLibrary.getUnresolvedValue() );
        
        // now call super to write actual primitives.
        
        super.writePrimatives( writer );
    }

    
    /** 
     * Write all object members of this bean to the specified <code>writer</code>.
     * 
     * @param writer    Concrete implementation of the <code>IParmObjectWriter</code>
     *                  used to serialize and write this objects object members 
     *                  to an output source.
     *                   
     * @exception IOException
     */
    protected void writeObjects( IParmObjectWriter writer )
            throws IOException {
    
        boolean writePoClass = false;
    
        // The return value is ignored, and this group has no nested objects of its own.
        writer.wantsDefaultObjects();
            
        super.writeObjects( writer );
    }

    /**
     * Determines if any primitive or object containers in the parm object tree 
     * has a value containing a variable that may be resolved during runtime 
     * or methods to get the value.   
     * 
     * @return 
     *      <code>true</code> = at least one primitive or objects unresolved;
     *      <code>false</code> = otherwise.
     */
    public boolean isResolvable() {
        
        boolean resolvable = false;
        
        // Check primatives.
        if ( m_ioLibrary.isResolvable() )
            return true;

        return false;
    }

    /**
     * @return
     *      <code>true</code> if all primative and objects in the parm tree are default values
     *      <code>false</code> if at least one primative or object is not default value
     */
    public boolean isDefault() {

        if ( ! isIoLibraryDefaultValue() )
            return false;
        
        return super.isDefault();
    }
    
    /**
     * Test to see if two members of object trees are equivalent
     * (i.e., they contain values that resolve equally).
     *      
     * @return
     *      true if the parms are equivalent (all primatives and objects
     *      are resolvable with equivalent values
     *         
     */
    public boolean equals( Object anotherObject ) {
        
        if ( anotherObject == null )
            return false;
        
        if ( ! ( anotherObject instanceof ZosIoOptionsParmHandler ) )
            return false;
        
        ZosIoOptionsParmHandler obj = (ZosIoOptionsParmHandler) anotherObject;
        
        if ( ! m_ioLibrary.equals( obj.m_ioLibrary ) )
            return false;

        
        return super.equals( anotherObject );
        
    }
    
    /** 
     * Returns a String of the entire entity for a report.
     */
    public String toReportString( int indent ) {
        return toReportString( indent, new StringBuffer() ).toString();
    }
    
    public StringBuffer toReportString( int indent, StringBuffer sb ) {
        
        DebugContext dc = m_dcToString;
        dc.entry();
        
        // The property writes its own report line at the given indent.
        m_ioLibrary.fillReportBuffer( sb, indent );
        
        super.toReportString( indent, sb );
        
        dc.exit();
        return sb;
    }

    
    public Object clone() throws CloneNotSupportedException {
        
        DebugContext dc = m_dcClone;
        dc.entry();
        
        ZosIoOptionsParmHandler clone =
            (ZosIoOptionsParmHandler) super.clone();
        
        
        // The item is bound to the clone, so the copy stops referring to the original handler.
        clone.m_ioLibrary =
            (PropertyItemEnum_IoLibrary) m_ioLibrary.clone( clone );
        
        dc.exit();
        return clone;
    }

    // -- 2: NON-KEYWORD PROPERTY field and accessors
    
        // -- 2: -- property item class declaration

        static final PropertyInfo PROPERTY_INFO_IoLibrary = 
            PropertyInfo.newEnum(
                "IoLibrary" // Name
                , 0 // Type
                , new String[] { "JZOS", "JRIO" }
                , "com.selverix.d2e.io.parm.IoLibraryEnum" // Enumeration class name
                , "JZOS" // default value
                , "This parameter controls what type of I/O library will be used when access main frame"
                  + ", JZOS or JRIO. The default is JZOS."
                , "JZOS" // Preferred Default value
            );

        // -- 2: -- property item: instance declaration and initialization

        protected PropertyItemEnum_IoLibrary m_ioLibrary =
            new PropertyItemEnum_IoLibrary( this, PROPERTY_INFO_IoLibrary );
        
        // -- 2: -- Accessor Methods

        public IoLibraryEnum getIoLibrary() {
    
            IoLibraryEnum value = m_ioLibrary.getValue();
    
            return value;
        }
        
        public void setIoLibrary( IoLibraryEnum value )
        throws ParmException {
        
            m_ioLibrary.setValue( value );
        }
    
        protected void parseIoLibrary( String value )
            throws ParmException {
            
            m_ioLibrary.parse( value );
        }
        
        public boolean isIoLibraryDefaultValue() {
            return m_ioLibrary.isDefault();
        }

        /**
         * The enum property item. When m_resolvable is set, it holds an unresolved variable that
         * getValue resolves and parses on demand.
         */
        protected class PropertyItemEnum_IoLibrary extends PropertyItemPrimitive {
        
            private IoLibraryEnum m_value = IoLibraryEnum.JZOS;
        
            PropertyItemEnum_IoLibrary( ParmHandler handler, PropertyInfo info ) {
                super( handler, info );
            }
            
            public void init() { 
            
                m_resolvable = null;
                m_value = IoLibraryEnum.JZOS;
            }
            
            public void init( boolean usePreferredDefaults ) { 
            
                m_resolvable = null;
                
                // Both branches pick JZOS, because the standard and preferred defaults are the
                // same.
                if ( usePreferredDefaults )
                    m_value = IoLibraryEnum.JZOS;
                else
                    m_value = IoLibraryEnum.JZOS;
            }
            
            public boolean isDefault() {
        
                // Comparing with == is enough because IoLibraryEnum has only two instances. The
                // check calls getValue, so it may resolve and parse first.
                boolean rc = getValue() == IoLibraryEnum.JZOS;
                
                return rc;
            }
            
            protected void parseResolvedString( String value )
                throws ParmException {
        
                // An unknown name throws a ParmException with code INVALID_ENUM.
                m_value = IoLibraryEnum.parseString( value );
            }
            
            public IoLibraryEnum getValue() {
        
                resolveAndParse();
        
                return m_value;
            }
        
            /**
             * Returns the unresolved value for this attribute as a string,
             * or the name of the enumerated value if there is no
             * unresolved value.
             */
            public String getValueAsString() {
        
                String rc;
        
                // A pending variable is reported as written rather than resolved.
                if ( m_resolvable != null )
                    rc = m_resolvable.toString();
                else
                    rc = m_value.toString();
        
                return rc;
            }
        
            /**
             * Any pending variable is discarded, and a null value would make later calls fail.
             */
            public void setValue( IoLibraryEnum value ) {
        
                m_resolvable = null;
                m_value = value;
            }
        
            public boolean equals( Object o ) {
        
                boolean rc = false;
        
                if ( o instanceof PropertyItemEnum_IoLibrary ) {
                
                    PropertyItemEnum_IoLibrary item = (PropertyItemEnum_IoLibrary) o;
                    // The two items are equal if their resolved values match, or if their stored
                    // names match.
                    rc = item.getValue() == getValue() ||
                         m_value.equals( item.m_value.toString() );
                }
        
                return rc;
            }
        
        } // End of inner enumeration class

    // -- : PROPERTY/GROUP gets by Name 

     /**
     * This method gets the value of the primatives in this parm object
     * as a string using the case-insensitive property name.
     * 
     * @param name - <code>String</code> value of the property name.
     * @return
     *      <code>Object</code>.  Unresolved value of primaive or <code>ParmHandler</code>
     *      object that contain the unresolved value of the primaive
     */
    public Object getParmByName( String name ) {

        Object rc = null;

        if ( name.equalsIgnoreCase("ioLibrary") )
            { rc = m_ioLibrary.getValueAsString(); }
        
        if (rc == null)
            rc = super.getParmByName(name);

        return rc;
        
    }


    /**
     * This method gets the unresolved value from the primatives
     * of this object using the case-insensitive property name.
     * 
     * @param name - <code>String</code> value of the property name.
     * @return
     *      <code>Object</code>.  Unresolved value of the primaive
     */
    public Object getUnresolvedValueByName(String name) {

        Object rc = null;

        if ( name.equalsIgnoreCase("ioLibrary") )
            { rc = m_ioLibrary.getUnresolvedValue(); }
        
        return rc;
    }

    // -- : GROUP INFO

    // Parm meta data for the properties of this object.
    public static final ZosIoOptionsParmInfo PARM_INFO = new ZosIoOptionsParmInfo();

    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name) {

        PropertyInfo info = null;

        if ( name.equalsIgnoreCase("ioLibrary") )
            { info = PROPERTY_INFO_IoLibrary; }

        if (info == null)
            info = super.getParmInfoByName(name);

        return info;
    }

    // -- : PROPERTY/GROUP/ITEM LIST

    public boolean isStandardStyle() {
        return false;
    }

    public ParmHandler getParmObjectByName( String name ) {
        
        ParmHandler parmObject = null;
          
        // This group has no nested objects, so every lookup goes straight to the parent class.
        if (parmObject == null)
            parmObject = super.getParmObjectByName( name );
        
        return parmObject;
    }

    public void applyParmObjectByName( String name, ParmHandler parmObject ) 
            throws ParmException {
        
        super.applyParmObjectByName( name, parmObject );
    }
    
    /**
     * Get the default xml node element name for this bean.  This value is used
     * to serialize this bean and it's beans.
     * 
     * @return 
     *      Node element name for this bean
     */
    public String getParmDefaultNode() {
        return "ZosIoOptions";
    }

    // -- : JOB VAR DEFAULTING
    
    public void setPoJobVarResolver(JobVarResolver jvr){
      super.setPoJobVarResolver(jvr);
      
    }
}
