/*
 * Holds the parameters of a process flow: a starting process name, an error process name, and a
 * keyed, ordered collection of ProcessParm entries. Name values set from text go through
 * setParmByName. Nested entries are created by getParmObjectByName and stored by
 * applyParmObjectByName. Any name not handled here falls through to ParmHandler. toWriter emits
 * one element with the non-default names as attributes and the process list as an array, each step
 * followed by the superclass's own fields. The constructor and init reset all three fields to
 * their defaults, and clone gives the copy its own collection of cloned entries.
 */
package com.selverix.framework.bpengine.parm;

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

public abstract class ProcessFlowParmHandler extends ParmHandler {

    /**
     * Returned by getParmInfoByName for "startingProcessName", matched case-insensitively.
     */
    static final PropertyInfo PROPERTY_INFO_StartingProcessName =
            PropertyInfo.newString("StartingProcessName", 0, "", "", StringTypeEnum.ANY);;
    static final PropertyInfo PROPERTY_INFO_ErrorProcessName =
            PropertyInfo.newString("ErrorProcessName", 0, "", "", StringTypeEnum.ANY);;
    /**
     * Describes the process list as an object property holding ProcessParm entries; returned by
     * getParmInfoByName for "processList".
     */
    static final PropertyInfo PROPERTY_INFO_ProcessList =
            PropertyInfo.newObject(
                    "ProcessList",
                    2,
                    "com.selverix.framework.bpengine.parm.ProcessParm", "");;
    /**
     * Each method brackets its work with entry and exit on its own context. The level-5 logs check
     * isEnabled first, so the message string is only built when that level is on.
     */
    private static final DebugContext m_dcInit =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.init");
    private static final DebugContext m_dcSetParmByName =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.writeXml");
    private static final DebugContext m_dcToString =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.toString");
    private static final DebugContext m_dcClone =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.clone");
    private static final DebugContext m_dcGetStartingProcessName =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.getStartingProcessName");
    private static final DebugContext m_dcSetStartingProcessName =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.setStartingProcessName");
    private static final DebugContext m_dcParseStartingProcessName =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.parseStartingProcessName");
    private static final DebugContext m_dcGetErrorProcessName =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.getErrorProcessName");
    private static final DebugContext m_dcSetErrorProcessName =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.setErrorProcessName");
    private static final DebugContext m_dcParseErrorProcessName =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.parseErrorProcessName");
    private static final DebugContext m_dcGetProcessListSize =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.getProcessListSize");
    private static final DebugContext m_dcGetProcessListKeys =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.getProcessListKeys");
    private static final DebugContext m_dcGetProcessList =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.getProcessList");
    private static final DebugContext m_dcPutProcessList =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.putProcessList");
    private static final DebugContext m_dcRemoveProcessList =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.removeProcessList");
    private static final DebugContext m_dcClearProcessList =
            Debug.getDC("com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.clearProcessList");

    /**
     * Applied before the element is started, and again after each nested process is written, so
     * the writer is back on these tips before the next entry.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * The default is the empty string, set by privateInit. A null passed to the setter would make
     * isStartingProcessNameDefaultValue and equals throw NullPointerException.
     */
    protected String m_startingProcessName;
    protected String m_errorProcessName;
    /**
     * Entries are reachable both by the key from ProcessParm.getPoKey and by position. The field
     * is created here so that privateInit, run from the constructor, has a collection to clear.
     */
    protected HashArray m_processListHashArray =
            new HashArray();
    /**
     * Shared metadata instance returned by getParmInfo for every handler of this kind.
     */
    public static final ProcessFlowParmInfo PARM_INFO = new ProcessFlowParmInfo();


    /**
     *  Constructor for the ProcessFlowParmHandler object
     */
    public ProcessFlowParmHandler() {
        super();

        // Runs after the field initializers, so m_processListHashArray already exists when it is
        // cleared.
        privateInit();
    }


    public void init() {

        // Defaults for this class are restored before the superclass's init runs, so a used object
        // can be reset in place.
        m_dcInit.entry();

        privateInit();

        super.init();

        m_dcInit.exit();
    }


    /**
     * Shared by the constructor and init so that both leave the same default state: two empty
     * names and an empty list.
     */
    private void privateInit() {

        m_startingProcessName = "";
        m_errorProcessName = "";
        m_processListHashArray.clear();
    }


    /**
     *@param  name                           The name of the property to set
     *@param  value                          The value to set the property with
     */
    public void setParmByName(String name, String value) throws ParmException {

        m_dcSetParmByName.entry();
        if (m_dcSetParmByName.isEnabled(5))
            m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
        
        // Names are matched case-insensitively. Only the two name fields are set from text here;
        // "processList" goes to the superclass, because entries arrive as objects through
        // applyParmObjectByName.
        if (name.equalsIgnoreCase("StartingProcessName"))
                parseStartingProcessName(value);
        else
        if (name.equalsIgnoreCase("ErrorProcessName"))
                parseErrorProcessName(value);
        else
                super.setParmByName(name, value);

        m_dcSetParmByName.exit();
    }


    /**
     * A null or empty tag falls back to getParmDefaultNode, so the element is named "ProcessFlow".
     * In PO style the runtime class name is passed to startElement as well.
     */
    public void toWriter(IParmObjectWriter writer, boolean usePOStyle, String tag) throws IOException {
        String t;
        
        if(tag == null || tag.length() == 0)
        	t = getParmDefaultNode();
        else
        	t = tag;

		// Set before startElement so that the attributes written by writePrimatives use the
		// attributes-on-many-lines layout.
		writer.setWritingTips(WRITING_TIPS);
        if (usePOStyle) {
        	writer.startElement(t, getClass().getName());
        } else {
        	writer.startElement(t);
        }

        // Primitives are written first because they go out as attributes of the element just
        // started; the nested objects follow as its content.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(t);
    }


    /**
     * A name is skipped when it equals "", unless the writer wants defaults. For example,
     * startingProcessName "Main" with an empty errorProcessName writes only
     * startingProcessName="Main".
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        boolean force = writer.wantsDefaults();

        if (force || !isStartingProcessNameDefaultValue())
            writer.writePrimativeAsAttribute("startingProcessName", getStartingProcessName());
        if (force || !isErrorProcessNameDefaultValue())
            writer.writePrimativeAsAttribute("errorProcessName", getErrorProcessName());

        super.writePrimatives(writer);
    }


    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // The result is discarded, so the process list is written whether or not the writer wants
        // default objects; an empty list still yields an empty array.
        writer.wantsDefaultObjects();

        Iterator it = m_processListHashArray.iterator();
        // The array length is announced up front, so the list must not change while it is being
        // written.
        writer.beginArray(getProcessListSize());
        while (it.hasNext()) {
            // Each entry is written under the tag "processList", the same name that
            // getParmObjectByName and applyParmObjectByName recognise.
            writeObject(writer, (ProcessParm) it.next(), false, "processList");
			writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        super.writeObjects(writer);
    }


    /**
     *  Checks all field for default value.  If all are default then true is returned.
     *
     * @return    The default value.
     */
    public boolean isDefault() {


        // Returns true only when both names are "", the list is empty and the superclass also
        // reports default.
        if (!isStartingProcessNameDefaultValue()) {
            return false;
        }

        if (!isErrorProcessNameDefaultValue()) {
            return false;
        }

        if (getProcessListSize() > 0) {
            return false;
        }

        return super.isDefault();
    }


    public boolean equals(Object other) {
        ProcessFlowParmHandler s;

        if (other == null) {
            return false;
        }

        // This check accepts any ProcessFlowParmHandler subclass. The fields are compared in
        // order: the two names, then the whole list through HashArray.equals, then the superclass
        // fields.
        if (!(other instanceof ProcessFlowParmHandler)) {
            return false;
        }

        s = (ProcessFlowParmHandler) other;

        if (!m_startingProcessName.equals(s.m_startingProcessName)) {
            return false;
        }

        if (!m_errorProcessName.equals(s.m_errorProcessName)) {
            return false;
        }

        if (!m_processListHashArray.equals(s.m_processListHashArray)) {
            return false;
        }

        return super.equals(other);
    }


    public String toReportString(int indent) {

        // Convenience form that starts from an empty buffer and returns the finished text.
        return toReportString(indent, new StringBuffer()).toString();
    }


    public StringBuffer toReportString(int indent, StringBuffer s) {

        m_dcToString.entry();

        // Each line is indented by fillWithIndentation to the given depth. An empty list prints
        // "ProcessList... 0 items." with no line separator after it, before the superclass
        // content.
        fillWithIndentation(s, indent);
        s.append("StartingProcessName = ");
        s.append(getStartingProcessName());
        s.append(LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        s.append("ErrorProcessName = ");
        s.append(getErrorProcessName());
        s.append(LINE_SEPARATOR);

        if (getProcessListSize() == 0) {
            fillWithIndentation(s, indent);
            s.append("ProcessList... 0 items.");
        } else {
            // Walks by position, so entries print in HashArray order. For example, keys A and B at
            // indent 2 give "ProcessList[A]..." with A's report at indent 6, a line break, then
            // "ProcessList[B]...". No separator follows the last entry.
            for (int i = 0; i < getProcessListSize(); ++i) {
                if (i != 0) {
                    s.append(LINE_SEPARATOR);
                }
                fillWithIndentation(s, indent);
                s.append("ProcessList[");
                s.append(m_processListHashArray.getKeyFor(i));
                s.append("]...");
                s.append(LINE_SEPARATOR);
                getProcessListForIndex(i).toReportString(indent + 4, s);
            }
        }
        super.toReportString(indent, s);

        m_dcToString.exit();

        return s;
    }


    public Object clone() throws CloneNotSupportedException {
        ProcessFlowParmHandler s;
        String key;

        m_dcClone.entry();

        // super.clone leaves the copy sharing this object's HashArray. A fresh collection with
        // cloned entries replaces it, so editing the copy's processes cannot change the original.
        // The names are immutable Strings and can be shared.
        s = (ProcessFlowParmHandler) super.clone();
        s.m_processListHashArray = new HashArray();
        for (Enumeration en = m_processListHashArray.keys(); en.hasMoreElements(); ) {
            key = (String) en.nextElement();
            // Each clone is stored under the key it has here, not under a recomputed getPoKey.
            s.m_processListHashArray.put(key, ((ProcessParm) m_processListHashArray.get(key)).clone());
        }

        m_dcClone.exit();

        return s;
    }


    /**
     *@return    The startingProcessName value
     */
    public String getStartingProcessName() {

        m_dcGetStartingProcessName.entry();

        // The value is logged on exit; the getter has no other effect.
        m_dcGetStartingProcessName.exit(m_startingProcessName);

        return m_startingProcessName;
    }


    /**
     *@param  value                          The new startingProcessName value
     */
    public void setStartingProcessName(String value) throws ParmException {

        m_dcSetStartingProcessName.entry();
        if (m_dcSetStartingProcessName.isEnabled(5))
            m_dcSetStartingProcessName.log(5, "value = " + value);

        // Any value, including null or blank text, is accepted unchanged; nothing in this body
        // throws ParmException.
        m_startingProcessName = value;

        m_dcSetStartingProcessName.exit();
    }


    /**
     *@param  value                          The new startingProcessName value
     */
    private void parseStartingProcessName(String value) throws ParmException {

        m_dcParseStartingProcessName.entry();

        // Only forwards to the setter; this is the path setParmByName takes for the text value.
        setStartingProcessName(value);

        m_dcParseStartingProcessName.exit();
    }


    private boolean isStartingProcessNameDefaultValue() {
        // Only the exact empty string counts as default; whitespace such as " " counts as set and
        // is written.
        return (m_startingProcessName.equals(""));
    }


    /**
     *@return    The errorProcessName value
     */
    public String getErrorProcessName() {

        m_dcGetErrorProcessName.entry();

        // Mirrors getStartingProcessName: the value is logged on exit and returned unchanged.
        m_dcGetErrorProcessName.exit(m_errorProcessName);

        return m_errorProcessName;
    }


    /**
     *@param  value                          The new errorProcessName value
     */
    public void setErrorProcessName(String value) throws ParmException {

        m_dcSetErrorProcessName.entry();
        if (m_dcSetErrorProcessName.isEnabled(5))
            m_dcSetErrorProcessName.log(5, "value = " + value);

        // Same rules as setStartingProcessName: any value is stored without checks.
        m_errorProcessName = value;

        m_dcSetErrorProcessName.exit();
    }


    /**
     *@param  value                          The new errorProcessName value
     */
    private void parseErrorProcessName(String value) throws ParmException {

        m_dcParseErrorProcessName.entry();

        // Path taken by setParmByName for "ErrorProcessName".
        setErrorProcessName(value);

        m_dcParseErrorProcessName.exit();
    }


    private boolean isErrorProcessNameDefaultValue() {
        // Same default rule as the starting name: only "" is default.
        return (m_errorProcessName.equals(""));
    }


    /**
     *  Gets the processListSize attribute of the ProcessFlowParmHandler object
     *
     * @return    The processListSize value
     */
    public int getProcessListSize() {
        int size;

        m_dcGetProcessListSize.entry();

        // Counts the entries in the collection; isDefault, writeObjects and toReportString all
        // rely on this count.
        size = m_processListHashArray.size();
        m_dcGetProcessListSize.exit(size);

        return size;
    }


    /**
     *  Gets the processListKeys attribute of the ProcessFlowParmHandler object
     *
     * @return    The processListKeys value
     */
    public Enumeration getProcessListKeys() {

        m_dcGetProcessListKeys.entry();
        m_dcGetProcessListKeys.exit();

        return m_processListHashArray.keys();
    }


    public Iterator getProcessListElements () {
        // Pairs with getProcessListKeyFor and getProcessListIndexFor for moving between keys and
        // positions.
        return m_processListHashArray.elements();
    }

    public Object getProcessListKeyFor(int i) {
        return m_processListHashArray.getKeyFor(i);
    }
    
    public int getProcessListIndexFor(Object key) {
        return m_processListHashArray.getIndexFor(key);
    }
    
    /**
     *  Gets the processListForIndex attribute of the ProcessFlowParmHandler object
     *
     * @return                         The processListForIndex value
     */
    public ProcessParm getProcessListForIndex(int index) {
        ProcessParm p;

        m_dcGetProcessList.entry();

        // The cast holds because the put methods accept only ProcessParm.
        p = (ProcessParm) m_processListHashArray.get(index);
        m_dcGetProcessList.exit(p);

        return p;
    }


    /**
     *  Sets the processListForIndex attribute of the ProcessFlowParmHandler object
     *
     * @param  value                   The new processListForIndex value
     * @param  index                   The index to put the value at
     */
    public void putProcessListForIndex(ProcessParm value, int index) throws ParmException {

        m_dcPutProcessList.entry();

        // The key comes from the entry itself, so the caller picks only the position; a null value
        // throws NullPointerException at getPoKey.
        m_processListHashArray.put(value.getPoKey(), value, index);
        m_dcPutProcessList.exit();
    }


    public void removeProcessListForIndex(int index) {

        m_dcRemoveProcessList.entry();

        // Removes by position; removeProcessList does the same by key.
        m_processListHashArray.remove(index);
        m_dcRemoveProcessList.exit();
    }


    /**
     *  Gets the processList attribute of the ProcessFlowParmHandler object
     *
     * @return                         The processList value
     */
    public ProcessParm getProcessList(String key) {
        ProcessParm p;

        m_dcGetProcessList.entry();

        p = (ProcessParm) m_processListHashArray.get(key);
        m_dcGetProcessList.exit(p);

        return p;
    }


    /**
     *  Sets the ProcessParm attribute of the ProcessFlowParmHandler object
     */
    public void putProcessList(ProcessParm value) throws ParmException {

        m_dcPutProcessList.entry();

        // The entry is stored under its own getPoKey, so getProcessList and removeProcessList must
        // be given that same key.
        m_processListHashArray.put(value.getPoKey(), value);
        m_dcPutProcessList.exit();
    }


    public void removeProcessList(String key) {

        m_dcRemoveProcessList.entry();

        m_processListHashArray.remove(key);
        m_dcRemoveProcessList.exit();
    }


    public void clearProcessList() {

        m_dcClearProcessList.entry();

        // Empties only the process list; the two names keep their values.
        m_processListHashArray.clear();
        m_dcClearProcessList.exit();
    }


    public Object getParmByName(String name) {
        Object o = null;

        // Returns the field itself, so for "processList" the caller gets this object's HashArray
        // and changes made through it affect this handler.
        if (name.equalsIgnoreCase("startingProcessName"))
            o = m_startingProcessName;
        else
        if (name.equalsIgnoreCase("errorProcessName"))
            o = m_errorProcessName;
        else
        if (name.equalsIgnoreCase("processList"))
            o = m_processListHashArray;

        // Also reached when a matched name holds null; the superclass is then asked instead.
        if (o == null)
            o = super.getParmByName(name);

        return o;
    }


    /**
     *  The getParmInfo method.
     *
     * @return    The parmInfo value
     */
    public IParmInfo getParmInfo() {

        return PARM_INFO;
    }

    /**
     *  Gets the parmInfoByName attribute of the ProcessFlowParmHandler object
     *
     * @return       The parmInfoByName value
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("startingProcessName"))
            info = PROPERTY_INFO_StartingProcessName;
        else
        if (name.equalsIgnoreCase("errorProcessName"))
            info = PROPERTY_INFO_ErrorProcessName;
        else
        if (name.equalsIgnoreCase("processList"))
            info = PROPERTY_INFO_ProcessList;

        // Unmatched names are resolved by the superclass, the same fallback getParmByName uses.
        if (info == null)
            info = super.getParmInfoByName(name);

        return info;
    }


    public boolean isStandardStyle() {
    	// Always true for this handler; no condition is checked.
    	return true;
    }

    /**
     * Answers the inner parm object by name.
     *
     * @param name java.lang.String
     * @return ParmHandler
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler obj = null;

        // Hands back a new, empty ProcessParm for the caller to fill; the filled entry returns
        // through applyParmObjectByName.
        if (name.equalsIgnoreCase("processList"))
            obj = new ProcessParm();

        if (obj == null)
            obj = super.getParmObjectByName(name);

        return obj;
    }

    /**
     * Applies the inner parm object by name.
     *
     * @param name java.lang.String
     */
    public void applyParmObjectByName(String name, ParmHandler parm) throws ParmException {
        // Stores the filled entry by its getPoKey. Passing a non-ProcessParm for "processList"
        // throws ClassCastException.
        if (name.equalsIgnoreCase("processList"))
		   putProcessList((ProcessParm)parm);
        else
		   super.applyParmObjectByName(name, parm);	
    }
    
    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#getParmDefaultNode()
	*/
	public String getParmDefaultNode() {
		// Element name toWriter uses when no tag is given.
		return "ProcessFlow";
	}

}
