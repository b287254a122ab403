package com.selverix.d2e.io.parm;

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
 * This class holds the parameter values of the IoUtility controls.
 * 
 */
public abstract class IoUtilityParmHandler 
    extends ParmHandler
    implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit =
        Debug.getDC( "com.selverix.d2e.io.parm.IoUtilityParmHandler.init" );
           
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC( "com.selverix.d2e.io.parm.IoUtilityParmHandler.setParmByName" );
           
    private static final DebugContext m_dcWriteXml =
        Debug.getDC( "com.selverix.d2e.io.parm.IoUtilityParmHandler.writeXml" );
           
    private static final DebugContext m_dcToString =
        Debug.getDC( "com.selverix.d2e.io.parm.IoUtilityParmHandler.toString" );
        
    private static final DebugContext m_dcClone =
        Debug.getDC( "com.selverix.d2e.io.parm.IoUtilityParmHandler.clone" );
        
    private static final DebugContext m_dcGetZosIoOptions =
        Debug.getDC( "com.selverix.d2e.io.parm.IoUtilityParmHandler.getZosIoOptions" );
        
    private static final DebugContext m_dcSetZosIoOptions =
        Debug.getDC( "com.selverix.d2e.io.parm.IoUtilityParmHandler.setZosIoOptions" );
        
    
    // -- Constants

    /** XML Element Name for serializing and deserializing this ParmHandler */
    public static final String XML_ELEMENT = "ioutility";

    /** Writing tips for serializing this ParmHandler */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
       

    /**
     * Creates this object and initializes its nested objects to the
     * standard defaults.
     * 
     */
    public IoUtilityParmHandler() {

        // The field initializer has already created m_zosIoOptions before this constructor body
        // runs, so privateInit sees a non-null child.
        boolean usePreferredDefaults = false;
        privateInit( usePreferredDefaults );
    }
    
    /**
     * Initialize this object and its nested objects to the standard defaults.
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
     * Initialize this object and its nested objects.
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

        // Calling private init first because we want the
        // container objects initialized before calling super.init
        // so that any overridden init method will have access to these objects.
        
        privateInit( usePreferredDefaults );
        
        // A failure in the preferred path falls back to the standard defaults, so this method
        // never throws for that reason.
        try {
            
            super.init( usePreferredDefaults );
            
        } catch ( Exception e ) {
            // No preferred version, load normal defaults
            super.init();
        }
        
        // Running the child init again after super.init means values that super.init may have
        // reset end up with the preferred defaults.
        if ( usePreferredDefaults )
            privateInit( usePreferredDefaults );

        dc.exit();
    }

    protected void initPreferredDefaults() {

        // Both the child and the parent get preferred defaults here, and any exception from the
        // parent is dropped.
        if ( m_zosIoOptions != null
                && getZosIoOptions().handlesPreferredDefaults() )
            getZosIoOptions().init( true );
        
        try {
            
            super.init( true );
            
        } catch ( Exception e ) {
            // No preferred version; failures are ignored
        }
    }
    
    /**
     * The null check is needed because setZosIoOptions and applyParmObjectByName can set the child
     * to null.
     */
    private void privateInit( boolean usePreferredDefaults ) {

        if ( m_zosIoOptions != null ) {

            if ( m_zosIoOptions.handlesPreferredDefaults() )
                m_zosIoOptions.init( usePreferredDefaults );
            else
                m_zosIoOptions.init();
        }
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
    
        // Both null and "" fall back to the default node "IoUtility".
        String nodeName =
            ( nodeNameOrNull == null || nodeNameOrNull.length() == 0
                ? getParmDefaultNode()
                : nodeNameOrNull );
    
        // The tips are set before startElement so that this element's attributes follow them.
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
        
        // The return value is ignored, and this class adds no primitives of its own.
        writer.wantsDefaults();
        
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
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();
    
        if ( m_zosIoOptions != null ) {
            
            // When subtypes of ZosIoOptionsParm exist, the child's class name is written so it can
            // be read back as the right type.
            writePoClass =  
                resolveSubTypes( "com.selverix.d2e.io.parm.ZosIoOptionsParm" ) != null;
    
            // The child is written only if the class name is needed, the writer asks for defaults,
            // it holds a variable, or it differs from the default.
            if ( writePoClass || wantsDefaultObjects ||
                getZosIoOptions().isResolvable() || ! getZosIoOptions().isDefault() ) {
                
                writeObject( writer, getZosIoOptions(), writePoClass, "zosIoOptions" );
                // The nested write may change the writer's tips, so they are set back before the
                // parent writes its objects.
                writer.setWritingTips( WRITING_TIPS );
            }
        }
    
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
        
        // A null child counts as not resolvable. The parent class is never asked.
        if ( m_zosIoOptions != null ) {
            if ( getZosIoOptions().isResolvable() )
                return true;
        }

        return false;
    }

    /**
     * @return
     *      <code>true</code> if all primative and objects in the parm tree are default values
     *      <code>false</code> if at least one primative or object is not default value
     */
    public boolean isDefault() {

        // A null child counts as default here.
        if ( m_zosIoOptions != null && ! getZosIoOptions().isDefault() )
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
        
        if ( ! ( anotherObject instanceof IoUtilityParmHandler ) )
            return false;
        
        IoUtilityParmHandler obj = (IoUtilityParmHandler) anotherObject;
        
        // A null child is equal only to another null child.
        if ( m_zosIoOptions == null ? obj.m_zosIoOptions != null
                : ! m_zosIoOptions.equals( obj.m_zosIoOptions ) )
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
        
        // The indent is applied once before the child line; the child's own lines are indented by
        // a further 4.
        fillWithIndentation( sb, indent );
        if ( m_zosIoOptions != null ) {
            sb.append( "ZosIoOptions...") ;
            sb.append( LINE_SEPARATOR );
            getZosIoOptions().toReportString( indent + 4, sb );
        } else
            sb.append( "ZosIoOptions = null" );
        
        super.toReportString( indent, sb );
        
        dc.exit();
        return sb;
    }

    
    public Object clone() throws CloneNotSupportedException {
        
        DebugContext dc = m_dcClone;
        dc.entry();
        
        // super.clone copies the field by reference, so the child is cloned separately to keep the
        // two trees apart.
        IoUtilityParmHandler clone = (IoUtilityParmHandler) super.clone();
        
        if ( m_zosIoOptions != null )
            clone.m_zosIoOptions = (ZosIoOptionsParm) m_zosIoOptions.clone();
        
        dc.exit();
        return clone;
    }

    // -- 4: SUBSYSTEM PARAMETER OBJECT field and accessors

    static final PropertyInfo PROPERTY_INFO_ZosIoOptions = 
        PropertyInfo.newObject(
            "ZosIoOptions"
            , 0
            , "com.selverix.d2e.io.parm.ZosIoOptionsParm"
            , resolveSubTypes( "com.selverix.d2e.io.parm.ZosIoOptionsParm" )
            , "" // description
            );

    /**
     * Every new handler starts with its own ZosIoOptionsParm, so the child is non-null until
     * something sets it to null.
     */
    protected ZosIoOptionsParm m_zosIoOptions =
            new ZosIoOptionsParm();

    public ZosIoOptionsParm getZosIoOptions() {
        DebugContext dc = m_dcGetZosIoOptions;
        dc.entry();

        ZosIoOptionsParm value = m_zosIoOptions;

        dc.exit(value);
        return value;
    }

    public void setZosIoOptions( ZosIoOptionsParm value ) {

        DebugContext dc = m_dcSetZosIoOptions;
        dc.entry();

        // The new child inherits this handler's job variable resolver, so variables resolve the
        // same way after the swap.
        m_zosIoOptions = value;

        if (m_zosIoOptions != null) {
          m_zosIoOptions.setPoJobVarResolver(getPoJobVarResolver());
        }

        dc.exit(value);
    }

    // -- : PROPERTY/GROUP gets by Name 

    /**
     * This method gets the unresolved value from the primatives and parameter objects
     * in this parm object tree using the case-insensitive property name.
     * 
     * @param name - <code>String</code> value of the property name.
     * @return
     *      <code>Object</code>.  Unresolved value of primaive or <code>ParmHandler</code>
     *      object that contain the unresolved value of the primaive
     */
    public Object getParmByName( String name ) {
        
        Object rc = null;
        
        // When the child is null, rc stays null and the lookup falls through to the parent class.
        if ( name.equalsIgnoreCase("zosIoOptions") )
            { rc = m_zosIoOptions; }
        
        if (rc == null)
            rc = super.getParmByName(name);
        
        return rc;
    }

    /**
     * This method gets the unresolved value from the primatives and parameter objects
     * of this object using the case-insensitive property name.
     * 
     * @param name - <code>String</code> value of the property name.
     * @return
     *      <code>Object</code>.  Unresolved value of primaive or <code>ParmHandler</code>
     *      object that contain the unresolved value of the primaive
     */
    public Object getUnresolvedValueByName( String name ) {
        
        Object rc = null;
        
        if ( name.equalsIgnoreCase("zosIoOptions") )
            { rc = m_zosIoOptions; }
        
        return rc;
    }

    // -- : GROUP INFO

    // Parm meta data for the properties of this object.
    public static final IoUtilityParmInfo PARM_INFO = new IoUtilityParmInfo();

    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name) {

        PropertyInfo info = null;

        // Both branches compare without regard to case, so the second one can never match.
        if (name.equalsIgnoreCase("zosIoOptions"))
            {
            info = PROPERTY_INFO_ZosIoOptions;
            }
        else if (name.equalsIgnoreCase("zosiooptions"))
            { info = PROPERTY_INFO_ZosIoOptions; }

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
        
        if ( name.equalsIgnoreCase( "zosIoOptions" ) )
            parmObject = m_zosIoOptions;
        
        
        if (parmObject == null)
            parmObject = super.getParmObjectByName( name );
        
        return parmObject;
    }

    public void applyParmObjectByName( String name, ParmHandler parmObject ) 
            throws ParmException {
        
        // A parmObject that is not a ZosIoOptionsParm throws ClassCastException.
        if ( name.equalsIgnoreCase( "zosIoOptions" ) ) 
            setZosIoOptions( (ZosIoOptionsParm) parmObject );
        else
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
        return "IoUtility";
    }

    // -- : JOB VAR DEFAULTING
    
    public void setPoJobVarResolver(JobVarResolver jvr){
      super.setPoJobVarResolver(jvr);
      
      // The resolver is passed down to the child so that nested properties can resolve job
      // variables.
      if (m_zosIoOptions != null)
        m_zosIoOptions.setPoJobVarResolver(jvr);
    }
}
