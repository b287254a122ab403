/*
 * Keeps a collection of WriterSettingsEntry objects in a HashArray, filed under the key each entry
 * reports through getKey(), and exposes it both by position and by key. The generic parm editor
 * reaches it under "writerSettings", in any letter case: getParmObjectByName hands out a fresh
 * entry and applyParmObjectByName stores it through putWriterSettings. toWriter writes a root
 * element, then the inherited primitives, then all entries as one array, then the inherited
 * objects. equals, isDefault, clone and toReportString deal with the collection first and then
 * pass the inherited parameters to ParmHandler.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

public abstract class WriterSettingsParmHandler extends ParmHandler 
{
	/**
	 * Descriptor for the collection; this one instance is listed by WriterSettingsParmInfo and
	 * returned by getParmInfoByName for "writerSettings".
	 */
	static final PropertyInfo writerSettingsProperty =
		PropertyInfo.newObject(
			"WriterSettings", 
			2, 
			"com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsEntry", 
			"");

	/**
	 * One debug context per operation; getDebugContext, putDebugContext and removeDebugContext are
	 * each shared by the index-based and key-based variants of that operation.
	 */
	private static final DebugContext initDebugContext =
	    			Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.init");
	private static final DebugContext setParmByNameDebugContext =
				Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.setParmByName");
	private static final DebugContext writeXmlDebugContext =
			    	Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.writeXml");
	private static final DebugContext toStringDebugContext =
					Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.toString");
	private static final DebugContext cloneDebugContext =
			    			Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.clone");
	private static final DebugContext getSizeDebugContext =
					Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.getWriterSettingsSize");
	private static final DebugContext getKeysDebugContext =
					Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.getWriterSettingsKeys");
	private static final DebugContext getDebugContext =
					Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.getWriterSettings");
	private static final DebugContext putDebugContext =
					Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.putWriterSettings");
	private static final DebugContext removeDebugContext =
					Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.removeWriterSettings");
	private static final DebugContext clearDebugContext =
					Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler.clearWriterSettings");

	/**
	 * Applied before the root element starts and again after each entry is written, so every entry
	 * starts from these tips.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Addressable both by key and by position, which getWriterSettingsKey and
	 * getWriterSettingsIndex translate between.
	 */
	protected HashArray settings;
	
	/**
	 * One shared descriptor, returned by getParmInfo for every instance.
	 */
	public static final WriterSettingsParmInfo parmInfo = new WriterSettingsParmInfo();

	//constructor
	public WriterSettingsParmHandler()
	{
		super();
		
		// Must exist before the init() call below, because init() clears it and a null field would
		// throw there.
		settings = new HashArray();
		init();
	}

	//----------------------------------------------------------------------
	//These are the standard methods for working with parm objects
	//----------------------------------------------------------------------
	public void init()
	{
		DebugContext dc = initDebugContext;
		dc.entry();
		
		// Resets the inherited parameters first, then empties the collection, so init() on a used
		// handler leaves no entries.
		super.init();		
		settings.clear(); 
		
		dc.exit(); 
	}
	
	//----------------------------------------------------------------------
	//These are the standard methods for working with parm objects
	//----------------------------------------------------------------------
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = setParmByNameDebugContext;
		dc.entry();
		
		// The message string is only built when level 5 is enabled.
		if(dc.isEnabled(5))
			dc.log(5,"name=" + name + " : value=" + value);

		// Every name goes to the superclass; the collection is never set from a string here.
		super.setParmByName(name, value);
		
		dc.exit(); 
	}
	
	//----------------------------------------------------------------------
	//This is the standard method used for writing out a parm object
	//----------------------------------------------------------------------
	public void toWriter(IParmObjectWriter xw, boolean withClassName, String node)
		throws IOException
	{
		String rootNode;
		// A null or empty node falls back to getParmDefaultNode(), so the element is
		// "WriterSettings" unless the caller names another.
		if(node==null || node.length()==0)
			rootNode = getParmDefaultNode();
		else
			rootNode = node;
		
		xw.setWritingTips(writingTips);
		// With withClassName the runtime class name goes with the element name, so a subclass
		// instance records its own class.
		if(withClassName)
			xw.startElement(rootNode, getClass().getName());
		else
			xw.startElement(rootNode);
		// Primitives are written before objects, both inside the root element, which endElement
		// then closes under the same name.
		this.writePrimatives(xw);
		this.writeObjects(xw);
		xw.endElement(rootNode);

	}

	protected void writePrimatives(IParmObjectWriter xw)
		throws IOException
	{
		
		xw.wantsDefaults();
		super.writePrimatives(xw);
		
	}

	protected void writeObjects(IParmObjectWriter xw)
		throws IOException
	{
		
		xw.wantsDefaultObjects();
		Iterator it = settings.iterator();
		// The array is written with the current count even when that count is zero, so an empty
		// collection still produces an empty array.
		xw.beginArray(getWriterSettingsSize());
		// Each entry is written under the element name "writerSettings" without its class name.
		while(it.hasNext())
		{
			((WriterSettingsEntry)it.next()).toWriter(xw, false, "writerSettings");
			xw.setWritingTips(writingTips); //If objs below can change this, then reset it
		}
		xw.endArray();
		super.writeObjects(xw);
		
	}

	public boolean isDefault()
	{
		// Any entry at all makes the handler non-default, whatever the inherited parameters hold.
		if(getWriterSettingsSize() > 0)
			return false;

		return super.isDefault();		
	}

	public boolean equals(Object other)
	{
		// Null and other types are unequal; two handlers need collections that HashArray.equals
		// accepts, then equal inherited parameters.
		if(other == null)
			return false;
		if(other instanceof WriterSettingsParmHandler == false)
			return false;
		WriterSettingsParmHandler otherPH = (WriterSettingsParmHandler)other;

		if(settings.equals(otherPH.settings) == false)
			return false;

		return super.equals(other); //Delegate remaining parms to super class
	}
	
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = toStringDebugContext;
		dc.entry();
		
    	// Example with keys a and b: "WriterSettings[a]...", a newline, a's report at indent+4, a
    	// newline, "WriterSettings[b]...", a newline and b's report; both branches then append the
    	// inherited report.
    	if(getWriterSettingsSize() != 0 )
    	{
	    	for(int i = 0; i < getWriterSettingsSize(); i++)
	    	{
				// The separator goes between entries, never before the first one.
				if( i != 0 )
					sb.append(LINE_SEPARATOR);
	
	        	fillWithIndentation(sb, indent);
				sb.append("WriterSettings["); sb.append(settings.getKeyFor(i)); sb.append("]...");
				sb.append(LINE_SEPARATOR);
				IndexWriterNameValuePairParmHandler ph = (IndexWriterNameValuePairParmHandler) getWriterSettings(i);
				ph.toReportString(indent+4, sb);
				
		    }
    	} 
    	else
    	{
			fillWithIndentation(sb, indent);
    		sb.append("WriterSettings... 0 items.");
    		
    	} 
				
		super.toReportString(indent, sb);
		
		dc.exit();
		return sb;
	}
	
    public Object clone() throws CloneNotSupportedException
    {
		DebugContext dc = cloneDebugContext;
		dc.entry();
		
		// The copy is given a new HashArray, so puts and removes on the copy never touch this
		// handler's collection.
		WriterSettingsParmHandler copy = (WriterSettingsParmHandler)super.clone();
		
		copy.settings = new HashArray();
		Enumeration e =settings.keys();
		while(e.hasMoreElements())
    	{
    		String key = (String)e.nextElement();
    		WriterSettingsEntry value = (WriterSettingsEntry)settings.get(key);
    		// Each entry's own clone() result is stored under the same key in the copy's
    		// collection.
    		copy.settings.put(key, WriterSettingsEntry.class.cast(value).clone());
    	}
    	
		dc.exit();		
		return copy;
    }


	//----------------------------------------------------------------------
	//These methods provide access to the collection of WriterSettings parm objects
	//----------------------------------------------------------------------	
	public int getWriterSettingsSize() 
	{ 
		DebugContext dc = getSizeDebugContext;
		dc.entry();
		
		int size = settings.size();
		
		dc.exit(size); 
		return size;
	}

	public Enumeration getWriterSettingsKeys() 
	{ 
		DebugContext dc = getKeysDebugContext;
		dc.entry();
		
		dc.exit();
		
		return settings.keys();
	}
	
	public Iterator getWriterSettingsElements() 
	{ 
		return settings.elements();
	}
	
	/**
	 * Position and key are mapped by the HashArray itself; these two methods only expose that
	 * mapping.
	 */
	public Object getWriterSettingsKey(int index) 
	{ 
		return settings.getKeyFor(index);
	}
	
	public int getWriterSettingsIndex(Object key) 
	{ 
		return settings.getIndexFor(key);
	}

	public WriterSettingsEntry getWriterSettings(int index)
	{
		DebugContext dc = getDebugContext;
		dc.entry();
		
		WriterSettingsEntry obj = (WriterSettingsEntry)settings.get(index);
		
		dc.exit(obj); 
		return obj;
	}
	
	public void putWriterSettingsAt(WriterSettingsEntry obj, int index)
		                                            throws ParmException
	{
		DebugContext dc = putDebugContext;
		dc.entry();
		
		// The key is taken from the entry, so the entry must already report its key through
		// getKey() when it is stored.
		settings.put(
			((IndexWriterNameValuePairParmHandler)obj).getKey(), obj, index);
		
		dc.exit(); 
	}

	public void removeWriterSettingsAt(int index)
	{
		DebugContext dc = removeDebugContext;
		dc.entry();
		
		settings.remove(index);
		
		dc.exit(); 
	}
	
	//----------------------------------------------------------------------
	//These methods provide access to the collection of WriterSettings parm objects
	//----------------------------------------------------------------------	
	public WriterSettingsEntry getWriterSettingsByName(String key) 
	{
		DebugContext dc = getDebugContext;
		dc.entry();
		
		WriterSettingsEntry obj = (WriterSettingsEntry)settings.get(key);
		
		dc.exit(obj); 
		return obj;
	}
	
	public void putWriterSettings(WriterSettingsEntry obj)
		                                            throws ParmException
	{
		DebugContext dc = putDebugContext;
		dc.entry();
		
		// As with putWriterSettingsAt, the key comes from the entry's getKey(), not from the
		// caller.
		settings.put(((IndexWriterNameValuePairParmHandler)obj).getKey(), obj);
		
		dc.exit(); 
	}
	
	public void removeWriterSettingsByName(String key)
	{
		DebugContext dc = removeDebugContext;
		dc.entry();
		
		settings.remove(key);
		
		dc.exit(); 
	}
	
	public void clearWriterSettings()
	{
		DebugContext dc = clearDebugContext;
		dc.entry();
		
		settings.clear();
		
		dc.exit(); 
	}
	
	//----------------------------------------------------------------------
	//These are the standard methods for use by the generic parm editor
	//----------------------------------------------------------------------
	public Object getParmByName(String key)
	{
		Object value = null;
		// For "writerSettings" the HashArray field itself is returned, not a copy; any other key
		// goes to the superclass, and a null key throws NullPointerException.
		if(key.equalsIgnoreCase("writerSettings"))
			value = settings;

		if(value == null)
			value = super.getParmByName(key); //Delegate to super class
		
		return value;
	}

	public IParmInfo getParmInfo() 
	{
		return parmInfo;
	}
	
	public PropertyInfo getParmInfoByName(String key)
	{
		PropertyInfo value = null;
		// Only "writerSettings" is answered here; other keys fall through to the superclass.
		if(key.equalsIgnoreCase("writerSettings"))
			value = writerSettingsProperty;

		if(value == null)
			value = super.getParmInfoByName(key); //Delegate to super class
		
		return value;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	public ParmHandler getParmObjectByName(String key)
	{
		ParmHandler value = null;
		// Returns a new, empty entry for the editor to fill; applyParmObjectByName with the same
		// key then stores it.
		if(key.equalsIgnoreCase("writerSettings"))
			value = new WriterSettingsEntry();

		if(value == null)
			value = super.getParmObjectByName(key); //Delegate to super class
		
		return value;
	}

	public void applyParmObjectByName(String key, ParmHandler value)
		throws ParmException
	{
		// A value that is not a WriterSettingsEntry fails the cast with ClassCastException.
		if(key.equalsIgnoreCase("writerSettings"))
			putWriterSettings((WriterSettingsEntry)value);
		else
			super.applyParmObjectByName(key, value); //Delegate to super class
	}
		
	public String getParmDefaultNode()
	{
		// Element name toWriter uses when no node is given.
		return "WriterSettings";
	}
}
