/*
 * Models an enum definition as a string "Ref" property plus an ordered list of ItemParm children,
 * on top of the ParmHandler base. Parsing fills it by name: setParmByName sets Ref, and for each
 * "item" node getParmObjectByName makes an empty ItemParm that applyParmObjectByName then appends.
 * toWriter writes the element with a ref attribute, then an item array, then base content. The two
 * fields m_ref and m_itemVector drive equality, default checks, reports and deep cloning, and this
 * handler's job variable resolver is pushed down to every item it holds.
 */
package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;

import java.util.Iterator;
import java.util.Vector;

/**
 * This object<TAB> Wrapper around an enum definition.
 */
public abstract class EnumParmHandler extends ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults {
    //---------- Data Members ------------------------------------------------
    private static final DebugContext m_dcInit = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.init" );
    /**
     * Each method logs through its own debug context, whose name ends with that method's name, so
     * tracing can be turned on per method.
     */
    private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.setParmByName" );
    private static final DebugContext m_dcWriteXml = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.writeXml" );
    private static final DebugContext m_dcToString = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.toString" );
    private static final DebugContext m_dcClone = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.clone" );
    private static final DebugContext m_dcGetItemCount = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.getItemCount" );
    private static final DebugContext m_dcGetItem = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.getItem" );
    private static final DebugContext m_dcAddItem = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.addItem" );
    private static final DebugContext m_dcRemoveItem = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.removeItem" );
    private static final DebugContext m_dcRemoveAllItem = Debug.getDC( "com.selverix.framework.tools.messagegen.parm.EnumParmHandler.removeAllItem" );


    //---------- XML Constants -----------------------------------------------
    public static final String XML_ELEMENT = "enum";
    /**
     * Set on the writer before this element starts and again after each item, so this element and
     * the content after an item are written with these tips.
     */
    private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;
    //------------------------------------------------------------------------
    //==================================================================================
    public EnumParmHandler() {
        super();
        // A new handler starts with ref initialised without preferred defaults and with no items.
        privateInit( false );
    }
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit( false );
        super.init();
        dc.exit();
    }
    public void init( boolean usePreferredDefaults ) {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit( usePreferredDefaults );
        // If the base init with the flag throws, the plain base init is used instead, so init
        // never fails because of the flag.
        try { super.init( usePreferredDefaults ); } catch ( Exception e ) { super.init(); }
        // With preferred defaults, ref and items are reset a second time after the base init, so
        // this class's own state is set last; items are cleared on both passes.
        if ( usePreferredDefaults ) {
            // after base class has been inited.
            privateInit( usePreferredDefaults );
        }
        dc.exit();
    }
    protected void initPreferredDefaults( ) {
        // Unlike privateInit, existing items are kept; only ref and those items that report
        // handling preferred defaults are re-initialised with them.
        if ( m_ref.handlesPreferredDefaults() ) m_ref.init(true);
        if ( this.getItemCount() != 0 ) {
            for ( int i=0; i<this.getItemCount(); i++ ) {
                if ( this.getItem(i).handlesPreferredDefaults() ) {
                    this.getItem(i).init(true);
                }
            }
        }
        // Any exception from the base init is swallowed, so this method never throws from that
        // step.
        try {
            super.init( true );
        } catch ( Exception dpe ) {
            // ignore.
        }
    }
    private void privateInit( boolean usePreferredDefaults ) {
        // Ref gets the preferred-defaults flag only if it handles preferred defaults, otherwise a
        // plain init; every item is then removed. Used by the constructor and both init overloads.
        if ( m_ref.handlesPreferredDefaults() ) m_ref.init(usePreferredDefaults); else m_ref.init();
        m_itemVector.clear() ;
    }
    //----------------------------------------------------------------------------------
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if ( dc.isEnabled(5) ) dc.log( 5, "name="+name+" : value="+value );
        // The name match ignores case, and the value is parsed rather than set as setRef does;
        // every other name goes to the base class.
        if ( name.equalsIgnoreCase("Ref") ) {
            parseRef(value);
        } else {
        	super.setParmByName( name, value );
        }
        dc.exit();
    }
    //----------------------------------------------------------------------------------
    public void toWriter( com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull ) throws java.io.IOException {
        // write this object out as an xml node
        // write the parent elements information
        String nodeName;
        // A null or empty node name falls back to getParmDefaultNode, so toWriter(w, true, null)
        // opens an "Enum" element carrying this object's class name.
        if ( nodeNameOrNull != null && nodeNameOrNull.length() != 0 ) {
            nodeName = nodeNameOrNull;
        } else {
            nodeName = getParmDefaultNode();
        }
        writer.setWritingTips( WRITING_TIPS );
        if ( includeClass ) writer.startElement( nodeName, this.getClass().getName() );
        else writer.startElement( nodeName );
        // Attributes must be written before child objects, and the element is closed last.
        writePrimatives( writer );
        writeObjects( writer );
        writer.endElement( nodeName );
    }
    //----------------------------------------------------------------------------------
    protected void writePrimatives( com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException {
        boolean wantsDefaults = writer.wantsDefaults();
        // ONLY write the ref if it is NOT the default, is resolvable, or you want defaults
        if ( wantsDefaults || m_ref.isResolvable() || !isRefDefaultValue() ) {
            writer.writePrimativeAsAttribute( "ref", m_ref.getUnresolvedValue() );
        }
        // base class writes its attributes
        super.writePrimatives( writer );
    }
    //----------------------------------------------------------------------------------
    protected void writeObjects( com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException {
        boolean writePoClass = false;
        writer.wantsDefaultObjects();
        Iterator iter = null;
        //------------------------------------------------------------------------------------------
        iter = m_itemVector.iterator();
        // the class name is only written as an attribute when the item type has sub types
        if ( resolveSubTypes( "com.selverix.framework.tools.messagegen.parm.ItemParm" ) != null ) writePoClass = true;
        // The array is opened with the current item count, even when it is zero.
        writer.beginArray( this.getItemCount() );
        while ( iter.hasNext() ) {
            writeObject( writer, (ItemParm)iter.next(), writePoClass, "item" );
            writer.setWritingTips( WRITING_TIPS );
        }
        writer.endArray();
        // base class will also write its objects
        super.writeObjects( writer );
    }
    //==========================================================================
    // public overrides from ParmHandler
    public boolean isResolvable() {
    	boolean myResult = false;
    	// Returns true as soon as ref or any single item is resolvable; with an unresolvable ref
    	// and no items it returns false.
    	if ( m_ref.isResolvable() ) return true;
    	Iterator iter = m_itemVector.iterator();
        while ( iter.hasNext() ) {
        	myResult = myResult || ((ItemParm)iter.next()).isResolvable() ;
        	if ( myResult ) break;
        }
    	if ( myResult ) return myResult;
        return false;
    }
    //----------------------------------------------------------------------------------
    public boolean isDefault() {
        // I am a default if all my primatives are default and I have no items
        if ( !isRefDefaultValue() ) return false;
        // Having even one item makes the handler non-default, whatever the base class reports.
        if ( this.getItemCount() > 0 ) return false;
        return super.isDefault();
    }
    //----------------------------------------------------------------------------------
    public boolean equals( Object anotherObject ) {
        // are all p and o values the same?
        if ( anotherObject == null ) return false;
        // The instanceof test accepts subclasses; items are compared element by element in order,
        // so the same items in a different order are not equal.
        if ( !( anotherObject instanceof EnumParmHandler ) ) return false;
        EnumParmHandler obj = (EnumParmHandler)anotherObject;
        if ( !m_ref.equals(obj.m_ref)) return false;
        //----------------------------------------------
        if ( !m_itemVector.equals( obj.m_itemVector ) ) return false;
        //----------------------------------------------
        return super.equals( anotherObject );
    }
    //----------------------------------------------------------------------------------------
    public String toReportString( int indentLevel )  {
        // Builds the report into a new buffer and returns it as a string.
        return toReportString( indentLevel, new StringBuffer() ).toString();
    }
    public StringBuffer toReportString( int indentLevel, StringBuffer sb )  {
        DebugContext dc = m_dcToString;
        dc.entry();
        
        // Layout: the ref line, then either "Item...0 items." or an "Item[i]..." header per item
        // with that item's report indented four more; for two items that gives Item[0]... and
        // Item[1]... blocks, then the base report.
        m_ref.fillReportBuffer( sb, indentLevel );
        sb.append( LINE_SEPARATOR );
        if ( this.getItemCount() == 0 ) {
            fillWithIndentation( sb, indentLevel );
            sb.append( "Item...0 items." );
        } else {
            for ( int i=0; i<this.getItemCount(); i++ ) {
                // A line separator is added between item blocks but not before the first.
                if ( i != 0 ) sb.append( LINE_SEPARATOR );
                fillWithIndentation( sb, indentLevel );
                sb.append( "Item[" );
                sb.append( i );
                sb.append( "]..." );
                sb.append( LINE_SEPARATOR );
                getItem(i).toReportString( indentLevel+4, sb );
            }
        }
        super.toReportString( indentLevel, sb );
        dc.exit();
        return sb;
    }
    //----------------------------------------------------------------------
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        // super.clone copies fields shallowly, so ref is cloned with the new object as its owner
        // and the item list is rebuilt from cloned items; changing the clone's items does not
        // touch this handler's items.
        EnumParmHandler clone = (EnumParmHandler)super.clone();
        clone.m_ref = (PropertyItemString)m_ref.clone( clone );
        
        clone.m_itemVector = new Vector();
        for ( int i=0;i<m_itemVector.size();i++ ) {
            clone.m_itemVector.addElement( ((ItemParm)m_itemVector.elementAt(i)).clone() );
        }
        dc.exit();
        return clone;
    }
    //=========================================================================
    static final PropertyInfoString PROPERTY_INFO_Ref 
            = new PropertyInfoString( "Ref"
            , 0
            , ""// defaultValue
            , ""// prettyName
            , StringTypeEnum.ANY
            , "");
    /**
     * Ref value held by this handler; getRef and setRef use its value directly, while parseRef is
     * the path used when reading by name.
     */
    protected PropertyItemString m_ref = new PropertyItemString( this, PROPERTY_INFO_Ref );
    public String getRef() {
        String value = m_ref.getValue();
        return value;
    }
    public void setRef( String value ) throws ParmException {
        m_ref.setValue( value );
    }
    protected void parseRef( String value ) throws ParmException {
        m_ref.parse( value );
    }
    public boolean isRefDefaultValue() {
        boolean rc = m_ref.isDefaultValue();
        return rc;
    }

    
    /**
     * Object-valued property at position 1 whose type is ItemParm, with its subtypes resolved once
     * when the class loads.
     */
    static final PropertyInfo PROPERTY_INFO_Item 
            = PropertyInfo.newObject( "Item"
            , 1
            , "com.selverix.framework.tools.messagegen.parm.ItemParm"
            , resolveSubTypes( "com.selverix.framework.tools.messagegen.parm.ItemParm" )
            , "" );
    /**
     * Ordered list of ItemParm; index order is kept through add, remove, write, report and clone.
     */
    protected Vector m_itemVector = new Vector();
    public int getItemCount() {
        DebugContext dc = m_dcGetItemCount;
        dc.entry();
        int size = m_itemVector.size();
        dc.exit( size );
        return size;
    }
    public ItemParm getItem( int index ) {
        DebugContext dc = m_dcGetItem;
        dc.entry();
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index below zero or at or
        // past getItemCount.
        ItemParm value = (ItemParm)(m_itemVector.elementAt( index ));
        dc.exit( value );
        return value;
    }
    public void addItem( ItemParm newElement ) throws ParmException {
        DebugContext dc = m_dcAddItem;
        dc.entry();
        // all parameter objects share this object's resolver.
        newElement.setPoJobVarResolver( this.getPoJobVarResolver() );
        m_itemVector.addElement( newElement );
        dc.exit();
    }
    public void removeItem( int index ) {
        DebugContext dc = m_dcRemoveItem;
        dc.entry();
        // Later items shift down one place, so removing index 0 of three items moves the old index
        // 1 to 0.
        m_itemVector.removeElementAt( index );
        dc.exit();
    }
    public void removeAllItem() {
        DebugContext dc = m_dcRemoveAllItem;
        dc.entry();
        m_itemVector.removeAllElements();
        dc.exit();
    }
    //==================================================================================
    //==================================================================================
    public Object getParmByName( String name ) {
        Object rc = null;
        if ( name.equalsIgnoreCase("ref") ) {
            // Ref is returned as a string, while "item" returns the live vector itself, so changes
            // a caller makes to it change this handler.
            rc = m_ref.getValueAsString();
        } else if ( name.equalsIgnoreCase("item") ) {
            rc = m_itemVector;
        }
        // must be in base
        if ( rc == null ) rc = super.getParmByName( name );
        return rc;
    }
    //==================================================================================
    public Object getUnresolvedValueByName( String name ) {
        Object rc = null;
        if ( name.equalsIgnoreCase("ref") ) {
            rc = m_ref.getUnresolvedValue();
        } else if ( name.equalsIgnoreCase("item") ) {
            rc = m_itemVector;
        }
        // Names other than ref and item return null.
        return rc;
    }
    //==================================================================================
    //----------------------------------------
    static final public EnumParmInfo PARM_INFO = new EnumParmInfo();
    //----------------------------------------
    public IParmInfo getParmInfo() { return PARM_INFO; }
    //----------------------------------------
    public PropertyInfo getParmInfoByName( String name ) {
        PropertyInfo info = null;
        if ( name.equalsIgnoreCase("ref") ) {
            info = PROPERTY_INFO_Ref;
        } else if ( name.equalsIgnoreCase("item") ) {
            info = PROPERTY_INFO_Item;
        } else if ( name.equalsIgnoreCase("item") ) {
            info = PROPERTY_INFO_Item;
        }
        // Names other than ref and item, matched without regard to case, are described by the base
        // class.
        if ( info == null ) info = super.getParmInfoByName( name );

        return info;
    }
    //------------------------------------------------------------------------------
    public boolean isStandardStyle() { return false; }
    //==================================================================================
    // Supports automatic setting and relationship maintainence
    public ParmHandler getParmObjectByName( String name ) {
        ParmHandler parmObject = null;
        //------------------------------------------------------------------------
        if ( name.equalsIgnoreCase("item") ) {
            // Parsing first asks for a fresh, empty ItemParm carrying this handler's resolver,
            // fills it, then hands it to applyParmObjectByName.
            parmObject = new ItemParm();
            parmObject.setPoJobVarResolver( this.getPoJobVarResolver() );
        }
        
        if ( parmObject == null  ) parmObject = super.getParmObjectByName( name );
        return parmObject;
    }    
    //==================================================================================
    public void applyParmObjectByName( String name, ParmHandler parmObject ) throws ParmException {
        //------------------------------------------------------------------------
        if ( name.equalsIgnoreCase("item") ) {
            // The object is cast to ItemParm, so passing any other handler type under "item"
            // throws ClassCastException.
            this.addItem( (ItemParm)parmObject );
        } else {
            super.applyParmObjectByName( name, parmObject );
        }
    }
    //=====================================================
    public String getParmDefaultNode() { return "Enum"; }
    //=====================================================
    public void setPoJobVarResolver( JobVarResolver jvr ) {
        // set it in my self; the resolver is not set in properties
        super.setPoJobVarResolver( jvr );
        // set the resolver on ITEMS
        for ( int i=0;i<m_itemVector.size();i++ ) {
            // Every item already held receives the new resolver, so items added earlier and later
            // share the same one.
            this.getItem(i).setPoJobVarResolver( jvr );
        }
    }

}//end of class
