package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.component.meta.common.MetaCodeOutputStream;
import com.selverix.d2e.transform.component.meta.generator.parm.CcTypeEnum;
import com.selverix.d2e.transform.component.meta.generator.parm.FirstDjdeEncoding;
import com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntryParmHandler;
import com.selverix.d2e.transform.component.meta.generator.parm.MetaGeneratorParmHandler;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;

/**
 * MetaPreambleWriter writes the Preamble and Postamble of the output for a given transform run.
 */
public class MetaPreambleWriter extends AbstractMetaComponent
  {
  
  /**
   * The debug context is looked up under the package name plus "sd" rather than under this class's
   * own name, so tracing has to be switched on under that name.
   */
  private static final DebugContext debug = Debug.getDC(
      "com.selverix.d2e.transform.component.meta.generator.sd");

  public MetaPreambleWriter(MetaGenerator generator, XifDocument xifDocument,
                          int docNumber, ObjectQueue objectQueue)
    {
    super(generator, xifDocument, docNumber, objectQueue);

    debug.entry();
    // The level check comes first so toString() is only called when level 9 tracing is on.
    if (debug.isEnabled(9))
      {
      debug.log(9, toString());
      }
    debug.exit();

    } // MetaPreambleWriter(constructor)
    

  /**
   * This always returns an empty string, so the constructor's trace line carries no field values.
   */
  public String toString()
    {
    StringBuffer stringBuffer = new StringBuffer();
    return stringBuffer.toString();
    } // toString    

    
    
  /**
   * The cast assumes every page given to this writer is a MetaPage; any other page type throws
   * ClassCastException.
   */
  protected void writePage(PageWriter pageWriter, TransformPage transformPage)
      throws IOException
    {
    ((MetaPage)transformPage).writeOutput(outputStream);
    } // writePage

  /**
   * The postamble: a record of the RStack string, which a JSL's RSTACK test matches to end the
   * report.
   */
  protected void writeTrailer() throws IOException
    {
    MetaGeneratorParmHandler parm = (MetaGeneratorParmHandler) ((MetaGenerator) generator).getParm();
    MetaCodeOutputStream record = new MetaCodeOutputStream((String) null);
    record.writeByte(MetaPage.carriageControl((ShadeMappingEntry) parm, false));
    writeText(record, parm.getRStack(), parm.getCcType() == CcTypeEnum.EBCDIC_ANSI);
    record.writeTo(outputStream);
    }

  /**
   * The preamble: the first DJDE, which selects the JDL and JDE of the first JSL mapping, behind
   * the DJDE identifier, in the first DJDE's encoding. Without a JSL mapping there is nothing to
   * select and no preamble.
   */
  protected void writeHeader() throws IOException
    {
    MetaGeneratorParmHandler parm = (MetaGeneratorParmHandler) ((MetaGenerator) generator).getParm();
    if (parm.getJslMappingTableCount() == 0)
      {
      return;
      }
    JslMappingEntryParmHandler mapping = parm.getJslMappingTable(0);
    StringBuffer djde = new StringBuffer(parm.getDjdeIdenString()).append(' ');
    if (mapping.getJdlName() != null && mapping.getJdlName().length() > 0)
      {
      djde.append("JDL=").append(mapping.getJdlName()).append(',');
      }
    djde.append("JDE=").append(mapping.getJdeName()).append(",END;");
    boolean ebcdic = parm.getFirstDjdeEncoding() == FirstDjdeEncoding.EBCDIC
        || (parm.getFirstDjdeEncoding() != FirstDjdeEncoding.ASCII && parm.getCcType() == CcTypeEnum.EBCDIC_ANSI);
    MetaCodeOutputStream record = new MetaCodeOutputStream((String) null);
    record.writeByte(MetaPage.carriageControl((ShadeMappingEntry) parm, false));
    writeText(record, djde.toString(), ebcdic);
    record.writeTo(outputStream);
    }

  private static void writeText(MetaCodeOutputStream record, String text, boolean ebcdic)
    {
    if (ebcdic)
      {
      record.writeEbcdicString(text);
      }
    else
      {
      record.writeAsciiString(text);
      }
    }
  } // MetaPreambleWriter (class)
