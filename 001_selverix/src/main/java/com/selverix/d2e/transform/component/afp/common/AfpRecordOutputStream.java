package com.selverix.d2e.transform.component.afp.common;

import com.selverix.d2e.util.D2EDataRecordOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * An <code>AfpRecordOutputStream</code> builds AFP structured field records. It expects the following call
 * sequence:
 * <ol>
 * <li>beginRecord(StructuredFieldId) - begin structured field</li>
 * <li>write* - property data</li>
 * <li>recordComplete() - finish structured field</li>
 * </ol>
 */
public class AfpRecordOutputStream extends D2EDataRecordOutputStream {

  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.ykd");
  private static final DebugContext recordInitDebug     = Debug.getDC("com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream.recordInit");
  private static final DebugContext recordCompleteDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream.recordComplete");
  private static final DebugContext writeToDebug        = Debug.getDC("com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream.writeTo");

  /**
   * The default buffer size for AFP record output streams, in bytes.
   */
  private static final int DEFAULT_BUFFER_SIZE = 32 * 1024;

  private boolean recordOpen = false;    
  private boolean lengthPending = false;
  private int lengthPosition;

  /**
   * A list of the record types, in the order that they are added. 
   * This information is kept only if debugging at level 5 is enabled.
   */
  private ArrayList recordTypes = null;

  /**
   * Initialize an output stream with the given name and buffer size, in bytes.
   */
  public AfpRecordOutputStream(String name, int bufferSize) {
    super(name, bufferSize);
    
    debugContext.entry();
    if (debugContext.isEnabled(5)) {
      recordTypes = new ArrayList();
    }
    debugContext.exit();
  }

  /**
   * Create a stream with the default buffer size.
   */
  public AfpRecordOutputStream(String name) {
    this(name, DEFAULT_BUFFER_SIZE);
  }

  /**
   * Method <code>beginRecord</code><br>
   * Prepare the buffer to hold a structured field.
   */
  public void beginRecord(StructuredFieldId sfid) {

    recordInitDebug.entry();

    if (recordTypes != null) {
      recordTypes.add(sfid);
    }

    // Beginning a record while one is still open closes the open record first, so its length is
    // written before the header of the new record.
    if (recordOpen) {
      recordComplete();
    }

    recordOpen = true;

    recordInitDebug.log(5, "Initializing Afp record (type={0})", sfid.code); 

    // The header is 9 bytes: the 0x5A sentinel, a 2-byte length, the 3-byte SFID and 3 zero bytes.
    writeByte(0x5A);              // <-- the SF sentinel

    // The length is not known yet; recordComplete writes it into these two bytes.
    incrementPosition(2);         // skip length

    writeMvsInt3(sfid.getValue());  // <-- for SFID value
    
    writeByte(0);                 // <-- three zero header bytes
    writeByte(0);
    writeByte(0);

    recordInitDebug.exit();

  }

  /**
   * Method <code>recordComplete</code><br>
   * Complete the current record, setting the length and advancing the location into the output stream.
   */
  public void recordComplete() {

    recordCompleteDebug.entry();

    if (recordOpen) {

      // A pending inner length must be written first. It counts bytes up to the same current
      // position as the record length.
      if (lengthPending) {
        completeLengthField();
      }

      int position = recordStart + 1;  // +1 to bypass sentinel
     
      // The length excludes the sentinel but includes its own two bytes. An empty record with only
      // the 9-byte header gives 8.
      int length = bufferPosition - recordStart - 1;
      
      // Stored big-endian; only the low 16 bits are kept.
      buffer[position] = (byte)(length >> 8);
      buffer[position + 1] = (byte)length;

      recordOpen = false;
    
      if (recordCompleteDebug.isEnabled(5)) {
        recordCompleteDebug.log(5, new StringBuffer()
          .append("Closing current record (total length=")
          .append(length)
          .append(")")
          .toString());
      }

    }
    
    // Called even when no record is open, so the superclass always sees the completion.
    super.recordComplete();

    recordCompleteDebug.exit();

  }

  /**
   * Method <code>beginLengthField</code><br>
   * A length prefix is not yet known. Store the current position (relative to the beginning of the record),
   * reserve one byte for the length and write the class code.
   */
  public void beginLengthField(int classCode) {

    lengthPending = true;
    // Stored relative to the record start. Only one length can be pending: a second call before
    // completion replaces the first position.
    lengthPosition = bufferPosition - recordStart;
    incrementPosition(1);
    writeByte(classCode);

  }

  /** 
   * Method <code>completeLengthField</code><br>
   * Write the pending one-byte length field.
   */
  public void completeLengthField() {

    if (lengthPending) {

      lengthPending = false;

      int position = recordStart + lengthPosition;
      // This counts the length byte itself, the class code and the data written since then. With
      // no data it is 2.
      int length = bufferPosition - position;
    
      // Only the low 8 bits are kept.
      buffer[position] = (byte)length;

    }

  }

  /**
   * Method <code>mergeRecords</code><br>
   * Copy data from the output stream onto the end of this record. The record lists are also concatenated if
   * debugging at level 5 is enabled.
   */
  public void mergeRecords(AfpRecordOutputStream out) {
    if (recordTypes != null) {
      // Both lists exist only when debug level 5 was enabled for both streams at construction.
      recordTypes.addAll(out.recordTypes);
    }
    super.merge(out);
  }

  /**
   * Method <code>writeTo</code><br>
   * Write the generated output to a stream and, if debugging at level 5, log the record types.
   */
  public void writeTo(OutputStream safStream) throws IOException {

    writeToDebug.entry();

    if (writeToDebug.isEnabled(5)) {
      if (recordTypes != null) {
        writeToDebug.log(5, describeRecordTypes());
      }
    }
    
    super.writeTo(safStream);

  }

  /**
   * Copies the bytes into another record stream; record types are carried over only if both
   * streams keep them.
   */
  public void copyTo(AfpRecordOutputStream afpRecordOutput) throws IOException {

    super.writeTo(afpRecordOutput);

    if (recordTypes != null && afpRecordOutput.recordTypes != null) {
      afpRecordOutput.recordTypes.addAll(recordTypes);
    }

  }

  private String describeRecordTypes() {

    if (recordTypes == null) {
      return "Undefined!";
    }

    StringBuffer rts = new StringBuffer();
    int count = recordTypes.size();
    rts.append("Total=");
    rts.append(count);

    for (int i = 0; i < count; i++) {
      rts.append(", ");
      // A line break goes before items 1, 16, 31 and so on, giving 15 entries per line.
      if (i % 15 == 0) {
        rts.append("\n\t");
      }
      rts.append(i + 1);
      rts.append("-");
      rts.append(((StructuredFieldId)recordTypes.get(i)).code);
    }

    return rts.toString();

  }

}
