/*
 * Holds the user-settable parameters of the web generator. Each one has a default set in init, a
 * setter, usually a text parser, and a test for whether it still equals its default. Text values
 * reach the fields through setParmByName, which picks a parse method by case-insensitive name.
 * Nested objects (the file-definition lists, image replacement, shade maps and tuning) are looked
 * up or created by getParmObjectByName and stored by applyParmObjectByName. toWriter, isDefault,
 * equals, clone and toReportString read the same fields back, then defer to the superclass. The
 * defaults in the static PropertyInfo descriptors, in init and in the isXDefault tests must agree,
 * or an untouched value is written out or reported as changed.
 */
package com.selverix.d2e.transform.component.web.generator.parm;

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
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/** WebGeneratorParmHandler provides the standard implementation to handle the
  * WebGenerator's parms that are available to users.
  * <br><br>
  * This ParmHandler is considered abstract.  New instances are created using 
  * subclasses.
  */
public abstract class WebGeneratorParmHandler extends ParmHandler
{
   //---------------------------------------------------------------------
   // Parm Info
   //---------------------------------------------------------------------

   static final FiledefInfo fdOutputDefInfo = 
             new FiledefInfo(ModeEnum.READ_WRITE,
                             ResourceSubEnum.ALLOW,
                             false,
                             "",
                             null);
   /**
    * Descriptor that getParmInfoByName returns for the name fdOutput; it pairs the parameter name
    * and help text with the FiledefInfo built just above.
    */
   static final PropertyInfo fdOutputInfo = 
             PropertyInfo.newFileDef("FdOutput", 0, 
"Sets the output path and filename for HTML files.  See \"Setting File Paths\" in the online help.",
   fdOutputDefInfo);

   /**
    * Built with the same arguments as fdOutputDefInfo, but as its own instance, so the image
    * descriptor does not share an object with the HTML one.
    */
   static final FiledefInfo fdImageOutputDefInfo = 
             new FiledefInfo(ModeEnum.READ_WRITE,
                             ResourceSubEnum.ALLOW,
                             false,
                             "",
                             null);
   /**
    * Returned by getParmInfoByName for fdImageOutput; the list it describes is fdImageOutputList,
    * which init recreates empty.
    */
   static final PropertyInfo fdImageOutputInfo = 
             PropertyInfo.newFileDef("FdImageOutput", 0, 
"Sets the output path and filename for images.  See \"Setting File Paths\" in the online help.",
   fdImageOutputDefInfo);


   /**
    * A third separate FiledefInfo with the same arguments, kept apart from the other two
    * descriptors.
    */
   static final FiledefInfo fdVectorOutputDefInfo = 
             new FiledefInfo(ModeEnum.READ_WRITE,
                             ResourceSubEnum.ALLOW,
                             false,
                             "",
                             null);
   /**
    * Returned by getParmInfoByName for fdVectorOutput; the matching field is fdVectorOutputList.
    */
   static final PropertyInfo fdVectorOutputInfo = 
             PropertyInfo.newFileDef("FdVectorOutput", 0, 
"Sets the output path and filename for vector images.  See \"Setting File Paths\" in the online help.",
   fdVectorOutputDefInfo);


   /**
    * The default text "0" must match the 0 that init assigns and isImageDpiDefault tests. If one
    * changes without the others, a fresh handler looks non-default and writes imageDpi even when
    * writing sparsely.
    */
   static final PropertyInfo imageDpiInfo = PropertyInfo.newInt("ImageDpi", 0, 
      "0",
      "Forces images to be in the specified dots per inch.");
   
   /**
    * Default "false" matches init and isNoTranslateDefault; setParmByName routes the text through
    * BooleanParser.
    */
   static final PropertyInfo noTranslateInfo = PropertyInfo.newBoolean("NoTranslate", 0, 
      "false", 
      "If true, turns off the translation of incoming pages.");
   
   /**
    * Default "72" pairs with the literal 72 in init and in isOutputDpiDefault; all three must
    * change together.
    */
   static final PropertyInfo outputDpiInfo = PropertyInfo.newInt("OutputDpi", 0, 
      "72",
      "Used to specify the pages OutputDpi.");
   
   /**
    * The allowed values and the "Page" default must match OutputTypeEnum.PAGE, which init and
    * isOutputTypeDefault use.
    */
   static final PropertyInfo outputTypeInfo = 
      PropertyInfo.newEnum("OutputType", 0, 
                                new String[] {"Page", "Document"},    
                                "com.selverix.d2e.transform.component.web.generator.parm.OutputTypeEnum",
                                "Page",
                                "Determines whether to generate an HTML file for each page or for each logical document.");
   
   /**
    * Unlike the other descriptors, this field is named Parm rather than Info, so getParmInfoByName
    * refers to it by that name. Its default is "true", which is why
    * isGenerateNavigationInfoDefault returns the field itself.
    */
   static final PropertyInfo generateNavigationParm =
      PropertyInfo.newBoolean("GenerateNavigationInfo", 0,
                              "true", "If true, index information will be generated. "+
                              "If the OutputType parameter is set to \"Page\" the index information "+
                              "will be in a separate file, and if it is set to \"Document\" the index "+
                              "information will be in inline.");

   /**
    * Default "0" matches init and isPageWidthDefault; no range is enforced when the value is
    * parsed.
    */
   static final PropertyInfo pageWidthInfo = PropertyInfo.newInt("PageWidth", 0, 
      "0",    
      "Determines the width of the page view frame.");
   
   /**
    * Default "0" matches init and isPageHeightDefault.
    */
   static final PropertyInfo pageHeightInfo = PropertyInfo.newInt("PageHeight", 0, 
      "0",    
      "Determines the height of the page view frame.");
   
   /**
    * Default "100" matches init and isScaleByDefault; the value is a percentage taken as a plain
    * int.
    */
   static final PropertyInfo scaleByInfo = PropertyInfo.newInt("ScaleBy", 0, 
      "100", 
      "Determines the size of the Web page and scales the text by the same percentage.");
   
   /**
    * Object descriptor naming the ImageMapParm class; for this name getParmObjectByName hands out
    * the handler's existing imageReplace instance.
    */
   static final PropertyInfo imageReplaceInfo = 
           PropertyInfo.newObject("ImageReplace", 0, 
   "com.selverix.d2e.transform.component.web.generator.parm.ImageMapParm",
   "Turns on Image Replacement.  Optionally replace generated images with different versions of the image.  If turned on, the FdReplacementImages location will be scanned for the image name.  If present it will be replaced.  If not present the original will be used"); 
   
   /**
    * The only descriptor here whose second argument is 2 rather than 0. Shade maps are held as
    * many entries in shadeMaps, keyed by each map's getPoKey.
    */
   static final PropertyInfo shadeMapInfo = 
             PropertyInfo.newObject("ShadeMap", 2, 
"com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandlerImpl",
"Maps a shade pattern to a specified color command."); 
   
   /**
    * The "native" default must match ShadeModeEnum.nativeMode, which init and isShadeModeDefault use.
    */
   static final PropertyInfo shadeModeInfo = 
   PropertyInfo.newEnum("ShadeMode", 0, new String[] {"native", "map", "automatic"},    
      "com.selverix.d2e.transform.component.web.generator.parm.ShadeModeEnum","native",
         "Determines the technique used for " +
         "shading.  Native uses the incoming bitmap pattern.  Map uses the shade maps defined by the ShadeMap parameter. " + 
         "Automatic attempts to calculate a grey level based on the percentage of \"on\" bits in the source shade.");
   
   /**
    * Still described so that getParmInfoByName answers for shiftBy. setParmByName and
    * getParmObjectByName also accept the name, but no field stores its value.
    */
   static final PropertyInfo shiftByInfo = 
             PropertyInfo.newObject("ShiftBy", 0, 
   "com.selverix.d2e.transform.component.web.generator.parm.ShiftByParmHandlerImpl",
   "Deprecated - Unused parameter"); 
   
   /**
    * Default empty text matches init and isTitleDefault, so an empty title is omitted from a
    * sparse write.
    */
   static final PropertyInfo titleInfo = PropertyInfo.newString("Title", 0, 
      "",
      "A text string that identifies the the title of the HTML pages.",
      StringTypeEnum.ANY);
   
   /**
    * Names DefaultingTuningParmHandler, the same class held by the tuning field and restored by
    * applyParmObjectByName.
    */
   static final PropertyInfo tuningInfo = 
       PropertyInfo.newObject("Tuning", 0,
   "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler", 
   "Sets tuning parameters for the generator.");
   /**
    * Default "false" matches init and isSuppressImagesDefault.
    */
   static final PropertyInfo suppressImagesInfo = PropertyInfo.newBoolean("SuppressImages", 0, 
   "false", 
   "If true, suppresses the generation of image files.");
   /**
    * Default empty text matches init and isImagePrefixDefault.
    */
   static final PropertyInfo imagePrefixInfo = PropertyInfo.newString("ImagePrefix", 0, 
   "",
   "Optional prefix for image elements. If specified, replaces the path to the image file that is used in FdImageOutput.",
   StringTypeEnum.ANY);
    
   //---------------------------------------------------------------------
   // Local Parm Access Debug Contexts
   //---------------------------------------------------------------------
   private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.init"); /*debug-only*/
   /**
    * One trace context per method, fetched once when the class loads. Each method brackets its
    * body with entry and exit on its own context. The setters check isEnabled(5) before building a
    * log string, so the concatenation is skipped when that level is off.
    */
   private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setParmByName"); /*debug-only*/
   private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.writeXml"); /*debug-only*/
   private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.toString"); /*debug-only*/
   private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.clone"); /*debug-only*/
   private static final DebugContext getFdOutputDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getFdOutput"); /*debug-only*/
   private static final DebugContext setFdOutputDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setFdOutput"); /*debug-only*/
   private static final DebugContext getFdImageOutputDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getFdImageOutput"); /*debug-only*/
   private static final DebugContext setFdImageOutputDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setFdImageOutput"); /*debug-only*/
   private static final DebugContext getFdVectorOutputDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getFdVectorOutput"); /*debug-only*/
   private static final DebugContext setFdVectorOutputDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setFdVectorOutput"); /*debug-only*/
   private static final DebugContext getImageDpiDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getImageDpi"); /*debug-only*/
   private static final DebugContext setImageDpiDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setImageDpi"); /*debug-only*/
   private static final DebugContext parseImageDpiDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseImageDpi"); /*debug-only*/
   private static final DebugContext getNoTranslateDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getNoTranslate"); /*debug-only*/
   private static final DebugContext setNoTranslateDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setNoTranslate"); /*debug-only*/
   private static final DebugContext parseNoTranslateDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseNoTranslate"); /*debug-only*/
   private static final DebugContext getOutputDpiDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getOutputDpi"); /*debug-only*/
   private static final DebugContext setOutputDpiDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setOutputDpi"); /*debug-only*/
   private static final DebugContext parseOutputDpiDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseOutputDpi"); /*debug-only*/
   private static final DebugContext getOutputTypeDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getOutputType"); /*debug-only*/
   private static final DebugContext setOutputTypeDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setOutputType"); /*debug-only*/
   private static final DebugContext parseOutputTypeDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseOutputType"); /*debug-only*/
   private static final DebugContext getGenerateNavigationInfoDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getGenerateNavigationInfo"); /*debug-only*/
   private static final DebugContext setGenerateNavigationInfoDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setGenerateNavigationInfo"); /*debug-only*/
   private static final DebugContext parseGenerateNavigationInfoDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseGenerateNavigationInfo"); /*debug-only*/
   private static final DebugContext getPageWidthDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getPageWidth"); /*debug-only*/
   private static final DebugContext setPageWidthDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setPageWidth"); /*debug-only*/
   private static final DebugContext parsePageWidthDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parsePageWidth"); /*debug-only*/
   private static final DebugContext getPageHeightDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getPageHeight"); /*debug-only*/
   private static final DebugContext setPageHeightDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setPageHeight"); /*debug-only*/
   private static final DebugContext parsePageHeightDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parsePageHeight"); /*debug-only*/
   private static final DebugContext getScaleByDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getScaleBy"); /*debug-only*/
   private static final DebugContext setScaleByDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setScaleBy"); /*debug-only*/
   private static final DebugContext parseScaleByDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseScaleBy"); /*debug-only*/
   private static final DebugContext getImageReplaceDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getImageReplace"); /*debug-only*/
   private static final DebugContext setImageReplaceDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setImageReplace"); /*debug-only*/
   /**
    * getShadeMapElements, getShadeMapKeyAt and getShadeMapIndex have no context here and are not
    * traced.
    */
   private static final DebugContext getShadeMapSizeDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getShadeMapSize"); /*debug-only*/
   private static final DebugContext getShadeMapKeysDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getShadeMapKeys"); /*debug-only*/
   /**
    * getShadeMapDebug serves both getShadeMapAt and getShadeMap. Likewise putShadeMapDebug and
    * removeShadeMapDebug each serve an index-based and a key-based method, so their traces cannot
    * be told apart by context.
    */
   private static final DebugContext getShadeMapDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getShadeMap"); /*debug-only*/
   private static final DebugContext putShadeMapDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.putShadeMap"); /*debug-only*/
   private static final DebugContext removeShadeMapDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.removeShadeMap"); /*debug-only*/
   private static final DebugContext clearShadeMapDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.clearShadeMap"); /*debug-only*/
   private static final DebugContext getShadeModeDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getShadeMode"); /*debug-only*/
   private static final DebugContext setShadeModeDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setShadeMode"); /*debug-only*/
   private static final DebugContext parseShadeModeDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseShadeMode"); /*debug-only*/
   private static final DebugContext getTitleDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getTitle"); /*debug-only*/
   private static final DebugContext setTitleDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setTitle"); /*debug-only*/
   private static final DebugContext parseTitleDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseTitle"); /*debug-only*/
   private static final DebugContext getTuningDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getTuning"); /*debug-only*/
   private static final DebugContext setTuningDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setTuning"); /*debug-only*/
   private static final DebugContext getSuppressImagesDebug =  Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getSuppressImages");/*debug-only*/
   private static final DebugContext setSuppressImagesDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setSuppressImages");/*debug-only*/
   private static final DebugContext parseSuppressImagesDebug =  Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseSuppressImages");/*debug-only*/
   private static final DebugContext getImagePrefixDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.getImagePrefix");/*debug-only*/
   private static final DebugContext setImagePrefixDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.setImagePrefix");/*debug-only*/
   private static final DebugContext parseImagePrefixDebug = Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.WebGeneratorParmHandler.parseImagePrefix");/*debug-only*/

   //---------------------------------------------------------------------
   // Local constants
   //---------------------------------------------------------------------

   // attributes are written each on their own line
   private static final WritingTips writeTips = WritingTips.ATTS_ON_MANY_LINES;

   //---------------------------------------------------------------------
   // Local instance variables.
   //---------------------------------------------------------------------
   protected FileDefList fdOutputList;
   /**
    * init and the setters replace the three file-definition lists rather than clearing them. A
    * reference taken from a getter before then no longer belongs to this handler.
    */
   protected FileDefList fdImageOutputList;
   protected FileDefList fdVectorOutputList;
   /**
    * The simple values are held in parsed form; writePrimatives, getParmByName and toReportString
    * turn them back into text.
    */
   protected int imageDpi;
   protected boolean noTranslate;
   protected int outputDpi;
   /**
    * Compared by identity in equals and isOutputTypeDefault, so the field must hold the enum's
    * shared instances such as OutputTypeEnum.PAGE.
    */
   protected OutputTypeEnum outputType;
   protected boolean generateNavigationInfo;
   protected int pageWidth;
   protected int pageHeight;
   protected int scaleBy;

   /**
    * Created with the object; init resets it in place when present instead of replacing it, so a
    * reference from getImageReplace stays attached across a reset.
    */
   protected ImageMapParm imageReplace = new ImageMapParm(); 
   /**
    * Keyed by each map's getPoKey and also addressable by position. clone rebuilds it entry by
    * entry, and writeObjects always writes it as an array.
    */
   protected HashArray shadeMaps = new HashArray();
   /**
    * Compared by identity, like outputType; the default is ShadeModeEnum.nativeMode.
    */
   protected ShadeModeEnum shadeMode;
   protected String title;
   /**
    * Reset in place by init when present, as with imageReplace; setTuning may replace or null it.
    */
   protected DefaultingTuningParmHandler tuning = new DefaultingTuningParmHandler();
   protected boolean suppressImages;
   protected String imagePrefix;
   /**
    * One shared description object, returned by getParmInfo for every instance.
    */
   public static final WebGeneratorParmInfo parmInfo = new WebGeneratorParmInfo();


   //---------------------------------------------------------------------
   // WebGeneratorParmHandler methods.
   //---------------------------------------------------------------------

   public WebGeneratorParmHandler()
   {
      // All defaults come from init, so construction and a later reset go through the same
      // assignments.
      init();
   }

   /**
    * Restores every parameter to its descriptor default. The file-definition lists get new empty
    * lists named after their parameter, imageReplace and tuning are re-initialized if present, and
    * the shade map table is emptied.
    */
   public void init()
   {
      DebugContext tc = initDebug;
      tc.entry();
   
      // The superclass resets its own state first; this class's fields are then set on top of it.
      super.init();
      this.fdOutputList = new FileDefList ("FdOutput");  /* default (empty fd list) */
      this.fdImageOutputList = new FileDefList ("FdImageOutput");  /* default (empty fd list) */
      this.fdVectorOutputList = new FileDefList ("FdVectorOutput");  /* default (empty fd list) */
      this.imageDpi = 0;
      this.noTranslate = false;
      this.outputDpi = 72;
      this.outputType = OutputTypeEnum.PAGE;
      this.generateNavigationInfo = true;
      this.pageWidth = 0;
      this.pageHeight = 0;
      this.scaleBy = 100;
      // A null here is skipped rather than replaced, so after setImageReplace(null) the field
      // stays null across a reset and the null checks in the write, compare and report methods
      // still apply.
      if (this.imageReplace != null) {
         imageReplace.init();
      }
      // Clearing keeps the same table object, unlike the file-definition lists, which are
      // replaced.
      this.shadeMaps.clear();
      this.shadeMode = ShadeModeEnum.nativeMode;
      this.title = "";
      // Same rule as imageReplace: a null tuning stays null through init.
      if (this.tuning != null)
      {
         tuning.init();
      }
      this.suppressImages = false;
      this.imagePrefix = "";
   
      tc.exit();
   }

   /**
    * Matches names case-insensitively, so "imagedpi" and "ImageDpi" both reach parseImageDpi. Only
    * text-valued parameters are handled here. The file-definition lists, ImageReplace, ShadeMap
    * and Tuning arrive as objects through getParmObjectByName and applyParmObjectByName, and any
    * name not matched below, including those, goes to the superclass.
    */
   public void setParmByName(String name, String value)
       throws  ParmException
   {
      DebugContext tc = setParmByNameDebug;
      tc.entry();
   
      // The log line is built only when level 5 is enabled, so a long value costs nothing when
      // tracing is off.
      if (tc.isEnabled(5)) {
         tc.log(5, "name=" + name + " : value=" + value); /*debug-only*/
      }
   
      if (name.equalsIgnoreCase("ImageDpi")) {
         parseImageDpi(value);
      } else if (name.equalsIgnoreCase("NoTranslate")) {
         parseNoTranslate(value);
      } else if (name.equalsIgnoreCase("OutputDpi")) {
         parseOutputDpi(value);
      } else if (name.equalsIgnoreCase("OutputType")) {
         parseOutputType(value);
      } else if (name.equalsIgnoreCase("GenerateNavigationInfo")) {
         parseGenerateNavigationInfo(value);
      } else if (name.equalsIgnoreCase("PageWidth")) {
         parsePageWidth(value);
      } else if (name.equalsIgnoreCase("PageHeight")) {
         parsePageHeight(value);
      } else if (name.equalsIgnoreCase("ScaleBy")) {
         parseScaleBy(value);
      } else if (name.equalsIgnoreCase("ShadeMode")) {
         parseShadeMode(value);
      } else if (name.equalsIgnoreCase("ShiftBy")) {
           // do nothing -- deprecated parameter
      } else if (name.equalsIgnoreCase("Title")) {
         parseTitle(value);
      } else if (name.equalsIgnoreCase("SuppressImages")) {
         parseSuppressImages(value);
      } else if (name.equalsIgnoreCase("ImagePrefix")) {
         parseImagePrefix(value);
      } else {
         // Names unknown to this class, such as the superclass's own parameters, are decided
         // there, including whatever it does with a name nobody knows.
         super.setParmByName(name, value);
      }
   
      tc.exit();
   }

   /**
    * Emits one element for this handler: the simple values through writePrimatives, then the
    * nested objects through writeObjects, then the closing tag. Each level adds its own values
    * before calling the superclass, so this class's entries come first.
    */
   public void toWriter(IParmObjectWriter writer,
                        boolean withClassName, String nodeName)
       throws  IOException
   {
      String node;
      // A null or empty nodeName falls back to getParmDefaultNode. For example, toWriter(w, true,
      // "") opens an element named "WebGenerator" carrying the runtime class name.
      if ((nodeName == null) || (nodeName.length() == 0))
         node = getParmDefaultNode();
      else
         node = nodeName;
      // Set before startElement so this element's own attributes are laid out one per line.
      writer.setWritingTips(writeTips);
      // getClass gives the concrete subclass, not this abstract class, so the written class name
      // is one that can be instantiated.
      if (withClassName) writer.startElement(node, getClass().getName());
      else               writer.startElement(node);
   
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(node);
   }

   /**
    * wantsDefaults chooses between a full dump and a sparse one. With it false, a handler whose
    * only change is ScaleBy 150 writes just scaleBy="150" here, followed by whatever the
    * superclass adds.
    */
   protected void writePrimatives(IParmObjectWriter writer)
       throws  IOException
   {
      boolean all = writer.wantsDefaults();
      if (all || !isImageDpiDefault()) writer.writePrimativeAsAttribute("imageDpi", Integer.toString(getImageDpi()));
      // Appending "" turns the boolean into "true" or "false", the same text getParmByName
      // returns.
      if (all || !isNoTranslateDefault()) writer.writePrimativeAsAttribute("noTranslate", getNoTranslate() + "");
      if (all || !isOutputDpiDefault()) writer.writePrimativeAsAttribute("outputDpi", Integer.toString(getOutputDpi()));
      // The enum's toString text is what is written; getParmByName reports the same text.
      if (all || !isOutputTypeDefault()) writer.writePrimativeAsAttribute("outputType", getOutputType().toString());
      if (all || !isGenerateNavigationInfoDefault()) writer.writePrimativeAsAttribute("generateNavigationInfo", getGenerateNavigationInfo() + "");
      if (all || !isPageWidthDefault()) writer.writePrimativeAsAttribute("pageWidth", Integer.toString(getPageWidth()));
      if (all || !isPageHeightDefault()) writer.writePrimativeAsAttribute("pageHeight", Integer.toString(getPageHeight()));
      if (all || !isScaleByDefault()) writer.writePrimativeAsAttribute("scaleBy", Integer.toString(getScaleBy()));
      if (all || !isShadeModeDefault()) writer.writePrimativeAsAttribute("shadeMode", getShadeMode().toString());
      if (all || !isTitleDefault()) writer.writePrimativeAsAttribute("title", getTitle());
      if (all || !isSuppressImagesDefault()) writer.writePrimativeAsAttribute("suppressImages", getSuppressImages() + "");
      if (all || !isImagePrefixDefault()) writer.writePrimativeAsAttribute("imagePrefix", getImagePrefix());
      
      // The superclass attributes follow this class's, still inside the element opened by
      // toWriter.
      super.writePrimatives(writer);
   }

   /**
    * Uses wantsDefaultObjects, a switch separate from the one for primitives, so a writer can dump
    * every attribute yet skip default objects, or the reverse.
    */
   protected void writeObjects(IParmObjectWriter writer)
       throws  IOException
   {
      boolean all = writer.wantsDefaultObjects();
      if (all || !getFdOutput().isDefault())
      {
         getFdOutput().toWriter(writer, false, "fdOutput");
         // A nested toWriter may set its own tips, as this class's toWriter does, so this
         // handler's tips are put back before the next entry.
         writer.setWritingTips(writeTips);
      }

      if (all || !getFdImageOutput().isDefault())
      {
         getFdImageOutput().toWriter(writer, false, "fdImageOutput");
         writer.setWritingTips(writeTips);
      }

      if (all || !getFdVectorOutput().isDefault())
      {
         getFdVectorOutput().toWriter(writer, false, "fdVectorOutput");
         writer.setWritingTips(writeTips);
      }

      // A null imageReplace is skipped entirely, even when defaults are wanted.
      if (imageReplace != null)
      {
         if (all || !getImageReplace().isDefault())
         {
            writeObject(writer, getImageReplace(), false, "imageReplace");
            writer.setWritingTips(writeTips);
         }
      }
   
      // The shade map array is written whatever wantsDefaultObjects says. An empty table still
      // produces beginArray(0) followed directly by endArray.
      Iterator shadeIt = shadeMaps.iterator(); 
      writer.beginArray(getShadeMapSize());
      while (shadeIt.hasNext())
      {
         // Every entry is cast to ShadeMapParmHandlerImpl; the put methods in this class insert
         // only that type, and each entry is written under the node name "shadeMap".
         this.writeObject(writer, (ShadeMapParmHandlerImpl)shadeIt.next(),
             false, "shadeMap");
         writer.setWritingTips(writeTips);
      }
      writer.endArray();
   
      // As with imageReplace, a null tuning is left out rather than written.
      if (tuning != null)
      {
         if (all || !getTuning().isDefault())
         {
            writeObject(writer, getTuning(), false, "tuning");
            writer.setWritingTips(writeTips);
         }
      }
   
      // Superclass objects follow this class's, before toWriter closes the element.
      super.writeObjects(writer);
   }

   /**
    * Returns false at the first field that differs from its default, checking primitives, then the
    * file-definition lists and image map, then the shade maps, then tuning. Any shade map at all
    * makes the handler non-default, even one that is itself default. A null imageReplace or tuning
    * counts as default.
    */
   public boolean isDefault()
   {
      if (!isImageDpiDefault()) return false;
      if (!isNoTranslateDefault()) return false;
      if (!isOutputDpiDefault()) return false;
      if (!isOutputTypeDefault()) return false;
      if (!isGenerateNavigationInfoDefault()) return false;
      if (!isPageWidthDefault()) return false;
      if (!isPageHeightDefault()) return false;
      if (!isScaleByDefault()) return false;
      if (!isShadeModeDefault()) return false;
      if (!isTitleDefault()) return false;
      if (!isSuppressImagesDefault()) return false;
      if (!isImagePrefixDefault()) return false;

      if (!getFdOutput().isDefault()) return false;
      if (!getFdImageOutput().isDefault()) return false;
      if (!getFdVectorOutput().isDefault()) return false;
      if (imageReplace != null)
      {
         if (!getImageReplace().isDefault()) return false;
      } 
      if (getShadeMapSize() > 0) return false;
      if (tuning != null)
      {
         if (!getTuning().isDefault()) return false;
      }
      // The superclass is asked only after every field of this class has passed.
      return super.isDefault();
   }

   /**
    * Compares every field and then the superclass. The test is instanceof, so the other object may
    * be any subclass of this class.
    */
   public boolean equals(Object o)
   {
      if (o == null) return false;
      if (!(o instanceof WebGeneratorParmHandler)) return false;
      WebGeneratorParmHandler that = (WebGeneratorParmHandler)o;
      // Lists are compared through their own equals, not by reference, so a clone with copied
      // lists can still compare equal.
      if (!this.fdOutputList.equals(that.fdOutputList)) return false;
      if (!this.fdImageOutputList.equals(that.fdImageOutputList)) return false;
      if (!this.fdVectorOutputList.equals(that.fdVectorOutputList)) return false;
      if (this.imageDpi != that.imageDpi) return false;
      if (this.noTranslate != that.noTranslate) return false;
      if (this.outputDpi != that.outputDpi) return false;
      // Enum fields are compared by identity, which works because parse and init assign the enum's
      // shared instances.
      if (this.outputType != that.outputType) return false;
      if (this.generateNavigationInfo != that.generateNavigationInfo) return false;
      if (this.pageWidth != that.pageWidth) return false;
      if (this.pageHeight != that.pageHeight) return false;
      if (this.scaleBy != that.scaleBy) return false;
      // Null-tolerant comparison: both null counts as equal, one null as unequal.
      if (this.imageReplace == null ? that.imageReplace != null : !this.imageReplace.equals(that.imageReplace)) return false;
      // Shade maps are compared through HashArray.equals, so whatever that treats as equal,
      // including any role of entry order, decides this step.
      if (!this.shadeMaps.equals(that.shadeMaps)) return false;
      if (this.shadeMode != that.shadeMode) return false;
      if (!this.title.equals(that.title)) return false;
      // Same null handling as imageReplace.
      if (this.tuning == null ? that.tuning != null : !this.tuning.equals(that.tuning)) return false;
      if (this.suppressImages != that.suppressImages) return false;
      if (!this.imagePrefix.equals(that.imagePrefix)) return false;
      return super.equals(o);
   }

   /**
    * Convenience form that reports into a fresh buffer and returns its text.
    */
   public String toReportString(int indentSize)
   {
      return toReportString(indentSize, new StringBuffer()).toString();
   }

   /**
    * Appends one line per parameter, indented through fillWithIndentation by indentSize, and
    * reports nested objects at indentSize + 4. With indentSize 2, the "FdOutput..." heading sits
    * at 2 and the list's own lines at 6. The same buffer is returned so calls can be chained, and
    * the superclass appends its part last.
    */
   public StringBuffer toReportString(int indentSize, StringBuffer sb)
   {
      DebugContext tc = toStringDebug;
      tc.entry();
   
      fillWithIndentation(sb, indentSize); sb.append("FdOutput..."); sb.append(LINE_SEPARATOR);
      getFdOutput().toReportString(indentSize + 4, sb);
      // Ends the nested list's block so the next heading starts on its own line.
      sb.append(LINE_SEPARATOR);

      fillWithIndentation(sb, indentSize); sb.append("FdImageOutput..."); sb.append(LINE_SEPARATOR);
      getFdImageOutput().toReportString(indentSize + 4, sb);
      sb.append(LINE_SEPARATOR);

      fillWithIndentation(sb, indentSize); sb.append("FdVectorOutput..."); sb.append(LINE_SEPARATOR);
      getFdVectorOutput().toReportString(indentSize + 4, sb);
      sb.append(LINE_SEPARATOR);

      fillWithIndentation(sb, indentSize); sb.append("ImageDpi = "); sb.append(getImageDpi()); sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentSize); sb.append("NoTranslate = "); sb.append(getNoTranslate()); sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentSize); sb.append("OutputDpi = "); sb.append(getOutputDpi()); sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentSize); sb.append("OutputType = "); sb.append(getOutputType().toString()); sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentSize); sb.append("GenerateNavigationInfo = "); sb.append(getGenerateNavigationInfo()); sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentSize); sb.append("PageWidth = "); sb.append(getPageWidth()); sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentSize); sb.append("PageHeight = "); sb.append(getPageHeight()); sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentSize); sb.append("ScaleBy = "); sb.append(getScaleBy()); sb.append(LINE_SEPARATOR);

      // The indentation is written before the null test, so both the heading and the "ImageReplace
      // = null" text start at the same column.
      fillWithIndentation(sb, indentSize);
      if (imageReplace != null)
      {
         sb.append("ImageReplace..."); sb.append(LINE_SEPARATOR);
         getImageReplace().toReportString(indentSize + 4, sb);
      }
      else
         sb.append("ImageReplace = null");
      sb.append(LINE_SEPARATOR);
   
      // A separator goes between entries only, then one after the whole block. Two maps give:
      // heading, report, separator, heading, report, separator. An empty table gives the single
      // line "ShadeMap... 0 items." instead.
      if (getShadeMapSize() != 0)
      {
         for (int i = 0; i < getShadeMapSize(); i++)
         {
            if (i != 0) sb.append(LINE_SEPARATOR);
            fillWithIndentation(sb, indentSize); sb.append("ShadeMap[");
            // The key comes from the same position i that getShadeMapAt uses, so each heading
            // names the entry reported beneath it.
            sb.append(shadeMaps.getKeyFor(i));
            sb.append("]...");
            sb.append(LINE_SEPARATOR);
            getShadeMapAt(i).toReportString(indentSize + 4, sb);
         }
      }
      else
      {
         fillWithIndentation(sb, indentSize);
         sb.append("ShadeMap... 0 items.");
      }
      sb.append(LINE_SEPARATOR);

      fillWithIndentation(sb, indentSize); sb.append("ShadeMode = "); sb.append(getShadeMode().toString()); sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indentSize); sb.append("Title = "); sb.append(getTitle()); sb.append(LINE_SEPARATOR);

      // The same layout as ImageReplace: indentation first, then either a heading with the nested
      // report or the null marker.
      fillWithIndentation(sb, indentSize);
      if (tuning != null)
      {
         sb.append("Tuning..."); sb.append(LINE_SEPARATOR);
         getTuning().toReportString(indentSize + 4, sb);
      }
      else
         sb.append("Tuning = null");   
      sb.append(LINE_SEPARATOR);
      
      fillWithIndentation(sb, indentSize); sb.append("SuppressImages = "); sb.append(getSuppressImages()); sb.append(LINE_SEPARATOR);
      // Unlike the lines above, this one has no trailing separator; super.toReportString continues
      // in the same buffer straight after the value.
      fillWithIndentation(sb, indentSize); sb.append("ImagePrefix = "); sb.append(getImagePrefix());
      super.toReportString(indentSize, sb);
      tc.exit();
      return sb;
   }

   /**
    * After super.clone, each mutable member is replaced with its own copy, so changing a list, the
    * image map, a shade map or the tuning on the clone leaves the original untouched. Strings and
    * enum values are kept as they are.
    */
   public Object clone()
       throws  CloneNotSupportedException
   {
      DebugContext tc = cloneDebug;
      tc.entry();
   
      WebGeneratorParmHandler that = (WebGeneratorParmHandler)super.clone();
      that.fdOutputList = (FileDefList) this.fdOutputList.clone();
      that.fdImageOutputList = (FileDefList) this.fdImageOutputList.clone();
      that.fdVectorOutputList = (FileDefList) this.fdVectorOutputList.clone();
      // A null imageReplace is left as super.clone gave it, with no copy attempted.
      if (this.imageReplace != null) {
         that.imageReplace = (ImageMapParm)this.imageReplace.clone();
      }

      // A new table is built rather than copying the old one, so the clone's entries are separate
      // ShadeMapParmHandlerImpl copies stored under the same keys, taken from the enumeration
      // rather than from getPoKey.
      that.shadeMaps = new HashArray();
      Enumeration ug = this.shadeMaps.keys();
      while (ug.hasMoreElements())
      {
         String ugKey = (String) ug.nextElement();
         that.shadeMaps.put(ugKey, ((ShadeMapParmHandlerImpl) this.shadeMaps.get(ugKey)).clone());
      }
      // A null tuning likewise stays null in the clone.
      if (this.tuning != null)
      {
         that.tuning = (DefaultingTuningParmHandler)this.tuning.clone();
      }
      tc.exit();
      return that;
   }

   /**
    * Returns the held list itself, so changes made through it change this handler and show up in
    * isDefault and writeObjects.
    */
   public FileDefList getFdOutput()
   {
      DebugContext tc = getFdOutputDebug;
      tc.entry();
   
      FileDefList rv = this.fdOutputList;
      tc.exit(rv);
      return rv;
   }

   /**
    * Stores the reference as given, with no copy; applyParmObjectByName calls this for "fdOutput",
    * so the list a reader filled becomes the handler's own.
    */
   public void setFdOutput(FileDefList value)
       throws  ParmException
   {
      DebugContext tc = setFdOutputDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.fdOutputList = value;
   
      tc.exit();
   }

   /**
    * Returns the live list, as getFdOutput does.
    */
   public FileDefList getFdImageOutput()
   {
      DebugContext tc = getFdImageOutputDebug;
      tc.entry();
   
      FileDefList rv = this.fdImageOutputList;
      tc.exit(rv);
      return rv;
   }

   /**
    * Stores the given list directly; applyParmObjectByName uses it for "fdImageOutput".
    */
   public void setFdImageOutput(FileDefList value)
       throws  ParmException
   {
      DebugContext tc = setFdImageOutputDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.fdImageOutputList = value;
   
      tc.exit();
   }


   /**
    * Returns the live list for vector images.
    */
   public FileDefList getFdVectorOutput()
   {
      DebugContext tc = getFdVectorOutputDebug;
      tc.entry();
   
      FileDefList rv = this.fdVectorOutputList;
      tc.exit(rv);
      return rv;
   }
   /**
    * Stores the given list directly; applyParmObjectByName uses it for "fdVectorOutput".
    */
   public void setFdVectorOutput(FileDefList value)
       throws  ParmException
   {
      DebugContext tc = setFdVectorOutputDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.fdVectorOutputList = value;
   
      tc.exit();
   }

   public int getImageDpi()
   {
      int rv;
      DebugContext tc = getImageDpiDebug;
      tc.entry();
   
      rv = this.imageDpi;
   
      tc.exit(rv);
      return rv;
   }

   /**
    * Accepts any int; no range is checked here or in parseImageDpi.
    */
   public void setImageDpi(int value)
       throws  ParmException
   {
      DebugContext tc = setImageDpiDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.imageDpi = value;
   
      tc.exit();
   }

   /**
    * Turns text into an int through IntegerParser. A NumberFormatException becomes a ParmException
    * carrying INVALID_INT, the parameter name and the raw text, so "abc" yields INVALID_INT with
    * "ImageDpi" and "abc", and the field keeps its old value.
    */
   private void parseImageDpi(String value)
       throws  ParmException
   {
      DebugContext tc = parseImageDpiDebug;
      tc.entry();
   
      try
      {
         setImageDpi(IntegerParser.parseInt(value));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException(
             new ParmMessage(ParmMessageID.INVALID_INT, "ImageDpi", value));
      }
   
      tc.exit();
   }

   /**
    * 0 is the default from init and the descriptor, so any other value, negative ones included,
    * counts as changed.
    */
   private boolean isImageDpiDefault()
   {
      return (this.imageDpi == 0);
   }

   public boolean getNoTranslate()
   {
      boolean rv;
      DebugContext tc = getNoTranslateDebug;
      tc.entry();
   
      rv = this.noTranslate;
   
      tc.exit(rv);
      return rv;
   }

   public void setNoTranslate(boolean value)
       throws  ParmException
   {
      DebugContext tc = setNoTranslateDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.noTranslate = value;
   
      tc.exit();
   }

   /**
    * A NumberFormatException from BooleanParser is turned into a ParmException with
    * INVALID_BOOLEAN and the raw text; the field is set only when parsing succeeds.
    */
   private void parseNoTranslate(String value)
       throws  ParmException
   {
      DebugContext tc = parseNoTranslateDebug;
      tc.entry();
   
      try
      {
         setNoTranslate(BooleanParser.parseBoolean(value));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException(
             new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "NoTranslate", value));
      }
   
      tc.exit();
   }

   /**
    * false is the default, so only a true value is written in a sparse dump.
    */
   private boolean isNoTranslateDefault()
   {
      return (this.noTranslate == false);
   }

   public int getOutputDpi()
   {
      int rv;
      DebugContext tc = getOutputDpiDebug;
      tc.entry();
   
      rv = this.outputDpi;
   
      tc.exit(rv);
      return rv;
   }

   public void setOutputDpi(int value)
       throws  ParmException
   {
      DebugContext tc = setOutputDpiDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.outputDpi = value;
   
      tc.exit();
   }

   /**
    * Same conversion as parseImageDpi: bad text becomes INVALID_INT naming OutputDpi, and the old
    * value stays.
    */
   private void parseOutputDpi(String value)
       throws  ParmException
   {
      DebugContext tc = parseOutputDpiDebug;
      tc.entry();
   
      try
      {
         setOutputDpi(IntegerParser.parseInt(value));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException(
             new ParmMessage(ParmMessageID.INVALID_INT, "OutputDpi", value));
      }
   
      tc.exit();
   }

   /**
    * 72 matches init and the descriptor default "72".
    */
   private boolean isOutputDpiDefault()
   {
      return (this.outputDpi == 72);
   }

   public OutputTypeEnum getOutputType()
   {
      OutputTypeEnum rv;
      DebugContext tc = getOutputTypeDebug;
      tc.entry();
   
      rv = this.outputType;
   
      tc.exit(rv);
      return rv;
   }

   /**
    * Accepts any OutputTypeEnum reference, including null, which getParmByName and writePrimatives
    * then call toString on.
    */
   public void setOutputType(OutputTypeEnum value)
       throws  ParmException
   {
      DebugContext tc = setOutputTypeDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.outputType = value;
   
      tc.exit();
   }

   private void parseOutputType(String value)
       throws  ParmException
   {
      DebugContext tc = parseOutputTypeDebug;
      tc.entry();
   
      // The value is handed to OutputTypeEnum.parse as it is. Whatever that call does with an unknown value
      // decides whether the setter is reached.
      setOutputType(OutputTypeEnum.parse(value));
   
      tc.exit();
   }

   /**
    * Identity test against the shared PAGE instance, the value init assigns.
    */
   private boolean isOutputTypeDefault()
   {
      return (this.outputType == OutputTypeEnum.PAGE);
   }

   public boolean getGenerateNavigationInfo()
   {
      boolean rv;
      DebugContext tc = getGenerateNavigationInfoDebug;
      tc.entry();
   
      rv = this.generateNavigationInfo;
   
      tc.exit(rv);
      return rv;
   }

   public void setGenerateNavigationInfo(boolean value)
       throws  ParmException
   {
      DebugContext tc = setGenerateNavigationInfoDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.generateNavigationInfo = value;
   
      tc.exit();
   }
   
   /**
    * Boolean text goes through BooleanParser; a NumberFormatException from it becomes
    * INVALID_BOOLEAN for GenerateNavigationInfo.
    */
   private void parseGenerateNavigationInfo(String value) throws ParmException
   {
      DebugContext tc = parseGenerateNavigationInfoDebug;
      tc.entry();
   
      try
      {
         setGenerateNavigationInfo(BooleanParser.parseBoolean(value));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException(
             new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "GenerateNavigationInfo", value));
      }
   
      tc.exit();
   }

   /**
    * The default is true, so the field itself is the answer: true means default, false means
    * changed and is written.
    */
   private boolean isGenerateNavigationInfoDefault()
   {
      return this.generateNavigationInfo;
   }

   public int getPageWidth()
   {
      int rv;
      DebugContext tc = getPageWidthDebug;
      tc.entry();

      rv = this.pageWidth;

      tc.exit(rv);
      return rv;
   }

   public void setPageWidth(int value)
       throws  ParmException
   {
      DebugContext tc = setPageWidthDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.pageWidth = value;
   
      tc.exit();
   }

   /**
    * Bad text becomes INVALID_INT naming PageWidth; any int, including negatives, is stored.
    */
   private void parsePageWidth(String value)
       throws  ParmException
   {
      DebugContext tc = parsePageWidthDebug;
      tc.entry();
   
      try
      {
         setPageWidth(IntegerParser.parseInt(value));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException(
             new ParmMessage(ParmMessageID.INVALID_INT, "PageWidth", value));
      }
   
      tc.exit();
   }

   /**
    * 0 matches init and the descriptor.
    */
   private boolean isPageWidthDefault()
   {
      return (this.pageWidth == 0);
   }

   public int getPageHeight()
   {
      int rv;
      DebugContext tc = getPageHeightDebug;
      tc.entry();
   
      rv = this.pageHeight;
   
      tc.exit(rv);
      return rv;
   }

   public void setPageHeight(int value)
       throws  ParmException
   {
      DebugContext tc = setPageHeightDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.pageHeight = value;
   
      tc.exit();
   }

   /**
    * Bad text becomes INVALID_INT naming PageHeight; no range check is made.
    */
   private void parsePageHeight(String value)
       throws  ParmException
   {
      DebugContext tc = parsePageHeightDebug;
      tc.entry();
   
      try
      {
         setPageHeight(IntegerParser.parseInt(value));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException(
             new ParmMessage(ParmMessageID.INVALID_INT, "PageHeight", value));
      }
   
      tc.exit();
   }

   /**
    * 0 matches init and the descriptor.
    */
   private boolean isPageHeightDefault()
   {
      return (this.pageHeight == 0);
   }

   public int getScaleBy()
   {
      int rv;
      DebugContext tc = getScaleByDebug;
      tc.entry();
   
      rv = this.scaleBy;
   
      tc.exit(rv);
      return rv;
   }

   public void setScaleBy(int value)
       throws  ParmException
   {
      DebugContext tc = setScaleByDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.scaleBy = value;
   
      tc.exit();
   }

   /**
    * The text is read as a whole-number percentage, so "150" stores 150; bad text becomes
    * INVALID_INT naming ScaleBy.
    */
   private void parseScaleBy(String value)
       throws  ParmException
   {
      DebugContext tc = parseScaleByDebug;
      tc.entry();
   
      try
      {
         setScaleBy(IntegerParser.parseInt(value));
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException(
             new ParmMessage(ParmMessageID.INVALID_INT, "ScaleBy", value));
      }
   
      tc.exit();
   }

   /**
    * 100 matches init and the descriptor default "100".
    */
   private boolean isScaleByDefault()
   {
      return (this.scaleBy == 100);
   }

   /**
    * Can return null after setImageReplace(null); the methods of this class check for that before
    * using it.
    */
   public ImageMapParm getImageReplace()
   {
      ImageMapParm rv;
      DebugContext tc = getImageReplaceDebug;
      tc.entry();
   
      rv = this.imageReplace;
   
      tc.exit(rv);
      return rv;
   }

   /**
    * Unlike most setters here it declares no ParmException; it stores the reference as given, null
    * included, and traces the value on exit.
    */
   public void setImageReplace(ImageMapParm value)
   {
      DebugContext tc = setImageReplaceDebug;
      tc.entry();
   
      this.imageReplace = value;
   
      tc.exit(value);
   }
   
   
   /**
    * Size of the shade map table; writeObjects, isDefault and toReportString all depend on it.
    */
   public int getShadeMapSize()
   {
      int rv;
      DebugContext tc = getShadeMapSizeDebug;
      tc.entry();
   
      rv = this.shadeMaps.size();
   
      tc.exit(rv);
      return rv;
   }

   /**
    * Unlike the other getters, its exit trace records no return value.
    */
   public Enumeration getShadeMapKeys()
   {
      Enumeration rv;
      DebugContext tc = getShadeMapKeysDebug;
      tc.entry();
   
      rv = this.shadeMaps.keys();
   
      tc.exit();
      return rv;
   }

   public Iterator getShadeMapElements()
   {
      return this.shadeMaps.elements();
   }

   /**
    * Position-to-key lookup; with getShadeMapIndex it lets callers move between index-based and
    * key-based access to the same entries.
    */
   public Object getShadeMapKeyAt(int index)
   {
      return this.shadeMaps.getKeyFor(index);
   }

   public int getShadeMapIndex(Object key)
   {
      return this.shadeMaps.getIndexFor(key);
   }

   /**
    * The cast assumes every stored value is a ShadeMapParmHandlerImpl, which the put methods of
    * this class ensure.
    */
   public ShadeMapParmHandlerImpl getShadeMapAt(int index)
   {
      ShadeMapParmHandlerImpl rv;
      DebugContext tc = getShadeMapDebug;
      tc.entry();
   
      rv = (ShadeMapParmHandlerImpl) this.shadeMaps.get(index);
   
      tc.exit(rv);
      return rv;
   }

   /**
    * The key is taken from the map itself through getPoKey, so a caller chooses only the position,
    * not the key; a null value throws NullPointerException before anything is stored.
    */
   public void putShadeMapAt(ShadeMapParmHandlerImpl value, int index)
       throws  ParmException
   {
      DebugContext tc = putShadeMapDebug;
      tc.entry();
   
      this.shadeMaps.put(value.getPoKey(), value, index);
   
      tc.exit();
   }

   /**
    * Removes by position; the key-based form is removeShadeMap.
    */
   public void removeShadeMapAt(int index)
   {
      DebugContext tc = removeShadeMapDebug;
      tc.entry();
   
      shadeMaps.remove(index);
   
      tc.exit();
   }

   /**
    * Lookup by the key each map reports through getPoKey, the same key used by putShadeMap.
    */
   public ShadeMapParmHandlerImpl getShadeMap(String poKey)
   {
      ShadeMapParmHandlerImpl rv;
      DebugContext tc = getShadeMapDebug;
      tc.entry();
   
      rv = (ShadeMapParmHandlerImpl) this.shadeMaps.get(poKey);
   
      tc.exit(rv);
      return rv;
   }

   /**
    * applyParmObjectByName calls this for every "shadeMap" object read in, so each new map is
    * stored under its own getPoKey key.
    */
   public void putShadeMap(ShadeMapParmHandlerImpl value)
       throws  ParmException
   {
      DebugContext tc = putShadeMapDebug;
      tc.entry();
   
      this.shadeMaps.put(value.getPoKey(), value);
   
      tc.exit();
   }

   public void removeShadeMap(String poKey)
   {
      DebugContext tc = removeShadeMapDebug;
      tc.entry();
   
      shadeMaps.remove(poKey);
   
      tc.exit();
   }

   /**
    * Empties the table in place, as init does, leaving isDefault free to report default again.
    */
   public void clearShadeMap()
   {
      DebugContext tc = clearShadeMapDebug;
      tc.entry();
   
      this.shadeMaps.clear();
   
      tc.exit();
   }

   public ShadeModeEnum getShadeMode()
   {
      ShadeModeEnum rv;
      DebugContext tc = getShadeModeDebug;
      tc.entry();
   
      rv = this.shadeMode;
   
      tc.exit(rv);
      return rv;
   }

   /**
    * As with setOutputType, any reference is stored; the enum's shared instances keep the identity
    * tests in equals and isShadeModeDefault working.
    */
   public void setShadeMode(ShadeModeEnum value)
       throws  ParmException
   {
      DebugContext tc = setShadeModeDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.shadeMode = value;
   
      tc.exit();
   }

   private void parseShadeMode(String value)
       throws  ParmException
   {
      DebugContext tc = parseShadeModeDebug;
      tc.entry();
   
      // As with OutputType, invalid text is left to ShadeModeEnum.parse. This method adds no error message
      // of its own.
      setShadeMode(ShadeModeEnum.parse(value));
   
      tc.exit();
   }

   /**
    * Identity test against nativeMode, the value init assigns.
    */
   private boolean isShadeModeDefault()
   {
      return (this.shadeMode == ShadeModeEnum.nativeMode);
   }

   public String getTitle()
   {
      String rv;
      DebugContext tc = getTitleDebug;
      tc.entry();
   
      rv = this.title;
   
      tc.exit(rv);
      return rv;
   }

   public void setTitle(String value)
       throws  ParmException
   {
      DebugContext tc = setTitleDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.title = value;
   
      tc.exit();
   }

   /**
    * Stores the text unchanged; an empty title puts the parameter back at its default.
    */
   private void parseTitle(String value)
       throws  ParmException
   {
      DebugContext tc = parseTitleDebug;
      tc.entry();
   
      setTitle(value);
   
      tc.exit();
   }

   /**
    * String.equals compares content, so any empty string counts as default and a title set to ""
    * is omitted from a sparse write.
    */
   private boolean isTitleDefault()
   {
      return (this.title.equals(new String("")));
   }

   /**
    * Returns the live tuning handler, or null after setTuning(null).
    */
   public DefaultingTuningParmHandler getTuning()
   {
      DefaultingTuningParmHandler rv;
      DebugContext tc = getTuningDebug;
      tc.entry();
   
      rv = this.tuning;
   
      tc.exit(rv);
      return rv;
   }

   /**
    * Declares no ParmException and stores the reference as given; applyParmObjectByName uses it
    * for "tuning".
    */
   public void setTuning(DefaultingTuningParmHandler value)
   {
      DebugContext tc = setTuningDebug;
      tc.entry();
   
      this.tuning = value;
   
      tc.exit(value);
   }

   public boolean getSuppressImages()
   {
      boolean rv;
      DebugContext tc = getSuppressImagesDebug;
      tc.entry();

      rv = this.suppressImages;

      tc.exit(rv);
      return rv;
   }

   public void setSuppressImages(boolean value)
       throws  ParmException
    {
      DebugContext tc = setSuppressImagesDebug;
      tc.entry();
   
      if (tc.isEnabled(5)) {
         tc.log(5, "value = " + value); /*debug-only*/
      }
   
      this.suppressImages = value;
   
      tc.exit();
   }

    /**
     * Boolean text goes through BooleanParser; a NumberFormatException from it becomes
     * INVALID_BOOLEAN naming SuppressImages.
     */
    private void parseSuppressImages(String value) throws  ParmException
    {
        DebugContext tc = parseSuppressImagesDebug;
        tc.entry();
   
        try
        {
            setSuppressImages(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "SuppressImages", value));
        }
   
        tc.exit();
    }

    /**
     * false is the default, so only true is written when writing sparsely.
     */
    private boolean isSuppressImagesDefault()
    {
        return (this.suppressImages == false);
    }

    public String getImagePrefix()
    {
        String rv;
        DebugContext tc = getImagePrefixDebug;
        tc.entry();
   
        rv = this.imagePrefix;
   
        tc.exit(rv);
        return rv;
    }

    public void setImagePrefix(String value) throws  ParmException
    {
        DebugContext tc = setImagePrefixDebug;
        tc.entry();
   
        if (tc.isEnabled(5)) {
            tc.log(5, "value = " + value); /*debug-only*/
        }
   
        this.imagePrefix = value;
   
        tc.exit();
    }

    /**
     * Stores the text unchanged; no check is made on its content.
     */
    private void parseImagePrefix(String value) throws  ParmException
    {
        DebugContext tc = parseImagePrefixDebug;
        tc.entry();
   
        setImagePrefix(value);
   
        tc.exit();
    }

    /**
     * Content comparison, so setting "" makes the prefix default again.
     */
    private boolean isImagePrefixDefault()
    {
        return (this.imagePrefix.equals(new String("")));
    }


   //---------------------------------------------------------------------
   // ParmHandler methods.
   //---------------------------------------------------------------------

   public Object getParmByName(String name)
   {
      // Simple values come back as text built with + "", so scaleBy 100 gives "100". Object values
      // come back as the live instances, and shadeMap returns the whole table rather than one map.
      Object value = null;
      if (name.equalsIgnoreCase("imageDpi")) 
         value = this.imageDpi + "";
      else if (name.equalsIgnoreCase("noTranslate")) value = this.noTranslate + "";
      else if (name.equalsIgnoreCase("outputDpi")) 
         value = this.outputDpi + "";
      else if (name.equalsIgnoreCase("outputType")) value = this.outputType.toString();
      else if (name.equalsIgnoreCase("generateNavigationInfo")) value = this.generateNavigationInfo + "";
      else if (name.equalsIgnoreCase("pageWidth")) 
         value = this.pageWidth + "";
      else if (name.equalsIgnoreCase("pageHeight")) 
         value = this.pageHeight + "";
      else if (name.equalsIgnoreCase("scaleBy")) 
         value = this.scaleBy + "";
      else if (name.equalsIgnoreCase("imageReplace")) value = this.imageReplace;
      else if (name.equalsIgnoreCase("shadeMap")) value = shadeMaps;
      else if (name.equalsIgnoreCase("shadeMode")) value = this.shadeMode.toString();
      else if (name.equalsIgnoreCase("title")) value = this.title;
      else if (name.equalsIgnoreCase("tuning")) value = this.tuning;
        else if (name.equalsIgnoreCase("suppressImages"))  
           value = this.suppressImages + "";
        else if (name.equalsIgnoreCase("imagePrefix"))  
           value = this.imagePrefix;
      
      // A null from the chain above, which covers unknown names, a null imageReplace, tuning,
      // title or imagePrefix, and the file-definition lists not matched here, hands the name to
      // the superclass.
      if (value == null)
      {
         value = super.getParmByName(name);
      }
      return value;
   }

   /**
    * Every instance returns the same static description object.
    */
   public IParmInfo getParmInfo()
   {
      return parmInfo;
   }

   /**
    * Covers every parameter this class describes, object ones and the shiftBy name included, and
    * leaves the rest to the superclass.
    */
   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo pi = null;
      if (name.equalsIgnoreCase("fdOutput")) pi = fdOutputInfo;
      else if (name.equalsIgnoreCase("fdImageOutput")) pi = fdImageOutputInfo;
      else if (name.equalsIgnoreCase("fdVectorOutput")) pi = fdVectorOutputInfo;
      else if (name.equalsIgnoreCase("imageDpi")) pi = imageDpiInfo;
      else if (name.equalsIgnoreCase("noTranslate")) pi = noTranslateInfo;
      else if (name.equalsIgnoreCase("outputDpi")) pi = outputDpiInfo;
      else if (name.equalsIgnoreCase("outputType")) pi = outputTypeInfo;
      else if (name.equalsIgnoreCase("generateNavigationInfo")) pi = generateNavigationParm;
      else if (name.equalsIgnoreCase("pageWidth")) pi = pageWidthInfo;
      else if (name.equalsIgnoreCase("pageHeight")) pi = pageHeightInfo;
      else if (name.equalsIgnoreCase("scaleBy")) pi = scaleByInfo;
      else if (name.equalsIgnoreCase("imageReplace")) pi = imageReplaceInfo;
      else if (name.equalsIgnoreCase("shadeMap")) pi = shadeMapInfo;
      else if (name.equalsIgnoreCase("shadeMode")) pi = shadeModeInfo;
      else if (name.equalsIgnoreCase("shiftBy")) pi = shiftByInfo; // deprecated
      else if (name.equalsIgnoreCase("title")) pi = titleInfo;
      else if (name.equalsIgnoreCase("tuning")) pi = tuningInfo;
      else if (name.equalsIgnoreCase("suppressImages")) pi = suppressImagesInfo;
      else if (name.equalsIgnoreCase("imagePrefix")) pi = imagePrefixInfo;
      
      if (pi == null)
      {
         pi = super.getParmInfoByName(name);
      }
      return pi;
   }

   public boolean isStandardStyle()
   {
      // array elements are written in-line within a single array.
      return true;
   }

   /**
    * For the lists, imageReplace and tuning it returns the existing instance, so a reader fills it
    * in place. For shadeMap and shiftBy it builds a new instance on every call, so each shade map
    * read in is a separate object until applyParmObjectByName stores it.
    */
   public ParmHandler getParmObjectByName(String name)
   {
      Object value = null;
      if (name.equalsIgnoreCase("fdOutput")) value = fdOutputList;
else if (name.equalsIgnoreCase("fdImageOutput")) value = fdImageOutputList;
else if (name.equalsIgnoreCase("fdVectorOutput")) value = fdVectorOutputList;
      else if (name.equalsIgnoreCase("imageReplace")) value = imageReplace;
      else if (name.equalsIgnoreCase("shadeMap")) value = new ShadeMapParmHandlerImpl();
      // deprecated parameter
      else if (name.equalsIgnoreCase("shiftBy")) value = new ShiftByParmHandlerImpl();
      else if (name.equalsIgnoreCase("tuning")) value = tuning;
      
      // Unmatched names, and a null imageReplace or tuning, fall through to the superclass.
      if (value == null)
      {
         value = super.getParmObjectByName(name);
      }
      // The returned object must be a ParmHandler at run time; the cast is checked then, not when
      // the branch is chosen.
      return (ParmHandler)value;
   }

   /**
    * Counterpart of getParmObjectByName: the filled object is stored back under its name. shiftBy
    * has no branch here, so it goes to the superclass's version along with any other unmatched
    * name.
    */
   public void applyParmObjectByName(String name, ParmHandler parmHandlerInstance)
       throws  ParmException
   {
      // Casting through Object lets the compiler accept the conversion however FileDefList and
      // ParmHandler are related; the type is checked at run time.
      if (name.equalsIgnoreCase("fdOutput")) 
         setFdOutput((FileDefList) (Object) parmHandlerInstance);
      else if (name.equalsIgnoreCase("fdImageOutput")) 
         setFdImageOutput((FileDefList) (Object) parmHandlerInstance);
      else if (name.equalsIgnoreCase("fdVectorOutput")) 
         setFdVectorOutput((FileDefList) (Object) parmHandlerInstance);
      else if (name.equalsIgnoreCase("imageReplace")) 
         setImageReplace((ImageMapParm) parmHandlerInstance);
      else if (name.equalsIgnoreCase("shadeMap")) 
         putShadeMap((ShadeMapParmHandlerImpl) parmHandlerInstance);
      else if (name.equalsIgnoreCase("tuning")) 
         setTuning((DefaultingTuningParmHandler) parmHandlerInstance);
      else
         super.applyParmObjectByName(name, parmHandlerInstance);
   }

   /**
    * Element name that toWriter uses when no nodeName is given.
    */
   public String getParmDefaultNode()
   {
      return "WebGenerator";
   }
}
