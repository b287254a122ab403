package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * this class wraps up a list of IoTranstab parms, while also applying demarcation
 * for xml usage.
 */
public abstract class IoTranstabListParmHandler extends ParmHandler {
    /** job parm property info */
    final static PropertyInfo ioTranstabProperty = PropertyInfo.newObject("IoTranstab", 1,
		"com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParm", "");

    // debug context
    private final static DebugContext initContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.init");
    private final static DebugContext setParmByNameContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.setParmByName");

    private final static DebugContext writeXmlContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.writeXml");
    private final static DebugContext toStringContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.toString");
    private final static DebugContext cloneContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.clone");
    private final static DebugContext getCountContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.getIoTranstabCount");
    private final static DebugContext getContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.getIoTranstab");
    private final static DebugContext addContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.addIoTranstab");
    private final static DebugContext removeContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.removeIoTranstab");
    private final static DebugContext removeAllContext = Debug.getDC(
	"com.selverix.d2e.transform.common.mfct.parm.IoTranstabListParmHandler.removeAllIoTranstab");

    /** standard parm/class name */
    public static final String TYPE_NAME = "iotranstablist";

    /** tips for the writer */
    private final static WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    /** contained objects */
    protected Vector ioTranstabs = new Vector();

    public static final IoTranstabListParmInfo INFO = new IoTranstabListParmInfo();

    public IoTranstabListParmHandler() {
		super();
		// Called from the constructor, so a subclass override of init runs before the subclass's
		// own fields are initialised; the list is cleared after super.init so a re-init always
		// leaves zero items.
		this.init();
    }

    public void init() {
		initContext.entry();
	
		super.init();
		
		ioTranstabs.clear();
	
		initContext.exit();
	}

    /**
     * @param name java.lang.String
     * @param value java.lang.String
     * @exception ParmException
     */
    public void setParmByName(String name, String value) throws ParmException {
		setParmByNameContext.entry();
	    // The name/value string is only built when level 5 is enabled, so disabled debugging costs
	    // no concatenation.
	    if (setParmByNameContext.isEnabled(5)) {
			setParmByNameContext.log(5, "name=" + name + " : value=" + value);
		}
	
		super.setParmByName(name, value);
	
		setParmByNameContext.exit();
	}

    public void toWriter(IParmObjectWriter writer, boolean withClassName, String node) throws IOException {
        //use the node name if given, otherwise get the default node name
		String nodeName = (node != null && node.length() != 0) ? node : getParmDefaultNode();

		// Tips are set before the element opens so the class element's attributes are written
		// under them.
		writer.setWritingTips(IoTranstabListParmHandler.writingTips);
        //open the element for the class
		if (withClassName) {
		    writer.startElement(nodeName, this.getClass().getName());
		} else {
		    writer.startElement(nodeName);
		}
	
	    //allow subclasses to write contained primative attributes
	    writePrimatives(writer);
	
	    //allow subclasses to write contained objects
	    writeObjects(writer);
	
	    //close the class element
		writer.endElement(nodeName);
	}

    /**
     * Overridable method to allow a subclass to write contained primative properties.
     * @exception java.io.IOException Will be thrown on write errors from the writer.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		//write properties even when they hold their defaults
		writer.wantsDefaults();
	
		super.writePrimatives(writer);
	}

    /**
     * Walks through each object contained in the subclass that is a parm object,
     * and writes the item using its own 'toWriter' method along with its name
     * and and position if it belongs to an array.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
		// Objects are written even when they hold defaults, matching the primitives rule above.
		writer.wantsDefaultObjects();
	
		MetaFamilyMappingParm ioTranstab;
		Iterator iterator = this.ioTranstabs.iterator();
	
		// The array is sized from the current count, so the list must not change between
		// beginArray and endArray.
		writer.beginArray(this.getIoTranstabCount());
		
		while (iterator.hasNext()) {
		    ioTranstab = ((MetaFamilyMappingParm)iterator.next());
		    // Every item is written under the node name "translationTable", which
		    // getParmInfoByName maps back to the same property when reading.
		    this.writeObject(writer, ioTranstab, false, "translationTable");
			//restore the writing tips before the next item
			writer.setWritingTips(writingTips);
		}
		// The contained list is closed before super writes its own objects, so the list always
		// comes first in the output.
		writer.endArray();
	
		super.writeObjects(writer);
	}

	public boolean isDefault() {
        //if there are items then not default
        if (getIoTranstabCount() > 0) {
            // Any item makes the handler non-default, whatever the inherited properties hold.
            return false;
        }
    
        //test super for other primitive contained items
        return super.isDefault();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
    
        //not interested in deep class equality checks
        if (!(obj instanceof IoTranstabListParmHandler)) {
            // A subclass instance can equal a base instance here; only the item lists and the
            // inherited state are compared.
            return false;
        }
    
        IoTranstabListParmHandler parm = (IoTranstabListParmHandler)obj;
    
        //compare the contained items
        if (!ioTranstabs.equals(parm.ioTranstabs)) {
            return false;
        }
    
		// Passes the original object on so the inherited comparison sees the full instance.
		return super.equals(obj);
	}

    public String toReportString(int level) {
        return toReportString(level,
    						  new StringBuffer()).toString();
	}

    public StringBuffer toReportString(int indentedLevel, StringBuffer buffer) {
	    int index;

	    toStringContext.entry();
    
        if (getIoTranstabCount() == 0) {
            fillWithIndentation(buffer, indentedLevel);
            // An empty list still prints one line so the report shows the property is present.
            buffer.append("IoTranstab...0 items.");
        } else {
    	    for (index = 0; index < getIoTranstabCount(); index ++) {
    	    	// A separator goes between items only, never before the first.
    	    	if (index != 0) {
    	    	    buffer.append(LINE_SEPARATOR);
    	    	}
    	    	fillWithIndentation(buffer, indentedLevel);
    	    	buffer.append("IoTranstab[");
    	    	buffer.append(index);
    	    	buffer.append("]...");
    	    	buffer.append(LINE_SEPARATOR);
                ((TranslationTable)getIoTranstab(index)).toReportString(indentedLevel + 4, buffer);
    	    }
        }
    
        // Inherited properties are reported after the items, into the same buffer.
        super.toReportString(indentedLevel, buffer);
    
	    toStringContext.exit();
            
	    return buffer;
	}

    public Object clone() throws CloneNotSupportedException {
        int index;
        IoTranstabListParmHandler clone;

        cloneContext.entry();

        clone = (IoTranstabListParmHandler)super.clone();
        // A fresh Vector is needed because super.clone leaves the clone sharing this list; without
        // it, adding to one would change both.
        clone.ioTranstabs = new Vector();
        for (index = 0; index < ioTranstabs.size(); index ++) {
            // Each item is cloned too, so editing an item in the clone leaves this handler's item
            // unchanged.
            clone.ioTranstabs.addElement(((MetaFamilyMappingParm)(ioTranstabs.elementAt(index))).clone());
        }

        cloneContext.exit();
        return clone;
    }


    /**
     * Base method to get the total count of IoTranstab items.
     * @return Current count of IoTranstab items.
     */
    public int getIoTranstabCount() {
        getCountContext.entry();
        
        int count = ioTranstabs.size();

        getCountContext.exit(count);
        
        return count;
    }

    /**
     * Base method to get an IoTranstab item.
     * @param index Index offset, from 0, to the IoTranstab item collection
     * @return IoTranstab parm object at the given offset index.
     */
    public MetaFamilyMappingParm getIoTranstab(int index) {
        getContext.entry();
        
        // An index outside 0 to count-1 throws ArrayIndexOutOfBoundsException from
        // Vector.elementAt.
        MetaFamilyMappingParm group = (MetaFamilyMappingParm)ioTranstabs.elementAt(index);

        getContext.exit(group);
        
        return group;
    }

    /**
     * Base method to add an IoTranstab item.
     * @param ioTranstab The IoTranstab object to add to the collection
     */
    public void addIoTranstab(MetaFamilyMappingParm ioTranstab) 
	throws ParmException {
        addContext.entry();
        
        // Duplicates and null are accepted; nothing is checked before adding.
        ioTranstabs.addElement(ioTranstab);
        
        addContext.exit();
    }

    /**
     * Base method to remove an IoTranstab item.
     * @param index Index offset, from 0, to the IoTranstab item collection
     */
    public void removeIoTranstab(int index) {
        removeContext.entry();
        
        // Later items shift down by one, so indexes held by callers past this point move.
        ioTranstabs.removeElementAt(index);
        
        removeContext.exit();
    }

    /**
     * Base method to remove all IoTranstab items.
     */
    public void removeAllIoTranstab() {
        removeAllContext.entry();
        
        ioTranstabs.removeAllElements();
        
        removeAllContext.exit();
    }

    public Object getParmByName(String name) {
        Object parmObj = null;
        
        // A null name throws NullPointerException here rather than falling through to super.
        if (name.equalsIgnoreCase("ioTranstab")) {
            // Returns the live Vector, so callers changing it change this handler.
            parmObj = ioTranstabs;
        }

		//if not found then test super
		if (parmObj == null) {
		    parmObj = super.getParmByName(name);
		}
	
		return parmObj;
    }

    /**
     * Access method to get the parm info object for this object.
     * @return The parm info object for this object.
     */
    public IParmInfo getParmInfo() {
        return INFO;
    }

    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo parmInfo = null;
        
        // Both the element name used on write and the property name resolve to the same info; the
        // comparison ignores case, so the lower-case branch is never reached by a distinct name.
        if (name.equalsIgnoreCase("translationTable")) {
            parmInfo = ioTranstabProperty;
        } else if (name.equalsIgnoreCase("ioTranstab")) {
            parmInfo = ioTranstabProperty;
        } else if (name.equalsIgnoreCase("translationtable")) {
            parmInfo = ioTranstabProperty;
	    }

		//if not found then test super
		if (parmInfo == null) {
		    parmInfo = super.getParmInfoByName(name);
		}
	
		return parmInfo;
    }
    
    /**
     * @return boolean
     */
    public boolean isStandardStyle() {
		// Marks this handler as not following the standard style, so generic handling does not
		// treat it that way.
		return false;
	}

    /**
     * @return ParmHandler
     * @param name String
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler objHandler = null;
        
        if (name.equalsIgnoreCase("ioTranstab")) {
            // A new empty item is handed out for the reader to fill, then passed back through
            // applyParmObjectByName.
            objHandler = new MetaFamilyMappingParm();
		}

		if (objHandler == null) {
		    objHandler = super.getParmObjectByName(name);
		}
	
		return objHandler;
	}

    /**
     * @param name String
     * @param parm ParmHandler
     */
    public void applyParmObjectByName(String name, ParmHandler parm) throws ParmException {
        if (name.equalsIgnoreCase("ioTranstab")) {
            // Each applied object is appended, so repeated elements in the file keep their file
            // order; a parm of another type throws ClassCastException.
            this.addIoTranstab((MetaFamilyMappingParm)parm);
		} else {
		    super.applyParmObjectByName(name, parm);
		}
	}

    /**
     * Access method to get the string name to use when generating 
     * the default xml node in the parm file.
     * @return The parm default node that this class is mapped to in the parm file.
     */
    public String getParmDefaultNode() {
        return "IoTranstabList";
    }
}
