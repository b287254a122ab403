package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * AcaWriter collects the output for line elements in an internal
 * output stream, which writeTo3() copies to the final output stream.
 */
public class AcaWriter {

  /**
   * Line elements for one page; its buffer goes fourth in the section order.
   */
  private ShadeMappingEntry parm;

  protected D2eByteArrayOutputStream output = new D2eByteArrayOutputStream((String) null);

  public AcaWriter(ShadeMappingEntry parm){
    this.parm = parm;
  }

  public void writeAcas(BoxRect[] rels, CoordSys metaCoord) {
    for (int i=0; i<rels.length; i++){
      writeAca(rels[i], metaCoord);
    }
  }

  /**
   * Metacode draws a rule with a FORMSX line character; the FORMSX table (which code is which
   * line) did not come with the code, so no rule record is written.
   */
  private void writeAca(BoxRect rel, CoordSys metaCoord){
  }

  public void writeTo3(OutputStream stream) throws IOException{
    output.writeTo(stream);
  }

}
