package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.ModalElement;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.transform.component.meta.common.MetaCodeOutputStream;
import com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParm;
import com.selverix.d2e.transform.component.meta.generator.parm.CcTypeEnum;
import com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One output page: builds per-section writers, fills them from the X-IF page elements, and
 * concatenates their buffers into output.
 */
public class MetaPage extends TransformPage {

  private String pageName = "";
  private ShadeMappingEntry parm;
  private CcaWriter ccaWriter;
  private TextWriter textWriter;
  private MetaOutputBuffer mcaWriter;
  private HcaWriter hcaWriter;
  private AcaWriter acaWriter;
  private RmWriter rmWriter;
  private MetaContext resources;

  protected MetaCodeOutputStream output = new MetaCodeOutputStream((String) null);

  /**
   * Debug context used by the constructor.
   */
  private static final DebugContext classContext = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.gd");
  private static final DebugContext processContext = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.MetaPage.processPageElements");
  private static final DebugContext translateContext = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.MetaPage.translate");


  public MetaPage(MetaGenerator document, XifPage pageData, MetaPreambleWriter preamble, int pageCount) {
    super(document, pageData, preamble, pageCount);

    DebugContext dc = classContext;
    dc.entry();
    if (dc.isEnabled(9)) dc.log(9, toString());
    dc.exit();
  }

  /**
   * The carriage control byte of a record, in the generator's CcType: one that starts a new page
   * (skip to channel 1), or one that prints without moving the line (the records place
   * themselves).
   */
  static int carriageControl(ShadeMappingEntry parm, boolean newPage) {
    CcTypeEnum ccType = ((MetaGeneratorParmHandler) parm).getCcType();
    if (ccType == CcTypeEnum.EBCDIC_ANSI) {
      return newPage ? 0xF1 : 0x4E;
    }
    if (ccType == CcTypeEnum.MACHINE) {
      return newPage ? 0x8B : 0x01;
    }
    return newPage ? '1' : '+';
  }

  /**
   * A DJDE record: the carriage control (one that starts a new page, or one that keeps the line),
   * the DJDE identifier and the statements, in the encoding of the generator's CcType.
   */
  static void writeDjde(MetaCodeOutputStream out, ShadeMappingEntry parm, boolean newPage, String statements) {
    String djde = ((MetaGeneratorParmHandler) parm).getDjdeIdenString() + " " + statements;
    out.writeByte(carriageControl(parm, newPage));
    if (((MetaGeneratorParmHandler) parm).getCcType() == CcTypeEnum.EBCDIC_ANSI) {
      out.writeEbcdicString(djde);
    } else {
      out.writeAsciiString(djde);
    }
    out.recordComplete();
  }

  /**
   * The write order fixes the byte order of the page: the record that starts the page (or the
   * first CCA record), then CCA, text, HCA, ACA, MCA, and RM last. Reordering these calls changes
   * the output layout.
   */
  private void writeSections() throws IOException {

    // The parser puts a form's DJDE IMAGE on a page only when it starts the page, so the form
    // references' first record skips to channel 1; without them a record of its own does.
    if (ccaWriter.output.getTotalRecords() == 0) {
      output.writeByte(carriageControl(parm, true));
      output.endRecord();
      output.recordComplete();
    }

    //Write out all Sections to output
	  ccaWriter.writeTo5(output);
  
	  textWriter.writeTo2(output);
  
	  hcaWriter.writeTo6(output);
  
	  acaWriter.writeTo3(output);
  
	  mcaWriter.writeTo(output);
  
    //This is the last to write its output
	  rmWriter.writeTo4(output);

  }

  /**
   * Each element kind goes to its own writer, so the order of processing here does not affect the
   * output order, which writeSections sets. Null or empty element arrays are skipped.
   */
  public void processElements(XifPage pageData, CoordSys metaCoord) throws SelverixException
  {
    DebugContext dc = processContext;
    dc.entry();

    //If there is text, act on it
    TextElement[] etes = pageData.getSortedTextElements(false);
    if (etes != null && etes.length > 0)
    {
      textWriter.writeEcas(etes, metaCoord);
    }

    //If there are shades, act on them
    RasterObject[] shades = pageData.getShadeElements();
    if (shades != null && shades.length > 0)
    {
      hcaWriter.writeHcas(shades, metaCoord);
    }

    //If there are Line Elements (rule elements), act on them
    BoxRect[] rules = pageData.getLineElements();
    if (rules != null && rules.length > 0)
    {
      acaWriter.writeAcas(rules, metaCoord);
    }

    //If there are Vector Elements, act on them
    VectorPathList[] vpes = pageData.getVectorElements();
    if (vpes != null && vpes.length > 0)
    {
      rmWriter.writeRms(vpes, metaCoord);
    }

    //If there are IO Image Elements, act on them
    ScaledImage[] ioes = pageData.getImageElements();
    if (ioes != null && ioes.length > 0)
    {
      mcaWriter.writeAll(ioes, metaCoord);
    }

    //If there are Form Ref Elements, act on them
    BarcodeObject[] frelements = pageData.getFormRefElements();
    if (frelements != null && frelements.length > 0)
    {
      // Form reference elements pass through the writeCcas overload that takes BarcodeObject[].
      ccaWriter.writeCcas(frelements, metaCoord);;
    }

    //If there are Constant Form Ref Elements, act on them
    ModalElement[] cfrelements = pageData.getConstantFormRefElements();
    if (cfrelements != null && cfrelements.length > 0)
    {
      // Constant form references are given no coordinate system.
      ccaWriter.writeCcas(cfrelements, null);;
    }
    
    dc.exit();
  }

  public String toString()
  {
    StringBuffer str = new StringBuffer();
    return str.toString();
  }


  /**
   * Process this X-IF page and write its sections to the output buffer.
   *
   * @param xform   the transform processing this page
   */
  public void translate(PlaceholderTransform xform) throws Exception
  {
    DebugContext dc = translateContext;
    dc.entry();


    parm = ((MetaGenerator)document).getParm();
    resources = ((MetaGenerator)document).getResources();

    //Create the Section buffers and writers
    ccaWriter = new CcaWriter(parm, resources, this);
    textWriter = new TextWriter(parm, resources);
    mcaWriter = new MetaOutputBuffer(parm);
    hcaWriter = new HcaWriter(parm);
    acaWriter = new AcaWriter(parm);
    rmWriter = new RmWriter(parm);

    pageName = "PAGE" + super.pageData.getPageCount();

  	int pageId = super.pageData.getPageId();
  	int pageSequence = super.pageData.getPageSequence();
    
    //rotation is always 0; Metacode positions are in dots of 1/300 inch, 240 X-IF units each
    CoordSys metaCoord = new CoordSys(pageId, pageSequence, super.pageData.getMaxHeight(), 300, 0);
    // the parser places Metacode from the origin that the Metacode origin table gives the page size
    MetacodeOriginTableParm origins = new MetacodeOriginTableParm();
    origins.addDefaultOrigins();
    metaCoord.setOrigin(origins.getMetacodeOrigin(pageId, pageSequence));

    processElements(super.pageData, metaCoord);

    //Write sections to output
	try {
      // An IOException while joining sections is printed and not rethrown, so the page can end up
      // with partial output.
      writeSections();
	} catch (IOException e) {
	  e.printStackTrace();
	}

    dc.exit();
  }

  /**
   * Write this page's output buffer to the output stream.
   *
   * @param   stream  the output stream for this page
   */
  public void writeOutput(OutputStream stream) throws IOException {
    // Write failures are passed to the caller.
    output.writeTo(stream);
  }
}
