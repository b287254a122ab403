/*
 * Holds a parameter object with two child collections on top of ParmHandler's own fields: an
 * ordered list of annotation parms and a keyed, index-addressable map of meta-entry parms. When
 * input is read, getParmObjectByName creates an empty child that shares this handler's
 * job-variable resolver, and applyParmObjectByName then appends it or stores it by key. When
 * output is written, toWriter emits one element holding the primitives, then an annotation array,
 * then a meta-entry array, then the base objects. Each add or put hands the current resolver to
 * the child, and setPoJobVarResolver pushes a new resolver down to every child already held.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

abstract public class PoMetadataParmHandler extends ParmHandler implements IHasPreferredDefaults {

    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.clone");
    private static final DebugContext m_dcGetAnnotationCount = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.getAnnotationCount");
    private static final DebugContext m_dcGetAnnotation = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.getAnnotation");
    private static final DebugContext m_dcAddAnnotation = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.addAnnotation");
    private static final DebugContext m_dcRemoveAnnotation = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.removeAnnotation");
    private static final DebugContext m_dcRemoveAllAnnotation = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.removeAllAnnotation");
    private static final DebugContext m_dcGetMetaEntrySize = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.getMetaEntrySize");
    private static final DebugContext m_dcGetMetaEntryKeys = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.getMetaEntryKeys");
    private static final DebugContext m_dcGetMetaEntry = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.getMetaEntry");
    private static final DebugContext m_dcPutMetaEntry = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.putMetaEntry");
    private static final DebugContext m_dcRemoveMetaEntry = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.removeMetaEntry");
    private static final DebugContext m_dcClearMetaEntry = Debug.getDC("com.selverix.d2e.parm.PoMetadataParmHandler.clearMetaEntry");
    /**
     * Set on the writer before the start element and again after each child is written, so the
     * rest of this element is written with these tips even if writing a child changed them.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    /**
     * Starts with both child collections empty; unlike init(), the constructor does not call the
     * base init.
     */
    public PoMetadataParmHandler() {
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Clears the children before the base init runs, so a reused handler keeps no children from
     * earlier use.
     */
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    /**
     * Any Exception from the base preferred-defaults init falls back to the plain base init. When
     * the flag is true, both collections are cleared a second time, so the handler ends with no
     * children whatever the base call left in them.
     */
    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(usePreferredDefaults);
        try {
            super.init(usePreferredDefaults);
        } catch (Exception e) {
            super.init();
        }
        if (usePreferredDefaults) {
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }

    @Override
    protected void initPreferredDefaults() {
        // Re-initialises with preferred defaults only the children that report
        // handlesPreferredDefaults, annotations first and then meta entries by index. After that
        // it runs the base preferred-defaults init.
        if (getAnnotationCount() != 0) {
            for (int i = 0; i < getAnnotationCount(); i++) {
                if (getAnnotation(i).handlesPreferredDefaults()) {
                    getAnnotation(i).init(true);
                }
            }
        }
        if (getMetaEntrySize() != 0) {
            for (int i = 0; i < getMetaEntrySize(); i++) {
                if (getMetaEntryForIndex(i).handlesPreferredDefaults()) {
                    getMetaEntryForIndex(i).init(true);
                }
            }
        }
        // A failure in the base preferred-defaults init is swallowed, and the children
        // re-initialised above stay as they are.
        try {
            super.init(true);
        } catch (Exception e) {
        }
    }

    /**
     * Discards every child in both collections; children are dropped, not re-initialised.
     */
    private void privateInit(boolean usePreferredDefaults) {
        m_annotationVector.clear();
        m_metaEntryHashArray.clear();

    }

    /**
     * Only traces the name/value pair at debug level 5, then delegates to the base class.
     */
    public void setParmByName(String name, String value)
            throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value="
                    + value);
        }
        super.setParmByName(name, value);
        dc.exit();
    }


    public void toWriter(IParmObjectWriter writer,
                         boolean includeClass,
                         String nodeNameOrNull)
            throws IOException {
        String nodeName;
        // A null or empty node name falls back to getParmDefaultNode, so a call with "" opens a
        // "PoMetadata" element.
        if (nodeNameOrNull == null || (nodeNameOrNull != null
                && nodeNameOrNull.length() == 0)) {
            nodeName = getParmDefaultNode();
        } else {
            nodeName = nodeNameOrNull;
        }
        writer.setWritingTips(WRITING_TIPS);
        // The runtime class name is written, so a concrete subclass instance records its own class
        // rather than this abstract one.
        if (includeClass) {
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        // Primitives come before objects, and both sit inside the element opened above.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
            throws IOException {
        // Signals the writer before the base class writes the primitive fields.
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
            throws IOException {
        Iterator iter;
        boolean writePoClass = false;
        writer.wantsDefaultObjects();
        iter = m_annotationVector.iterator();
        // Class names are written for each annotation only when resolveSubTypes returns a non-null
        // value for the annotation type.
        writePoClass = null
                != resolveSubTypes("com.selverix.d2e.parm.PoAnnotationParm");
        // The array is sized from the current count before any element is written, so an empty
        // collection still produces an empty array.
        writer.beginArray(getAnnotationCount());
        while (iter.hasNext()) {
            writeObject(writer, (PoAnnotationParm) iter.next(), writePoClass,
                    "annotation");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();
        iter = m_metaEntryHashArray.iterator();
        // Same rule as for annotations, applied to the meta-entry type.
        writePoClass = null
                != resolveSubTypes("com.selverix.d2e.parm.PoMetaEntryParm");
        writer.beginArray(getMetaEntrySize());
        while (iter.hasNext()) {
            writeObject(writer, (PoMetaEntryParm) iter.next(), writePoClass,
                    "metaEntry");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();
        // The base class's objects are written after both child arrays.
        super.writeObjects(writer);
    }

    /**
     * Returns true as soon as any child in either collection is resolvable, checking annotations
     * first and stopping at the first hit. Only the children are consulted, not this handler's own
     * fields.
     */
    public boolean isResolvable() {
        Iterator iter;
        boolean myResult = false;
        iter = m_annotationVector.iterator();
        while (iter.hasNext()) {
            myResult = myResult || ((PoAnnotationParm) iter.next()).isResolvable();
            if (myResult) {
                break;
            }
        }
        if (myResult) {
            return myResult;
        }
        iter = m_metaEntryHashArray.iterator();
        while (iter.hasNext()) {
            myResult = myResult || ((PoMetaEntryParm) iter.next()).isResolvable();
            if (myResult) {
                break;
            }
        }
        if (myResult) {
            return myResult;
        }
        return false;
    }

    /**
     * Any child at all makes the handler non-default: with one meta entry and no annotations this
     * returns false whatever the base fields hold.
     */
    public boolean isDefault() {
        if (getAnnotationCount() > 0) {
            return false;
        }
        if (getMetaEntrySize() > 0) {
            return false;
        }
        return super.isDefault();
    }

    /**
     * Annotations are compared in order through Vector.equals, so the same children in a different
     * order are unequal. Meta entries are compared through HashArray.equals, and the base fields
     * are compared last.
     */
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) {
            return false;
        }
        if (!(anotherObject instanceof PoMetadataParmHandler)) {
            return false;
        }
        PoMetadataParmHandler obj = (PoMetadataParmHandler) anotherObject;
        if (!m_annotationVector.equals(obj.m_annotationVector)) {
            return false;
        }
        if (!m_metaEntryHashArray.equals(obj.m_metaEntryHashArray)) {
            return false;
        }
        return super.equals(anotherObject);
    }

    public String toReportString(int indent) {
        return this.toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Lists annotations by position and meta entries by key, each header followed by the child's
     * own report indented 4 more. For example, two annotations at indent 2 give "Annotation[0]..."
     * with the child at indent 6, then "Annotation[1]...". An empty collection prints a single "0
     * items." line instead.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();
        if (getAnnotationCount() == 0) {
            fillWithIndentation(sb, indent);
            sb.append("Annotation...0 items.");
        } else {
            for (int i = 0; i < getAnnotationCount(); i++) {
                if (i != 0) {
                    sb.append(ParmHandler.LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("Annotation[");
                sb.append(i);
                sb.append("]...");
                sb.append(ParmHandler.LINE_SEPARATOR);
                getAnnotation(i).toReportString(indent + 4, sb);
            }
        }
        // Always separates the annotation section from the meta-entry section, including when
        // either one is empty.
        sb.append(ParmHandler.LINE_SEPARATOR);
        if (getMetaEntrySize() == 0) {
            fillWithIndentation(sb, indent);
            sb.append("MetaEntry... 0 items.");
        } else {
            for (int i = 0; i < getMetaEntrySize(); i++) {
                if (i != 0) {
                    sb.append(ParmHandler.LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("MetaEntry[");
                Object key = m_metaEntryHashArray.getKeyFor(i);
                sb.append(key);
                sb.append("]...");
                sb.append(ParmHandler.LINE_SEPARATOR);
                getMetaEntryForIndex(i).toReportString(indent + 4, sb);
            }
        }
        // The base report is appended directly after the last meta-entry output; no separator is
        // added here.
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    /**
     * super.clone leaves the clone sharing both collections, so each is replaced with a new one
     * holding clones of every child; changing the clone's children then leaves the original
     * untouched.
     */
    public Object clone()
            throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        PoMetadataParmHandler clone = (PoMetadataParmHandler) super.clone();
        clone.m_annotationVector = new Vector<Object>();
        for (int i = 0; i < m_annotationVector.size(); i++) {
            clone.m_annotationVector.addElement(((PoAnnotationParm) m_annotationVector.elementAt(i)).clone());
        }
        clone.m_metaEntryHashArray = new HashArray();
        // Meta entries are re-put by key in the order keys() yields, which sets the clone's index
        // order. Each key is cast to String, so a non-String key would throw ClassCastException.
        for (Enumeration keys = m_metaEntryHashArray.keys(); keys.
                hasMoreElements(); ) {
            String key = (String) keys.nextElement();
            clone.m_metaEntryHashArray.put(key, ((PoMetaEntryParm) m_metaEntryHashArray.get(
                    key)).clone());
        }
        dc.exit();
        return clone;
    }


    /**
     * Built once when the class loads; getParmInfoByName returns it and PoMetadataParmInfo lists
     * it.
     */
    static final PropertyInfo PROPERTY_INFO_Annotation = PropertyInfo.
            newObject("Annotation", 1,
                    "com.selverix.d2e.parm.PoAnnotationParm",
                    resolveSubTypes("com.selverix.d2e.parm.PoAnnotationParm"), "");
    /**
     * Holds PoAnnotationParm children in insertion order, and duplicates are allowed. The field is
     * not final because clone replaces it.
     */
    protected Vector m_annotationVector = new Vector<Object>();

    public int getAnnotationCount() {
        DebugContext dc = m_dcGetAnnotationCount;
        dc.entry();
        int size = m_annotationVector.size();
        dc.exit(size);
        return size;
    }

    /**
     * An index outside 0..count-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
     */
    public PoAnnotationParm getAnnotation(int index) {
        DebugContext dc = m_dcGetAnnotation;
        dc.entry();
        PoAnnotationParm value = (PoAnnotationParm) m_annotationVector.
                elementAt(index);
        dc.exit(value);
        return value;
    }

    /**
     * Gives the child this handler's resolver before appending it; a null element throws
     * NullPointerException before anything is added.
     */
    public void addAnnotation(PoAnnotationParm newElement)
            throws ParmException {
        DebugContext dc = m_dcAddAnnotation;
        dc.entry();
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_annotationVector.addElement(newElement);
        dc.exit();
    }

    /**
     * Later annotations shift down one index.
     */
    public void removeAnnotation(int index) {
        DebugContext dc = m_dcRemoveAnnotation;
        dc.entry();
        m_annotationVector.removeElementAt(index);
        dc.exit();
    }

    public void removeAllAnnotation() {
        DebugContext dc = m_dcRemoveAllAnnotation;
        dc.entry();
        m_annotationVector.removeAllElements();
        dc.exit();
    }
    static final PropertyInfo PROPERTY_INFO_MetaEntry = PropertyInfo.
            newObject("MetaEntry", 2,
                    "com.selverix.d2e.parm.PoMetaEntryParm",
                    resolveSubTypes("com.selverix.d2e.parm.PoMetaEntryParm"), "");
    /**
     * Meta entries are stored under each entry's getPoKey value and can be reached either by that
     * key or by position.
     */
    protected HashArray m_metaEntryHashArray = new HashArray();

    public int getMetaEntrySize() {
        DebugContext dc = m_dcGetMetaEntrySize;
        dc.entry();
        int size = m_metaEntryHashArray.size();
        dc.exit(size);
        return size;
    }

    public Enumeration getMetaEntryKeys() {
        DebugContext dc = m_dcGetMetaEntryKeys;
        dc.entry();
        dc.exit();
        // The key enumeration is taken after the trace exit, so the trace records no return value.
        return m_metaEntryHashArray.keys();
    }

    public Iterator getMetaEntryElements() {
        return m_metaEntryHashArray.elements();
    }

    public Object getMetaEntryKeyFor(int index) {
        Object key = m_metaEntryHashArray.getKeyFor(index);
        return key;
    }

    public int getMetaEntryIndexFor(Object key) {
        int index = m_metaEntryHashArray.getIndexFor(key);
        return index;
    }

    public PoMetaEntryParm getMetaEntryForIndex(int index) {
        DebugContext dc = m_dcGetMetaEntry;
        dc.entry();
        PoMetaEntryParm value = (PoMetaEntryParm) m_metaEntryHashArray.
                get(index);
        dc.exit(value);
        return value;
    }

    /**
     * The key comes from the element itself, and the entry is placed at newIndex; the resolver is
     * set before storing.
     */
    public void putMetaEntryForIndex(PoMetaEntryParm newElement,
                                     int newIndex)
            throws ParmException {
        DebugContext dc = m_dcPutMetaEntry;
        dc.entry();
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_metaEntryHashArray.put(newElement.getPoKey(), newElement, newIndex);
        dc.exit();
    }

    public void removeMetaEntryForIndex(int index) {
        DebugContext dc = m_dcRemoveMetaEntry;
        dc.entry();
        // Removes by position, unlike removeMetaEntry, which removes by key.
        m_metaEntryHashArray.remove(index);
        dc.exit();
    }

    public PoMetaEntryParm getMetaEntry(String key) {
        DebugContext dc = m_dcGetMetaEntry;
        dc.entry();
        PoMetaEntryParm value = (PoMetaEntryParm) m_metaEntryHashArray.get(
                key);
        dc.exit(value);
        return value;
    }

    /**
     * Stores the entry under its own getPoKey value after giving it this handler's resolver.
     */
    public void putMetaEntry(PoMetaEntryParm newElement)
            throws ParmException {
        DebugContext dc = m_dcPutMetaEntry;
        dc.entry();
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_metaEntryHashArray.put(newElement.getPoKey(), newElement);
        dc.exit();
    }

    public void removeMetaEntry(String key) {
        DebugContext dc = m_dcRemoveMetaEntry;
        dc.entry();
        m_metaEntryHashArray.remove(key);
        dc.exit();
    }

    public void clearMetaEntry() {
        DebugContext dc = m_dcClearMetaEntry;
        dc.entry();
        m_metaEntryHashArray.clear();
        dc.exit();
    }

    /**
     * The two collection names are matched ignoring case and return the live collections
     * themselves, so callers can change this handler's children through them. Any other name goes
     * to the base class.
     */
    public Object getParmByName(String name) {
        Object rc = null;
        if (name.equalsIgnoreCase("annotation")) {
            rc = m_annotationVector;
        } else if (name.equalsIgnoreCase("metaEntry")) {
            rc = m_metaEntryHashArray;
        }
        if (rc == null) {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * Unlike getParmByName, this does not delegate: any name other than the two collections yields
     * null.
     */
    public Object getUnresolvedValueByName(String name) {
        Object rc = null;
        if (name.equalsIgnoreCase("annotation")) {
            rc = m_annotationVector;
        } else if (name.equalsIgnoreCase("metaEntry")) {
            rc = m_metaEntryHashArray;
        }
        return rc;
    }

    /**
     * One shared descriptor instance is returned for every handler.
     */
    public static final PoMetadataParmInfo PARM_INFO = new
            PoMetadataParmInfo();

    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("annotation")) {
            info = PROPERTY_INFO_Annotation;
        } else if (name.equalsIgnoreCase("metaEntry")) {
            info = PROPERTY_INFO_MetaEntry;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    public boolean isStandardStyle() {
        return true;
    }

    /**
     * Creates an empty child that already carries this handler's resolver but is not yet stored.
     * applyParmObjectByName adds it once it has been filled.
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("annotation")) {
            parmObject = new PoAnnotationParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        } else if (name.equalsIgnoreCase("metaEntry")) {
            parmObject = new PoMetaEntryParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    /**
     * An annotation is appended, while a meta entry is stored by its key. A handler of the wrong
     * type makes the cast throw ClassCastException.
     */
    public void applyParmObjectByName(String name,
                                      ParmHandler parmObject)
            throws ParmException {
        if (name.equalsIgnoreCase("annotation")) {
            addAnnotation((PoAnnotationParm) parmObject);
        } else if (name.equalsIgnoreCase("metaEntry")) {
            putMetaEntry((PoMetaEntryParm) parmObject);
        } else {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    public String getParmDefaultNode() {
        return "PoMetadata";
    }

    /**
     * Pushes the new resolver to every child already held, and later adds and puts pass it on, so
     * all children share the handler's resolver.
     */
    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver(jvr);

        for (int i = 0; i < m_annotationVector.size(); i++) {
            getAnnotation(i).setPoJobVarResolver(jvr);
        }
        for (int i = 0; i < m_metaEntryHashArray.size(); i++) {
            getMetaEntryForIndex(i).setPoJobVarResolver(jvr);
        }
    }

}
