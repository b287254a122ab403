/*
 * Serves the byte array given at construction as the one input data stream of an
 * IoStreamHandlerFactory. Each input data open wraps that array in a new stream that starts at its
 * first byte. Every output, record and filter open returns null, and release frees nothing.
 */
package com.selverix.d2e.api.adapters.formattemplate;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EFilterOutputStream;
import com.selverix.d2e.io.IoStreamHandlerFactory;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.types.JobRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Customized IoHandlerFactory
 * that wraps a byte array as its only input data source.
 */
public class ByteArrayIoHandler extends IoStreamHandlerFactory
{
  private byte[] data;  //the source of data to be read

  public ByteArrayIoHandler(byte[] source) {
    data = source;
    // Tells the inherited factory logic that an input data handler is present; the array itself is
    // kept by reference, not copied.
    m_hasInputDataHandler = true;
  }

  /** Nothing to release.
   */
  public void release() throws IOException {

  }

  public InputStream openInputDataHandler(JobRecord record, String source) throws IOException
  {
    // The job record and source name are ignored, so every caller reads the full array from the
    // start.
    return new ByteArrayInputStream(data);
  }

  public OutputStream openOutputDataHandler(JobRecord job, String target) throws IOException
  {
    return null;
  }

  public D2EFilterInputStream openInputRecordHandler(JobRecord record, FileDef file) throws IOException {
    return null;
  }

  public D2EFilterInputStream openInputRecordFilter(JobRecord record, FileDef file) throws IOException {
    return null;
  }

  public D2EFilterOutputStream openOutputRecordHandler(JobRecord record, FileDef file) throws IOException {
    return null;
  }

  public D2EFilterOutputStream openOutputDataFilter(JobRecord record, FileDef file) throws IOException {
    return null;
  }

  public D2EFilterInputStream openInputDataFilter(JobRecord record, FileDef file) throws IOException {
    return null;
  }

  public D2EFilterOutputStream openOutputRecordFilter(JobRecord record, FileDef file) throws IOException {
    return null;
  }

}
