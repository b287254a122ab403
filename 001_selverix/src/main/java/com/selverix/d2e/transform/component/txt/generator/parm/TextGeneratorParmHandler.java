/*
 * Parameter handler for the text generator, holding the output file-definition list, the
 * NoTranslate flag and a tuning sub-object. Values arrive by name through setParmByName and
 * applyParmObjectByName, or through the typed setters. toWriter writes them back out, primitives
 * as attributes and then the nested objects, skipping members still at their defaults unless the
 * writer asks for defaults. isDefault, equals, clone and toReportString each handle these three
 * members and then defer to ParmHandler for inherited ones. The static PropertyInfo specs are
 * shared with TextGeneratorParmInfo, which lists them as this class's properties.
 */
package com.selverix.d2e.transform.component.txt.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * This class is abstract; TextGeneratorParms is the concrete subclass that TextGenerator casts its
 * handler to.
 */
public abstract class TextGeneratorParmHandler extends ParmHandler {
    //-------------------------------------------------------------------------
    // C O N S T A N T S
    //-------------------------------------------------------------------------

    // Member Info "FiledefInfo" for the property "FdOutput"
    final static FiledefInfo fdOutputInfo =
            new FiledefInfo(
            ModeEnum.READ_WRITE, // mode
            ResourceSubEnum.ALLOW, // sub
            false,
            "", // description
            null);

    /**
     * The spec is package-private so TextGeneratorParmInfo can list it. The NoTranslate spec below
     * declares a default of "false", which matches what init sets.
     */
    static final PropertyInfo fdOutputProperty =
            PropertyInfo.newFileDef("FdOutput", // name
            0,
            "The destination for the generated document(s).", // description
            fdOutputInfo); // FiledefInfo

    // Property spec for the property: NoTranslate
    static final PropertyInfo noTranslateProperty =
            PropertyInfo.newBoolean("NoTranslate", 0, "false",
            "");
    // Property spec for the property: Tuning
    static final PropertyInfo tuningProperty =
            PropertyInfo.newObject("Tuning",
            0,
            "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler",
            "Sets tuning parameters for the generator.");

    // ---------------------------------------------------------
    // mnenomics
    // ---------------------------------------------------------
    private static final DebugContext initDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.init");
    /**
     * Each method has its own named debug context, so tracing can be enabled per method.
     */
    private static final DebugContext setParmDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.writeXml");
    private static final DebugContext toStringDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.toString");
    private static final DebugContext cloneDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.clone");
    private static final DebugContext getFdOutputDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.getFdOutput");
    private static final DebugContext setFdOutputDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.setFdOutput");
    private static final DebugContext getNoTranslateDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.getNoTranslate");
    private static final DebugContext setNoTranslateDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.setNoTranslate");
    private static final DebugContext parseNoTranslateDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.parseNoTranslate");
    private static final DebugContext getTuningDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.getTuning");
    private static final DebugContext setTuningDebug =
            Debug.getDC("com.selverix.d2e.transform.component.txt.generator.parm.TextGeneratorParmHandler.setTuning");

    //-------------------------------------------------------------------------
    // M E M B E R   D A T A
    //-------------------------------------------------------------------------
    // The destination for the generated document(s).
    protected FileDefList fdOutput;
    // Enables or disables the generator transformation.
    protected boolean noTranslate;
    // Sets tuning parameters for the generator.
    protected DefaultingTuningParmHandler tuning =
            new DefaultingTuningParmHandler();

    /**
     * These tips are re-applied after each nested object is written, because a child's toWriter
     * may set its own tips, as toWriter in this class does.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    //-------------------------------------------------------------------------
    // D E F A U L T   C O N S T R U C T O R
    //-------------------------------------------------------------------------
    public TextGeneratorParmHandler() {
        // init sets every member to its default. tuning is already non-null here because field
        // initializers run before the constructor body.
        init();
    }

    //-------------------------------------------------------------------------
    // M U T A T O R   M E T H O D S
    //-------------------------------------------------------------------------
    public void init() {
        DebugContext dc = initDebug;
        dc.entry();

        super.init();

        // A new list replaces the old one, so any holder of the previous list keeps its contents.
        fdOutput = new FileDefList("FdOutput");

        noTranslate = false;

        // Tuning is reset in place rather than replaced; the null check covers a handler whose
        // tuning was set to null.
        if (tuning != null) {
            tuning.init();
        }

        dc.exit();
    }

    public void setParmByName(String name, String value) throws ParmException {

        DebugContext dc = setParmDebug;
        dc.entry();

        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Only NoTranslate is parsed from text here, matched case-insensitively; every other name,
        // including FdOutput and Tuning, goes to ParmHandler.setParmByName.
        if (name.equalsIgnoreCase("NoTranslate")) {
            parseNoTranslate(value);
        } else {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean asRoot, String nodeName) throws IOException {
        // A null or empty node name falls back to getParmDefaultNode, which is "TextGenerator"
        // unless a subclass overrides it.
        final String PPNnode = (nodeName == null || nodeName.length() == 0) ? getParmDefaultNode() : nodeName;

        writer.setWritingTips(writingTips);

        // As a root, the element also carries the runtime class name, for example that of
        // TextGeneratorParms.
        if (asRoot) {
            writer.startElement(PPNnode, getClass().getName());
        } else {
            writer.startElement(PPNnode);
        }

        // Primitives go out as attributes of the open element, so they are written before the
        // nested objects.
        this.writePrimatives(writer);
        this.writeObjects(writer);

        writer.endElement(PPNnode);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // NoTranslate is written only when it is true or when the writer wants defaults; with
        // noTranslate false and a writer that skips defaults, nothing is written.
        if (writer.wantsDefaults() || isTranslating() == false) {
            writer.writePrimativeAsAttribute("noTranslate", getNoTranslate() + "");
        }
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        //
        // control whether we write out nondefault objects only
        //
        final boolean writingAll = writer.wantsDefaultObjects();

        // The cast reaches FileDefListParmHandler.isDefault. An unchanged output list is omitted
        // unless the writer wants default objects.
        if (writingAll || ((FileDefListParmHandler) getFdOutput()).isDefault() == false) {
            getFdOutput().toWriter(writer, false, "fdOutput");
            writer.setWritingTips(writingTips);
        }

        if (tuning != null) {
            // A null tuning is never written; a non-null one is written only if it is non-default
            // or the writer wants all objects.
            if (writingAll || ((TuningParmHandler) getTuning()).isDefault() == false) {
                writeObject(writer, getTuning(), false, "tuning");
                writer.setWritingTips(writingTips);
            }
        }

        super.writeObjects(writer);
    }

    /**
     * Returns true only when NoTranslate is false, the output list is default, tuning is default
     * or null, and the inherited members are default. NoTranslate true alone makes it false,
     * matching writePrimatives, which writes the flag in that case.
     */
    public boolean isDefault() {

        // if not translating then this is never default
        if (isTranslating() == false) {
            return false;
        }

        if (((FileDefListParmHandler) getFdOutput()).isDefault() == false) {
            return false;
        }

        if (tuning != null) {
            if (((TuningParmHandler) getTuning()).isDefault() == false) {
                return false;
            }
        }

        return super.isDefault();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // special case instanceof
        if (!(obj instanceof TextGeneratorParmHandler)) {
            return false;
        }

        // The handler's own members are compared before super.equals. Two handlers that differ
        // only in noTranslate return false at the NoTranslate check without reaching the
        // superclass.
        TextGeneratorParmHandler theOther = (TextGeneratorParmHandler) obj;

        // FdOutput

        if (((FileDefListParmHandler) this.fdOutput).equals(theOther.fdOutput) == false) {
            return false;
        }

        // NoTranslate

        if (this.noTranslate != theOther.noTranslate) {
            return false;
        }

        // Tuning

        if (this.tuning == null ? theOther.tuning != null : ((TuningParmHandler) this.tuning).equals(theOther.tuning) == false) {
            return false;
        }

        // now, cascade "up" the inheritance tree

        if (!super.equals(obj)) {
            return false;
        }

        return true;
    }

    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends an indented block for each member to the caller's buffer and returns that same
     * buffer; the int overload just wraps a new buffer. Nested members are indented 4 more, so
     * with indent 2 the output list's report starts at indent 6.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {

        DebugContext dc = toStringDebug;
        dc.entry();

        // Parameter: FdOutput
        fillWithIndentation(sb, indent);
        sb.append("FdOutput...");
        sb.append(LINE_SEPARATOR);
        ((FileDefListParmHandler) getFdOutput()).toReportString(indent + 4, sb);
        sb.append(LINE_SEPARATOR);

        // Parameter: NoTranslate
        fillWithIndentation(sb, indent);
        sb.append("NoTranslate = ");
        sb.append(getNoTranslate());
        sb.append(LINE_SEPARATOR);

        // Parameter: Tuning
        fillWithIndentation(sb, indent);

        if (tuning != null) {
            sb.append("Tuning...");
            sb.append(LINE_SEPARATOR);
            ((TuningParmHandler) getTuning()).toReportString(indent + 4, sb);
        } else {
            sb.append("Tuning = null");
        }

        // now, cascade "up" the inheritance tree

        super.toReportString(indent, sb);

        dc.exit();

        return sb;
    }

    /**
     * super.clone copies the fields, then the output list and tuning are cloned so that changing
     * the copy leaves this handler untouched. If tuning is null, the copy keeps whatever
     * super.clone gave it.
     */
    public Object clone() throws CloneNotSupportedException {

        DebugContext dc = cloneDebug;
        dc.entry();

        TextGeneratorParmHandler newobj = (TextGeneratorParmHandler) super.clone();

        // FdOutput
        newobj.fdOutput = (FileDefList) ((FileDefListParmHandler) fdOutput).clone();

        // Tuning
        if (tuning != null) {
            newobj.tuning = (DefaultingTuningParmHandler) ((TuningParmHandler) tuning).clone();
        }

        dc.exit();

        return newobj;
    }

    //-------------------------------------------------------------------------
    // A C C E S S O R   M E T H O D S
    //-------------------------------------------------------------------------
    // The destination for the generated document(s).
    public FileDefList getFdOutput() {

        DebugContext dc = getFdOutputDebug;
        dc.entry();

        FileDefList returnValue = fdOutput;

        dc.exit(returnValue);

        return returnValue;
    }

    /**
     * No validation is done: any value, including null, is stored as is.
     */
    public void setFdOutput(FileDefList value) throws ParmException {
        // Do any range checking, validation here...accept any.

        DebugContext dc = setFdOutputDebug;
        dc.entry();

        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        fdOutput = value;

        dc.exit();
    }

    //-------------------------------------------------------------------------
    // Enables or disables the generator transformation.
    public boolean getNoTranslate() {

        DebugContext dc = getNoTranslateDebug;
        dc.entry();

        boolean returnValue = noTranslate;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setNoTranslate(boolean value) throws ParmException {
        // Do any range checking, validation here...accept any.

        DebugContext dc = setNoTranslateDebug;
        dc.entry();

        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        noTranslate = value;

        dc.exit();
    }

    /**
     * BooleanParser reports bad text with NumberFormatException, which is rethrown as a
     * ParmException with INVALID_BOOLEAN naming the property and the rejected value.
     */
    private void parseNoTranslate(String value) throws ParmException {

        DebugContext dc = parseNoTranslateDebug;
        dc.entry();

        try {
            setNoTranslate(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException ex) {
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN, "NoTranslate", value));
        }

        dc.exit();
    }

    // Returns true if NoTranslate is not true
    private boolean isTranslating() {
        // Used by isDefault and writePrimatives, where a translating handler (NoTranslate false)
        // is the default state.
        return noTranslate == false;
    }

    //-------------------------------------------------------------------------
    // Sets tuning parameters for the generator.
    public DefaultingTuningParmHandler getTuning() {

        DebugContext dc = getTuningDebug;
        dc.entry();

        DefaultingTuningParmHandler returnValue = tuning;
        dc.exit(returnValue);

        return returnValue;
    }

    /**
     * Unlike setFdOutput, this declares no ParmException. Null is accepted, and the null checks in
     * init, writeObjects, isDefault, equals, toReportString and clone all allow for it.
     */
    public void setTuning(DefaultingTuningParmHandler value) {

        DebugContext dc = setTuningDebug;
        dc.entry();

        tuning = value;

        dc.exit(value);
    }

    //-------------------------------------------------------------------------
    // I N F O   M E T H O D S
    //-------------------------------------------------------------------------
    public Object getParmByName(String name) {

        Object returnValue = null;

        // NoTranslate is returned as a String such as "false" and tuning as the object itself.
        // FdOutput is not matched here, so it, and tuning when null, fall through to
        // ParmHandler.getParmByName.
        if (name.equalsIgnoreCase("noTranslate"))
            returnValue = this.noTranslate + "";
        else if (name.equalsIgnoreCase("tuning"))
            returnValue = tuning;

        if (returnValue == null) {
            returnValue = super.getParmByName(name);
        }

        return returnValue;
    }

    /**
     * Returns the one static description, the same instance for every handler.
     */
    public IParmInfo getParmInfo() {
        return defaultParmInfo;
    }

    public PropertyInfo getParmInfoByName(String propertyName) {

        //
        // Get the property information for the specified property,
        //  falling back to the superclass for unknown names.
        //
        PropertyInfo returnValue = null;

        // Names are matched case-insensitively, so "NOTRANSLATE" also returns noTranslateProperty;
        // unknown names go to the superclass.
        if (propertyName.equalsIgnoreCase("fdOutput")) {
            returnValue = fdOutputProperty;
        } else if (propertyName.equalsIgnoreCase("noTranslate")) {
            returnValue = noTranslateProperty;
        } else if (propertyName.equalsIgnoreCase("tuning")) {
            returnValue = tuningProperty;
        }

        if (returnValue == null) {
            returnValue = super.getParmInfoByName(propertyName);
        }

        return returnValue;
    }

    public boolean isStandardStyle() {
        return true;
    }

    public ParmHandler getParmObjectByName(String objectName) {
        ParmHandler returnValue = null;

        // Only the object-valued members fdOutput and tuning are exposed here; a null tuning falls
        // through to the superclass lookup.
        if (objectName.equalsIgnoreCase("fdOutput"))
            returnValue = fdOutput;
        else if (objectName.equalsIgnoreCase("tuning"))
            returnValue = tuning;

        if (returnValue == null) {
            returnValue = super.getParmObjectByName(objectName);
        }

        return returnValue;
    }

    public void applyParmObjectByName(String objectName, ParmHandler parmObject)
            throws ParmException {

        // This is the counterpart of getParmObjectByName. The casts throw ClassCastException if
        // the object's type does not match the name.
        if (objectName.equalsIgnoreCase("fdOutput")) {
            this.setFdOutput((FileDefList) parmObject);
        } else if (objectName.equalsIgnoreCase("tuning")) {
            this.setTuning((DefaultingTuningParmHandler) parmObject);
        } else {
            super.applyParmObjectByName(objectName, parmObject);
        }
    }

    //-------------------------------------------------------------------------
    // P U B L I C   S T A T I C   D A T A
    //-------------------------------------------------------------------------
    // The default parameter object description
    public static final TextGeneratorParmInfo defaultParmInfo =
            new TextGeneratorParmInfo();

    /**
     * toWriter uses this element name when it is given no node name.
     */
    public String getParmDefaultNode() {
        return "TextGenerator";
    }

}
