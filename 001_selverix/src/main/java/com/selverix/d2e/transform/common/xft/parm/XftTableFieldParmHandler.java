/*
 * Holds the settings of one table-shaped field for the xft transform. These are a name that also
 * serves as its primary key, a nested field object and a list of table identifiers. They also
 * include the row validation and row breaker class names with their settings objects, a header
 * height with two repeat flags, and a keyed, ordered set of column handlers. Plain attributes
 * arrive as strings through setParmByName, and the private parse methods convert them and pass
 * them to the typed setters; nested objects are handed out by getParmObjectByName and stored back
 * by applyParmObjectByName. toWriter serialises the same state and skips values equal to their
 * defaults unless the writer asks for them, while isDefault, equals, clone and toReportString each
 * walk the properties in turn. The constructor must create the containers before init runs, since
 * init clears them in place.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.parmdef.parm.TemplateEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract, so a concrete subclass supplies every instance; each property lives in a protected
 * field that subclasses can reach directly, without going through the traced getters and setters
 * below.
 */
public abstract class XftTableFieldParmHandler extends ParmHandler  {

    // for use with parameter support
    static final PropertyInfo nameInfo = PropertyInfo.newString("Name",0,"", "",StringTypeEnum.ANY); 
    /**
     * The object-valued descriptors name a handler class by its full name; for Field it is the
     * same type that getField returns and setField stores, and getParmInfoByName hands these
     * descriptors out for a case-insensitive property name.
     */
    static final PropertyInfo fieldInfo = PropertyInfo.newObject("Field",0, "com.selverix.d2e.transform.common.xft.parm.RotationParmHandler",""); 
    /**
     * XftIdentifierList, named here, is also the type that getParmObjectByName creates fresh for
     * each tableIdentifiers element read in, and the type the write, clone and getter code casts
     * each list entry to.
     */
    static final PropertyInfo tableIdentifiersInfo = PropertyInfo.newObject("TableIdentifiers",1,"com.selverix.d2e.transform.common.xft.parm.XftIdentifierList",""); 
    static final PropertyInfo rowValidationClassInfo = PropertyInfo.newString("RowValidationClass",0,"", "",TemplateEnum.IXFTVALIDATETABLEROW); 
    /**
     * The default texts "0" here and "false" on the two flags below agree with the values init
     * assigns and with the is...Default checks, so a value written only when it differs from the
     * default reads back to the same state.
     */
    static final PropertyInfo columnHeaderHeightInfo = PropertyInfo.newInt("ColumnHeaderHeight",0,"0", ""); 
    static final PropertyInfo repeatedColumnHeaderInfo = PropertyInfo.newBoolean("RepeatedColumnHeader",0,"false", ""); 
    static final PropertyInfo repeatedColumnPositionInfo = PropertyInfo.newBoolean("RepeatedColumnPosition",0,"false", ""); 
    static final PropertyInfo rowValidationSettingsInfo = PropertyInfo.newObject("RowValidationSettings",0,"com.selverix.d2e.transform.common.xft.parm.XftNameValueParmHandler",""); 
    static final PropertyInfo rowBreakerClassInfo = PropertyInfo.newString("RowBreakerClass",0,"", "",TemplateEnum.IXFTTABLEROWBREAKER); 
    static final PropertyInfo rowBreakerSettingsInfo = PropertyInfo.newObject("RowBreakerSettings",0,"com.selverix.d2e.transform.common.xft.parm.NameValueListParm",""); 
    /**
     * DefaultXftParmHandler, named here, is the type getParmObjectByName instantiates for each
     * columns element read in, and the type the column accessors return.
     */
    static final PropertyInfo columnsInfo = PropertyInfo.newObject("Columns",2,"com.selverix.d2e.transform.common.xft.parm.DefaultXftParmHandler",""); 
    
    // For use in debugging and error messages
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.init");
    /**
     * One trace context per method, each looked up once when the class loads; every traced method
     * brackets its work with entry and exit on its own context, and a few contexts are shared, as
     * noted below.
     */
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.clone");
    private static final DebugContext getNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getName");
    private static final DebugContext setNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setName");
    private static final DebugContext parseNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.parseName");
    /**
     * Used by getPoKey, and setKeyDebug by assignKey; getKey and setKey only delegate to those two
     * and carry no trace of their own.
     */
    private static final DebugContext getKeyDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getKey");
    private static final DebugContext setKeyDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setKey");
    private static final DebugContext getFieldDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getField");
    private static final DebugContext setFieldDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setField");
    private static final DebugContext getTableIdentifiersCountDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getTableIdentifiersCount");
    private static final DebugContext getTableIdentifiersDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getTableIdentifiers");
    private static final DebugContext addTableIdentifiersDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.addTableIdentifiers");
    private static final DebugContext removeTableIdentifiersDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.removeTableIdentifiers");
    private static final DebugContext removeAllTableIdentifiersDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.removeAllTableIdentifiers");
    private static final DebugContext getRowValidationClassDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getRowValidationClass");
    private static final DebugContext setRowValidationClassDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setRowValidationClass");
    private static final DebugContext parseRowValidationClassDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.parseRowValidationClass");
    private static final DebugContext getColumnHeaderHeightDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getColumnHeaderHeight");
    private static final DebugContext setColumnHeaderHeightDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setColumnHeaderHeight");
    private static final DebugContext parseColumnHeaderHeightDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.parseColumnHeaderHeight");
    private static final DebugContext getRepeatedColumnHeaderDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getRepeatedColumnHeader");
    private static final DebugContext setRepeatedColumnHeaderDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setRepeatedColumnHeader");
    private static final DebugContext parseRepeatedColumnHeaderDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.parseRepeatedColumnHeader");
    private static final DebugContext getRepeatedColumnPositionDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getRepeatedColumnPosition");
    private static final DebugContext setRepeatedColumnPositionDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setRepeatedColumnPosition");
    private static final DebugContext parseRepeatedColumnPositionDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.parseRepeatedColumnPosition");
    private static final DebugContext getRowValidationSettingsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getRowValidationSettings");
    private static final DebugContext setRowValidationSettingsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setRowValidationSettings");
    private static final DebugContext getRowBreakerClassDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getRowBreakerClass");
    private static final DebugContext setRowBreakerClassDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setRowBreakerClass");
    private static final DebugContext parseRowBreakerClassDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.parseRowBreakerClass");
    private static final DebugContext getRowBreakerSettingsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getRowBreakerSettings");
    private static final DebugContext setRowBreakerSettingsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.setRowBreakerSettings");
    /**
     * Traces getColumnsCount, the method that reports the HashArray size.
     */
    private static final DebugContext getColumnsSizeDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getColumnsSize");
    private static final DebugContext getColumnsKeysDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getColumnsKeys");
    /**
     * Shared by getColumnAt and getColumnByKey, so trace output does not tell the lookup by
     * position from the lookup by key.
     */
    private static final DebugContext getColumnsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.getColumns");
    /**
     * Shared by insertColumn and addColumn; removeColumnsDebug below is likewise shared by
     * removeColumnAt and removeColumn.
     */
    private static final DebugContext putColumnsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.putColumns");
    private static final DebugContext removeColumnsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.removeColumns");
    private static final DebugContext clearColumnsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler.clearColumns");
    
    /**
     * The attribute writing tips.
     */
    private static final WritingTips attributeWritingTips = WritingTips.ATTS_ON_MANY_LINES;
    
    /**
     * The name of this object.
     */
    protected String name;
    
    /**
     * The Field
     */
    protected RotationParmHandler field;
    
    /**
     * The table Identifiers
     */
    protected Vector tableIdentifiers;
    
    /**
     * The row Validation Class
     */
    protected String rowValidationClass;
    
    /**
     * The column Header Height
     */
    protected int columnHeaderHeight;
    
    /**
     * The repeated Column Header
     */
    protected boolean repeatedColumnHeader;
    
    /**
     * The repeated Column Position
     */
    protected boolean repeatedColumnPosition;
    
    /**
     * The row Validation Settings
     */
    protected XftNameValueParmHandler rowValidationSettings;
    
    /**
     * The row Breaker Class
     */
    protected String rowBreakerClass;
    
    /**
     * The row Breaker Settings
     */
    protected NameValueListParm rowBreakerSettings;
    
    /**
     * The columns
     */
    protected HashArray columns;
    
    /**
     * The parameter management information.
     */
    public static final XftTableFieldParmInfo parmInfo = new XftTableFieldParmInfo();
    
    /**
     * The constructor.
     */
    public XftTableFieldParmHandler()
    {
        // create the contained objects, then invoke init
        field = new RotationParmHandler();
        // The containers are created before init because init calls clear on tableIdentifiers and
        // columns and would otherwise dereference null; the three nested handlers are built first
        // as well, so init can reset them instead of skipping them as null.
        tableIdentifiers = new Vector();
        rowValidationSettings = new XftNameValueParmHandler();
        rowBreakerSettings = new NameValueListParm();
        columns = new HashArray();
        // Reusing init keeps the defaults after construction identical to the defaults after any
        // later reset, which the is...Default checks, isDefault and writePrimatives all rely on.
        init();
    }
    
    /**
     * Initialize the object to default values.
     */
    public void init()
    {
        DebugContext dc = initDebug;
        dc.entry();

        // The superclass resets its own state first, and this class's properties follow.
        super.init();

        this.name = "";
        // Nested objects are reset in place, not replaced, so a caller still holding the object
        // from getField sees the reset values; a field left null by setField(null) is skipped and
        // stays null.
        if (this.field != null)
        {
            ((XftFieldProperties)this.field).init();
        }
        // The list and the column set are emptied, not reallocated, so the same container
        // instances made in the constructor stay in use for the object's whole life.
        this.tableIdentifiers.clear();
        this.rowValidationClass = "";
        this.columnHeaderHeight = 0;
        this.repeatedColumnHeader = false;
        this.repeatedColumnPosition = false;
        // Same in-place reset for the validation settings, skipped when setRowValidationSettings
        // or applyParmObjectByName stored null.
        if (this.rowValidationSettings != null)
        {
            ((RowValidationSettings)this.rowValidationSettings).init();
        }
        this.rowBreakerClass = "";
        // Same in-place reset for the row breaker settings, skipped when a null was stored through
        // setRowBreakerSettings.
        if (this.rowBreakerSettings != null)
        {
            ((XftRowBreakerSettingsParmHandler)this.rowBreakerSettings).init();
        }
        this.columns.clear();
        dc.exit();
    }
    
    /**
     * Sets a parameter by name.
     */
    public void setParmByName(String parmName, String parmValue)
        throws ParmException
    {
        DebugContext dc = setParmByNameDebug;
        dc.entry();
        
        // The isEnabled guard keeps the string concatenation from running when level 5 tracing is
        // off; each setter below uses the same pattern.
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + parmName + " : value=" + parmValue);
        }
        
        // Only the six plain attributes are handled here, matched without regard to case, so
        // "name", "NAME" and "Name" all reach parseName; nested objects and lists never pass
        // through this method and go through getParmObjectByName and applyParmObjectByName
        // instead.
        if (parmName.equalsIgnoreCase("Name"))
        {
            this.parseName(parmValue);
        }
        else if (parmName.equalsIgnoreCase("RowValidationClass"))
        {
            this.parseRowValidationClass(parmValue);
        }
        else if (parmName.equalsIgnoreCase("ColumnHeaderHeight"))
        {
            this.parseColumnHeaderHeight(parmValue);
        }
        else if (parmName.equalsIgnoreCase("RepeatedColumnHeader"))
        {
            this.parseRepeatedColumnHeader(parmValue);
        }
        else if (parmName.equalsIgnoreCase("RepeatedColumnPosition"))
        {
            this.parseRepeatedColumnPosition(parmValue);
        }
        else if (parmName.equalsIgnoreCase("RowBreakerClass"))
        {
            this.parseRowBreakerClass(parmValue);
        }
        else
        {
            // Any other name, including an unknown one, is left to the superclass.
            super.setParmByName(parmName, parmValue);
        }
        dc.exit();
    }
    
    /**
     * Write an XML document for this object to the writer.
     * 
     * @param writer the writer to write to
     * @param includeDTDInfo <code>true</code> if the class name should be written with the start element
     * @param parmName the name of the starting element.  Specify 
     * <code>null</code> or blank to get the default node name.
     * 
     * @throws IOException Thrown if there is an I/O problem.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeDTDInfo, String parmName)
        throws IOException
    {
        String name;
    
        // A null or empty parmName falls back to getParmDefaultNode, so the element is named
        // XftTableField unless a caller passes a name or a subclass overrides that method.
        if (parmName == null || parmName.length() == 0)
        {
            name = getParmDefaultNode();
        }
        else
        {
            name = parmName;
        }
        
        // The tips are set before the start element, so the attributes written next are laid out
        // with ATTS_ON_MANY_LINES.
        writer.setWritingTips(attributeWritingTips);
        // With includeDTDInfo the runtime class name goes with the start element; because this
        // class is abstract, that name is always a subclass name.
        if (includeDTDInfo)
        {
            writer.startElement(name, this.getClass().getName());
        }
        else
        {
            writer.startElement(name);
        }
        
        // Attributes first, then child elements, then the end tag under the same name chosen
        // above.
        writePrimatives(writer);
        writeObjects(writer);
        
        writer.endElement(name);
    }
    
    /**
     * Write the attributes of this object.
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // When wantsDefaults is true every attribute is written; otherwise each one is written
        // only when it differs from its default. Example: columnHeaderHeight 0 is omitted and 12
        // is written as columnHeaderHeight="12"; name "" is omitted and name "T1" is written.
        boolean wantsDefaults = writer.wantsDefaults();
        
        if (wantsDefaults || !isNameDefault())
        {
            writer.writePrimativeAsAttribute("name", this.getName());
        }
        
        if (wantsDefaults || !isRowValidationClassDefault())
        {
            writer.writePrimativeAsAttribute("rowValidationClass", this.getRowValidationClass());
        }
        
        if (wantsDefaults || !isColumnHeaderHeightDefault())
        {
            writer.writePrimativeAsAttribute("columnHeaderHeight", Integer.toString(this.getColumnHeaderHeight()));
        }
        
        if (wantsDefaults || !isRepeatedColumnHeaderDefault())
        {
            // Appending "" turns the boolean into the text "true" or "false", the same text the
            // Boolean descriptors hold as defaults and that parseRepeatedColumnHeader reads back.
            writer.writePrimativeAsAttribute("repeatedColumnHeader", this.getRepeatedColumnHeader()+"");
        }
        
        if (wantsDefaults || !isRepeatedColumnPositionDefault())
        {
            writer.writePrimativeAsAttribute("repeatedColumnPosition", this.getRepeatedColumnPosition()+"");
        }
        
        if (wantsDefaults || !isRowBreakerClassDefault())
        {
            writer.writePrimativeAsAttribute("rowBreakerClass", this.getRowBreakerClass());
        }
        
        // Superclass attributes are written after this class's, inside the same element.
        super.writePrimatives(writer);
    }
    
    /**
     * Write the elements.
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        // Child objects are governed by wantsDefaultObjects, a separate writer switch from the
        // wantsDefaults used for attributes, so the two can differ for the same writer.
        boolean wantsDefaults = writer.wantsDefaultObjects();
        
        // A null field is never written; a non-null one at its default is skipped unless default
        // objects are wanted.
        if (this.field != null 
        && (wantsDefaults || !((XftFieldProperties)this.getField()).isDefault()))
        {
            writeObject(writer, this.getField(), false, "field");
            // The tips are restored after each nested write because the nested object's own
            // writing can set other tips on the shared writer, and the children still to come in
            // this element should use this class's tips.
            writer.setWritingTips(attributeWritingTips);
        }
        XftIdentifierList xftIdentifierList;
        Iterator identifierIterator = this.tableIdentifiers.iterator();
        // The array is always opened and closed, even with no entries, so an empty list still
        // produces a beginArray(0) and endArray pair; each entry is written under the element name
        // tableIdentifiers, unlike the single objects, which are skipped when default.
        writer.beginArray(this.getTableIdentifiersCount());
        while (identifierIterator.hasNext())
        {
            xftIdentifierList = (XftIdentifierList)identifierIterator.next();
            writeObject(writer, xftIdentifierList, false, "tableIdentifiers");
            writer.setWritingTips(attributeWritingTips);
        }
        writer.endArray();
        
        // The validation settings follow the same rule as the field: skipped when null, and
        // skipped at default unless default objects are wanted.
        if (this.rowValidationSettings != null 
        && (wantsDefaults || !((RowValidationSettings)this.getRowValidationSettings()).isDefault()))
        {
            writeObject(writer, this.getRowValidationSettings(), false, "rowValidationSettings");
            writer.setWritingTips(attributeWritingTips);
        }
        
        if (this.rowBreakerSettings != null 
        && (wantsDefaults || !((XftRowBreakerSettingsParmHandler)this.getRowBreakerSettings()).isDefault()))
        {
            writeObject(writer, this.getRowBreakerSettings(), false, "rowBreakerSettings");
            writer.setWritingTips(attributeWritingTips);
        }
        DefaultXftParmHandler xftColumnParmHandler;
        Iterator columnIterator = this.columns.iterator();
        // Columns are written in the HashArray's iteration order, each under the element name
        // columns, and the array bracket is again written even when the set is empty.
        writer.beginArray(this.getColumnsCount());
        while (columnIterator.hasNext())
        {
            xftColumnParmHandler = (DefaultXftParmHandler)columnIterator.next();
            writeObject(writer, xftColumnParmHandler, false, "columns");
            writer.setWritingTips(attributeWritingTips);
        }
        writer.endArray();
        
        // Superclass children come last, after the columns array has been closed.
        super.writeObjects(writer);
    }
    
    /**
     * Has this object reached its default state.
     */
    public boolean isDefault()
    {
        // Attributes are checked first, then nested objects, and the method returns at the first
        // non-default one; the superclass is consulted only when all of this class's properties
        // are at their defaults.
        if (!isNameDefault())
        {
            return false;
        }
        
        if (!isRowValidationClassDefault())
        {
            return false;
        }
        
        if (!isColumnHeaderHeightDefault())
        {
            return false;
        }
        
        if (!isRepeatedColumnHeaderDefault())
        {
            return false;
        }
        
        if (!isRepeatedColumnPositionDefault())
        {
            return false;
        }
        
        if (!isRowBreakerClassDefault())
        {
            return false;
        }
        
        // A null nested object counts as default here, matching writeObjects, which never writes a
        // null one.
        if (this.field != null 
            && !((XftFieldProperties)this.getField()).isDefault())
        {
            return false;
        }
        
        // Any entry in the list makes the object non-default, whatever that entry holds; a single
        // empty identifier list is enough.
        if (this.getTableIdentifiersCount() > 0) 
        {
            return false;
        }
        
        if (this.rowValidationSettings != null 
            && !((RowValidationSettings)this.getRowValidationSettings()).isDefault())
        {
            return false;
        }
        
        if (this.rowBreakerSettings != null 
            && !((XftRowBreakerSettingsParmHandler)this.getRowBreakerSettings()).isDefault())
        {
            return false;
        }
        
        // The same holds for columns: one column of any content makes the whole object
        // non-default.
        if (this.getColumnsCount() > 0) 
        {
            return false;
        }
        
        return super.isDefault();
    }
    
    /**
     * Perform a value-based equality check.
     * 
     * @param obj The other object.
     *
     * @return <code>true</code> if the objects are equal, <code>false</code>
     * if they aren't.
     */
    public boolean equals(Object obj)
    {
        // Two handlers are equal only when every property matches and the superclass also agrees;
        // the instanceof test admits any subclass, so two different subclasses with the same
        // values pass this method's own checks.
        if (obj == null)
        {
            return false;
        }
        
        if (!(obj instanceof XftTableFieldParmHandler))
        {
            return false;
        }
        
        XftTableFieldParmHandler that = (XftTableFieldParmHandler)obj;
        
        if (!this.name.equals(that.name))
        {
            return false;
        }
        
        // For the nested objects, null on both sides counts as equal and null only on this side
        // counts as unequal; otherwise the result is left to the nested object's own equals.
        if (this.field == null ? that.field != null : !((XftFieldProperties)this.field).equals(that.field))
        {
            return false;
        }
        
        // Vector.equals needs the same size and pairwise equal elements in the same order, so the
        // same identifier lists added in another order make the handlers unequal.
        if (!this.tableIdentifiers.equals(that.tableIdentifiers))
        {
            return false;
        }
        
        if (!this.rowValidationClass.equals(that.rowValidationClass))
        {
            return false;
        }
        
        // The primitives are compared directly, so a height of 0 and a height of 1 differ even
        // though both are written as attributes only when non-zero or when defaults are wanted.
        if (this.columnHeaderHeight != that.columnHeaderHeight)
        {
            return false;
        }
        
        if (this.repeatedColumnHeader != that.repeatedColumnHeader)
        {
            return false;
        }
        
        if (this.repeatedColumnPosition != that.repeatedColumnPosition)
        {
            return false;
        }
        
        if (this.rowValidationSettings == null ? that.rowValidationSettings != null : !((RowValidationSettings)this.rowValidationSettings).equals(that.rowValidationSettings))
        {
            return false;
        }
        
        if (!this.rowBreakerClass.equals(that.rowBreakerClass))
        {
            return false;
        }
        
        if (this.rowBreakerSettings == null ? that.rowBreakerSettings != null : !((XftRowBreakerSettingsParmHandler)this.rowBreakerSettings).equals(that.rowBreakerSettings))
        {
            return false;
        }
        
        // Whether column order matters here is decided by the HashArray's own equals.
        if (!this.columns.equals(that.columns))
        {
            return false;
        }
        
        return super.equals(obj);
    }
    
    /**
      * Return an indented string containing all of the values of this parameter. 
      * 
      * @param indent the starting indentation level
      *
      * @return a string for describing the value of all nodes of this parameter.
      */
    public String toReportString(int indent)
    {
        // Convenience form that starts from a fresh buffer and returns its text.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
      * Return an indented string containing all of the values of this parameter.
      * 
      * @param indent the starting indentation level
      *
      * @return a string for describing the value of all nodes of this parameter.
      */
    public StringBuffer toReportString(int indent, StringBuffer buff)
    {
        DebugContext dc = toStringDebug;
        dc.entry();
        
        // Each line is indented to the given level, while nested objects report at indent+4
        // through their own toReportString, appended to this same buffer so the output stays one
        // continuous block.
        fillWithIndentation(buff, indent);
        buff.append("Name = ");
        buff.append(this.getName());
        buff.append(LINE_SEPARATOR);
        
        fillWithIndentation(buff, indent);
        // A null field prints as "Field = null" instead of a nested block; both forms end with the
        // single line break below.
        if (this.field != null)
        {
            buff.append("Field...");
            buff.append(LINE_SEPARATOR);
            ((XftFieldProperties)this.getField()).toReportString(indent+4, buff);
        }
        else
        {
            buff.append("Field = ");
            buff.append("null");
        }
        buff.append(LINE_SEPARATOR);
        // Items are separated by one line break, and a single break follows the last item or the
        // zero-items message. Example with two entries at indent 0: TableIdentifiers[0]..., its
        // nested report, a break, TableIdentifiers[1]..., its nested report, then the break after
        // the loop.
        if (this.getTableIdentifiersCount() != 0)
        {
            for (int i = 0; i < this.getTableIdentifiersCount(); i++) 
            {                
                if (i != 0)
                {
                    buff.append(LINE_SEPARATOR);
                }
                fillWithIndentation(buff, indent);
                buff.append("TableIdentifiers[");
                buff.append(i);
                buff.append("]...");
                buff.append(LINE_SEPARATOR);
                
                ((IdentificationProcessParmHandler)this.getTableIdentifiers(i)).toReportString(indent+4, buff);
            }
        }
        else
        {
            fillWithIndentation(buff, indent);
            buff.append("TableIdentifiers...0 items.");
        }
        buff.append(LINE_SEPARATOR);
        
        fillWithIndentation(buff, indent);
        buff.append("RowValidationClass = ");
        buff.append(this.getRowValidationClass());
        buff.append(LINE_SEPARATOR);
        
        fillWithIndentation(buff, indent);
        buff.append("ColumnHeaderHeight = ");
        buff.append(this.getColumnHeaderHeight());
        buff.append(LINE_SEPARATOR);
        
        fillWithIndentation(buff, indent);
        buff.append("RepeatedColumnHeader = ");
        buff.append(this.getRepeatedColumnHeader());
        buff.append(LINE_SEPARATOR);
        
        fillWithIndentation(buff, indent);
        buff.append("RepeatedColumnPosition = ");
        buff.append(this.getRepeatedColumnPosition());
        buff.append(LINE_SEPARATOR);
        
        fillWithIndentation(buff, indent);
        // The validation settings print like the field: a header and nested block at indent+4 when
        // present, or "RowValidationSettings = null".
        if (this.rowValidationSettings != null)
        {
            buff.append("RowValidationSettings...");
            buff.append(LINE_SEPARATOR);
            ((RowValidationSettings)this.getRowValidationSettings()).toReportString(indent+4, buff);
        }
        else
        {
            buff.append("RowValidationSettings = ");
            buff.append("null");
        }
        buff.append(LINE_SEPARATOR);
        
        fillWithIndentation(buff, indent);
        buff.append("RowBreakerClass = ");
        buff.append(this.getRowBreakerClass());
        buff.append(LINE_SEPARATOR);
        
        fillWithIndentation(buff, indent);
        if (this.rowBreakerSettings != null)
        {
            buff.append("RowBreakerSettings...");
            buff.append(LINE_SEPARATOR);
            ((XftRowBreakerSettingsParmHandler)this.getRowBreakerSettings()).toReportString(indent+4, buff);
        }
        else
        {
            buff.append("RowBreakerSettings = ");
            buff.append("null");
        }
        buff.append(LINE_SEPARATOR);
        if (this.getColumnsCount() != 0)
        {
            // Columns are labelled by key rather than by position; for a column stored under the
            // key amount the line reads Columns[amount]..., taking the key the HashArray holds at
            // position i.
            for (int i = 0; i < this.getColumnsCount(); i++) 
            {                
                if (i != 0)
                {
                    buff.append(LINE_SEPARATOR);
                }
                fillWithIndentation(buff, indent);
                buff.append("Columns[");
                buff.append(this.columns.getKeyFor(i));
                buff.append("]...");
                buff.append(LINE_SEPARATOR);
                
                ((XftColumnParmHandler)this.getColumnAt(i)).toReportString(indent+4, buff);
            }
        }
        else
        {
            fillWithIndentation(buff, indent);
            // This message has a space after the dots, unlike the TableIdentifiers one, and
            // neither form of the columns block ends with a line break before the superclass
            // report begins.
            buff.append("Columns... 0 items.");
        }
        
        // The superclass appends its own lines to the same buffer after this class's.
        super.toReportString(indent, buff);
        
        dc.exit();
        return buff;
    }
    
    /**
     * Returns a copy of this object.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = cloneDebug;
        dc.entry();
        
        // super.clone gives a shallow copy whose reference fields still point at this object's
        // containers and nested objects; each one is replaced below with a new container or a
        // clone, and skipping any step would let the copy and the original share and change the
        // same object.
        XftTableFieldParmHandler that = (XftTableFieldParmHandler) super.clone();
        
        // A null field stays null in the copy, since the shallow copy already carried the null
        // reference.
        if (this.field != null)
        {
            that.field = (RotationParmHandler)((XftFieldProperties)this.field).clone();
        }
        // The identifier list is rebuilt element by element, with each entry cloned and appended,
        // so the copy keeps the original index order.
        that.tableIdentifiers = new Vector();
        Object xftIdentifierList;
        for (int i = 0; i < this.tableIdentifiers.size(); i++)
        {
            xftIdentifierList = ((XftIdentifierList)this.tableIdentifiers.elementAt(i)).clone();
            that.tableIdentifiers.addElement(xftIdentifierList);
        }        
        if (this.rowValidationSettings != null)
        {
            that.rowValidationSettings = (XftNameValueParmHandler)((RowValidationSettings)this.rowValidationSettings).clone();
        }
        if (this.rowBreakerSettings != null)
        {
            that.rowBreakerSettings = (NameValueListParm)((XftRowBreakerSettingsParmHandler)this.rowBreakerSettings).clone();
        }
        // Columns are re-added under their existing keys in the order keys() yields them, each
        // value cloned; positions in the copy follow that enumeration order.
        that.columns = new HashArray();
        String key;
        for (Enumeration e = this.columns.keys(); e.hasMoreElements();)
        {
            key = (String)e.nextElement();
            that.columns.put(key, ((DefaultXftParmHandler)this.columns.get(key)).clone());
        }

        dc.exit();
        return that;
    }
    /**
     * This entry has a name.
     */
    public String getName()
    {
        DebugContext dc = getNameDebug;
        dc.entry();
        String name = this.name;
        dc.exit(name);
        return name;
    }
    /**
     * This entry has a name.
     */
    public void setName(String value)
        throws ParmException
    {
        DebugContext dc = setNameDebug;
        dc.entry();
        
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }
        
        // No check is made on the value; whatever is stored here is also the primary key returned
        // by getPoKey.
        this.name = value;
        
        dc.exit();
    }
    
    /**
     * Parse the value of the name attribute
     * 
     * @param value
     */
    private void parseName(String value)
        throws ParmException
    {
        DebugContext dc = parseNameDebug;
        dc.entry();
        
        // A name needs no conversion, so parsing is just the setter; the separate parse step gives
        // every attribute the same path from setParmByName.
        setName(value);
        
        dc.exit();
    }
    
    /**
     * Returns <code>true</code> if getName() == "".
     * @return <code>true</code> if getName() == "".
     */
    private boolean isNameDefault()
    {
        // Compares by content, so an empty name read from input counts as default and is not
        // written back unless defaults are wanted.
        return (this.name.equals(""));
    }

    /**
     * Returns the primary key for the object.
     */
    public String getKey()
    {
        // The key is the name itself: getKey and getPoKey return it and setKey and assignKey store
        // it, so the key and the name attribute always hold the same value.
        return getPoKey();
    }
    /**
     * Assigns a key to a primary key
     *
     * @param key the primary key
     *
     * @exception ParmException thrown if the key is not valid.
     */
    public void setKey(String key)
        throws ParmException
    {
        // Delegates to assignKey, which stores the key as the name through setName.
        assignKey(key);
    }
    /**
     * Returns the primary key for the object.
     * 
     * @return the primary key value.
     */
    public String getPoKey()
    {
        DebugContext dc = getKeyDebug;
        dc.entry();
        String key = getName();
        dc.exit(key);
        return key;
    }

    /**
     * Assigns this object a primary key.
     * 
     * @exception ParmException thrown if the primary key is invalid.
     */
    public void assignKey(String key)
        throws ParmException
    {
        DebugContext dc = setKeyDebug;
        dc.entry();
        
        setName(key);
        
        dc.exit(key);
    }

    /**
     * This entry has a field.
     */
    public RotationParmHandler getField()
    {
        DebugContext dc = getFieldDebug;
        dc.entry();
        RotationParmHandler value = this.field;
        dc.exit(value);
        return value;
    }
    /**
     * This entry has a field.
     */
    public void setField(RotationParmHandler value)
    {
        DebugContext dc = setFieldDebug;
        dc.entry();
        // Stores the reference as given, null included; init, writeObjects, isDefault, equals,
        // clone and toReportString all check for null before using it.
        this.field = value;
        dc.exit(value);
    }
    /**
     * Gets the Vector size.
     * 
     * @return the Vector size.
     */
    public int getTableIdentifiersCount()
    {
        DebugContext dc = getTableIdentifiersCountDebug;
        dc.entry();
        int size = this.tableIdentifiers.size();
        dc.exit(size);
        return size;
    }
    
    /**
     * Returns the xftIdentifierList at the specified position in this Vector.
     */
    public XftIdentifierList getTableIdentifiers(int index)
    {
        DebugContext dc = getTableIdentifiersDebug;
        dc.entry();
        // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count minus
        // one.
        XftIdentifierList value = (XftIdentifierList)this.tableIdentifiers.elementAt(index);
        dc.exit(value);
        return value;
    }
    /**
     * Adds the specified xftIdentifierList to this Vector.
     *
     * @param value xftIdentifierList to insert into the object.
     */
    public void addTableIdentifiers(XftIdentifierList value)
        throws ParmException
    {
        DebugContext dc = addTableIdentifiersDebug;
        dc.entry();
        // Appends at the end with no check for duplicates or null; applyParmObjectByName takes
        // this path for each tableIdentifiers element read in, so input order becomes list order.
        this.tableIdentifiers.addElement(value);
        dc.exit();
    }
    
    /**
     * Removes the object at the specified position from this Vector.
     * 
     * @param index the index of the value to be removed
     */
    public void removeTableIdentifiers(int index)
    {
        DebugContext dc = removeTableIdentifiersDebug;
        dc.entry();
        // Later entries shift down by one: removing index 0 from three entries leaves the former
        // entries 1 and 2 at positions 0 and 1.
        this.tableIdentifiers.removeElementAt(index);
        dc.exit();
    }
    
    /**
     * Removes all objects from this Vector.
     */
    public void removeAllTableIdentifiers()
    {
        DebugContext dc = removeAllTableIdentifiersDebug;
        dc.entry();
        // Empties the same Vector instance that clone and the writer iterate, so
        // getTableIdentifiersCount returns 0 afterwards.
        this.tableIdentifiers.removeAllElements();
        dc.exit();
    }
    /**
     * This entry has a rowValidationClass.
     */
    public String getRowValidationClass()
    {
        DebugContext dc = getRowValidationClassDebug;
        dc.entry();
        String value = this.rowValidationClass;
        dc.exit(value);
        return value;
    }
    /**
     * This entry has a rowValidationClass.
     */
    public void setRowValidationClass(String value)
        throws ParmException
    {
        DebugContext dc = setRowValidationClassDebug;
        dc.entry();
        
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }
        
        // Stored as given; an empty string is the default, so writePrimatives omits it unless
        // defaults are wanted.
        this.rowValidationClass = value;
        
        dc.exit();
    }
    
    /**
     * Parse the value of the rowValidationClass attribute
     * 
     * @param value
     */
    private void parseRowValidationClass(String value)
        throws ParmException
    {
        DebugContext dc = parseRowValidationClassDebug;
        dc.entry();
        
        setRowValidationClass(value);
        
        dc.exit();
    }
    
    /**
     * Returns <code>true</code> if getRowValidationClass() == "".
     * @return <code>true</code> if getRowValidationClass() == "".
     */
    private boolean isRowValidationClassDefault()
    {
        return (this.rowValidationClass.equals(""));
    }
    /**
     * This entry has a columnHeaderHeight.
     */
    public int getColumnHeaderHeight()
    {
        DebugContext dc = getColumnHeaderHeightDebug;
        dc.entry();
        int value = this.columnHeaderHeight;
        dc.exit(value);
        return value;
    }
    /**
     * This entry has a columnHeaderHeight.
     */
    public void setColumnHeaderHeight(int value)
        throws ParmException
    {
        DebugContext dc = setColumnHeaderHeightDebug;
        dc.entry();
        
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }
        
        this.columnHeaderHeight = value;
        
        dc.exit();
    }
    
    /**
     * Parse the value of the columnHeaderHeight attribute
     * 
     * @param value
     */
    private void parseColumnHeaderHeight(String value)
        throws ParmException
    {
        DebugContext dc = parseColumnHeaderHeightDebug;
        dc.entry();
        
        try
        {
            // IntegerParser does the conversion; a NumberFormatException from it becomes a
            // ParmException carrying INVALID_INT, the property name and the raw text, so
            // setParmByName callers see a single exception type. The setter is not reached on
            // failure, so the previous height stays in place.
            setColumnHeaderHeight(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_INT, 
                    "ColumnHeaderHeight",
                    value));
        }

        dc.exit();
    }
    
    /**
     * Returns <code>true</code> if getColumnHeaderHeight() == 0.
     * @return <code>true</code> if getColumnHeaderHeight() == 0.
     */
    private boolean isColumnHeaderHeightDefault()
    {
        // Zero is the default, so a height of 0 is neither written nor counted by isDefault.
        return (this.columnHeaderHeight == 0);
    }
    /**
     * This entry has a repeatedColumnHeader.
     */
    public boolean getRepeatedColumnHeader()
    {
        DebugContext dc = getRepeatedColumnHeaderDebug;
        dc.entry();
        boolean value = this.repeatedColumnHeader;
        dc.exit(value);
        return value;
    }
    /**
     * This entry has a repeatedColumnHeader.
     */
    public void setRepeatedColumnHeader(boolean value)
        throws ParmException
    {
        DebugContext dc = setRepeatedColumnHeaderDebug;
        dc.entry();
        
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }
        
        this.repeatedColumnHeader = value;
        
        dc.exit();
    }
    
    /**
     * Parse the value of the repeatedColumnHeader attribute
     * 
     * @param value
     */
    private void parseRepeatedColumnHeader(String value)
        throws ParmException
    {
        DebugContext dc = parseRepeatedColumnHeaderDebug;
        dc.entry();
        
        try
        {
            // A NumberFormatException from BooleanParser is reported as INVALID_BOOLEAN with the
            // property name and raw text; the previous flag value stays unchanged when parsing
            // fails.
            setRepeatedColumnHeader(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN, 
                    "RepeatedColumnHeader",
                    value));
        }

        dc.exit();
    }
    
    /**
     * Returns <code>true</code> if getRepeatedColumnHeader() == false.
     * @return <code>true</code> if getRepeatedColumnHeader() == false.
     */
    private boolean isRepeatedColumnHeaderDefault()
    {
        return !this.repeatedColumnHeader;
    }
    /**
     * This entry has a repeatedColumnPosition.
     */
    public boolean getRepeatedColumnPosition()
    {
        DebugContext dc = getRepeatedColumnPositionDebug;
        dc.entry();
        boolean value = this.repeatedColumnPosition;
        dc.exit(value);
        return value;
    }
    /**
     * This entry has a repeatedColumnPosition.
     */
    public void setRepeatedColumnPosition(boolean value)
        throws ParmException
    {
        DebugContext dc = setRepeatedColumnPositionDebug;
        dc.entry();
        
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }
        
        this.repeatedColumnPosition = value;
        
        dc.exit();
    }
    
    /**
     * Parse the value of the repeatedColumnPosition attribute
     * 
     * @param value
     */
    private void parseRepeatedColumnPosition(String value)
        throws ParmException
    {
        DebugContext dc = parseRepeatedColumnPositionDebug;
        dc.entry();
        
        try
        {
            // Same conversion and error mapping as for RepeatedColumnHeader, under this property's
            // own name.
            setRepeatedColumnPosition(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN, 
                    "RepeatedColumnPosition",
                    value));
        }

        dc.exit();
    }
    
    /**
     * Returns <code>true</code> if getRepeatedColumnPosition() == false.
     * @return <code>true</code> if getRepeatedColumnPosition() == false.
     */
    private boolean isRepeatedColumnPositionDefault()
    {
        return !this.repeatedColumnPosition;
    }
    /**
     * This entry has a rowValidationSettings.
     */
    public XftNameValueParmHandler getRowValidationSettings()
    {
        DebugContext dc = getRowValidationSettingsDebug;
        dc.entry();
        XftNameValueParmHandler value = this.rowValidationSettings;
        dc.exit(value);
        return value;
    }
    /**
     * This entry has a rowValidationSettings.
     */
    public void setRowValidationSettings(XftNameValueParmHandler value)
    {
        DebugContext dc = setRowValidationSettingsDebug;
        dc.entry();
        // Null is accepted, and the writer, isDefault, equals, clone and the report all then treat
        // the settings as absent.
        this.rowValidationSettings = value;
        dc.exit(value);
    }
    /**
     * This entry has a rowBreakerClass.
     */
    public String getRowBreakerClass()
    {
        DebugContext dc = getRowBreakerClassDebug;
        dc.entry();
        String value = this.rowBreakerClass;
        dc.exit(value);
        return value;
    }
    /**
     * This entry has a rowBreakerClass.
     */
    public void setRowBreakerClass(String value)
        throws ParmException
    {
        DebugContext dc = setRowBreakerClassDebug;
        dc.entry();
        
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }
        
        // Stored as given; as with the validation class, an empty string is the default and is
        // left out of the written attributes.
        this.rowBreakerClass = value;
        
        dc.exit();
    }
    
    /**
     * Parse the value of the rowBreakerClass attribute
     * 
     * @param value
     */
    private void parseRowBreakerClass(String value)
        throws ParmException
    {
        DebugContext dc = parseRowBreakerClassDebug;
        dc.entry();
        
        setRowBreakerClass(value);
        
        dc.exit();
    }
    
    /**
     * Returns <code>true</code> if getRowBreakerClass() == "".
     * @return <code>true</code> if getRowBreakerClass() == "".
     */
    private boolean isRowBreakerClassDefault()
    {
        return (this.rowBreakerClass.equals(""));
    }
    /**
     * This entry has a rowBreakerSettings.
     */
    public NameValueListParm getRowBreakerSettings()
    {
        DebugContext dc = getRowBreakerSettingsDebug;
        dc.entry();
        NameValueListParm value = this.rowBreakerSettings;
        dc.exit(value);
        return value;
    }
    /**
     * This entry has a rowBreakerSettings.
     */
    public void setRowBreakerSettings(NameValueListParm value)
    {
        DebugContext dc = setRowBreakerSettingsDebug;
        dc.entry();
        // Null is accepted here too, and init, the writer and clone then skip the row breaker
        // settings.
        this.rowBreakerSettings = value;
        dc.exit(value);
    }
    
    
    /**
     * Gets the size of the HashArray.
     *
     * @return the size of the HashArray.
     */
    public int getColumnsCount()
    {
        // Number of entries in the column HashArray; writeObjects passes it to beginArray and
        // toReportString uses it as the loop bound.
        DebugContext dc = getColumnsSizeDebug;
        dc.entry();
        int size = this.columns.size();
        dc.exit(size);
        return size;
    }
    /**
     * Returns an enumeration of the objects keys.
     *
     * @return Enumeration keys 
     */
    public Enumeration getColumnsKeys()
    {
        DebugContext dc = getColumnsKeysDebug;
        dc.entry();
        dc.exit();
        return this.columns.keys();
    }
    
    /**
     * Returns an Iterator over all values in this HashArray.
     *
     * @return an Iterator over all values in this HashArray 
     */
    public Iterator getColumnsIterator()
    {
        return this.columns.elements();
    }
    
    /**
     * Get the key for a value based on its index.
     * 
     * @param index the position of the value of which to obtain the key
     * 
     * @return the related key
     */
    public Object getColumnsKey(int index)
    {
        // Positions and keys map both ways, through getColumnsKey here and getColumnsIndex below,
        // both answered by the HashArray.
        return this.columns.getKeyFor(index);
    }
    
    /**
     * Get the index for a given key.
     * 
     * @param key the key associated with the value for which to obtain the position in the HashArray
     * 
     * @return the index
     */
    public int getColumnsIndex(Object key)
    {
        return this.columns.getIndexFor(key);
    }
    
    /**
     * Returns the xftColumnParmHandler for the specified index in this HashArray
     * 
     * @param index index of the xftColumnParmHandler to be returned
     *
     * @return the xftColumnParmHandler at the specified index. 
     */
    public DefaultXftParmHandler getColumnAt(int index)
    {
        DebugContext dc = getColumnsDebug;
        dc.entry();
        // Lookup by position, the form toReportString uses; getColumnByKey below performs the same
        // lookup by key.
        DefaultXftParmHandler value = (DefaultXftParmHandler)this.columns.get(index);
        dc.exit(value);
        return value;
    }
    
    /**
     * Inserts the specified xftColumnParmHandler into the object at the specified index.
     *
     * @param value xftColumnParmHandler to insert into the object.
     * @param index index at which the specified xftColumnParmHandler is to be inserted 
     */
    public void insertColumn(DefaultXftParmHandler value, int index)
        throws ParmException
    {
        DebugContext dc = putColumnsDebug;
        dc.entry();
        // The key is read from the column's getPoKey once, when the column is put at the given
        // position.
        this.columns.put(((XftColumnParmHandler)value).getPoKey(), value, index);
        dc.exit();
    }
    
    /**
     * Removes the xftColumnParmHandler at the specified index in this HashArray
     * 
     * @param index index of the xftColumnParmHandler to be removed
     */
    public void removeColumnAt(int index)
    {
        DebugContext dc = removeColumnsDebug;
        dc.entry();
        // Removes by position; removeColumn below removes by key.
        this.columns.remove(index);
        dc.exit();
    }
    
    /**
     * Returns the xftColumnParmHandler for the key value.
     * 
     * @param key the primary key for the xftColumnParmHandler
     *
     * @return the xftColumnParmHandler associated with the key value. 
     */
    public DefaultXftParmHandler getColumnByKey(String key)
    {
        DebugContext dc = getColumnsDebug;
        dc.entry();
        DefaultXftParmHandler value = (DefaultXftParmHandler)this.columns.get(key);
        dc.exit(value);
        return value;
    }
    /**
     * Adds the specified xftColumnParmHandler into the object.
     *
     * @param value xftColumnParmHandler to insert into the object.
     */
    public void addColumn(DefaultXftParmHandler value)
        throws ParmException
    {
        DebugContext dc = putColumnsDebug;
        dc.entry();
        // Appends under the key read once from the column's getPoKey; applyParmObjectByName takes
        // this path for each columns element read in.
        this.columns.put(((XftColumnParmHandler)value).getPoKey(), value);
        dc.exit();
    }
    
    /**
     * Removes the xftColumnParmHandler with the specified key.
     * 
     * @param key primary key of the xftColumnParmHandler to be removed
     */
    public void removeColumn(String key)
    {
        DebugContext dc = removeColumnsDebug;
        dc.entry();
        this.columns.remove(key);
        dc.exit();
    }
    
    /** 
     * Removes all values from this HashArray
     */
    public void clearColumns()
    {
        DebugContext dc = clearColumnsDebug;
        dc.entry();
        this.columns.clear();
        dc.exit();
    }
    
    public Object getParmByName(String parmName)
    {
        // Object-valued properties come back as the live field or container, not a copy; the int
        // and boolean ones come back as text, for example "0" or "false" at their defaults.
        Object obj = null;
        
        if (parmName.equalsIgnoreCase("name"))
        {
            obj = this.name;
        }
        else if (parmName.equalsIgnoreCase("field"))
        {
            obj = this.field;
        }
        else if (parmName.equalsIgnoreCase("tableIdentifiers"))
        {
            obj = this.tableIdentifiers;
        }
        else if (parmName.equalsIgnoreCase("rowValidationClass"))
        {
            obj = this.rowValidationClass;
        }
        else if (parmName.equalsIgnoreCase("columnHeaderHeight"))
        {
            obj = this.columnHeaderHeight + "";
        }
        else if (parmName.equalsIgnoreCase("repeatedColumnHeader"))
        {
            obj = this.repeatedColumnHeader + "";
        }
        else if (parmName.equalsIgnoreCase("repeatedColumnPosition"))
        {
            obj = this.repeatedColumnPosition + "";
        }
        else if (parmName.equalsIgnoreCase("rowValidationSettings"))
        {
            obj = this.rowValidationSettings;
        }
        else if (parmName.equalsIgnoreCase("rowBreakerClass"))
        {
            obj = this.rowBreakerClass;
        }
        else if (parmName.equalsIgnoreCase("rowBreakerSettings"))
        {
            obj = this.rowBreakerSettings;
        }
        else if (parmName.equalsIgnoreCase("columns"))
        {
            obj = this.columns;
        }
        
        // Unknown names fall through to the superclass, and so do "field", "rowValidationSettings"
        // and "rowBreakerSettings" when that reference is null, because null also marks a name as
        // not found here.
        if (obj == null)
        {
            obj = super.getParmByName(parmName);
        }
        return obj;
    }
    
    public IParmInfo getParmInfo()
    {
        // Every instance returns the one shared static descriptor set.
        return parmInfo;
    }

    public PropertyInfo getParmInfoByName(String parmName)
    {
        // Names are matched without regard to case, and the superclass is asked when none of this
        // class's properties matches.
        PropertyInfo parmInfo = null;
        
        if (parmName.equalsIgnoreCase("name"))
        {
            parmInfo = nameInfo;
        }
        else if (parmName.equalsIgnoreCase("field"))
        {
            parmInfo = fieldInfo;
        }
        else if (parmName.equalsIgnoreCase("tableIdentifiers"))
        {
            parmInfo = tableIdentifiersInfo;
        }
        else if (parmName.equalsIgnoreCase("rowValidationClass"))
        {
            parmInfo = rowValidationClassInfo;
        }
        else if (parmName.equalsIgnoreCase("columnHeaderHeight"))
        {
            parmInfo = columnHeaderHeightInfo;
        }
        else if (parmName.equalsIgnoreCase("repeatedColumnHeader"))
        {
            parmInfo = repeatedColumnHeaderInfo;
        }
        else if (parmName.equalsIgnoreCase("repeatedColumnPosition"))
        {
            parmInfo = repeatedColumnPositionInfo;
        }
        else if (parmName.equalsIgnoreCase("rowValidationSettings"))
        {
            parmInfo = rowValidationSettingsInfo;
        }
        else if (parmName.equalsIgnoreCase("rowBreakerClass"))
        {
            parmInfo = rowBreakerClassInfo;
        }
        else if (parmName.equalsIgnoreCase("rowBreakerSettings"))
        {
            parmInfo = rowBreakerSettingsInfo;
        }
        else if (parmName.equalsIgnoreCase("columns"))
        {
            parmInfo = columnsInfo;
        }
        
        if (parmInfo == null)
        {
            parmInfo = super.getParmInfoByName(parmName);
        }
        return parmInfo;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    public ParmHandler getParmObjectByName(String parmName)
    {
        // For a single nested object the existing instance is returned, so input fills it in
        // place; for a list element a new, empty instance is returned on each call and becomes
        // part of this object only once it is passed to applyParmObjectByName.
        ParmHandler obj = null;
        
        if (parmName.equalsIgnoreCase("field"))
        {
            obj = this.field;
        }
        else if (parmName.equalsIgnoreCase("tableIdentifiers"))
        {
            obj = new XftIdentifierList();
        }
        else if (parmName.equalsIgnoreCase("rowValidationSettings"))
        {
            obj = this.rowValidationSettings;
        }
        else if (parmName.equalsIgnoreCase("rowBreakerSettings"))
        {
            obj = this.rowBreakerSettings;
        }
        else if (parmName.equalsIgnoreCase("columns"))
        {
            obj = new DefaultXftParmHandler();
        }
        
        if (obj == null)
        {
            obj = super.getParmObjectByName(parmName);
        }
        return obj;
    }

    public void applyParmObjectByName(String parmName, ParmHandler obj)
        throws ParmException
    {
        // Single objects replace the stored reference; list elements are appended,
        // tableIdentifiers at the end of the Vector and columns under their own key.
        if (parmName.equalsIgnoreCase("field"))
        {
            setField((RotationParmHandler)obj);
        }
        else if (parmName.equalsIgnoreCase("tableIdentifiers"))
        {
            addTableIdentifiers((XftIdentifierList)obj);
        }
        else if (parmName.equalsIgnoreCase("rowValidationSettings"))
        {
            setRowValidationSettings((XftNameValueParmHandler)obj);
        }
        else if (parmName.equalsIgnoreCase("rowBreakerSettings"))
        {
            setRowBreakerSettings((NameValueListParm)obj);
        }
        else if (parmName.equalsIgnoreCase("columns"))
        {
            addColumn((DefaultXftParmHandler)obj);
        }
        else
        {
            // Names not handled here go to the superclass.
            super.applyParmObjectByName(parmName, obj);
        }
    }

    public String getParmDefaultNode()
    {
        // Element name that toWriter uses when no parmName is given.
        return "XftTableField";
    }
}
