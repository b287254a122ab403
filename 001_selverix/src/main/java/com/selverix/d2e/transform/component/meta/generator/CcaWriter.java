package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.component.meta.common.MetaCodeOutputStream;
import com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;

import java.io.IOException;

/**
 * CcaWriter collects the output for form reference elements in an
 * internal output stream, which writeTo5() copies to the final
 * output stream.
 */   
public class CcaWriter {
      
  /**
   * Buffer for form references; it is written first in the page.
   */
  protected MetaCodeOutputStream output = new MetaCodeOutputStream((String) null);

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

    public void writeCcas(BarcodeObject[] frelements, CoordSys metaCoord) throws SelverixException {
      for (int i=0; i<frelements.length; i++){
        writeCca(frelements[i], metaCoord);
      }
    }

    /**
     * Writes a form reference as the parser reads one from an IMG: each image of the form goes to
     * an IMG resource in the image options' FdImgs (once for each form, named F, the form's
     * number, I and the image's number), and a DJDE IMAGE record places it where the reference
     * puts the form (in dots, the vertical place one dot down). The parser applies a DJDE IMAGE
     * to the page it starts, so these records come first, the first of them skipping to channel 1
     * to start the page. A form's text, rules and shades do not go into an IMG and are not
     * written; without FdImgs nothing is.
     */
    private void writeCca(BarcodeObject frelement, CoordSys metaCoord) throws SelverixException {
      FormElement form = frelement.getForm();
      FileDefList fdImgs = ((MetaGeneratorParmHandler) parm).getImageOptions().getFdImgs();
      if (form == null || form.getPage() == null || fdImgs.getEntryCount() == 0) {
        return;
      }
      ScaledImage[] images = form.getPage().getImageElements();
      int index = resources.findForm(form.getName());
      boolean written = index >= 0;
      if (!written) {
        index = resources.addForm(form.getName());
      }
      for (int i = 0; i < images.length; i++) {
        String name = "F" + (index + 1) + "I" + (i + 1);
        if (!written) {
          try {
            D2EOutputStream out = page.getDocument().getIoUtility().createOutputStream(fdImgs, name);
            out.write(MetaOutputBuffer.img(images[i]));
            out.close();
          } catch (IOException e) {
            throw new SelverixIOException(e, "Error writing IMG " + name);
          }
        }
        MetaPage.writeDjde(output, parm, output.getTotalRecords() == 0, "IMAGE=(" + name + ","
            + (frelement.getX() + images[i].getX()) / 240 + " DOTS,"
            + ((frelement.getY() + images[i].getY()) / 240 + 1) + " DOTS),END;");
      }
    }

    public void writeTo5(MetaCodeOutputStream stream) throws IOException{
      output.writeTo(stream);
    }

  }
