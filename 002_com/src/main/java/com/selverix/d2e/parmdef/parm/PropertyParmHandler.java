/*
 * Keeps nine single-valued items (three text, two boolean and four enumerations) and eight ordered
 * lists of child parm handlers for one Property element, and moves them between name/value text, a
 * structured writer and a readable report. Text input arrives through setParmByName, which routes
 * each case-insensitive name to the parse method of the matching item. Child handlers are made
 * empty by getParmObjectByName and attached by applyParmObjectByName through the add methods.
 * Output goes through toWriter, which writes the items as attributes and then each list as an
 * array, and through toReportString. Most methods handle their own items and lists first and then
 * pass on to ParmHandler, and the job variable resolver of this handler is copied to each child
 * when it is added and again in setPoJobVarResolver.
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
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Declared abstract, so instances only come from subclasses; each instance owns its own item
 * objects and child lists, which the field initializers further down build before any constructor
 * body runs.
 */
public abstract class PropertyParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults
{

    //========================================================================
    // Data private to all classes in this hierachy
    //========================================================================

    private static final DebugContext m_dcInit          = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.init");
    /**
     * Each DebugContext is fetched once, when the class loads, under the class name plus a method
     * name; a method calls entry on its context when it starts and exit when it leaves, so tracing
     * can be enabled for one method at a time.
     */
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.writeXml");
    private static final DebugContext m_dcToString      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.toString");
    private static final DebugContext m_dcClone         = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.clone");

    /**
     * The five contexts in each group below belong to the count, get, add, remove and remove-all
     * accessors of one child list; the count and get accessors also pass their result to exit for
     * tracing.
     */
    private static final DebugContext m_dcGetIntCount = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getIntCount");
    private static final DebugContext m_dcGetInt      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getInt");
    private static final DebugContext m_dcAddInt      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.addInt");
    private static final DebugContext m_dcRemoveInt   = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeInt");
    private static final DebugContext m_dcRemoveAllInt = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeAllInt");

    private static final DebugContext m_dcGetBytesCount = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getBytesCount");
    private static final DebugContext m_dcGetBytes      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getBytes");
    private static final DebugContext m_dcAddBytes      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.addBytes");
    private static final DebugContext m_dcRemoveBytes   = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeBytes");
    private static final DebugContext m_dcRemoveAllBytes = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeAllBytes");

    private static final DebugContext m_dcGetStringCount = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getStringCount");
    private static final DebugContext m_dcGetString      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getString");
    private static final DebugContext m_dcAddString      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.addString");
    private static final DebugContext m_dcRemoveString   = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeString");
    private static final DebugContext m_dcRemoveAllString = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeAllString");

    private static final DebugContext m_dcGetBooleanCount = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getBooleanCount");
    private static final DebugContext m_dcGetBoolean      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getBoolean");
    private static final DebugContext m_dcAddBoolean      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.addBoolean");
    private static final DebugContext m_dcRemoveBoolean   = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeBoolean");
    private static final DebugContext m_dcRemoveAllBoolean = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeAllBoolean");

    private static final DebugContext m_dcGetFloatCount = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getFloatCount");
    private static final DebugContext m_dcGetFloat      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getFloat");
    private static final DebugContext m_dcAddFloat      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.addFloat");
    private static final DebugContext m_dcRemoveFloat   = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeFloat");
    private static final DebugContext m_dcRemoveAllFloat = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeAllFloat");

    private static final DebugContext m_dcGetFiledefCount = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getFiledefCount");
    private static final DebugContext m_dcGetFiledef      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getFiledef");
    private static final DebugContext m_dcAddFiledef      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.addFiledef");
    private static final DebugContext m_dcRemoveFiledef   = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeFiledef");
    private static final DebugContext m_dcRemoveAllFiledef = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeAllFiledef");

    private static final DebugContext m_dcGetObjectCount = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getObjectCount");
    private static final DebugContext m_dcGetObject      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getObject");
    private static final DebugContext m_dcAddObject      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.addObject");
    private static final DebugContext m_dcRemoveObject   = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeObject");
    private static final DebugContext m_dcRemoveAllObject = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeAllObject");

    private static final DebugContext m_dcGetEnumCount = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getEnumCount");
    private static final DebugContext m_dcGetEnum      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.getEnum");
    private static final DebugContext m_dcAddEnum      = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.addEnum");
    private static final DebugContext m_dcRemoveEnum   = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeEnum");
    private static final DebugContext m_dcRemoveAllEnum = Debug.getDC("com.selverix.d2e.parmdef.parm.PropertyParmHandler.removeAllEnum");

    /**
     * Lower-case element name; toWriter does not read it and instead falls back to
     * getParmDefaultNode, which returns the capitalised form.
     */
    public static final String XML_ELEMENT = "property";

    /**
     * One layout hint shared by all instances; toWriter applies it before this element starts and
     * again after each child is written, so the writer goes back to this element's layout once a
     * child is done.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    //========================================================================
    // Constructors
    //========================================================================

    public PropertyParmHandler()
    {
        // Field initializers have run by the time this body starts, so every item and list exists;
        // privateInit(false) then puts each item at its ordinary default and empties all eight
        // lists.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    //========================================================================
    // Initalization methods
    //========================================================================

    public void init()
    {
        // Resets this handler's own part first and the superclass part second; unlike
        // init(boolean), it never asks for preferred defaults and never catches a failure from the
        // superclass.
        DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();

        dc.exit();
    }

    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        // The items and lists of this handler are reset before the superclass step runs.
        privateInit(usePreferredDefaults);
        // If the superclass rejects the flagged init with any exception, the plain superclass init
        // runs instead and the exception is dropped, so this method does not fail because of the
        // flagged call.
        try
        {
            super.init(usePreferredDefaults);
        }
        catch(Exception e)
        {
            super.init();
        }

        // With the flag set, the reset runs a second time after the superclass step, so whatever
        // that step did, the items end at their preferred defaults and every list is empty.
        // Example: a list holding two children before the call is empty afterwards whichever
        // branch ran.
        if (usePreferredDefaults)
            privateInit(usePreferredDefaults);

        dc.exit();
    }

    /**
     * Unlike privateInit, this leaves untouched any item that does not handle preferred defaults,
     * and it keeps every child in the lists; only items and children that report
     * handlesPreferredDefaults are initialized again with true.
     */
    protected void initPreferredDefaults()
    {
        if (m_name.handlesPreferredDefaults())
            m_name.init(true);

        if (m_description.handlesPreferredDefaults())
            m_description.init(true);

        if (m_altNodeName.handlesPreferredDefaults())
            m_altNodeName.init(true);

        if (m_writeDefault.handlesPreferredDefaults())
            m_writeDefault.init(true);

        if (m_excludeFromHash.handlesPreferredDefaults())
            m_excludeFromHash.init(true);

        if (m_required.handlesPreferredDefaults())
            m_required.init(true);

        if (m_status.handlesPreferredDefaults())
            m_status.init(true);

        if (m_key.handlesPreferredDefaults())
            m_key.init(true);

        if (m_multiple.handlesPreferredDefaults())
            m_multiple.init(true);

        // Children are walked by index and reset in place, so their positions stay the same.
        // Example: in a list of three where only the second child handles preferred defaults, only
        // that child changes.
        if (getIntCount() != 0)
        {
            for(int i=0;i<getIntCount();i++)
            {
                if (getInt(i).handlesPreferredDefaults())
                    getInt(i).init(true);
            }
        }

        if (getBytesCount() != 0)
        {
            for(int i=0;i<getBytesCount();i++)
            {
                if (getBytes(i).handlesPreferredDefaults())
                    getBytes(i).init(true);
            }
        }

        if (getStringCount() != 0)
        {
            for(int i=0;i<getStringCount();i++)
            {
                if (getString(i).handlesPreferredDefaults())
                    getString(i).init(true);
            }
        }

        if (getBooleanCount() != 0)
        {
            for(int i=0;i<getBooleanCount();i++)
            {
                if (getBoolean(i).handlesPreferredDefaults())
                    getBoolean(i).init(true);
            }
        }

        if (getFloatCount() != 0)
        {
            for(int i=0;i<getFloatCount();i++)
            {
                if (getFloat(i).handlesPreferredDefaults())
                    getFloat(i).init(true);
            }
        }

        if (getFiledefCount() != 0)
        {
            for(int i=0;i<getFiledefCount();i++)
            {
                if (getFiledef(i).handlesPreferredDefaults())
                    getFiledef(i).init(true);
            }
        }

        if (getObjectCount() != 0)
        {
            for(int i=0;i<getObjectCount();i++)
            {
                if (getObject(i).handlesPreferredDefaults())
                    getObject(i).init(true);
            }
        }

        if (getEnumCount() != 0)
        {
            for(int i=0;i<getEnumCount();i++)
            {
                if (getEnum(i).handlesPreferredDefaults())
                    getEnum(i).init(true);
            }
        }

        // The superclass setup for preferred defaults runs last, and any exception from it is
        // ignored, so the items and children above keep what they were given even when this step
        // fails.
        try
        {
            super.init(true);
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Each item is asked whether it handles preferred defaults; only those items get the flag and
     * the rest take their plain init, so with false every item ends at its ordinary default.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_name.handlesPreferredDefaults())
            m_name.init(usePreferredDefaults);
        else
            m_name.init();

        if (m_description.handlesPreferredDefaults())
            m_description.init(usePreferredDefaults);
        else
            m_description.init();

        if (m_altNodeName.handlesPreferredDefaults())
            m_altNodeName.init(usePreferredDefaults);
        else
            m_altNodeName.init();

        if (m_writeDefault.handlesPreferredDefaults())
            m_writeDefault.init(usePreferredDefaults);
        else
            m_writeDefault.init();

        if (m_excludeFromHash.handlesPreferredDefaults())
            m_excludeFromHash.init(usePreferredDefaults);
        else
            m_excludeFromHash.init();

        if (m_required.handlesPreferredDefaults())
            m_required.init(usePreferredDefaults);
        else
            m_required.init();

        if (m_status.handlesPreferredDefaults())
            m_status.init(usePreferredDefaults);
        else
            m_status.init();

        if (m_key.handlesPreferredDefaults())
            m_key.init(usePreferredDefaults);
        else
            m_key.init();

        if (m_multiple.handlesPreferredDefaults())
            m_multiple.init(usePreferredDefaults);
        else
            m_multiple.init();

        // Clearing drops every child this handler held. Nothing is called on the children, so any
        // other holder of a removed child still sees its old values.
        m_intVector.clear();
        m_bytesVector.clear();
        m_stringVector.clear();
        m_booleanVector.clear();
        m_floatVector.clear();
        m_filedefVector.clear();
        m_objectVector.clear();
        m_enumVector.clear();
    }

    //========================================================================
    // Parm setting methods
    //========================================================================

    public void setParmByName(String name, String value)
        throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The name and value are only joined into a log message when level 5 is enabled, so the
        // concatenation costs nothing otherwise.
        if (dc.isEnabled(5))
            dc.log(5, "name="+name+" : value="+value);

        // Names match without regard to case, so "required" and "REQUIRED" both reach
        // parseRequired. A name not listed here, including a list name such as "int", goes to the
        // superclass, and a null name throws NullPointerException at the first comparison.
        if      (name.equalsIgnoreCase("Name"))                 parseName(value);
        else if (name.equalsIgnoreCase("Description"))          parseDescription(value);
        else if (name.equalsIgnoreCase("AltNodeName"))          parseAltNodeName(value);
        else if (name.equalsIgnoreCase("WriteDefault"))         parseWriteDefault(value);
        else if (name.equalsIgnoreCase("ExcludeFromHash"))      parseExcludeFromHash(value);
        else if (name.equalsIgnoreCase("Required"))             parseRequired(value);
        else if (name.equalsIgnoreCase("Status"))               parseStatus(value);
        else if (name.equalsIgnoreCase("Key"))                  parseKey(value);
        else if (name.equalsIgnoreCase("Multiple"))             parseMultiple(value);
        else super.setParmByName(name, value);
        

        dc.exit();
    }

    //========================================================================
    // Writing menthods
    //========================================================================

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
        throws IOException
    {
        String nodeName;
        // A null node name and an empty one both fall back to getParmDefaultNode, so toWriter(w,
        // false, "") opens an element named Property.
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;

        // The tips are set before startElement and before the attributes, so everything this
        // element writes next is laid out under them.
        writer.setWritingTips(WRITING_TIPS);

        // getClass gives the runtime class, so the element records the concrete subclass name and
        // never the name of this abstract class.
        if (includeClass)
            writer.startElement(nodeName, this.getClass().getName());
        else
            writer.startElement(nodeName);

        // All attributes go out through writePrimatives before any nested array from writeObjects,
        // and the element is closed under the same name it was opened with.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // An item is written when the writer wants defaults, when isResolvable is true for it, or
        // when its value differs from the default, and its unresolved value is what gets written.
        // Example: with wantsDefaults false and required still at no, no required attribute
        // appears.
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
            writer.writePrimativeAsAttribute("name", (m_name.getUnresolvedValue()));
        if (wantsDefaults || m_description.isResolvable() || !isDescriptionDefaultValue())
            writer.writePrimativeAsAttribute("description", (m_description.getUnresolvedValue()));
        if (wantsDefaults || m_altNodeName.isResolvable() || !isAltNodeNameDefaultValue())
            writer.writePrimativeAsAttribute("altNodeName", (m_altNodeName.getUnresolvedValue()));
        if (wantsDefaults || m_writeDefault.isResolvable() || !isWriteDefaultDefaultValue())
            writer.writePrimativeAsAttribute("writeDefault", (m_writeDefault.getUnresolvedValue()));
        if (wantsDefaults || m_excludeFromHash.isResolvable() || !isExcludeFromHashDefaultValue())
            writer.writePrimativeAsAttribute("excludeFromHash", (m_excludeFromHash.getUnresolvedValue()));
        if (wantsDefaults || m_required.isResolvable() || !isRequiredDefaultValue())
            writer.writePrimativeAsAttribute("required", (m_required.getUnresolvedValue()));
        if (wantsDefaults || m_status.isResolvable() || !isStatusDefaultValue())
            writer.writePrimativeAsAttribute("status", (m_status.getUnresolvedValue()));
        if (wantsDefaults || m_key.isResolvable() || !isKeyDefaultValue())
            writer.writePrimativeAsAttribute("key", (m_key.getUnresolvedValue()));
        if (wantsDefaults || m_multiple.isResolvable() || !isMultipleDefaultValue())
            writer.writePrimativeAsAttribute("multiple", (m_multiple.getUnresolvedValue()));
        // Superclass attributes are written after the nine attributes of this handler.
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        java.util.Iterator iter;
        boolean writePoClass = false;
        writer.wantsDefaultObjects();

        // Each list is written as an array even when it is empty: beginArray gets the count first,
        // and each child is written under its own element name, which is int here.
        iter = m_intVector.iterator();
        // writePoClass is true only when resolveSubTypes returns something for the class name of
        // IntParm; the same flag is passed to writeObject for every child in this list.
        writePoClass = resolveSubTypes(IntParm.class.getName()) != null;
        writer.beginArray(getIntCount());
        while (iter.hasNext())
        {
            writeObject(writer, (IntParm)iter.next(), writePoClass, "int");
            // The tips are restored after each child, because writing a child may set the writer's
            // tips to the child's own; toWriter in this class does exactly that at its start.
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        iter = m_bytesVector.iterator();
        writePoClass = resolveSubTypes(BytesParm.class.getName()) != null;
        writer.beginArray(getBytesCount());
        while (iter.hasNext())
        {
            writeObject(writer, (BytesParm)iter.next(), writePoClass, "bytes");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        // The arrays always go out in the same order: int, bytes, string, boolean, float, filedef,
        // object and enum, with the same per-child steps for each.
        iter = m_stringVector.iterator();
        writePoClass = resolveSubTypes(StringParm.class.getName()) != null;
        writer.beginArray(getStringCount());
        while (iter.hasNext())
        {
            writeObject(writer, (StringParm)iter.next(), writePoClass, "string");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        iter = m_booleanVector.iterator();
        writePoClass = resolveSubTypes(BooleanParm.class.getName()) != null;
        writer.beginArray(getBooleanCount());
        while (iter.hasNext())
        {
            writeObject(writer, (BooleanParm)iter.next(), writePoClass, "boolean");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        iter = m_floatVector.iterator();
        writePoClass = resolveSubTypes(FloatParm.class.getName()) != null;
        writer.beginArray(getFloatCount());
        while (iter.hasNext())
        {
            writeObject(writer, (FloatParm)iter.next(), writePoClass, "float");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        iter = m_filedefVector.iterator();
        writePoClass = resolveSubTypes(FiledefParm.class.getName()) != null;
        writer.beginArray(getFiledefCount());
        while (iter.hasNext())
        {
            writeObject(writer, (FiledefParm)iter.next(), writePoClass, "filedef");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        iter = m_objectVector.iterator();
        writePoClass = resolveSubTypes(ObjectParm.class.getName()) != null;
        writer.beginArray(getObjectCount());
        while (iter.hasNext())
        {
            writeObject(writer, (ObjectParm)iter.next(), writePoClass, "object");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        iter = m_enumVector.iterator();
        writePoClass = resolveSubTypes(EnumParm.class.getName()) != null;
        writer.beginArray(getEnumCount());
        while (iter.hasNext())
        {
            writeObject(writer, (EnumParm)iter.next(), writePoClass, "enum");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        // Superclass objects are written after all eight arrays, still inside this element,
        // because toWriter closes the element only after this method returns.
        super.writeObjects(writer);
    }

    //========================================================================
    // General methods
    //========================================================================

    public boolean isResolvable()
    {
        // Returns true as soon as any of the nine items, or any child in any list, is resolvable,
        // checking the items first and then the lists in write order. The superclass is not
        // consulted, and when nothing is resolvable the result is false.
        boolean myResult = false;

        if (m_name.isResolvable()) return true;
        if (m_description.isResolvable()) return true;
        if (m_altNodeName.isResolvable()) return true;
        if (m_writeDefault.isResolvable()) return true;
        if (m_excludeFromHash.isResolvable()) return true;
        if (m_required.isResolvable()) return true;
        if (m_status.isResolvable()) return true;
        if (m_key.isResolvable()) return true;
        if (m_multiple.isResolvable()) return true;

        java.util.Iterator iter;

        // myResult can only change from false to true, and the break plus the check after each
        // loop stop at the first resolvable child, so no later child or list is visited. Example:
        // if the first string child is resolvable, no boolean, float or later child is asked.
        iter = m_intVector.iterator();
        while (iter.hasNext())
        {
            myResult = myResult || ((IntParm)iter.next()).isResolvable() ;
            if (myResult) break;
        }
        if (myResult) return myResult;

        iter = m_bytesVector.iterator();
        while (iter.hasNext())
        {
            myResult = myResult || ((BytesParm)iter.next()).isResolvable() ;
            if (myResult) break;
        }
        if (myResult) return myResult;

        iter = m_stringVector.iterator();
        while (iter.hasNext())
        {
            myResult = myResult || ((StringParm)iter.next()).isResolvable() ;
            if (myResult) break;
        }
        if (myResult) return myResult;

        iter = m_booleanVector.iterator();
        while (iter.hasNext())
        {
            myResult = myResult || ((BooleanParm)iter.next()).isResolvable() ;
            if (myResult) break;
        }
        if (myResult) return myResult;

        iter = m_floatVector.iterator();
        while (iter.hasNext())
        {
            myResult = myResult || ((FloatParm)iter.next()).isResolvable() ;
            if (myResult) break;
        }
        if (myResult) return myResult;

        iter = m_filedefVector.iterator();
        while (iter.hasNext())
        {
            myResult = myResult || ((FiledefParm)iter.next()).isResolvable() ;
            if (myResult) break;
        }
        if (myResult) return myResult;

        iter = m_objectVector.iterator();
        while (iter.hasNext())
        {
            myResult = myResult || ((ObjectParm)iter.next()).isResolvable() ;
            if (myResult) break;
        }
        if (myResult) return myResult;

        iter = m_enumVector.iterator();
        while (iter.hasNext())
        {
            myResult = myResult || ((EnumParm)iter.next()).isResolvable() ;
            if (myResult) break;
        }
        if (myResult) return myResult;
        return false;
    }

    public boolean isDefault()
    {
        // Default means all nine items are at their defaults and every list is empty. A single
        // child, even one that is at its own defaults, makes the whole handler non-default, and
        // the superclass is asked only after all of these checks pass.
        if (!isNameDefaultValue()) return false;
        if (!isDescriptionDefaultValue()) return false;
        if (!isAltNodeNameDefaultValue()) return false;
        if (!isWriteDefaultDefaultValue()) return false;
        if (!isExcludeFromHashDefaultValue()) return false;
        if (!isRequiredDefaultValue()) return false;
        if (!isStatusDefaultValue()) return false;
        if (!isKeyDefaultValue()) return false;
        if (!isMultipleDefaultValue()) return false;

        if (getIntCount() > 0) return false;
        if (getBytesCount() > 0) return false;
        if (getStringCount() > 0) return false;
        if (getBooleanCount() > 0) return false;
        if (getFloatCount() > 0) return false;
        if (getFiledefCount() > 0) return false;
        if (getObjectCount() > 0) return false;
        if (getEnumCount() > 0) return false;

        return super.isDefault();
    }

    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null) return false;
        // Any PropertyParmHandler type is accepted, so instances of two different subclasses can
        // compare equal when every field checked here and in the superclass matches.
        if (!(anotherObject instanceof PropertyParmHandler)) return false;

        PropertyParmHandler obj = (PropertyParmHandler)anotherObject;

        if (!m_name.equals(obj.m_name)) return false;
        if (!m_description.equals(obj.m_description)) return false;
        if (!m_altNodeName.equals(obj.m_altNodeName)) return false;
        if (!m_writeDefault.equals(obj.m_writeDefault)) return false;
        if (!m_excludeFromHash.equals(obj.m_excludeFromHash)) return false;
        if (!m_required.equals(obj.m_required)) return false;
        if (!m_status.equals(obj.m_status)) return false;
        if (!m_key.equals(obj.m_key)) return false;
        if (!m_multiple.equals(obj.m_multiple)) return false;
        // Vector.equals compares children pair by pair, in order, using each child's equals, so
        // the same children in a different order, or one list longer by a duplicate, makes the two
        // handlers unequal.
        if (!m_intVector.equals(obj.m_intVector)) return false;
        if (!m_bytesVector.equals(obj.m_bytesVector)) return false;
        if (!m_stringVector.equals(obj.m_stringVector)) return false;
        if (!m_booleanVector.equals(obj.m_booleanVector)) return false;
        if (!m_floatVector.equals(obj.m_floatVector)) return false;
        if (!m_filedefVector.equals(obj.m_filedefVector)) return false;
        if (!m_objectVector.equals(obj.m_objectVector)) return false;
        if (!m_enumVector.equals(obj.m_enumVector)) return false;

        return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
        // Starts a fresh buffer and returns its text.
        return toReportString(indent, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        // Each item writes its own entry at the given indent through fillReportBuffer, followed by
        // a separator, so the nine items come first, in the same order as the attributes.
        m_name.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_description.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_altNodeName.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_writeDefault.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_excludeFromHash.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_required.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_status.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_key.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_multiple.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        // An empty list prints one summary entry. Otherwise each child gets a header Int[i]... at
        // this indent, and then the child's own report four columns deeper.
        if (getIntCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Int...0 items.");
        }
        else
        {
            for(int i=0;i<getIntCount();i++)
            {
                // Despite the indentation, only the separator depends on this condition: the
                // header statements below run for every index, and the separator before the second
                // and later headers ends the previous child's report. Example with two children:
                // Int[0]..., child 0 report, separator, Int[1]..., child 1 report.
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                    fillWithIndentation(sb, indent);
                    sb.append("Int[");
                    sb.append(i);
                    sb.append("]...");
                    sb.append(LINE_SEPARATOR);
                getInt(i).toReportString(indent+4, sb);
            }
        }
        // A separator between lists, because the last child report of a list is not followed by
        // one of its own.
        sb.append(LINE_SEPARATOR);
        if (getBytesCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Bytes...0 items.");
        }
        else
        {
            for(int i=0;i<getBytesCount();i++)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                    fillWithIndentation(sb, indent);
                    sb.append("Bytes[");
                    sb.append(i);
                    sb.append("]...");
                    sb.append(LINE_SEPARATOR);
                getBytes(i).toReportString(indent+4, sb);
            }
        }
        sb.append(LINE_SEPARATOR);
        if (getStringCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("String...0 items.");
        }
        else
        {
            for(int i=0;i<getStringCount();i++)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                    fillWithIndentation(sb, indent);
                    sb.append("String[");
                    sb.append(i);
                    sb.append("]...");
                    sb.append(LINE_SEPARATOR);
                getString(i).toReportString(indent+4, sb);
            }
        }
        sb.append(LINE_SEPARATOR);
        // Boolean children follow the same header-and-report layout, with indexes that count from
        // zero within this list only.
        if (getBooleanCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Boolean...0 items.");
        }
        else
        {
            for(int i=0;i<getBooleanCount();i++)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                    fillWithIndentation(sb, indent);
                    sb.append("Boolean[");
                    sb.append(i);
                    sb.append("]...");
                    sb.append(LINE_SEPARATOR);
                getBoolean(i).toReportString(indent+4, sb);
            }
        }
        sb.append(LINE_SEPARATOR);
        if (getFloatCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Float...0 items.");
        }
        else
        {
            for(int i=0;i<getFloatCount();i++)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                    fillWithIndentation(sb, indent);
                    sb.append("Float[");
                    sb.append(i);
                    sb.append("]...");
                    sb.append(LINE_SEPARATOR);
                getFloat(i).toReportString(indent+4, sb);
            }
        }
        sb.append(LINE_SEPARATOR);
        if (getFiledefCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Filedef...0 items.");
        }
        else
        {
            for(int i=0;i<getFiledefCount();i++)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                    fillWithIndentation(sb, indent);
                    sb.append("Filedef[");
                    sb.append(i);
                    sb.append("]...");
                    sb.append(LINE_SEPARATOR);
                getFiledef(i).toReportString(indent+4, sb);
            }
        }
        sb.append(LINE_SEPARATOR);
        if (getObjectCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Object...0 items.");
        }
        else
        {
            for(int i=0;i<getObjectCount();i++)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                    fillWithIndentation(sb, indent);
                    sb.append("Object[");
                    sb.append(i);
                    sb.append("]...");
                    sb.append(LINE_SEPARATOR);
                getObject(i).toReportString(indent+4, sb);
            }
        }
        sb.append(LINE_SEPARATOR);
        // The Enum section comes last, and no separator is appended between it and the superclass
        // report that follows.
        if (getEnumCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Enum...0 items.");
        }
        else
        {
            for(int i=0;i<getEnumCount();i++)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                    fillWithIndentation(sb, indent);
                    sb.append("Enum[");
                    sb.append(i);
                    sb.append("]...");
                    sb.append(LINE_SEPARATOR);
                getEnum(i).toReportString(indent+4, sb);
            }
        }

        // The superclass details close the report, and the same buffer is returned so that callers
        // can keep appending to it.
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        //
        // Start by cloning the backing class then fill in its necessary parts
        //

        PropertyParmHandler clone = (PropertyParmHandler)super.clone();

        // Clone all the primative types.
        clone.m_name = (PropertyItemString)m_name.clone(clone);
        // Each item is cloned with the copy passed in, the same way each item was first built with
        // its owning handler, and the result is cast back to the field's declared type.
        clone.m_description = (PropertyItemString)m_description.clone(clone);
        clone.m_altNodeName = (PropertyItemString)m_altNodeName.clone(clone);
        clone.m_writeDefault = (PropertyItemBoolean)m_writeDefault.clone(clone);
        clone.m_excludeFromHash = (PropertyItemBoolean)m_excludeFromHash.clone(clone);
        // The enumeration items are instances of the inner classes below, so their clones are cast
        // back to those inner types.
        clone.m_required = (PropertyItemEnum_Required)m_required.clone(clone);
        clone.m_status = (PropertyItemEnum_Status)m_status.clone(clone);
        clone.m_key = (PropertyItemEnum_Key)m_key.clone(clone);
        clone.m_multiple = (PropertyItemEnum_Multiple)m_multiple.clone(clone);

        // Create a new vector to hold the cloned parms.
        clone.m_intVector = new Vector<ParmHandler>();

        // Clone each IntParm
        for(int i=0; i < m_intVector.size(); i++)
        {
            // Clone each parm in the array
            clone.m_intVector.addElement( ((IntParm)m_intVector.elementAt(i)).clone() );
        }

        // Create a new vector to hold the cloned parms.
        clone.m_bytesVector = new Vector<ParmHandler>();

        // Clone each BytesParm
        for(int i=0; i < m_bytesVector.size(); i++)
        {
            // Clone each parm in the array
            clone.m_bytesVector.addElement( ((BytesParm)m_bytesVector.elementAt(i)).clone() );
        }

        // Create a new vector to hold the cloned parms.
        clone.m_stringVector = new Vector<ParmHandler>();

        // Clone each StringParm
        for(int i=0; i < m_stringVector.size(); i++)
        {
            // Clone each parm in the array
            clone.m_stringVector.addElement( ((StringParm)m_stringVector.elementAt(i)).clone() );
        }

        // Create a new vector to hold the cloned parms.
        clone.m_booleanVector = new Vector<ParmHandler>();

        // Clone each BooleanParm
        for(int i=0; i < m_booleanVector.size(); i++)
        {
            // Clone each parm in the array
            clone.m_booleanVector.addElement( ((BooleanParm)m_booleanVector.elementAt(i)).clone() );
        }

        // Create a new vector to hold the cloned parms.
        clone.m_floatVector = new Vector<ParmHandler>();

        // Clone each FloatParm
        for(int i=0; i < m_floatVector.size(); i++)
        {
            // Clone each parm in the array
            clone.m_floatVector.addElement( ((FloatParm)m_floatVector.elementAt(i)).clone() );
        }

        // Create a new vector to hold the cloned parms.
        clone.m_filedefVector = new Vector<ParmHandler>();

        // Clone each FiledefParm
        for(int i=0; i < m_filedefVector.size(); i++)
        {
            // Clone each parm in the array
            clone.m_filedefVector.addElement( ((FiledefParm)m_filedefVector.elementAt(i)).clone() );
        }

        // Create a new vector to hold the cloned parms.
        clone.m_objectVector = new Vector<ParmHandler>();

        // Clone each ObjectParm
        for(int i=0; i < m_objectVector.size(); i++)
        {
            // Clone each parm in the array
            clone.m_objectVector.addElement( ((ObjectParm)m_objectVector.elementAt(i)).clone() );
        }

        // Create a new vector to hold the cloned parms.
        clone.m_enumVector = new Vector<ParmHandler>();

        // Clone each EnumParm
        for(int i=0; i < m_enumVector.size(); i++)
        {
            // Clone each parm in the array
            clone.m_enumVector.addElement( ((EnumParm)m_enumVector.elementAt(i)).clone() );
        }

        // Every list has been replaced by a new Vector filled with clones of each child, so
        // adding, removing or editing children in the copy leaves the lists and children of this
        // handler as they were; each child's own clone decides how deep that copy goes.
        dc.exit();
        return clone;
    }

    //========================================================================
    // Data unique to this instance
    //========================================================================

    static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString(
        "Name",
        0,
        "",
        "",
        StringTypeEnum.ANY,
        "");
    /**
     * Each item is built with this handler as its owner and a shared static info. The getter reads
     * the item's value, the parse method takes text from setParmByName, and the setter takes a
     * typed value directly.
     */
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
        // Text from setParmByName arrives here; PropertyItemString decides how that text is
        // checked and stored.
        m_name.parse(value);
    }
    public boolean isNameDefaultValue()
    {
        return m_name.isDefaultValue();
    }

    static final PropertyInfoString PROPERTY_INFO_Description = new PropertyInfoString(
        "Description",
        0,
        "",
        "",
        StringTypeEnum.ANY,
        "");
    protected PropertyItemString m_description = new PropertyItemString(this, PROPERTY_INFO_Description);
    public String getDescription()
    {
        String value = m_description.getValue();
        return value;
    }
    public void setDescription(String value) throws ParmException
    {
        m_description.setValue(value);
    }
    protected void parseDescription(String value) throws ParmException
    {
        m_description.parse(value);
    }
    public boolean isDescriptionDefaultValue()
    {
        return m_description.isDefaultValue();
    }

    static final PropertyInfoString PROPERTY_INFO_AltNodeName = new PropertyInfoString(
        "AltNodeName",
        0,
        "",
        "",
        StringTypeEnum.ANY,
        "");
    /**
     * This value is only stored and written out; nothing in this class reads it to choose the
     * element name, which toWriter takes from its argument or from getParmDefaultNode.
     */
    protected PropertyItemString m_altNodeName = new PropertyItemString(this, PROPERTY_INFO_AltNodeName);
    public String getAltNodeName()
    {
        String value = m_altNodeName.getValue();
        return value;
    }
    public void setAltNodeName(String value) throws ParmException
    {
        m_altNodeName.setValue(value);
    }
    protected void parseAltNodeName(String value) throws ParmException
    {
        m_altNodeName.parse(value);
    }
    public boolean isAltNodeNameDefaultValue()
    {
        return m_altNodeName.isDefaultValue();
    }

    static final PropertyInfoBoolean PROPERTY_INFO_WriteDefault = new PropertyInfoBoolean(
        "WriteDefault",
        0,
        "false",
        "",
        false,
        "false",
        false);
    /**
     * Boolean item; like every item, it is written as an attribute only when writePrimatives finds
     * it non-default, resolvable, or wanted by the writer.
     */
    protected PropertyItemBoolean m_writeDefault = new PropertyItemBoolean(this, PROPERTY_INFO_WriteDefault);
    public boolean getWriteDefault()
    {
        boolean value = m_writeDefault.getValue();
        return value;
    }
    public void setWriteDefault(boolean value) throws ParmException
    {
        m_writeDefault.setValue(value);
    }
    protected void parseWriteDefault(String value) throws ParmException
    {
        m_writeDefault.parse(value);
    }
    public boolean isWriteDefaultDefaultValue()
    {
        return m_writeDefault.isDefaultValue();
    }

    static final PropertyInfoBoolean PROPERTY_INFO_ExcludeFromHash = new PropertyInfoBoolean(
        "ExcludeFromHash",
        0,
        "false",
        "",
        false,
        "false",
        false);
    /**
     * Stored, compared and written like writeDefault; nothing in this class, equals included,
     * treats it differently from any other item.
     */
    protected PropertyItemBoolean m_excludeFromHash = new PropertyItemBoolean(this, PROPERTY_INFO_ExcludeFromHash);
    public boolean getExcludeFromHash()
    {
        boolean value = m_excludeFromHash.getValue();
        return value;
    }
    public void setExcludeFromHash(boolean value) throws ParmException
    {
        m_excludeFromHash.setValue(value);
    }
    protected void parseExcludeFromHash(String value) throws ParmException
    {
        m_excludeFromHash.parse(value);
    }
    public boolean isExcludeFromHashDefaultValue()
    {
        return m_excludeFromHash.isDefaultValue();
    }

    /**
     * Allowed text is no and yes, with no as the default. The inner item hard-codes
     * RequiredEnum.NO in its init methods and in isDefault, so a new default here needs the same
     * change there.
     */
    static final PropertyInfo PROPERTY_INFO_Required = PropertyInfo.newEnum(
        "Required",
        0,
        new String[] { "no", "yes"},
        "com.selverix.d2e.parmdef.parm.RequiredEnum",
        "no",
        "",
        "no");
    protected PropertyItemEnum_Required m_required = new PropertyItemEnum_Required(this, PROPERTY_INFO_Required);
    public RequiredEnum getRequired()
    {
        RequiredEnum value = m_required.getValue();
        return value;
    }
    public void setRequired(RequiredEnum value) throws ParmException
    {
        m_required.setValue(value);
    }
    protected void parseRequired(String value) throws ParmException
    {
        m_required.parse(value);
    }
    public boolean isRequiredDefaultValue()
    {
        // Uses the inner item's isDefault, which reads the value through getValue, where the
        // string and boolean items are asked isDefaultValue.
        return m_required.isDefault();
    }

    /**
     * Enumeration item built on PropertyItemPrimitive. m_value holds the parsed constant, and the
     * inherited m_resolvable, when not null, holds another form that getValueAsString returns in
     * preference; init and setValue both clear it.
     */
    protected class PropertyItemEnum_Required extends PropertyItemPrimitive
    {
        /**
         * Starts at NO, the same value that both init methods set.
         */
        private RequiredEnum m_value = RequiredEnum.NO;
        PropertyItemEnum_Required(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }

        public void init()
        {
            // Clearing m_resolvable means no earlier alternative form survives the reset.
            m_resolvable = null;
            m_value = RequiredEnum.NO;
        }

        public void init(boolean usePreferredDefaults)
        {
            m_resolvable = null;
            // Either flag gives NO, so the preferred default and the ordinary default are the same
            // for this item.
            if (usePreferredDefaults)
                m_value = RequiredEnum.NO;
            else
                m_value = RequiredEnum.NO;
        }

        public boolean isDefault()
        {
            // getValue runs resolveAndParse first, so the answer is taken after any pending work
            // updates m_value; a value set to null counts as not default.
            boolean rc = (getValue() == RequiredEnum.NO);
            return rc;
        }

        protected void parseResolvedString(String value)
            throws ParmException
        {
                // Stores the result of RequiredEnum.parseString; if parsing throws ParmException,
                // the assignment does not happen and m_value keeps its earlier constant.
                m_value = RequiredEnum.parseString(value);
        }

        public RequiredEnum getValue()
        {
            // The inherited resolveAndParse runs before m_value is read, so any update it makes to
            // m_value shows in the returned constant.
            resolveAndParse();
            return m_value;
        }

        public String getValueAsString()
        {
                String rc = null;
                // Does not resolve anything: when m_resolvable is present its own text is
                // returned, otherwise the constant's toString, which is the text getParmByName
                // hands out.
                if (m_resolvable != null)
                    rc = m_resolvable.toString();
                else
                    rc = m_value.toString();

            return rc;
        }

        public void setValue(RequiredEnum value)
        {
            // Clearing m_resolvable makes the typed value the one that counts; otherwise
            // getValueAsString would still return the earlier alternative form. A null value is
            // stored as given, and getValueAsString then throws NullPointerException, so callers
            // pass a constant.
            m_resolvable = null;
            m_value = value;
        }

        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_Required)
            {
                PropertyItemEnum_Required item = (PropertyItemEnum_Required)o;
                // Both sides call getValue, so a comparison may run resolveAndParse on both items
                // before their constants are compared by reference.
                rc = ((item.getValue() == getValue()) || m_value.equals(item.m_value.toString()));
            }
            return rc;
        }
    }

    /**
     * Three allowed values, ACTIVE, RETIRED and REPURPOSED, with ACTIVE as the default, the same
     * as the StatusEnum.ACTIVE hard-coded in the inner class below.
     */
    static final PropertyInfo PROPERTY_INFO_Status = PropertyInfo.newEnum(
        "Status",
        0,
        new String[] { "ACTIVE", "RETIRED", "REPURPOSED"},
        "com.selverix.d2e.parmdef.parm.StatusEnum",
        "ACTIVE",
        "",
        "ACTIVE");
    protected PropertyItemEnum_Status m_status = new PropertyItemEnum_Status(this, PROPERTY_INFO_Status);
    public StatusEnum getStatus()
    {
        StatusEnum value = m_status.getValue();
        return value;
    }
    public void setStatus(StatusEnum value) throws ParmException
    {
        m_status.setValue(value);
    }
    protected void parseStatus(String value) throws ParmException
    {
        m_status.parse(value);
    }
    public boolean isStatusDefaultValue()
    {
        return m_status.isDefault();
    }

    /**
     * Same structure as the Required item, with StatusEnum instead of RequiredEnum and ACTIVE as
     * the value used by both init methods and by isDefault.
     */
    protected class PropertyItemEnum_Status extends PropertyItemPrimitive
    {
        private StatusEnum m_value = StatusEnum.ACTIVE;
        PropertyItemEnum_Status(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }

        public void init()
        {
            m_resolvable = null;
            m_value = StatusEnum.ACTIVE;
        }

        public void init(boolean usePreferredDefaults)
        {
            m_resolvable = null;
            if (usePreferredDefaults)
                m_value = StatusEnum.ACTIVE;
            else
                m_value = StatusEnum.ACTIVE;
        }

        public boolean isDefault()
        {
            boolean rc = (getValue() == StatusEnum.ACTIVE);
            return rc;
        }

        protected void parseResolvedString(String value)
            throws ParmException
        {
                m_value = StatusEnum.parseString(value);
        }

        public StatusEnum getValue()
        {
            resolveAndParse();
            return m_value;
        }

        public String getValueAsString()
        {
                String rc = null;
                // As with Required, the alternative form is returned when present and nothing is
                // parsed.
                if (m_resolvable != null)
                    rc = m_resolvable.toString();
                else
                    rc = m_value.toString();

            return rc;
        }

        public void setValue(StatusEnum value)
        {
            m_resolvable = null;
            m_value = value;
        }

        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_Status)
            {
                PropertyItemEnum_Status item = (PropertyItemEnum_Status)o;
                rc = ((item.getValue() == getValue()) || m_value.equals(item.m_value.toString()));
            }
            return rc;
        }
    }

    /**
     * Allowed text is no and yes, with no as the default, matching the KeyEnum.NO hard-coded in
     * the inner class below.
     */
    static final PropertyInfo PROPERTY_INFO_Key = PropertyInfo.newEnum(
        "Key",
        0,
        new String[] { "no", "yes"},
        "com.selverix.d2e.parmdef.parm.KeyEnum",
        "no",
        "",
        "no");
    protected PropertyItemEnum_Key m_key = new PropertyItemEnum_Key(this, PROPERTY_INFO_Key);
    public KeyEnum getKey()
    {
        KeyEnum value = m_key.getValue();
        return value;
    }
    public void setKey(KeyEnum value) throws ParmException
    {
        m_key.setValue(value);
    }
    protected void parseKey(String value) throws ParmException
    {
        m_key.parse(value);
    }
    public boolean isKeyDefaultValue()
    {
        return m_key.isDefault();
    }

    /**
     * Same structure again, for KeyEnum; setValue and both init methods clear m_resolvable in the
     * same way.
     */
    protected class PropertyItemEnum_Key extends PropertyItemPrimitive
    {
        private KeyEnum m_value = KeyEnum.NO;
        PropertyItemEnum_Key(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }

        public void init()
        {
            m_resolvable = null;
            m_value = KeyEnum.NO;
        }

        public void init(boolean usePreferredDefaults)
        {
            m_resolvable = null;
            if (usePreferredDefaults)
                m_value = KeyEnum.NO;
            else
                m_value = KeyEnum.NO;
        }

        public boolean isDefault()
        {
            boolean rc = (getValue() == KeyEnum.NO);
            return rc;
        }

        protected void parseResolvedString(String value)
            throws ParmException
        {
                m_value = KeyEnum.parseString(value);
        }

        public KeyEnum getValue()
        {
            resolveAndParse();
            return m_value;
        }

        public String getValueAsString()
        {
                String rc = null;
                if (m_resolvable != null)
                    rc = m_resolvable.toString();
                else
                    rc = m_value.toString();

            return rc;
        }

        public void setValue(KeyEnum value)
        {
            m_resolvable = null;
            m_value = value;
        }

        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_Key)
            {
                PropertyItemEnum_Key item = (PropertyItemEnum_Key)o;
                rc = ((item.getValue() == getValue()) || m_value.equals(item.m_value.toString()));
            }
            return rc;
        }
    }

    /**
     * Allowed text is single, vector and hashtable, with single as the default, matching the
     * MultipleEnum.SINGLE hard-coded in the inner class below.
     */
    static final PropertyInfo PROPERTY_INFO_Multiple = PropertyInfo.newEnum(
        "Multiple",
        0,
        new String[] { "single", "vector", "hashtable"},
        "com.selverix.d2e.parmdef.parm.MultipleEnum",
        "single",
        "",
        "single");
    protected PropertyItemEnum_Multiple m_multiple = new PropertyItemEnum_Multiple(this, PROPERTY_INFO_Multiple);
    public MultipleEnum getMultiple()
    {
        MultipleEnum value = m_multiple.getValue();
        return value;
    }
    public void setMultiple(MultipleEnum value) throws ParmException
    {
        m_multiple.setValue(value);
    }
    protected void parseMultiple(String value) throws ParmException
    {
        m_multiple.parse(value);
    }
    public boolean isMultipleDefaultValue()
    {
        return m_multiple.isDefault();
    }

    /**
     * Same structure, for MultipleEnum, with SINGLE as the value used by both init methods and by
     * isDefault.
     */
    protected class PropertyItemEnum_Multiple extends PropertyItemPrimitive
    {
        private MultipleEnum m_value = MultipleEnum.SINGLE;
        PropertyItemEnum_Multiple(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }

        public void init()
        {
            m_resolvable = null;
            m_value = MultipleEnum.SINGLE;
        }

        public void init(boolean usePreferredDefaults)
        {
            m_resolvable = null;
            if (usePreferredDefaults)
                m_value = MultipleEnum.SINGLE;
            else
                m_value = MultipleEnum.SINGLE;
        }

        public boolean isDefault()
        {
            boolean rc = (getValue() == MultipleEnum.SINGLE);
            return rc;
        }

        protected void parseResolvedString(String value)
            throws ParmException
        {
                // Which spellings are accepted is decided by MultipleEnum.parseString; this method
                // only stores its result.
                m_value = MultipleEnum.parseString(value);
        }

        public MultipleEnum getValue()
        {
            resolveAndParse();
            return m_value;
        }

        public String getValueAsString()
        {
                String rc = null;
                if (m_resolvable != null)
                    rc = m_resolvable.toString();
                else
                    rc = m_value.toString();

            return rc;
        }

        public void setValue(MultipleEnum value)
        {
            m_resolvable = null;
            m_value = value;
        }

        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_Multiple)
            {
                PropertyItemEnum_Multiple item = (PropertyItemEnum_Multiple)o;
                rc = ((item.getValue() == getValue()) || m_value.equals(item.m_value.toString()));
            }
            return rc;
        }
    }

    /**
     * Static info for the int list, built when the class loads; resolveSubTypes is called here
     * once for the info, and writeObjects calls it again on every write.
     */
    static final PropertyInfo PROPERTY_INFO_Int = PropertyInfo.newObject(
        "Int",
        1,
        "com.selverix.d2e.parmdef.parm.IntParm",
        resolveSubTypes("com.selverix.d2e.parmdef.parm.IntParm"), "");
    /**
     * IntParm children in the order they were added; getParmByName and getUnresolvedValueByName
     * return this Vector object itself, so changes made through that reference change this
     * handler.
     */
    protected Vector m_intVector = new Vector<ParmHandler>();
    public int getIntCount()
    {
        DebugContext dc = m_dcGetIntCount;
        dc.entry();
        int size = m_intVector.size();
        dc.exit(size);
        return size;
    }
    public IntParm getInt( int index )
    {
        DebugContext dc = m_dcGetInt;
        dc.entry();
        // elementAt throws ArrayIndexOutOfBoundsException for an index below zero or at or past
        // the count, and the cast relies on the list holding IntParm objects.
        IntParm value = (IntParm)m_intVector.elementAt( index );
        dc.exit(value);
        return value;
    }
    public void addInt( IntParm newElement ) throws ParmException
    {
        DebugContext dc = m_dcAddInt;
        dc.entry();

        // The child takes this handler's current resolver before it joins the list. A null element
        // throws NullPointerException here and is never added, and the same child object can be
        // added more than once.
        newElement.setPoJobVarResolver(getPoJobVarResolver());

        m_intVector.addElement( newElement );

        dc.exit();
    }
    public void removeInt( int index )
    {
        DebugContext dc = m_dcRemoveInt;
        dc.entry();
        // Later children move down one place. Example: removing index 1 from three children leaves
        // the former third child at index 1. An index out of range throws
        // ArrayIndexOutOfBoundsException.
        m_intVector.removeElementAt( index );
        dc.exit();
    }
    public void removeAllInt()
    {
        DebugContext dc = m_dcRemoveAllInt;
        dc.entry();
        // Drops every child; the resolver given to those children when they were added stays set
        // on them.
        m_intVector.removeAllElements();
        dc.exit();
    }

    static final PropertyInfo PROPERTY_INFO_Bytes = PropertyInfo.newObject(
        "Bytes",
        1,
        "com.selverix.d2e.parmdef.parm.BytesParm",
        resolveSubTypes("com.selverix.d2e.parmdef.parm.BytesParm"), "");
    /**
     * BytesParm children follow the same rules as the int list: order of adding, resolver set on
     * add, and index errors coming from Vector.
     */
    protected Vector m_bytesVector = new Vector<ParmHandler>();
    public int getBytesCount()
    {
        DebugContext dc = m_dcGetBytesCount;
        dc.entry();
        int size = m_bytesVector.size();
        dc.exit(size);
        return size;
    }
    public BytesParm getBytes( int index )
    {
        DebugContext dc = m_dcGetBytes;
        dc.entry();
        BytesParm value = (BytesParm)m_bytesVector.elementAt( index );
        dc.exit(value);
        return value;
    }
    public void addBytes( BytesParm newElement ) throws ParmException
    {
        DebugContext dc = m_dcAddBytes;
        dc.entry();

        newElement.setPoJobVarResolver(getPoJobVarResolver());

        m_bytesVector.addElement( newElement );

        dc.exit();
    }
    public void removeBytes( int index )
    {
        DebugContext dc = m_dcRemoveBytes;
        dc.entry();
        m_bytesVector.removeElementAt( index );
        dc.exit();
    }
    public void removeAllBytes()
    {
        DebugContext dc = m_dcRemoveAllBytes;
        dc.entry();
        m_bytesVector.removeAllElements();
        dc.exit();
    }

    static final PropertyInfo PROPERTY_INFO_String = PropertyInfo.newObject(
        "String",
        1,
        "com.selverix.d2e.parmdef.parm.StringParm",
        resolveSubTypes("com.selverix.d2e.parmdef.parm.StringParm"), "");
    protected Vector m_stringVector = new Vector<ParmHandler>();
    public int getStringCount()
    {
        DebugContext dc = m_dcGetStringCount;
        dc.entry();
        int size = m_stringVector.size();
        dc.exit(size);
        return size;
    }
    public StringParm getString( int index )
    {
        DebugContext dc = m_dcGetString;
        dc.entry();
        StringParm value = (StringParm)m_stringVector.elementAt( index );
        dc.exit(value);
        return value;
    }
    public void addString( StringParm newElement ) throws ParmException
    {
        DebugContext dc = m_dcAddString;
        dc.entry();

        // As in every add method, the resolver is read from this handler when the child is added;
        // a later setPoJobVarResolver reaches the child through the loops in that method.
        newElement.setPoJobVarResolver(getPoJobVarResolver());

        m_stringVector.addElement( newElement );

        dc.exit();
    }
    public void removeString( int index )
    {
        DebugContext dc = m_dcRemoveString;
        dc.entry();
        m_stringVector.removeElementAt( index );
        dc.exit();
    }
    public void removeAllString()
    {
        DebugContext dc = m_dcRemoveAllString;
        dc.entry();
        m_stringVector.removeAllElements();
        dc.exit();
    }

    static final PropertyInfo PROPERTY_INFO_Boolean = PropertyInfo.newObject(
        "Boolean",
        1,
        "com.selverix.d2e.parmdef.parm.BooleanParm",
        resolveSubTypes("com.selverix.d2e.parmdef.parm.BooleanParm"), "");
    protected Vector m_booleanVector = new Vector<ParmHandler>();
    public int getBooleanCount()
    {
        DebugContext dc = m_dcGetBooleanCount;
        dc.entry();
        int size = m_booleanVector.size();
        dc.exit(size);
        return size;
    }
    public BooleanParm getBoolean( int index )
    {
        DebugContext dc = m_dcGetBoolean;
        dc.entry();
        // The cast relies on the boolean list holding BooleanParm objects; another type put in
        // through the Vector returned by getParmByName would throw ClassCastException here.
        BooleanParm value = (BooleanParm)m_booleanVector.elementAt( index );
        dc.exit(value);
        return value;
    }
    public void addBoolean( BooleanParm newElement ) throws ParmException
    {
        DebugContext dc = m_dcAddBoolean;
        dc.entry();

        newElement.setPoJobVarResolver(getPoJobVarResolver());

        m_booleanVector.addElement( newElement );

        dc.exit();
    }
    public void removeBoolean( int index )
    {
        DebugContext dc = m_dcRemoveBoolean;
        dc.entry();
        m_booleanVector.removeElementAt( index );
        dc.exit();
    }
    public void removeAllBoolean()
    {
        DebugContext dc = m_dcRemoveAllBoolean;
        dc.entry();
        m_booleanVector.removeAllElements();
        dc.exit();
    }

    static final PropertyInfo PROPERTY_INFO_Float = PropertyInfo.newObject(
        "Float",
        1,
        "com.selverix.d2e.parmdef.parm.FloatParm",
        resolveSubTypes("com.selverix.d2e.parmdef.parm.FloatParm"), "");
    protected Vector m_floatVector = new Vector<ParmHandler>();
    public int getFloatCount()
    {
        DebugContext dc = m_dcGetFloatCount;
        dc.entry();
        int size = m_floatVector.size();
        dc.exit(size);
        return size;
    }
    public FloatParm getFloat( int index )
    {
        DebugContext dc = m_dcGetFloat;
        dc.entry();
        FloatParm value = (FloatParm)m_floatVector.elementAt( index );
        dc.exit(value);
        return value;
    }
    public void addFloat( FloatParm newElement ) throws ParmException
    {
        DebugContext dc = m_dcAddFloat;
        dc.entry();

        newElement.setPoJobVarResolver(getPoJobVarResolver());

        m_floatVector.addElement( newElement );

        dc.exit();
    }
    public void removeFloat( int index )
    {
        DebugContext dc = m_dcRemoveFloat;
        dc.entry();
        // Removing shifts the float children that follow down by one, so indexes held from before
        // the call point one place further along.
        m_floatVector.removeElementAt( index );
        dc.exit();
    }
    public void removeAllFloat()
    {
        DebugContext dc = m_dcRemoveAllFloat;
        dc.entry();
        m_floatVector.removeAllElements();
        dc.exit();
    }

    static final PropertyInfo PROPERTY_INFO_Filedef = PropertyInfo.newObject(
        "Filedef",
        1,
        "com.selverix.d2e.parmdef.parm.FiledefParm",
        resolveSubTypes("com.selverix.d2e.parmdef.parm.FiledefParm"), "");
    /**
     * FiledefParm children; writeObjects writes them under the element name filedef, and
     * getParmObjectByName creates them for that same name.
     */
    protected Vector m_filedefVector = new Vector<ParmHandler>();
    public int getFiledefCount()
    {
        DebugContext dc = m_dcGetFiledefCount;
        dc.entry();
        int size = m_filedefVector.size();
        dc.exit(size);
        return size;
    }
    public FiledefParm getFiledef( int index )
    {
        DebugContext dc = m_dcGetFiledef;
        dc.entry();
        FiledefParm value = (FiledefParm)m_filedefVector.elementAt( index );
        dc.exit(value);
        return value;
    }
    public void addFiledef( FiledefParm newElement ) throws ParmException
    {
        DebugContext dc = m_dcAddFiledef;
        dc.entry();

        newElement.setPoJobVarResolver(getPoJobVarResolver());

        m_filedefVector.addElement( newElement );

        dc.exit();
    }
    public void removeFiledef( int index )
    {
        DebugContext dc = m_dcRemoveFiledef;
        dc.entry();
        m_filedefVector.removeElementAt( index );
        dc.exit();
    }
    public void removeAllFiledef()
    {
        DebugContext dc = m_dcRemoveAllFiledef;
        dc.entry();
        m_filedefVector.removeAllElements();
        dc.exit();
    }

    static final PropertyInfo PROPERTY_INFO_Object = PropertyInfo.newObject(
        "Object",
        1,
        "com.selverix.d2e.parmdef.parm.ObjectParm",
        resolveSubTypes("com.selverix.d2e.parmdef.parm.ObjectParm"), "");
    /**
     * ObjectParm children, handled by the same accessor pattern as the other lists.
     */
    protected Vector m_objectVector = new Vector<ParmHandler>();
    public int getObjectCount()
    {
        DebugContext dc = m_dcGetObjectCount;
        dc.entry();
        int size = m_objectVector.size();
        dc.exit(size);
        return size;
    }
    public ObjectParm getObject( int index )
    {
        DebugContext dc = m_dcGetObject;
        dc.entry();
        ObjectParm value = (ObjectParm)m_objectVector.elementAt( index );
        dc.exit(value);
        return value;
    }
    public void addObject( ObjectParm newElement ) throws ParmException
    {
        DebugContext dc = m_dcAddObject;
        dc.entry();

        newElement.setPoJobVarResolver(getPoJobVarResolver());

        m_objectVector.addElement( newElement );

        dc.exit();
    }
    public void removeObject( int index )
    {
        DebugContext dc = m_dcRemoveObject;
        dc.entry();
        m_objectVector.removeElementAt( index );
        dc.exit();
    }
    public void removeAllObject()
    {
        DebugContext dc = m_dcRemoveAllObject;
        dc.entry();
        m_objectVector.removeAllElements();
        dc.exit();
    }

    static final PropertyInfo PROPERTY_INFO_Enum = PropertyInfo.newObject(
        "Enum",
        1,
        "com.selverix.d2e.parmdef.parm.EnumParm",
        resolveSubTypes("com.selverix.d2e.parmdef.parm.EnumParm"), "");
    /**
     * EnumParm children; this list is written, reported and compared after all the other lists.
     */
    protected Vector m_enumVector = new Vector<ParmHandler>();
    public int getEnumCount()
    {
        DebugContext dc = m_dcGetEnumCount;
        dc.entry();
        int size = m_enumVector.size();
        dc.exit(size);
        return size;
    }
    public EnumParm getEnum( int index )
    {
        DebugContext dc = m_dcGetEnum;
        dc.entry();
        EnumParm value = (EnumParm)m_enumVector.elementAt( index );
        dc.exit(value);
        return value;
    }
    public void addEnum( EnumParm newElement ) throws ParmException
    {
        DebugContext dc = m_dcAddEnum;
        dc.entry();

        newElement.setPoJobVarResolver(getPoJobVarResolver());

        m_enumVector.addElement( newElement );

        dc.exit();
    }
    public void removeEnum( int index )
    {
        DebugContext dc = m_dcRemoveEnum;
        dc.entry();
        m_enumVector.removeElementAt( index );
        dc.exit();
    }
    public void removeAllEnum()
    {
        DebugContext dc = m_dcRemoveAllEnum;
        dc.entry();
        m_enumVector.removeAllElements();
        dc.exit();
    }

    //========================================================================
    // Parm getting methods
    //========================================================================

    public Object getParmByName(String name)
    {
        Object rc = null;

        // An item name gives the item's string form, which for the enumeration items is their
        // alternative form when one is held, while a list name gives the live Vector. Any null
        // result, whether from an unknown name or from an item with no string, falls through to
        // the superclass.
        if (name.equalsIgnoreCase("name")) rc = m_name.getValueAsString();
        else if (name.equalsIgnoreCase("description")) rc = m_description.getValueAsString();
        else if (name.equalsIgnoreCase("altNodeName")) rc = m_altNodeName.getValueAsString();
        else if (name.equalsIgnoreCase("writeDefault")) rc = m_writeDefault.getValueAsString();
        else if (name.equalsIgnoreCase("excludeFromHash")) rc = m_excludeFromHash.getValueAsString();
        else if (name.equalsIgnoreCase("required")) rc = m_required.getValueAsString();
        else if (name.equalsIgnoreCase("status")) rc = m_status.getValueAsString();
        else if (name.equalsIgnoreCase("key")) rc = m_key.getValueAsString();
        else if (name.equalsIgnoreCase("multiple")) rc = m_multiple.getValueAsString();
        else if (name.equalsIgnoreCase("int")) rc = m_intVector;
        else if (name.equalsIgnoreCase("bytes")) rc = m_bytesVector;
        else if (name.equalsIgnoreCase("string")) rc = m_stringVector;
        else if (name.equalsIgnoreCase("boolean")) rc = m_booleanVector;
        else if (name.equalsIgnoreCase("float")) rc = m_floatVector;
        else if (name.equalsIgnoreCase("filedef")) rc = m_filedefVector;
        else if (name.equalsIgnoreCase("object")) rc = m_objectVector;
        else if (name.equalsIgnoreCase("enum")) rc = m_enumVector;
        else rc = null;

        if (rc == null)
        {
            rc = super.getParmByName(name);
        }

        return rc;
    }

    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        // Same names as getParmByName, but an unknown name gives null here without asking the
        // superclass.
        if (name.equalsIgnoreCase("name")) rc = m_name.getUnresolvedValue();
        else if (name.equalsIgnoreCase("description")) rc = m_description.getUnresolvedValue();
        else if (name.equalsIgnoreCase("altNodeName")) rc = m_altNodeName.getUnresolvedValue();
        else if (name.equalsIgnoreCase("writeDefault")) rc = m_writeDefault.getUnresolvedValue();
        else if (name.equalsIgnoreCase("excludeFromHash")) rc = m_excludeFromHash.getUnresolvedValue();
        else if (name.equalsIgnoreCase("required")) rc = m_required.getUnresolvedValue();
        else if (name.equalsIgnoreCase("status")) rc = m_status.getUnresolvedValue();
        else if (name.equalsIgnoreCase("key")) rc = m_key.getUnresolvedValue();
        else if (name.equalsIgnoreCase("multiple")) rc = m_multiple.getUnresolvedValue();
        else if (name.equalsIgnoreCase("int")) rc = m_intVector;
        else if (name.equalsIgnoreCase("bytes")) rc = m_bytesVector;
        else if (name.equalsIgnoreCase("string")) rc = m_stringVector;
        else if (name.equalsIgnoreCase("boolean")) rc = m_booleanVector;
        else if (name.equalsIgnoreCase("float")) rc = m_floatVector;
        else if (name.equalsIgnoreCase("filedef")) rc = m_filedefVector;
        else if (name.equalsIgnoreCase("object")) rc = m_objectVector;
        else if (name.equalsIgnoreCase("enum")) rc = m_enumVector;
        else rc = null;

        return rc;
    }

    //========================================================================
    // Parm Info methods
    //========================================================================

    //
    // We need to create a static instance of the ParmInfo so it will be shared
    // by all instances of this class.
    //
    public static final PropertyParmInfo PARM_INFO = new PropertyParmInfo( );

    /**
     * Method to get the PropertyParmInfo object for this object.
     */
    public IParmInfo getParmInfo()
    {
        // Every instance returns the same static object.
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        // Maps a case-insensitive name to its static info, with list names giving the info of that
        // list; a name not matched here is looked up in the superclass.
        if (name.equalsIgnoreCase("name"))info = PROPERTY_INFO_Name;
        else if (name.equalsIgnoreCase("description"))info = PROPERTY_INFO_Description;
        else if (name.equalsIgnoreCase("altNodeName"))info = PROPERTY_INFO_AltNodeName;
        else if (name.equalsIgnoreCase("writeDefault"))info = PROPERTY_INFO_WriteDefault;
        else if (name.equalsIgnoreCase("excludeFromHash"))info = PROPERTY_INFO_ExcludeFromHash;
        else if (name.equalsIgnoreCase("required"))info = PROPERTY_INFO_Required;
        else if (name.equalsIgnoreCase("status"))info = PROPERTY_INFO_Status;
        else if (name.equalsIgnoreCase("key"))info = PROPERTY_INFO_Key;
        else if (name.equalsIgnoreCase("multiple"))info = PROPERTY_INFO_Multiple;
        else if (name.equalsIgnoreCase("int"))info = PROPERTY_INFO_Int;
        else if (name.equalsIgnoreCase("bytes"))info = PROPERTY_INFO_Bytes;
        else if (name.equalsIgnoreCase("string"))info = PROPERTY_INFO_String;
        else if (name.equalsIgnoreCase("boolean"))info = PROPERTY_INFO_Boolean;
        else if (name.equalsIgnoreCase("float"))info = PROPERTY_INFO_Float;
        else if (name.equalsIgnoreCase("filedef"))info = PROPERTY_INFO_Filedef;
        else if (name.equalsIgnoreCase("object"))info = PROPERTY_INFO_Object;
        else if (name.equalsIgnoreCase("enum"))info = PROPERTY_INFO_Enum;

        else if (name.equalsIgnoreCase("int"))info = PROPERTY_INFO_Int;
        else if (name.equalsIgnoreCase("bytes"))info = PROPERTY_INFO_Bytes;
        else if (name.equalsIgnoreCase("string"))info = PROPERTY_INFO_String;
        else if (name.equalsIgnoreCase("boolean"))info = PROPERTY_INFO_Boolean;
        else if (name.equalsIgnoreCase("float"))info = PROPERTY_INFO_Float;
        else if (name.equalsIgnoreCase("filedef"))info = PROPERTY_INFO_Filedef;
        else if (name.equalsIgnoreCase("object"))info = PROPERTY_INFO_Object;
        else if (name.equalsIgnoreCase("enum"))info = PROPERTY_INFO_Enum;

        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }

        return info;
    }

    public boolean isStandardStyle()
    {
        return false;
    }

    //========================================================================
    // Parm Object Methods
    //========================================================================

    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;

        // Factory half of reading a child: for a list name it returns a new empty child of that
        // list's type, already given this handler's resolver, without adding it.
        // applyParmObjectByName then adds it, and because the types match name by name its cast
        // succeeds.
        if (name.equalsIgnoreCase("int"))
        {
            parmObject = new IntParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        else if (name.equalsIgnoreCase("bytes"))
        {
            parmObject = new BytesParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        else if (name.equalsIgnoreCase("string"))
        {
            parmObject = new StringParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        else if (name.equalsIgnoreCase("boolean"))
        {
            parmObject = new BooleanParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        else if (name.equalsIgnoreCase("float"))
        {
            parmObject = new FloatParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        else if (name.equalsIgnoreCase("filedef"))
        {
            parmObject = new FiledefParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        else if (name.equalsIgnoreCase("object"))
        {
            parmObject = new ObjectParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        else if (name.equalsIgnoreCase("enum"))
        {
            parmObject = new EnumParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }

        // Names not matched here, including item names such as required, are passed to the
        // superclass.
        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject)
    throws ParmException
    {
        // Each cast assumes the object was made by getParmObjectByName for the same name; passing
        // a StringParm under "int" throws ClassCastException. The add method sets this handler's
        // resolver on the child again.
        if (name.equalsIgnoreCase("int"))
            addInt((IntParm)parmObject);
        else if (name.equalsIgnoreCase("bytes"))
            addBytes((BytesParm)parmObject);
        else if (name.equalsIgnoreCase("string"))
            addString((StringParm)parmObject);
        else if (name.equalsIgnoreCase("boolean"))
            addBoolean((BooleanParm)parmObject);
        else if (name.equalsIgnoreCase("float"))
            addFloat((FloatParm)parmObject);
        else if (name.equalsIgnoreCase("filedef"))
            addFiledef((FiledefParm)parmObject);
        else if (name.equalsIgnoreCase("object"))
            addObject((ObjectParm)parmObject);
        else if (name.equalsIgnoreCase("enum"))
            addEnum((EnumParm)parmObject);
        else
            super.applyParmObjectByName(name, parmObject);
    }

    public String getParmDefaultNode()
    {
        // toWriter uses this name whenever it is given no node name.
        return "Property";
    }

    //========================================================================
    // JobVarResolver methods
    //========================================================================

    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        // This handler's own resolver is set first and then pushed down to every child in all
        // eight lists, so children added before this call follow the change; children added
        // afterwards get it in their add method.
        super.setPoJobVarResolver(jvr);

        // Now do the children
        for(int i=0;i<m_intVector.size();i++)
        {
            getInt(i).setPoJobVarResolver(jvr);
        }
        for(int i=0;i<m_bytesVector.size();i++)
        {
            getBytes(i).setPoJobVarResolver(jvr);
        }
        for(int i=0;i<m_stringVector.size();i++)
        {
            getString(i).setPoJobVarResolver(jvr);
        }
        for(int i=0;i<m_booleanVector.size();i++)
        {
            getBoolean(i).setPoJobVarResolver(jvr);
        }
        for(int i=0;i<m_floatVector.size();i++)
        {
            getFloat(i).setPoJobVarResolver(jvr);
        }
        for(int i=0;i<m_filedefVector.size();i++)
        {
            getFiledef(i).setPoJobVarResolver(jvr);
        }
        for(int i=0;i<m_objectVector.size();i++)
        {
            getObject(i).setPoJobVarResolver(jvr);
        }
        for(int i=0;i<m_enumVector.size();i++)
        {
            getEnum(i).setPoJobVarResolver(jvr);
        }
    }
}
