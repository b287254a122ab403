/*
 * Holds one output font entry: a name string plus seven nested parameter handlers, one each for
 * AWT, PDF, PostScript, Metacode, PCL, AFP and HTML output, and plugs them into the ParmHandler
 * framework. The name is set by property name through setParmByName, while the children are read
 * and replaced by name through getParmObjectByName and applyParmObjectByName; getParmInfoByName
 * maps both short names and element names to static PropertyInfo descriptors. toWriter writes the
 * entry as one element with the name as an attribute and the non-default children as nested
 * elements. init, isDefault, equals, clone and toReportString each handle the name, then the seven
 * children in the same fixed order, then call the parent's version, and each tolerates a child
 * that has been set to null.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class OutputFontParmHandler extends ParmHandler {

	// Define PropertyInfo
    static final PropertyInfo nameInfo  		= PropertyInfo.newString("Name",0,"", "The output font name", StringTypeEnum.ANY);
    /**
     * The class names here match the field types TranslationTableAlias, PclFontInfo, AfpOutputFontParmHandlerVariant, PclFontMapping, DefaultMetaFontParmHandler, AfpOutputFontParmHandlerImpl and EmptyParmHandler, so each
     * entry describes the field it is paired with.
     */
    static final PropertyInfo awtInfo  		= PropertyInfo.newObject("Awt",0,"com.selverix.d2e.transform.common.mfct.parm.TranslationTableAlias", "The AWT output font mapping");
    /**
     * Each descriptor from here to htmlInfo is returned by getParmInfoByName for both its short
     * name (here "Pdf") and the element name that writeObjects uses (here "pdfOutputFont"),
     * compared case-insensitively.
     */
    static final PropertyInfo pdfInfo  		= PropertyInfo.newObject("Pdf",0,"com.selverix.d2e.transform.common.mfct.parm.PclFontInfo", "The PDF output font mapping");
    static final PropertyInfo psInfo  		= PropertyInfo.newObject("Ps",0,"com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandlerVariant", "The Postscript output font mapping");
    static final PropertyInfo metaInfo  		= PropertyInfo.newObject("Meta",0,"com.selverix.d2e.transform.common.mfct.parm.PclFontMapping", "The Metacode output font mapping");
    static final PropertyInfo pclInfo  		= PropertyInfo.newObject("Pcl",0,"com.selverix.d2e.transform.common.mfct.parm.DefaultMetaFontParmHandler", "The PCL output font mapping");
    static final PropertyInfo afpInfo  		= PropertyInfo.newObject("Afp",0,"com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandlerImpl", "The AFP output font mapping");
    static final PropertyInfo htmlInfo  		= PropertyInfo.newObject("Html",0,"com.selverix.d2e.transform.common.mfct.parm.EmptyParmHandler", "The HTML output font mapping");

	/**
	 * There is one debug context per method, looked up once when the class loads; each method
	 * calls entry() on arrival and exit() before returning, so the two calls stay paired even in
	 * the plain getters and setters.
	 */
	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.init");
	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.setParmByName");
	
	
	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.writeXml");

	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.toString");
	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.clone");
	private static final DebugContext getNameContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.getName");
	private static final DebugContext setNameContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.setName");
	private static final DebugContext parseNameContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.parseName");
	private static final DebugContext getAwtContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.getAwt");
	private static final DebugContext setAwtContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.setAwt");
	private static final DebugContext getPdfContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.getPdf");
	private static final DebugContext setPdfContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.setPdf");
	private static final DebugContext getPsContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.getPs");
	private static final DebugContext setPsContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.setPs");
	private static final DebugContext getMetaContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.getMeta");
	private static final DebugContext setMetaContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.setMeta");
	private static final DebugContext getPclContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.getPcl");
	private static final DebugContext setPclContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.setPcl");
	private static final DebugContext getAfpContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.getAfp");
	private static final DebugContext setAfpContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.setAfp");
	private static final DebugContext getHtmlContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.getHtml");
	private static final DebugContext setHtmlContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.OutputFontParmHandler.setHtml");

    // Constants
    public static final String PARM_TAG = "outputfont";

    /**
     * These tips are set on the writer before this element opens and again after every child is
     * written, so the rest of this element keeps them whatever the child's own writing changed.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    /**
     * init sets this to the empty string, and isNameEmpty, equals and writePrimatives call methods
     * on it, so it is expected to stay non-null.
     */
    protected String name;
    /**
     * The constructor creates each child handler and init resets it. A setter can replace or null
     * it, and init, writeObjects, isDefault, clone and toReportString all check for null before
     * using it.
     */
    protected TranslationTableAlias awtFont;
    protected PclFontInfo pdfFont;
    protected AfpOutputFontParmHandlerVariant psFont;
    protected PclFontMapping metaFont;
    protected DefaultMetaFontParmHandler pclFont;
    protected AfpOutputFontParmHandlerImpl afpFont;
    protected EmptyParmHandler htmlFont;


    /**
     * A single descriptor instance, shared by and returned from getParmInfo for every object of
     * this class.
     */
    public static final OutputFontInfo parmInfo = new OutputFontInfo();

    /**
     * The children are created before init runs, so init can reset each of them together with the
     * name.
     */
    public OutputFontParmHandler() {
		// Instantiate all the ParmHandler objects
        awtFont = new TranslationTableAlias();
        pdfFont = new PclFontInfo();
        psFont = new AfpOutputFontParmHandlerVariant();
        metaFont = new PclFontMapping();
        pclFont = new DefaultMetaFontParmHandler();
        afpFont = new AfpOutputFontParmHandlerImpl();
        htmlFont = new EmptyParmHandler();
        this.init();
    }


    /**
     * Resets the parent's state first, then the name to the empty string, then each non-null child
     * in turn. The null checks let init run again after a setter has cleared a child.
     */
    public void init() {
		DebugContext dc = initContext;
		dc.entry();

        // Initialize the parents
        super.init();

		// Initialize the primitive properties

		 name = "";
        if (awtFont != null) {
            awtFont.init();
        }
        if (pdfFont != null) {
            pdfFont.init();
        }
        if (psFont != null) {
            psFont.init();
        }
        if (metaFont != null) {
            metaFont.init();
        }
        if (pclFont != null) {
            pclFont.init();
        }
        if (afpFont != null) {
            afpFont.init();
        }
        if (htmlFont != null) {
htmlFont.init();
        }
		dc.exit();
    }

    /**
     * The parameter called name shadows the field here. Only "Name", in any case, is handled here;
     * it is stored as given through parseName, and every other name, the child names included,
     * goes to the parent. For example, setParmByName("NAME", "f1") sets the font name to "f1".
     */
    public void setParmByName(String name, String value) throws ParmException {
		DebugContext dc = setParmByNameContext;
		dc.entry();
		// The guard keeps the log string from being built when level 5 is off.
		if (dc.isEnabled(5))
		{
			dc.log(5,"name="+name+" : value="+value);
		}
        if (name.equalsIgnoreCase("Name")) {
            parseName(value);
        } else {
            super.setParmByName(name, value);
        }
		dc.exit();
    }

    /**
     * Write this ParmHandler to a generic writer
     */

    public void toWriter(IParmObjectWriter writer, boolean writeClass, String propName) throws IOException {
        // An absent or empty propName falls back to getParmDefaultNode. So toWriter(w, true, null)
        // opens an element named "OutputFont" that carries this object's runtime class name, while
        // toWriter(w, false, "font") opens a plain "font" element.
        String nodeName = propName == null || propName.length() == 0 ?
                getParmDefaultNode() : propName;
        writer.setWritingTips(writingTips);
        if (writeClass == true) {
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        // The name attribute goes out before any nested child element, and the element is closed
        // with the same node name it was opened with.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {

        // The name attribute is left out when it is empty, unless the writer asks for defaults;
        // the parent's primitives are written either way.
        if (writer.wantsDefaults() == true || isNameEmpty() == false) {
            writer.writePrimativeAsAttribute("name", getName());
        }
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // A child is written only when it is non-null and either the writer wants default objects
        // or the child reports non-default content. Each child goes out under its own element
        // name, such as "awtOutputFont", with writeClass false, in the fixed order AWT, PDF, PS,
        // Meta, PCL, AFP, HTML, followed by the parent's objects.
        boolean writeDefaults = writer.wantsDefaultObjects();
        if (awtFont != null && (writeDefaults == true || !((AwtOutputFontParmHandler) getAwtFont()).isDefault())) {
            writeObject(writer, getAwtFont(), false, "awtOutputFont");
			writer.setWritingTips(writingTips);
        }

        if (pdfFont != null && (writeDefaults == true || !((PdfOutputFontParmHandler) getPdfFont()).isDefault())) {
            writeObject(writer, getPdfFont(), false, "pdfOutputFont");
			writer.setWritingTips(writingTips);
        }

        if (psFont != null && (writeDefaults == true || !((PsOutputFontParmHandler) getPsFont()).isDefault())) {
            writeObject(writer, getPsFont(), false, "psOutputFont");
			writer.setWritingTips(writingTips);
        }

        if (metaFont != null && (writeDefaults == true || !((MetaOutputFontParmHandler) getMetaFont()).isDefault())) {
            writeObject(writer, getMetaFont(), false, "metaOutputFont");
			writer.setWritingTips(writingTips);
        }

        if (pclFont != null && (writeDefaults == true || !((PclOutputFontParmHandler) getPclFont()).isDefault())) {
            writeObject(writer, getPclFont(), false, "pclOutputFont");
			writer.setWritingTips(writingTips);
        }

        if (afpFont != null && (writeDefaults == true || !((AfpOutputFontParmHandler) getAfpFont()).isDefault())) {
            writeObject(writer, getAfpFont(), false, "afpOutputFont");
			writer.setWritingTips(writingTips);
        }

        if (htmlFont != null && (writeDefaults == true || !((HtmlOutputFontParmHandler) getHtmlFont()).isDefault())) {
            writeObject(writer, getHtmlFont(), false, "htmlOutputFont");
			writer.setWritingTips(writingTips);
        }

        // Now write the Parents objects
        super.writeObjects(writer);
    }

    /**
     * Determines whether every property of this instance
     * has its default value.
     * @return true if no property differs from its default.
     */
    public boolean isDefault() {

        // Returns false at the first property that differs, checking the name before the children.
        // A null child counts as default, and the parent's answer decides only when everything
        // here passes. For example, a handler named "f1" is non-default whatever its children
        // hold.
        if (!isNameEmpty())
            return false;

        if (awtFont != null && !((AwtOutputFontParmHandler) getAwtFont()).isDefault())
            return false;

        if (pdfFont != null && !((PdfOutputFontParmHandler) getPdfFont()).isDefault())
            return false;

        if (psFont != null && !((PsOutputFontParmHandler) getPsFont()).isDefault())
            return false;

        if (metaFont != null && !((MetaOutputFontParmHandler) getMetaFont()).isDefault())
            return false;

        if (pclFont != null && !((PclOutputFontParmHandler) getPclFont()).isDefault())
            return false;

        if (afpFont != null && !((AfpOutputFontParmHandler) getAfpFont()).isDefault())
            return false;

        if (htmlFont != null && !((HtmlOutputFontParmHandler) getHtmlFont()).isDefault())
            return false;

        // now give the parent a shot
        return super.isDefault();
    }

    /**
     * compares for equality.
     */
    public boolean equals(Object obj) {

        // Two objects are equal only if their names match exactly (case-sensitive), each pair of
        // children is either both null or equal by the child's own equals, and the parent's equals
        // also agrees. obj may be any subclass of this abstract type.
        if (obj == null)
            return false;
        if (!(obj instanceof OutputFontParmHandler))
            return false;
        OutputFontParmHandler lobj = (OutputFontParmHandler) obj;

        // compare primative or string
        if (!name.equals(lobj.name))
            return false;

        // compare complex objects
        if (awtFont == null ? lobj.awtFont != null : !((AwtOutputFontParmHandler) awtFont).equals(lobj.awtFont))
            return false;

        // When this side's child is null, the other side's must be null too. Otherwise the
        // comparison is left to this side's child equals, called with the other child, which may
        // itself be null.
        if (pdfFont == null ? lobj.pdfFont != null : !((PdfOutputFontParmHandler) pdfFont).equals(lobj.pdfFont))
            return false;

        if (psFont == null ? lobj.psFont != null : !((PsOutputFontParmHandler) psFont).equals(lobj.psFont))
            return false;

        if (metaFont == null ? lobj.metaFont != null : !((MetaOutputFontParmHandler) metaFont).equals(lobj.metaFont))
            return false;

        if (pclFont == null ? lobj.pclFont != null : !((PclOutputFontParmHandler) pclFont).equals(lobj.pclFont))
            return false;

        if (afpFont == null ? lobj.afpFont != null : !((AfpOutputFontParmHandler) afpFont).equals(lobj.afpFont))
            return false;

        if (htmlFont == null ? lobj.htmlFont != null : !((HtmlOutputFontParmHandler) htmlFont).equals(lobj.htmlFont))
            return false;

        return super.equals(obj);
    }

    /**
     * A convenience form that reports into a fresh buffer and returns its text.
     */
    public String toReportString(int indentCount) {
        StringBuffer sb = new StringBuffer();
        return toReportString(indentCount,sb).toString();
    }

    /**
     * Appends "Name = ..." and then, for each child, either a heading line followed by the child's
     * own report at indentCount + 4 (so 2 becomes 6), or a line such as "Awt = null". The parent's
     * report is appended last into the same buffer, and that buffer is returned.
     */
    public StringBuffer toReportString(int indentCount,StringBuffer sb) {
		DebugContext dc = toStringContext;
		dc.entry();
        fillWithIndentation(sb, indentCount);
        sb.append("Name = ").append(
                getName()).append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentCount);
        if (awtFont != null) {
            sb.append("Awt...").append(LINE_SEPARATOR);
            ((AwtOutputFontParmHandler)getAwtFont()).toReportString(indentCount + 4,sb);
        } else {
            sb.append("Awt = null");
        }
        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentCount);
        if (pdfFont != null) {
            sb.append("Pdf...").append(LINE_SEPARATOR);
            ((PdfOutputFontParmHandler)getPdfFont()).toReportString(indentCount + 4,sb);
        } else {
            sb.append("Pdf = null");
        }
        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentCount);
        if (psFont != null) {
            sb.append("Ps...").append(LINE_SEPARATOR);
            ((PsOutputFontParmHandler)getPsFont()).toReportString(indentCount + 4,sb);
        } else {
            sb.append("Ps = null");
        }
        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentCount);
        if (metaFont != null) {
            sb.append("Meta...").append(LINE_SEPARATOR);
            ((MetaOutputFontParmHandler)getMetaFont()).toReportString(indentCount + 4,sb);
        } else {
            sb.append("Meta = null");
        }
        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentCount);
        if (pclFont != null) {
            sb.append("Pcl...").append(LINE_SEPARATOR);
            ((PclOutputFontParmHandler)getPclFont()).toReportString(indentCount + 4,sb);
        } else {
            sb.append("Pcl = null");
        }
        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentCount);
        if (afpFont != null) {
            sb.append("Afp...").append(LINE_SEPARATOR);
            ((AfpOutputFontParmHandler)getAfpFont()).toReportString(indentCount + 4,sb);
        } else {
            sb.append("Afp = null");
        }
        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentCount);
        if (htmlFont != null) {
            sb.append("Html...").append(LINE_SEPARATOR);
            ((HtmlOutputFontParmHandler)getHtmlFont()).toReportString(indentCount + 4,sb);
        } else {
            sb.append("Html = null");
        }
        // Now for the Parent stuff
        super.toReportString(indentCount,sb);
		dc.exit();
		return sb;
    }


    /**
     * Clone all the properties
     */
    public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneContext;
		dc.entry();
        // Each non-null child in the copy is replaced by a clone of this object's child, so the
        // two objects do not share child handlers afterwards. A null child is left as the parent's
        // clone set it, and the name string is shared, which does no harm because strings are
        // immutable.
        OutputFontParmHandler c = (OutputFontParmHandler) super.clone();

            // clone objects
            if (awtFont != null)
                c.awtFont = (TranslationTableAlias) ((AwtOutputFontParmHandler) awtFont).clone();

            if (pdfFont != null)
                c.pdfFont = (PclFontInfo) ((PdfOutputFontParmHandler) pdfFont).clone();

            if (psFont != null)
                c.psFont = (AfpOutputFontParmHandlerVariant) ((PsOutputFontParmHandler) psFont).clone();

            if (metaFont != null)
                c.metaFont = (PclFontMapping) ((MetaOutputFontParmHandler) metaFont).clone();

            if (pclFont != null)
                c.pclFont = (DefaultMetaFontParmHandler) ((PclOutputFontParmHandler) pclFont).clone();

            if (afpFont != null)
                c.afpFont = (AfpOutputFontParmHandlerImpl) ((AfpOutputFontParmHandler) afpFont).clone();

            if (htmlFont != null)
                c.htmlFont = (EmptyParmHandler) ((HtmlOutputFontParmHandler) htmlFont).clone();

		dc.exit();
        return c;
    }

    /**
     * The output font name.
     *
     * @return the name
     */
    public String getName() {
		// Returns the field directly between the paired debug calls; no copy is made.
		DebugContext dc = getNameContext;
		dc.entry();
        String value = name;
		dc.exit(value);
        return value;
    }

    /**
     * The output font name.
     *
     * @param val the name
     */
    public void setName(String val) throws ParmException {
		DebugContext dc = setNameContext;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5,"value = "+val);
		}

        // Stored as given with no check, so callers must pass a non-null string, because
        // isNameEmpty and equals call methods on it.
        name = val;
		dc.exit();
    }

    /**
     * This is a plain pass-through because the name is already a string; setParmByName reaches
     * setName through here.
     */
    private void parseName(String propValue) throws ParmException {
		DebugContext dc = parseNameContext;
		dc.entry();
        setName(propValue);
		dc.exit();
    }

    /**
     * Only the exact empty string counts as empty, so a name made of spaces counts as set and is
     * written out.
     */
    private boolean isNameEmpty() {
        return name.equals("");
    }

    /**
     * Returns the live child, so changes made through it change this handler; getParmByName and
     * getParmObjectByName hand out the same reference.
     */
    public TranslationTableAlias getAwtFont() {
		DebugContext dc = getAwtContext;
		dc.entry();
        TranslationTableAlias value = this.awtFont;
		dc.exit(value);
        return value;
    }

	/**
	 * @param parmObject The object to set.
     */
    public void setAwtFont(TranslationTableAlias parmObject) {
		DebugContext dc = setAwtContext;
		dc.entry();
        // The object is stored as given, not copied. Passing null drops the AWT child from
        // writing, default checks, equality checks and cloning, and makes the report show "Awt =
        // null".
        awtFont = parmObject;
		dc.exit(parmObject);
    }

    public PclFontInfo getPdfFont() {
		DebugContext dc = getPdfContext;
		dc.entry();
        PclFontInfo value = this.pdfFont;
		dc.exit(value);
        return value;
    }

	/**
	 * @param parmObject The object to set.
     */
    public void setPdfFont(PclFontInfo parmObject) {
		DebugContext dc = setPdfContext;
		dc.entry();
        pdfFont = parmObject;
		dc.exit(parmObject);
    }

    public AfpOutputFontParmHandlerVariant getPsFont() {
		DebugContext dc = getPsContext;
		dc.entry();
        AfpOutputFontParmHandlerVariant value = this.psFont;
		dc.exit(value);
        return value;
    }

	/**
	 * @param parmObject The object to set.
     */
    public void setPsFont(AfpOutputFontParmHandlerVariant parmObject) {
		DebugContext dc = setPsContext;
		dc.entry();
        psFont = parmObject;
		dc.exit(parmObject);
    }

    public PclFontMapping getMetaFont() {
		DebugContext dc = getMetaContext;
		dc.entry();
        PclFontMapping value = this.metaFont;
		dc.exit(value);
        return value;
    }

	/**
	 * @param parmObject The object to set.
     */
    public void setMetaFont(PclFontMapping parmObject) {
		DebugContext dc = setMetaContext;
		dc.entry();
        metaFont = parmObject;
		dc.exit(parmObject);
    }

    public DefaultMetaFontParmHandler getPclFont() {
		DebugContext dc = getPclContext;
		dc.entry();
        DefaultMetaFontParmHandler value = this.pclFont;
		dc.exit(value);
        return value;
    }

	/**
	 * @param parmObject The object to set.
     */
    public void setPclFont(DefaultMetaFontParmHandler parmObject) {
		DebugContext dc = setPclContext;
		dc.entry();
        pclFont = parmObject;
		dc.exit(parmObject);
    }

    public AfpOutputFontParmHandlerImpl getAfpFont() {
		DebugContext dc = getAfpContext;
		dc.entry();
        AfpOutputFontParmHandlerImpl value = this.afpFont;
		dc.exit(value);
        return value;
    }

	/**
	 * @param parmObject The object to set.
     */
    public void setAfpFont(AfpOutputFontParmHandlerImpl parmObject) {
		DebugContext dc = setAfpContext;
		dc.entry();
        afpFont = parmObject;
		dc.exit(parmObject);
    }

    public EmptyParmHandler getHtmlFont() {
		DebugContext dc = getHtmlContext;
		dc.entry();
        EmptyParmHandler value = this.htmlFont;
		dc.exit(value);
        return value;
    }

	/**
	 * @param parmObject The object to set.
     */
    public void setHtmlFont(EmptyParmHandler parmObject) {
		DebugContext dc = setHtmlContext;
		dc.entry();
        htmlFont = parmObject;
		dc.exit(parmObject);
    }


	/**
	 * Get the parameter object for the given property name. The name
	 * property is returned as a String, complex properties as their object.
     * @return the object
     */
    public Object getParmByName(String name) {
        // Short property names are matched case-insensitively: "name" returns the string, and the
        // seven short names return the child handlers.
        Object obj = null;
        if (name.equalsIgnoreCase("name")) {
            obj = this.name;
        } else if (name.equalsIgnoreCase("awt")) {
            obj = awtFont;
            
        } else if (name.equalsIgnoreCase("pdf")) {
            obj = pdfFont;
            
        } else if (name.equalsIgnoreCase("ps")) {
            obj = psFont;
        } else if (name.equalsIgnoreCase("meta")) {
            obj = metaFont;
            
        } else if (name.equalsIgnoreCase("pcl")) {
            obj = pclFont;
            
        } else if (name.equalsIgnoreCase("afp")) {
            obj = afpFont;
            
        } else if (name.equalsIgnoreCase("html")) {
            obj = htmlFont;
            
        }

        // A null result stands for "not matched", so an unknown name and a null child are treated
        // alike. For example, getParmByName("pdf") after setPdfFont(null) returns whatever the
        // parent holds for "pdf".
        if (obj == null) {
            obj = super.getParmByName(name);
        }
        return obj;
    }

    public IParmInfo getParmInfo() {
        return parmInfo;
    }

	public PropertyInfo getParmInfoByName(String name) {
		// The short names used by getParmByName and the element names written by writeObjects
		// resolve to the same descriptor, compared case-insensitively; for example, both
		// "AwtOutputFont" and "awt" yield awtInfo. Names not listed here fall through to the
		// parent.
		PropertyInfo pi = null;
        if (name.equalsIgnoreCase("name")) {
            pi = nameInfo;
        } else if (name.equalsIgnoreCase("awtOutputFont")) {
            pi = awtInfo;
        } else  if  (name.equalsIgnoreCase("awt"))
        {
            pi = awtInfo;
        } else if (name.equalsIgnoreCase("pdfOutputFont")) {
            pi = pdfInfo;
        } else  if  (name.equalsIgnoreCase("pdf"))
        {
            pi = pdfInfo;
        } else if (name.equalsIgnoreCase("psOutputFont")) {
            pi = psInfo;
        } else  if  (name.equalsIgnoreCase("ps"))
        {
            pi = psInfo;
        } else if (name.equalsIgnoreCase("metaOutputFont")) {
            pi = metaInfo;
        }  else  if  (name.equalsIgnoreCase("meta"))
        {
            pi = metaInfo;
        } else if (name.equalsIgnoreCase("pclOutputFont")) {
            pi = pclInfo;
        } else  if  (name.equalsIgnoreCase("pcl"))
        {
            pi = pclInfo;
        } else if (name.equalsIgnoreCase("afpOutputFont")) {
            pi = afpInfo;
        } else  if  (name.equalsIgnoreCase("afp"))
        {
            pi = afpInfo;
        } else if (name.equalsIgnoreCase("htmlOutputFont")) {
            pi = htmlInfo;
        } else  if  (name.equalsIgnoreCase("html"))
        {
            pi = htmlInfo;
        } else if (name.equalsIgnoreCase("awtoutputfont")) {
            pi = awtInfo;
        } else if (name.equalsIgnoreCase("pdfoutputfont")) {
            pi = pdfInfo;
        } else if (name.equalsIgnoreCase("psoutputfont")) {
            pi = psInfo;
        } else if (name.equalsIgnoreCase("metaoutputfont")) {
            pi = metaInfo;
        } else if (name.equalsIgnoreCase("pcloutputfont")) {
            pi = pclInfo;
        } else if (name.equalsIgnoreCase("afpoutputfont")) {
            pi = afpInfo;
        } else if (name.equalsIgnoreCase("htmloutputfont")) {
            pi = htmlInfo;
        }

        if (pi == null) {
			pi = super.getParmInfoByName(name);
        }
		return pi;
	}

	/**
	 * Does the object prefer a standard xml style
	 */
	public boolean isStandardStyle()
	{
		return false;
	}

	/**
	 * Get the parameter object for the given property name.
     * @return the object
     */
    public ParmHandler getParmObjectByName(String name) {
        // Unlike getParmByName, this never returns the name string, only child handlers. Element
        // names such as "awtOutputFont" are not matched here and go to the parent, as do lookups
        // that find a null child.
        ParmHandler obj = null;
        if (name.equalsIgnoreCase("awt")) {
            obj = awtFont;
			
		} else if (name.equalsIgnoreCase("pdf")) {
            obj = pdfFont;
			
		} else if (name.equalsIgnoreCase("ps")) {
            obj = psFont;
		} else if (name.equalsIgnoreCase("meta")) {
            obj = metaFont;
			
		} else if (name.equalsIgnoreCase("pcl")) {
            obj = pclFont;
			
		} else if (name.equalsIgnoreCase("afp")) {
            obj = afpFont;
			
		} else if (name.equalsIgnoreCase("html")) {
            obj = htmlFont;
			
		}

        if (obj == null) {
            obj = super.getParmObjectByName(name);
        }
        return obj;
    }

	/**
	 * Apply the parameter object for the given property name by calling
	 * the matching property setter with the given object.
     *
     * @param name The name of the property to set,
     * @param parmObject The object to set.
     * @exception ParmException thrown if object cannot be applied.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {

        // The object is cast to the field's exact type before the setter runs, so an object of
        // another handler class throws ClassCastException, while a null parmObject passes the cast
        // and clears the child. Names that match none of the seven go to the parent.
        if (name.equalsIgnoreCase("awt")) {
            setAwtFont((TranslationTableAlias) parmObject);
			
		} else if (name.equalsIgnoreCase("pdf")) {
            setPdfFont((PclFontInfo) parmObject);
			
		} else if (name.equalsIgnoreCase("ps")) {
            setPsFont((AfpOutputFontParmHandlerVariant) parmObject);
		} else if (name.equalsIgnoreCase("meta")) {
            setMetaFont((PclFontMapping) parmObject);
			
		} else if (name.equalsIgnoreCase("pcl")) {
            setPclFont((DefaultMetaFontParmHandler) parmObject);
			
		} else if (name.equalsIgnoreCase("afp")) {
            setAfpFont((AfpOutputFontParmHandlerImpl) parmObject);
			
		} else if (name.equalsIgnoreCase("html")) {
            setHtmlFont((EmptyParmHandler) parmObject);
			
		} else {
			super.applyParmObjectByName( name,  parmObject);
		}
    }



	/**
	 * Get the default XML node name used when writing out this ParmHandler.
     * @return the node name
     */
    public String getParmDefaultNode()
	{
		// toWriter uses this as the element name when no property name is supplied.
		return "OutputFont";
	}
}
