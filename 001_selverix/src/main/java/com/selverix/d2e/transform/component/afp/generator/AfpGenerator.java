package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;

public class AfpGenerator extends AbstractMetaComponent
{

   /**
    * Debug context used for entry and exit messages.
    */
   private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.generator.ff");

   /** Named page group closed by the trailer, if any. */
   private ConfigNode postambleData = null;
   
   
   /**
    * Constructs a new AFP Generator.
    */
   public AfpGenerator(LicensedAfpGenerator licensedComponent,
                       XifDocument document,
                       int pageStart, ObjectQueue outputQueue)
   {
      super(licensedComponent, document, pageStart, outputQueue);
      // The entry, log and exit calls are on one line so that tracing the constructor stays
      // self-contained.
      debugContext.entry(); if (debugContext.isEnabled(9)) debugContext.log(9, toString()); debugContext.exit();
   }
   
   
   public String toString()
   {
   	   // The description built here is always empty.
   	   StringBuffer result = new StringBuffer();
   	   return result.toString();
   }


   /**
    * Writes a page to the channel
    */
   protected void writePage(PageWriter writer, TransformPage page)
      throws IOException
   {
      ((AfpPageGenerator)page).writeTo(outputStream);
   }


   /**
    * Called when the stream is closed.  This implementation writes the
    * closing records of the document.
    */
   protected void writeTrailer() throws IOException
   {

      AfpRecordOutputStream buffer = new AfpRecordOutputStream("AfpGeneratorPostAmbleBuffer", 64);

      // A named page group has to be closed before the end of the document.
      if (postambleData != null) // close the named page group
      {
         buffer.beginRecord(StructuredFieldId.END_NAMED_PAGE_GROUP);
         // The group name is written as an 8-byte EBCDIC field.
         buffer.writeEbcdicString(postambleData.getName(), 8);
         buffer.recordComplete();
         // The group is cleared so that calling the trailer again does not close it a second time.
         postambleData = null;
      }

      buffer.beginRecord(StructuredFieldId.END_DOCUMENT);
      // The end of document must carry the same name written by writeHeader.
      buffer.writeEbcdicString("JD2E-AFP");
      buffer.recordComplete();
      buffer.writeTo(outputStream);

   }
   

  /**
   * Called when the stream is opened.  This implementation writes the
   * begin document record.
   */
   protected void writeHeader() throws IOException
   {

      AfpRecordOutputStream buffer = new AfpRecordOutputStream("AfpGeneratorPreambleBuffer", 64);
      buffer.beginRecord(StructuredFieldId.BEGIN_DOCUMENT);
      // This name has to match the one in writeTrailer so that the document's begin and end
      // records pair up.
      buffer.writeEbcdicString("JD2E-AFP");
      buffer.writeMvsInt2(0x0);
      buffer.writeByte(0x06);
      buffer.writeByte(0x01);
      buffer.writeMvsInt2(0xffff);
      buffer.writeMvsInt2(1);
      buffer.recordComplete();
      buffer.writeTo(outputStream);

   }

   
   /**
    * Setting a group here causes writeTrailer to write its End Named Page Group record.
    */
   public void setPostambleData(ConfigNode npg)
   {
      this.postambleData = npg;
   }
   
   
   public ConfigNode getPostambleData()
   {
      return postambleData;
   }

}
