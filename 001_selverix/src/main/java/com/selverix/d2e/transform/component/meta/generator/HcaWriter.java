package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The HcaWriter collects the output for shade elements in an internal
 * output stream, which writeTo6() copies to the final output stream.
 */
public class HcaWriter {

  /**
   * Shade elements for one page; its buffer is third in the section order.
   */
  private ShadeMappingEntry parm;

  protected D2eByteArrayOutputStream output = new D2eByteArrayOutputStream((String) null);

  public HcaWriter(ShadeMappingEntry parm) {
    this.parm = parm;
  }

  public void writeHcas(RasterObject[] shadees, CoordSys metaCoord) {
    for (int i=0; i<shadees.length; i++){
    	writeHca(shadees[i], metaCoord);
    }
  }

  /**
   * Metacode draws a shade with a FORMSX shade character; the FORMSX table (the shade patterns)
   * did not come with the code, so no shade record is written.
   */
  private void writeHca(RasterObject shade, CoordSys metaCoord) {
  }

  public void writeTo6(OutputStream stream) throws IOException{
    output.writeTo(stream);
  }
}
