/*
 * Parameter object holding an ordered list of FileDef entries and an optional SeekableBufferParm,
 * layered on ParmHandler. The init methods empty the list and re-initialize the buffer in place,
 * then defer to the base class. toWriter writes a start element, then primitives, then objects:
 * entries as an array, the buffer only when it carries something worth writing, and the base class
 * last. The by-name methods match "entries", "filedef" and "seekableBuffer" ignoring case and fall
 * back to the base class. The job variable resolver is pushed to every entry and to the buffer
 * when they are added, set, or when the resolver changes.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.system.parm.SeekableBufferParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class FileDefListParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    // DEBUG STUFF
    private static final DebugContext m_dcInit = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.clone");
    private static final DebugContext m_dcGetEntriesCount = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.getEntriesCount");
    private static final DebugContext m_dcGetEntries = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.getEntries");
    private static final DebugContext m_dcAddEntries = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.addEntries");
    private static final DebugContext m_dcRemoveEntries = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.removeEntries");
    private static final DebugContext m_dcRemoveAllEntries = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.removeAllEntries");
    private static final DebugContext m_dcGetSeekableBuffer = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.getSeekableBuffer");
    private static final DebugContext m_dcSetSeekableBuffer = Debug.getDC ("com.selverix.d2e.parm.FileDefListParmHandler.setSeekableBuffer");


    /**
     * The default XML element name for writing this to XML.
     */
    public static final String XML_ELEMENT = "filedeflist";

    /**
     * The writing tips used when writing this parm object.
     * @see #writeObjects
     * @see #toWriter
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;


    /**
     * Field initializers have run by the time this body executes, so privateInit can rely on a
     * non-null list and a fresh buffer.
     */
    public FileDefListParmHandler ()
    {
        super ();
        privateInit (false);
    }

    /**
     * Initializes the object to its default state.
     */
    public void init ()
    {
        DebugContext dc = m_dcInit;
        dc.entry ();

        // Members are reset before the base class so its init sees an empty list.
        privateInit (false);
        super.init ();

        dc.exit ();
    }

    /**
     * Initializes the object to its preferred state, if one was provided.
     * If not, initializes to the default state.
     *
     * @param usePreferredDefaults  Indicates whether or not to use defaults provided by a preference service or similar service.
     *
     * @see com.selverix.d2e.parm.IHasPreferredDefaults
     */
    public void init (boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry ();

        privateInit (usePreferredDefaults);

        // If base initialization with preferred defaults throws any Exception, the plain base init
        // is used instead, so this method does not propagate that failure.
        try
        {
            super.init (usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init ();
        }

        
        // With preferred defaults, privateInit runs a second time after the base class, clearing
        // the list again and re-initializing the buffer once more.
        if (usePreferredDefaults)
        {
            privateInit (usePreferredDefaults);
        }

        dc.exit ();
    }
    
    /**
     * Initializes the preferred defaults by calling init(true) on sub-objects
     * that handle preferred defaults, then on the base class.
     */
    protected void initPreferredDefaults ()
    {
        // Only entries that report handling preferred defaults get init(true); other entries are
        // left as they are.
        if (getEntriesCount () != 0)
        {
            for (int i = 0; i < getEntriesCount (); i++)
            {
                if (getEntries (i).handlesPreferredDefaults ()) getEntries (i).init (true);
            }
        }

        // A null buffer is skipped, since setSeekableBuffer accepts null.
        if (m_seekableBuffer != null && getSeekableBuffer ().handlesPreferredDefaults ()) getSeekableBuffer ().init (true);

        try
        {
            super.init (true);
        }
        catch (Exception e)
        {
            // this is ok, just don't do anything...
        }
    }

    /**
     * Entries are discarded rather than re-initialized. The buffer object is kept and
     * re-initialized in place, with the preferred flag only when it supports preferred defaults; a
     * null buffer stays null.
     */
    private void privateInit (boolean usePreferredDefaults)
    {

        m_entriesVector.clear ();
        if (m_seekableBuffer != null)
        {
            if (m_seekableBuffer.handlesPreferredDefaults ())
                m_seekableBuffer.init (usePreferredDefaults);
            else
                m_seekableBuffer.init ();
        }
    }


    public void setParmByName (String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry ();

        // The level check keeps the string concatenation from running when logging is off.
        if (dc.isEnabled (5)) dc.log (5, "name=" + name + " : value=" + value);

        super.setParmByName (name, value);

        dc.exit ();
    }

    public void toWriter (IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;
        // A null or empty node name falls back to getParmDefaultNode, which gives "FileDefList"
        // unless a subclass overrides it.
        if (nodeNameOrNull == null || nodeNameOrNull.length () == 0)
            nodeName = getParmDefaultNode ();
        else
            nodeName = nodeNameOrNull;

        writer.setWritingTips (WRITING_TIPS);
        // With includeClass, the runtime class name is written, so a concrete subclass is what
        // gets recorded.
        if (includeClass)
            writer.startElement (nodeName, getClass ().getName ());
        else
            writer.startElement (nodeName);

        // Primitives go before objects, so attributes precede child elements.
        writePrimatives (writer);
        writeObjects (writer);

        writer.endElement (nodeName);
    }

    protected void writePrimatives (IParmObjectWriter writer) throws IOException
    {
        writer.wantsDefaults ();
        
        super.writePrimatives (writer);
    }

    protected void writeObjects (IParmObjectWriter writer) throws IOException
    {
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects ();
        Iterator iter = m_entriesVector.iterator ();


        // Each entry is written with its class only when subtypes of FileDef can be resolved, so a
        // reader can rebuild the right subtype.
        writePoClass = resolveSubTypes ("com.selverix.d2e.parm.FileDef") != null;

        // written as an array
        writer.beginArray (getEntriesCount ());
        while (iter.hasNext ())
        {
            // The element name is always "filedef", which getParmObjectByName and
            // applyParmObjectByName accept for reading back.
            writeObject (writer, (FileDef) iter.next (), writePoClass, "filedef");
            // Tips are restored after each object, because writing a child may change the writer's
            // tips.
            writer.setWritingTips (WRITING_TIPS);
        }
        writer.endArray ();
        
        if (m_seekableBuffer != null)
        {
            writePoClass = resolveSubTypes ("com.selverix.d2e.system.parm.SeekableBufferParm") != null;
            // The buffer is skipped only when all four checks fail: for example, a default buffer
            // with no resolvable values, no subtypes and a writer not wanting default objects is
            // not written.
            if (writePoClass || wantsDefaultObjects || getSeekableBuffer ().isResolvable () || !getSeekableBuffer ().isDefault ())
            {
                writeObject (writer, getSeekableBuffer (), writePoClass, "seekableBuffer");
                writer.setWritingTips (WRITING_TIPS);
            }
        }

        // chain to the base class last
        super.writeObjects (writer);
    }

    /**
     * Returns true as soon as any entry or the buffer is resolvable; an empty list with a null
     * buffer gives false.
     */
    public boolean isResolvable ()
    {
        boolean myResult = false;
        Iterator iter = m_entriesVector.iterator ();
        while (iter.hasNext ())
        {
            myResult = myResult || ((FileDef) iter.next ()).isResolvable ();
            if (myResult) break;
        }
        if (myResult) return myResult;
        if (m_seekableBuffer != null && getSeekableBuffer ().isResolvable ()) return true;
        return false;
    }
    

    /**
     * This attribute indicates an entirely default object.
     * @return true if the object exactly matches an object that was instance by the default
     */
    public boolean isDefault ()
    {
        // Any entry at all makes the object non-default, whatever the entry holds.
        if (getEntriesCount () > 0) return false;
        if (m_seekableBuffer != null && !getSeekableBuffer ().isDefault ()) return false;
        return super.isDefault ();
    }

    public boolean equals (Object anotherObject)
    {
        if (anotherObject == null) return false;
        // Because of instanceof, any subclass instance can compare equal when the members and base
        // state match.
        if (! (anotherObject instanceof FileDefListParmHandler)) return false;
        FileDefListParmHandler obj = (FileDefListParmHandler) anotherObject;

        // Vector equality compares element by element in order, so the same entries in a different
        // order are not equal.
        if (! m_entriesVector.equals (obj.m_entriesVector)) return false;
        // Two null buffers are equal; a null and a non-null buffer are not.
        if (m_seekableBuffer == null ? obj.m_seekableBuffer != null : ! m_seekableBuffer.equals (obj.m_seekableBuffer)) return false;

        return super.equals (anotherObject);
    }

    public String toReportString (int indent)
    {
        return toReportString (indent, new StringBuffer ()).toString ();
    }

    public StringBuffer toReportString (int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry ();

        // With two entries the output is "Entries[0]...", a line break, entry 0 indented four more
        // spaces, a line break, then "Entries[1]..." the same way, followed by a line break and
        // the buffer section.
        if (getEntriesCount () == 0)
        {
            fillWithIndentation (sb, indent);
            sb.append ("Entries...0 items.");
        }
        else
        {
            for (int i = 0; i < getEntriesCount (); i++)
            {
                if (i != 0) sb.append (LINE_SEPARATOR);
                fillWithIndentation (sb, indent);
                sb.append ("Entries[");
                sb.append (i);
                sb.append ("]...");
                sb.append (LINE_SEPARATOR);
                getEntries (i).toReportString (indent + 4, sb);
            }
        }
        sb.append (LINE_SEPARATOR);
        fillWithIndentation (sb, indent);
        if (m_seekableBuffer != null)
        {
            sb.append ("SeekableBuffer...");
            sb.append (LINE_SEPARATOR);
            getSeekableBuffer ().toReportString (indent + 4, sb);
        }
        else
        {
            sb.append ("SeekableBuffer = null");
        }
        // The base report is appended straight after the buffer text, with no separator added
        // here.
        super.toReportString (indent, sb);

        dc.exit ();
        return sb;
    }

    public Object clone () throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry ();

        // super.clone copies fields shallowly, so the list is replaced and each FileDef cloned;
        // otherwise the copy and the original would share entries.
        FileDefListParmHandler clone = (FileDefListParmHandler) super.clone ();

        clone.m_entriesVector = new Vector ();
        for (int i = 0; i < m_entriesVector.size (); i++)
            clone.m_entriesVector.addElement (((FileDef) m_entriesVector.elementAt (i)).clone ());

        // A null buffer stays null in the copy, carried over by the shallow clone.
        if (m_seekableBuffer != null)
        {
            clone.m_seekableBuffer = (SeekableBufferParm) m_seekableBuffer.clone ();
        }

        dc.exit ();
        return clone;
    }

//{{PARM_OBJECT Entries

    static final PropertyInfo PROPERTY_INFO_Entries = PropertyInfo.newObject ("Entries", 1, "com.selverix.d2e.parm.FileDef", resolveSubTypes ("com.selverix.d2e.parm.FileDef"), "");
    /**
     * Insertion order is the order used for index access, reports and writing.
     */
    protected Vector m_entriesVector = new Vector ();

    /**
     * Return the quantity of Entries objects.
     */
    public int getEntriesCount ()
    {
        DebugContext dc = m_dcGetEntriesCount;
        dc.entry ();

        int size = m_entriesVector.size ();
        dc.exit (size);
        return size;
    }

    /**
     * Return the indexed Entries object.
     */
    public FileDef getEntries (int index)
    {
        DebugContext dc = m_dcGetEntries;
        dc.entry ();

        // An index outside 0 to size minus one throws ArrayIndexOutOfBoundsException from Vector.
        FileDef value = (FileDef) m_entriesVector.elementAt (index);
        dc.exit (value);
        return value;
    }

    /**
     * Add an Entries object.
     * @param newElement  The entry to add; it receives this object's job variable resolver.
     */
    public void addEntries (FileDef newElement) throws ParmException
    {
        DebugContext dc = m_dcAddEntries;
        dc.entry ();

        // The resolver is set before the entry is stored; a null newElement throws
        // NullPointerException and the list is unchanged.
        newElement.setPoJobVarResolver (getPoJobVarResolver ());
        m_entriesVector.addElement (newElement);

        dc.exit ();
    }

    /**
     * Remove an Entries object at a specific index.
     */
    public void removeEntries (int index)
    {
        DebugContext dc = m_dcRemoveEntries;
        dc.entry ();

        // Later entries shift down one index.
        m_entriesVector.removeElementAt (index);

        dc.exit ();
    }

    /**
     * Remove all Entries objects.
     */
    public void removeAllEntries ()
    {
        DebugContext dc = m_dcRemoveAllEntries;
        dc.entry ();

        m_entriesVector.removeAllElements ();

        dc.exit ();
    }

    //}}PARM_OBJECT Entries

//{{PARM_OBJECT SeekableBufferParm

    static final PropertyInfo PROPERTY_INFO_SeekableBuffer = PropertyInfo.newObject ("SeekableBuffer", 0, "com.selverix.d2e.system.parm.SeekableBufferParm", resolveSubTypes ("com.selverix.d2e.system.parm.SeekableBufferParm"), "Optional parameters to provide a seekable wrapper around non-seekable input streams.  This is only required in some specific processes, such as parsing PDF or TIFF files over a network stream.");
    /**
     * Starts non-null, but setSeekableBuffer may set null, which is why every use checks for null.
     */
    protected SeekableBufferParm m_seekableBuffer = new SeekableBufferParm ();

    public SeekableBufferParm getSeekableBuffer ()
    {
        DebugContext dc = m_dcGetSeekableBuffer;
        dc.entry ();

        SeekableBufferParm value = m_seekableBuffer;
        dc.exit (value);
        return value;
    }

    public void setSeekableBuffer (SeekableBufferParm value)
    {
        DebugContext dc = m_dcSetSeekableBuffer;
        dc.entry ();

        m_seekableBuffer = value;

        if (m_seekableBuffer != null)
        {
            // A new buffer is given this object's current resolver.
            m_seekableBuffer.setPoJobVarResolver (getPoJobVarResolver ());
        }

        dc.exit (value);
    }

    //}}PARM_OBJECT SeekableBufferParm

    /**
     * Returns a value from within this data type based upon the internal object heirarchy
     * and a String name.
     * New variables will need to be added as Strings when new PO's are added to this class.
     */
    public Object getParmByName (String name)
    {
        // A null name throws NullPointerException. For "entries" the live Vector is returned, so
        // callers can change the list directly.
        Object rc = null;
        if (name.equalsIgnoreCase ("entries"))
            rc = m_entriesVector;
        else if (name.equalsIgnoreCase ("seekableBuffer"))
            rc = m_seekableBuffer;
        // The base class is also asked when the name is "seekableBuffer" but the buffer is null.
        if (rc == null)
        {
            rc = super.getParmByName (name);
        }
        return rc;
    }
    
    /**
     * Returns the member object for a String name, without resolving it.
     *
     * @param name  the name of the member variable.
     *
     * @return The matching member object, or null if the name is unknown.
     */
    public Object getUnresolvedValueByName (String name)
    {
        // Unlike getParmByName, unknown names give null here without asking the base class.
        Object rc = null;
        if (name.equalsIgnoreCase ("entries"))
            rc = m_entriesVector;
        else if (name.equalsIgnoreCase ("seekableBuffer"))
            rc = m_seekableBuffer;

        return rc;
    }

    public static final FileDefListParmInfo PARM_INFO = new FileDefListParmInfo ();

    public IParmInfo getParmInfo ()
    {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName (String name)
    {
        PropertyInfo info = null;
        // "filedef" and "entries" both map to the Entries property, since entries are written
        // under the element name "filedef".
        if (name.equalsIgnoreCase ("filedef"))
        {
            info = PROPERTY_INFO_Entries;
        }
        else if (name.equalsIgnoreCase ("entries"))
        {
            info = PROPERTY_INFO_Entries;
        }
        else if (name.equalsIgnoreCase ("seekableBuffer"))
        {
            info = PROPERTY_INFO_SeekableBuffer;
        }
        else if (name.equalsIgnoreCase ("filedef"))
        {
            info = PROPERTY_INFO_Entries;
        }
        else if (name.equalsIgnoreCase ("seekablebuffer"))
        {
            info = PROPERTY_INFO_SeekableBuffer;
        }

        if (info == null) info = super.getParmInfoByName (name);
        return info;
    }

    public boolean isStandardStyle ()
    {
        return false;
    }


    public ParmHandler getParmObjectByName (String name)
    {
        ParmHandler parmObject = null;
        // For "entries" and "filedef" a new, unattached FileDef is returned each time; it joins
        // the list only when passed to applyParmObjectByName. For "seekableBuffer" the existing
        // buffer is returned, or the base class is asked if it is null.
        if (name.equalsIgnoreCase ("entries"))
        {
            parmObject = new FileDef ();
            parmObject.setPoJobVarResolver (getPoJobVarResolver ());
        }
        else if (name.equalsIgnoreCase ("filedef"))
        {
            parmObject = new FileDef ();
            parmObject.setPoJobVarResolver (getPoJobVarResolver ());
        }
        else if (name.equalsIgnoreCase ("seekableBuffer"))
        {
            parmObject = m_seekableBuffer;
        }

        if (parmObject == null) parmObject = super.getParmObjectByName (name);
        return parmObject;
    }

    public void applyParmObjectByName (String name, ParmHandler parmObject) throws ParmException
    {
        // Each call for "entries" or "filedef" appends one entry, while "seekableBuffer" replaces
        // the buffer; an object of the wrong type throws ClassCastException.
        if (name.equalsIgnoreCase ("entries"))
            addEntries ((FileDef) parmObject);
        else if (name.equalsIgnoreCase ("filedef"))
            addEntries ((FileDef) parmObject);
        else if (name.equalsIgnoreCase ("seekableBuffer"))
            setSeekableBuffer ((SeekableBufferParm) parmObject);
        else
            super.applyParmObjectByName (name, parmObject);
    }

    public String getParmDefaultNode ()
    {
        return "FileDefList";
    }

    public void setPoJobVarResolver (JobVarResolver jvr)
    {
        super.setPoJobVarResolver (jvr);

        // Only existing children are updated here; entries added later get the resolver from
        // addEntries.
        for (int i = 0; i < m_entriesVector.size (); i++) getEntries (i).setPoJobVarResolver (jvr);

        if (m_seekableBuffer != null) m_seekableBuffer.setPoJobVarResolver (jvr);
    }
}
