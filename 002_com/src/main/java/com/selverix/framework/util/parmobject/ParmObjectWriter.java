/*
 * Serializes a parameter-object tree to indented XML: a ParmHandler drives the writer through
 * startElement, writePrimative* and endElement calls, and the writer decides late whether each tag
 * ends with attributes, a plain '>' or an empty '/>'. An element name waits in m_elementToStart
 * until the next call shows what follows it. m_doingAtts marks a start tag still taking
 * attributes, and m_attributeFlags holds one flag per open element recording whether a CDATA child
 * was written. Markup constants are pre-encoded with one charset chosen at class load, while runs
 * of characters above 0x7F are written as UTF-8. The static export methods build the whole
 * document in memory and copy it to the target only if no SelverixRuntimeException was thrown.
 */
package com.selverix.framework.util.parmobject;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.parm.ParmHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ParmObjectWriter implements IParmObjectWriter {

   /**
    * True when the default encoding turns 'A' into 0xc1, the EBCDIC code for that letter; the
    * static block then switches to ISO-8859-1 so markup bytes match ASCII.
    */
   private static final boolean IS_EBCDIC_MACHINE = ("A".getBytes()[0] & 0xff) == 0xc1;

   /**
    * Source of indentation; writeIndent copies slices of it, in whole-array chunks when the needed
    * width exceeds its length.
    */
   private static final byte[] ARRAY_OF_SPACES;

   /**
    * Spaces added per nesting level by increaseIndent and removed by decreaseIndent.
    */
   private static final int INDENT_AMOUNT = 4;

   private static final byte[] START_DOC_BYTES;

   private static final byte GT_BYTE;
   private static final byte[] SLASH_GT_BYTES;
   private static final byte LT_BYTE;
   private static final byte[] LT_SLASH_BYTES;
   private static final byte SPACE_BYTE;
   private static final byte[] EQUAL_QUOTE_BYTES;
   private static final byte QUOTE_BYTE;

   private static final byte[] QMARK_BYTES;
   private static final byte[] AMP_AMP_BYTES;
   private static final byte[] AMP_LT_BYTES;
   private static final byte[] AMP_QUOTE_BYTES;
   private static final byte[] CR_BYTES;
   private static final byte[] LINEFEED_BYTES;
   private static final byte[] TAB_BYTES;

   private static final byte[] CDATA_START;
   private static final byte[] CDATA_END;

   /**
    * Line ending written after each tag; these are fixed CR LF bytes and are not passed through
    * the charset.
    */
   private static final byte[] crlf = new byte[] { 0xd, 0xa };

   /**
    * Encoding for every constant below and for the PrintStreams the export methods create; set
    * once in the static block.
    */
   private static Charset charset;

   static {
      // Switched to ISO-8859-1 only on EBCDIC platforms; if forName throws, the default charset
      // from the line above stays in effect.
      charset = Charset.defaultCharset();
      try {
         if( IS_EBCDIC_MACHINE ) {
            charset = Charset.forName("ISO-8859-1");
            System.out.println("Charset ISO-8859-1 is used");
         }
      } catch (Exception ex) {
         System.err.println("Charset ISO-8859-1 is not supported. Default charset is used");
      }
      String start_string = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
      START_DOC_BYTES = start_string.getBytes(charset);

      String s = "                                                                     ";
      ARRAY_OF_SPACES = s.getBytes(charset);
      // SPACE_BYTE and QUOTE_BYTE are taken from encoded arrays so they match the chosen charset.
      SPACE_BYTE = ARRAY_OF_SPACES[0];

      s = "=\"";
      EQUAL_QUOTE_BYTES = s.getBytes(charset);
      QUOTE_BYTE = EQUAL_QUOTE_BYTES[1];

      s = "&amp;";
      AMP_AMP_BYTES = s.getBytes(charset);

      s = "&lt;";
      AMP_LT_BYTES = s.getBytes(charset);

      s = "&quot;";
      AMP_QUOTE_BYTES = s.getBytes(charset);

      s = "?";
      QMARK_BYTES = s.getBytes(charset);

      s = "<";
      byte[] b = s.getBytes(charset);
      LT_BYTE = b[0];

      s = ">";
      b = s.getBytes(charset);
      GT_BYTE = b[0];

      s = "/>";
      SLASH_GT_BYTES = s.getBytes(charset);

      s = "</";
      LT_SLASH_BYTES = s.getBytes(charset);

      // Character references used by the escape loops so CR, LF and tab in values are kept as
      // written rather than normalized by an XML parser.
      s = "&#x0d;";
      CR_BYTES = s.getBytes(charset);

      s = "&#x0a;";
      LINEFEED_BYTES = s.getBytes(charset);

      s = "&#x09;";
      TAB_BYTES = s.getBytes(charset);

      s = "<![CDATA[";
      CDATA_START = s.getBytes(charset);

      s = "]]>";
      CDATA_END = s.getBytes(charset);
   }

   /**
    * Set through setWritingTips; when true, attributes after the first stay on the tag's line
    * instead of starting new lines.
    */
   private boolean m_putAttributesOnOneLine = false;
   private boolean m_writeDefaults = false;
   private boolean m_writeEmptyNodes = false;
   /**
    * Current nesting indent in spaces; m_attsIndent adds extra width so continuation attribute
    * lines line up under the first attribute.
    */
   private int m_indent = 0;
   private int m_attsIndent = 0;
   /**
    * True while the next attribute belongs on the tag's own line; set when a start tag is opened
    * for attributes and cleared once one attribute is written.
    */
   private boolean m_firstAttribute = false;

   private PrintStream m_stream;

   /**
    * Element whose start tag is not written yet, because its content kind is unknown until the
    * next call.
    */
   private String m_elementToStart = null;

   /**
    * True while '<name' has been written without its closing '>', so more attributes may follow.
    */
   private boolean m_doingAtts = false;

   /**
    * Stack with one entry per element pushed by startElement and popped by endElement; once the
    * top turns true, attributes for that element are written as child elements instead.
    */
   private List<Boolean> m_attributeFlags = new ArrayList<Boolean>();

   public ParmObjectWriter(PrintStream stream, boolean writeDefaults, boolean writeEmptyNodes) {
      this.m_stream = stream;
      this.m_writeDefaults = writeDefaults;
      this.m_writeEmptyNodes = writeEmptyNodes;
   }

   /**
    * Writes the XML declaration and a line break; export calls this before anything else.
    */
   public void startDocument() throws IOException {
      this.write(START_DOC_BYTES);
      this.m_stream.write(crlf);
   }

   public void endDocument() throws IOException {
   }

   /**
    * Flushes any pending start tag at the parent level, then defers this one and pushes a false
    * flag for it.
    */
   public void startElement(String poName) throws IOException {
      this.startAnyPreviousElement();

      this.m_elementToStart = poName;
      this.m_attributeFlags.add(false);
   }

   /**
    * Defers the tag and writes po-class as its first attribute, giving '<name po-class="..."'; the
    * value is printed without escaping.
    */
   public void startElement(String poName, String poClass) throws IOException {
      this.startElement(poName);
      this.m_firstAttribute = true;
      this.writeCleanAttribute("po-class", poClass);
      this.m_firstAttribute = false;
   }

   /**
    * writeCleanAttribute never breaks lines, so po-class and the name attribute both land on the
    * tag line; m_firstAttribute is cleared afterwards so the next escaped attribute starts a new
    * line unless attributes stay on one line.
    */
   public void startElement(String nodeName, String attribName, String poName, String poClass)
         throws IOException {
      this.startElement(nodeName, poClass);
      this.m_firstAttribute = true;
      this.writeCleanAttribute(attribName, poName);
      this.m_firstAttribute = false;
   }

   /**
    * Same as the four-argument overload without po-class: one unescaped attribute on the tag line.
    */
   public void startElement(String nodeName, String attribName, String poName) throws IOException {
      this.startElement(nodeName);
      this.m_firstAttribute = true;
      this.writeCleanAttribute(attribName, poName);
      this.m_firstAttribute = false;
   }

   /**
    * Closes any pending parent tag with '>' and writes a child element whose text escapes &, < and
    * control characters; example: name 'a', value 'x<y' gives <a>x&lt;y</a>.
    */
   public void writePrimativeAsCData(String name, String value) throws IOException {
      this.startAnyPreviousElement();
      this.writeIndent();

      this.write(LT_BYTE);
      this.print(name);
      this.write(GT_BYTE);

      this.processUnicodeChars(value);

      this.write(LT_SLASH_BYTES);
      this.print(name);
      this.write(GT_BYTE);
      this.m_stream.write(crlf);
   }

   /**
    * Writes the value inside a CDATA section, then marks the enclosing element so its later
    * attributes become child elements.
    */
   public void writePrimativeAsCDataNew(String name, String value) throws IOException {
      this.startAnyPreviousElement();
      this.writeIndent();

      this.write(LT_BYTE);
      this.print(name);
      this.write(GT_BYTE);

      this.write(CDATA_START);

      this.processCDataChars(value);

      this.write(CDATA_END);

      this.write(LT_SLASH_BYTES);
      this.print(name);
      this.write(GT_BYTE);
      this.m_stream.write(crlf);

      /* Flaging the latest element as having subelements, so that attributes cannot be written */
      if (!this.m_attributeFlags.isEmpty()) {
         // Only the innermost open element is marked; outer elements keep their own flags.
         this.m_attributeFlags.set(this.m_attributeFlags.size() - 1, true);
      }
   }

   /**
    * Writes a quoted, escaped attribute on the open start tag, or diverts it to a child element
    * when the tag can no longer take attributes.
    */
   public void writePrimativeAsAttribute(String name, String value) throws IOException {
      /*
       * Extending to handle js statements in executable tags and executable paramaters.
       */
      if (value.startsWith("@js(\"")) {
         // Values starting with @js(" and any value named mGPConfig go into CDATA, which also
         // marks the element so its remaining attributes become children.
         this.writePrimativeAsCDataNew(name, value);
         return;
      } else if (name.equals("mGPConfig")) {
         this.writePrimativeAsCDataNew(name, value);
         return;
      }

      /*
       * We move out of our realm and do CData, just because an element has a sub-element. Most-likely the layout
       * won't be with the attributes on one line.
       */
      if (!this.m_attributeFlags.isEmpty() && this.m_attributeFlags.get(this.m_attributeFlags.size() - 1)) {
         // The element's start tag was already closed by a CDATA child, so the value becomes an
         // escaped child element.
         this.writePrimativeAsCData(name, value);
         return;
      }

      // Opens the start tag if still pending, which sets m_firstAttribute so the first attribute
      // stays on the tag line.
      this.startAnyPreviousElementWithAtts();
      // Later attributes start a new line indented by m_indent plus m_attsIndent, unless
      // attributes are kept on one line.
      if (this.m_firstAttribute) {
         this.m_firstAttribute = false;
      } else if (!this.m_putAttributesOnOneLine) {
         this.m_stream.write(crlf);
         this.writeIndent();
      }
      this.write(SPACE_BYTE);
      this.print(name);
      this.write(EQUAL_QUOTE_BYTES);

      // Escapes &, <, double quote and control characters so the value cannot end the quoted
      // attribute early.
      this.handleQuotedValue(value);

      this.write(QUOTE_BYTE);
   }

   /**
    * Writes an attribute without escaping and without a line break; callers pass names and class
    * names here.
    */
   private void writeCleanAttribute(String name, String value) throws IOException {
      this.startAnyPreviousElementWithAtts();
      this.write(SPACE_BYTE);
      this.print(name);
      this.write(EQUAL_QUOTE_BYTES);

      this.print(value);

      this.write(QUOTE_BYTE);
   }

   /**
    * The tag is still open after the attributes, so endElement closes it as '<node name="..."
    * value="..."/>'; only the value is escaped.
    */
   public void writePrimativeAsNode(String node, String nameAttrib, String name, String valueAttrib,
         String value) throws IOException {
      this.startElement(node);
      this.writeCleanAttribute(nameAttrib, name);
      this.writePrimativeAsAttribute(valueAttrib, value);
      this.endElement(node);
   }

   /**
    * Same as the five-argument overload but with only the escaped value attribute.
    */
   public void writePrimativeAsNode(String node, String valueAttrib, String value) throws IOException {
      this.startElement(node);
      this.writePrimativeAsAttribute(valueAttrib, value);
      this.endElement(node);
   }

   public boolean wantsDefaults() {
      return this.m_writeDefaults;
   }

   public boolean wantsDefaultObjects() {
      return this.m_writeEmptyNodes;
   }

   public void beginArray(int count) throws IOException {
   }

   public void endArray() throws IOException {
   }

   public void writeExternalObject(ParmHandler po, String nodeName) throws IOException {
      if (po.isExternal()) {
      }
   }

   /**
    * Picks one of three endings from the state earlier calls left, then pops this element's flag.
    */
   public void endElement(String poName) throws IOException {
      // Nothing was written for the element yet, so it becomes an empty '<name/>' at the current
      // indent, which was never increased for it.
      if (this.m_elementToStart != null) {
         this.writeIndent();
         this.write(LT_BYTE);
         this.print(this.m_elementToStart);
         this.write(SLASH_GT_BYTES);
         this.m_stream.write(crlf);

         this.m_elementToStart = null;
      } else if (this.m_doingAtts) {
         this.write(SLASH_GT_BYTES);
         this.m_stream.write(crlf);

         this.m_doingAtts = false;
         this.m_attsIndent = 0;
         this.decreaseIndent();
      } else {
         this.decreaseIndent();
         this.writeIndent();
         this.write(LT_SLASH_BYTES);
         this.print(poName);
         this.write(GT_BYTE);
         this.m_stream.write(crlf);
      }

      /* - The flag is no more needed as the block is closed now. - */
      if (!this.m_attributeFlags.isEmpty()) {
         this.m_attributeFlags.remove(this.m_attributeFlags.size() - 1);
      }
   }

   private void writeIndent() throws IOException {
      // Example: m_indent 8 and m_attsIndent 1 give 9 spaces copied from ARRAY_OF_SPACES in one
      // write.
      int spacesToDo = (this.m_indent + this.m_attsIndent);
      if (spacesToDo > ParmObjectWriter.ARRAY_OF_SPACES.length) {
         // Wider indents are written in full-array chunks followed by one partial slice.
         while (spacesToDo > 0) {
            if (spacesToDo > ParmObjectWriter.ARRAY_OF_SPACES.length) {
               this.write(ARRAY_OF_SPACES);

               spacesToDo = spacesToDo - ARRAY_OF_SPACES.length;
            } else {
               this.write(ARRAY_OF_SPACES, 0, spacesToDo);
               spacesToDo = 0;
            }
         }
      } else {
         this.write(ARRAY_OF_SPACES, 0, spacesToDo);
      }
   }

   private void increaseIndent() {
      this.m_indent += ParmObjectWriter.INDENT_AMOUNT;
   }

   /**
    * Each opened start tag adds INDENT_AMOUNT once and the matching endElement removes it once.
    */
   private void decreaseIndent() {
      this.m_indent -= ParmObjectWriter.INDENT_AMOUNT;
   }

   /**
    * Escapes an attribute value. Characters 0x20 to 0x7F are written as single bytes; once a
    * character above 0x7F appears, it and every following character up to the next escaped
    * character or the end are encoded together as UTF-8. Example: 'é<' writes the bytes C3 A9 when
    * '<' is reached, then &lt;.
    */
   private void handleQuotedValue(String data) throws IOException {
      int utf8Pos = -1;
      byte[] sub = null;
      int i;
      for (i = 0; i < data.length(); i++) {
         char c = data.charAt(i);
         switch (c) {
            case '\r':
               sub = ParmObjectWriter.CR_BYTES;
               break;

            case '&':
               sub = ParmObjectWriter.AMP_AMP_BYTES;
               break;

            case '<':
               sub = ParmObjectWriter.AMP_LT_BYTES;
               break;

            case '"':
               sub = ParmObjectWriter.AMP_QUOTE_BYTES;
               break;
            case '\t':
               sub = ParmObjectWriter.TAB_BYTES;
               break;
            case '\n':
               sub = ParmObjectWriter.LINEFEED_BYTES;
               break;
            default:
               // Control characters without a named replacement become '?'; other characters are
               // cast straight to a byte of their code value.
               if (c < 0x20) {
                  sub = ParmObjectWriter.QMARK_BYTES;
               } else if ((c > 0x7F) && utf8Pos == -1) {
                  utf8Pos = i;
               } else if (utf8Pos == -1) {
                  this.write((byte) c);
               }
               break;
         }
         if (sub != null) {
            // Flushes the pending non-ASCII run before the replacement so output order matches the
            // input.
            if (utf8Pos != -1) {
               this.doUtf8(data, utf8Pos, i);
               utf8Pos = -1;
            }

            this.write(sub);
            sub = null;
         }
      }

      // A run still open at the end is written here; i equals data.length() after the loop.
      if (utf8Pos != -1) {
         this.doUtf8(data, utf8Pos, i);
      }

   }

   /**
    * Same escaping as handleQuotedValue except double quotes are left as they are, since element
    * text is not inside quotes.
    */
   private void processUnicodeChars(String data) throws IOException {
      int utf8Pos = -1;
      byte[] sub = null;
      int i;
      for (i = 0; i < data.length(); i++) {
         char c = data.charAt(i);
         switch (c) {
            case '\r':
               sub = ParmObjectWriter.CR_BYTES;
               break;

            case '&':
               sub = ParmObjectWriter.AMP_AMP_BYTES;
               break;

            case '<':
               sub = ParmObjectWriter.AMP_LT_BYTES;
               break;

            case '\t':
               sub = ParmObjectWriter.TAB_BYTES;
               break;
            case '\n':
               sub = ParmObjectWriter.LINEFEED_BYTES;
               break;
            default:
               if (c < 0x20) {
                  sub = ParmObjectWriter.QMARK_BYTES;
               } else if ((c > 0x7F) && utf8Pos == -1) {
                  utf8Pos = i;
               } else if (utf8Pos == -1) {
                  this.write((byte) c);
               }
               break;
         }
         if (sub != null) {
            if (utf8Pos != -1) {
               this.doUtf8(data, utf8Pos, i);
               utf8Pos = -1;
            }

            this.write(sub);
            sub = null;
         }
      }

      if (utf8Pos != -1) {
         this.doUtf8(data, utf8Pos, i);
      }

   }

   /**
    * Writes the value for a CDATA section, one byte per char, splitting any ']]>' so the section
    * is not ended early.
    */
   private void processCDataChars(String data) throws IOException {
      int utf8Pos = -1;
      byte[] sub = null;
      int state = 0;
      int qcount = 0;
      for (int i = 0; i < data.length(); i++) {
         char c = data.charAt(i);

         // count consecutive ']' so that a "]]>" inside the value can be split across two CDATA sections
         if (c == ']') {
            state++;
         } else if (c == '>' && state >= 2) {
            // keep the state so the split below happens
         } else {
            state = 0;
         }

         // Example: 'a]]>b' is written as a]] then ]]><![CDATA[ then >b, which a parser reads back
         // as a]]>b.
         if (state >= 2 && c == '>') {
            this.write(ParmObjectWriter.CDATA_END);
            this.write(ParmObjectWriter.CDATA_START);
            state = 0;
         }

         if (c == '"') {
            qcount++;
         } else {
            qcount = 0;
         }

         if (c == '"' && qcount % 2 == 0) {
            this.write((byte) c);
         } else {
            this.write((byte) c);
         }
      }

   }

   /**
    * Encodes characters from startOffset up to but not including endOffset as UTF-8 whatever the
    * writer's charset; '?' is written only if UTF-8 is unavailable.
    */
   private final void doUtf8(String data, int startOffset, int endOffset) throws IOException {
      try {
         this.write(data.substring(startOffset, endOffset).getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {
         this.write(ParmObjectWriter.QMARK_BYTES);
      }
   }

   /**
    * Called before any child is written: a pending tag becomes '<name>' and the indent grows for
    * its children, while a tag open with attributes just gets its '>'. In both cases the attribute
    * state is reset.
    */
   private final void startAnyPreviousElement() throws IOException {
      if (this.m_elementToStart != null) {
         this.writeIndent();
         this.write(LT_BYTE);
         this.print(this.m_elementToStart);
         this.write(GT_BYTE);
         this.m_stream.write(crlf);

         this.m_elementToStart = null;
         this.increaseIndent();
      } else if (this.m_doingAtts) {
         this.write(GT_BYTE);
         this.m_stream.write(crlf);
      }
      this.m_doingAtts = false;
      this.m_attsIndent = 0;
   }

   /**
    * Writes '<name' without closing it so attributes can follow. Example: name 'node' gives
    * m_attsIndent 4+1-4 = 1 and m_indent grows by 4, so from indent 0 continuation lines get 5
    * spaces, the width of '<node', and the next attribute name lines up under the first.
    */
   private final void startAnyPreviousElementWithAtts() throws IOException {
      if (this.m_elementToStart != null) {
         this.writeIndent();
         this.write(LT_BYTE);
         this.print(this.m_elementToStart);

         this.m_attsIndent = ((this.m_elementToStart.length() + 1) - ParmObjectWriter.INDENT_AMOUNT);
         this.m_firstAttribute = true;

         this.m_elementToStart = null;
         this.increaseIndent();
         this.m_doingAtts = true;
      }
   }

   private final void write(byte b) throws IOException {
      this.m_stream.write(b);
   }

   private final void write(byte[] b) throws IOException {
      this.m_stream.write(b);
   }

   private final void write(byte[] b, int offset, int len) throws IOException {
      this.m_stream.write(b, offset, len);
   }

   /**
    * Names and unescaped values are encoded by the PrintStream's own encoding, not through the
    * pre-encoded constants.
    */
   private final void print(String s) throws IOException {
      this.m_stream.print(s);
   }

   /**
    * Delegates to the File overload, which creates the file.
    */
   public static void export(ParmHandler po, String filename, boolean writeDefaults,
         boolean writeEmptyNodes) throws FileNotFoundException, IOException {

      ParmObjectWriter.export(po, new File(filename), writeDefaults, writeEmptyNodes);
   }

   /**
    * The file is created and written only when toWriter raised no SelverixRuntimeException; that
    * exception is rethrown after the buffers are closed.
    */
   public static void export(ParmHandler po, File file, boolean writeDefaults,
         boolean writeEmptyNodes) throws IOException {

      /*
       * First gather up everything to write. Any errors thrown and we won't bother touching the file.
       */
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      PrintStream myPrintStream = new PrintStream(baos, false, charset.name());
      boolean hadError = false;
      SelverixRuntimeException xrte = null;
      try {
         ParmObjectWriter pow = new ParmObjectWriter(myPrintStream, writeDefaults, writeEmptyNodes);
         pow.startDocument();
         String theName = po.getClass().getName();
         // Three specific parm classes are written without their class attribute; every other
         // class gets writePoClass true.
         boolean writePoClass = true;
         if (theName.equals("com.selverix.d2e.transform.common.mfct.parm.MfctParm")
               || theName.equals("com.selverix.d2e.system.parm.SystemParm")
               || theName.equals("com.selverix.d2e.system.parm.LicenseParm")) {
            writePoClass = false;
         }
         // toWriter drives the start, write and end calls on pow; its third argument is passed as
         // null.
         po.toWriter(pow, writePoClass, null);
         pow.endDocument();
      } catch (SelverixRuntimeException re) {
         hadError = true;
         xrte = re;
      } finally {
         myPrintStream.close();
         baos.close();
         if (!hadError) {
            PrintStream printStream = new PrintStream( new FileOutputStream( file ), false, charset.name( ) );
            try {
               printStream.write(baos.toByteArray());
               printStream.flush();
            } finally {
               printStream.close();
            }
         }
         if (xrte != null) {
            throw xrte;
         }
      }
   }

   /**
    * Wraps the stream with the chosen charset and delegates; closing that PrintStream in the
    * delegate also closes outputStream.
    */
   public static void export(ParmHandler po, OutputStream outputStream, boolean writeDefaults,
         boolean writeEmptyNodes) throws IOException {

      PrintStream printStream = new PrintStream( outputStream, false, charset.name( ) );
      ParmObjectWriter.export(po, printStream, writeDefaults, writeEmptyNodes);
   }

   public static void export(ParmHandler po, PrintStream printStream, boolean writeDefaults,
         boolean writeEmptyNodes) throws IOException {
      /*
       * First gather up everything to write. Any errors thrown and we won't bother touching the stream's contents.
       */
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      PrintStream myPrintStream = new PrintStream(baos, false, charset.name());
      boolean hadError = false;
      SelverixRuntimeException xrte = null;
      try {
         ParmObjectWriter pow = new ParmObjectWriter(myPrintStream, writeDefaults, writeEmptyNodes);
         pow.startDocument();
         String theName = po.getClass().getName();
         boolean writePoClass = true;
         if (theName.equals("com.selverix.d2e.transform.common.mfct.parm.MfctParm")
               || theName.equals("com.selverix.d2e.system.parm.SystemParm")
               || theName.equals("com.selverix.d2e.system.parm.LicenseParm")) {
            writePoClass = false;
         }
         po.toWriter(pow, writePoClass, null);
         pow.endDocument();
      } catch (SelverixRuntimeException re) {
         hadError = true;
         xrte = re;
      } finally {
         myPrintStream.close();
         baos.close();
         if (!hadError) {
            // Buffered bytes reach the caller's stream only if no SelverixRuntimeException
            // occurred.
            printStream.write(baos.toByteArray());
            printStream.flush();
         }
         // The caller's stream is closed here even after an error, before the exception is
         // rethrown.
         printStream.close();
         if (xrte != null) {
            throw xrte;
         }
      }
   }

   /**
    * Only the attributes-on-one-line tip is read from tips.
    */
   public void setWritingTips(WritingTips tips) {
      this.m_putAttributesOnOneLine = tips.putAttributesOnOneLine();
   }

   /**
    * Writes test.xml using control characters, characters from 0xff upward, nested elements and
    * attributes that follow CDATA children.
    */
   public static void main(String[] args) {
      try {

         String s = "";
         for (int i = 0x0000; i < 0x0020; i++) {
            s += new Character((char) i).toString();
         }
         for (int i = 0x00ff; i < 0x0104; i++) {
            s += new Character((char) i).toString();
         }
         ParmObjectWriter pow = new ParmObjectWriter(
               new PrintStream(new FileOutputStream("test.xml")), false, false);
         pow.startDocument();

         pow.startElement("node1");
         pow.writePrimativeAsAttribute("primAsAtt", s);
         pow.writePrimativeAsAttribute("primAsAtt2", "primAsAttValue2");
         pow.writePrimativeAsCData("primAsCdata", s);
         pow.writePrimativeAsNode("primNode", "primValueAtrib", "primValue");
         pow.writePrimativeAsNode("primNode2", "primNameAttrib", "primName", "primValueAttrib",
               "primValue");

         pow.startElement("poname", "poclass");
         pow.startElement("node", "attrib", "value");
         pow.endElement("node");
         pow.endElement("poname");

         pow.endElement("node1");

         pow.startElement("element1");
         pow.writePrimativeAsAttribute("attribute1", "value");
         // After this CDATA child, attribute3 below becomes a child element of element1; element2
         // starts with its own false flag.
         pow.writePrimativeAsCDataNew("attribute2", "value");
         pow.startElement("element2");
         pow.writePrimativeAsAttribute("subAttribute1", "value");
         pow.writePrimativeAsAttribute("subAttribute2", "value");
         pow.writePrimativeAsCDataNew("subAttribute3", "value");
         // Follows a CDATA child of element2, so it is written as an escaped child element, not an
         // attribute.
         pow.writePrimativeAsAttribute("subAttribute4", "value");
         pow.endElement("element2");
         pow.writePrimativeAsAttribute("attribute3", "value");
         pow.endElement("element1");

         pow.endDocument();
      } catch (IOException e) {
         e.printStackTrace();
      }
      System.out.println("Done!");
   }
}
