package com.selverix.framework.license;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parm.PropertyItemStringVector;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

public abstract class FrameworkLicenseParmHandler extends ParmHandler
    implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.license.FrameworkLicenseParmHandler.init");  //$NON-NLS-1$
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.license.FrameworkLicenseParmHandler.setParmByName"); //$NON-NLS-1$
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.license.FrameworkLicenseParmHandler.writeXml"); //$NON-NLS-1$
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.license.FrameworkLicenseParmHandler.toString"); //$NON-NLS-1$
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.license.FrameworkLicenseParmHandler.clone"); //$NON-NLS-1$
    private static final DebugContext m_dcGetDate = Debug.getDC("com.selverix.framework.license.FrameworkLicenseParmHandler.getDate"); //$NON-NLS-1$
    private static final DebugContext m_dcSetDate = Debug.getDC("com.selverix.framework.license.FrameworkLicenseParmHandler.setDate"); //$NON-NLS-1$

   /** The xml element identifier for this class. */
   public static final String XML_ELEMENT = "frameworklicense";
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Only this class's properties are reset here. No super init is called, so the super state is
     * whatever the super constructor left behind.
     */
    public FrameworkLicenseParmHandler()
    {
        boolean usePreferredDefaults = false;
        privateInit( usePreferredDefaults );
    }

    /**
     * The properties here are reset before the super class, and always with usePreferredDefaults
     * false.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;

        privateInit( usePreferredDefaults );
        super.init();

        dc.exit();
    }

    public void init( boolean usePreferredDefaults )
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        privateInit( usePreferredDefaults );

        // Fall back to the plain init if the super class rejects the preferred-defaults variant.
        try
        {
            super.init( usePreferredDefaults );
        }
        catch ( Exception e )
        {
            super.init();
        }

        // Reapply the preferred defaults after the super class initialization.
        if ( usePreferredDefaults )
        {
            // Runs a second time because the super init above may reset the child properties; this
            // makes the preferred defaults the last values written.
            privateInit( usePreferredDefaults );
        }

        dc.exit();
    }

    /**
     * Only items that support preferred defaults are switched to them. Items that do not support
     * them keep their current values rather than being reset.
     */
    protected void initPreferredDefaults()
    {

        if ( m_customerName.handlesPreferredDefaults() )
            m_customerName.init( true );
        if ( m_customerKey.handlesPreferredDefaults() )
            m_customerKey.init( true );
        if ( m_transformFeatures.handlesPreferredDefaults() )
            m_transformFeatures.init( true );
        if ( m_transportFeatures.handlesPreferredDefaults() )
            m_transportFeatures.init( true );
        if ( m_licenseType.handlesPreferredDefaults() )
            m_licenseType.init( true );
        if ( m_configId.handlesPreferredDefaults() )
            m_configId.init( true );
        if ( m_host.handlesPreferredDefaults() )
            m_host.init( true );
        if ( m_platform.handlesPreferredDefaults() )
            m_platform.init( true );
        if ( m_checksum.handlesPreferredDefaults() )
            m_checksum.init( true );
        // m_date can be null after setDate(null), so it is checked before being touched. Every
        // other property is created with the instance and is never null.
        if ( (m_date != null) && (getDate().handlesPreferredDefaults()) )
            getDate().init( true );

        // Any exception from the super preferred-defaults init is swallowed here. The child
        // properties above keep their preferred defaults even when the super call fails.
        try
        {
            super.init( true );
        }
        catch ( Exception e )
        {
        }
    }

    /**
     * Resets every property of this class. Items that report handlesPreferredDefaults receive the
     * flag, and the rest get their plain init. It calls no super init, so callers decide when and
     * how the super class is reset.
     */
    private void privateInit( boolean usePreferredDefaults )
    {

        if ( m_customerName.handlesPreferredDefaults() )
            m_customerName.init( usePreferredDefaults );
        else
            m_customerName.init();

        if ( m_customerKey.handlesPreferredDefaults() )
            m_customerKey.init( usePreferredDefaults );
        else
            m_customerKey.init();

        if ( m_transformFeatures.handlesPreferredDefaults() )
            m_transformFeatures.init( usePreferredDefaults );
        else
            m_transformFeatures.init();

        if ( m_transportFeatures.handlesPreferredDefaults() )
            m_transportFeatures.init( usePreferredDefaults );
        else
            m_transportFeatures.init();

        if ( m_licenseType.handlesPreferredDefaults() )
            m_licenseType.init( usePreferredDefaults );
        else
            m_licenseType.init();

        if ( m_configId.handlesPreferredDefaults() )
            m_configId.init( usePreferredDefaults );
        else
            m_configId.init();

        if ( m_host.handlesPreferredDefaults() )
            m_host.init( usePreferredDefaults );
        else
            m_host.init();

        if ( m_platform.handlesPreferredDefaults() )
            m_platform.init( usePreferredDefaults );
        else
            m_platform.init();

        if ( m_checksum.handlesPreferredDefaults() )
            m_checksum.init( usePreferredDefaults );
        else
            m_checksum.init();

        // Only the date property is nullable. All the other items are assigned by field
        // initializers, which run before the constructor body calls this method.
        if ( (m_date != null) )
        {
            if ( (m_date.handlesPreferredDefaults()) )
                m_date.init( usePreferredDefaults );
            else
                m_date.init();
        }
    }

    public void setParmByName( String name, String value )
        throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        if ( dc.isEnabled( 5 ) )
            dc.log( 5, "name=" + name + " : value=" + value ); //$NON-NLS-1$ //$NON-NLS-2$

        // Names are matched case-insensitively. Any name not listed here, including "Date", is
        // passed to the super class, which may reject it with a ParmException.
        if ( name.equalsIgnoreCase( "CustomerName" ) )
        {
            parseCustomerName( value );
        }

        else if ( name.equalsIgnoreCase( "CustomerKey" ) )
        {
            parseCustomerKey( value );
        }

        else if ( name.equalsIgnoreCase( "TransformFeatures" ) )
        {
            parseTransformFeatures( value );
        }

        else if ( name.equalsIgnoreCase( "TransportFeatures" ) )
        {
            parseTransportFeatures( value );
        }

        else if ( name.equalsIgnoreCase( "LicenseType" ) )
        {
            parseLicenseType( value );
        }

        else if ( name.equalsIgnoreCase( "ConfigId" ) )
        {
            parseConfigId( value );
        }

        else if ( name.equalsIgnoreCase( "Host" ) )
        {
            parseHost( value );
        }

        else if ( name.equalsIgnoreCase( "Platform" ) )
        {
            parsePlatform( value );
        }

        else if ( name.equalsIgnoreCase( "Checksum" ) )
        {
            parseChecksum( value );
        }

        else
        {
            super.setParmByName( name, value );
        }

        dc.exit();
    }

    public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull )
        throws java.io.IOException
    {
        // If no node name is provided, use the default node name
        // for this parm object handler
        String nodeName;
        // Both null and "" fall back to "FrameworkLicense".
        if ( (nodeNameOrNull != null) && (nodeNameOrNull.length() != 0) )
        {
            nodeName = nodeNameOrNull;
        }
        else
        {
            nodeName = getParmDefaultNode();
        }

        // The tips are set before startElement so that the attributes of this element are laid out
        // with them.
        writer.setWritingTips( WRITING_TIPS );
        writer.startElement( nodeName );

        writePrimatives( writer );
        writeObjects( writer );

        writer.endElement( nodeName );
    }

    /**
     * The vector properties and the date are not written here; writeObjects writes them as CDATA
     * elements and a nested object.
     */
    protected void writePrimatives( IParmObjectWriter writer )
        throws java.io.IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        // A scalar attribute is written when the writer asks for defaults, when the value is still
        // resolvable, or when it differs from its default. The unresolved text is written, so a
        // job variable reference is kept rather than its current value.
        if ( wantsDefaults || m_customerName.isResolvable() ||
                        ! isCustomerNameDefaultValue() )
            writer.writePrimativeAsAttribute( "customerName", m_customerName.getUnresolvedValue() ); //$NON-NLS-1$
        if ( wantsDefaults || m_customerKey.isResolvable() ||
                        ! isCustomerKeyDefaultValue() )
            writer.writePrimativeAsAttribute( "customerKey", m_customerKey.getUnresolvedValue() ); //$NON-NLS-1$
        if ( wantsDefaults || m_licenseType.isResolvable() ||
                        ! isLicenseTypeDefaultValue() )
            writer.writePrimativeAsAttribute( "licenseType", m_licenseType.getUnresolvedValue() ); //$NON-NLS-1$
        if ( wantsDefaults || m_configId.isResolvable() ||
                        ! isConfigIdDefaultValue() )
            writer.writePrimativeAsAttribute( "configId", m_configId.getUnresolvedValue() ); //$NON-NLS-1$
        if ( wantsDefaults || m_checksum.isResolvable() ||
                        ! isChecksumDefaultValue() )
            writer.writePrimativeAsAttribute( "checksum", m_checksum.getUnresolvedValue() ); //$NON-NLS-1$

        super.writePrimatives( writer );
    }

    protected void writeObjects( IParmObjectWriter writer )
        throws java.io.IOException
    {
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();
        int size;

        // Every vector is bracketed by beginArray and endArray, even when its size is 0. An empty
        // property still emits an empty array marker.
        size = getTransformFeaturesCount();
        writer.beginArray( size );
        for ( int i=0; i < size; i++ )
        {
            writer.writePrimativeAsCData( "transformFeatures", //$NON-NLS-1$
               m_transformFeatures.getUnresolvedValue( i ) );
        }
        writer.endArray();
        size = getTransportFeaturesCount();
        writer.beginArray( size );
        for ( int i=0; i < size; i++ )
        {
            writer.writePrimativeAsCData( "transportFeatures", //$NON-NLS-1$
               m_transportFeatures.getUnresolvedValue( i ) );
        }
        writer.endArray();
        size = getHostCount();
        writer.beginArray( size );
        for ( int i=0; i < size; i++ )
        {
            writer.writePrimativeAsCData( "host", //$NON-NLS-1$
               m_host.getUnresolvedValue( i ) );
        }
        writer.endArray();
        size = getPlatformCount();
        writer.beginArray( size );
        for ( int i=0; i < size; i++ )
        {
            writer.writePrimativeAsCData( "platform", //$NON-NLS-1$
               m_platform.getUnresolvedValue( i ) );
        }
        writer.endArray();

        if ( m_date != null )
        {
            // The class name is written with the date object only when resolveSubTypes finds
            // subtypes for DateParm. When the class name is written, the date is always emitted
            // even if it holds default values.
            writePoClass = (resolveSubTypes("com.selverix.framework.license.DateParm") != null);
            if ( writePoClass || wantsDefaultObjects || getDate().isResolvable() ||
               ! getDate().isDefault() )
            {
                writeObject( writer, getDate(), writePoClass, "date" ); //$NON-NLS-1$
                // The writing tips are restored after the nested object. writeObject for the date
                // may leave the writer with different tips, and super.writeObjects runs next.
                writer.setWritingTips( WRITING_TIPS );
            }
        }

        super.writeObjects( writer );
    }

    /**
     * Returns true as soon as any scalar, any vector element or the date still holds an unresolved
     * reference. The super class is never consulted.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;

            if ( m_customerName.isResolvable() )
                return true;

            if ( m_customerKey.isResolvable() )
                return true;

            if ( m_licenseType.isResolvable() )
                return true;

            if ( m_configId.isResolvable() )
                return true;

            if ( m_checksum.isResolvable() )
                return true;

            // Stops at the first resolvable element. myResult is shared by all the loops, but once
            // it is true the method has already returned.
            for ( int i = 0, n = getTransformFeaturesCount(); i < n; i++ )
            {
                myResult = myResult || m_transformFeatures.isResolvable( i );
                if ( myResult )
                    break;
            }

            if ( myResult )
                return myResult;

            for ( int i = 0, n = getTransportFeaturesCount(); i < n; i++ )
            {
                myResult = myResult || m_transportFeatures.isResolvable( i );
                if ( myResult )
                    break;
            }

            if ( myResult )
                return myResult;

            for ( int i = 0, n = getHostCount(); i < n; i++ )
            {
                myResult = myResult || m_host.isResolvable( i );
                if ( myResult )
                    break;
            }

            if ( myResult )
                return myResult;

            for ( int i = 0, n = getPlatformCount(); i < n; i++ )
            {
                myResult = myResult || m_platform.isResolvable( i );
                if ( myResult )
                    break;
            }

            if ( myResult )
                return myResult;

            if ( (m_date != null) && (getDate().isResolvable()) )
                return true;

        return false;
    }

    /**
     * Any element in a vector makes the handler non-default, because the vectors have no default
     * content. Every check here must pass before the super class is asked.
     */
    public boolean isDefault()
    {

        if ( ! isCustomerNameDefaultValue() )
            return false;

        if ( ! isCustomerKeyDefaultValue() )
            return false;

        if ( ! isLicenseTypeDefaultValue() )
            return false;

        if ( ! isConfigIdDefaultValue() )
            return false;

        if ( ! isChecksumDefaultValue() )
            return false;

                if ( getTransformFeaturesCount() > 0 )
                    return false;

                if ( getTransportFeaturesCount() > 0 )
                    return false;

                if ( getHostCount() > 0 )
                    return false;

                if ( getPlatformCount() > 0 )
                    return false;

                if ( (m_date != null) && (!getDate().isDefault()) )
                    return false;

        return super.isDefault();
    }

    /**
     * Both objects must match on every property of this class and also be equal for the super
     * class. A null date matches only another null date.
     */
    public boolean equals( Object anotherObject )
    {
        if ( anotherObject == null )
            return false;

        if ( ! (anotherObject instanceof FrameworkLicenseParmHandler) )
            return false;

        FrameworkLicenseParmHandler obj = (FrameworkLicenseParmHandler)anotherObject;

        if ( ! m_customerName.equals( obj.m_customerName ) )
            return false;

        if ( ! m_customerKey.equals( obj.m_customerKey ) )
            return false;

        if ( ! m_transformFeatures.equals( obj.m_transformFeatures ) )
            return false;

        if ( ! m_transportFeatures.equals( obj.m_transportFeatures ) )
            return false;

        if ( ! m_licenseType.equals( obj.m_licenseType ) )
            return false;

        if ( ! m_configId.equals( obj.m_configId ) )
            return false;

        if ( ! m_host.equals( obj.m_host ) )
            return false;

        if ( ! m_platform.equals( obj.m_platform ) )
            return false;

        if ( ! m_checksum.equals( obj.m_checksum ) )
            return false;

        // When m_date is null, the objects differ if the other date is set. Otherwise
        // DateParm.equals decides.
        if ( m_date == null ? obj.m_date != null : ! m_date.equals( obj.m_date ) )
            return false;

        return super.equals( anotherObject );
    }

    public String toReportString( int indent )
    {
        return toReportString( indent, new StringBuffer() ).toString();
    }

    public StringBuffer toReportString( int indent, StringBuffer sb )
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_customerName.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_customerKey.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_transformFeatures.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_transportFeatures.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_licenseType.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_configId.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_host.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_platform.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_checksum.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        // The indentation is added before the date line in both branches. The nested date report
        // is indented 4 columns further in.
        fillWithIndentation( sb, indent );
        if ( m_date != null )
        {
            sb.append( "Date..." );
            sb.append( ParmHandler.LINE_SEPARATOR );
            getDate().toReportString( indent + 4, sb );
        }
        else
            sb.append( "Date = null" );
        super.toReportString( indent, sb );

        dc.exit();
        return sb;
    }

    public Object clone()
        throws CloneNotSupportedException
    {

        DebugContext dc = m_dcClone;
        dc.entry();

        // Every property item is re-created bound to the clone, so changing the clone never writes
        // into this handler's items.
        FrameworkLicenseParmHandler clone = (FrameworkLicenseParmHandler)super.clone();
        clone.m_customerName = (PropertyItemString)m_customerName.clone( clone );
        clone.m_customerKey = (PropertyItemString)m_customerKey.clone( clone );
        clone.m_transformFeatures = (PropertyItemStringVector)m_transformFeatures.clone( clone );
        clone.m_transportFeatures = (PropertyItemStringVector)m_transportFeatures.clone( clone );
        clone.m_licenseType = (PropertyItemEnum_LicenseType)m_licenseType.clone( clone );
        clone.m_configId = (PropertyItemString)m_configId.clone( clone );
        clone.m_host = (PropertyItemStringVector)m_host.clone( clone );
        clone.m_platform = (PropertyItemStringVector)m_platform.clone( clone );
        clone.m_checksum = (PropertyItemString)m_checksum.clone( clone );
        if ( m_date != null )
        {
            // The date is cloned without an owner argument, unlike the property items above. A
            // null date stays null in the clone.
            clone.m_date = (DateParm)m_date.clone();
        }

        dc.exit();
        return clone;
    }

//---------------- CustomerName property - String type ---------------

    static final PropertyInfoString PROPERTY_INFO_CustomerName =
        new PropertyInfoString(
        "CustomerName", //$NON-NLS-1$
        0, // max
        "", // prefix for node name - only used if max > 1
        "", // suffix for node name - only used if max > 1
        StringTypeEnum.ANY, // String Type
        ""); // preferredDefault -

    protected PropertyItemString m_customerName =
        new PropertyItemString( this, FrameworkLicenseParmHandler.PROPERTY_INFO_CustomerName );

    /**
    * Gets the string value of the 'customerName' property.
    */
    public String getCustomerName()
    {
        String value = m_customerName.getValue();
        return value;
    }

    /**
    * Set the string value of the 'customerName' property.
    */
    public void setCustomerName( String value)
        throws ParmException
    {
        m_customerName.setValue( value );
    }

    /**
    * Called when parsing parameters that apply to this property of the class.
    */
    protected void parseCustomerName( String value )
        throws ParmException
    {
        m_customerName.parse( value );
    }

    /**
    * Gets status of whether the 'customerName' property has changed from its default value or not.
    * true if the attribute as a default value; false if the attribute has changed
    * value...
    */
    public boolean isCustomerNameDefaultValue()
    {
        return m_customerName.isDefaultValue();
    }

//---------------- CustomerKey property - String type ---------------

    static final PropertyInfoString PROPERTY_INFO_CustomerKey =
        new PropertyInfoString(
        "CustomerKey", //$NON-NLS-1$
        0, // max
        "", // prefix for node name - only used if max > 1
        "", // suffix for node name - only used if max > 1
        StringTypeEnum.ANY, // String Type
        ""); // preferredDefault -

    protected PropertyItemString m_customerKey =
        new PropertyItemString( this, FrameworkLicenseParmHandler.PROPERTY_INFO_CustomerKey );

    /**
    * Gets the string value of the 'customerKey' property.
    */
    public String getCustomerKey()
    {
        String value = m_customerKey.getValue();
        return value;
    }

    /**
    * Set the string value of the 'customerKey' property.
    */
    public void setCustomerKey( String value)
        throws ParmException
    {
        m_customerKey.setValue( value );
    }

    /**
    * Called when parsing parameters that apply to this property of the class.
    */
    protected void parseCustomerKey( String value )
        throws ParmException
    {
        m_customerKey.parse( value );
    }

    /**
    * Gets status of whether the 'customerKey' property has changed from its default value or not.
    * true if the attribute as a default value; false if the attribute has changed
    * value...
    */
    public boolean isCustomerKeyDefaultValue()
    {
        return m_customerKey.isDefaultValue();
    }

//---------------- TransformFeatures property - StringVector type ---------------

    static final PropertyInfoString PROPERTY_INFO_TransformFeatures =
        new PropertyInfoString(
        "TransformFeatures", //name
        1, //max
        "", // prefix for node name - only used if max > 1
        "", // suffix for node name - only used if max > 1
        StringTypeEnum.ANY, // String Type
        ""); // preferredDefault -

    protected PropertyItemStringVector m_transformFeatures =
        new PropertyItemStringVector( this, FrameworkLicenseParmHandler.PROPERTY_INFO_TransformFeatures );

    /**
    * Gets size of 'vector' property: transformFeatures.
    */
    public int getTransformFeaturesCount()
    {
        int size = m_transformFeatures.size();
        return size;
    }

    /**
    * Gets String value of the vector element property: transformFeatures.
    */
    public String getTransformFeatures(int index)
    {
        String value = m_transformFeatures.get( index );
        return value;
    }

    /**
    * Add String value of the vector element property: transformFeatures.
    */
    public void addTransformFeatures( String newElement)
        throws ParmException
    {
        m_transformFeatures.add( newElement );
    }

    /**
    * Modify String value of the vector element property: transformFeatures.
    */
    public void modifyTransformFeatures(int index, String newElement)
        throws ParmException
    {
        m_transformFeatures.modify( index, newElement );
    }

    /**
    * Modify String value of the vector element property: transformFeatures, taking the input as is.
    */
    public void modifyAsIsTransformFeatures(int index, String newElement)
        throws ParmException
    {
        m_transformFeatures.modifyAsIs( index, newElement );
    }

    public void removeTransformFeatures(int index)
    {
        m_transformFeatures.remove( index );
    }

    public void removeAllTransformFeatures()
    {
        m_transformFeatures.removeAll();
    }

    /**
    * Called when parsing parameters that apply to this property of the class.
    */
    protected void parseTransformFeatures( String value )
        throws ParmException
    {
        m_transformFeatures.parse( value );
    }

//---------------- TransportFeatures property - StringVector type ---------------

    static final PropertyInfoString PROPERTY_INFO_TransportFeatures =
        new PropertyInfoString(
        "TransportFeatures", //name
        1, //max
        "", // prefix for node name - only used if max > 1
        "", // suffix for node name - only used if max > 1
        StringTypeEnum.ANY, // String Type
        ""); // preferredDefault -

    protected PropertyItemStringVector m_transportFeatures =
        new PropertyItemStringVector( this, FrameworkLicenseParmHandler.PROPERTY_INFO_TransportFeatures );

    /**
    * Gets size of 'vector' property: transportFeatures.
    */
    public int getTransportFeaturesCount()
    {
        int size = m_transportFeatures.size();
        return size;
    }

    /**
    * Gets String value of the vector element property: transportFeatures.
    */
    public String getTransportFeatures(int index)
    {
        String value = m_transportFeatures.get( index );
        return value;
    }

    /**
    * Add String value of the vector element property: transportFeatures.
    */
    public void addTransportFeatures( String newElement)
        throws ParmException
    {
        m_transportFeatures.add( newElement );
    }

    /**
    * Modify String value of the vector element property: transportFeatures.
    */
    public void modifyTransportFeatures(int index, String newElement)
        throws ParmException
    {
        m_transportFeatures.modify( index, newElement );
    }

    /**
    * Modify String value of the vector element property: transportFeatures, taking the input as is.
    */
    public void modifyAsIsTransportFeatures(int index, String newElement)
        throws ParmException
    {
        m_transportFeatures.modifyAsIs( index, newElement );
    }

    public void removeTransportFeatures(int index)
    {
        m_transportFeatures.remove( index );
    }

    public void removeAllTransportFeatures()
    {
        m_transportFeatures.removeAll();
    }

    /**
    * Called when parsing parameters that apply to this property of the class.
    */
    protected void parseTransportFeatures( String value )
        throws ParmException
    {
        m_transportFeatures.parse( value );
    }

//---------------- LicenseType property - enum type ---------------

    static final PropertyInfo PROPERTY_INFO_LicenseType =
        PropertyInfo.newEnum(
        "LicenseType", //name
        0, //max
        new String[] {"GoXML_Eval", "GoXML_Lite", "GoXML_SmallBusiness", "GoXML_Transform", "terminalONE"},
        "com.selverix.framework.license.LicenseTypeEnum", "terminalONE", "",
        "terminalONE");

    protected class PropertyItemEnum_LicenseType extends PropertyItemPrimitive
    {
        /**
         * The enum stays TERMINALONE until it is set or parsed; parse records the text, and
         * getValue resolves it through parseResolvedString.
         */
        private LicenseTypeEnum licenseType = LicenseTypeEnum.TERMINALONE;

        PropertyItemEnum_LicenseType( ParmHandler handler, PropertyInfo info )
        {
            super(handler, info);
        }
        public void init()
        {
            m_resolvable = null;
            licenseType = LicenseTypeEnum.TERMINALONE;
        }

        /**
         * Both branches pick TERMINALONE, so the flag does not change the result. Any pending
         * unresolved text is dropped.
         */
        public void init( boolean usePreferredDefaults )
        {
            m_resolvable = null;
            if (usePreferredDefaults)
            {
                licenseType = LicenseTypeEnum.TERMINALONE;
            }
            else
            {
                licenseType = LicenseTypeEnum.TERMINALONE;
            }
        }

        public boolean isDefault()
        {
            // getValue resolves any pending text first, so an unresolved reference that resolves
            // to terminalONE still counts as the default.
            boolean rc = (getValue() == LicenseTypeEnum.TERMINALONE );
            return rc;
        }

        protected void parseResolvedString( String value )
            throws ParmException
        {
            licenseType = LicenseTypeEnum.parseString( value );
        }

        public LicenseTypeEnum getValue()
        {
            // Any pending unresolved text is resolved and parsed first, so the enum returned
            // reflects it.
            resolveAndParse();
            return licenseType;
        }

        /**
         * The pending unresolved text is preferred, so a reference is reported as written rather
         * than as its resolved value.
         */
        public String getValueAsString()
        {
            String rc;
            if (m_resolvable != null)
                rc = m_resolvable.toString();
            else
                rc = licenseType.toString();
            return rc;
        }
        /**
         * Clears any pending unresolved text so that the value given wins. A null value is stored
         * as it is.
         */
        public void setValue( LicenseTypeEnum value )
        {
            m_resolvable = null;
            licenseType = value;
        }

        public boolean equals( Object o )
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_LicenseType)
            {
                PropertyItemEnum_LicenseType item = (PropertyItemEnum_LicenseType) o;
                // Two items are equal when their resolved enums are identical, or when this item's
                // raw enum equals the other item's enum text. The second test compares an enum
                // against a String.
                if ((( item.getValue() == getValue()) || ( licenseType.equals(item.licenseType.toString()))))
                {
                    rc = true;
                }
            }
            return rc;
        }
    }

    protected PropertyItemEnum_LicenseType m_licenseType =
        new PropertyItemEnum_LicenseType( this, FrameworkLicenseParmHandler.PROPERTY_INFO_LicenseType );

    /**
    * Gets the value of the 'licenseType' attribute, as an enum.
    */
    public LicenseTypeEnum getLicenseType()
    {
        LicenseTypeEnum value = m_licenseType.getValue();
        return value;
    }

    /**
    * Set the value of the 'licenseType' attribute, as an enum.
    */
    public void setLicenseType(LicenseTypeEnum value)
        throws ParmException
    {
        m_licenseType.setValue( value );
    }

    /**
    * Sets value of property licenseType internally by interpreting passed-in parameter
    * as string represetation of the property type.
    */
    protected void parseLicenseType( String value )
        throws ParmException
    {
        m_licenseType.parse(value);
    }

    /**
     * Delegates to the item's isDefault, which resolves first, unlike the scalar isXxxDefaultValue
     * checks.
     */
    public boolean isLicenseTypeDefaultValue()
    {
        return m_licenseType.isDefault();
    }

//---------------- ConfigId property - String type ---------------

    static final PropertyInfoString PROPERTY_INFO_ConfigId =
        new PropertyInfoString(
        "ConfigId", //$NON-NLS-1$
        0, // max
        "", // prefix for node name - only used if max > 1
        "", // suffix for node name - only used if max > 1
        StringTypeEnum.ANY, // String Type
        ""); // preferredDefault -

    protected PropertyItemString m_configId =
        new PropertyItemString( this, FrameworkLicenseParmHandler.PROPERTY_INFO_ConfigId );

    /**
    * Gets the string value of the 'configId' property.
    */
    public String getConfigId()
    {
        String value = m_configId.getValue();
        return value;
    }

    /**
    * Set the string value of the 'configId' property.
    */
    public void setConfigId( String value)
        throws ParmException
    {
        m_configId.setValue( value );
    }

    /**
    * Called when parsing parameters that apply to this property of the class.
    */
    protected void parseConfigId( String value )
        throws ParmException
    {
        m_configId.parse( value );
    }

    /**
    * Gets status of whether the 'configId' property has changed from its default value or not.
    * true if the attribute as a default value; false if the attribute has changed
    * value...
    */
    public boolean isConfigIdDefaultValue()
    {
        return m_configId.isDefaultValue();
    }

//---------------- Host property - StringVector type ---------------

    static final PropertyInfoString PROPERTY_INFO_Host =
        new PropertyInfoString(
        "Host", //name
        1, //max
        "", // prefix for node name - only used if max > 1
        "", // suffix for node name - only used if max > 1
        StringTypeEnum.ANY, // String Type
        ""); // preferredDefault -

    protected PropertyItemStringVector m_host =
        new PropertyItemStringVector( this, FrameworkLicenseParmHandler.PROPERTY_INFO_Host );

    /**
    * Gets size of 'vector' property: host.
    */
    public int getHostCount()
    {
        int size = m_host.size();
        return size;
    }

    /**
    * Gets String value of the vector element property: host.
    */
    public String getHost(int index)
    {
        String value = m_host.get( index );
        return value;
    }

    /**
    * Add String value of the vector element property: host.
    */
    public void addHost( String newElement)
        throws ParmException
    {
        m_host.add( newElement );
    }

    /**
    * Modify String value of the vector element property: host.
    */
    public void modifyHost(int index, String newElement)
        throws ParmException
    {
        m_host.modify( index, newElement );
    }

    /**
    * Modify String value of the vector element property: host, taking the input as is.
    */
    public void modifyAsIsHost(int index, String newElement)
        throws ParmException
    {
        m_host.modifyAsIs( index, newElement );
    }

    public void removeHost(int index)
    {
        m_host.remove( index );
    }

    public void removeAllHost()
    {
        m_host.removeAll();
    }

    /**
    * Called when parsing parameters that apply to this property of the class.
    */
    protected void parseHost( String value )
        throws ParmException
    {
        m_host.parse( value );
    }

//---------------- Platform property - StringVector type ---------------

    static final PropertyInfoString PROPERTY_INFO_Platform =
        new PropertyInfoString(
        "Platform", //name
        1, //max
        "", // prefix for node name - only used if max > 1
        "", // suffix for node name - only used if max > 1
        StringTypeEnum.ANY, // String Type
        ""); // preferredDefault -

    protected PropertyItemStringVector m_platform =
        new PropertyItemStringVector( this, FrameworkLicenseParmHandler.PROPERTY_INFO_Platform );

    /**
    * Gets size of 'vector' property: platform.
    */
    public int getPlatformCount()
    {
        int size = m_platform.size();
        return size;
    }

    /**
    * Gets String value of the vector element property: platform.
    */
    public String getPlatform(int index)
    {
        String value = m_platform.get( index );
        return value;
    }

    /**
    * Add String value of the vector element property: platform.
    */
    public void addPlatform( String newElement)
        throws ParmException
    {
        m_platform.add( newElement );
    }

    /**
    * Modify String value of the vector element property: platform.
    */
    public void modifyPlatform(int index, String newElement)
        throws ParmException
    {
        m_platform.modify( index, newElement );
    }

    /**
    * Modify String value of the vector element property: platform, taking the input as is.
    */
    public void modifyAsIsPlatform(int index, String newElement)
        throws ParmException
    {
        m_platform.modifyAsIs( index, newElement );
    }

    public void removePlatform(int index)
    {
        m_platform.remove( index );
    }

    public void removeAllPlatform()
    {
        m_platform.removeAll();
    }

    /**
    * Called when parsing parameters that apply to this property of the class.
    */
    protected void parsePlatform( String value )
        throws ParmException
    {
        m_platform.parse( value );
    }

//---------------- Checksum property - String type ---------------

    static final PropertyInfoString PROPERTY_INFO_Checksum =
        new PropertyInfoString(
        "Checksum", //$NON-NLS-1$
        0, // max
        "", // prefix for node name - only used if max > 1
        "", // suffix for node name - only used if max > 1
        StringTypeEnum.ANY, // String Type
        ""); // preferredDefault -

    protected PropertyItemString m_checksum =
        new PropertyItemString( this, FrameworkLicenseParmHandler.PROPERTY_INFO_Checksum );

    /**
    * Gets the string value of the 'checksum' property.
    */
    public String getChecksum()
    {
        String value = m_checksum.getValue();
        return value;
    }

    /**
    * Set the string value of the 'checksum' property.
    */
    public void setChecksum( String value)
        throws ParmException
    {
        m_checksum.setValue( value );
    }

    /**
    * Called when parsing parameters that apply to this property of the class.
    */
    protected void parseChecksum( String value )
        throws ParmException
    {
        m_checksum.parse( value );
    }

    /**
    * Gets status of whether the 'checksum' property has changed from its default value or not.
    * true if the attribute as a default value; false if the attribute has changed
    * value...
    */
    public boolean isChecksumDefaultValue()
    {
        return m_checksum.isDefaultValue();
    }

//---------------- com.selverix.framework.license.DateParm -- date property - object type ---------------

    static final PropertyInfo PROPERTY_INFO_Date =
        PropertyInfo.newObject(
        "Date",
        0, // max
        "com.selverix.framework.license.DateParm", //type
        resolveSubTypes("com.selverix.framework.license.DateParm"), "");

    /**
     * Non-null at construction, but setDate and applyParmObjectByName can set it to null. Callers
     * of getDate must allow for null.
     */
    protected DateParm m_date = new DateParm();

    /**
    * Gets value of the 'date' property.
    */
    public DateParm getDate()
    {
        DebugContext dc = m_dcGetDate;
        dc.entry();

        DateParm value = m_date;

        dc.exit(value);
        return value;
    }

    /**
    * Set the value of the 'date' property.
    */
    public void setDate( DateParm  value)
    {
        DebugContext dc = m_dcSetDate;
        dc.entry();

        m_date = value;
        // A new date receives this handler's job variable resolver so that its references resolve
        // against the same job context.
        if (m_date != null)
            m_date.setPoJobVarResolver(getPoJobVarResolver());

        dc.exit(value);
    }

    public Object getParmByName(String name)
    {
        Object rc = null;
        if ( name.equalsIgnoreCase("customerName") )
        {
            rc = m_customerName.getValueAsString();
        }
        else if ( name.equalsIgnoreCase("customerKey") )
        {
            rc = m_customerKey.getValueAsString();
        }
        else if ( name.equalsIgnoreCase("transformFeatures") )
        {
            rc = m_transformFeatures.getValuesAsVector();
        }
        else if ( name.equalsIgnoreCase("transportFeatures") )
        {
            rc = m_transportFeatures.getValuesAsVector();
        }
        else if ( name.equalsIgnoreCase("licenseType") )
        {
            rc = m_licenseType.getValueAsString();
        }
        else if ( name.equalsIgnoreCase("configId") )
        {
            rc = m_configId.getValueAsString();
        }
        else if ( name.equalsIgnoreCase("host") )
        {
            rc = m_host.getValuesAsVector();
        }
        else if ( name.equalsIgnoreCase("platform") )
        {
            rc = m_platform.getValuesAsVector();
        }
        else if ( name.equalsIgnoreCase("date") )
        {
            rc = m_date;
        }

        // Checksum has no branch here. That name, and any matched name whose value is null, falls
        // through to the super class.
        if ( rc == null )
            rc = super.getParmByName(name);

        return rc;
    }

    /**
     * Unlike getParmByName, this gives no fallback to the super class and has no checksum branch,
     * so unknown names return null.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;
        if ( name.equalsIgnoreCase("customerName") )
        {
            rc = m_customerName.getUnresolvedValue();
        }
        else if ( name.equalsIgnoreCase("customerKey") )
        {
            rc = m_customerKey.getUnresolvedValue();
        }
        else if ( name.equalsIgnoreCase("transformFeatures") )
        {
            rc = m_transformFeatures.getUnresolvedValuesAsVector();
        }
        else if ( name.equalsIgnoreCase("transportFeatures") )
        {
            rc = m_transportFeatures.getUnresolvedValuesAsVector();
        }
        else if ( name.equalsIgnoreCase("licenseType") )
        {
            rc = m_licenseType.getUnresolvedValue();
        }
        else if ( name.equalsIgnoreCase("configId") )
        {
            rc = m_configId.getUnresolvedValue();
        }
        else if ( name.equalsIgnoreCase("host") )
        {
            rc = m_host.getUnresolvedValuesAsVector();
        }
        else if ( name.equalsIgnoreCase("platform") )
        {
            rc = m_platform.getUnresolvedValuesAsVector();
        }
        else if ( name.equalsIgnoreCase("date") )
        {
            rc = m_date;
        }

        return rc;
    }

    /**
     * This object is shared by all instances and is returned from getParmInfo.
     */
    public static final FrameworkLicenseParmInfo PARM_INFO =
        new FrameworkLicenseParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     * Names are matched case-insensitively. A null result from this class is passed on to the
     * super class.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        if ( name.equalsIgnoreCase("customerName") )
        {
            info = PROPERTY_INFO_CustomerName;
        }
        else if ( name.equalsIgnoreCase("customerKey") )
        {
            info = PROPERTY_INFO_CustomerKey;
        }
        else if ( name.equalsIgnoreCase("transformFeatures") )
        {
            info = PROPERTY_INFO_TransformFeatures;
        }
        else if ( name.equalsIgnoreCase("transportFeatures") )
        {
            info = PROPERTY_INFO_TransportFeatures;
        }
        else if ( name.equalsIgnoreCase("licenseType") )
        {
            info = PROPERTY_INFO_LicenseType;
        }
        else if ( name.equalsIgnoreCase("configId") )
        {
            info = PROPERTY_INFO_ConfigId;
        }
        else if ( name.equalsIgnoreCase("host") )
        {
            info = PROPERTY_INFO_Host;
        }
        else if ( name.equalsIgnoreCase("platform") )
        {
            info = PROPERTY_INFO_Platform;
        }
        else if ( name.equalsIgnoreCase("checksum") )
        {
            info = PROPERTY_INFO_Checksum;
        }
        else if ( name.equalsIgnoreCase("date") )
        {
            info = PROPERTY_INFO_Date;
        }
        else if ( name.equalsIgnoreCase("date") )
        {
            info = PROPERTY_INFO_Date;
        }
        if ( info == null )
            info = super.getParmInfoByName(name);
        return info;
    }

    public boolean isStandardStyle()
    {
        return false;
    }

    public com.selverix.d2e.parm.ParmHandler getParmObjectByName(String name)
    {
        com.selverix.d2e.parm.ParmHandler parmObject = null;
        if ( name.equalsIgnoreCase("date")  )
        {
            parmObject = m_date;
        }
        if ( parmObject == null )
            parmObject = super.getParmObjectByName(name);
        return parmObject;
    }

    public void applyParmObjectByName(String name, com.selverix.d2e.parm.ParmHandler parmObject)
    throws com.selverix.d2e.parm.ParmException
    {
        // A parm object given for "date" must be a DateParm, or the cast throws
        // ClassCastException. Passing null clears the date.
        if ( name.equalsIgnoreCase("date") )
        {
            setDate((DateParm)parmObject);
        }
        else
        {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    public String getParmDefaultNode()
    {
        return "FrameworkLicense"; //$NON-NLS-1$
    }

    /**
     * The resolver is passed on to the date so the nested object resolves with the same resolver
     * as this handler. A null date is skipped.
     */
    public void setPoJobVarResolver( JobVarResolver jvr )
    {
        super.setPoJobVarResolver( jvr );

        if ( m_date != null )
        {
            m_date.setPoJobVarResolver( jvr );
        }
    }
}// end of class FrameworkLicenseParmHandler
