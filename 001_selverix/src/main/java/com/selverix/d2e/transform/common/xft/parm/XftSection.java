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
 * Parameter object describing a section of a document: its identifiers, positioner,
 * text and table fields and bounding box.
 */
abstract public class XftSection extends ParmHandler {
    
     static final PropertyInfo nameInfo = PropertyInfo.newString("Name", 0, "", "", StringTypeEnum.ANY);
    static final PropertyInfo sectionIdentifiersInfo = PropertyInfo.newObject("SectionIdentifiers", 1, "com.selverix.d2e.transform.common.xft.parm.XftIdentifierList", "");
    static final PropertyInfo sectionPositionerInfo = PropertyInfo.newObject("SectionPositioner", 0, "com.selverix.d2e.transform.common.xft.parm.Positioner", "");
    static final PropertyInfo fixedPositionInfo = PropertyInfo.newBoolean("FixedPosition", 0, "true", "");
    static final PropertyInfo textFieldsInfo = PropertyInfo.newObject("TextFields", 2, "com.selverix.d2e.transform.common.xft.parm.TextFieldParm", "");
    static final PropertyInfo tableFieldsInfo = PropertyInfo.newObject("TableFields", 2, "com.selverix.d2e.transform.common.xft.parm.TableFieldParm", "");
    static final PropertyInfo multiSectionsPerPageInfo = PropertyInfo.newBoolean("MultiSectionsPerPage", 0, "false", "");
    /**
     * Determines if the Section is Enabled when it is first
     * loaded, this determines if the Document will bother checking to see if the
     * section starts, event handler code could update this flag when after another
     * section has been processed to save the Xft application from rechecking the
     * section start if its known that it won't exist at this point.
     */
    static final PropertyInfo enabledInfo = PropertyInfo.newBoolean("Enabled", 0, "true", "Determines if the Section is Enabled when it is first\n\t\t  loaded, this determines if the Document will bother checking to see if the\n\t\t  section starts, event handler code could update this flag when after another\n\t\t  section has been processed to save the Xft application from rechecking the\n\t\t  section start if its known that it won't exist at this point.");
    static final PropertyInfo boundingBoxInfo = PropertyInfo.newObject("BoundingBox", 0, "com.selverix.d2e.transform.common.xft.parm.BoundingBox", "");
    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.init");
    private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.setParmByName");
    private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.writeXml");
    private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.toString");
    private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.clone");

    private static final DebugContext getNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getName");
    private static final DebugContext setNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.setName");
    private static final DebugContext parseNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.parseName");

    private static final DebugContext getKeyContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getKey");
    private static final DebugContext setKeyContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.setKey");

    private static final DebugContext getSectionIdentifiersCountContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getSectionIdentifiersCount");
    private static final DebugContext getSectionIdentifiersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getSectionIdentifiers");
    private static final DebugContext addSectionIdentifiersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.addSectionIdentifiers");
    private static final DebugContext removeSectionIdentifiersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.removeSectionIdentifiers");
    private static final DebugContext removeAllSectionIdentifiersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.removeAllSectionIdentifiers");

    private static final DebugContext getSectionPositionerContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getSectionPositioner");
    private static final DebugContext setSectionPositionerContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.setSectionPositioner");

    private static final DebugContext getFixedPositionContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getFixedPosition");
    private static final DebugContext setFixedPositionContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.setFixedPosition");
    private static final DebugContext parseFixedPositionContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.parseFixedPosition");

    private static final DebugContext getTextFieldsSizeContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getTextFieldsSize");
    private static final DebugContext getTextFieldsKeysContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getTextFieldsKeys");
    private static final DebugContext getTextFieldsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getTextFields");
    private static final DebugContext putTextFieldsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.putTextFields");
    private static final DebugContext removeTextFieldsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.removeTextFields");
    private static final DebugContext clearTextFieldsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.clearTextFields");

    private static final DebugContext getTableFieldsSizeContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getTableFieldsSize");
    private static final DebugContext getTableFieldsKeysContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getTableFieldsKeys");
    private static final DebugContext getTableFieldsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getTableFields");
    private static final DebugContext putTableFieldsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.putTableFields");
    private static final DebugContext removeTableFieldsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.removeTableFields");
    private static final DebugContext clearTableFieldsContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.clearTableFields");
    
    private static final DebugContext getMultiSectionsPerPageContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getMultiSectionsPerPage");
    private static final DebugContext setMultiSectionsPerPageContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.setMultiSectionsPerPage");
    private static final DebugContext parseMultiSectionsPerPageContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.parseMultiSectionsPerPage");

    private static final DebugContext getEnabledContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getEnabled");
    private static final DebugContext setEnabledContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.setEnabled");
    private static final DebugContext parseEnabledContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.parseEnabled");

    private static final DebugContext getBoundingBoxContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.getBoundingBox");
    private static final DebugContext setBoundingBoxContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftSectionParmHandler.setBoundingBox");


    public static final XftSectionInfo parmInfo = new XftSectionInfo();
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    protected String name;
    protected Vector sectionIdentifiers = new Vector();
    protected Positioner sectionPositioner = new Positioner();
    protected boolean fixedPosition;
    protected HashArray textFields = new HashArray();
    protected HashArray tableFields = new HashArray();
    protected boolean multiSectionsPerPage;
    /**
     * Determines if the Section is Enabled when it is first
     * loaded, this determines if the Document will bother checking to see if the
     * section starts, event handler code could update this flag when after another
     * section has been processed to save the Xft application from rechecking the
     * section start if its known that it won't exist at this point.
     */
    protected boolean enabled;
    protected BoundingBox boundingBox = new BoundingBox();

    /**
     * Constructor defaults all variables.
     */
    public XftSection() {
        init();
    }

    /**
     * Initializes all fields, called from within the constructor and public so the
     * instance can be reinitialized without reconstructing it.
     */
    public void init() {
        DebugContext dc = initContext;
        dc.entry();
        super.init();
        name = "";
        sectionIdentifiers.clear();
        if (null != sectionPositioner) sectionPositioner.init();
        fixedPosition = true;
        textFields.clear();
        tableFields.clear();
        multiSectionsPerPage = false;
        enabled = true;
        if (null != boundingBox) boundingBox.init();
        dc.exit();
    }

    public void setParmByName(String key, String value) throws ParmException {
        DebugContext dc = setParmByNameContext;
        dc.entry();
        if (dc.isEnabled(5)) { dc.log(5, "name=" + key + " : value=" + value); }
        if (key.equalsIgnoreCase("Name")) {
            parseName(value);
        } else if (key.equalsIgnoreCase("FixedPosition")) {
            parseFixedPosition(value);
        } else if (key.equalsIgnoreCase("MultiSectionsPerPage")) {
            parseMultiSectionsPerPage(value);
        } else if (key.equalsIgnoreCase("Enabled")) {
            parseEnabled(value);
        } else {
            super.setParmByName(key, value);
        }
        dc.exit();
    }

    /**
     * Writes this class out as an IParmObjectWriter
     *
     */
    public void toWriter(final IParmObjectWriter pow, boolean idOn, final String nodeName) throws IOException {
        // An absent or empty nodeName falls back to getParmDefaultNode(), so the element is named
        // "XftSection" unless a subclass overrides that method.
        final String node = (nodeName == null || nodeName.length() == 0) ? getParmDefaultNode() : nodeName;
        pow.setWritingTips(writingTips);
        // With idOn the concrete class name is written alongside the element, so a reader can
        // rebuild the exact subclass rather than this abstract type.
        if (idOn) {
            pow.startElement(node, this.getClass().getName());
        } else {
            pow.startElement(node);
        }
        // Attributes are written before child objects; an attribute written after a child element
        // would not belong to the start tag.
        writePrimatives(pow);
        writeObjects(pow);
        pow.endElement(node);
    }

    /**
     * Writes all of the primative values out for this class and any extended attributes for this
     * class then relies on the super-class's writePrimatives to write out their primative values.
     */
    protected void writePrimatives(final IParmObjectWriter pow) throws IOException {
        // Each primitive is written only when the writer asks for defaults or when the value
        // differs from its default, so a default instance produces a bare element.
        final boolean dflt = pow.wantsDefaults();
        if (dflt || !isNameEmpty()) pow.writePrimativeAsAttribute("name", getSectionName());
        // The default for fixedPosition is true, so without defaults the attribute appears only as
        // "false".
        if (dflt || !isFixedPosition()) pow.writePrimativeAsAttribute("fixedPosition", getFixedPosition() + "");
        // The default for multiSectionsPerPage is false, so without defaults the attribute appears
        // only as "true".
        if (dflt || !isMultiSectionsPerPageOff()) pow.writePrimativeAsAttribute("multiSectionsPerPage", isMultiSectionsPerPage() + "");
        // The default for enabled is true, so without defaults the attribute appears only as
        // "false".
        if (dflt || !isEnabledValue()) pow.writePrimativeAsAttribute("enabled", isEnabled() + "");
        super.writePrimatives(pow);
    }

    /**
     * Writes out all of the sub objects for this class and extended attribtues for this
     * class then relies on the super-classes writeObjects to write their objects.
     */
    protected void writeObjects(final IParmObjectWriter pow) throws IOException {
        // Object defaults use wantsDefaultObjects, a separate switch from the one used for
        // primitives in writePrimatives.
        final boolean dflt = pow.wantsDefaultObjects();
        // Collections always open an array, even with zero items, so an empty list still yields a
        // matching beginArray and endArray pair.
        pow.beginArray(getSectionIdentifiersCount());
        for (Iterator it = sectionIdentifiers.iterator(); it.hasNext();) {
            writeObject(pow, (XftIdentifierList)it.next(), false, "sectionIdentifiers");
            // The writing tips are restored after every child write, since writing a child may
            // switch the writer to that child's own tips.
            pow.setWritingTips(writingTips);
        }
        pow.endArray();
        // A null positioner is skipped here.
        if (null != sectionPositioner)
            if (dflt || !getSectionPositioner().isDefault()) {
                writeObject(pow, getSectionPositioner(), false, "sectionPositioner");
                pow.setWritingTips(writingTips);
            }
        pow.beginArray(getTextFieldsSize());
        for (Iterator it = textFields.iterator(); it.hasNext();) {
            writeObject(pow, (TextFieldParm)it.next(), false, "textFields");
            pow.setWritingTips(writingTips);
        }
        pow.endArray();
        pow.beginArray(getTableFieldsSize());
        for (Iterator it = tableFields.iterator(); it.hasNext();) {
            writeObject(pow, (TableFieldParm)it.next(), false, "tableFields");
            pow.setWritingTips(writingTips);
        }
        pow.endArray();
        // The bounding box follows the same rule as the positioner: skipped when null, and
        // otherwise written only with defaults on or when it is not default.
        if (null != boundingBox) if (dflt || !getBoundingBox().isDefault()) {writeObject(pow, getBoundingBox(), false, "boundingBox"); pow.setWritingTips(writingTips);}

        super.writeObjects(pow);
    }

    /**
     * Returns true if this instance is equivalent to its defaults as it would need to appear in
     * the parm context to be written out.
     */
    public boolean isDefault() {
        // These checks mirror the write conditions in writePrimatives and writeObjects, so an
        // instance that isDefault reports would write no attributes and empty arrays when defaults
        // are off.
        if (!isNameEmpty()) return false;
        if (!isFixedPosition()) return false;
        if (!isMultiSectionsPerPageOff()) return false;
        if (!isEnabledValue()) return false;
        if (getSectionIdentifiersCount() > 0) return false;
        if (null != sectionPositioner) if (!getSectionPositioner().isDefault()) return false;
        if (getTextFieldsSize() > 0) return false;
        if (getTableFieldsSize() > 0) return false;
        if (null != boundingBox) if (!getBoundingBox().isDefault()) return false;
        return super.isDefault();
    }

    /**
     * Returns true if two Objects are identical, that is, the values of all members are the same.
     */
    public boolean equals(Object o) {
        if (null == o) return false;
        if (!(o instanceof XftSection)) return false;
        XftSection that = (XftSection) o;
        // The name and every contained object are compared by value, so a null name on this side
        // throws NullPointerException; a null positioner or bounding box equals only a null one.
        if (!this.name.equals(that.name)) return false;
        // The Vector comparison depends on order, so the same identifiers added in a different
        // order are not equal.
        if (!this.sectionIdentifiers.equals(that.sectionIdentifiers)) return false;
        if (this.sectionPositioner == null ? that.sectionPositioner != null : !this.sectionPositioner.equals(that.sectionPositioner)) return false;
        if (this.fixedPosition != that.fixedPosition) return false;
        if (!this.textFields.equals(that.textFields)) return false;
        if (!this.tableFields.equals(that.tableFields)) return false;
        if (this.multiSectionsPerPage != that.multiSectionsPerPage) return false;
        if (this.enabled != that.enabled) return false;
        if (this.boundingBox == null ? that.boundingBox != null : !this.boundingBox.equals(that.boundingBox)) return false;
        return super.equals(o);
    }

    /**
     * Generates a string representation of this Object which can be used in a report to
     * name this instance.
     *
     * @param indent - The number of indent spaces to indent this part of the report.
     */
    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Generates a string representation of this Object which can be used in a report to
     * name this instance.
     *
     * @param indent - The number of indent spaces to indent this part of the report.
     */
    public StringBuffer toReportString(int indent, StringBuffer report) {
        DebugContext dc = toStringContext;
        dc.entry();
        fillWithIndentation(report, indent);
        report.append("Name = ");
        report.append(getSectionName());
        report.append(LINE_SEPARATOR);
        // Items after the first are separated by a line break; the one after the last item comes
        // from the shared append that follows the loop.
        if (0 != getSectionIdentifiersCount()) {
            for (int i=0; i<getSectionIdentifiersCount(); i++) {
                if (0 != i) report.append(LINE_SEPARATOR);
                fillWithIndentation(report, indent);
                report.append("SectionIdentifiers[");
                report.append(i);
                report.append("]...");
                report.append(LINE_SEPARATOR);
                getSectionIdentifiers(i).toReportString(indent + 4, report);
            }
        } else {
            fillWithIndentation(report, indent);
            report.append("SectionIdentifiers...0 items.");
        }
        report.append(LINE_SEPARATOR);
        fillWithIndentation(report, indent);
        if (null != sectionPositioner) {
            report.append("SectionPositioner...");
            report.append(LINE_SEPARATOR);
            getSectionPositioner().toReportString(indent + 4, report);
        } else
            report.append("SectionPositioner = null");
        report.append(LINE_SEPARATOR);
        fillWithIndentation(report, indent);
        report.append("FixedPosition = ");
        report.append(getFixedPosition());
        report.append(LINE_SEPARATOR);
        if (0 != getTextFieldsSize()) {
            for (int i=0; i<getTextFieldsSize(); i++) {
                if (0 != i) report.append(LINE_SEPARATOR);
                fillWithIndentation(report, indent);
                report.append("TextFields[");
                // Text fields are labelled by their key rather than their position, because the
                // HashArray is keyed by each field's getPoKey().
                report.append(textFields.getKeyFor(i));
                report.append("]...");
                report.append(LINE_SEPARATOR);
                getTextFieldsAt(i).toReportString(indent + 4, report);
            }
        } else {
            fillWithIndentation(report, indent);
            report.append("TextFields... 0 items.");
        }
        report.append(LINE_SEPARATOR);
        if (0 != getTableFieldsSize()) {
            for (int i=0; i<getTableFieldsSize(); i++) {
                if (0 != i) report.append(LINE_SEPARATOR);
                fillWithIndentation(report, indent);
                report.append("TableFields[");
                report.append(tableFields.getKeyFor(i));
                report.append("]...");
                report.append(LINE_SEPARATOR);
                getTableFieldsAt(i).toReportString(indent + 4, report);
            }
        } else {
            fillWithIndentation(report, indent);
            report.append("TableFields... 0 items.");
        }
        report.append(LINE_SEPARATOR);
        fillWithIndentation(report, indent);
        report.append("MultiSectionsPerPage = ");
        report.append(isMultiSectionsPerPage());
        report.append(LINE_SEPARATOR);
        fillWithIndentation(report, indent);
        report.append("Enabled = ");
        report.append(isEnabled());
        report.append(LINE_SEPARATOR);
        fillWithIndentation(report, indent);
        if (null != boundingBox) {
            report.append("BoundingBox...");
            report.append(LINE_SEPARATOR);
            (getBoundingBox()).toReportString(indent + 4, report);
        } else
            report.append("BoundingBox = null");
        super.toReportString(indent, report);
        dc.exit();
        return report;
    }

    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneContext;
        dc.entry();
        // super.clone() copies the field references, so each collection and sub-object is replaced
        // below with a deep copy; without this the clone would share state with the original.
        XftSection nc = (XftSection) super.clone();
        nc.sectionIdentifiers = new Vector();
        for (int i=0; i<sectionIdentifiers.size(); i++)
            nc.sectionIdentifiers.addElement(((XftIdentifierList)sectionIdentifiers.elementAt(i)).clone());
        // When the positioner is null, the clone keeps the null reference copied by super.clone().
        if (null != sectionPositioner) nc.sectionPositioner = (Positioner) sectionPositioner.clone();
        nc.textFields = new HashArray();
        // Copying by key with put(key, value) appends entries in the order the enumeration yields
        // the keys, so the index order in the clone follows keys() order.
        for (Enumeration e = textFields.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            nc.textFields.put(key, ((TextFieldParm)textFields.get(key)).clone());
        }
        nc.tableFields = new HashArray();
        for (Enumeration e = tableFields.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            nc.tableFields.put(key, ((TableFieldParm)tableFields.get(key)).clone());
        }
        if (null != boundingBox) nc.boundingBox = (BoundingBox) boundingBox.clone();
        dc.exit();
        return nc;
    }

    /**
     * Object name used to identify this object.
     */
    public String getSectionName() {
        DebugContext dc = getNameContext;
        dc.entry();
        // An instance built by the constructor has "" here, never null, because init() resets
        // name; setName can still store null.
        String rc = name;
        dc.exit(rc);
        return rc;
    }

    /**
     * @param value = The new value to be used for name.
     */
    public void setName(String value) throws ParmException {
        DebugContext dc = setNameContext;
        dc.entry();
        if (dc.isEnabled(5)) { dc.log(5, "value = " + value); }
        // No validation is done here: null is stored as given and then breaks isNameEmpty, equals
        // and the name key.
        name = value;
        dc.exit();
    }

    /**
     * Invoked from setParmByName to apply the name attribute.
     */
    private void parseName(String value) throws ParmException {
        DebugContext dc = parseNameContext;
        dc.entry();
        setName(value);
        dc.exit();
    }

    /**
     * Returns True if the attribute name is empty, used by writePrimatives
     * to determine if the value needs to be written out.
     */
    private boolean isNameEmpty() { return name.equals(""); }

    public String getSectionKey() {
        return getPoKey();
    }

    /**
     * Sets the key used to identify this object.
     *
     * @throws  ParmException - If the assignment fails.
     */
    public void setKey(String key) throws ParmException {
        // The key and the name are the same field, so setting the key renames the section and the
        // reverse also holds.
        assignKey(key);
    }

    /**
     * Track the key used to represent this object.
     *
     * @return - The key used to identify this object, which is its name.
     */
    public String getPoKey() {
        DebugContext dc = getKeyContext;
        dc.entry();
        // The key is always the section name; for text and table fields, which are keyed by
        // getPoKey(), the equivalent rule lets a rename change how they are looked up.
        String rc = getSectionName();
        dc.exit(rc);
        return rc;
    }

    /**
     * Sets the key on this object by storing it as its name.
     *
     * @param key - The key this object is to be known by.
     */
    public void assignKey(String key) throws ParmException {
        DebugContext dc = setKeyContext;
        dc.entry();
        setName(key);
        dc.exit(key);
    }

    public int getSectionIdentifiersCount() {
        DebugContext dc = getSectionIdentifiersCountContext;
        dc.entry();
        int size = sectionIdentifiers.size();
        dc.exit(size);
        return size;
    }

    public XftIdentifierList getSectionIdentifiers(int index) {
        DebugContext dc = getSectionIdentifiersContext;
        dc.entry();
        XftIdentifierList rc = (XftIdentifierList) sectionIdentifiers.elementAt(index);
        dc.exit(rc);
        return rc;
    }

    public void addSectionIdentifiers(final XftIdentifierList value) throws ParmException {
        DebugContext dc = addSectionIdentifiersContext;
        dc.entry();
        sectionIdentifiers.addElement(value);
        dc.exit();
    }

    public void removeSectionIdentifiers(final int index) {
        DebugContext dc = removeSectionIdentifiersContext;
        dc.entry();
        sectionIdentifiers.removeElementAt(index);
        dc.exit();
    }

    public void removeAllSectionIdentifiers() {
        DebugContext dc = removeAllSectionIdentifiersContext;
        dc.entry();
        sectionIdentifiers.removeAllElements();
        dc.exit();
    }

    public Positioner getSectionPositioner() {
        DebugContext dc = getSectionPositionerContext;
        dc.entry();
        Positioner rc = this.sectionPositioner;
        dc.exit(rc);
        return rc;
    }

    public void setSectionPositioner(Positioner value) {
        DebugContext dc = setSectionPositionerContext;
        dc.entry();
        this.sectionPositioner = value;
        dc.exit(value);
    }

    public boolean getFixedPosition() {
        DebugContext dc = getFixedPositionContext;
        dc.entry();
        boolean rc = fixedPosition;
        dc.exit(rc);
        return rc;
    }

    /**
     * @param value = The new value to be used for fixedPosition.
     */
    public void setFixedPosition(boolean value) throws ParmException {
        DebugContext dc = setFixedPositionContext;
        dc.entry();
        if (dc.isEnabled(5)) { dc.log(5, "value = " + value); }
        fixedPosition = value;
        dc.exit();
    }

    /**
     * Invoked from setParmByName to parse the fixedPosition attribute.
     */
    private void parseFixedPosition(String value) throws ParmException {
        DebugContext dc = parseFixedPositionContext;
        dc.entry();
        try {
            // BooleanParser signals bad text by throwing NumberFormatException, which is turned
            // into an INVALID_BOOLEAN ParmException naming the attribute and the bad value.
            setFixedPosition(BooleanParser.parseBoolean(value));
        } catch (java.lang.NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FixedPosition", value));
        }
        dc.exit();
    }

    /**
     * Returns True if the attribute fixedPosition is true, used by writePrimatives
     * to determine if the value needs to be written out.
     */
    private boolean isFixedPosition() { return fixedPosition == true; }

    public int getTextFieldsSize() {
        DebugContext dc = getTextFieldsSizeContext;
        dc.entry();
        int size = textFields.size();
        dc.exit(size);
        return size;
    }

    public java.util.Enumeration getTextFieldsKeys() {
        DebugContext dc = getTextFieldsKeysContext;
        dc.entry();
        dc.exit();
        return textFields.keys();
    }

    public java.util.Iterator getTextFieldsIterator() {
        return textFields.elements();
    }

    public Object getTextFieldsKey(int index) {
        return textFields.getKeyFor(index);
    }

    public int getTextFieldsIndex(final Object key) {
        return textFields.getIndexFor(key);
    }

    public TextFieldParm getTextFieldsAt(final int index) {
        DebugContext dc = getTextFieldsContext;
        dc.entry();
        TextFieldParm rc = (TextFieldParm) textFields.get(index);
        dc.exit(rc);
        return rc;
    }

    public void putTextFieldsAt(final TextFieldParm value, final int index) throws ParmException {
        DebugContext dc = putTextFieldsContext;
        dc.entry();
        // The entry is stored under value.getPoKey(), so the value must not be null, and the key
        // it is found by later is whatever getPoKey() returned at insert time.
        textFields.put(value.getPoKey(), value, index);
        dc.exit();
    }

    public void removeTextFieldsAt(final int index) {
        DebugContext dc = removeTextFieldsContext;
        dc.entry();
        textFields.remove(index);
        dc.exit();
    }

    public TextFieldParm getTextFieldsByKey(final String key) {
        DebugContext dc = getTextFieldsContext;
        dc.entry();
        TextFieldParm rc = (TextFieldParm) textFields.get(key);
        dc.exit(rc);
        return rc;
    }

    public void putTextFields(final TextFieldParm value) throws ParmException {
        DebugContext dc = putTextFieldsContext;
        dc.entry();
        // The key comes from value.getPoKey(); a second field with the same key goes to the
        // HashArray under that existing key.
        textFields.put(value.getPoKey(), value);
        dc.exit();
    }

    public void removeTextFieldsByKey(final String key) {
        DebugContext dc = removeTextFieldsContext;
        dc.entry();
        textFields.remove(key);
        dc.exit();
    }

    public void clearTextFields() {
        DebugContext dc = clearTextFieldsContext;
        dc.entry();
        textFields.clear();
        dc.exit();
    }

    public int getTableFieldsSize() {
        DebugContext dc = getTableFieldsSizeContext;
        dc.entry();
        int size = tableFields.size();
        dc.exit(size);
        return size;
    }

    public java.util.Enumeration getTableFieldsKeys() {
        DebugContext dc = getTableFieldsKeysContext;
        dc.entry();
        dc.exit();
        return tableFields.keys();
    }

    public java.util.Iterator getTableFieldsIterator() {
        return tableFields.elements();
    }

    public Object getTableFieldsKey(int index) {
        return tableFields.getKeyFor(index);
    }

    public int getTableFieldsIndex(final Object key) {
        return tableFields.getIndexFor(key);
    }

    public TableFieldParm getTableFieldsAt(final int index) {
        DebugContext dc = getTableFieldsContext;
        dc.entry();
        TableFieldParm rc = (TableFieldParm) tableFields.get(index);
        dc.exit(rc);
        return rc;
    }

    public void putTableFieldsAt(final TableFieldParm value, final int index) throws ParmException {
        DebugContext dc = putTableFieldsContext;
        dc.entry();
        tableFields.put(value.getPoKey(), value, index);
        dc.exit();
    }

    public void removeTableFieldsAt(final int index) {
        DebugContext dc = removeTableFieldsContext;
        dc.entry();
        tableFields.remove(index);
        dc.exit();
    }

    public TableFieldParm getTableFieldsByKey(final String key) {
        DebugContext dc = getTableFieldsContext;
        dc.entry();
        TableFieldParm rc = (TableFieldParm) tableFields.get(key);
        dc.exit(rc);
        return rc;
    }

    public void putTableFields(final TableFieldParm value) throws ParmException {
        DebugContext dc = putTableFieldsContext;
        dc.entry();
        // Table fields are keyed by getPoKey() just like text fields, so the same key and null
        // rules apply.
        tableFields.put(value.getPoKey(), value);
        dc.exit();
    }

    public void removeTableFieldsByKey(final String key) {
        DebugContext dc = removeTableFieldsContext;
        dc.entry();
        tableFields.remove(key);
        dc.exit();
    }

    public void clearTableFields() {
        DebugContext dc = clearTableFieldsContext;
        dc.entry();
        tableFields.clear();
        dc.exit();
    }

    public boolean isMultiSectionsPerPage() {
        DebugContext dc = getMultiSectionsPerPageContext;
        dc.entry();
        boolean rc = multiSectionsPerPage;
        dc.exit(rc);
        return rc;
    }

    /**
     * @param value = The new value to be used for multiSectionsPerPage.
     */
    public void setMultiSectionsPerPage(boolean value) throws ParmException {
        DebugContext dc = setMultiSectionsPerPageContext;
        dc.entry();
        if (dc.isEnabled(5)) { dc.log(5, "value = " + value); }
        multiSectionsPerPage = value;
        dc.exit();
    }

    /**
     * Invoked from setParmByName to parse the multiSectionsPerPage attribute.
     */
    private void parseMultiSectionsPerPage(String value) throws ParmException {
        DebugContext dc = parseMultiSectionsPerPageContext;
        dc.entry();
        try {
            setMultiSectionsPerPage(BooleanParser.parseBoolean(value));
        } catch (java.lang.NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "MultiSectionsPerPage", value));
        }
        dc.exit();
    }

    /**
     * Returns True if the attribute multiSectionsPerPage is false, used by writePrimatives
     * to determine if the value needs to be written out.
     */
    private boolean isMultiSectionsPerPageOff() { return multiSectionsPerPage == false; }

    /**
     * Determines if the Section is Enabled when it is first
     * loaded, this determines if the Document will bother checking to see if the
     * section starts, event handler code could update this flag when after another
     * section has been processed to save the Xft application from rechecking the
     * section start if its known that it won't exist at this point.
     */
    public boolean isEnabled() {
        DebugContext dc = getEnabledContext;
        dc.entry();
        boolean rc = enabled;
        dc.exit(rc);
        return rc;
    }

    /**
     * Determines if the Section is Enabled when it is first
     * loaded, this determines if the Document will bother checking to see if the
     * section starts, event handler code could update this flag when after another
     * section has been processed to save the Xft application from rechecking the
     * section start if its known that it won't exist at this point.
     *
     * @param value = The new value to be used for enabled.
     */
    public void setEnabled(boolean value) throws ParmException {
        DebugContext dc = setEnabledContext;
        dc.entry();
        if (dc.isEnabled(5)) { dc.log(5, "value = " + value); }
        enabled = value;
        dc.exit();
    }

    /**
     * Invoked from setParmByName to parse the enabled attribute.
     */
    private void parseEnabled(String value) throws ParmException {
        DebugContext dc = parseEnabledContext;
        dc.entry();
        try {
            setEnabled(BooleanParser.parseBoolean(value));
        } catch (java.lang.NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", value));
        }
        dc.exit();
    }

    /**
     * Returns True if the attribute enabled is true, used by writePrimatives
     * to determine if the value needs to be written out.
     */
    private boolean isEnabledValue() { return enabled == true; }

    public BoundingBox getBoundingBox() {
        DebugContext dc = getBoundingBoxContext;
        dc.entry();
        BoundingBox rc = this.boundingBox;
        dc.exit(rc);
        return rc;
    }

    public void setBoundingBox(final BoundingBox value) {
        DebugContext dc = setBoundingBoxContext;
        dc.entry();
        this.boundingBox = value;
        dc.exit(value);
    }

    public Object getParmByName(String key) {
        Object parm = null;
        if (key.equalsIgnoreCase("name")) {parm = name;}
        else if (key.equalsIgnoreCase("sectionIdentifiers")) {parm = sectionIdentifiers;}
        else if (key.equalsIgnoreCase("sectionPositioner")) {parm = sectionPositioner;}
        else if (key.equalsIgnoreCase("fixedPosition")) {parm = fixedPosition + "";}
        else if (key.equalsIgnoreCase("textFields")) {parm = textFields;}
        else if (key.equalsIgnoreCase("tableFields")) {parm = tableFields;}
        else if (key.equalsIgnoreCase("multiSectionsPerPage")) {parm = multiSectionsPerPage + "";}
        else if (key.equalsIgnoreCase("enabled")) {parm = enabled + "";}
        else if (key.equalsIgnoreCase("boundingBox")) {parm = boundingBox;}
        // A null result falls through to the superclass, so a name that has been set to null is
        // also looked up there.
        if (null == parm) parm = super.getParmByName(key);
        return parm;
    }

    /**
     * Returns the parmInfo object for the class.
     */
    public IParmInfo getParmInfo() { return parmInfo; }

    /**
     * Returns the PropertyInfo object for the supplied key by looking through all of the
     * parentage of the class for an attribute with the name defined in key.  If an attribute with
     * that name is found then its associated PropertyInfo is returned.  If no attribute with that
     * key exists then null is returned instead.
     */
    public PropertyInfo getParmInfoByName(String key) {
        PropertyInfo parm = null;
        // Keys match regardless of case, so "NAME" and "name" both resolve to nameInfo.
        if (key.equalsIgnoreCase("name")) parm = nameInfo;
        else if (key.equalsIgnoreCase("sectionIdentifiers")) parm = sectionIdentifiersInfo;
        else if (key.equalsIgnoreCase("sectionPositioner")) parm = sectionPositionerInfo;
        else if (key.equalsIgnoreCase("fixedPosition")) parm = fixedPositionInfo;
        else if (key.equalsIgnoreCase("textFields")) parm = textFieldsInfo;
        else if (key.equalsIgnoreCase("tableFields")) parm = tableFieldsInfo;
        else if (key.equalsIgnoreCase("multiSectionsPerPage")) parm = multiSectionsPerPageInfo;
        else if (key.equalsIgnoreCase("enabled")) parm = enabledInfo;
        else if (key.equalsIgnoreCase("boundingBox")) parm = boundingBoxInfo;
        if (null == parm) parm = super.getParmInfoByName(key);
        return parm;
    }

    /**
     * Tells the IParmObjectWriter that this object may be written in the standard style.
     */
    public boolean isStandardStyle() {
        return true;
    }

    public ParmHandler getParmObjectByName(String key) {
        ParmHandler parm = null;
        // Collection entries get a fresh instance, which applyParmObjectByName then adds, whereas
        // single sub-objects hand back the existing instance so it is filled in place.
        if (key.equalsIgnoreCase("sectionIdentifiers")) {parm = new XftIdentifierList();}
        else if (key.equalsIgnoreCase("sectionPositioner")) {parm = sectionPositioner;}
        else if (key.equalsIgnoreCase("textFields")) {parm = new TextFieldParm();}
        else if (key.equalsIgnoreCase("tableFields")) {parm = new TableFieldParm();}
        else if (key.equalsIgnoreCase("boundingBox")) {parm = boundingBox;}
        if (null == parm) parm = super.getParmObjectByName(key);
        return parm;
    }

    /**
     * Place the object returned back onto the parent (and or into a collection on the parent) to fill it in.
     */
    public void applyParmObjectByName(String key, ParmHandler parm) throws ParmException {
        // The casts assume the object was created by getParmObjectByName for the same key; a
        // different type throws ClassCastException.
        if (key.equalsIgnoreCase("sectionIdentifiers")) {addSectionIdentifiers((XftIdentifierList)parm);}
        else if (key.equalsIgnoreCase("sectionPositioner")) {setSectionPositioner((Positioner)parm);}
        else if (key.equalsIgnoreCase("textFields")) {putTextFields((TextFieldParm)parm);}
        else if (key.equalsIgnoreCase("tableFields")) {putTableFields((TableFieldParm)parm);}
        else if (key.equalsIgnoreCase("boundingBox")) {setBoundingBox((BoundingBox)parm);}
        else super.applyParmObjectByName(key, parm);
    }

    /**
     * @returns - The default node name to use when writng this Object to XML.
     */
    public String getParmDefaultNode() {
        return "XftSection";
    }
}
