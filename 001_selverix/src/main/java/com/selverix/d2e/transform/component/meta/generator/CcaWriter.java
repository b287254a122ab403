package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * CcaWriter collects the output for form reference elements in an
 * internal output stream, which writeTo5() copies to the final
 * output stream.
 */   
public class CcaWriter {
      
  /**
   * Buffer for form references; it is written first in the page.
   */
  protected D2eByteArrayOutputStream output = new D2eByteArrayOutputStream((String) null);

    //Parm-derived values
    private ShadeMappingEntry parm;
    private MetaContext resources;
    private MetaPage page;

    /**
     * Unlike the other writers, this one also holds the shared context and the owning page.
     */
    public CcaWriter(ShadeMappingEntry parm, MetaContext resources, MetaPage page){
      this.parm = parm;
      this.resources = resources;
      this.page = page;
    }

    public void writeCcas(BarcodeObject[] frelements, CoordSys metaCoord) {
      for (int i=0; i<frelements.length; i++){
        writeCca(frelements[i], metaCoord);
      }
    }

    /**
     * Writes nothing for an element, so the buffer stays empty.
     */
    private void writeCca(BarcodeObject frelement, CoordSys metaCoord) {
    	
    	
    }

    public void writeTo5(OutputStream stream) throws IOException{
      output.writeTo(stream);
    }

  }
