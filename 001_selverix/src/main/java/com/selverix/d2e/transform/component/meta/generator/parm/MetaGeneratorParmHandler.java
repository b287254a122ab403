/*
 * Holds the parameter set for a metacode generator and moves it between three forms: text
 * name/value pairs, nested parameter objects, and a tree written through an IParmObjectWriter.
 * Scalar settings arrive through setParmByName, which dispatches to a private parse method that
 * converts and checks the text before calling the public setter. Nested handlers and list entries
 * arrive through getParmObjectByName and applyParmObjectByName instead. init resets each field to
 * the values that the is...Default checks compare against, and those checks decide which
 * attributes toWriter emits and what isDefault reports. Every lookup method matches its own keys
 * case-insensitively and hands any other key to ParmHandler.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Adds generator-specific properties on top of ParmHandler; every entry point (init,
 * setParmByName, getParmByName, writing, isDefault, equals, clone, reporting) handles its own
 * properties first or last and then calls the matching ParmHandler method, so base-class
 * properties travel along with these.
 */
public abstract class MetaGeneratorParmHandler
    extends ParmHandler
{

    //////////////////////////////////////////////////
    //  Parm Object Definitions.
    //////////////////////////////////////////////////

    final static FiledefInfo defaultFiledefInfo = new FiledefInfo(
        ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW,
        false, "", null);

    /**
     * Descriptor for the output file definition list, built on the shared read-write FiledefInfo
     * above; getParmInfoByName returns it for the key fdOutput, while the value itself lives in
     * fdOutputList.
     */
    final static PropertyInfo fdOutput
        = PropertyInfo.newFileDef("FdOutput",1,"The destination for the generated document(s).",defaultFiledefInfo);

    /**
     * The default texts in these descriptors ("$SELVERIX$", DEFAULT, Online, Default, FORMSX,
     * false) repeat the values that init assigns and that the is...Default methods compare with,
     * so a changed default has to be changed in all three places to keep reporting and writing
     * consistent.
     */
    final static PropertyInfo djdeIdenStringInfo = PropertyInfo.newString("DjdeIdenString",0,"$SELVERIX$","This parameter lets the user specify a particular string to be used as a DJDE string.",StringTypeEnum.ANY);

    /**
     * The three allowed texts listed here are the same spellings that getParmInfoByName exposes
     * for this property; the value is held as a FirstDjdeEncoding and converted by
     * FirstDjdeEncoding.parseString.
     */
    final static PropertyInfo firstDjdeEncodingInfo = PropertyInfo.newEnum("FirstDjdeEncoding",0,new String[] {"DEFAULT","ASCII","EBCDIC"},"com.selverix.d2e.transform.component.meta.generator.parm.FirstDjdeEncoding","DEFAULT","Specifies the format of the first DJDE statement. A setting of Default will force EBCDIC encoding if the OnLine parameter is false, ASCII if the OnLineParameter is true.");

    /**
     * Descriptor for the repeatable JslMappingTable property; its values are JslMappingEntry
     * objects kept in the jslMappingTables vector rather than a single field.
     */
    final static PropertyInfo jslMappingTableInfo = PropertyInfo.newObject("JslMappingTable",1,"com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntry","");

    /**
     * Describes PrinterMode; the stored value is a PrinterModeEnum, defaulted to ONLINE by init
     * and checked against ONLINE by isPrinterModeDefault.
     */
    final static PropertyInfo printerModeInfo = PropertyInfo.newEnum("PrinterMode",0,new String[] {"Online","Offline"},"com.selverix.d2e.transform.component.meta.generator.parm.PrinterModeEnum","Online","This parameter indicates if the data should be generated specifically for printing on an Online or Offline printer.");

    /**
     * Describes CcType; the stored value is a CcTypeEnum whose default, DEFAULT, is what
     * isCcTypeDefault compares against.
     */
    final static PropertyInfo ccTypeInfo = PropertyInfo.newEnum("CcType",0,new String[] {"AsciiANSI","EbcdicANSI","Machine","Default"},"com.selverix.d2e.transform.component.meta.generator.parm.CcTypeEnum","Default","This parameter specifies the type of Carriage Control that will be used.");

    /**
     * The class name in each object descriptor is the declared type of the field that holds that
     * property: ExtendedShadeOptions here, and likewise for imageOptions, inputResources,
     * shadeOptions and tuning below.
     */
    final static PropertyInfo formOptionInfo = PropertyInfo.newObject("FormOption",0,"com.selverix.d2e.transform.component.meta.generator.parm.ExtendedShadeOptions","This parameter groups all of the form related parameters together.  The sub-parameters are: EnableFrmPassThrough (boolean, default = true)");

    final static PropertyInfo imageOptionsInfo = PropertyInfo.newObject("ImageOptions",0,"com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryList","This parameter groups all of the Image related parameters together.");

    final static PropertyInfo inputResourcesInfo = PropertyInfo.newObject("InputResources",0,"com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryOptions","This parameter holds sub-parameters that tell the MEtaGenerator where to find resources it needs to read.");

    final static PropertyInfo lineDrawFontNameInfo = PropertyInfo.newString("LineDrawFontName",0,"FORMSX","This parameter specifies the name for default drawing font.",StringTypeEnum.ANY);

    final static PropertyInfo shadeOptionsInfo = PropertyInfo.newObject("ShadeOptions",0,"com.selverix.d2e.transform.component.meta.generator.parm.DefaultImageOptionsParmHandler","Used to specify various options about how shades are to be handled.");

    final static PropertyInfo tuningInfo = PropertyInfo.newObject("Tuning",0,"com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler","Sets tuning parameters for the generator.");

    /**
     * Describes NoTranslate, whose default text "false" matches both init and
     * isNoTranslateDefault.
     */
    final static PropertyInfo noTranslateInfo = PropertyInfo.newBoolean("NoTranslate",0,"false","Indicate the generator will not translating Xifpage to metacode.  No output will be created.");

    /**
     * This descriptor carries an empty default text, while init stores 0 and
     * isMaxRecordSizeDefault treats 0 as the default.
     */
    final static PropertyInfo maxRecordSizeInfo = PropertyInfo.newInt("MaxRecordSize",0,"","sets the maximum length of a Metacode record being generated.");

    /**
     * RStack shares its default text with DjdeIdenString but is stored and checked separately, so
     * changing one leaves the other untouched.
     */
    final static PropertyInfo rStackInfo = PropertyInfo.newString("RStack",0,"$SELVERIX$","This parameter lets the user specify a particular string to be used as end-of-report condition.",StringTypeEnum.ANY);


    //////////////////////////////////////////////////
    //  Debug Context Definitions.
    //////////////////////////////////////////////////

    private static final DebugContext initDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.init");

    /**
     * One debug context per method, each fetched once when the class is loaded; every method then
     * brackets its work with entry and exit on its own context.
     */
    private static final DebugContext setParmByNameDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setParmByName");

    private static final DebugContext writeXmlDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.writeXml");

    private static final DebugContext toStringDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.toString");

    private static final DebugContext cloneDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.clone");

    private static final DebugContext getFdOutputDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getFdOutput");

    private static final DebugContext setFdOutputDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setFdOutput");

    private static final DebugContext getDjdeIdenStringDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getDjdeIdenString");

    private static final DebugContext setDjdeIdenStringDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setDjdeIdenString");

    private static final DebugContext parseDjdeIdenStringDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.parseDjdeIdenString");

    private static final DebugContext getFirstDjdeEncodingDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getFirstDjdeEncoding");

    private static final DebugContext setFirstDjdeEncodingDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setFirstDjdeEncoding");

    private static final DebugContext parseFirstDjdeEncodingDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.parseFirstDjdeEncoding");

    /**
     * The list property has five accessors instead of get, set and parse, so it gets five contexts
     * of its own.
     */
    private static final DebugContext getJslMappingTableCountDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getJslMappingTableCount");

    private static final DebugContext getJslMappingTableDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getJslMappingTable");

    private static final DebugContext addJslMappingTableDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.addJslMappingTable");

    private static final DebugContext removeJslMappingTableDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.removeJslMappingTable");

    private static final DebugContext removeAllJslMappingTableDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.removeAllJslMappingTable");

    private static final DebugContext getPrinterModeDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getPrinterMode");

    private static final DebugContext setPrinterModeDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setPrinterMode");

    private static final DebugContext parsePrinterModeDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.parsePrinterMode");

    private static final DebugContext getCcTypeDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getCcType");

    private static final DebugContext setCcTypeDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setCcType");

    private static final DebugContext parseCcTypeDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.parseCcType");

    private static final DebugContext getFormOptionDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getFormOption");

    private static final DebugContext setFormOptionDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setFormOption");

    private static final DebugContext getImageOptionsDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getImageOptions");

    private static final DebugContext setImageOptionsDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setImageOptions");

    private static final DebugContext getInputResourcesDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getInputResources");

    private static final DebugContext setInputResourcesDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setInputResources");

    private static final DebugContext getLineDrawFontNameDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getLineDrawFontName");

    private static final DebugContext setLineDrawFontNameDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setLineDrawFontName");

    private static final DebugContext parseLineDrawFontNameDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.parseLineDrawFontName");

    private static final DebugContext getShadeOptionsDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getShadeOptions");

    private static final DebugContext setShadeOptionsDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setShadeOptions");

    private static final DebugContext getTuningDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getTuning");

    private static final DebugContext setTuningDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setTuning");

    private static final DebugContext getNoTranslateDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getNoTranslate");

    private static final DebugContext setNoTranslateDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setNoTranslate");

    private static final DebugContext parseNoTranslateDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.parseNoTranslate");

    private static final DebugContext getMaxRecordSizeDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getMaxRecordSize");

    private static final DebugContext setMaxRecordSizeDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setMaxRecordSize");

    private static final DebugContext parseMaxRecordSizeDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.parseMaxRecordSize");

    private static final DebugContext getRStackDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.getRStack");

    private static final DebugContext setRStackDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.setRStack");

    private static final DebugContext parseRStackDc =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler.parseRStack");

    //////////////////////////////////////////////////
    //  Constructors.
    //////////////////////////////////////////////////

    public MetaGeneratorParmHandler()
    {
        // Field initializers run between super() and init(), so the vector and the sub-handler
        // objects already exist when init clears and resets them.
        super();
        init();
    }

    //////////////////////////////////////////////////

    public void init()
    {
        DebugContext dc = initDc;
        dc.entry();

        // The base class resets its own state first, then this class overwrites its fields with
        // their defaults.
        super.init();

        // A new list replaces the old one rather than clearing it, so a list obtained earlier from
        // getFdOutput keeps its contents but is no longer part of this handler.
        fdOutputList = new FileDefList("FdOutput");
        djdeIdenString = "$SELVERIX$";
        firstDjdeEncoding = FirstDjdeEncoding.DEFAULT;
        // The vector is cleared in place, so it keeps its identity and getParmByName keeps
        // returning the same object.
        jslMappingTables.clear();
        printerMode = PrinterModeEnum.ONLINE;
        ccType = CcTypeEnum.DEFAULT;
        // Sub-handlers are reset in place instead of being recreated; the null checks are needed
        // because the set methods accept null, and a null sub-handler stays null.
        if (formOption != null)
            ((FormOptionsParmHandler) formOption).init();
        if (imageOptions != null)
            ((ImageOptionsParmHandler) imageOptions).init();
        if (inputResources != null)
            ((InputResourcesParmHandler) inputResources).init();
        lineDrawFontName = "FORMSX";
        if (shadeOptions != null)
            ((ShadeOptionsParmHandler) shadeOptions).init();
        if (tuning != null)
            ((TuningParmHandler) tuning).init();
        noTranslate = false;
        // 0 is the default here even though setMaxRecordSize only accepts 80 to 8192, so after a
        // value has been set through the setter or parser, only init brings back 0.
        maxRecordSize = 0;
        rStack = "$SELVERIX$";

        dc.exit();
    }

    public void setParmByName(String key, String value)
        throws ParmException
    {
        DebugContext dc = setParmByNameDc;
        dc.entry();

        // The level check comes first so the log text is only built when level 5 tracing is on.
        if (dc.isEnabled(5))
        {
            dc.log(5,"name=" + key + " : value=" + value);
        }
        // Only the scalar properties are parsed here, with case-insensitive keys ("ccType" and
        // "CCTYPE" both match); fdOutput, jslMappingTable and the sub-handler properties are not
        // text values and fall through to ParmHandler along with any unknown key.
        if (key.equalsIgnoreCase("DjdeIdenString"))
            parseDjdeIdenString(value);
        else if (key.equalsIgnoreCase("FirstDjdeEncoding"))
            parseFirstDjdeEncoding(value);
        else if (key.equalsIgnoreCase("PrinterMode"))
            parsePrinterMode(value);
        else if (key.equalsIgnoreCase("CcType"))
            parseCcType(value);
        else if (key.equalsIgnoreCase("LineDrawFontName"))
            parseLineDrawFontName(value);
        else if (key.equalsIgnoreCase("NoTranslate"))
            parseNoTranslate(value);
        else if (key.equalsIgnoreCase("MaxRecordSize"))
            parseMaxRecordSize(value);
        else if (key.equalsIgnoreCase("RStack"))
            parseRStack(value);
        else
            super.setParmByName(key,value);

        dc.exit();
    }

    /**
     * Writes this handler's attributes and sub-objects under the given node,
     * or under the default node when none is given.
     */

    public void toWriter(IParmObjectWriter w,boolean writeClass,String nodeName)
        throws IOException
    {
        // A null or empty node name falls back to getParmDefaultNode, so by default the element is
        // named "MetaGenerator".
        String node = null;
        if ((nodeName == null) || (nodeName.length() == 0))
            node = this.getParmDefaultNode();
        else
            node = nodeName;
        // This handler's tips are set before the element is started so they apply to its own
        // attributes.
        w.setWritingTips(writingTips);
        // With writeClass the element also records this object's runtime class name, which may be
        // a subclass.
        if (writeClass)
            w.startElement(node,this.getClass().getName());
        else
            w.startElement(node);

        // Attributes are written before child objects because they belong to the start of the
        // element.
        writePrimatives(w);
        writeObjects(w);
        w.endElement(node);
    }

    protected void writePrimatives(IParmObjectWriter w)
        throws IOException
    {
        // When the writer wants defaults every attribute is written; otherwise only properties
        // that differ from their default are.
        boolean wantsDefaults = w.wantsDefaults();

        // For example, with wantsDefaults false and djdeIdenString still "$SELVERIX$", no
        // djdeIdenString attribute is written at all.
        if (wantsDefaults ||
            (!isDjdeIdenStringDefault()))
            w.writePrimativeAsAttribute("djdeIdenString",getDjdeIdenString());

        if (wantsDefaults ||
            (!isFirstDjdeEncodingDefault()))
            w.writePrimativeAsAttribute("firstDjdeEncoding",getFirstDjdeEncoding().toString());

        if (wantsDefaults ||
            (!isPrinterModeDefault()))
            w.writePrimativeAsAttribute("printerMode",getPrinterMode().toString());

        if (wantsDefaults ||
            (!isCcTypeDefault()))
            w.writePrimativeAsAttribute("ccType",getCcType().toString());

        if (wantsDefaults ||
            (!isLineDrawFontNameDefault()))
            w.writePrimativeAsAttribute("lineDrawFontName",getLineDrawFontName());

        // The boolean is turned into the text "true" or "false" by string concatenation.
        if (wantsDefaults ||
            (!isNoTranslateDefault()))
            w.writePrimativeAsAttribute("noTranslate","" + getNoTranslate() + "");

        // With maxRecordSize at its default 0 the attribute is skipped unless defaults are wanted;
        // a value of 4096 is written as "4096".
        if (wantsDefaults ||
            (!isMaxRecordSizeDefault()))
            w.writePrimativeAsAttribute("maxRecordSize",Integer.toString(getMaxRecordSize()));

        if (wantsDefaults ||
            (!isRStackDefault()))
            w.writePrimativeAsAttribute("rStack",getRStack());

        // Base-class attributes follow this class's own.
        super.writePrimatives(w);
    }

    protected void writeObjects(IParmObjectWriter w)
        throws IOException
    {
        // Child objects use the writer's wantsDefaultObjects switch, which is separate from the
        // wantsDefaults switch used for attributes.
        boolean wantsDefaults = w.wantsDefaultObjects();
        Iterator iter;

        // fdOutput is written only when defaults are wanted or its list is not in its default
        // state.
        if (wantsDefaults ||
            (!((FileDefListParmHandler) getFdOutput()).isDefault()))
        {
            getFdOutput().toWriter(w,false,"fdOutput");
            // The child wrote with its own tips, so this handler's tips are set again before the
            // next sibling; the same step follows every child below.
            w.setWritingTips(writingTips);
        }

        // The JslMappingTable array is always written, even with no entries, in which case
        // beginArray gets 0 and endArray follows right away.
        iter = jslMappingTables.iterator();
        w.beginArray(getJslMappingTableCount());
        while (iter.hasNext())
        {
            ((JslMappingEntry) iter.next()).toWriter(w,false,"jslMappingTable");
            w.setWritingTips(writingTips);
        }
        w.endArray();

        // A null sub-handler is skipped entirely, even when defaults are wanted, since there is
        // nothing to write.
        if (formOption != null)
        {
            if (wantsDefaults ||
                (!((FormOptionsParmHandler) getFormOption()).isDefault()))
            {
                ((FormOptionsParmHandler) getFormOption()).toWriter(w,false,"formOption");
                w.setWritingTips(writingTips);
            }
        }

        if (imageOptions != null)
        {
            if (wantsDefaults ||
                (!((ImageOptionsParmHandler) getImageOptions()).isDefault()))
            {
                ((ImageOptionsParmHandler) getImageOptions()).toWriter(w,false,"imageOptions");
                w.setWritingTips(writingTips);
            }
        }

        if (inputResources != null)
        {
            if (wantsDefaults ||
                (!((InputResourcesParmHandler) getInputResources()).isDefault()))
            {
                ((InputResourcesParmHandler) getInputResources()).toWriter(w,false,"inputResources");
                w.setWritingTips(writingTips);
            }
        }

        if (shadeOptions != null)
        {
            if (wantsDefaults ||
                (!((ShadeOptionsParmHandler) getShadeOptions()).isDefault()))
            {
                ((ShadeOptionsParmHandler) getShadeOptions()).toWriter(w,false,"shadeOptions");
                w.setWritingTips(writingTips);
            }
        }

        if (tuning != null)
        {
            if (wantsDefaults ||
                (!((TuningParmHandler) getTuning()).isDefault()))
            {
                getTuning().toWriter(w,false,"tuning");
                w.setWritingTips(writingTips);
            }
        }

        // Base-class child objects come last, after this class's own children.
        super.writeObjects(w);
    }

    public boolean isDefault()
    {
        // Cheap scalar checks come first and stop at the first non-default value; the list and
        // sub-handlers are checked afterwards.
        if (!isDjdeIdenStringDefault())
            return(false);
        if (!isFirstDjdeEncodingDefault())
            return(false);
        if (!isPrinterModeDefault())
            return(false);
        if (!isCcTypeDefault())
            return(false);
        if (!isLineDrawFontNameDefault())
            return(false);
        if (!isNoTranslateDefault())
            return(false);
        if (!isMaxRecordSizeDefault())
            return(false);
        if (!isRStackDefault())
            return(false);
        // The output list counts as non-default whenever its own isDefault says so.
        if (!((FileDefListParmHandler) getFdOutput()).isDefault())
            return(false);
        // Any JslMappingTable entry at all, even one with default contents, makes the whole
        // handler non-default.
        if (getJslMappingTableCount() > 0)
            return(false);
        // A null sub-handler counts as default here, the same way writeObjects skips it.
        if (formOption != null)
            if (!((FormOptionsParmHandler) getFormOption()).isDefault())
                return(false);
        if (imageOptions != null)
            if (!((ImageOptionsParmHandler) getImageOptions()).isDefault())
                return(false);
        if (inputResources != null)
            if (!((InputResourcesParmHandler) getInputResources()).isDefault())
                return(false);
        if (shadeOptions != null)
            if (!((ShadeOptionsParmHandler) getShadeOptions()).isDefault())
                return(false);
        if (tuning != null)
            if (!((TuningParmHandler) getTuning()).isDefault())
                return(false);
        // Only when every own property is at its default does the base class get the final say.
        return super.isDefault();
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return(false);
        // Any subclass of this handler can compare equal, since the check is instanceof rather
        // than an exact class match.
        if (!(o instanceof MetaGeneratorParmHandler))
            return(false);
        final MetaGeneratorParmHandler co = (MetaGeneratorParmHandler) o;

        // The output lists are compared through FileDefListParmHandler's equals.
        if (!((FileDefListParmHandler) fdOutputList).equals(co.fdOutputList))
            return(false);
        if (!djdeIdenString.equals(co.djdeIdenString))
            return(false);
        // Enum values are compared by identity.
        if (firstDjdeEncoding != co.firstDjdeEncoding)
            return(false);
        // Vector.equals compares entry by entry in order, so the same entries in a different order
        // are not equal.
        if (!jslMappingTables.equals(co.jslMappingTables))
            return(false);
        if (printerMode != co.printerMode)
            return(false);
        if (ccType != co.ccType)
            return(false);
        // Two null sub-handlers are equal; a null on only one side is not; otherwise the
        // sub-handler's own equals decides.
        if ((formOption == null) ? (co.formOption != null) : !((FormOptionsParmHandler) formOption).equals(co.formOption))
            return(false);
        if ((imageOptions == null) ? (co.imageOptions != null) : !((ImageOptionsParmHandler) imageOptions).equals(co.imageOptions))
            return(false);
        if ((inputResources == null) ? (co.inputResources != null) : !((InputResourcesParmHandler) inputResources).equals(co.inputResources))
            return(false);
        if (!lineDrawFontName.equals(co.lineDrawFontName))
            return(false);
        if ((shadeOptions == null) ? (co.shadeOptions != null) : !((ShadeOptionsParmHandler) shadeOptions).equals(co.shadeOptions))
            return(false);
        if ((tuning == null) ? (co.tuning != null) : !((TuningParmHandler) tuning).equals(co.tuning))
            return(false);
        if (noTranslate != co.noTranslate)
            return(false);
        if (maxRecordSize != co.maxRecordSize)
            return(false);
        if (!rStack.equals(co.rStack))
            return(false);
        // The base-class comparison runs only after every field of this class matched.
        return super.equals(o);
    }

    public String toReportString(int indentLevel)
    {
        // Builds the report into a new buffer and returns it as a string.
        return(toReportString(indentLevel,new StringBuffer()).toString());
    }

    public StringBuffer toReportString(int indentLevel,
                                       StringBuffer sb)
    {
        final DebugContext dc = toStringDc;
        dc.entry();

        // Each line starts with the indentation for this level, and nested handlers report at
        // indentLevel + 4; with indentLevel 2, for example, "FdOutput..." is preceded by the
        // level-2 indentation and the list's own lines are indented at level 6.
        fillWithIndentation(sb,indentLevel);
        sb.append("FdOutput...");
        sb.append(LINE_SEPARATOR);
        ((FileDefListParmHandler) getFdOutput()).toReportString(indentLevel + 4,sb);
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        sb.append("DjdeIdenString = ");
        sb.append(getDjdeIdenString());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        sb.append("FirstDjdeEncoding = ");
        sb.append(getFirstDjdeEncoding().toString());
        sb.append(LINE_SEPARATOR);
        // Entries are reported as "JslMappingTable[0]...", "JslMappingTable[1]..." and so on, with
        // a line separator between entries; an empty list prints a single "JslMappingTable...0
        // items." line.
        if (getJslMappingTableCount() != 0)
        {
            for (int i = 0; i < getJslMappingTableCount(); i += 1)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                fillWithIndentation(sb,indentLevel);
                sb.append("JslMappingTable[");
                sb.append(i);
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                ((JslMappingEntryParmHandler) getJslMappingTable(i)).toReportString(indentLevel + 4,sb);
            }
        }
        else
        {
            this.fillWithIndentation(sb,indentLevel);
            sb.append("JslMappingTable...0 items.");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        sb.append("PrinterMode = ");
        sb.append(getPrinterMode().toString());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        sb.append("CcType = ");
        sb.append(getCcType().toString());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        // A null sub-handler prints "= null" on one line instead of a nested report.
        if (formOption != null)
        {
            sb.append("FormOption...");
            sb.append(LINE_SEPARATOR);
            ((FormOptionsParmHandler) getFormOption()).toReportString(indentLevel + 4,sb);
        }
        else
        {
            sb.append("FormOption = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        if (imageOptions != null)
        {
            sb.append("ImageOptions...");
            sb.append(LINE_SEPARATOR);
            ((ImageOptionsParmHandler) getImageOptions()).toReportString(indentLevel + 4,sb);
        }
        else
        {
            sb.append("ImageOptions = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        if (inputResources != null)
        {
            sb.append("InputResources...");
            sb.append(LINE_SEPARATOR);
            ((InputResourcesParmHandler) getInputResources()).toReportString(indentLevel + 4,sb);
        }
        else
        {
            sb.append("InputResources = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        sb.append("LineDrawFontName = ");
        sb.append(getLineDrawFontName());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        if (shadeOptions != null)
        {
            sb.append("ShadeOptions...");
            sb.append(LINE_SEPARATOR);
            ((ShadeOptionsParmHandler) getShadeOptions()).toReportString(indentLevel + 4,sb);
        }
        else
        {
            sb.append("ShadeOptions = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        if (tuning != null)
        {
            sb.append("Tuning...");
            sb.append(LINE_SEPARATOR);
            ((TuningParmHandler) getTuning()).toReportString(indentLevel + 4,sb);
        }
        else
        {
            sb.append("Tuning = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        sb.append("NoTranslate = ");
        sb.append(getNoTranslate());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        sb.append("MaxRecordSize = ");
        sb.append(getMaxRecordSize());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb,indentLevel);
        sb.append("RStack = ");
        sb.append(getRStack());
        // The base-class report is appended right after the RStack value, with no line separator
        // added here first.
        super.toReportString(indentLevel,sb);
        dc.exit();
        return sb;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        final DebugContext dc = cloneDc;
        dc.entry();
        // Fields not reassigned below keep what super.clone produced; the list and the
        // handler-valued fields are replaced so the copy gets objects of its own.
        MetaGeneratorParmHandler o = (MetaGeneratorParmHandler) super.clone();
        // The output list is cloned through FileDefListParmHandler and stored back as a
        // FileDefList.
        o.fdOutputList = (FileDefList) ((FileDefListParmHandler) fdOutputList).clone();
        // A new vector is built and every entry is cloned into it, so adding, removing or editing
        // entries in the copy does not touch the original.
        o.jslMappingTables = new Vector();
        for (int i = 0; i < jslMappingTables.size(); i += 1)
            o.jslMappingTables.addElement(((JslMappingEntry) jslMappingTables.elementAt(i)).clone());
        // Null sub-handlers are left as super.clone copied them, that is, null.
        if (formOption != null)
            o.formOption = (ExtendedShadeOptions) ((FormOptionsParmHandler) formOption).clone();
        if (imageOptions != null)
            o.imageOptions = (ShadeMappingEntryList) ((ImageOptionsParmHandler) imageOptions).clone();
        if (inputResources != null)
            o.inputResources = (ShadeMappingEntryOptions) ((InputResourcesParmHandler) inputResources).clone();
        if (shadeOptions != null)
            o.shadeOptions = (DefaultImageOptionsParmHandler) ((ShadeOptionsParmHandler) shadeOptions).clone();
        if (tuning != null)
            o.tuning = (DefaultingTuningParmHandler) ((TuningParmHandler) tuning).clone();
        dc.exit();
        return o;
    }

    //////////////////////////////////////////////////
    //  Value Storage.
    //////////////////////////////////////////////////

    protected FileDefList fdOutputList;
    /**
     * The DJDE identification string; set through setDjdeIdenString or the DjdeIdenString key,
     * default "$SELVERIX$".
     */
    protected String djdeIdenString;
    protected FirstDjdeEncoding firstDjdeEncoding;
    /**
     * Holds JslMappingEntry objects in insertion order; that order is used when writing, reporting
     * and comparing.
     */
    protected Vector jslMappingTables = new Vector();
    protected PrinterModeEnum printerMode;
    protected CcTypeEnum ccType;
    /**
     * Sub-handlers are created along with the object, so they are non-null unless a set method
     * stores null; every method that uses them checks for null.
     */
    protected ExtendedShadeOptions formOption = new ExtendedShadeOptions();
    protected ShadeMappingEntryList imageOptions = new ShadeMappingEntryList();
    protected ShadeMappingEntryOptions inputResources = new ShadeMappingEntryOptions();
    protected String lineDrawFontName;
    protected DefaultImageOptionsParmHandler shadeOptions = new DefaultImageOptionsParmHandler();
    protected DefaultingTuningParmHandler tuning = new DefaultingTuningParmHandler();
    protected boolean noTranslate;
    /**
     * 0 means the default; any value set through setMaxRecordSize lies between 80 and 8192.
     */
    protected int maxRecordSize;
    protected String rStack;

    //////////////////////////////////////////////////
    //  Actual Property Definitions.
    //////////////////////////////////////////////////

    /**
     * The destination for the generated document(s).
     */
    public FileDefList getFdOutput()
    {
        DebugContext dc = getFdOutputDc;
        dc.entry();
        // Returns the field itself, so changes made to the returned list change this handler.
        FileDefList v = fdOutputList;
        dc.exit(v);
        return v;
    }

    public void setFdOutput(FileDefList v)
        throws ParmException
    {
        DebugContext dc = setFdOutputDc;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = " + v);
        }
        // No check is made, and a null list is stored as given.
        fdOutputList = v;
        dc.exit();
    }

    //////////////////////////////////////////////////

    /**
     * This parameter lets the user specify a particular string to be used as
     * a DJDE string.
     */
    public String getDjdeIdenString()
    {
        DebugContext dc = getDjdeIdenStringDc;
        dc.entry();
        String v = djdeIdenString;
        dc.exit(v);
        return v;
    }

    public void setDjdeIdenString(String v)
        throws ParmException
    {
        DebugContext dc = setDjdeIdenStringDc;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = " + v);
        }
        djdeIdenString = v;
        dc.exit();
    }

    private void parseDjdeIdenString(String v)
        throws ParmException
    {
        DebugContext dc = parseDjdeIdenStringDc;
        dc.entry();
        // The text is stored unchanged, with its case and any spaces, so " $SELVERIX$" is not
        // treated as the default.
        setDjdeIdenString(v);
        dc.exit();
    }

    private boolean isDjdeIdenStringDefault()
    {
        // The comparison is exact and case-sensitive.
        if (!djdeIdenString.equals("$SELVERIX$"))
            return(false);
        return true;
    }

    //////////////////////////////////////////////////

    /**
     * Specifies the format of the first DJDE statement.  A setting of Default
     * will force EBCDIC encoding if the OnLine parameter is false, ASCII if
     * the OnLineParameter is true.
     */
    public FirstDjdeEncoding getFirstDjdeEncoding()
    {
        DebugContext dc = getFirstDjdeEncodingDc;
        dc.entry();
        FirstDjdeEncoding v = firstDjdeEncoding;
        dc.exit(v);
        return v;
    }

    public void setFirstDjdeEncoding(FirstDjdeEncoding v)
        throws ParmException
    {
        DebugContext dc = setFirstDjdeEncodingDc;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = " + v);
        }
        firstDjdeEncoding = v;
        dc.exit();
    }

    private void parseFirstDjdeEncoding(String v)
        throws ParmException
    {
        DebugContext dc = parseFirstDjdeEncodingDc;
        dc.entry();
        // The text is converted by FirstDjdeEncoding.parseString before the setter stores the
        // value.
        setFirstDjdeEncoding(FirstDjdeEncoding.parseString(v));
        dc.exit();
    }

    private boolean isFirstDjdeEncodingDefault()
    {
        if (firstDjdeEncoding != FirstDjdeEncoding.DEFAULT)
            return(false);
        return true;
    }

    //////////////////////////////////////////////////

    /**
     * Access to the list of JslMappingTable entries.
     */
    public int getJslMappingTableCount()
    {
        DebugContext dc = getJslMappingTableCountDc;
        dc.entry();
        // The count is the vector size, which counts duplicates.
        int v = jslMappingTables.size();
        dc.exit(v);
        return v;
    }

    public JslMappingEntry getJslMappingTable(int index)
    {
        final DebugContext dc = getJslMappingTableDc;
        dc.entry();
        // An index outside 0..count-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
        final JslMappingEntry o = (JslMappingEntry) jslMappingTables.elementAt(index);
        dc.exit(o);
        return o;
    }

    public void addJslMappingTable(JslMappingEntry e)
        throws ParmException
    {
        final DebugContext dc = addJslMappingTableDc;
        dc.entry();
        // New entries go at the end and duplicates are kept, so adding the same entry twice gives
        // a count of 2.
        jslMappingTables.addElement(e);
        dc.exit();
    }

    public void removeJslMappingTable(int index)
    {
        final DebugContext dc = removeJslMappingTableDc;
        dc.entry();
        // Removing an entry shifts later entries down by one, so removing index 0 from three
        // entries leaves the old entries 1 and 2 at 0 and 1.
        jslMappingTables.removeElementAt(index);
        dc.exit();
    }

    public void removeAllJslMappingTable()
    {
        final DebugContext dc = removeAllJslMappingTableDc;
        dc.entry();
        jslMappingTables.removeAllElements();
        dc.exit();
    }

    //////////////////////////////////////////////////
    //PrinterMode

    /**
     * This parameter indicates if the data should be generated specifically
     * for printing on an Online or Offline printer.
     */
    public PrinterModeEnum getPrinterMode()
    {
        DebugContext dc = getPrinterModeDc;
        dc.entry();
        PrinterModeEnum v = printerMode;
        dc.exit(v);
        return v;
    }

    public void setPrinterMode(PrinterModeEnum v)
        throws ParmException
    {
        DebugContext dc = setPrinterModeDc;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = " + v);
        }
        printerMode = v;
        dc.exit();
    }

    private void parsePrinterMode(String v)
        throws ParmException
    {
        DebugContext dc = parsePrinterModeDc;
        dc.entry();
        // The text is converted by PrinterModeEnum.parseString before being stored.
        setPrinterMode(PrinterModeEnum.parseString(v));
        dc.exit();
    }

    private boolean isPrinterModeDefault()
    {
        // Only ONLINE counts as the default; OFFLINE is written out and makes isDefault false.
        if (printerMode != PrinterModeEnum.ONLINE)
            return(false);
        return true;
    }

    //////////////////////////////////////////////////
    //CcType

    /**
     * This parameter specifies the type of Carriage Control that will be used.
     */
    public CcTypeEnum getCcType()
    {
        DebugContext dc = getCcTypeDc;
        dc.entry();
        CcTypeEnum v = ccType;
        dc.exit(v);
        return v;
    }

    public void setCcType(CcTypeEnum v)
        throws ParmException
    {
        DebugContext dc = setCcTypeDc;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = " + v);
        }
        ccType = v;
        dc.exit();
    }

    private void parseCcType(String v)
        throws ParmException
    {
        DebugContext dc = parseCcTypeDc;
        dc.entry();
        // The text is converted by CcTypeEnum.parseString before being stored.
        setCcType(CcTypeEnum.parseString(v));
        dc.exit();
    }

    private boolean isCcTypeDefault()
    {
        // Only DEFAULT counts as the default; the other three values are written out.
        if (ccType != CcTypeEnum.DEFAULT)
            return(false);
        return true;
    }

    //////////////////////////////////////////////////
    //FormOption

    /**
     * This parameter groups all of the form related parameters together.  The
     * sub-parameters are: EnableFrmPassThrough (boolean, default = true)
     */
    public ExtendedShadeOptions getFormOption()
    {
        DebugContext dc = getFormOptionDc;
        dc.entry();
        ExtendedShadeOptions v = formOption;
        dc.exit(v);
        return v;
    }

    public void setFormOption(ExtendedShadeOptions v)
    {
        DebugContext dc = setFormOptionDc;
        dc.entry();
        // Unlike the scalar setters, this one throws no ParmException and accepts null, which the
        // writing, reporting and comparing methods then treat as an absent option.
        formOption = v;
        dc.exit(v);
    }

    //////////////////////////////////////////////////
    //ImageOptions

    /**
     * This parameter groups all of the Image related parameters together.
     */
    public ShadeMappingEntryList getImageOptions()
    {
        DebugContext dc = getImageOptionsDc;
        dc.entry();
        ShadeMappingEntryList v = imageOptions;
        dc.exit(v);
        return v;
    }

    public void setImageOptions(ShadeMappingEntryList v)
    {
        DebugContext dc = setImageOptionsDc;
        dc.entry();
        // Stores the given list as is; null is accepted and then skipped by writeObjects and
        // isDefault.
        imageOptions = v;
        dc.exit(v);
    }

    //////////////////////////////////////////////////
    //InputResources

    /**
     * This parameter holds sub-parameters that tell the MEtaGenerator where
     * to find resources it needs to read.
     */
    public ShadeMappingEntryOptions getInputResources()
    {
        DebugContext dc = getInputResourcesDc;
        dc.entry();
        ShadeMappingEntryOptions v = inputResources;
        dc.exit(v);
        return v;
    }

    public void setInputResources(ShadeMappingEntryOptions v)
    {
        DebugContext dc = setInputResourcesDc;
        dc.entry();
        // Stores the given options as is; null is accepted.
        inputResources = v;
        dc.exit(v);
    }

    //////////////////////////////////////////////////
    //LineDrawFontName

    /**
     * This parameter specifies the name for default drawing font.
     */
    public String getLineDrawFontName()
    {
        DebugContext dc = getLineDrawFontNameDc;
        dc.entry();
        String v = lineDrawFontName;
        dc.exit(v);
        return v;
    }

    public void setLineDrawFontName(String v)
        throws ParmException
    {
        DebugContext dc = setLineDrawFontNameDc;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = " + v);
        }
        // The name is stored without any check on length or contents.
        lineDrawFontName = v;
        dc.exit();
    }

    private void parseLineDrawFontName(String v)
        throws ParmException
    {
        DebugContext dc = parseLineDrawFontNameDc;
        dc.entry();
        setLineDrawFontName(v);
        dc.exit();
    }

    private boolean isLineDrawFontNameDefault()
    {
        // The comparison is case-sensitive, so "formsx" counts as a changed value and is written
        // out.
        if (!lineDrawFontName.equals("FORMSX"))
            return(false);
        return true;
    }

    //////////////////////////////////////////////////
    //ShadeOptions

    /**
     * Used to specify various options about how shades are to be handled.
     */
    public DefaultImageOptionsParmHandler getShadeOptions()
    {
        DebugContext dc = getShadeOptionsDc;
        dc.entry();
        DefaultImageOptionsParmHandler v = shadeOptions;
        dc.exit(v);
        return v;
    }

    public void setShadeOptions(DefaultImageOptionsParmHandler v)
    {
        DebugContext dc = setShadeOptionsDc;
        dc.entry();
        // Stores the given handler as is; null is accepted.
        shadeOptions = v;
        dc.exit(v);
    }

    //////////////////////////////////////////////////
    //Tuning

    /**
     * This property sets tuning parameters for the generator .
     */
    public DefaultingTuningParmHandler getTuning()
    {
        DebugContext dc = getTuningDc;
        dc.entry();
        DefaultingTuningParmHandler v = tuning;
        dc.exit(v);
        return v;
    }

    public void setTuning(DefaultingTuningParmHandler v)
    {
        DebugContext dc = setTuningDc;
        dc.entry();
        // Stores the given handler as is; null is accepted and then reported as "Tuning = null".
        tuning = v;
        dc.exit(v);
    }

    //////////////////////////////////////////////////
    //NoTranslate

    /**
     * Indicate the generator will not translating Xifpage to metacode.  No
     * output will be created.
     */
    public boolean getNoTranslate()
    {
        DebugContext dc = getNoTranslateDc;
        dc.entry();
        boolean v = noTranslate;
        dc.exit(v);
        return v;
    }

    public void setNoTranslate(boolean v)
        throws ParmException
    {
        DebugContext dc = setNoTranslateDc;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = " + v);
        }
        noTranslate = v;
        dc.exit();
    }

    private void parseNoTranslate(String v)
        throws ParmException
    {
        DebugContext dc = parseNoTranslateDc;
        dc.entry();
        try
        {
            // The text is converted by BooleanParser, and the resulting value goes to the setter.
            setNoTranslate(BooleanParser.parseBoolean(v));
        }
        catch (java.lang.NumberFormatException e)
        {
            // A NumberFormatException from the conversion becomes a ParmException naming the
            // property and the rejected text.
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN,
                "NoTranslate",
                v));
        }
        dc.exit();
    }

    private boolean isNoTranslateDefault()
    {
        // Only false counts as the default, so any true value is written out.
        if (noTranslate)
            return(false);
        return true;
    }

    //////////////////////////////////////////////////
    //MaxRecordSize

    /**
     * sets the maximum length of a Metacode record being generated.
     */
    public int getMaxRecordSize()
    {
        DebugContext dc = getMaxRecordSizeDc;
        dc.entry();
        int v = maxRecordSize;
        dc.exit(v);
        return v;
    }

    public void setMaxRecordSize(int v)
        throws ParmException
    {
        DebugContext dc = setMaxRecordSizeDc;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = " + v);
        }
        // The range is inclusive: 80 and 8192 are accepted, while 79 or 8193 throws INVALID_MINMAX
        // with the value and both limits, and the stored size stays unchanged.
        if ((v < 80) ||
            (v > 8192))
        {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_MINMAX,
                "MaxRecordSize",
                new Integer(v),
                new Integer(80),
                new Integer(8192)));
        }

        maxRecordSize = v;
        dc.exit();
    }

    private void parseMaxRecordSize(String v)
        throws ParmException
    {
        DebugContext dc = parseMaxRecordSizeDc;
        dc.entry();
        try
        {
            // Text that is not a number raises NumberFormatException, which becomes INVALID_INT; a
            // number out of range such as "50" parses fine and fails in the setter with
            // INVALID_MINMAX, which passes through this catch unchanged.
            setMaxRecordSize(IntegerParser.parseInt(v));
        }
        catch (java.lang.NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_INT,
                "MaxRecordSize",
                v));
        }
        dc.exit();
    }

    private boolean isMaxRecordSizeDefault()
    {
        // Only 0 counts as the default, and only init can set it.
        if (maxRecordSize != 0)
            return(false);
        return true;
    }

    //////////////////////////////////////////////////
    //RStack

    /**
     * This parameter lets the user specify a particular string to be used as
     * end-of-report condition.
     */
    public String getRStack()
    {
        DebugContext dc = getRStackDc;
        dc.entry();
        String v = rStack;
        dc.exit(v);
        return v;
    }

    public void setRStack(String v)
        throws ParmException
    {
        DebugContext dc = setRStackDc;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = " + v);
        }
        rStack = v;
        dc.exit();
    }

    private void parseRStack(String v)
        throws ParmException
    {
        DebugContext dc = parseRStackDc;
        dc.entry();
        setRStack(v);
        dc.exit();
    }

    private boolean isRStackDefault()
    {
        if (!rStack.equals("$SELVERIX$"))
            return(false);
        return true;
    }

    //////////////////////////////////////////////////
    //Parm Processing.
    //////////////////////////////////////////////////

    public Object getParmByName(String key)
    {
        // Enum, boolean and int values come back as text, strings as stored, and the list and
        // sub-handlers as the live objects, so changes to a returned object change this handler.
        Object v = null;

        if (key.equalsIgnoreCase("djdeIdenString"))
            v = djdeIdenString;
        else if (key.equalsIgnoreCase("firstDjdeEncoding"))
            v = firstDjdeEncoding.toString();
        else if (key.equalsIgnoreCase("jslMappingTable"))
            v = jslMappingTables;
        else if (key.equalsIgnoreCase("printerMode"))
            v = printerMode.toString();
        else if (key.equalsIgnoreCase("ccType"))
            v = ccType.toString();
        else if (key.equalsIgnoreCase("formOption"))
            v = formOption;
        else if (key.equalsIgnoreCase("imageOptions"))
            v = imageOptions;
        else if (key.equalsIgnoreCase("inputResources"))
            v = inputResources;
        else if (key.equalsIgnoreCase("lineDrawFontName"))
            v = lineDrawFontName;
        else if (key.equalsIgnoreCase("shadeOptions"))
            v = shadeOptions;
        else if (key.equalsIgnoreCase("tuning"))
            v = tuning;
        else if (key.equalsIgnoreCase("noTranslate"))
            v = "" + noTranslate + "";
        else if (key.equalsIgnoreCase("maxRecordSize"))
            v = "" + maxRecordSize + "";
        else if (key.equalsIgnoreCase("rStack"))
            v = rStack;
        // A key this class does not know, or a known key whose field is null, falls through to
        // ParmHandler; fdOutput is not matched here, so it is also looked up by the base class.
        if (v == null)
            v = super.getParmByName(key);
        return v;
    }

    public IParmInfo getParmInfo()
    {
        // All instances share the one static parmInfo object.
        return parmInfo;
    }

    public PropertyInfo getParmInfoByName(String key)
    {
        PropertyInfo pi = null;
        // Unlike getParmByName, this lookup knows fdOutput as well, and returns the static
        // descriptors declared at the top of the class.
        if (key.equalsIgnoreCase("fdOutput"))
            pi = fdOutput;
        else if (key.equalsIgnoreCase("djdeIdenString"))
            pi = djdeIdenStringInfo;
        else if (key.equalsIgnoreCase("firstDjdeEncoding"))
            pi = firstDjdeEncodingInfo;
        else if (key.equalsIgnoreCase("jslMappingTable"))
            pi = jslMappingTableInfo;
        else if (key.equalsIgnoreCase("printerMode"))
            pi = printerModeInfo;
        else if (key.equalsIgnoreCase("ccType"))
            pi = ccTypeInfo;
        else if (key.equalsIgnoreCase("formOption"))
            pi = formOptionInfo;
        else if (key.equalsIgnoreCase("imageOptions"))
            pi = imageOptionsInfo;
        else if (key.equalsIgnoreCase("inputResources"))
            pi = inputResourcesInfo;
        else if (key.equalsIgnoreCase("lineDrawFontName"))
            pi = lineDrawFontNameInfo;
        else if (key.equalsIgnoreCase("shadeOptions"))
            pi = shadeOptionsInfo;
        else if (key.equalsIgnoreCase("tuning"))
            pi = tuningInfo;
        else if (key.equalsIgnoreCase("noTranslate"))
            pi = noTranslateInfo;
        else if (key.equalsIgnoreCase("maxRecordSize"))
            pi = maxRecordSizeInfo;
        else if (key.equalsIgnoreCase("rStack"))
            pi = rStackInfo;
        // Keys with no descriptor here are looked up by the base class.
        if (pi == null)
            pi = super.getParmInfoByName(key);
        return pi;
    }

    public boolean isStandardStyle()
    {
        return(true);
    }

    public ParmHandler getParmObjectByName(String key)
    {
        // fdOutput and the sub-handler keys return the live objects held by this handler, while
        // jslMappingTable returns a new empty JslMappingEntry on every call, so each list entry
        // gets its own object.
        Object o = null;
        if (key.equalsIgnoreCase("fdOutput"))
            o = fdOutputList;
        else if (key.equalsIgnoreCase("jslMappingTable"))
            o = new JslMappingEntry();
        else if (key.equalsIgnoreCase("formOption"))
            o = formOption;
        else if (key.equalsIgnoreCase("imageOptions"))
            o = imageOptions;
        else if (key.equalsIgnoreCase("inputResources"))
            o = inputResources;
        else if (key.equalsIgnoreCase("shadeOptions"))
            o = shadeOptions;
        else if (key.equalsIgnoreCase("tuning"))
            o = tuning;
        // Keys not matched above, or matched to a null field, are looked up by the base class.
        if (o == null)
            o = super.getParmObjectByName(key);
        return (ParmHandler) o;
    }

    public void applyParmObjectByName(String key, ParmHandler o)
        throws ParmException
    {
        // jslMappingTable appends the given entry, so each call adds one more entry, while every
        // other key replaces its field; the fdOutput cast goes through Object because the
        // parameter is declared as ParmHandler.
        if (key.equalsIgnoreCase("fdOutput"))
            setFdOutput((FileDefList) (Object) o);
        else if (key.equalsIgnoreCase("jslMappingTable"))
            addJslMappingTable((JslMappingEntry) o);
        else if (key.equalsIgnoreCase("formOption"))
            setFormOption((ExtendedShadeOptions) o);
        else if (key.equalsIgnoreCase("imageOptions"))
            setImageOptions((ShadeMappingEntryList) o);
        else if (key.equalsIgnoreCase("inputResources"))
            setInputResources((ShadeMappingEntryOptions) o);
        else if (key.equalsIgnoreCase("shadeOptions"))
            setShadeOptions((DefaultImageOptionsParmHandler) o);
        else if (key.equalsIgnoreCase("tuning"))
            setTuning((DefaultingTuningParmHandler) o);
        else
            super.applyParmObjectByName(key,o);
    }

    public String getParmDefaultNode()
    {
        // toWriter uses this name for the element when no node name is passed.
        return("MetaGenerator");
    }

    /**
     * The tips are set before the element is written and set again after each child, so every
     * attribute of this handler is written with them.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Parameter description returned by getParmInfo().
     */
    public static final MetaGeneratorParmInfo parmInfo = new MetaGeneratorParmInfo();
}
