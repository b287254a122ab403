/*
 * Holds the settings for a document generator that writes an output file with optional header,
 * setup and job-ticket files. It turns them between typed fields and external forms. Scalar
 * settings come in as name/value text through setParmByName and its parse helpers, while nested
 * settings come through a get-then-apply pair, getParmObjectByName followed by
 * applyParmObjectByName. toWriter writes scalars as attributes and then nested objects, skipping
 * values that equal their defaults unless the writer asks for them. The default values appear in
 * three places that must agree: the PropertyInfo descriptors, init, and the isXxxDefault checks.
 * equals, clone and toReportString walk the same fields in the same order.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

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
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract, so instances are always of some subclass; the static descriptors and parmInfo below
 * are shared by every instance, and unmatched names in each lookup method are handed to
 * ParmHandler.
 */
public abstract class PsGeneratorParmHandler extends ParmHandler
   {
   /**
    * The integer argument is 1 only for DefineFeed and ShadeMap, the two parameters kept in
    * Vectors and added one at a time; every other descriptor here passes 0.
    */
   static final PropertyInfo compressProperty=PropertyInfo.newObject(
      "Compress",
      0,
      "com.selverix.d2e.transform.component.ps.generator.parm.SpacingParm",
      "");
   static final PropertyInfo defineFeedProperty=PropertyInfo.newObject(
      "DefineFeed",
      1,
      "com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParm",
      "");
   /**
    * Each of the four file-definition properties gets its own FiledefInfo, all built with the same
    * arguments: READ_WRITE mode, ResourceSubEnum.ALLOW, false, an empty string and null.
    */
   static final FiledefInfo fdOutputFiledef=new FiledefInfo(
      ModeEnum.READ_WRITE,
      ResourceSubEnum.ALLOW,
      false,
      "",
      null);
   static final PropertyInfo fdOutputProperty=PropertyInfo.newFileDef(
      "FdOutput",
      0,
      "The destination for the generated document(s).",
      fdOutputFiledef);
   static final FiledefInfo fdPSHeaderFiledef=new FiledefInfo(
      ModeEnum.READ_WRITE,
      ResourceSubEnum.ALLOW,
      false,
      "",
      null);
   static final PropertyInfo fdPSHeaderProperty=PropertyInfo.newFileDef(
      "FdPSHeader",
      0,
      "A file that is appended to the header section of the output file.",
      fdPSHeaderFiledef);
   static final FiledefInfo fdPSSetupFiledef=new FiledefInfo(
      ModeEnum.READ_WRITE,
      ResourceSubEnum.ALLOW,
      false,
      "",
      null);
   static final PropertyInfo fdPSSetupProperty=PropertyInfo.newFileDef(
      "FdPSSetup",
      0,
      "A file that is appended to the setup section of the output file.",
      fdPSSetupFiledef);
   static final FiledefInfo fdTicketFiledef=new FiledefInfo(
      ModeEnum.READ_WRITE,
      ResourceSubEnum.ALLOW,
      false,
      "",
      null);
   static final PropertyInfo fdTicketProperty=PropertyInfo.newFileDef(
      "FdTicket",
      0,
      "A file containing a job ticket to be placed at the beginning of the output file.",
      fdTicketFiledef);
   /**
    * The default text "false" must match the value init assigns and the test in
    * isNoTranslateDefault, or writing and isDefault will disagree with the declared default.
    */
   static final PropertyInfo noTranslateProperty=PropertyInfo.newBoolean(
      "NoTranslate",
      0,
      "false",
      "");
   /**
    * Default "100" mirrors init and isScaleByDefault; no range is declared here and parseScaleBy
    * checks none either.
    */
   static final PropertyInfo scaleByProperty=PropertyInfo.newInt(
      "ScaleBy",
      0,
      "100",
      "");
   static final PropertyInfo shadeMapProperty=PropertyInfo.newObject(
      "ShadeMap",
      1,
      "com.selverix.d2e.transform.component.ps.generator.parm.ShadeModeParmHandler",
      "");
   /**
    * The accepted spellings are "map" and "raster"; the default "raster" corresponds to
    * ShadeMode.RASTER as set in init and tested in isShadeModeDefault.
    */
   static final PropertyInfo shadeModeProperty=PropertyInfo.newEnum(
      "ShadeMode",
      0,
      new String[]{"map","raster"},
      "com.selverix.d2e.transform.component.ps.generator.parm.ShadeMode",
      "raster",
      "");
   static final PropertyInfo shiftByProperty=PropertyInfo.newObject(
      "ShiftBy",
      0,
      "com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParm",
      "");
   static final PropertyInfo tuningProperty=PropertyInfo.newObject(
      "Tuning",
      0,
      "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler",
      "Sets tuning parameters for the generator.");
   /**
    * The parameter name begins with a digit, so the field is twoUp while the external name "2Up"
    * is used in setParmByName, writePrimatives, getParmByName and getParmInfoByName.
    */
   static final PropertyInfo twoUpProperty=PropertyInfo.newBoolean(
      "2Up",
      0,
      "false",
      "");
   /**
    * compress, shiftBy and tuning can become null through their setters; init, writeObjects,
    * isDefault, toReportString and clone test for null before using them.
    */
   protected SpacingParm compress;
   /**
    * Order of insertion is kept, and it is the order used when writing, reporting and cloning;
    * duplicates are allowed.
    */
   protected Vector defineFeeds; /* contains DefineFeedParm objects */
   /**
    * The four file lists are replaced with new objects on every init, so a reference obtained
    * before init no longer belongs to this handler afterwards.
    */
   protected FileDefList fdOutput;
   protected FileDefList fdPSHeader;
   protected FileDefList fdPSSetup;
   protected FileDefList fdTicket;
   protected boolean noTranslate;
   protected int scaleBy;
   protected Vector shadeMaps; /* contains ShadeModeParmHandler objects */
   protected ShadeMode shadeMode;
   protected ShiftByParm shiftBy;
   protected DefaultingTuningParmHandler tuning;
   protected boolean twoUp;
   /**
    * Each method has its own debug context, looked up once per class load so that a call only pays
    * for entry and exit; the TwoUp contexts are registered under names ending in 2Up.
    */
   static final private DebugContext initDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.init");
   static final private DebugContext setParmByNameDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setParmByName");
   static final private DebugContext writeXmlDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.writeXml");
   static final private DebugContext toStringDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.toString");
   static final private DebugContext cloneDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.clone");
   static final private DebugContext getCompressDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getCompress");
   static final private DebugContext setCompressDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setCompress");
   static final private DebugContext getDefineFeedCountDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getDefineFeedCount");
   static final private DebugContext getDefineFeedDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getDefineFeed");
   static final private DebugContext addDefineFeedDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.addDefineFeed");
   static final private DebugContext removeDefineFeedDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.removeDefineFeed");
   static final private DebugContext removeAllDefineFeedDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.removeAllDefineFeed");
   static final private DebugContext getFdOutputDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getFdOutput");
   static final private DebugContext setFdOutputDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setFdOutput");
   static final private DebugContext getFdPSHeaderDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getFdPSHeader");
   static final private DebugContext setFdPSHeaderDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setFdPSHeader");
   static final private DebugContext getFdPSSetupDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getFdPSSetup");
   static final private DebugContext setFdPSSetupDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setFdPSSetup");
   static final private DebugContext getFdTicketDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getFdTicket");
   static final private DebugContext setFdTicketDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setFdTicket");
   static final private DebugContext getNoTranslateDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getNoTranslate");
   static final private DebugContext setNoTranslateDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setNoTranslate");
   static final private DebugContext parseNoTranslateDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.parseNoTranslate");
   static final private DebugContext getScaleByDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getScaleBy");
   static final private DebugContext setScaleByDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setScaleBy");
   static final private DebugContext parseScaleByDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.parseScaleBy");
   static final private DebugContext getShadeMapCountDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getShadeMapCount");
   static final private DebugContext getShadeMapDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getShadeMap");
   static final private DebugContext addShadeMapDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.addShadeMap");
   static final private DebugContext removeShadeMapDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.removeShadeMap");
   static final private DebugContext removeAllShadeMapDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.removeAllShadeMap");
   static final private DebugContext getShadeModeDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getShadeMode");
   static final private DebugContext setShadeModeDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setShadeMode");
   static final private DebugContext parseShadeModeDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.parseShadeMode");
   static final private DebugContext getShiftByDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getShiftBy");
   static final private DebugContext setShiftByDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setShiftBy");
   static final private DebugContext getTuningDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.getTuning");
   static final private DebugContext setTuningDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.setTuning");
   static final private DebugContext getTwoUpDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.get2Up");
   static final private DebugContext setTwoUpDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.set2Up");
   static final private DebugContext parseTwoUpDc=Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler.parse2Up");

   /**
    * Reapplied after every nested write so that whatever tips a nested object leaves on the shared
    * writer do not carry into this element's later output.
    */
   static final private WritingTips writingTips=WritingTips.ATTS_ON_MANY_LINES;

   /**
    * Returned by getParmInfo; one shared instance for all handlers of this class.
    */
   public static final PsGeneratorParmInfo parmInfo=new PsGeneratorParmInfo();
   /**
    * The nested objects and both Vectors must exist before init runs, because init resets nested
    * objects in place and calls removeAllElements on the Vectors rather than creating them.
    */
   public PsGeneratorParmHandler()
      {
      compress=new SpacingParm();
      defineFeeds=new Vector();
      shadeMaps=new Vector();
      shiftBy=new ShiftByParm();
      tuning=new DefaultingTuningParmHandler();
      init();
      }
   /**
    * Resets every field to its default and can be called again later to reuse the handler; nested
    * objects are reset in place, and the file lists are replaced.
    */
   public void init()
      {
      DebugContext dc=initDc;
      dc.entry();
      // The base class is reset first, so its state is back to default before this class's own
      // fields.
      super.init();
      // compress is declared as SpacingParm but is reset through the CompressParmHandler view;
      // clone and toReportString use the same cast.
      if(compress!=null)
         ((CompressParmHandler)compress).init();
      defineFeeds.removeAllElements();
      // Each new list is labelled with its parameter name, matching the names in the descriptors
      // above.
      fdOutput=new FileDefList("FdOutput");
      fdPSHeader=new FileDefList("FdPSHeader");
      fdPSSetup=new FileDefList("FdPSSetup");
      fdTicket=new FileDefList("FdTicket");
      noTranslate=false;
      scaleBy=100;
      shadeMaps.removeAllElements();
      // RASTER is the default, in step with the "raster" descriptor default and
      // isShadeModeDefault.
      shadeMode=ShadeMode.RASTER;
      if(shiftBy!=null)
         ((ShiftByParmHandler)shiftBy).init();
      if(tuning!=null)
         ((TuningParmHandler)tuning).init();
      twoUp=false;
      dc.exit();
      }
   /**
    * Only the four scalar settings are matched here, ignoring case, so "scaleby" and "SCALEBY"
    * both reach parseScaleBy. Every other name, including the nested-object names, is passed to
    * ParmHandler, which decides whether it is known. A bad value for one of the four surfaces as a
    * ParmException from the parse helper.
    */
   public void setParmByName(String name,String value) throws ParmException
      {
      DebugContext dc=setParmByNameDc;
      dc.entry();
      // The message is only built when level 5 is enabled, which avoids string concatenation on
      // every call.
      if(dc.isEnabled(5))
         dc.log(5,"name="+name+" : value="+value);
      if(name.equalsIgnoreCase("NoTranslate"))
         parseNoTranslate(value);
      else if(name.equalsIgnoreCase("ScaleBy"))
         parseScaleBy(value);
      else if(name.equalsIgnoreCase("ShadeMode"))
         parseShadeMode(value);
      else if(name.equalsIgnoreCase("2Up"))
         parseTwoUp(value);
      else
         {
         super.setParmByName(name,value);
         }
      dc.exit();
      }
   /**
    * The element name falls back to getParmDefaultNode when the caller gives null or an empty
    * string, so a top-level write produces a "PsGenerator" element.
    */
   public void toWriter(IParmObjectWriter writer, boolean addClassName, String defaultNodeName) throws IOException {
      String elementName;
      if(defaultNodeName==null || defaultNodeName.length()==0) {
         elementName=getParmDefaultNode();
      } else {
         elementName=defaultNodeName;
      }
      // Tips are set before the element starts, so this element's attributes use the
      // ATTS_ON_MANY_LINES layout.
      writer.setWritingTips(writingTips);
      if(addClassName) {
         // The runtime class name is recorded, so a subclass instance is written with its own
         // concrete class name rather than this abstract one.
         writer.startElement(elementName,this.getClass().getName());
      } else {
         writer.startElement(elementName);
      }
      // Scalars are written as attributes, so they go out before any nested object, and both go
      // out between startElement and endElement.
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(elementName);
   }
   /**
    * Each scalar is written when the writer wants defaults or the value differs from its default.
    * For example, with wantsDefaults false, a scaleBy of 100 writes nothing, while 150 writes
    * scaleBy="150". The attribute names start in lower case, and setParmByName matches them
    * regardless of case.
    */
   protected void writePrimatives(IParmObjectWriter writer) throws IOException {
      boolean wantsDefaults=writer.wantsDefaults();
      if(wantsDefaults || !isNoTranslateDefault()) {
         writer.writePrimativeAsAttribute("noTranslate",getNoTranslate()+"");
      }
      if(wantsDefaults || !isScaleByDefault()) {
         writer.writePrimativeAsAttribute("scaleBy",Integer.toString(getScaleBy()));
      }
      if(wantsDefaults || !isShadeModeDefault()) {
         writer.writePrimativeAsAttribute("shadeMode",getShadeMode().toString());
      }
      if(wantsDefaults || !isTwoUpDefault()) {
         writer.writePrimativeAsAttribute("2Up",getTwoUp()+"");
      }
      // Base-class attributes follow this class's own.
      super.writePrimatives(writer);
   }
   /**
    * This uses wantsDefaultObjects, a separate switch from the wantsDefaults used for attributes,
    * so a writer can ask for default scalars without default nested objects.
    */
   protected void writeObjects(IParmObjectWriter writer) throws IOException {
      boolean wantsDefaults=writer.wantsDefaultObjects();
      // A null compress is skipped whatever the writer wants.
      if(compress!=null && (wantsDefaults || !getCompress().isDefault())) {
         writeObject(writer,getCompress(),false,"compress");
         writer.setWritingTips(writingTips);
      }

      // The DefineFeed array bracket is always written, even with no entries, as beginArray(0)
      // followed directly by endArray; each entry is written whether or not it holds default
      // values.
      Iterator iter=defineFeeds.iterator();
      writer.beginArray(getDefineFeedCount());
      while(iter.hasNext()) {
         writeObject(writer,(DefineFeedParm)iter.next(),false,"defineFeed");
         writer.setWritingTips(writingTips);
      }
      writer.endArray();

      // File lists write themselves through their own toWriter under fixed element names rather
      // than through writeObject.
      if(wantsDefaults || !getFdOutput().isDefault()) {
         getFdOutput().toWriter(writer,false,"fdOutput");
         writer.setWritingTips(writingTips);
      }
      if(wantsDefaults || !getFdPSHeader().isDefault()) {
         getFdPSHeader().toWriter(writer,false,"fdPSHeader");
         writer.setWritingTips(writingTips);
      }
      if(wantsDefaults || !getFdPSSetup().isDefault()) {
         getFdPSSetup().toWriter(writer,false,"fdPSSetup");
         writer.setWritingTips(writingTips);
      }
      if(wantsDefaults || !getFdTicket().isDefault()) {
         getFdTicket().toWriter(writer,false,"fdTicket");
         writer.setWritingTips(writingTips);
      }

      // The Iterator variable is reused; ShadeMap entries follow the same always-written array
      // pattern as DefineFeed.
      iter=shadeMaps.iterator();
      writer.beginArray(getShadeMapCount());
      while(iter.hasNext()) {
         writeObject(writer,(ShadeModeParmHandler)iter.next(),false,"shadeMap");
         writer.setWritingTips(writingTips);
      }
      writer.endArray();
      if(shiftBy!=null && (wantsDefaults || !getShiftBy().isDefault())) {
         writeObject(writer,getShiftBy(),false,"shiftBy");
         writer.setWritingTips(writingTips);
      }
      if(tuning!=null && (wantsDefaults || !getTuning().isDefault())) {
         writeObject(writer,getTuning(),false,"tuning");
         writer.setWritingTips(writingTips);
      }
      // Base-class objects come last, after shiftBy and tuning.
      super.writeObjects(writer);
   }
   /**
    * Returns true only when every scalar equals its default, both lists are empty, every present
    * nested object reports default, and the base class agrees. The checks short-circuit on the
    * first difference. They mirror the conditions in writePrimatives and writeObjects.
    */
   public boolean isDefault()
      {
      if(!isNoTranslateDefault())
         return false;
      if(!isScaleByDefault())
         return false;
      if(!isShadeModeDefault())
         return false;
      if(!isTwoUpDefault())
         return false;
      if(compress!=null && !getCompress().isDefault())
         return false;
      if(getDefineFeedCount()>0)
         return false;
      if(!getFdOutput().isDefault())
         return false;
      if(!getFdPSHeader().isDefault())
         return false;
      if(!getFdPSSetup().isDefault())
         return false;
      if(!getFdTicket().isDefault())
         return false;
      if(getShadeMapCount()>0)
         return false;
      if(shiftBy!=null && !getShiftBy().isDefault())
         return false;
      if(tuning!=null && !getTuning().isDefault())
         return false;
      return super.isDefault();
      }
   /**
    * Compares the same fields as isDefault, then defers to ParmHandler.equals. The instanceof test
    * lets two different subclasses compare equal when all these fields match.
    */
   public boolean equals(Object obj)
      {
      if(obj==null)
         return false;
      if(!(obj instanceof PsGeneratorParmHandler))
         return false;

      PsGeneratorParmHandler that=(PsGeneratorParmHandler)obj;

      if(!this.compress.equals(that.compress))
         return false;
      // Vector.equals compares element by element in order, so the same feeds in a different order
      // make the handlers unequal.
      if(!this.defineFeeds.equals(that.defineFeeds))
         return false;
      if(!this.fdOutput.equals(that.fdOutput))
         return false;
      if(!this.fdPSHeader.equals(that.fdPSHeader))
         return false;
      if(!this.fdPSSetup.equals(that.fdPSSetup))
         return false;
      if(!this.fdTicket.equals(that.fdTicket))
         return false;
      if(this.noTranslate!=that.noTranslate)
         return false;
      if(this.scaleBy!=that.scaleBy)
         return false;
      if(!this.shadeMaps.equals(that.shadeMaps))
         return false;
      // shadeMode is compared by identity with != rather than by equals.
      if(this.shadeMode!=that.shadeMode)
         return false;
      if(!this.shiftBy.equals(that.shiftBy))
         return false;
      if(!this.tuning.equals(that.tuning))
         return false;
      if(this.twoUp!=that.twoUp)
         return false;

      return super.equals(obj);
      }
    /**
     * Convenience form that builds the report in a new buffer and returns it as a String.
     */
    public String toReportString(int indentLevel)
       {
       StringBuffer buf=new StringBuffer();
       toReportString(indentLevel,buf);
       return buf.toString();
       }
    /**
     * Writes one labelled line per setting at indentLevel, with nested objects reported beneath at
     * indentLevel+4. For example, with indentLevel 0 and no feeds, that section reads
     * "DefineFeed...0 items.". The buffer passed in is appended to and returned.
     */
    public StringBuffer toReportString(int indentLevel,StringBuffer buf)
       {
       DebugContext dc=toStringDc;
       dc.entry();
       // This indentation is for the first line only, whichever branch follows, so neither the
       // Compress label nor "Compress = null" indents again.
       fillWithIndentation(buf,indentLevel);
       if(compress!=null)
          {
          buf.append("Compress...");
          buf.append(LINE_SEPARATOR);
          ((CompressParmHandler)getCompress()).toReportString(indentLevel+4,buf);
          }
       else
          buf.append("Compress = null");
       buf.append(LINE_SEPARATOR);

       // Within the loop a separator goes only between entries (i!=0), and one more follows after
       // the loop; three feeds therefore produce DefineFeed[0], [1] and [2] headers with their
       // nested reports between.
       if(getDefineFeedCount()!=0)
          {
          for(int i=0;i<getDefineFeedCount();i++)
             {
             if(i!=0)
                buf.append(LINE_SEPARATOR);
             fillWithIndentation(buf,indentLevel);
             buf.append("DefineFeed[");
             buf.append(i);
             buf.append("]...");
             buf.append(LINE_SEPARATOR);
             ((DefineFeedParmHandler)getDefineFeed(i)).toReportString(indentLevel+4,buf);
             }
          }
       else
          {
          fillWithIndentation(buf,indentLevel);
          buf.append("DefineFeed...0 items.");
          }
       buf.append(LINE_SEPARATOR);
       fillWithIndentation(buf,indentLevel);
       buf.append("FdOutput...");
       buf.append(LINE_SEPARATOR);
       ((FileDefListParmHandler)getFdOutput()).toReportString(indentLevel+4,buf);
       buf.append(LINE_SEPARATOR);
       fillWithIndentation(buf,indentLevel);
       buf.append("FdPSHeader...");
       buf.append(LINE_SEPARATOR);
       ((FileDefListParmHandler)getFdPSHeader()).toReportString(indentLevel+4,buf);
       buf.append(LINE_SEPARATOR);
       fillWithIndentation(buf,indentLevel);
       buf.append("FdPSSetup...");
       buf.append(LINE_SEPARATOR);
       ((FileDefListParmHandler)getFdPSSetup()).toReportString(indentLevel+4,buf);
       buf.append(LINE_SEPARATOR);
       fillWithIndentation(buf,indentLevel);
       buf.append("FdTicket...");
       buf.append(LINE_SEPARATOR);
       ((FileDefListParmHandler)getFdTicket()).toReportString(indentLevel+4,buf);
       buf.append(LINE_SEPARATOR);

       fillWithIndentation(buf,indentLevel);
       buf.append("NoTranslate = ");
       buf.append(getNoTranslate());
       buf.append(LINE_SEPARATOR);

       fillWithIndentation(buf,indentLevel);
       buf.append("ScaleBy = ");
       buf.append(getScaleBy());
       buf.append(LINE_SEPARATOR);

       // ShadeMap entries are reported through the ShadeMapParmHandler view, while the Vector
       // holds ShadeModeParmHandler elements elsewhere in this class.
       if(getShadeMapCount()!=0)
          {
          for(int i=0;i<getShadeMapCount();i++)
             {
             if(i!=0)
                buf.append(LINE_SEPARATOR);
             fillWithIndentation(buf,indentLevel);
             buf.append("ShadeMap[");
             buf.append(i);
             buf.append("]...");
             buf.append(LINE_SEPARATOR);
             ((ShadeMapParmHandler)getShadeMap(i)).toReportString(indentLevel+4,buf);
             }
          }
       else
          {
          fillWithIndentation(buf,indentLevel);
          buf.append("ShadeMap...0 items.");
          }
       buf.append(LINE_SEPARATOR);

       fillWithIndentation(buf,indentLevel);
       buf.append("ShadeMode = ");
       buf.append(getShadeMode().toString());
       buf.append(LINE_SEPARATOR);

       fillWithIndentation(buf,indentLevel);
       if(shiftBy!=null)
          {
          buf.append("ShiftBy...");
          buf.append(LINE_SEPARATOR);
          ((ShiftByParmHandler)getShiftBy()).toReportString(indentLevel+4,buf);
          }
       else
          {
          buf.append("ShiftBy = null");
          }
       buf.append(LINE_SEPARATOR);

       fillWithIndentation(buf,indentLevel);
       if(tuning!=null)
          {
          buf.append("Tuning...");
          buf.append(LINE_SEPARATOR);
          ((TuningParmHandler)getTuning()).toReportString(indentLevel+4,buf);
          }
       else
          {
          buf.append("Tuning = null");
          }
       buf.append(LINE_SEPARATOR);

       fillWithIndentation(buf,indentLevel);
       buf.append("2Up = ");
       buf.append(getTwoUp());
       // No separator is added after the 2Up value before the base-class report is appended.
       super.toReportString(indentLevel,buf);

       dc.exit();
       return buf;
       }
    /**
     * Deep copy: super.clone copies the scalar fields and shares every reference, then each nested
     * object and list is replaced with a copy, so editing the clone leaves this handler untouched.
     */
    public Object clone() throws CloneNotSupportedException
       {
       DebugContext dc=cloneDc;
       dc.entry();

       PsGeneratorParmHandler that=(PsGeneratorParmHandler)super.clone();

       if(compress!=null)
          that.compress=(SpacingParm)((CompressParmHandler)this.compress).clone();
       // A fresh Vector is needed because super.clone leaves both handlers pointing at the same
       // Vector; each element is cloned into it in the same order.
       that.defineFeeds=new Vector();
       for(int i=0;i<this.defineFeeds.size();i++)
          {
          that.defineFeeds.addElement(((DefineFeedParm)this.defineFeeds.elementAt(i)).clone());
          }
       // File lists are cloned without a null check, so all four must be present when clone is
       // called.
       that.fdOutput=(FileDefList)((FileDefListParmHandler)this.fdOutput).clone();
       that.fdPSHeader=(FileDefList)((FileDefListParmHandler)this.fdPSHeader).clone();
       that.fdPSSetup=(FileDefList)((FileDefListParmHandler)this.fdPSSetup).clone();
       that.fdTicket=(FileDefList)((FileDefListParmHandler)this.fdTicket).clone();
       that.shadeMaps=new Vector();
       for(int i=0;i<this.shadeMaps.size();i++)
          {
          that.shadeMaps.addElement(((ShadeModeParmHandler)this.shadeMaps.elementAt(i)).clone());
          }
       if(shiftBy!=null)
          that.shiftBy=(ShiftByParm)((ShiftByParmHandler)this.shiftBy).clone();
       if(tuning!=null)
          that.tuning=(DefaultingTuningParmHandler)((TuningParmHandler)this.tuning).clone();

       dc.exit();
       return that;
       }

    // get/set/parse methods
    public SpacingParm getCompress()
       {
       // Getters return the stored reference itself, so changes a caller makes to a returned
       // nested object change this handler.
       DebugContext dc=getCompressDc;
       dc.entry();
       SpacingParm ret=compress;
       dc.exit(compress);
       return ret;
       }
    /**
     * Stores the reference as given; passing null is allowed, after which compress is skipped in
     * writing, isDefault and clone, and reported as "Compress = null".
     */
    public void setCompress(SpacingParm value)
       {
       DebugContext dc=setCompressDc;
       dc.entry();
       compress=value;
       dc.exit(value);
       }
    public int getDefineFeedCount()
       {
       DebugContext dc=getDefineFeedCountDc;
       dc.entry();
       int size=defineFeeds.size();
       dc.exit(size);
       return size;
       }
    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException when index is not in
     * 0..getDefineFeedCount()-1.
     */
    public DefineFeedParm getDefineFeed(int index)
       {
       DebugContext dc=getDefineFeedDc;
       dc.entry();
       DefineFeedParm parm=(DefineFeedParm)defineFeeds.elementAt(index);
       dc.exit(parm);
       return parm;
       }
    /**
     * Appends to the end with no duplicate or null check; the declared ParmException is never
     * thrown by this body.
     */
    public void addDefineFeed(DefineFeedParm value) throws ParmException
       {
       DebugContext dc=addDefineFeedDc;
       dc.entry();
       defineFeeds.addElement(value);
       dc.exit();
       }
    /**
     * Removing shifts later feeds down one place, so indices held by a caller past this point
     * become stale.
     */
    public void removeDefineFeed(int index)
       {
       DebugContext dc=removeDefineFeedDc;
       dc.entry();
       defineFeeds.removeElementAt(index);
       dc.exit();
       }
    public void removeAllDefineFeeds()
       {
       DebugContext dc=removeAllDefineFeedDc;
       dc.entry();
       defineFeeds.removeAllElements();
       dc.exit();
       }
    public FileDefList getFdOutput()
       {
       DebugContext dc=getFdOutputDc;
       dc.entry();
       FileDefList ret=fdOutput;
       dc.exit(fdOutput);
       return ret;
       }
    /**
     * Replaces the whole list reference; the argument is not copied.
     */
    public void setFdOutput(FileDefList value) throws ParmException
       {
       DebugContext dc=setFdOutputDc;
       dc.entry();
       if(dc.isEnabled(5))
          dc.log(5,"value = "+value);

       fdOutput=value;
       dc.exit();
       }
    public FileDefList getFdPSHeader()
       {
       DebugContext dc=getFdPSHeaderDc;
       dc.entry();
       FileDefList ret=fdPSHeader;
       dc.exit(fdPSHeader);
       return ret;
       }
    public void setFdPSHeader(FileDefList value) throws ParmException
       {
       DebugContext dc=setFdPSHeaderDc;
       dc.entry();
       if(dc.isEnabled(5))
          dc.log(5,"value = "+value);

       fdPSHeader=value;
       dc.exit();
       }
    public FileDefList getFdPSSetup()
       {
       DebugContext dc=getFdPSSetupDc;
       dc.entry();
       FileDefList ret=fdPSSetup;
       dc.exit(fdPSSetup);
       return ret;
       }
    public void setFdPSSetup(FileDefList value) throws ParmException
       {
       DebugContext dc=setFdPSSetupDc;
       dc.entry();
       if(dc.isEnabled(5))
          dc.log(5,"value = "+value);

       fdPSSetup=value;
       dc.exit();
       }
    public FileDefList getFdTicket()
       {
       DebugContext dc=getFdTicketDc;
       dc.entry();
       FileDefList ret=fdTicket;
       dc.exit(fdTicket);
       return ret;
       }
    public void setFdTicket(FileDefList value) throws ParmException
       {
       DebugContext dc=setFdTicketDc;
       dc.entry();
       if(dc.isEnabled(5))
          dc.log(5,"value = "+value);

       fdTicket=value;
       dc.exit();
       }
    public boolean getNoTranslate()
       {
       DebugContext dc=getNoTranslateDc;
       dc.entry();
       boolean ret=noTranslate;
       dc.exit(noTranslate);
       return ret;
       }
    public void setNoTranslate(boolean value) throws ParmException
       {
       DebugContext dc=setNoTranslateDc;
       dc.entry();
       if(dc.isEnabled(5))
          dc.log(5,"value = "+value);

       noTranslate=value;
       dc.exit();
       }
    /**
     * Converts the NumberFormatException that BooleanParser throws for unacceptable text into a
     * ParmException tagged INVALID_BOOLEAN, carrying the parameter name and the raw value. When
     * that happens dc.exit is not reached.
     */
    private void parseNoTranslate(String value) throws ParmException
       {
       DebugContext dc=parseNoTranslateDc;
       dc.entry();
       try
          {
          setNoTranslate(BooleanParser.parseBoolean(value));
          }
       catch(NumberFormatException e)
          {
          throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
             "NoTranslate",value));
          }
       dc.exit();
       }
    /**
     * Default is false, matching init and the descriptor's "false".
     */
    private boolean isNoTranslateDefault()
       {
       return !noTranslate;
       }
    public int getScaleBy()
       {
       DebugContext dc=getScaleByDc;
       dc.entry();
       int ret=scaleBy;
       dc.exit(scaleBy);
       return ret;
       }
    /**
     * Any int is stored, including zero and negative values; no range check is made here.
     */
    public void setScaleBy(int value) throws ParmException
       {
       DebugContext dc=setScaleByDc;
       dc.entry();
       if(dc.isEnabled(5))
          dc.log(5,"value = "+value);

       scaleBy=value;
       dc.exit();
       }
    /**
     * The same conversion pattern as parseNoTranslate, using INVALID_INT; text IntegerParser
     * rejects leaves scaleBy unchanged because setScaleBy is never reached.
     */
    private void parseScaleBy(String value) throws ParmException
       {
       DebugContext dc=parseScaleByDc;
       dc.entry();
       try
          {
          setScaleBy(IntegerParser.parseInt(value));
          }
       catch(NumberFormatException e)
          {
          throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
             "ScaleBy",value));
          }
       dc.exit();
       }
    /**
     * 100 is the default, in step with init and the "100" descriptor default.
     */
    private boolean isScaleByDefault()
       {
       return scaleBy==100;
       }
    public int getShadeMapCount()
       {
       DebugContext dc=getShadeMapCountDc;
       dc.entry();
       int size=shadeMaps.size();
       dc.exit(size);
       return size;
       }
    /**
     * The same index rule as getDefineFeed: elementAt throws for an index outside the current
     * count.
     */
    public ShadeModeParmHandler getShadeMap(int index)
       {
       DebugContext dc=getShadeMapDc;
       dc.entry();
       ShadeModeParmHandler parm=(ShadeModeParmHandler)shadeMaps.elementAt(index);
       dc.exit(parm);
       return parm;
       }
    /**
     * Appends with no duplicate or null check, in the same way as addDefineFeed.
     */
    public void addShadeMap(ShadeModeParmHandler value) throws ParmException
       {
       DebugContext dc=addShadeMapDc;
       dc.entry();
       shadeMaps.addElement(value);
       dc.exit();
       }
    public void removeShadeMap(int index)
       {
       DebugContext dc=removeShadeMapDc;
       dc.entry();
       shadeMaps.removeElementAt(index);
       dc.exit();
       }
    public void removeAllShadeMaps()
       {
       DebugContext dc=removeAllShadeMapDc;
       dc.entry();
       shadeMaps.removeAllElements();
       dc.exit();
       }
    public ShadeMode getShadeMode()
       {
       DebugContext dc=getShadeModeDc;
       dc.entry();
       ShadeMode ret=shadeMode;
       dc.exit(shadeMode);
       return ret;
       }
    public void setShadeMode(ShadeMode value) throws ParmException
       {
       DebugContext dc=setShadeModeDc;
       dc.entry();
       if(dc.isEnabled(5))
          dc.log(5,"value = "+value);

       shadeMode=value;
       dc.exit();
       }
    /**
     * No exception is caught here, so however ShadeMode.parse treats unknown text reaches the
     * caller of setParmByName unchanged.
     */
    private void parseShadeMode(String value) throws ParmException
       {
       DebugContext dc=parseShadeModeDc;
       dc.entry();
       setShadeMode(ShadeMode.parse(value));
       dc.exit();
       }
    /**
     * RASTER is the default.
     */
    private boolean isShadeModeDefault()
       {
       return shadeMode==ShadeMode.RASTER;
       }
    public ShiftByParm getShiftBy()
       {
       DebugContext dc=getShiftByDc;
       dc.entry();
       ShiftByParm ret=shiftBy;
       dc.exit(shiftBy);
       return ret;
       }
    /**
     * Stores the reference as given; null is allowed and is then skipped in writing, isDefault and
     * clone.
     */
    public void setShiftBy(ShiftByParm value)
       {
       DebugContext dc=setShiftByDc;
       dc.entry();
       shiftBy=value;
       dc.exit(value);
       }
    public DefaultingTuningParmHandler getTuning()
       {
       DebugContext dc=getTuningDc;
       dc.entry();
       DefaultingTuningParmHandler ret=tuning;
       dc.exit(tuning);
       return ret;
       }
    /**
     * The same null handling as setShiftBy applies.
     */
    public void setTuning(DefaultingTuningParmHandler value)
       {
       DebugContext dc=setTuningDc;
       dc.entry();
       tuning=value;
       dc.exit(value);
       }
    public boolean getTwoUp()
       {
       DebugContext dc=getTwoUpDc;
       dc.entry();
       boolean ret=twoUp;
       dc.exit(twoUp);
       return ret;
      }
    public void setTwoUp(boolean value) throws ParmException
      {
      DebugContext dc=setTwoUpDc;
      dc.entry();
      if(dc.isEnabled(5))
         dc.log(5,"value = "+value);

      twoUp=value;
      dc.exit();
      }
    /**
     * The same conversion pattern as parseNoTranslate, reporting the name "2Up".
     */
    private void parseTwoUp(String value) throws ParmException
      {
      DebugContext dc=parseTwoUpDc;
      dc.entry();
      try
         {
         setTwoUp(BooleanParser.parseBoolean(value));
         }
      catch(NumberFormatException e)
         {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
            "2Up",value));
         }
      dc.exit();
      }
    private boolean isTwoUpDefault()
       {
       return twoUp==false;
       }
    /**
     * Scalars come back as strings, for example scaleBy 150 gives "150" and twoUp gives "true" or
     * "false". The lists come back as the live Vectors, so changes to them affect this handler.
     * The file-list names are not matched here and go to ParmHandler.
     */
    public Object getParmByName(String name)
       {
       Object v=null;
       if(name.equalsIgnoreCase("compress"))
          v=compress;
       else if(name.equalsIgnoreCase("defineFeed"))
          v=defineFeeds;
       else if(name.equalsIgnoreCase("noTranslate"))
          v=noTranslate+"";
       else if(name.equalsIgnoreCase("scaleBy"))
          v=scaleBy+"";
       else if(name.equalsIgnoreCase("shadeMap"))
          v=shadeMaps;
       else if(name.equalsIgnoreCase("shadeMode"))
          v=shadeMode.toString();
       else if(name.equalsIgnoreCase("shiftBy"))
          v=shiftBy;
       else if(name.equalsIgnoreCase("tuning"))
          v=tuning;
       else if(name.equalsIgnoreCase("2Up"))
          v=twoUp+"";
       // A name that matched but whose field is null, such as compress after setCompress(null),
       // also falls through to the base class.
       if(v==null)
          v=super.getParmByName(name);
       return v;
       }
    public IParmInfo getParmInfo()
       {
       return parmInfo;
       }
    /**
     * This covers the four file lists that getParmByName leaves to the base class; names not
     * matched return the base class's answer, which may be null.
     */
    public PropertyInfo getParmInfoByName(String name)
       {
       PropertyInfo info=null;
       if(name.equalsIgnoreCase("compress"))
          info=compressProperty;
       else if(name.equalsIgnoreCase("defineFeed"))
          info=defineFeedProperty;
       else if(name.equalsIgnoreCase("fdOutput"))
          info=fdOutputProperty;
       else if(name.equalsIgnoreCase("fdPSHeader"))
          info=fdPSHeaderProperty;
       else if(name.equalsIgnoreCase("fdPSSetup"))
          info=fdPSSetupProperty;
       else if(name.equalsIgnoreCase("fdTicket"))
          info=fdTicketProperty;
       else if(name.equalsIgnoreCase("noTranslate"))
          info=noTranslateProperty;
       else if(name.equalsIgnoreCase("scaleBy"))
          info=scaleByProperty;
       else if(name.equalsIgnoreCase("shadeMap"))
          info=shadeMapProperty;
       else if(name.equalsIgnoreCase("shadeMode"))
          info=shadeModeProperty;
       else if(name.equalsIgnoreCase("shiftBy"))
          info=shiftByProperty;
       else if(name.equalsIgnoreCase("tuning"))
          info=tuningProperty;
       else if(name.equalsIgnoreCase("2Up"))
          info=twoUpProperty;
       if(info==null)
          info=super.getParmInfoByName(name);
       return info;
       }
   public boolean isStandardStyle() {
      return true;
   }
   /**
    * Used with applyParmObjectByName as a two-step protocol: get the object for a name, fill it,
    * then apply it. Single nested objects are returned as the current instance, so filling it
    * already changes this handler. The two list names return a new empty object each call, which
    * is only added when it is applied. A null compress, shiftBy or tuning falls through to the
    * base class.
    */
   public ParmHandler getParmObjectByName(String name) {
      ParmHandler v=null;
      if(name.equalsIgnoreCase("compress")) {
         v=compress;
      } else if(name.equalsIgnoreCase("defineFeed")) {
         v=new DefineFeedParm();
      } else if(name.equalsIgnoreCase("fdOutput")) {
         v=fdOutput;
      } else if(name.equalsIgnoreCase("fdPSHeader")) {
         v=fdPSHeader;
      } else if(name.equalsIgnoreCase("fdPSSetup")) {
         v=fdPSSetup;
      } else if(name.equalsIgnoreCase("fdTicket")) {
         v=fdTicket;
      } else if(name.equalsIgnoreCase("shadeMap")) {
         v=new ShadeModeParmHandler();
      } else if(name.equalsIgnoreCase("shiftBy")) {
         v=shiftBy;
      } else if(name.equalsIgnoreCase("tuning")) {
         v=tuning;
      }
      if(v==null) {
         v=super.getParmObjectByName(name);
      }
      return v;
   }
   /**
    * The casts throw ClassCastException when value is not of the type the name implies. For
    * "defineFeed" and "shadeMap" applying appends, so applying twice adds two entries. For the
    * other names it replaces the current reference.
    */
   public void applyParmObjectByName(String name,ParmHandler value) throws ParmException {
      if(name.equalsIgnoreCase("compress")) {
         setCompress((SpacingParm)value);
      } else if(name.equalsIgnoreCase("defineFeed")) {
         addDefineFeed((DefineFeedParm)value);
      } else if(name.equalsIgnoreCase("fdOutput")) {
         setFdOutput((FileDefList)value);
      } else if(name.equalsIgnoreCase("fdPSHeader")) {
         setFdPSHeader((FileDefList)value);
      } else if(name.equalsIgnoreCase("fdPSSetup")) {
         setFdPSSetup((FileDefList)value);
      } else if(name.equalsIgnoreCase("fdTicket")) {
         setFdTicket((FileDefList)value);
      } else if(name.equalsIgnoreCase("shadeMap")) {
         addShadeMap((ShadeModeParmHandler)value);
      } else if(name.equalsIgnoreCase("shiftBy")) {
         setShiftBy((ShiftByParm)value);
      } else if(name.equalsIgnoreCase("tuning")) {
         setTuning((DefaultingTuningParmHandler)value);
      } else {
         super.applyParmObjectByName(name,value);
      }
   }
   /**
    * Used by toWriter as the element name whenever the caller supplies none.
    */
   public String getParmDefaultNode() {
      return "PsGenerator";
   }
   }
