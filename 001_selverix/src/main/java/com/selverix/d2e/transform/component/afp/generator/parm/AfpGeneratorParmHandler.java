/*
 * Holds the AFP generator's configuration and converts it between name/value strings, nested
 * parameter objects, a writer-based serialized element and an indented text report. The four
 * primitive options (NoTranslate, FormMode, PageDpi, MaxRecordLength) arrive as text through
 * setParmByName, go through private parse methods and are stored by the setters, one of which
 * enforces a minimum. Nested options are handed out by getParmObjectByName and taken back by
 * applyParmObjectByName, which replaces the field or, for DefineFeed, appends to a list. init, the
 * isXxxDefault checks and the static PropertyInfo descriptors each state the same defaults, so a
 * default changed in one place must be changed in all three. toWriter, isDefault, equals,
 * toReportString and clone each walk the same set of fields and then defer to ParmHandler for
 * inherited ones.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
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
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract, so a subclass supplies the concrete handler; most overrides below handle this class's
 * names and fields and pass everything else to ParmHandler.
 */
public abstract class
AfpGeneratorParmHandler extends ParmHandler
{
   // ********************************** FILEDEF INFO **********************************
   static final FiledefInfo outputFileDefInfo
      = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );

   /**
    * Same FiledefInfo arguments as the output definition, but a separate instance, so the overlay
    * and page-segment descriptors each hold their own.
    */
   static final FiledefInfo overlaysFileDefInfo
      = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );

   /**
    * Third identical FiledefInfo, used only by the page-segments descriptor below.
    */
   static final FiledefInfo pageSegsFileDefInfo
      = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );


   // *********************************** PROPERTIES ***********************************
   static final PropertyInfo fdOutputProperty
       = PropertyInfo.newFileDef( "FdOutput", 0,
          "Specifies the destination for the generated document(s).",
          outputFileDefInfo );

   /**
    * The default text "false" must agree with init, which clears noTranslate, and with
    * isTranslateDefault, or the descriptor and the writer will report different defaults.
    */
   static final PropertyInfo noTranslateProperty
      = PropertyInfo.newBoolean( "NoTranslate", 0, "false",
         "Stops the generator from translating pages." +
         "  No output will be created" );

   /**
    * Object-typed descriptors name their handler class as a string; getParmObjectByName and
    * applyParmObjectByName use instances of that same class for this name.
    */
   static final PropertyInfo tuningProperty
      = PropertyInfo.newObject( "Tuning", 0,
         "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler",
         "Sets tuning parameters for the generator." );

   /**
    * The default "External" corresponds to FormModeEnum.EXTERNAL, which init assigns and
    * isFormModeDefault tests; conversion from text is done by FormModeEnum.parseFormMode, not by
    * this list.
    */
   static final PropertyInfo formModeProperty
      = PropertyInfo.newEnum( "FormMode", 0,
          new String[] { "Inline", "External" },
          "com.selverix.d2e.transform.component.afp.generator.parm.FormModeEnum", "External",
          "Set to External if forms are to be referenced" +
          " as external resources." +
          "  Set to Inline to generate the forms inline." );

   /**
    * File-def descriptors have no default string; their default state is the empty named
    * FileDefList that init creates.
    */
   static final PropertyInfo fdOverlaysProperty
       = PropertyInfo.newFileDef( "FdOverlays", 0,
          "Used to specify the location of output overlays.",
          overlaysFileDefInfo );

   static final PropertyInfo fdPageSegsProperty
       = PropertyInfo.newFileDef( "FdPageSegs", 0,
          "Used to specify the location of output page segments.",
          pageSegsFileDefInfo );

   /**
    * The default "240" corresponds to PageDpiEnum.DPI_240 set in init and tested in
    * isPageDpiDefault.
    */
   static final PropertyInfo pageDpiProperty
      = PropertyInfo.newEnum( "PageDpi", 0,
         new String[] { "240", "300", "1440" },
         "com.selverix.d2e.transform.component.afp.generator.parm.PageDpiEnum", "240",
         "Used to specify the output resoulution of" +
         " the generated documents." );

   /**
    * The default 32756 is what init assigns and isMaxRecordLengthDefault compares against; the
    * minimum 8188 named in the text is the floor enforced in setMaxRecordLength.
    */
   static final PropertyInfo maxRecordLengthProperty
      = PropertyInfo.newInt( "MaxRecordLength", 0,
         "32756",
         "The maximum size of AFP records." +
         "  The default (32756) and minimum (8188) values are" +
         " based on common IBM MVS (OS/390) limitations." );

   static final PropertyInfo imageDpiProperty
      = PropertyInfo.newObject( "ImageDpi", 0,
         "com.selverix.d2e.transform.component.afp.generator.parm.ImageDpiOptionsParm",
         "Used to specify the resolution of images in" +
         " the output document." );

   static final PropertyInfo acifOptionsProperty
      = PropertyInfo.newObject( "AcifOptions", 0,
         "com.selverix.d2e.transform.component.afp.generator.parm.FileDefListRelay",
         "Options to configure ACIF resource generation." );

   /**
    * The class named here matches the GeneratorParmHandler instance held in inputResources and
    * cast to in applyParmObjectByName.
    */
   static final PropertyInfo inputResourcesProperty
      = PropertyInfo.newObject("InputResources", 0,
         "com.selverix.d2e.transform.component.afp.generator.parm.GeneratorParmHandler",
         "Specifies locations for input resources." );

   /**
    * This is the only descriptor here that passes 1 rather than 0 as its second argument, and the
    * only property kept as a list, the defineFeed Vector.
    */
   static final PropertyInfo defineFeedProperty
      = PropertyInfo.newObject( "DefineFeed", 1,
         "com.selverix.d2e.transform.component.afp.generator.parm.DefineFeedParm",
         "Maps IntrayName/PageSize/Jog/Plex to output MediumMap name" );

   /**
    * Backed by the excludeOriginalFormdef field, which init resets in place rather than replacing.
    */
   static final PropertyInfo excludeOriginalFormdefProperty
      = PropertyInfo.newObject("ExcludeOriginalFormdef", 0,
         "com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParm",
         "Options to exclude page position and overlay data from"
         + " the original AFP." );


   // ********************************* DEBUGCONTEXT *********************************
   private static final DebugContext debugInit =
      Debug.getDC( "com.selverix.d2e.transform.component.afp.generator." +
                   "parm.AfpGeneratorParmHandler.init" );
   /**
    * Each traced method has its own DebugContext, looked up once by its qualified method name;
    * methods call entry and exit on it, and level-5 logging is guarded by isEnabled so the log
    * string is only built when tracing is on.
    */
   private static final DebugContext debugSetParmByName =
      Debug.getDC( "com.selverix.d2e.transform.component.afp.generator." +
                   "parm.AfpGeneratorParmHandler.setParmByName" );
   private static final DebugContext debugWriteXml =
      Debug.getDC( "com.selverix.d2e.transform.component.afp.generator." +
                   "parm.AfpGeneratorParmHandler.writeXml" );
   private static final DebugContext debugToString =
      Debug.getDC( "com.selverix.d2e.transform.component.afp.generator." +
                   "parm.AfpGeneratorParmHandler.toString" );
   private static final DebugContext debugClone =
      Debug.getDC( "com.selverix.d2e.transform.component.afp.generator." +
                   "parm.AfpGeneratorParmHandler.clone" );

   private static final DebugContext debugGetFdOutput =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getFdOutput" );
   private static final DebugContext debugSetFdOutput =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setFdOutput" );

   private static final DebugContext debugGetNoTranslate =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getNoTranslate" );
   private static final DebugContext debugSetNoTranslate =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setNoTranslate" );
   private static final DebugContext debugParseNoTranslate =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.parseNoTranslate" );

   private static final DebugContext debugGetTuning =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getTuning" );
   private static final DebugContext debugSetTuning =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setTuning" );

   private static final DebugContext debugGetFormMode =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getFormMode" );
   private static final DebugContext debugSetFormMode =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setFormMode" );
   private static final DebugContext debugParseFormMode =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.parseFormMode" );

   private static final DebugContext debugGetFdOverlays =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getFdOverlays" );
   private static final DebugContext debugSetFdOverlays =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setFdOverlays" );

   private static final DebugContext debugGetFdPageSegs =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getFdPageSegs" );
   private static final DebugContext debugSetFdPageSegs =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setFdPageSegs" );

   private static final DebugContext debugGetPageDpi =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getPageDpi" );
   private static final DebugContext debugSetPageDpi =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setPageDpi" );
   private static final DebugContext debugParsePageDpi =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.parsePageDpi" );

   private static final DebugContext debugGetMaxRecordLength =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getMaxRecordLength" );
   private static final DebugContext debugSetMaxRecordLength =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setMaxRecordLength" );
   private static final DebugContext debugParseMaxRecordLength =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.parseMaxRecordLength" );

   private static final DebugContext debugGetImageDpi =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getImageDpi" );
   private static final DebugContext debugSetImageDpi =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setImageDpi" );

   private static final DebugContext debugGetAcifOptions =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getAcifOptions" );
   private static final DebugContext debugSetAcifOptions =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setAcifOptions" );

   private static final DebugContext debugGetInputResources =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getInputResources" );
   private static final DebugContext debugSetInputResources =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.setInputResources" );

   private static final DebugContext debugGetDefineFeedCount =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getDefineFeedCount" );
   private static final DebugContext debugGetDefineFeed =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.getDefineFeed" );
   private static final DebugContext debugAddDefineFeed =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.addDefineFeed" );
   private static final DebugContext debugRemoveDefineFeed =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.removeDefineFeed" );
   private static final DebugContext debugRemoveAllDefineFeed =
      Debug.getDC(  "com.selverix.d2e.transform.component.afp.generator." +
                    "parm.AfpGeneratorParmHandler.removeAllDefineFeed" );

   private static final DebugContext debugGetExcludeOriginalFormdef =
      Debug.getDC(
         "com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler.getExcludeOriginalFormdef");

   private static final DebugContext debugSetExcludeOriginalFormdef =
      Debug.getDC(
         "com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler.setExcludeOriginalFormdef");

   /**
    * Applied when this element is started and reapplied after every nested object in writeObjects.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   // *********************************** MEMBERS ***********************************
   protected FileDefList           fdOutput;

   /**
    * false means pages are translated; only true counts as non-default and is written out.
    */
   protected boolean               noTranslate;

   /**
    * Created here and reset by init; setTuning or applyParmObjectByName can replace it, even with
    * null, which is why writeObjects, isDefault, toReportString and clone check it before use.
    */
   protected DefaultingTuningParmHandler                   tuning
      = new DefaultingTuningParmHandler();

   /**
    * Set through setFormMode or parseFormMode; compared by reference in isFormModeDefault and
    * equals.
    */
   protected FormModeEnum                    formMode;

   protected FileDefList           fdOverlays;

   protected FileDefList           fdPageSegs;

   protected PageDpiEnum                    pageDpi;

   /**
    * Held at or above 8188 when set through setMaxRecordLength or setParmByName; init assigns
    * 32756 directly.
    */
   protected int                   maxRecordLength;

   /**
    * Like tuning, created here, reset by init and possibly nulled by its setter.
    */
   protected ImageDpiOptionsParm                    imageDpi
      = new ImageDpiOptionsParm();

   protected FileDefListRelay                    acifOptions
      = new FileDefListRelay();

   protected GeneratorParmHandler                    inputResources
      = new GeneratorParmHandler();

   /**
    * Raw Vector whose elements are DefineFeedParm objects in insertion order; getDefineFeed,
    * writeObjects and clone all cast each element to that type.
    */
   protected Vector                defineFeed
      = new Vector();

   protected ExcludeOriginalFormdefParm                    excludeOriginalFormdef
      = new ExcludeOriginalFormdefParm();

   /**
    * One shared descriptor for all instances, returned by getParmInfo.
    */
   public static final AfpGeneratorParmInfo parmInfo
      = new AfpGeneratorParmInfo();


   // *********************************** CONSTRUCTOR ***********************************
   public AfpGeneratorParmHandler()
   {
      // Field initializers have already run before this body executes, so init finds the nested
      // handlers present and resets them rather than creating them.
      init();
   }

   // *********************************** init ***********************************
   public void
   init()
   {
      DebugContext dc = debugInit;
      dc.entry();

      // The superclass is reset first, then each field of this class receives the default that its
      // isXxxDefault check and its PropertyInfo descriptor expect.
      super.init();

      // File-def lists are replaced with new empty lists named after their property, dropping any
      // list installed earlier through a setter.
      fdOutput = new FileDefList( "FdOutput" );
      noTranslate = false;
      // Nested handlers are reset in place rather than replaced, so a reference obtained earlier
      // from getTuning sees the reset; the null check covers a handler that was set to null.
      if ( tuning != null )
         tuning.init();
      formMode = FormModeEnum.EXTERNAL;
      fdOverlays = new FileDefList( "FdOverlays" );
      fdPageSegs = new FileDefList( "FdPageSegs" );
      pageDpi = PageDpiEnum.DPI_240;
      // Assigned directly, without the minimum check in setMaxRecordLength; the default is above
      // 8188 anyway.
      maxRecordLength = 32756;
      if ( imageDpi != null )
         imageDpi.init();
      if ( acifOptions != null )
         acifOptions.init();
      if ( inputResources != null )
         inputResources.init();
      // No null guard is needed: defineFeed has no setter and is only reassigned in clone, where
      // it always receives a new Vector.
      defineFeed.clear();
      if ( excludeOriginalFormdef != null )
         excludeOriginalFormdef.init();

      dc.exit();
   }

   // *********************************** setParmByName ***********************************
   public void
   setParmByName(String name, String value)
      throws ParmException
   {
      DebugContext dc = debugSetParmByName;
      dc.entry();

      // The guard keeps the string concatenation from running when level-5 tracing is off.
      if ( dc.isEnabled(5) )
         dc.log( 5,
                 "name=" + name + " : value=" + value );

      // Only the four primitive options are parsed here, matched without regard to case, so
      // "notranslate" reaches parseNoTranslate too; nested names such as FdOutput or Tuning and
      // any unknown name go to the superclass.
      if ( name.equalsIgnoreCase( "NoTranslate") )
      {
         parseNoTranslate( value );
      }
      else if ( name.equalsIgnoreCase( "FormMode") )
      {
         parseFormMode( value );
      }
      else if ( name.equalsIgnoreCase( "PageDpi") )
      {
         parsePageDpi( value );
      }
      else if ( name.equalsIgnoreCase( "MaxRecordLength") )
      {
         parseMaxRecordLength( value );
      }
      else
      {
         super.setParmByName( name, value );
      }

      dc.exit();
   }

   public void toWriter( IParmObjectWriter out,
                         boolean includeClassName, String node )
                  throws IOException
   {
      // A null or empty node name falls back to getParmDefaultNode, which in this class returns
      // "AfpGenerator".
      if ((node == null) || (node.length() == 0))
         node = getParmDefaultNode();

      out.setWritingTips( writingTips );

      // With includeClassName set, the element also records the runtime class name, which is the
      // concrete subclass rather than this abstract class.
      if ( includeClassName )
         out.startElement(node, this.getClass().getName() );
      else
         out.startElement(node);

      // Primitive values are written as attributes of the element just started, before
      // writeObjects opens any nested elements inside it.
      writePrimatives( out );
      writeObjects( out );

      out.endElement(node);
   }

   protected void writePrimatives( IParmObjectWriter out )
             throws IOException
   {
      // A primitive is written only when it differs from its default, unless the writer asks for
      // defaults; for example maxRecordLength 32756 is omitted, while 16384 is written with the
      // value "16384".
      boolean outputDefaults = out.wantsDefaults();
      if ( outputDefaults || !isTranslateDefault() )
         out.writePrimativeAsAttribute("noTranslate",
                                    getNoTranslate() + "");
      if ( outputDefaults || !isFormModeDefault() )
         out.writePrimativeAsAttribute("formMode",
                                       getFormMode().toString());
      if ( outputDefaults || !isPageDpiDefault() )
         out.writePrimativeAsAttribute("pageDpi",
                                       getPageDpi().toString());
      if ( outputDefaults || !isMaxRecordLengthDefault() )
         out.writePrimativeAsAttribute("maxRecordLength",
                                       Integer.toString(getMaxRecordLength()));

      // Inherited primitives are written after this class's attributes.
      super.writePrimatives( out );

   }



   /**
    * Writes the nested parameter objects.
    *
    * @param writer a non-null instance of a ParmObjectWriter
    *
    * @throws IOException
    */
   protected void
   writeObjects( IParmObjectWriter writer )
      throws IOException
   {
      // Nested objects follow wantsDefaultObjects, a separate switch from the wantsDefaults flag
      // used for the attributes.
      boolean outputDefaults = writer.wantsDefaultObjects();

      // File-def lists write themselves through their own toWriter under fixed node names and
      // without a class name; there is no null check, so fdOutput, fdOverlays and fdPageSegs must
      // be non-null here.
      if ( outputDefaults || !getFdOutput().isDefault() )
      {
         getFdOutput().toWriter( writer, false, "fdOutput" );
         // A nested toWriter can set its own writing tips, as this class's toWriter does at its
         // start, so this element's tips are restored after every nested write.
         writer.setWritingTips( writingTips );
      }

      // The null test comes first because a null tuning would make the isDefault call throw; a
      // null handler is simply left out of the output.
      if ( ( tuning != null ) &&
           ( outputDefaults || !getTuning().isDefault() ) )
      {
         writeObject( writer, getTuning(), false, "tuning" );
         writer.setWritingTips( writingTips );
      }

      if ( outputDefaults || !getFdOverlays().isDefault() )
      {
         getFdOverlays().toWriter( writer, false, "fdOverlays" );
         writer.setWritingTips( writingTips );
      }

      if ( outputDefaults || !getFdPageSegs().isDefault() )
      {
         getFdPageSegs().toWriter( writer, false, "fdPageSegs" );
         writer.setWritingTips( writingTips );
      }

      if ( ( imageDpi != null ) &&
           ( outputDefaults || !getImageDpi().isDefault() ) )
      {
         writeObject( writer, getImageDpi(),
                      false, "imageDpi"  );
         writer.setWritingTips( writingTips );
      }

      if ( ( acifOptions != null ) &&
           ( outputDefaults || !getAcifOptions().isDefault() ) )
      {
         writeObject( writer, getAcifOptions(),
                      false, "acifOptions"  );
         writer.setWritingTips( writingTips );
      }

      if ( ( inputResources != null ) &&
           ( outputDefaults || !getInputResources().isDefault() ) )
      {
         writeObject( writer, getInputResources(),
                      false, "inputResources"  );
         writer.setWritingTips( writingTips );
      }

      // The define-feed array is always bracketed by beginArray and endArray, even with zero
      // entries, and its entries are written whether or not the writer wants defaults.
      Iterator iter = defineFeed.iterator();
      writer.beginArray( getDefineFeedCount() );
      while ( iter.hasNext() )
      {
         // The cast requires every Vector element to be a DefineFeedParm; any other object in the
         // list fails here with ClassCastException.
         writeObject( writer,
                      (DefineFeedParm)iter.next(),
                      false, "defineFeed" );
         writer.setWritingTips( writingTips );
      }
      writer.endArray();

      if ( ( excludeOriginalFormdef != null ) &&
           ( outputDefaults || !getExcludeOriginalFormdef().isDefault() ) )
      {
         writeObject( writer,
                      getExcludeOriginalFormdef(),
                      false, "excludeOriginalFormdef"  );
         writer.setWritingTips( writingTips );
      }

      // Inherited nested objects are written after all of this class's objects.
      super.writeObjects( writer );
   }

   // *********************************** isDefault ***********************************
   public boolean isDefault()
   {
      // The first non-default field ends the check with false; only when every field of this class
      // is at its default does the superclass decide the result.
      if ( !isTranslateDefault() )
         return false;

      if ( !isFormModeDefault() )
         return false;

      if ( !isPageDpiDefault() )
         return false;

      if ( !isMaxRecordLengthDefault() )
         return false;

      if ( !getFdOutput().isDefault() )
         return false;

      if ( ( tuning != null ) && !getTuning().isDefault() )
         return false;

      if ( !getFdOverlays().isDefault() )
         return false;

      if ( !getFdPageSegs().isDefault() )
         return false;

      if ( ( imageDpi != null ) && !getImageDpi().isDefault() )
         return false;

      if ( ( acifOptions != null ) && !getAcifOptions().isDefault() )
         return false;

      if ( ( inputResources != null ) &&
           !getInputResources().isDefault() )
         return false;

      // Any define-feed entry at all makes the handler non-default, since the default is an empty
      // list.
      if ( getDefineFeedCount() > 0 )
         return false;

      if (( excludeOriginalFormdef != null ) &&
         !getExcludeOriginalFormdef().isDefault() )
         return false;

      return super.isDefault();
   }

   // *********************************** equals ***********************************
   public boolean
   equals( Object obj )
   {
      if ( obj == null )
         return false;

      // instanceof accepts any subclass, so as far as this class's fields go, two different
      // subclasses with matching values compare equal.
      if ( !( obj instanceof AfpGeneratorParmHandler ) )
         return false;

      final AfpGeneratorParmHandler afpGeneratorParmHandler =
         (AfpGeneratorParmHandler) obj;

      // Unlike isDefault and writeObjects, none of these comparisons guard against null, so every
      // nested field of this object must be non-null when equals is called.
      if ( !fdOutput.equals( afpGeneratorParmHandler.fdOutput ) )
         return false;

      if ( noTranslate != afpGeneratorParmHandler.noTranslate )
         return false;

      if ( !tuning.equals( afpGeneratorParmHandler.tuning ) )
         return false;

      // Compared by reference: equal only when both hold the same FormModeEnum instance.
      if ( formMode != afpGeneratorParmHandler.formMode )
         return false;

      if ( !fdOverlays.equals( afpGeneratorParmHandler.fdOverlays ) )
         return false;

      if ( !fdPageSegs.equals( afpGeneratorParmHandler.fdPageSegs ) )
         return false;

      if ( pageDpi != afpGeneratorParmHandler.pageDpi )
         return false;

      if ( maxRecordLength != afpGeneratorParmHandler.maxRecordLength )
         return false;

      if ( !imageDpi.equals(afpGeneratorParmHandler.imageDpi ) )
         return false;

      if ( !acifOptions.equals( afpGeneratorParmHandler.acifOptions ) )
         return false;

      if ( !inputResources.equals( afpGeneratorParmHandler.inputResources ) )
         return false;

      // Vector.equals compares element by element in order, so the same feeds in a different order
      // make the handlers unequal.
      if ( !defineFeed.equals( afpGeneratorParmHandler.defineFeed ) )
         return false;

      if ( !excludeOriginalFormdef.equals( afpGeneratorParmHandler.excludeOriginalFormdef ) )
         return false;

      // Inherited fields are compared last, only after every field of this class matched.
      return super.equals( obj );
   }

   // *********************************** toReportString ***********************************
   public String
   toReportString( int spaces )
   {
      // Convenience form that starts from an empty buffer and returns the finished text.
      return toReportString( spaces, new StringBuffer() ).toString();
   }

   public StringBuffer
   toReportString( int spaces, StringBuffer buf )
   {
      DebugContext dc = debugToString;
      dc.entry();

      // Each section starts at the given indentation and nested reports are asked for four more;
      // with spaces = 2 the "FdOutput..." header starts after two spaces and the list reports at
      // an indentation of 6.
      fillWithIndentation( buf, spaces );
      buf.append( "FdOutput..." );
      buf.append( LINE_SEPARATOR );
      getFdOutput().toReportString( spaces+4, buf );
      buf.append( LINE_SEPARATOR );

      fillWithIndentation( buf, spaces );
      buf.append( "NoTranslate = " );
      buf.append( getNoTranslate() );
      buf.append( LINE_SEPARATOR );

      // The indentation is written before the null test, so the nested header and the "Tuning =
      // null" line start in the same column.
      fillWithIndentation( buf, spaces );
      if ( tuning != null )
      {
         buf.append( "Tuning..." );
         buf.append( LINE_SEPARATOR );
         getTuning().toReportString( spaces+4, buf );
      }
      else
      {
         buf.append( "Tuning = null" );
      }
      buf.append( LINE_SEPARATOR );

      fillWithIndentation( buf, spaces );
      buf.append( "FormMode = " );
      buf.append( getFormMode().toString() );
      buf.append( LINE_SEPARATOR );

      fillWithIndentation( buf, spaces );
      buf.append( "FdOverlays..." );
      buf.append( LINE_SEPARATOR );
      getFdOverlays().toReportString( spaces+4, buf );
      buf.append( LINE_SEPARATOR );

      fillWithIndentation( buf, spaces );
      buf.append( "FdPageSegs..." );
      buf.append( LINE_SEPARATOR );
      getFdPageSegs().toReportString( spaces+4, buf );
      buf.append( LINE_SEPARATOR );

      fillWithIndentation( buf, spaces );
      buf.append( "PageDpi = " );
      buf.append( getPageDpi().toString() );
      buf.append( LINE_SEPARATOR );

      fillWithIndentation( buf, spaces );
      buf.append( "MaxRecordLength = " );
      buf.append( getMaxRecordLength() );
      buf.append( LINE_SEPARATOR );

      fillWithIndentation( buf, spaces );
      if ( imageDpi != null )
      {
         buf.append( "ImageDpi..." );
         buf.append( LINE_SEPARATOR );
         getImageDpi().toReportString( spaces+4, buf );
      }
      else
      {
         buf.append( "ImageDpi = null" );
      }
      buf.append( LINE_SEPARATOR );

      fillWithIndentation( buf, spaces );
      if ( acifOptions != null )
      {
         buf.append( "AcifOptions..." );
         buf.append( LINE_SEPARATOR );
         getAcifOptions().toReportString( spaces+4, buf );
      }
      else
      {
         buf.append( "AcifOptions = null" );
      }
      buf.append( LINE_SEPARATOR );

      fillWithIndentation( buf, spaces );
      if ( inputResources != null )
      {
         buf.append( "InputResources..." );
         buf.append( LINE_SEPARATOR );
         getInputResources().toReportString( spaces+4, buf );
      }
      else
      {
         buf.append( "InputResources = null" );
      }
      buf.append( LINE_SEPARATOR );

      // Entries are labelled by index, "DefineFeed[0]...", "DefineFeed[1]..." and so on, with a
      // line separator inserted before every entry except the first; an empty list gives the
      // single line "DefineFeed...0 items.".
      if ( getDefineFeedCount() != 0 )
      {
         for ( int ii = 0; ii < getDefineFeedCount(); ii++ )
         {
            if ( ii != 0 )
               buf.append( LINE_SEPARATOR );

            fillWithIndentation( buf, spaces );
            buf.append( "DefineFeed[" );
            buf.append( ii );
            buf.append( "]..." );
            buf.append( LINE_SEPARATOR );
            getDefineFeed(ii).toReportString( spaces+4, buf );
         }
      }
      else
      {
         fillWithIndentation( buf, spaces );
         buf.append( "DefineFeed...0 items." );
      }
      buf.append( LINE_SEPARATOR );

      // This last section is not followed by a line separator, so the superclass's report is
      // appended directly after it.
      fillWithIndentation( buf, spaces );
      if ( excludeOriginalFormdef != null )
      {
         buf.append( "ExcludeOriginalFormdef..." );
         buf.append( LINE_SEPARATOR );
         getExcludeOriginalFormdef().toReportString( spaces+4, buf );
      }
      else
      {
         buf.append( "ExcludeOriginalFormdef = null" );
      }

      super.toReportString( spaces, buf );

      dc.exit();
      return buf;
   }

  // *********************************** clone ***********************************
   public Object
   clone()
      throws CloneNotSupportedException
   {
      DebugContext dc = debugClone;
      dc.entry();

      // noTranslate, formMode, pageDpi and maxRecordLength are not reassigned below and keep what
      // super.clone gave them; each nested object is then replaced with its own clone so the copy
      // does not hold this object's instances.
      AfpGeneratorParmHandler retval =
         (AfpGeneratorParmHandler) super.clone();

      retval.fdOutput = (FileDefList) fdOutput.clone();

      if ( tuning != null )
         retval.tuning = (DefaultingTuningParmHandler) tuning.clone();

      retval.fdOverlays = (FileDefList) fdOverlays.clone();

      retval.fdPageSegs = (FileDefList) fdPageSegs.clone();

      if ( imageDpi != null )
         retval.imageDpi = (ImageDpiOptionsParm) imageDpi.clone();

      if ( acifOptions != null )
         retval.acifOptions = (FileDefListRelay) acifOptions.clone();

      if ( inputResources != null )
         retval.inputResources = (GeneratorParmHandler) inputResources.clone();

      // A new Vector is filled with clones of each DefineFeedParm, because Vector.clone would copy
      // only the list and share the element objects with the original.
      retval.defineFeed = new Vector();
      for ( int ii = 0; ii < defineFeed.size(); ii++ )
      {
         retval.defineFeed.addElement(
            ((DefineFeedParm)defineFeed.elementAt(ii)).clone() );
      }

      if ( excludeOriginalFormdef != null )
         retval.excludeOriginalFormdef = (ExcludeOriginalFormdefParm)
            excludeOriginalFormdef.clone();

      dc.exit();
      return retval;
   }

   // *********************************** getFdOutput ***********************************
   public FileDefList getFdOutput()
   {
      DebugContext dc = debugGetFdOutput;
      dc.entry();

      // Returns the live list, not a copy; changes a caller makes to it are seen by writeObjects,
      // isDefault and equals.
      FileDefList retval = fdOutput;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setFdOutput ***********************************
   public void setFdOutput( FileDefList value )
      throws ParmException
   {
      DebugContext dc = debugSetFdOutput;
      dc.entry();

      if (dc.isEnabled(5))
         dc.log(5, "value = " + value );

      // Any value, including null, replaces the current list; nothing in this body throws the
      // declared ParmException.
      fdOutput = value;

      dc.exit();
   }

   // *********************************** getNoTranslate ***********************************
   public boolean getNoTranslate()
   {
      DebugContext dc = debugGetNoTranslate;
      dc.entry();

      boolean retval = noTranslate;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setNoTranslate ***********************************
   public void setNoTranslate( boolean value )
      throws ParmException
   {
      DebugContext dc = debugSetNoTranslate;
      dc.entry();

      if (dc.isEnabled(5))
         dc.log(5, "value = " + value );

      noTranslate = value;

      dc.exit();
   }

   // *********************************** parseNoTranslate ***********************************
   private void parseNoTranslate( String value )
      throws ParmException
   {
      DebugContext dc = debugParseNoTranslate;
      dc.entry();

      try
      {
         // A NumberFormatException from BooleanParser is turned into a ParmException that carries
         // the property name and the rejected text.
         setNoTranslate( BooleanParser.parseBoolean(value) );
      }
      catch ( NumberFormatException nfe )
      {
         throw new ParmException( new ParmMessage(
           ParmMessageID.INVALID_BOOLEAN, "NoTranslate", value ) );
      }

      dc.exit();
   }

   private boolean
   isTranslateDefault()
   {
      // The default is false, so a set flag means non-default.
      return !noTranslate;
   }

   // *********************************** getTuning ***********************************
   public DefaultingTuningParmHandler getTuning()
   {
      DebugContext dc = debugGetTuning;
      dc.entry();

      DefaultingTuningParmHandler retval = tuning;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setTuning ***********************************
   public void setTuning( DefaultingTuningParmHandler value )
   {
      DebugContext dc = debugSetTuning;
      dc.entry();

      tuning = value;

      dc.exit( value );
   }

   // *********************************** getFormMode ***********************************
   public FormModeEnum getFormMode()
   {
      DebugContext dc = debugGetFormMode;
      dc.entry();

      FormModeEnum retval = formMode;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setFormMode ***********************************
   public void setFormMode( FormModeEnum value )
      throws ParmException
   {
      DebugContext dc = debugSetFormMode;
      dc.entry();

      if (dc.isEnabled(5))
         dc.log(5, "value = " + value );

      formMode = value;

      dc.exit();
   }

   // *********************************** parseFormMode ***********************************
   private void parseFormMode( String value )
      throws ParmException
   {
      DebugContext dc = debugParseFormMode;
      dc.entry();

      // No catch here: the handling of unrecognised text is left entirely to
      // FormModeEnum.parseFormMode.
      setFormMode( FormModeEnum.parseFormMode(
         value ) );

      dc.exit();
   }

   private boolean
   isFormModeDefault()
   {
      return ( formMode == FormModeEnum.EXTERNAL );
   }

   // *********************************** getFdOverlays ***********************************
   public FileDefList getFdOverlays()
   {
      DebugContext dc = debugGetFdOverlays;
      dc.entry();

      FileDefList retval = fdOverlays;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setFdOverlays ***********************************
   public void setFdOverlays( FileDefList value )
      throws ParmException
   {
      DebugContext dc = debugSetFdOverlays;
      dc.entry();

      if (dc.isEnabled(5))
         dc.log(5, "value = " + value );

      fdOverlays = value;

      dc.exit();
   }

   // *********************************** getFdPageSegs ***********************************
   public FileDefList getFdPageSegs()
   {
      DebugContext dc = debugGetFdPageSegs;
      dc.entry();

      FileDefList retval = fdPageSegs;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setFdPageSegs ***********************************
   public void setFdPageSegs( FileDefList value )
      throws ParmException
   {
      DebugContext dc = debugSetFdPageSegs;
      dc.entry();

      if (dc.isEnabled(5))
         dc.log(5, "value = " + value );

      fdPageSegs = value;

      dc.exit();
   }

   // *********************************** getPageDpi ***********************************
   public PageDpiEnum getPageDpi()
   {
      DebugContext dc = debugGetPageDpi;
      dc.entry();

      PageDpiEnum retval = pageDpi;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setPageDpi ***********************************
   public void setPageDpi( PageDpiEnum value )
      throws ParmException
   {
      DebugContext dc = debugSetPageDpi;
      dc.entry();

      if (dc.isEnabled(5))
         dc.log(5, "value = " + value );

      pageDpi = value;

      dc.exit();
   }

   // *********************************** parsePageDpi ***********************************
   private void parsePageDpi( String value )
      throws ParmException
   {
      DebugContext dc = debugParsePageDpi;
      dc.entry();

      // As with FormMode, unrecognised text is handled entirely by PageDpiEnum.parsePageDpi.
      setPageDpi( PageDpiEnum.parsePageDpi( value ) );

      dc.exit();
   }

   private boolean
   isPageDpiDefault()
   {
      // Compared by reference against the DPI_240 instance that init assigns.
      return (pageDpi == PageDpiEnum.DPI_240);
   }

   // *********************************** getMaxRecordLength ***********************************
   public int getMaxRecordLength()
   {
      DebugContext dc = debugGetMaxRecordLength;
      dc.entry();

      int retval = maxRecordLength;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setMaxRecordLength ***********************************
   public void setMaxRecordLength( int value )
      throws ParmException
   {
      DebugContext dc = debugSetMaxRecordLength;
      dc.entry();

      if (dc.isEnabled(5))
         dc.log(5, "value = " + value );

      // Only a lower bound is enforced: 8187 is rejected with an INVALID_MIN message carrying the
      // value and 8188, while 8188 and anything above, with no upper limit, is stored.
      if ( value < 8188)
      {
         throw new ParmException( new ParmMessage(
            ParmMessageID.INVALID_MIN, "MaxRecordLength",
            new Integer( value ), new Integer( 8188 ) ) );
      }

      maxRecordLength = value;

      dc.exit();
   }

   // *********************************** parseMaxRecordLength ***********************************
   private void parseMaxRecordLength( String value )
      throws ParmException
   {
      DebugContext dc = debugParseMaxRecordLength;
      dc.entry();

      try
      {
         // There are two failure paths: text IntegerParser cannot read, such as "abc", is caught
         // and reported as INVALID_INT, while readable text below the minimum, such as "4096",
         // parses and the INVALID_MIN ParmException from setMaxRecordLength propagates unchanged.
         setMaxRecordLength( IntegerParser.parseInt(value) );
      }
      catch (NumberFormatException nfe)
      {
         throw new ParmException( new ParmMessage(
            ParmMessageID.INVALID_INT, "MaxRecordLength", value ) );
      }

      dc.exit();
   }

   private boolean
   isMaxRecordLengthDefault()
   {
      // Matches the value init assigns and the default text of maxRecordLengthProperty.
      return (maxRecordLength == 32756);
   }

   // *********************************** getImageDpi ***********************************
   public ImageDpiOptionsParm getImageDpi()
   {
      DebugContext dc = debugGetImageDpi;
      dc.entry();

      ImageDpiOptionsParm retval = imageDpi;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setImageDpi ***********************************
   public void setImageDpi( ImageDpiOptionsParm value )
   {
      DebugContext dc = debugSetImageDpi;
      dc.entry();

      // Accepts null; writeObjects, isDefault, toReportString and clone then skip image DPI, but
      // equals would throw on it.
      imageDpi = value;

      dc.exit( value );
   }

   // *********************************** getAcifOptions ***********************************
   public FileDefListRelay
   getAcifOptions()
   {
      DebugContext dc = debugGetAcifOptions;
      dc.entry();

      FileDefListRelay retval = acifOptions;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setAcifOptions ***********************************
   public void
   setAcifOptions( FileDefListRelay value )
   {
      DebugContext dc = debugSetAcifOptions;
      dc.entry();

      acifOptions = value;

      dc.exit( value );
   }

   // *********************************** getInputResources ***********************************
   public GeneratorParmHandler
   getInputResources()
   {
      DebugContext dc = debugGetInputResources;
      dc.entry();

      GeneratorParmHandler retval = inputResources;

      dc.exit( retval );
      return retval;
   }

   // *********************************** setInputResources ***********************************
   public void
   setInputResources( GeneratorParmHandler value )
   {
      DebugContext dc = debugSetInputResources;
      dc.entry();

      inputResources = value;

      dc.exit( value );
   }

   // *********************************** getDefineFeedCount ***********************************
   public int
   getDefineFeedCount()
   {
      DebugContext dc = debugGetDefineFeedCount;
      dc.entry();

      // Counts entries in the live list; writeObjects uses it to size the array and toReportString
      // to bound its loop.
      int retval = defineFeed.size();

      dc.exit( retval );
      return retval;
   }

   // *********************************** getDefineFeed ***********************************
   public DefineFeedParm
   getDefineFeed( int index )
   {
      DebugContext dc = debugGetDefineFeed;
      dc.entry();

      // An index outside 0 to count-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
      DefineFeedParm retval =
         (DefineFeedParm) defineFeed.elementAt( index );

      dc.exit( retval );
      return retval;
   }

   // *********************************** addDefineFeed ***********************************
   public void
   addDefineFeed( DefineFeedParm value )
      throws ParmException
   {
      DebugContext dc = debugAddDefineFeed;
      dc.entry();

      // Appends at the end without checking for null or duplicates, so the same feed added twice
      // is written and reported twice.
      defineFeed.addElement( value );

      dc.exit();
   }

   // *********************************** removeDefineFeed ***********************************
   public void
   removeDefineFeed( int index )
   {
      DebugContext dc = debugRemoveDefineFeed;
      dc.entry();

      // Later entries shift down one place, so indexes a caller holds for them become stale.
      defineFeed.removeElementAt( index );

      dc.exit();
   }

   // *********************************** removeAllDefineFeed ***********************************
   public void
   removeAllDefineFeed()
   {
      DebugContext dc = debugRemoveAllDefineFeed;
      dc.entry();

      defineFeed.removeAllElements();

      dc.exit();
   }

   // ********************************** getExcludeOriginalFormdef ***********************************
   public ExcludeOriginalFormdefParm
   getExcludeOriginalFormdef()
   {
      DebugContext dc =
         debugGetExcludeOriginalFormdef;
      dc.entry();

      ExcludeOriginalFormdefParm retval =
         excludeOriginalFormdef;

      dc.exit( retval );
      return retval;
   }

   // ********************************** setExcludeOriginalFormdef ***********************************
   public void
   setExcludeOriginalFormdef(
      ExcludeOriginalFormdefParm value )
   {
      DebugContext dc =
         debugSetExcludeOriginalFormdef;
      dc.entry();

      excludeOriginalFormdef = value;

      dc.exit( value );
   }

   // *********************************** getParmByName ***********************************
   public Object
   getParmByName(String name)
   {
      Object retval = null;

      // Primitive options come back as text (noTranslate false gives "false", maxRecordLength
      // 32756 gives "32756"), nested options as the live objects, and defineFeed as the Vector
      // itself.
      if ( name.equalsIgnoreCase( "noTranslate" ) )
      {
         retval = noTranslate + "";
      }
      else if ( name.equalsIgnoreCase( "tuning" ) )
      {
         retval = tuning;
      }
      else if ( name.equalsIgnoreCase( "formMode" ) )
      {
         retval = formMode.toString();
      }
      else if ( name.equalsIgnoreCase( "pageDpi" ) )
      {
         retval = pageDpi.toString();
      }
      else if ( name.equalsIgnoreCase( "maxRecordLength" ) )
      {
         retval = maxRecordLength + "";
      }
      else if ( name.equalsIgnoreCase( "imageDpi" ) )
      {
         retval = imageDpi;
      }
      else if ( name.equalsIgnoreCase( "acifOptions" ) )
      {
         retval = acifOptions;
      }
      else if ( name.equalsIgnoreCase( "inputResources" ) )
      {
         retval = inputResources;
      }
      else if ( name.equalsIgnoreCase( "defineFeed" ) )
      {
         retval = defineFeed;
      }
      else if ( name.equalsIgnoreCase( "excludeOriginalFormdef" ) )
      {
         retval = excludeOriginalFormdef;
      }



      // An unmatched name, or a matched nested field that is currently null, falls through to the
      // superclass; the file-def names are not handled above, so they are always looked up there.
      if (retval == null)
         retval = super.getParmByName( name );

      return retval;
   }

   public IParmInfo
   getParmInfo()
   {
      return parmInfo;
   }

   public PropertyInfo
   getParmInfoByName( String name )
   {
      // Maps each of this class's property names, case-insensitively, to its static descriptor;
      // the file-def names are included here even though getParmByName does not handle them.
      PropertyInfo retval = null;

      if ( name.equalsIgnoreCase( "fdOutput" ) )
      {
         retval = fdOutputProperty;
      }
      else if ( name.equalsIgnoreCase( "noTranslate" ) )
      {
         retval = noTranslateProperty;
      }
      else if ( name.equalsIgnoreCase( "tuning" ) )
      {
         retval = tuningProperty;
      }
      else if ( name.equalsIgnoreCase( "formMode" ) )
      {
         retval = formModeProperty;
      }
      else if ( name.equalsIgnoreCase( "fdOverlays" ) )
      {
         retval = fdOverlaysProperty;
      }
      else if ( name.equalsIgnoreCase( "fdPageSegs" ) )
      {
         retval = fdPageSegsProperty;
      }
      else if ( name.equalsIgnoreCase( "pageDpi" ) )
      {
         retval = pageDpiProperty;
      }
      else if ( name.equalsIgnoreCase( "maxRecordLength" ) )
      {
         retval = maxRecordLengthProperty;
      }
      else if ( name.equalsIgnoreCase( "imageDpi" ) )
      {
         retval = imageDpiProperty;
      }
      else if ( name.equalsIgnoreCase( "acifOptions" ) )
      {
         retval = acifOptionsProperty;
      }
      else if ( name.equalsIgnoreCase( "inputResources" ) )
      {
         retval = inputResourcesProperty;
      }
      else if ( name.equalsIgnoreCase( "defineFeed" ) )
      {
         retval = defineFeedProperty;
      }
      else if (name.equalsIgnoreCase( "excludeOriginalFormdef" ))
      {
         retval = excludeOriginalFormdefProperty;
      }

      if (retval == null)
         retval = super.getParmInfoByName( name );

      return retval;
   }

   public boolean
   isStandardStyle()
   {
      return true;
   }

   public ParmHandler
   getParmObjectByName(String name)
   {
      // For defineFeed a fresh empty DefineFeedParm is returned instead of an existing entry;
      // applyParmObjectByName appends whatever comes back under that name, so each get-then-apply
      // pair adds one feed.
      Object retval = null;

      if ( name.equalsIgnoreCase( "fdOutput" ) )
      {
         retval = fdOutput;
      }
      else if ( name.equalsIgnoreCase( "tuning" ) )
      {
         retval = tuning;
      }
      else if ( name.equalsIgnoreCase( "fdOverlays" ) )
      {
         retval = fdOverlays;
      }
      else if ( name.equalsIgnoreCase( "fdPageSegs" ) )
      {
         retval = fdPageSegs;
      }
      else if ( name.equalsIgnoreCase( "imageDpi" ) )
      {
         retval = imageDpi;
      }
      else if ( name.equalsIgnoreCase( "acifOptions" ) )
      {
         retval = acifOptions;
      }
      else if ( name.equalsIgnoreCase( "inputResources" ) )
      {
         retval = inputResources;
      }
      else if ( name.equalsIgnoreCase( "defineFeed" ) )
      {
         retval = new DefineFeedParm();
      }
      else if (name.equalsIgnoreCase( "excludeOriginalFormdef" ))
      {
         retval = excludeOriginalFormdef;
      }

      // A null field here, such as a tuning set to null, also falls through to the superclass.
      if (retval == null)
         retval = super.getParmObjectByName( name );

      // The cast requires the superclass result to be a ParmHandler or null.
      return (ParmHandler) retval;
   }

   public void
   applyParmObjectByName(String name, ParmHandler val)
      throws ParmException
   {
      // Each name casts the handler to its field's type, so a handler of the wrong kind throws
      // ClassCastException; defineFeed is appended, while every other nested name replaces the
      // current object.
      if ( name.equalsIgnoreCase( "fdOutput" ) )
      {
         setFdOutput( (FileDefList) val );
      }
      else if ( name.equalsIgnoreCase( "tuning" ) )
      {
         setTuning( (DefaultingTuningParmHandler) val );
      }
      else if ( name.equalsIgnoreCase( "fdOverlays" ) )
      {
         setFdOverlays( (FileDefList) val );
      }
      else if ( name.equalsIgnoreCase( "fdPageSegs" ) )
      {
         setFdPageSegs( (FileDefList) val );
      }
      else if ( name.equalsIgnoreCase( "imageDpi" ) )
      {
         setImageDpi( (ImageDpiOptionsParm) val );
      }
      else if ( name.equalsIgnoreCase( "acifOptions" ) )
      {
         setAcifOptions( (FileDefListRelay) val );
      }
      else if ( name.equalsIgnoreCase( "inputResources" ) )
      {
         setInputResources( (GeneratorParmHandler) val );
      }
      else if ( name.equalsIgnoreCase( "defineFeed" ) )
      {
         addDefineFeed( (DefineFeedParm) val );
      }
      else if (name.equalsIgnoreCase( "excludeOriginalFormdef" ))
      {
         setExcludeOriginalFormdef(
            (ExcludeOriginalFormdefParm)val );
      }
      else
      {
         super.applyParmObjectByName( name, val );
      }

   }

   public String
   getParmDefaultNode()
   {
      // Node name that toWriter uses when it is given no node.
      return "AfpGenerator";
   }

}
