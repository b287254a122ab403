/*
 * Holds one document's settings: a name that doubles as its key, the IncludeFormText and Enabled
 * flags, an ordered list of XftIdentifierList objects, and sections reachable both by key and by
 * position. Scalars arrive as text through setParmByName and are parsed there. Nested objects are
 * created by getParmObjectByName and attached by applyParmObjectByName. toWriter writes the
 * element, then its non-default attributes through writePrimatives, then both collections through
 * writeObjects. init, run by the constructor, sets the defaults that isDefault and the
 * per-property default checks compare against.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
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
import java.util.Vector;

/**
 * Declared abstract, so only subclasses are instantiated, and each gets the init defaults through
 * this constructor.
 */
abstract public class XftDocumentParmHandler extends ParmHandler

    {
    //
    // Constants
    //
    static final PropertyInfo nameProperty = PropertyInfo.newString("Name", 0,  "", "", StringTypeEnum.ANY);
    /**
     * Identifiers are held as XftIdentifierList objects in insertion order; the second argument differs from the
     * scalar properties (1 here, 2 for sections, 0 for scalars).
     */
    static final PropertyInfo documentIdentifiersProperty = PropertyInfo.newObject("DocumentIdentifiers", 1, "com.selverix.d2e.transform.common.xft.parm.XftIdentifierList", "");
    /**
     * The "false" default here must agree with init and isIncludeFormTextDefault; if one changes
     * alone, writePrimatives omits or emits the wrong value.
     */
    static final PropertyInfo includeFormTextProperty = PropertyInfo.newBoolean("IncludeFormText", 0,  "false", "");
    /**
     * The "true" default must agree with init and isEnabledDefault, which returns the field itself
     * as its default test.
     */
    static final PropertyInfo enabledProperty = PropertyInfo.newBoolean("Enabled", 0,  "true", "Determines if the Document is Enabled when it is first\n\t\t  loaded, this determines if the Application will bother checking to see if the\n\t\t  Document starts, event handler code could update this flag when after another\n\t\t  section has been processed to save the Xft application from rechecking the\n\t\t  Document start if its known that it won't exist at this point.");
    /**
     * The type named here is SectionParmHandler, but addSections and putSectionsAt cast each value
     * to XftSection to read its key.
     */
    static final PropertyInfo sectionsProperty = PropertyInfo.newObject("Sections", 2, "com.selverix.d2e.transform.common.xft.parm.SectionParmHandler", "The sections that make up the document.");
    //
    // Statics
    //
    private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.init");
    
    /**
     * Each method fetches its DebugContext once, when the class loads, and brackets its work with
     * entry and exit calls on it.
     */
    private static final DebugContext setParmByNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.setParmByName");
    private static final DebugContext writeXmlDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.writeXml");
    private static final DebugContext toStringDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.toString");
    private static final DebugContext cloneDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.clone");
    // Property methods
    private static final DebugContext getNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getName");
    private static final DebugContext setNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.setName");
    private static final DebugContext parseNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.parseName");
    // Key methods
    private static final DebugContext getKeyDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getKey");
    private static final DebugContext setKeyDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.setKey");
    // Property methods
    private static final DebugContext getDocumentIdentifiersCountDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getDocumentIdentifiersCount");
    private static final DebugContext getDocumentIdentifiersDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getDocumentIdentifiers");
    private static final DebugContext addDocumentIdentifiersDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.addDocumentIdentifiers");
    
    private static final DebugContext removeDocumentIdentifiersDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.removeDocumentIdentifiers");
    private static final DebugContext removeAllDocumentIdentifiersDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.removeAllDocumentIdentifiers");
    // Property methods
    private static final DebugContext getIncludeFormTextDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getIncludeFormText");
    private static final DebugContext setIncludeFormTextDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.setIncludeFormText");
    private static final DebugContext parseIncludeFormTextDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.parseIncludeFormText");
    // Property methods
    private static final DebugContext getEnabledDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getEnabled");
    private static final DebugContext setEnabledDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.setEnabled");
    private static final DebugContext parseEnabledDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.parseEnabled");
    // Sections methods
    private static final DebugContext getSectionsCountDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getSectionsSize");
    private static final DebugContext getSectionsKeysDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getSectionsKeys");
    /**
     * Shared by getSections and getSectionByKey, so lookups by position and by key log under the
     * same context.
     */
    private static final DebugContext getSectionsDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.getSections");
    /**
     * Shared by putSectionsAt and addSections.
     */
    private static final DebugContext putSectionsDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.putSections");
    private static final DebugContext removeSectionsDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.removeSections");
    private static final DebugContext clearSectionsDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler.clearSections");

    /**
     * Reapplied after each child in writeObjects, so later children and the closing element use
     * these tips whatever a child left set.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    //
    // Instance
    //
    /** The property implementations */
    protected String name;
    /**
     * Appended in call order by addDocumentIdentifiers with no duplicate or null check, so the
     * same list can appear twice.
     */
    protected Vector  documentIdentifiers = new Vector(); // of XftIdentifierList
    protected boolean includeFormText;
    protected boolean enabled;
    /**
     * Each section is stored under the getPoKey value it has at the moment it is added, and stays
     * reachable by that key and by its position.
     */
    protected HashArray sections = new HashArray(); // HashArray of SectionParmHandler

    /**
     * One shared descriptor, returned by getParmInfo for every instance.
     */
    public static final XftDocumentParmInfo parmInfo = new XftDocumentParmInfo();

    /** Default constructor */
    public XftDocumentParmHandler()
        {
        // Gives a new handler the same state that a later init call would reset it to.
        init();
        }

    /**
     * Both collections are cleared in place, not replaced. Anyone holding the Vector or HashArray
     * reference returned by getParmByName sees it emptied.
     */
    public void init()
        {
        DebugContext dc = initDebugContext;
        dc.entry();
        // The superclass state is reset before this class's own fields.
        super.init();
        name =  "";
        // initialise the documentIdentifiers.
        documentIdentifiers.clear();
        includeFormText =  false;
        enabled =  true;
        // initialise the sections.
        sections.clear();
        dc.exit();
        }

    /**
     * Only Name, IncludeFormText and Enabled are parsed here, matched ignoring case.
     * DocumentIdentifiers, Sections and any unknown name fall through to
     * ParmHandler.setParmByName.
     */
    public void setParmByName(String propName, String value) throws ParmException
        {
        DebugContext dc = setParmByNameDebugContext;
        dc.entry();
        // The guard keeps the message string from being built unless level 5 is on.
        if (dc.isEnabled(5)) dc.log(5,"name="+propName+" : value="+value);
        if (propName.equalsIgnoreCase("Name"))
            {
            parseName(value);
            }
        else
            {
            if (propName.equalsIgnoreCase("IncludeFormText"))
                {
                parseIncludeFormText(value);
                }
            else
                {
                if (propName.equalsIgnoreCase("Enabled"))
                    {
                    parseEnabled(value);
                    }
                else
                    {
                    super.setParmByName(propName,value);
                    }
                }
            }
        dc.exit();
        }

    /**
     * The element name is parmElementName when it is non-null and non-empty, otherwise
     * getParmDefaultNode, which gives "XftDocument". With includeClassName, the runtime class name
     * is passed, so a subclass writes its own name, not this one.
     */
    public void toWriter (IParmObjectWriter pw, final boolean includeClassName, String parmElementName) throws IOException 
    	{
    	String nodeName;
		if (parmElementName != null && parmElementName.length() != 0)
			nodeName = parmElementName;
		else
			{
			nodeName = getParmDefaultNode();
			}
    	       
       	pw.setWritingTips (writingTips);
       	if (includeClassName) pw.startElement(nodeName,this.getClass().getName());
   		else pw.startElement(nodeName);	
       	// Attributes are written before the nested objects, and this class's before the
       	// superclass's.
       	writePrimatives (pw);
       	writeObjects (pw);
       	pw.endElement(nodeName);
        } 
    
    protected void writePrimatives (IParmObjectWriter pw) throws IOException 
    	{
        // Each scalar is skipped while it holds its default, unless the writer wants defaults. For
        // example, name "", includeFormText false and enabled true write no attributes, while
        // enabled false writes enabled="false".
        boolean withDefault = pw.wantsDefaults();
        // input as attributes.
        if (withDefault||!isNameDefault())
            {
            pw.writePrimativeAsAttribute("name",getName());
            }
        if (withDefault||!isIncludeFormTextDefault())
            {
            pw.writePrimativeAsAttribute("includeFormText",""+getIncludeFormText());
            }
        if (withDefault||!isEnabledDefault())
            {
            pw.writePrimativeAsAttribute("enabled",""+getEnabled());
            }
        // Superclass attributes follow this class's three.
        super.writePrimatives(pw);
        }
    
    protected void writeObjects (IParmObjectWriter pw) throws IOException 
    	{
        pw.wantsDefaultObjects();
		Iterator ii;
		// - documentIdentifiers
		ii = documentIdentifiers.iterator();
		// beginArray and endArray are called even when the count is 0; the writer decides what an
		// empty array produces.
		pw.beginArray(this.getDocumentIdentifiersCount());
		while (ii.hasNext()) 
			{
			// Each child is written under the element name documentIdentifiers, the same name
			// getParmObjectByName and applyParmObjectByName match when reading.
			this.writeObject(pw,(XftIdentifierList)ii.next(), false,"documentIdentifiers");
			pw.setWritingTips (writingTips);
			}
		pw.endArray();
        // - sections
		ii = sections.iterator();
		pw.beginArray(this.getSectionsCount());
		while (ii.hasNext()) 
			{
			this.writeObject(pw,(SectionParmHandler)ii.next(), false,"sections");
			pw.setWritingTips (writingTips);
			}
		pw.endArray();
        // now call super;
        super.writeObjects(pw);
     	}
    
    /**
     * Returns true only when every scalar holds its init value, both collections are empty and the
     * superclass agrees. For example, a handler whose name is set but is otherwise untouched is
     * not default.
     */
    public boolean isDefault()
        {
        if (!isNameDefault()) return false;
        if (!isIncludeFormTextDefault()) return false;
        if (!isEnabledDefault()) return false;
        // documentIdentifiers
        if (getDocumentIdentifiersCount() > 0) return false;
        // sections
        if (getSectionsCount() > 0) return false;
        return super.isDefault();
        }

    /**
     * Accepts any XftDocumentParmHandler subclass as the other side. Identifier order matters
     * because Vector.equals compares element by element in order. Sections compare by
     * HashArray.equals, and the superclass fields are checked last.
     */
    public boolean equals(Object o)
        {
        if (o == null) return false;
        if (! (o instanceof XftDocumentParmHandler) ) return false;
        XftDocumentParmHandler comp = (XftDocumentParmHandler)o;
        if (!name.equals(comp.name)) return false;
        // compare documentIdentifiers
        if (!documentIdentifiers.equals(comp.documentIdentifiers)) return false;
        if (!(includeFormText == comp.includeFormText)) return false;
        if (!(enabled == comp.enabled)) return false;
        // compare sections
        if (!sections.equals(comp.sections)) return false;
        return super.equals(o);
        }

    /**
     * Starts a fresh buffer and returns its text.
     */
    public String toReportString(int indent)
        {
        return toReportString(indent,new StringBuffer()).toString();
        }

	/**
	 * Appends one indented line per scalar. Each identifier list and section gets a header line,
	 * then its own report at indent + 4; with indent 2, children start at 6. An empty collection
	 * prints a single line ending in "0 items."
	 */
	public StringBuffer toReportString(int indent, StringBuffer buff)
		{
        DebugContext dc = toStringDebugContext;
        dc.entry();
        fillWithIndentation(buff,indent);
        buff.append("Name = ");
        buff.append(getName());
        buff.append(LINE_SEPARATOR);
        if (getDocumentIdentifiersCount() != 0)
            {
            for (int index = 0; index < this.getDocumentIdentifiersCount(); index++)
            	{
                // Separates the previous child's report from the next header. The first header
                // needs no separator because the Name line already ended with one.
                if ( index != 0) buff.append(LINE_SEPARATOR);
                fillWithIndentation(buff,indent);
                buff.append("DocumentIdentifiers");
                buff.append("[");
                buff.append(index);
                buff.append("]");
                buff.append("...");
                buff.append(LINE_SEPARATOR);
                // Every stored XftIdentifierList is cast to IdentificationProcessParmHandler; an element of any
                // other type throws ClassCastException.
                IdentificationProcessParmHandler documentIdentifiersRef = (IdentificationProcessParmHandler)getDocumentIdentifiers(index);
                documentIdentifiersRef.toReportString(indent+4, buff);
                }
            }
        else
            {
            fillWithIndentation(buff,indent);
            buff.append("DocumentIdentifiers");
            buff.append("...");
            buff.append("0");
            buff.append(" items.");
            }
        // Ends the identifiers block, whether it printed children or the empty notice.
        buff.append(LINE_SEPARATOR);
        fillWithIndentation(buff,indent);
        buff.append("IncludeFormText = ");
        buff.append(getIncludeFormText());
        buff.append(LINE_SEPARATOR);
        fillWithIndentation(buff,indent);
        buff.append("Enabled = ");
        buff.append(getEnabled());
        buff.append(LINE_SEPARATOR);
        if (getSectionsCount() != 0)
            {
            for (int index = 0; index < this.getSectionsCount(); index++)
            	{
                if ( index != 0) buff.append(LINE_SEPARATOR);
                fillWithIndentation(buff,indent);
                buff.append("Sections");
                buff.append("[");
                // Section headers show the section's key, where identifier headers show a position
                // number.
                buff.append(this.getSectionsKey(index));
                buff.append("]");
                buff.append("...");
                buff.append(LINE_SEPARATOR);
                // Each section is cast to XftSection, so a section of another SectionParmHandler type fails here.
                XftSection sectionsRef = (XftSection)getSections(index);
                sectionsRef.toReportString(indent+4, buff);
                }
            }
        else
            {
            fillWithIndentation(buff,indent);
            buff.append("Sections");
            buff.append("...");
            buff.append(" 0 items.");
            }
        // The superclass report is appended at the same indent after this class's lines.
        super.toReportString(indent, buff);
        dc.exit();
        return buff;
		}

    /**
     * Replaces both collections with new ones filled with clones of each element, so the copy
     * shares no list or section with this instance. The scalars come from super.clone.
     */
    public Object clone() throws CloneNotSupportedException 
        {
        DebugContext dc = cloneDebugContext;
        dc.entry();
        XftDocumentParmHandler o = (XftDocumentParmHandler)super.clone();
        // DocumentIdentifiers
        o.documentIdentifiers = new Vector();
        for (int i = 0; i < documentIdentifiers.size(); i++)
            o.documentIdentifiers.addElement(((XftIdentifierList)this.documentIdentifiers.elementAt(i)).clone());
        // Sections
        o.sections = new HashArray();
        // Sections are re-added by key in the order keys() enumerates them, so the copy's
        // positions follow that order.
        Enumeration e = this.sections.keys();
        while (e.hasMoreElements()) 
            {
            String key = (String)e.nextElement();
            o.sections.put(key, ((SectionParmHandler)this.sections.get(key)).clone());
            }
        dc.exit();
        return o;
        }

    // Property methods
    public  String getName()
        {
        DebugContext dc = getNameDebugContext;
        dc.entry();
        String retval = name;
        dc.exit(retval);
        return retval;
        }

    public void setName(String value) throws ParmException
        {
        DebugContext dc = setNameDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) dc.log(5,"value = "+value);
        // Any value is stored as given. The empty string is what isNameDefault treats as the
        // default.
        name = value;
        dc.exit();
        }

    /**
     * Any text is a valid name, so parsing is a plain set with no error path.
     */
    private void parseName(String s) throws ParmException
        {
        DebugContext dc = parseNameDebugContext;
        dc.entry();
        setName(s);
        dc.exit();
        }

    /**
     * This decides whether writePrimatives emits the name attribute.
     */
    private boolean isNameDefault()
        {
        return name.equals("");
        }

    /**
     * A document's key is its name. getKeyValue and getPoKey read it, and setKeyValue and setKey
     * overwrite it, so renaming a document changes its key.
     */
    public String getKeyValue()
    	{
    	return getPoKey();
    	}
    
    public void setKeyValue (String key) throws ParmException
    	{
    	setKey(key);
    	}
    
    public String getPoKey() // key method
        {
        DebugContext dc = getKeyDebugContext;
        dc.entry();
        String retval = getName();
        dc.exit(retval);
        return retval;
        }

    public void setKey(String value) throws ParmException // key method
        {
        DebugContext dc = setKeyDebugContext;
        dc.entry();
        setName(value);
        dc.exit(value);
        }

    // Property methods
    public int  getDocumentIdentifiersCount()
        {
        DebugContext dc = getDocumentIdentifiersCountDebugContext;
        dc.entry();
        int retval = documentIdentifiers.size();
        dc.exit(retval);
        return retval;
        }

    /**
     * The index must be in 0..count-1; otherwise Vector.elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public XftIdentifierList  getDocumentIdentifiers(int index)
        {
        DebugContext dc = getDocumentIdentifiersDebugContext;
        dc.entry();
        XftIdentifierList retval = (XftIdentifierList)documentIdentifiers.elementAt(index);
        dc.exit(retval);
        return retval;
        }

    public void addDocumentIdentifiers(XftIdentifierList value) throws ParmException
        {
        DebugContext dc = addDocumentIdentifiersDebugContext;
        dc.entry();
        // Appended at the end, so writeObjects and toReportString list identifiers in the order
        // they were added.
        documentIdentifiers.addElement(value);
        dc.exit();
        }

    /**
     * Later entries shift down one place. An index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    public void removeDocumentIdentifiers(int index)
        {
        DebugContext dc = removeDocumentIdentifiersDebugContext;
        dc.entry();
        documentIdentifiers.removeElementAt(index);
        dc.exit();
        }

    public void removeAllDocumentIdentifiers()
        {
        DebugContext dc = removeAllDocumentIdentifiersDebugContext;
        dc.entry();
        documentIdentifiers.removeAllElements();
        dc.exit();
        }

    // Property methods
    public  boolean getIncludeFormText()
        {
        DebugContext dc = getIncludeFormTextDebugContext;
        dc.entry();
        boolean retval = includeFormText;
        dc.exit(retval);
        return retval;
        }

    public void setIncludeFormText(boolean value) throws ParmException
        {
        DebugContext dc = setIncludeFormTextDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) dc.log(5,"value = "+value);
        includeFormText = value;
        dc.exit();
        }

    /**
     * BooleanParser reports bad text as a NumberFormatException. It is rethrown as a ParmException
     * carrying INVALID_BOOLEAN, the property name and the rejected text.
     */
    private void parseIncludeFormText(String s) throws ParmException
        {
        DebugContext dc = parseIncludeFormTextDebugContext;
        dc.entry();
        try
            {
            setIncludeFormText (BooleanParser.parseBoolean(s));
            }
        catch (NumberFormatException nfx)
            {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "IncludeFormText", s));
            }
        dc.exit();
        }

    private boolean isIncludeFormTextDefault()
        {
        return includeFormText ? false : true;
        }

    // Property methods
    public  boolean getEnabled()
        {
        DebugContext dc = getEnabledDebugContext;
        dc.entry();
        boolean retval = enabled;
        dc.exit(retval);
        return retval;
        }

    public void setEnabled(boolean value) throws ParmException
        {
        DebugContext dc = setEnabledDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) dc.log(5,"value = "+value);
        enabled = value;
        dc.exit();
        }

    /**
     * Same conversion as parseIncludeFormText, with "Enabled" named in the error.
     */
    private void parseEnabled(String s) throws ParmException
        {
        DebugContext dc = parseEnabledDebugContext;
        dc.entry();
        try
            {
            setEnabled (BooleanParser.parseBoolean(s));
            }
        catch (NumberFormatException nfx)
            {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", s));
            }
        dc.exit();
        }

    /**
     * The default is true, so the flag's own value says whether it is at its default.
     */
    private boolean isEnabledDefault()
        {
        return enabled;
        }

    // Sections methods
    public  int  getSectionsCount()
        {
        DebugContext dc = getSectionsCountDebugContext;
        dc.entry();
        int retval = sections.size();
        dc.exit(retval);
        return retval;
        }

    public Enumeration getSectionsKeys()
        {
        DebugContext dc = getSectionsKeysDebugContext;
        dc.entry();
        dc.exit();
        return sections.keys();
        }
        
    /**
     * Yields the section objects without their keys.
     */
    public Iterator getSectionsIterator()
    	{
    	return sections.elements();
    	}
    
    /**
     * Maps a position to its key; getSectionsIndex maps a key back to its position.
     */
    public Object getSectionsKey(int index)
        {
        return sections.getKeyFor(index);
        }
        
    public int getSectionsIndex(Object key)
    	{
    	return sections.getIndexFor(key);
    	}

    /**
     * Lookup by position; getSectionByKey does the same by key.
     */
    public SectionParmHandler  getSections(int index)
        {
        DebugContext dc = getSectionsDebugContext;
        dc.entry();
        SectionParmHandler retval = (SectionParmHandler)sections.get(index);
        dc.exit(retval);
        return retval;
        }

    /**
     * Inserts the section at the given position under its getPoKey value. A value that is not an
     * XftSection throws ClassCastException before anything is stored.
     */
    public void putSectionsAt(SectionParmHandler value, int index) throws ParmException
        {
        DebugContext dc = putSectionsDebugContext;
        dc.entry();
        sections.put(((XftSection)value).getPoKey(),value,index);
        dc.exit();
        }

    public void removeSectionsAt(int index)
        {
        DebugContext dc = removeSectionsDebugContext;
        dc.entry();
        sections.remove(index);
        dc.exit();
        }

    public SectionParmHandler  getSectionByKey(String key)
        {
        DebugContext dc = getSectionsDebugContext;
        dc.entry();
        SectionParmHandler retval = (SectionParmHandler)sections.get(key);
        dc.exit(retval);
        return retval;
        }

    /**
     * Adds the section under its getPoKey value, with the same XftSection cast rule as
     * putSectionsAt.
     */
    public void addSections(SectionParmHandler value) throws ParmException
        {
        DebugContext dc = putSectionsDebugContext;
        dc.entry();
        sections.put(((XftSection)value).getPoKey(),value);
        dc.exit();
        }

    public void removeSections(String key)
        {
        DebugContext dc = removeSectionsDebugContext;
        dc.entry();
        sections.remove(key);
        dc.exit();
        }

    public void clearSections()
        {
        DebugContext dc = clearSectionsDebugContext;
        dc.entry();
        sections.clear();
        dc.exit();
        }

    /**
     * Scalars come back as text, with booleans as "true" or "false". The two collections come back
     * as the live Vector and HashArray, so changes made through them change this handler. A name
     * matched neither here nor with a null value goes to the superclass.
     */
    public Object getParmByName(String propName)
        {
        Object value=null;
        
        if (propName.equalsIgnoreCase("name")) value= name;
        else
        if (propName.equalsIgnoreCase("documentIdentifiers")) value= documentIdentifiers;
        else
        if (propName.equalsIgnoreCase("includeFormText")) value= includeFormText+"";
        else
        if (propName.equalsIgnoreCase("enabled")) value= enabled+"";
        else
        if (propName.equalsIgnoreCase("sections")) value= sections;
        if (value==null)
        	{
        	value = super.getParmByName(propName);
        	}
        return value;
            
        }
    // ------------
    // IParmObject - methods
    // ------------
    public IParmInfo getParmInfo()
        {
        return parmInfo;
        }

    /**
     * Matches the same names as getParmByName, ignoring case, and returns the static PropertyInfo
     * for each. Unmatched names go to the superclass.
     */
    public PropertyInfo getParmInfoByName(String propName)
        {
        PropertyInfo info =null;
        
        if (propName.equalsIgnoreCase("name")) info= nameProperty;
        else
        if (propName.equalsIgnoreCase("documentIdentifiers")) info= documentIdentifiersProperty;
        else
        if (propName.equalsIgnoreCase("includeFormText")) info= includeFormTextProperty;
        else
        if (propName.equalsIgnoreCase("enabled")) info= enabledProperty;
        else
        if (propName.equalsIgnoreCase("sections")) info= sectionsProperty;
        if (info==null)
        	{
        	info = super.getParmInfoByName(propName);
        	}
        return info;
        }

    public boolean isStandardStyle()
        {
        return true;
        }

    
    /**
     * Creates an empty child to be filled from a nested element: documentIdentifiers gives an
     * XftIdentifierList and sections gives a SectionParmHandler. applyParmObjectByName later
     * attaches the filled child under the same name.
     */
    public ParmHandler getParmObjectByName(String name)
    	{
    	ParmHandler obj = null;
    	
    	if (name.equalsIgnoreCase("documentIdentifiers"))
    		{
    		obj = new XftIdentifierList();
    		}
    	else if (name.equalsIgnoreCase("sections"))
    		{
    		obj = new SectionParmHandler();
    		}

    	if (obj == null)
    		{
    		obj = super.getParmObjectByName(name);
    		}
    	return obj;
    	}
    
   	
   	/**
   	 * Identifiers are appended and sections are added by key through addSections. Passing an
   	 * object of the wrong type for its name throws ClassCastException.
   	 */
   	public void applyParmObjectByName (String name, ParmHandler obj) throws ParmException
   		{
   		if (name.equalsIgnoreCase("documentIdentifiers"))
   			{
   			this.addDocumentIdentifiers((XftIdentifierList)obj);
   			}
   		else if (name.equalsIgnoreCase("sections"))
   			{
   			this.addSections((SectionParmHandler)obj);
   			}
   		else
   			{
   			super.applyParmObjectByName(name, obj);
   			}
   		}
    
	/**
	 * The element name toWriter uses when no name is passed in.
	 */
	public String getParmDefaultNode()
		{
		return node_name;
		}  
    
    static final String node_name = "XftDocument";
    }
