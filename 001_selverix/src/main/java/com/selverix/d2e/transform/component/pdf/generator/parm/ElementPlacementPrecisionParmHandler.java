/*
 * Groups three nested precision settings, for text, lines and images, into one parameter object
 * for the PdfParmHandler framework. The constructor runs init, which resets the superclass and
 * then each nested setting. toWriter emits one element holding the superclass's primitives
 * followed by the nested settings as child elements. equals, isDefault, clone and toReportString
 * each walk the same three fields in order, then hand off to the superclass. The name-based
 * lookups match the three names case-insensitively and pass any other name up to ParmHandler.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class ElementPlacementPrecisionParmHandler
    extends ParmHandler
{
    /**
     * Metadata returned by getParmInfoByName for the name textPrecision. The linePrecision and
     * imagePrecision entries below follow the same pattern and point at the same handler class.
     */
    static final PropertyInfo textPrecisionInfo =
        PropertyInfo.newObject("TextPrecision",
                               0,
                               "com.selverix.d2e.transform.component.pdf.generator.parm.PdfParmHandlerImpl",
                               "Sets the precision level for text on the page. A higher precision setting for text elements will have the greatest impact on the size of the PDF file out of all the element types. low - correct within 1/72 of an inch. medium - correct within 1/720 of an inch. high - correct within 1/7200 of an inch. highest - correct within 1/72000 of an inch."
        );
    static final PropertyInfo linePrecisionInfo =
            PropertyInfo.newObject(
        "LinePrecision",
                               0,
                               "com.selverix.d2e.transform.component.pdf.generator.parm.PdfParmHandlerImpl",
                               "Sets the precision level for lines on the page. low - correct within 1/72 of an inch. medium - correct within 1/720 of an inch. high - correct within 1/7200 of an inch. highest - correct within 1/72000 of an inch."
                               );
    static final PropertyInfo imagePrecisionInfo =
            PropertyInfo.newObject(
                    "ImagePrecision",
                    0,
                    "com.selverix.d2e.transform.component.pdf.generator.parm.PdfParmHandlerImpl",
                    "Sets the precision level for images on the page. low - correct within 1/72 of an inch. medium - correct within 1/720 of an inch. high - correct within 1/7200 of an inch. highest - correct within 1/72000 of an inch."
                    );
    /**
     * One debug context per traced method, each named after the method it traces. setParmByName
     * checks isEnabled(5) before building its log string, so the concatenation is skipped when
     * that level is off.
     */
    private static final DebugContext initDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.clone");
    private static final DebugContext getTextPrecisionDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.getTextPrecision");
    private static final DebugContext setTextPrecisionDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.setTextPrecision");
    private static final DebugContext getLinePrecisionDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.getLinePrecision");
    private static final DebugContext setLinePrecisionDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.setLinePrecision");
    private static final DebugContext getImagePrecisionDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.getImagePrecision");
    private static final DebugContext setImagePrecisionDebug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler.setImagePrecision");
    /**
     * Set before the start element is written and set again after every nested writeObject call.
     * Whatever tips a nested write leaves on the writer therefore do not carry over to the next
     * sibling.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    /**
     * Each nested setting starts as a fresh instance, so a new handler has all three non-null. The
     * setters and applyParmObjectByName can later replace them with another instance or with null,
     * which is why every method below tests each field for null first.
     */
    protected PdfParmHandlerImpl textPrecision = new PdfParmHandlerImpl();
    protected PdfParmHandlerImpl linePrecision = new PdfParmHandlerImpl();
    protected PdfParmHandlerImpl imagePrecision = new PdfParmHandlerImpl();
    /**
     * A single shared static instance, which getParmInfo returns for every handler.
     */
    public static final ElementPlacementPrecisionParmInfo PARM_INFO = new ElementPlacementPrecisionParmInfo();

    /**
     * Field initializers run before this body, so init finds all three nested settings already
     * created and initializes each of them.
     */
    public ElementPlacementPrecisionParmHandler()
    {
        init();
    }

    /**
     * Resets the superclass first and then each non-null nested setting. The null checks matter
     * when init is called again after a setter has stored null.
     */
    public void init()
    {
        initDebug.entry();
        super.init();
        if (textPrecision != null)
        {
            ( (PrecisionParmHandler) textPrecision).init();
        }
        if (linePrecision != null)
        {
            ( (PrecisionParmHandler) linePrecision).init();
        }
        if (imagePrecision != null)
        {
            ( (PrecisionParmHandler) imagePrecision).init();
        }
        initDebug.exit();
    }

    /**
     * Logs the name and value at level 5, then delegates the whole assignment to the superclass.
     * This class declares no primitive attributes of its own.
     */
    public void setParmByName(String attrName, String val) throws ParmException
    {
        setParmByNameDebug.entry();
        if (setParmByNameDebug.isEnabled(5))
        {
            setParmByNameDebug.log(5,
                                   "name=" + attrName + " : value=" + val);
        }
        super.setParmByName(attrName, val);
        setParmByNameDebug.exit();
    }

    /**
     * A null or empty node falls back to getParmDefaultNode, so the element is named
     * ElementPlacementPrecision. When typeInfo is true, the start element also carries the runtime
     * class name, so a subclass instance records its own class. The order is tips, start element,
     * primitives, nested objects, end element.
     */
    public void toWriter(IParmObjectWriter writer,
                         boolean typeInfo,
                         String node) throws IOException
    {
        String useNode;
        if (node == null || node.length() == 0)
        {
            useNode = this.getParmDefaultNode();
        }
        else
        {
            useNode = node;
        }
        writer.setWritingTips(this.WRITING_TIPS);
        if (typeInfo)
        {
            writer.startElement(useNode, this.getClass().getName());
        }
        else
        {
            writer.startElement(useNode);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(useNode);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    /**
     * A nested setting becomes a child element, named textPrecision, linePrecision or
     * imagePrecision, only if the writer wants default objects or the setting is not at its
     * default. For example, if the writer does not want defaults and only the line setting was
     * changed, only a linePrecision child is written. Superclass objects come after the three.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        boolean showDefaultObjs = writer.wantsDefaultObjects();
        if (textPrecision != null &&
            (showDefaultObjs || !getTextPrecision().isDefault()) == true)
        {
            writeObject(writer, getTextPrecision(), false, "textPrecision");
            writer.setWritingTips(this.WRITING_TIPS);
        }
        if (linePrecision != null &&
            (showDefaultObjs || !getLinePrecision().isDefault()) == true)
        {
            writeObject(writer, getLinePrecision(), false, "linePrecision");
            writer.setWritingTips(this.WRITING_TIPS);
        }
        if (imagePrecision != null &&
            (showDefaultObjs || !getImagePrecision().isDefault()) == true)
        {
            writeObject(writer, getImagePrecision(), false, "imagePrecision");
            writer.setWritingTips(this.WRITING_TIPS);
        }
        super.writeObjects(writer);
    }

    /**
     * Returns false as soon as any non-null nested setting is not at its default. A null nested
     * setting is skipped rather than counted as changed, and the superclass decides when all three
     * pass.
     */
    public boolean isDefault()
    {
        if (textPrecision != null &&
            getTextPrecision().isDefault() == false)
        {
            return false;
        }
        if (linePrecision != null &&
            getLinePrecision().isDefault() == false)
        {
            return false;
        }
        if (imagePrecision != null &&
            getImagePrecision().isDefault() == false)
        {
            return false;
        }
        return super.isDefault();
    }

    /**
     * The instanceof test lets instances of different subclasses compare equal when their fields
     * match. Each nested setting is compared with its own equals, and the superclass has the final
     * say.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj instanceof ElementPlacementPrecisionParmHandler == false)
        {
            return false;
        }
        ElementPlacementPrecisionParmHandler that = (
                ElementPlacementPrecisionParmHandler) obj;

        // A null field on either side equals only a null field on the other side.
        if ((this.textPrecision == null ? that.textPrecision == null : this.textPrecision.equals(that.textPrecision)) == false)
        {
            return false;
        }
        if ((linePrecision == null ? that.linePrecision == null : linePrecision.equals(that.linePrecision)) == false)
        {
            return false;
        }
        if ((imagePrecision == null ? that.imagePrecision == null : imagePrecision.equals(that.imagePrecision)) == false)
        {
            return false;
        }
        return super.equals(obj);
    }

    /**
     * Convenience form that starts a fresh buffer and returns its text.
     */
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * For each setting it writes an indented header line and then the nested report at indent + 4.
     * A null setting becomes a single "X = null" line instead. For example, with indent 2 the text
     * header sits 2 spaces in and its nested report 6 spaces in. The superclass report is appended
     * at the end.
     */
    public StringBuffer toReportString(int indent, StringBuffer stBuff)
    {
        toStringDebug.entry();
        this.fillWithIndentation(stBuff, indent);
        if (textPrecision != null)
        {
            stBuff.append("TextPrecision...");
            stBuff.append(LINE_SEPARATOR);
            ( (PrecisionParmHandler) getTextPrecision()).toReportString(indent +
                    4,
                    stBuff);
        }
        else
        {
            stBuff.append("TextPrecision = null");
        }
        stBuff.append(LINE_SEPARATOR);
        this.fillWithIndentation(stBuff, indent);
        if (linePrecision != null)
        {
            stBuff.append("LinePrecision...");
            stBuff.append(LINE_SEPARATOR);
            ( (PrecisionParmHandler) getLinePrecision()).toReportString(indent +
                    4,
                    stBuff);
        }
        else
        {
            stBuff.append("LinePrecision = null");
        }
        stBuff.append(LINE_SEPARATOR);
        this.fillWithIndentation(stBuff, indent);
        if (imagePrecision != null)
        {
            stBuff.append("ImagePrecision...");
            stBuff.append(LINE_SEPARATOR);
            ( (PrecisionParmHandler) getImagePrecision()).toReportString(indent +
                    4,
                    stBuff);
        }
        else
        {
            stBuff.append("ImagePrecision = null");
        }
        super.toReportString(indent, stBuff);
        toStringDebug.exit();
        return stBuff;
    }

    /**
     * Each non-null nested setting is cloned on its own, so the copy does not share those setting
     * objects with this instance. Null fields stay as super.clone left them.
     */
    public Object clone() throws CloneNotSupportedException
    {
        cloneDebug.entry();
        ElementPlacementPrecisionParmHandler answer = (
                ElementPlacementPrecisionParmHandler) super.clone();
        if (textPrecision != null)
        {
            answer.textPrecision = ( (PdfParmHandlerImpl) ( (PrecisionParmHandler) textPrecision).
                                    clone());
        }
        if (linePrecision != null)
        {
            answer.linePrecision = ( (PdfParmHandlerImpl) ( (PrecisionParmHandler) linePrecision).
                                    clone());
        }
        if (imagePrecision != null)
        {
            answer.imagePrecision = ( (PdfParmHandlerImpl) ( (PrecisionParmHandler) imagePrecision).
                                     clone());
        }

        cloneDebug.exit();
        return answer;
    }

    /**
     * Returns the live nested instance, not a copy, so changes a caller makes to it change this
     * handler. The other two getters behave the same way.
     */
    public PdfParmHandlerImpl getTextPrecision()
    {
        getTextPrecisionDebug.entry();
        PdfParmHandlerImpl answer = textPrecision;
        getTextPrecisionDebug.exit(answer);
        return answer;
    }

    /**
     * Stores the given reference as is, and null is accepted. Every later walk over the fields
     * then skips this setting. The other two setters behave the same way.
     */
    public void setTextPrecision(PdfParmHandlerImpl val)
    {
        setTextPrecisionDebug.entry();
        textPrecision = val;
        setTextPrecisionDebug.exit(val);
    }

    public PdfParmHandlerImpl getLinePrecision()
    {
        getLinePrecisionDebug.entry();
        PdfParmHandlerImpl answer = linePrecision;
        getLinePrecisionDebug.exit(answer);
        return answer;
    }

    public void setLinePrecision(PdfParmHandlerImpl val)
    {
        setLinePrecisionDebug.entry();
        linePrecision = val;
        setLinePrecisionDebug.exit(val);
    }

    public PdfParmHandlerImpl getImagePrecision()
    {
        getImagePrecisionDebug.entry();
        PdfParmHandlerImpl answer = imagePrecision;
        getImagePrecisionDebug.exit(answer);
        return answer;
    }

    public void setImagePrecision(PdfParmHandlerImpl val)
    {
        setImagePrecisionDebug.entry();
        imagePrecision = val;
        setImagePrecisionDebug.exit(val);
    }

    /**
     * Names match case-insensitively, so "TEXTPRECISION" finds the text setting. If the matched
     * field is null, the lookup also falls through to the superclass, so a null field and an
     * unknown name are resolved the same way.
     */
    public Object getParmByName(String attrName)
    {
        Object result = null;
        if (attrName.equalsIgnoreCase("textPrecision"))
        {
            result = textPrecision;
        }
        else if (attrName.equalsIgnoreCase("linePrecision"))
        {
            result = linePrecision;
        }
        else if (attrName.equalsIgnoreCase("imagePrecision"))
        {
            result = imagePrecision;
        }
        if (result == null)
        {
            result = super.getParmByName(attrName);
        }
        return result;
    }

    public IParmInfo getParmInfo()
    {
        return this.PARM_INFO;
    }

    /**
     * Same case-insensitive match as getParmByName, but it returns the static metadata. Any other
     * name goes to the superclass.
     */
    public PropertyInfo getParmInfoByName(String attrName)
    {
        PropertyInfo result = null;
        if (attrName.equalsIgnoreCase("textPrecision"))
        {
            result = textPrecisionInfo;
        }
        else if (attrName.equalsIgnoreCase("linePrecision"))
        {
            result = linePrecisionInfo;
        }
        else if (attrName.equalsIgnoreCase("imagePrecision"))
        {
            result = imagePrecisionInfo;
        }
        if (result == null)
        {
            result = super.getParmInfoByName(attrName);
        }
        return result;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * Same lookup as getParmByName, typed as ParmHandler. A matched null field also falls through
     * to the superclass.
     */
    public ParmHandler getParmObjectByName(String attrName)
    {
        ParmHandler result = null;
        if (attrName.equalsIgnoreCase("textPrecision"))
        {
            result = textPrecision;
        }
        else if (attrName.equalsIgnoreCase("linePrecision"))
        {
            result = linePrecision;
        }
        else if (attrName.equalsIgnoreCase("imagePrecision"))
        {
            result = imagePrecision;
        }
        if (result == null)
        {
            result = super.getParmObjectByName(attrName);
        }
        return result;
    }

    /**
     * The cast means a ParmHandler that is not a PdfParmHandlerImpl throws ClassCastException for
     * the three known names. A null obj is stored as null. Any other name goes to the superclass.
     */
    public void applyParmObjectByName(String attrName, ParmHandler obj) throws
            ParmException
    {
        if (attrName.equalsIgnoreCase("textPrecision"))
        {
            setTextPrecision( (PdfParmHandlerImpl) obj);
        }
        else if (attrName.equalsIgnoreCase("linePrecision"))
        {
            setLinePrecision( (PdfParmHandlerImpl) obj);
        }
        else if (attrName.equalsIgnoreCase("imagePrecision"))
        {
            setImagePrecision( (PdfParmHandlerImpl) obj);
        }
        else
        {
            super.applyParmObjectByName(attrName, obj);
        }
    }

    /**
     * Element name that toWriter uses when it is given a null or empty node.
     */
    public String getParmDefaultNode()
    {
        return "ElementPlacementPrecision";
    }
}
