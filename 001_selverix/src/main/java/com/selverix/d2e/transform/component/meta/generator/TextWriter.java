package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.fontmap.TextOutputHandler;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.transform.component.meta.common.MetaCodeOutputStream;
import com.selverix.d2e.transform.component.meta.generator.parm.CcTypeEnum;
import com.selverix.util.raster.BaseRaster;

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
  protected MetaCodeOutputStream output = new MetaCodeOutputStream((String) null);

  //Component parm-derived values
  private ShadeMappingEntry parm;
  private MetaContext resources;

  public TextWriter(ShadeMappingEntry parm, MetaContext resources) {
    this.parm = parm;
    this.resources = resources;
  }

  public void writeEcas(TextElement[] etes, CoordSys metaCoord) {
    for (int i=0; i<etes.length; i++){
      writeEca(etes[i], metaCoord);
    }
  }

  /**
   * Writes one record for a text element: the carriage control that keeps the line, its font
   * index, its baseline position in dots from the page's Metacode origin (the vertical one counted
   * up from the page's bottom edge, as the parser reads it) and its text.
   */
  private void writeEca(TextElement te, CoordSys metaCoord){
    output.writeByte(MetaPage.carriageControl(parm, false));
    output.setFontInkLogoIndex((byte) resources.getFontIndex(te.getFont() == null ? "" : te.getFont().getFontKey() + " " + te.getFont().getFontSize()));
    output.writePosition(metaCoord.convertPointX(te.getBaselineX()) - metaCoord.getOriginX(),
        metaCoord.getOutputPageFurthestPoint().y - metaCoord.convertPointY(te.getBaselineY()) - 1 - metaCoord.getOriginY());
    if (((MetaGeneratorParmHandler) parm).getCcType() == CcTypeEnum.EBCDIC_ANSI) {
      output.writeEbcdicString(te.getText());
    } else {
      output.writeAsciiString(te.getText());
    }
    output.recordComplete();
  }

  public void writeTo2(MetaCodeOutputStream stream) throws IOException{
    output.writeTo(stream);
  }

  /**
   * A raster goes into Metacode inline only as a DJDE GRAPHICS, after which the parser ends the
   * page at the next record (see MetaOutputBuffer), so among the text records none is written.
   */
  public void writeRaster(int x, int y, BaseRaster r, Object obj)
      throws IOException {
  }

  /**
   * Writes a record for the text at the position (x, y) in dots, in the current font.
   */
  public void writeCorrelatedText(int x, int y, String text, int distance,
      Object obj) throws IOException {
    output.writeByte(MetaPage.carriageControl(parm, false));
    output.writePosition(x, y);
    if (((MetaGeneratorParmHandler) parm).getCcType() == CcTypeEnum.EBCDIC_ANSI) {
      output.writeEbcdicString(text);
    } else {
      output.writeAsciiString(text);
    }
    output.recordComplete();
  }

}
