package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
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

  protected void writeTrailer() throws IOException
    {
    // The marker uses the platform default charset, so the bytes written can differ between JVMs.
    outputStream.write(("Postamble").getBytes());

    }

  protected void writeHeader() throws IOException
    {
    outputStream.write(("Preamble").getBytes());

    }
  } // MetaPreambleWriter (class)
