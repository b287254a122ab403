package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.fontmap.TextOutputHandler;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.util.raster.Raster2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The TextWriter collects the text output of a page in an internal
 * output stream, which writeTo2() copies to the final output stream.
 */
public class TextWriter implements TextOutputHandler {

  /**
   * Text output is buffered here until writeTo2 copies it during MetaPage.writeSections.
   */
  protected D2eByteArrayOutputStream output = new D2eByteArrayOutputStream((String) null);

  //Component parm-derived values
  private ShadeMappingEntry parm;

  public TextWriter(ShadeMappingEntry parm) {
    this.parm = parm;
  }

  public void writeEcas(TextElement[] etes, CoordSys metaCoord) {
    for (int i=0; i<etes.length; i++){
      writeEca(etes[i], metaCoord);
    }
  }

  /**
   * Text elements produce no bytes here; only the TextOutputHandler callbacks write anything.
   */
  private void writeEca(TextElement te, CoordSys metaCoord){
    //nothing is written for text elements
  }

  public void writeTo2(OutputStream stream) throws IOException{
    output.writeTo(stream);
  }

  /**
   * These callbacks write only a fixed ASCII marker; the position, raster and text arguments are
   * not encoded.
   */
  public void writeRaster(int x, int y, Raster2 r, Object obj)
      throws IOException {
    output.writeAsciiString("Text: Raster");
  }

  public void writeCorrelatedText(int x, int y, String text, int distance,
      Object obj) throws IOException {
    output.writeAsciiString("Text: Correlated");
  }

}
