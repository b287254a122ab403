package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntry;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This collects bytes for the scaled images in memory and then copies them out to a stream with
 * writeTo.
 */
public class MetaOutputBuffer
  {
  
  private ShadeMappingEntry parmSet;
  protected D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream(null);
  
  public MetaOutputBuffer(ShadeMappingEntry parmSet)
    {
    super();
    this.parmSet = parmSet;
    }
  
  
  
  // Metacode draws an image from an IMG resource; no IMG is written, so no image record is.
  private void writeItem(ScaledImage image, CoordSys coord_sys)
    {
    
    }  
  
  
  
  
  /**
   * A null array throws NullPointerException, and an empty array writes nothing.
   */
  public void writeAll(ScaledImage[] items, CoordSys coord_sys)
    {
    for(int i=0; i<items.length; i++)
      {
      writeItem(items[i], coord_sys);
      }
    } // writeAll
  
  
  
  
  /**
   * Write the buffer to the given output stream
   * @param ostream
   * @throws IOException
   */
  public void writeTo(OutputStream ostream) throws IOException
    {
    // This only copies what is already in the buffer and does not reset it, so a second call
    // writes the same bytes again.
    buffer.writeTo(ostream);
    }
  
  } // class MetaOutputBuffer
