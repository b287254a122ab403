package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * RmWriter collects the output for vector elements in an internal
 * output stream, which writeTo4() copies to the final output stream.
 */
public class RmWriter {

  /**
   * Vector elements for one page; its buffer is written last in the page.
   */
  private ShadeMappingEntry parm;

  protected D2eByteArrayOutputStream output = new D2eByteArrayOutputStream((String) null);

  public RmWriter(ShadeMappingEntry parm){
    this.parm = parm;
  }

  public void writeRms(VectorPathList[] vpes, CoordSys metaCoord) {
    for (int i=0; i<vpes.length; i++){
      writeRm(vpes[i], metaCoord);
    }
  }

  /**
   * The Metacode parser puts no vector path on a page (its 0x0A and 0x0B codes only switch shading
   * on for FORMSX characters), so no record is written for a path and writeTo4 adds no bytes.
   */
  private void writeRm(VectorPathList vpe, CoordSys metaCoord){
  }

  public void writeTo4(OutputStream stream) throws IOException{
    output.writeTo(stream);
  }
}
