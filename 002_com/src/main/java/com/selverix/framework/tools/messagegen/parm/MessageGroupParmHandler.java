/*
 * Holds the settings of one message group: two string properties, package and base class, plus
 * ordered lists of MessageParm and EnumParm children. A generic parm framework can read, write,
 * compare, copy and report these settings by name. Properties are reached through setParmByName,
 * getParmByName and getParmInfoByName. Child objects are built by getParmObjectByName and stored
 * by applyParmObjectByName. toWriter emits the node with the two properties as attributes,
 * followed by the message array and then the enum array. Each child added gets the group's job
 * variable resolver, and setPoJobVarResolver pushes a new resolver down to every child already
 * present.
 */
package com.selverix.framework.tools.messagegen.parm;

import java.util.Iterator;
import java.util.Vector;

/**
 * Implements IHasPreferredDefaults through init(boolean) and initPreferredDefaults, which pass the
 * preferred-defaults flag down to the properties and children that report
 * handlesPreferredDefaults.
 */
public abstract class MessageGroupParmHandler 
    extends com.selverix.d2e.parm.ParmHandler
    implements com.selverix.d2e.parm.IHasPreferredDefaults
{
    /**
     * One debug context per public operation, named after it; both init overloads share m_dcInit.
     * Each method wraps its body in entry and exit, and the counts and getters pass their result
     * to exit.
     */
    private static final com.selverix.d2e.util.debug.DebugContext m_dcInit                = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.init"               );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName       = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.setParmByName"      );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcWriteXml             = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.writeXml"            );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcToString             = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.toString"            );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcClone                = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.clone"               );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcGetMessageCount     = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.getMessageCount"    );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcGetMessage          = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.getMessage"         );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcAddMessage           = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.addMessage"          );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcRemoveMessage        = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.removeMessage"       );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcRemoveAllMessage     = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.removeAllMessage"    );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcGetEnumCount          = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.getEnumCount"         );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcGetEnum               = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.getEnum"              );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcAddEnum                = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.addEnum"               );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcRemoveEnum             = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.removeEnum"            );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcRemoveAllEnum          = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageGroupParmHandler.removeAllEnum"         );

    public static final String XML_ELEMENT = "messagegroup";

    /**
     * Set at the start of toWriter and set again after every child is written, so the group's own
     * layout applies to whatever the writer emits next.
     */
    private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS =
    com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Field initializers for m_package, m_baseClass and the two lists run after super() returns
     * and before this body, so privateInit finds them built. The constructor starts from plain
     * defaults, not preferred ones.
     */
    public MessageGroupParmHandler()
    {
        super();
        boolean usePreferredDefaults = false;
        privateInit( usePreferredDefaults );
    }

    public void init()
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcInit;
        dc.entry();
        // Resets this class's fields first, then lets the base class reset its own state.
        boolean usePreferredDefaults = false;
        privateInit( usePreferredDefaults );
        super.init();
        dc.exit();
    }

    public void init( boolean usePreferredDefaults )
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcInit;
        dc.entry();
        // With true, properties that handle preferred defaults take them; the others get a plain
        // init either way.
        privateInit( usePreferredDefaults );
        // If the base class rejects the flagged init with any exception, this falls back to the
        // plain base init instead of failing.
        try
        {
            super.init( usePreferredDefaults );
        }
        catch( Exception ex )
        {
            super.init();
        }
        // Runs privateInit a second time after the base init when preferred defaults are asked
        // for. The last values set on package and base class are then the preferred ones, and both
        // lists are empty again.
        if( usePreferredDefaults ) privateInit( usePreferredDefaults );
        dc.exit();
        return;
    }

    /**
     * Applies preferred defaults in place. Unlike privateInit it keeps the child lists, and calls
     * init(true) on every property and child that reports handlesPreferredDefaults. It then calls
     * the base class, whose exceptions are ignored.
     */
    protected void initPreferredDefaults()
    {
        if( m_package.handlesPreferredDefaults() ) m_package.init( true );
        if( m_baseClass.handlesPreferredDefaults() ) m_baseClass.init( true );
        if( getMessageCount() != 0 )
        {
            for( int i = 0; i < getMessageCount(); i++ )
            {
                if( getMessage( i ).handlesPreferredDefaults() ) getMessage( i ).init( true );
            }
        }
        if( getEnumCount() != 0 )
        {
            for( int i = 0; i < getEnumCount(); i++ )
            {
                if( getEnum( i ).handlesPreferredDefaults() ) getEnum( i ).init( true );
            }
        }
        try
        {
            super.init( true );
        }
        catch( Exception ex )
        {
        }
        return;
    }

    /**
     * Resets package and base class and empties both lists, dropping every child. defaultsOnly
     * reaches only properties that handle preferred defaults; the others get a plain init().
     */
    private void privateInit( boolean defaultsOnly )
    {
        if( m_package.handlesPreferredDefaults() )
        {
            m_package.init( defaultsOnly );
        }
        else
        {
            m_package.init();
        }
        if( m_baseClass.handlesPreferredDefaults() )
        {
            m_baseClass.init( defaultsOnly );
        }
        else
        {
            m_baseClass.init();
        }
        m_messageVector.clear();
        m_enumVector.clear();
    }

    /**
     * Names match case-insensitively, so "package" and "PACKAGE" both reach parsePackage, which
     * parses the value as text. Any other name, including message or enum, goes to the base class.
     */
    public void setParmByName( String name, String value ) throws com.selverix.d2e.parm.ParmException
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // Builds the log line only when level 5 is on, so the string concatenation costs nothing
        // otherwise.
        if( dc.isEnabled( 5 ) )
        {
            dc.log( 5, "name=" + name + " : value=" + value );
        }
        if( name.equalsIgnoreCase( "Package" ) )
        {
            parsePackage( value );
        }
        else if( name.equalsIgnoreCase( "BaseClass" ) )
        {
            parseBaseClass( value );
        }
        else
        {
            super.setParmByName( name, value );
        }
        dc.exit();
    }

    public void toWriter( com.selverix.framework.util.parmobject.IParmObjectWriter writer,
                          boolean                                                writePoInfo,
                          String                                                 nodeNameOrNullToGenerate )
        throws java.io.IOException
    {
        String nodeName;
        // A null or empty name falls back to getParmDefaultNode, so the element is "MessageGroup"
        // unless the caller names it.
        if( nodeNameOrNullToGenerate == null || nodeNameOrNullToGenerate.length() == 0 )
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNullToGenerate;
        }
        writer.setWritingTips( WRITING_TIPS );
        // writePoInfo adds the runtime class name, so a subclass instance records its own class
        // rather than this one.
        if( writePoInfo )
        {
            writer.startElement( nodeName, this.getClass().getName() );
        }
        else
        {
            writer.startElement( nodeName );
        }
        // Primitives go out as attributes of the start tag, so they are written before the child
        // arrays.
        writePrimatives( writer );
        writeObjects( writer );
        writer.endElement( nodeName );
    }

    protected void writePrimatives( com.selverix.framework.util.parmobject.IParmObjectWriter writer )
        throws java.io.IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        // A property is written when the writer wants defaults, when its value is resolvable, or
        // when it differs from its default. The unresolved text is written, so the raw form is
        // kept. Example: an untouched package with no resolvable value and wantsDefaults false is
        // left out.
        if( wantsDefaults || m_package.isResolvable() || !isPackageDefaultValue() )
        {
            writer.writePrimativeAsAttribute( "package", m_package.getUnresolvedValue() );
        }
        if( wantsDefaults || m_baseClass.isResolvable() || !isBaseClassDefaultValue() )
        {
            writer.writePrimativeAsAttribute( "baseClass", m_baseClass.getUnresolvedValue() );
        }
        super.writePrimatives( writer );
    }

    protected void writeObjects( com.selverix.framework.util.parmobject.IParmObjectWriter writer )
        throws java.io.IOException
    {
        Iterator iter;
        boolean writePoClass = false;
        boolean wantsDefaults = writer.wantsDefaultObjects();
        iter = m_messageVector.iterator();
        // writePoClass is true when resolveSubTypes returns non-null for MessageParm, and that
        // flag is then passed for every element in the array.
        writePoClass = resolveSubTypes( "com.selverix.framework.tools.messagegen.parm.MessageParm" ) != null;
        // An empty list still produces an array, with a count of zero.
        writer.beginArray( getMessageCount() );
        while( iter.hasNext() )
        {
            writeObject( writer, (com.selverix.framework.tools.messagegen.parm.MessageParm)iter.next(), writePoClass, "message" );
            // Writing a child can change the writer's tips (toWriter here sets them for its own
            // node), so they are put back after each element.
            writer.setWritingTips( WRITING_TIPS );
        }
        writer.endArray();
        iter = m_enumVector.iterator();
        writePoClass = resolveSubTypes( "com.selverix.framework.tools.messagegen.parm.EnumParm" ) != null;
        writer.beginArray( getEnumCount() );
        while( iter.hasNext() )
        {
            writeObject( writer, (com.selverix.framework.tools.messagegen.parm.EnumParm )iter.next(), writePoClass, "enum" );
            writer.setWritingTips( WRITING_TIPS );
        }
        writer.endArray();
        super.writeObjects( writer );
    }

    /**
     * Short-circuits in the order package, base class, messages, enums, returning true on the
     * first resolvable item. With both properties unresolvable and both lists empty it returns
     * false.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;
        if( m_package.isResolvable() ) return true;
        if( m_baseClass.isResolvable() ) return true;
        {
            Iterator iter = m_messageVector.iterator();
            while( iter.hasNext() )
            {
                com.selverix.framework.tools.messagegen.parm.MessageParm tmp = (com.selverix.framework.tools.messagegen.parm.MessageParm)iter.next();
                myResult = myResult || tmp.isResolvable();
                if( myResult ) break;
            }
        }
        if( myResult ) return myResult;
        {
            Iterator iter = m_enumVector.iterator();
            while( iter.hasNext() )
            {
                com.selverix.framework.tools.messagegen.parm.EnumParm tmp = (com.selverix.framework.tools.messagegen.parm.EnumParm)iter.next();
                myResult = myResult || tmp.isResolvable();
                if( myResult ) break;
            }
        }
        if( myResult ) return myResult;
        return false;
    }

    /**
     * True only when both properties hold their defaults, both lists are empty and the base class
     * also reports default. A single child, even one that is itself default, makes this false.
     */
    public boolean isDefault()
    {
        if( !isPackageDefaultValue() ) return false;
        if( !isBaseClassDefaultValue() ) return false;
        if( getMessageCount() > 0 ) return false;
        if( getEnumCount() > 0 ) return false;
        return super.isDefault();
    }

    /**
     * Vector.equals compares element by element with equals, so the lists must hold equal children
     * in the same order; the base class check runs last.
     */
    public boolean equals( Object anotherObject )
    {
        if( anotherObject == null ) return false;
        if( !(anotherObject instanceof MessageGroupParmHandler) ) return false;
        MessageGroupParmHandler obj = (MessageGroupParmHandler)anotherObject;
        if( !m_package.equals( obj.m_package ) ) return false;
        if( !m_baseClass.equals( obj.m_baseClass ) ) return false;
        if( !m_messageVector.equals( obj.m_messageVector ) ) return false;
        if( !m_enumVector.equals( obj.m_enumVector ) ) return false;
        return super.equals( anotherObject );
    }

    public String toReportString( int indent )
    {
        // Starts a fresh buffer and returns its text.
        return toReportString( indent, new StringBuffer() ).toString();
    }

    /**
     * Appends package, base class, then the message and enum sections to sb, and returns the same
     * buffer; children are indented four more than this level. Example with two messages at indent
     * 0: "Message[0]...", a separator, message 0's report at indent 4, a separator,
     * "Message[1]...", a separator, then message 1's report. An empty list writes the single line
     * "Message...0 items." instead.
     */
    public StringBuffer toReportString( int indent, StringBuffer sb )
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcToString;
        dc.entry();
        m_package.fillReportBuffer( sb, indent );
        sb.append( com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR );
        m_baseClass.fillReportBuffer( sb, indent );
        sb.append( com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR );
        if( getMessageCount() == 0 )
        {
            fillWithIndentation( sb, indent );
            sb.append( "Message...0 items." );
        }
        else
        {
            for( int i = 0; i < getMessageCount(); i++ )
            {
                if( i != 0 ) sb.append( com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR );
                fillWithIndentation( sb, indent );
                sb.append( "Message[" );
                sb.append( i );
                sb.append( "]..." );
                sb.append( com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR );
                getMessage( i ).toReportString( indent + 4, sb );
            }
        }
        sb.append( com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR );
        if( getEnumCount() == 0 )
        {
            fillWithIndentation( sb, indent );
            sb.append( "Enum...0 items." );
        }
        else 
        {
            for( int i = 0; i < getEnumCount(); i++ )
            {
                if( i != 0 ) sb.append( com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR );
                fillWithIndentation( sb, indent );
                sb.append( "Enum[" );
                sb.append( i );
                sb.append( "]..." );
                sb.append( com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR );
                getEnum( i ).toReportString( indent + 4, sb );
            }
        }
        // The base class report is appended right after the enum section, with no separator added
        // here.
        super.toReportString( indent, sb );
        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcClone;
        dc.entry();
        // super.clone gives a shallow copy that still shares this object's properties and lists,
        // so each is replaced below. The properties are cloned with the new owner passed in, and
        // every child is cloned into a new Vector, so no child is shared between the two objects.
        MessageGroupParmHandler clone = (MessageGroupParmHandler)super.clone();
        clone.m_package = (com.selverix.d2e.parm.PropertyItemString)m_package.clone( clone );
        clone.m_baseClass = (com.selverix.d2e.parm.PropertyItemString)m_baseClass.clone( clone );
        clone.m_messageVector = new Vector();
        for( int i = 0; i < m_messageVector.size(); i++ )
        {
            Object tmp = ((com.selverix.framework.tools.messagegen.parm.MessageParm)m_messageVector.elementAt( i )).clone();
            clone.m_messageVector.addElement( tmp );
        }
        clone.m_enumVector = new Vector();
        for( int i = 0; i < m_enumVector.size(); i++ )
        {
            Object tmp = ((com.selverix.framework.tools.messagegen.parm.EnumParm)m_enumVector.elementAt( i )).clone();
            clone.m_enumVector.addElement( tmp );
        }
        dc.exit();
        return clone;
    }

    /**
     * Metadata for the package property, shared by m_package, MessageGroupParmInfo and
     * getParmInfoByName.
     */
    final static com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_Package
    = new com.selverix.d2e.parm.PropertyInfoString(
      "Package" 
    , 0 
    , "" 
    , "" 
    , com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY 
    , "" 
    );

      /**
       * Bound to this instance as owner; clone rebinds the copy's property to the copy.
       */
      protected com.selverix.d2e.parm.PropertyItemString m_package
    = new com.selverix.d2e.parm.PropertyItemString( this, PROPERTY_INFO_Package );

    public String getPackage()
    {
        // Reads getValue, whereas toWriter and getUnresolvedValueByName read getUnresolvedValue.
        String value = m_package.getValue();
        return value;
    }

    public void setPackage( String value )
        throws com.selverix.d2e.parm.ParmException
    {
        m_package.setValue( value );
        return;
    }

    protected void parsePackage( String value )
        throws com.selverix.d2e.parm.ParmException
    {
        // Takes text input, such as setParmByName supplies, through parse rather than setValue.
        m_package.parse( value );
        return;
    }

    public boolean isPackageDefaultValue()
    {
        return m_package.isDefaultValue();
    }

    /**
     * Same layout as the package metadata, for the base class property.
     */
    final static com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_BaseClass
    = new com.selverix.d2e.parm.PropertyInfoString(
      "BaseClass" 
    , 0 
    , "" 
    , "" 
    , com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY 
    , "" 
    );

      protected com.selverix.d2e.parm.PropertyItemString m_baseClass
    = new com.selverix.d2e.parm.PropertyItemString( this, PROPERTY_INFO_BaseClass );

    public String getBaseClass()
    {
        String value = m_baseClass.getValue();
        return value;
    }

    public void setBaseClass( String value )
        throws com.selverix.d2e.parm.ParmException
    {
        m_baseClass.setValue( value );
        return;
    }

    protected void parseBaseClass( String value )
        throws com.selverix.d2e.parm.ParmException
    {
        m_baseClass.parse( value );
        return;
    }

    public boolean isBaseClassDefaultValue()
    {
        return m_baseClass.isDefaultValue();
    }

    /**
     * Metadata for the message list. resolveSubTypes runs once here, when the class is
     * initialized; writeObjects makes the same call again at write time.
     */
    final static com.selverix.d2e.parm.PropertyInfo PROPERTY_INFO_Message
    = com.selverix.d2e.parm.PropertyInfo.newObject(
      "Message" 
    , 1 
    , "com.selverix.framework.tools.messagegen.parm.MessageParm" 
    , resolveSubTypes( "com.selverix.framework.tools.messagegen.parm.MessageParm" ) 
    , "" 
    );

    /**
     * Raw Vector of MessageParm. getMessage casts on read, so anything else put in through the
     * list returned by getParmByName fails there with ClassCastException.
     */
    protected Vector m_messageVector = new Vector();

    public int getMessageCount()
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcGetMessageCount;
        dc.entry();
        int size = m_messageVector.size();
        dc.exit( size );
        return size;
    }

    public com.selverix.framework.tools.messagegen.parm.MessageParm getMessage( int index )
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcGetMessage;
        dc.entry();
        // An index outside 0..count-1 makes elementAt throw ArrayIndexOutOfBoundsException.
        com.selverix.framework.tools.messagegen.parm.MessageParm value = (com.selverix.framework.tools.messagegen.parm.MessageParm)m_messageVector.elementAt( index );
        dc.exit( value );
        return value;
    }

    public void addMessage( com.selverix.framework.tools.messagegen.parm.MessageParm newElement )
        throws com.selverix.d2e.parm.ParmException
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcAddMessage;
        dc.entry();
        // Gives the child this group's current resolver before storing it. A null element fails
        // with NullPointerException before anything is added, and the same object may be added
        // more than once.
        newElement.setPoJobVarResolver( getPoJobVarResolver() );
        m_messageVector.addElement( newElement );
        dc.exit();
    }

    public void removeMessage( int index )
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcRemoveMessage;
        dc.entry();
        // Later elements shift down by one, so index i+1 becomes i.
        m_messageVector.removeElementAt( index );
        dc.exit();
    }

    public void removeAllMessage()
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcRemoveAllMessage;
        dc.entry();
        m_messageVector.removeAllElements();
        dc.exit();
    }

    /**
     * Enum list metadata, set up the same way as the message list's.
     */
    final static com.selverix.d2e.parm.PropertyInfo PROPERTY_INFO_Enum
    = com.selverix.d2e.parm.PropertyInfo.newObject(
      "Enum" 
    , 1 
    , "com.selverix.framework.tools.messagegen.parm.EnumParm" 
    , resolveSubTypes( "com.selverix.framework.tools.messagegen.parm.EnumParm" ) 
    , "" 
    );

    protected Vector m_enumVector = new Vector();

    public int getEnumCount()
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcGetEnumCount;
        dc.entry();
        int size = m_enumVector.size();
        dc.exit( size );
        return size;
    }

    public com.selverix.framework.tools.messagegen.parm.EnumParm getEnum( int index )
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcGetEnum;
        dc.entry();
        com.selverix.framework.tools.messagegen.parm.EnumParm value = (com.selverix.framework.tools.messagegen.parm.EnumParm)m_enumVector.elementAt( index );
        dc.exit( value );
        return value;
    }

    public void addEnum( com.selverix.framework.tools.messagegen.parm.EnumParm newElement )
        throws com.selverix.d2e.parm.ParmException
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcAddEnum;
        dc.entry();
        // Same as addMessage, for the enum list: the resolver is set before the element is stored.
        newElement.setPoJobVarResolver( getPoJobVarResolver() );
        m_enumVector.addElement( newElement );
        dc.exit();
    }

    public void removeEnum( int index )
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcRemoveEnum;
        dc.entry();
        m_enumVector.removeElementAt( index );
        dc.exit();
    }

    public void removeAllEnum()
    {
        com.selverix.d2e.util.debug.DebugContext dc = m_dcRemoveAllEnum;
        dc.entry();
        m_enumVector.removeAllElements();
        dc.exit();
    }

    public Object getParmByName( String name )
    {
        Object rc = null;
        // Names match case-insensitively. message and enum return the list fields themselves, so
        // changes made through them change this object. Any unmatched name, or a property whose
        // string value is null, is passed to the base class.
        if( name.equalsIgnoreCase( "package" ) )
        {
            rc = m_package.getValueAsString();
        }
        else if( name.equalsIgnoreCase( "baseClass" ) )
        {
            rc = m_baseClass.getValueAsString();
        }
        else if( name.equalsIgnoreCase( "message" ) )
        {
            rc = m_messageVector;
        }
        else if( name.equalsIgnoreCase( "enum" ) )
        {
            rc = m_enumVector;
        }
        if( rc == null ) rc = super.getParmByName( name );
        return rc;
    }

    /**
     * Unlike getParmByName there is no base class fallback: any other name yields null.
     */
    public Object getUnresolvedValueByName( String name )
    {
        Object rc = null;
        if( name.equalsIgnoreCase( "package" ) )
        {
            rc = m_package.getUnresolvedValue();
        }
        else if( name.equalsIgnoreCase( "baseClass" ) )
        {
            rc = m_baseClass.getUnresolvedValue();
        }
        else if( name.equalsIgnoreCase( "message" ) )
        {
            rc = m_messageVector;
        }
        else if( name.equalsIgnoreCase( "enum" ) )
        {
            rc = m_enumVector;
        }
        return rc;
    }

    /**
     * Must stay declared after the four PROPERTY_INFO fields. Building it can start
     * MessageGroupParmInfo's static setup, which reads those fields; declaring it above them would
     * leave nulls in its property array.
     */
    public final static MessageGroupParmInfo PARM_INFO = new MessageGroupParmInfo();

    public com.selverix.d2e.parm.IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     * Maps each name, case-insensitively, to its static metadata; unmatched names go to the base
     * class.
     */
    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName( String name )
    {
        com.selverix.d2e.parm.PropertyInfo info = null;
        if( name.equalsIgnoreCase( "package" ) )
        {
            info = PROPERTY_INFO_Package;
        }
        else if( name.equalsIgnoreCase( "baseClass" ) )
        {
            info = PROPERTY_INFO_BaseClass;
        }
        else if( name.equalsIgnoreCase( "message" ) )
        {
            info = PROPERTY_INFO_Message;
        }
        else if( name.equalsIgnoreCase( "enum" ) )
        {
            info = PROPERTY_INFO_Enum;
        }
        else if( name.equalsIgnoreCase( "message" ) )
        {
            info = PROPERTY_INFO_Message;
        }
        else if( name.equalsIgnoreCase( "enum" ) )
        {
            info = PROPERTY_INFO_Enum;
        }
        if( info == null ) info = super.getParmInfoByName( name );
        return info;
    }

    public boolean isStandardStyle()
    {
        return false;
    }

    /**
     * Builds a fresh, empty child for message or enum that already carries this group's resolver,
     * without storing it. applyParmObjectByName with the same name is what stores it. Other names
     * are passed to the base class.
     */
    public com.selverix.d2e.parm.ParmHandler getParmObjectByName( String name )
    {
        com.selverix.d2e.parm.ParmHandler parmObject = null;
        if( name.equalsIgnoreCase( "message" ) )
        {
            parmObject = new com.selverix.framework.tools.messagegen.parm.MessageParm();
            parmObject.setPoJobVarResolver( getPoJobVarResolver() );
        }
        else if( name.equalsIgnoreCase( "enum" ) )
        {
            parmObject = new com.selverix.framework.tools.messagegen.parm.EnumParm();
            parmObject.setPoJobVarResolver( getPoJobVarResolver() );
        }
        if( parmObject == null ) parmObject = super.getParmObjectByName( name );
        return parmObject;
    }

    public void applyParmObjectByName( String name, com.selverix.d2e.parm.ParmHandler parmObject )
        throws com.selverix.d2e.parm.ParmException
    {
        // The object is cast to the matching list's type, so passing an EnumParm under message
        // throws ClassCastException.
        if( name.equalsIgnoreCase( "message" ) )
        {
            addMessage( (com.selverix.framework.tools.messagegen.parm.MessageParm)parmObject );
        }
        else if( name.equalsIgnoreCase( "enum" ) )
        {
            addEnum( (com.selverix.framework.tools.messagegen.parm.EnumParm) parmObject );
        }
        else
        {
            super.applyParmObjectByName( name, parmObject );
        }
    }

    public String getParmDefaultNode()
    {
        // Node name that toWriter uses when none is passed in.
        return "MessageGroup";
    }

    /**
     * Updates the base class and every child now in the lists. Children added later get the
     * resolver from addMessage or addEnum.
     */
    public void setPoJobVarResolver( com.selverix.framework.util.JobVarResolver jvr )
    {
        super.setPoJobVarResolver( jvr );
        for( int i = 0; i < m_messageVector.size(); i++ )
        {
            getMessage(i).setPoJobVarResolver( jvr );
        }
        for( int i = 0; i < m_enumVector.size(); i++ )
        {
            getEnum(i).setPoJobVarResolver( jvr );
        }
    }

}
