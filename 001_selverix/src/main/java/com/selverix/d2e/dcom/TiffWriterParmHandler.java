/*
 * Holds five TIFF writer settings (bit fill order, compression, output dpi, column rounding
 * multiple and target width) and connects them to the generic parameter framework. String values
 * arrive through setParmByName, which matches names case-insensitively, parses them into typed
 * fields and passes any other name to the superclass; getParmByName and getParmInfoByName answer
 * lookups the same way. Serialization, isDefault and equals compare against the defaults set in
 * init, so the default literals here, init and the isXDefault checks must agree. Each method
 * handles these fields first and then the superclass's share.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class TiffWriterParmHandler extends ParmHandler {

   /**
    * Package-visible so TiffWriterParmInfo can list it; the default "LEFTRIGHT" must stay in step
    * with BitFillOrder.LEFT_RIGHT in init and isBitFillOrderDefault.
    */
   static final PropertyInfo bitFillOrderInfo = PropertyInfo.newEnum("BitFillOrder", 0,
         new String[] {"LEFTRIGHT", "RIGHTLEFT"}, "com.selverix.d2e.dcom.apa", "LEFTRIGHT",
         "Sets the order in which bits are arranged in a byte in the description of the image's pixels.");
   /**
    * The default "None" corresponds to CompressEnum.NONE, which init assigns and isCompressDefault
    * tests.
    */
   static final PropertyInfo compressInfo = PropertyInfo.newEnum("Compress", 0,
         new String[] {"Packbits", "Group4", "Group31D", "None"}, "com.selverix.d2e.dcom.szd", "None",
         "Sets the compression method. None indicates no compression. Yes defaults to Group4.");
   /**
    * Default "300" mirrors the literal 300 in init and isFinalDpiDefault.
    */
   static final PropertyInfo finalDpiInfo = PropertyInfo.newInt("FinalDpi", 0, "300",
         "Sets the ouput dpi.");
   /**
    * Default "1" mirrors init and isRoundColsUpDefault; setRoundColsUp stores whatever int it is
    * given.
    */
   static final PropertyInfo roundColsUpInfo = PropertyInfo.newInt("RoundColsUp", 0, "1",
         "Tells the generator to round the number of columns in the TIFF file up to a multiple of the given number. Any integer from 1 to 64.");

   /**
    * Default "0" mirrors init and isFinalColsDefault, so a handler left at 0 omits finalCols when
    * writing without defaults.
    */
   static final PropertyInfo finalColsInfo = PropertyInfo.newInt("FinalCols", 0, "0",
         "Adjusts the output to the width specified.  The height is adjusted to maintain the original aspect ratio.");

   /**
    * One debug context per method, keyed by the qualified method name, so tracing can be switched
    * on for a single accessor.
    */
   private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.init");
   private static final DebugContext setParmByNameDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.setParmByName");
   private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.writeXml");
   private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.toString");
   private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.clone");
   private static final DebugContext getBitFillOrderDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.getBitFillOrder");
   private static final DebugContext setBitFillOrderDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.setBitFillOrder");
   private static final DebugContext parseBitFillOrderDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.parseBitFillOrder");
   private static final DebugContext getCompressDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.getCompress");
   private static final DebugContext setCompressDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.setCompress");
   private static final DebugContext parseCompressDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.parseCompress");
   private static final DebugContext getFinalDpiDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.getFinalDpi");
   private static final DebugContext setFinalDpiDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.setFinalDpi");
   private static final DebugContext parseFinalDpiDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.parseFinalDpi");
   private static final DebugContext getRoundColsUpDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.getRoundColsUp");
   private static final DebugContext setRoundColsUpDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.setRoundColsUp");
   private static final DebugContext parseRoundColsUpDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.parseRoundColsUp");

   private static final DebugContext getFinalColsDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.getFinalCols");
   private static final DebugContext setFinalColsDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.setFinalCols");
   private static final DebugContext parseFinalColsDebug = Debug
         .getDC("com.selverix.d2e.dcom.TiffWriterParmHandler.parseFinalCols");

   /**
    * Applied to the writer in toWriter before the element is started, so the attributes are laid
    * out on many lines.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   protected BitFillOrder bitFillOrder;
   protected CompressEnum compress;
   protected int finalDpi;
   protected int roundColsUp;
   protected int finalCols;

   /**
    * Shared, stateless description returned by getParmInfo for every instance.
    */
   public static final TiffWriterParmInfo parmInfo = new TiffWriterParmInfo();

   /**
    * Runs init so a new handler starts with all five defaults plus whatever the superclass's init
    * sets.
    */
   public TiffWriterParmHandler() {
      init();
   }

   /**
    * Also called to reset an existing handler; super.init runs first, then the five fields are set
    * to their defaults.
    */
   public void init() {
      final DebugContext methodDebug = initDebug;
      methodDebug.entry();

      super.init();

      this.bitFillOrder = BitFillOrder.LEFT_RIGHT;
      this.compress = CompressEnum.NONE;
      this.finalDpi = 300;
      this.roundColsUp = 1;
      this.finalCols = 0;

      methodDebug.exit();
   }

   /**
    * name must not be null, because equalsIgnoreCase is called on it. For example ("finaldpi",
    * "600") parses and stores 600, while an unknown name such as "Foo" goes to
    * super.setParmByName.
    */
   public void setParmByName(String name, String value) throws ParmException {
      final DebugContext methodDebug = setParmByNameDebug;
      methodDebug.entry();
      if (methodDebug.isEnabled(5)) {
         methodDebug.log(5, "name=" + name + " : value=" + value);
      }

      // Each branch parses the string before storing, so a bad value raises ParmException and
      // leaves the field unchanged.
      if (name.equalsIgnoreCase("BitFillOrder")) {
         applyBitFillOrderString(value);
      } else if (name.equalsIgnoreCase("Compress")) {
         applyCompressString(value);
      } else if (name.equalsIgnoreCase("FinalDpi")) {
         applyFinalDpiString(value);
      } else if (name.equalsIgnoreCase("RoundColsUp")) {
         applyRoundColsUpString(value);
      } else if (name.equalsIgnoreCase("FinalCols")) {
         applyFinalColsString(value);
      } else {
         super.setParmByName(name, value);
      }

      methodDebug.exit();
   }

   /**
    * An empty or null tagName falls back to getParmDefaultNode, giving an element named
    * "TiffWriter". With writeClass, the runtime class name is passed too, so a subclass records
    * its own name.
    */
   public void toWriter(IParmObjectWriter writer, boolean writeClass, String tagName) throws IOException {
      String name;
      if (tagName == null || tagName.length() == 0) {
         name = getParmDefaultNode();
      } else {
         name = tagName;
      }

      writer.setWritingTips(writingTips);

      if (writeClass) {
         writer.startElement(name, getClass().getName());
      } else {
         writer.startElement(name);
      }

      // Attributes are written before nested objects, both inside the start and end of the same
      // element.
      writePrimatives(writer);
      writeObjects(writer);

      writer.endElement(name);
   }

   /**
    * Without defaults wanted, only fields that differ from init's values are written; for example
    * finalDpi 600 produces finalDpi="600", while 300 produces nothing. The superclass's attributes
    * follow.
    */
   protected void writePrimatives(IParmObjectWriter writer) throws IOException {
      boolean writeDefaults = writer.wantsDefaults();

      if (writeDefaults || !isBitFillOrderDefault()) {
         writer.writePrimativeAsAttribute("bitFillOrder", getBitFillOrder().toString());
      }

      if (writeDefaults || !isCompressDefault()) {
         writer.writePrimativeAsAttribute("compress", getCompress().toString());
      }

      if (writeDefaults || !isFinalDpiDefault()) {
         writer.writePrimativeAsAttribute("finalDpi", Integer.toString(getFinalDpi()));
      }

      if (writeDefaults || !isRoundColsUpDefault()) {
         writer.writePrimativeAsAttribute("roundColsUp", Integer.toString(getRoundColsUp()));
      }

      if (writeDefaults || !isFinalColsDefault()) {
         writer.writePrimativeAsAttribute("finalCols", Integer.toString(getFinalCols()));
      }

      super.writePrimatives(writer);
   }

   protected void writeObjects(IParmObjectWriter writer) throws IOException {
      writer.wantsDefaultObjects();

      super.writeObjects(writer);
   }

   /**
    * Checks the fields in declaration order and stops at the first non-default one, consulting
    * super.isDefault only when all five match.
    */
   public boolean isDefault() {
      boolean result = isBitFillOrderDefault();

      if (result) {
         result = isCompressDefault();
      }

      if (result) {
         result = isFinalDpiDefault();
      }

      if (result) {
         result = isRoundColsUpDefault();
      }

      if (result) {
         result = isFinalColsDefault();
      }

      if (result) {
         result = super.isDefault();
      }

      return result;
   }

   /**
    * Any object of this type or a subclass can compare equal. Enums are compared by identity and
    * ints by value, and super.equals is reached only if all five fields match.
    */
   public boolean equals(Object compareTo) {
      boolean result;

      if (compareTo == null) {
         result = false;
      } else if (!(compareTo instanceof TiffWriterParmHandler)) {
         result = false;
      } else {
         TiffWriterParmHandler test = (TiffWriterParmHandler) compareTo;
         result = true;

         if (this.bitFillOrder != test.bitFillOrder) {
            result = false;
         }

         if (result) {
            if (this.compress != test.compress) {
               result = false;
            }
         }

         if (result) {
            if (this.finalDpi != test.finalDpi) {
               result = false;
            }
         }

         if (result) {
            if (this.roundColsUp != test.roundColsUp) {
               result = false;
            }
         }

         if (result) {
            if (this.finalCols != test.finalCols) {
               result = false;
            }
         }

         if (result) {
            result = super.equals(compareTo);
         }
      }

      return result;
   }

   /**
    * Builds the report into a new buffer through the two-argument overload.
    */
   public String toReportString(final int indentLevel) {
      StringBuffer buffer = toReportString(indentLevel, new StringBuffer());
      return buffer.toString();
   }

   /**
    * Writes one indented "Name = value" line per field, using the getters, then appends the
    * superclass's report to the same buffer, which is returned for chaining.
    */
   public StringBuffer toReportString(final int indentLevel, StringBuffer buffer) {
      final DebugContext methodDebug = toStringDebug;
      methodDebug.entry();

      fillWithIndentation(buffer, indentLevel);
      buffer.append("BitFillOrder = ");
      buffer.append(getBitFillOrder().toString());
      buffer.append(LINE_SEPARATOR);

      fillWithIndentation(buffer, indentLevel);
      buffer.append("Compress = ");
      buffer.append(getCompress().toString());
      buffer.append(LINE_SEPARATOR);

      fillWithIndentation(buffer, indentLevel);
      buffer.append("FinalDpi = ");
      buffer.append(getFinalDpi());
      buffer.append(LINE_SEPARATOR);

      fillWithIndentation(buffer, indentLevel);
      buffer.append("RoundColsUp = ");
      buffer.append(getRoundColsUp());
      buffer.append(LINE_SEPARATOR);

      fillWithIndentation(buffer, indentLevel);
      buffer.append("FinalCols = ");
      buffer.append(getFinalCols());

      super.toReportString(indentLevel, buffer);

      methodDebug.exit();
      return buffer;
   }

   /**
    * The fields declared here are enum references and ints, so the copy made by super.clone needs
    * no further work for them.
    */
   public Object clone() throws CloneNotSupportedException {
      final DebugContext methodDebug = cloneDebug;
      methodDebug.entry();

      TiffWriterParmHandler clone = (TiffWriterParmHandler) super.clone();

      methodDebug.exit();
      return clone;
   }

   public BitFillOrder getBitFillOrder() {
      final DebugContext methodDebug = getBitFillOrderDebug;
      methodDebug.entry();

      methodDebug.exit(this.bitFillOrder);
      return this.bitFillOrder;
   }

   public void setBitFillOrder(final BitFillOrder value) throws ParmException {
      final DebugContext methodDebug = setBitFillOrderDebug;
      methodDebug.entry();
      if (methodDebug.isEnabled(5)) {
         methodDebug.log(5, "value = " + value);
      }

      this.bitFillOrder = value;

      methodDebug.exit();
   }

   /**
    * Any exception raised by BitFillOrder.parse is passed on unchanged; no conversion happens
    * here.
    */
   private void applyBitFillOrderString(String value) throws ParmException {
      final DebugContext methodDebug = parseBitFillOrderDebug;
      methodDebug.entry();

      setBitFillOrder(BitFillOrder.parse(value));

      methodDebug.exit();
   }

   private boolean isBitFillOrderDefault() {
      return this.bitFillOrder == BitFillOrder.LEFT_RIGHT;
   }

   public CompressEnum getCompress() {
      final DebugContext methodDebug = getCompressDebug;
      methodDebug.entry();

      methodDebug.exit(this.compress);
      return this.compress;
   }

   public void setCompress(final CompressEnum value) throws ParmException {
      final DebugContext methodDebug = setCompressDebug;
      methodDebug.entry();
      if (methodDebug.isEnabled(5)) {
         methodDebug.log(5, "value = " + value);
      }

      this.compress = value;

      methodDebug.exit();
   }

   /**
    * Like the bit fill order path, relies on CompressEnum.parse to reject unknown text and passes
    * on whatever it throws.
    */
   private void applyCompressString(String value) throws ParmException {
      final DebugContext methodDebug = parseCompressDebug;
      methodDebug.entry();

      setCompress(CompressEnum.parse(value));

      methodDebug.exit();
   }

   private boolean isCompressDefault() {
      return this.compress == CompressEnum.NONE;
   }

   public int getFinalDpi() {
      final DebugContext methodDebug = getFinalDpiDebug;
      methodDebug.entry();

      int value = this.finalDpi;

      methodDebug.exit(value);
      return value;
   }

   public void setFinalDpi(final int value) throws ParmException {
      final DebugContext methodDebug = setFinalDpiDebug;
      methodDebug.entry();
      if (methodDebug.isEnabled(5)) {
         methodDebug.log(5, "value = " + value);
      }

      this.finalDpi = value;

      methodDebug.exit();
   }

   /**
    * IntegerParser's NumberFormatException is turned into a ParmException carrying INVALID_INT,
    * the property name and the raw text, e.g. ("FinalDpi", "abc").
    */
   private void applyFinalDpiString(String value) throws ParmException {
      final DebugContext methodDebug = parseFinalDpiDebug;
      methodDebug.entry();

      try {
         setFinalDpi(IntegerParser.parseInt(value));
      } catch (NumberFormatException error) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "FinalDpi", value));
      }

      methodDebug.exit();
   }

   private boolean isFinalDpiDefault() {
      return this.finalDpi == 300;
   }

   public int getRoundColsUp() {
      final DebugContext methodDebug = getRoundColsUpDebug;
      methodDebug.entry();

      int value = this.roundColsUp;

      methodDebug.exit(value);
      return value;
   }

   public void setRoundColsUp(final int value) throws ParmException {
      final DebugContext methodDebug = setRoundColsUpDebug;
      methodDebug.entry();
      if (methodDebug.isEnabled(5)) {
         methodDebug.log(5, "value = " + value);
      }

      this.roundColsUp = value;

      methodDebug.exit();
   }

   /**
    * Same conversion as FinalDpi: unparsable text becomes a ParmException naming RoundColsUp, and
    * the previous value is kept.
    */
   private void applyRoundColsUpString(String value) throws ParmException {
      final DebugContext methodDebug = parseRoundColsUpDebug;
      methodDebug.entry();

      try {
         setRoundColsUp(IntegerParser.parseInt(value));
      } catch (NumberFormatException error) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "RoundColsUp", value));
      }

      methodDebug.exit();
   }

   private boolean isRoundColsUpDefault() {
      return this.roundColsUp == 1;
   }

   public int getFinalCols() {
      final DebugContext methodDebug = getFinalColsDebug;
      methodDebug.entry();

      methodDebug.exit(this.finalCols);
      return this.finalCols;
   }

   public void setFinalCols(final int value) throws ParmException {
      final DebugContext methodDebug = setFinalColsDebug;
      methodDebug.entry();
      if (methodDebug.isEnabled(5)) {
         methodDebug.log(5, "value = " + value);
      }

      this.finalCols = value;

      methodDebug.exit();
   }

   /**
    * Unparsable text becomes a ParmException naming FinalCols; a parsed value is stored as given,
    * including 0, which is the default.
    */
   private void applyFinalColsString(String value) throws ParmException {
      final DebugContext methodDebug = parseFinalColsDebug;
      methodDebug.entry();

      try {
         setFinalCols(IntegerParser.parseInt(value));
      } catch (NumberFormatException error) {
         throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "FinalCols", value));
      }

      methodDebug.exit();
   }

   private boolean isFinalColsDefault() {
      return this.finalCols == 0;
   }

   // **************************************************************
   // ParmHandler overrides
   // **************************************************************

   public Object getParmByName(String name) {
      // Returns every field as a String: enums via toString, ints via concatenation, so 300
      // becomes "300". Names matching none of the five fall through to the superclass, and so does
      // any case that leaves object null.
      Object object = null;

      if (name.equalsIgnoreCase("bitFillOrder")) {
         object = this.bitFillOrder.toString();
      } else if (name.equalsIgnoreCase("compress")) {
         object = this.compress.toString();
      } else if (name.equalsIgnoreCase("finalDpi")) {
         object = this.finalDpi + "";
      } else if (name.equalsIgnoreCase("roundColsUp")) {
         object = this.roundColsUp + "";
      } else if (name.equalsIgnoreCase("finalCols")) {
         object = this.finalCols + "";
      }

      if (object == null) {
         object = super.getParmByName(name);
      }

      return object;
   }

   /**
    * Returns the shared static description, not a per-instance copy.
    */
   public IParmInfo getParmInfo() {
      return parmInfo;
   }

   /**
    * Name matching ignores case, so "FinalDpi" and "finaldpi" both resolve to finalDpiInfo; other
    * names are looked up by the superclass.
    */
   public PropertyInfo getParmInfoByName(String name) {
      PropertyInfo info = null;

      if (name.equalsIgnoreCase("bitFillOrder")) {
         info = bitFillOrderInfo;
      } else if (name.equalsIgnoreCase("compress")) {
         info = compressInfo;
      } else if (name.equalsIgnoreCase("finalDpi")) {
         info = finalDpiInfo;
      } else if (name.equalsIgnoreCase("roundColsUp")) {
         info = roundColsUpInfo;
      } else if (name.equalsIgnoreCase("finalCols")) {
         info = finalColsInfo;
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
    * This class declares no nested parameter objects of its own, so every lookup goes to the
    * superclass.
    */
   public ParmHandler getParmObjectByName(String name) {
      ParmHandler object = null;

      if (object == null) {
         object = super.getParmObjectByName(name);
      }

      return object;
   }

   public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
      super.applyParmObjectByName(name, parmObject);
   }

   /**
    * Element name used by toWriter when no tag name is given.
    */
   public String getParmDefaultNode() {
      return "TiffWriter";
   }
}
