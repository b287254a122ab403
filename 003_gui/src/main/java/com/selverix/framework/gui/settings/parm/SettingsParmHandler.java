/*
 * Holds the user settings for the settings handler: a last-environment ID string and a table of
 * opened-file entries, each stored under its own getKey() value, all kept in the ParmHandler
 * framework. Incoming values take two routes: the ID arrives as text through setParmByName, while
 * table entries are created by getParmObjectByName and stored by applyParmObjectByName. Output
 * runs toWriter, then writePrimatives (the ID as an attribute), then writeObjects (the table as an
 * array), each step deferring to super after its own fields. init resets both fields to their
 * defaults, isDefault and equals compare them, and clone deep-copies the table so copies share no
 * entries. Metadata comes from getParmInfoByName and the shared PARM_INFO.
 */
package com.selverix.framework.gui.settings.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

public abstract class SettingsParmHandler extends ParmHandler
{

    /**
     * Declared package-private and static so SettingsParmInfo can list them; the empty-string
     * default here matches what init assigns and what isLastEnvironmentIDDefaultValue tests.
     */
    static final  PropertyInfo  PROPERTY_INFO_LastEnvironmentID   = PropertyInfo.newString("LastEnvironmentID", 0, "", "The ID of the last environment that was loaded loaded.", StringTypeEnum.ANY);
    /**
     * Describes the table as an object property whose entries are FileListEntryParm, named by
     * class string.
     */
    static final  PropertyInfo  PROPERTY_INFO_LastOpenedFileTable   = PropertyInfo.newObject("LastOpenedFileTable",   2, "com.selverix.framework.gui.settings.parm.FileListEntryParm", "Stores a history of previously opened files based on an environment.");

    /**
     * Each method traces through its own debug context; log calls are guarded by isEnabled(5) so
     * message strings are only built when level 5 is on.
     */
    private static final DebugContext  m_dcInit                           = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.init");
    private static final DebugContext  m_dcSetParmByName                  = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.setParmByName");
    private static final DebugContext  m_dcWriteXml                       = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.writeXml");
    private static final DebugContext  m_dcToString                       = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.toString");
    private static final DebugContext  m_dcClone                          = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.clone");
    private static final DebugContext  m_dcGetLastEnvironmentID                   = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.getLastEnvironmentID");
    private static final DebugContext  m_dcSetLastEnvironmentID                   = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.setLastEnvironmentID");
    private static final DebugContext  m_dcParseLastEnvironmentID                 = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.parseLastEnvironmentID");
    private static final DebugContext  m_dcGetLastOpenedFileTableSize             = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.getLastOpenedFileTableSize");
    private static final DebugContext  m_dcGetLastOpenedFileTableKeys             = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.getLastOpenedFileTableKeys");
    private static final DebugContext  m_dcGetLastOpenedFileTable                 = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.getLastOpenedFileTable");
    private static final DebugContext  m_dcPutLastOpenedFileTable                 = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.putLastOpenedFileTable");
    private static final DebugContext  m_dcRemoveLastOpenedFileTable              = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.removeLastOpenedFileTable");
    private static final DebugContext  m_dcClearLastOpenedFileTable               = Debug.getDC("com.selverix.framework.gui.settings.parm.SettingsParmHandler.clearLastOpenedFileTable");

    public static final String  XML_ELEMENT = "settings";
    private static final WritingTips  WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
	
	protected String                            m_lastEnvironmentID;
	/**
	 * Maps each entry's key to a FileListEntryParm while also allowing access by position, which
	 * the report, index getters and put-at-index rely on.
	 */
	protected HashArray                         m_lastOpenedFileTableHashArray;

    public SettingsParmHandler()
    {
		// The table must exist before init() runs, because init() clears it and would hit a null
		// reference otherwise.
		m_lastOpenedFileTableHashArray = new HashArray();

        init();
    }

    /**
     * Resets to defaults: an empty ID and an empty table, after letting super reset its own state.
     */
    public void init()
    {
        DebugContext  dc = m_dcInit;

        dc.entry();

        super.init();

        // Initialize all the property variables
		m_lastEnvironmentID="";
		m_lastOpenedFileTableHashArray.clear();

        dc.exit();
    }

    /**
    Sets a value by name.  Names that aren't recognized are passed on
    to super.
    */
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext  dc = m_dcSetParmByName;

        dc.entry();
        if (dc.isEnabled(5)) dc.log(5, "name=" + name + " : value=" + value);

        // Only the ID is set from text, matched case-insensitively; table entries come in through
        // applyParmObjectByName instead.
        if (name.equalsIgnoreCase("LastEnvironmentID"))
        {
            parseLastEnvironmentID(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /**
    Writes this object's settings to a parm object writer.
    */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        // A null or empty node name falls back to getParmDefaultNode(), so the element is written
        // as "Settings".
        String  nodeName = (nodeNameOrNull == null || nodeNameOrNull.length() == 0 ? this.getParmDefaultNode() : nodeNameOrNull);

        writer.setWritingTips(WRITING_TIPS);
		if (includeClass)
		{
			writer.startElement(nodeName, this.getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
    }

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		boolean           wantsDefaults    = writer.wantsDefaults();

		// The attribute is skipped only when the writer does not want defaults and the ID is still
		// empty; for example an ID of "" with wantsDefaults false writes nothing, while "dev" is
		// always written.
		if (wantsDefaults || ! isLastEnvironmentIDDefaultValue())      writer.writePrimativeAsAttribute("lastEnvironmentID", getLastEnvironmentID());

		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		writer.wantsDefaultObjects();
		{
			FileListEntryParm     item;
			Iterator              iter = m_lastOpenedFileTableHashArray.iterator();

			// The array is opened even when the table is empty, with the size announced up front
			// as its item count.
			writer.beginArray(getLastOpenedFileTableSize());

			while (iter.hasNext())
			{
				item = (FileListEntryParm) iter.next();
				// Entries are written without their class name and under the element name
				// lastOpenedFileTable, the same name getParmObjectByName answers to.
				item.toWriter(writer, false, "lastOpenedFileTable");
				// Re-applies this handler's writing tips after each entry, so the tips in effect
				// for the rest of the output are this object's own no matter what the entry's
				// write left set.
				writer.setWritingTips(WRITING_TIPS);
			}
			writer.endArray();
		}

		super.writeObjects(writer);
	}


    /**
    Determines if this parm's settings exactly match it's defaults.
    Returns true if all of this parm's settings exactly match their
    default values.  Returns false if any settings are not at their
    defaults.
    */
    public boolean isDefault()
    {
        // The table counts as non-default as soon as it holds a single entry.
        if (! isLastEnvironmentIDDefaultValue())         return false;
		if (getLastOpenedFileTableSize() > 0)      return false;

        return super.isDefault();
    }

    public boolean equals(Object anotherObject)
    {
		if(anotherObject == null) return false;
		if (! (anotherObject instanceof com.selverix.framework.gui.settings.parm.SettingsParmHandler) )      return false;

		com.selverix.framework.gui.settings.parm.SettingsParmHandler  obj = (com.selverix.framework.gui.settings.parm.SettingsParmHandler) anotherObject;

		// Compares the ID and the whole table, then leaves super's fields to super.equals.
		if( ! m_lastEnvironmentID.equals(obj.m_lastEnvironmentID) ) return false;
		if( ! m_lastOpenedFileTableHashArray.equals(obj.m_lastOpenedFileTableHashArray) ) return false;
        return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends to the caller's buffer and returns it, so reports can nest; each entry prints a
     * "LastOpenedFileTable[key]..." heading and then its own report indented 4 more, with line
     * separators only between entries.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext  dc = m_dcToString;

        dc.entry();

        fillWithIndentation(sb, indent);
        sb.append("LastEnvironmentID = ");
        sb.append(getLastEnvironmentID());
        sb.append(LINE_SEPARATOR);
		if(getLastOpenedFileTableSize() == 0)
		{
            fillWithIndentation(sb, indent);
			// No line separator follows this line or the last entry, so super's report continues
			// on the same line.
			sb.append("LastOpenedFileTable... 0 items.");
		}
		else
		{
			for(int i = 0; i < getLastOpenedFileTableSize(); i++)
			{
				if(i != 0) sb.append(LINE_SEPARATOR);
				fillWithIndentation(sb, indent);
	            sb.append("LastOpenedFileTable[");
				Object key = m_lastOpenedFileTableHashArray.getKeyFor(i);
				sb.append(key);
				sb.append("]...");
	            sb.append(LINE_SEPARATOR);
	            getLastOpenedFileTableForIndex(i).toReportString(indent + 4, sb);
			}
		}
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext  dc = m_dcClone;

        dc.entry();

        SettingsParmHandler  clone;


        // The table reference copied by super.clone is replaced right after, so the clone and the
        // original never share a table.
        clone = (SettingsParmHandler) super.clone();

        clone.m_lastOpenedFileTableHashArray = new HashArray();
        Enumeration  keys = m_lastOpenedFileTableHashArray.keys();
        String       key;
        while(keys.hasMoreElements())
        {
            // Keys are cast to String here; a key of any other type would throw ClassCastException
            // during cloning.
            key = (String) keys.nextElement();
            // Each entry is cloned as well, so editing an entry in the copy leaves the original
            // untouched.
            clone.m_lastOpenedFileTableHashArray.put(key, ((FileListEntryParm) m_lastOpenedFileTableHashArray.get(key)).clone());
        }

        dc.exit();

        return clone;
    }

	public String getLastEnvironmentID()
	{
	   DebugContext  dc = m_dcGetLastEnvironmentID;

        dc.entry();

        String value = m_lastEnvironmentID;

        dc.exit(value);

        return value;
	}

   public void setLastEnvironmentID(String value) throws ParmException
   {
       DebugContext  dc = m_dcSetLastEnvironmentID;

        dc.entry();
        if (dc.isEnabled(5)) dc.log(5, "value = " + value);
        m_lastEnvironmentID = value;

        dc.exit();
    }

    private void parseLastEnvironmentID(String value) throws ParmException
    {
        DebugContext  dc = m_dcParseLastEnvironmentID;

        dc.entry();

        setLastEnvironmentID(value);

        dc.exit();
    }

    /**
    Determines whether property LastEnvironmentID is at its default value.
    */
    private boolean isLastEnvironmentIDDefaultValue()
    {
        // Throws NullPointerException if the ID was set to null, since equals is called on the
        // field.
        return m_lastEnvironmentID.equals("");
    }

	public int getLastOpenedFileTableSize()
   {
       DebugContext  dc = m_dcGetLastOpenedFileTableSize;
       dc.entry();
       int size = m_lastOpenedFileTableHashArray.size();
       dc.exit(size);
       return size;
   }

   public Enumeration getLastOpenedFileTableKeys()
   {
	   DebugContext  dc = m_dcGetLastOpenedFileTableKeys;
       dc.entry();
       dc.exit();
       return m_lastOpenedFileTableHashArray.keys();
   }

   public Iterator getLastOpenedFileTableElements()
   {
	   return m_lastOpenedFileTableHashArray.elements();
   }

   public Object getLastOpenedFileTableKeyFor(int index)
   {
       Object key = m_lastOpenedFileTableHashArray.getKeyFor(index);
       return key;
   }

   public int getLastOpenedFileTableIndexFor(Object key)
   {
       int index = m_lastOpenedFileTableHashArray.getIndexFor(key);
       return index;
   }

   /**
    * Index-based lookup into the same table the key-based methods use; it shares the debug context
    * of getLastOpenedFileTable.
    */
   public FileListEntryParm getLastOpenedFileTableForIndex(int index)
   {
       DebugContext  dc = m_dcGetLastOpenedFileTable;

       dc.entry();

       FileListEntryParm  value = (FileListEntryParm) m_lastOpenedFileTableHashArray.get(index);

       dc.exit(value);

       return value;
   }

   public void putLastOpenedFileTableForIndex(FileListEntryParm newElement, int newIndex) throws ParmException
   {
       DebugContext  dc = m_dcPutLastOpenedFileTable;

       dc.entry();

	   // Stores the entry under its own key at the given position.
	   m_lastOpenedFileTableHashArray.put(newElement.getKey(), newElement, newIndex);

       dc.exit();
   }
   public void removeLastOpenedFileTableForIndex(int index)
   {
	  DebugContext  dc = m_dcRemoveLastOpenedFileTable;

      dc.entry();

      m_lastOpenedFileTableHashArray.remove(index);

      dc.exit();
   }
	public FileListEntryParm getLastOpenedFileTable(String key)
   {
       DebugContext  dc = m_dcGetLastOpenedFileTable;

       dc.entry();

       FileListEntryParm  value = (FileListEntryParm) m_lastOpenedFileTableHashArray.get(key);

       dc.exit(value);

       return value;
   }

   public void putLastOpenedFileTable(FileListEntryParm newElement) throws ParmException
   {
       DebugContext  dc = m_dcPutLastOpenedFileTable;

       dc.entry();

	   // The key always comes from the entry, so callers cannot store an entry under a different
	   // key than getKey() returns.
	   m_lastOpenedFileTableHashArray.put(newElement.getKey(), newElement);

       dc.exit();
   }

	public void removeLastOpenedFileTable(String key)
   {
	  DebugContext  dc = m_dcRemoveLastOpenedFileTable;

      dc.entry();

      m_lastOpenedFileTableHashArray.remove(key);

      dc.exit();
   }

	public void clearLastOpenedFileTable()
   {
	  DebugContext  dc = m_dcClearLastOpenedFileTable;

      dc.entry();

      m_lastOpenedFileTableHashArray.clear();

      dc.exit();
   }
     /**
    Essentially inverse of setParmByName().  Given a tag name, returns the
    current setting (as an Object) for that tag.  Names that aren't
    recognized are passed on to super.
    */

    public Object getParmByName(String name)
    {
        Object  rc = null;

        // Names match case-insensitively; for the table the live HashArray is returned, not a
        // copy, so changes made through it affect this handler.
        if (name.equalsIgnoreCase("lastEnvironmentID"))
        {
            rc = m_lastEnvironmentID;
        }
        else if (name.equalsIgnoreCase("lastOpenedFileTable"))
        {
            rc = m_lastOpenedFileTableHashArray;
        }
        // A null ID also falls through to super, not only an unknown name.
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }

        return rc;
    }


    public static final SettingsParmInfo  PARM_INFO = new SettingsParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
    If the given tag is recognized by this class, the corresponding
    PropertyInfo object is returned.  Otherwise super is asked.
    */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo  tagInfo = null;

        if (name.equalsIgnoreCase("lastEnvironmentID"))
        {
            tagInfo = PROPERTY_INFO_LastEnvironmentID;
        }
        else if (name.equalsIgnoreCase("lastOpenedFileTable"))
        {
		    tagInfo = PROPERTY_INFO_LastOpenedFileTable;
        }
        else if (name.equalsIgnoreCase("filelistentry"))
        {
		    // "filelistentry" resolves to the same descriptor as the table itself.
		    tagInfo = PROPERTY_INFO_LastOpenedFileTable;
        }

        if (tagInfo == null)
        {
            tagInfo = super.getParmInfoByName(name);
        }

        return tagInfo;
    }


    public boolean isStandardStyle()
    {
        return false;
    }


	/**
	Returns the default parm object for the given name
	*/
	public ParmHandler getParmObjectByName(String name)
	{
        ParmHandler  parmObject = null;

		// Supplies a fresh, default entry for the table's element name; a filled entry for that
		// name is stored by applyParmObjectByName.
		if (name.equalsIgnoreCase("lastOpenedFileTable"))
		{
            parmObject = new FileListEntryParm();
		}

		if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }

        return parmObject;
	}

	/**
		Used for applying an array item.  To apply an array item, the item's name
		is used.
		@param name the name of the array
		@param parmObject the object associated with this name
	*/
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
		if (name.equalsIgnoreCase("lastOpenedFileTable"))
		{
            // The cast throws ClassCastException if the object is not a FileListEntryParm; the
            // entry is stored under its own key.
            putLastOpenedFileTable((FileListEntryParm) parmObject);
        }

        else
        {
            super.applyParmObjectByName(name, parmObject);
        }
	}

    public String  getParmDefaultNode()
    {
        return "Settings";
    }
}
