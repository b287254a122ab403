/*
 * Reports DCT_DECODE as its key but returns the data from filter without changing it, so bytes
 * already in that encoding are emitted as they are. The debug contexts only mark entry and exit.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class DctDecodeFilter extends PdfEncoder {
   private static final DebugContext ctorDebug =
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.uf");
   private static final DebugContext applyDebug =
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.DCTDecodeFilter.apply");

   public DctDecodeFilter () {
      ctorDebug.entry();
      ctorDebug.exit();
   }

   /**
    * Returns the same array instance it received.
    */
   public byte[] filter(byte[] data) throws IOException {
      applyDebug.entry();
      applyDebug.exit();
      return data;
   }

   public PdfName getKey() {
      return PdfName.DCT_DECODE;
   }
}
