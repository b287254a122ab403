/*
 * Gathers the payload of a run of consecutive Image Picture Data records into one byte array. The
 * constructor wraps each record in an ImageData and sums their lengths. It then concatenates the
 * payloads in arrival order. getImageData returns the result, which is null when the run carried
 * no bytes.
 */
package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Vector;

public class ImageDataCollector
{
  public static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.ioca.voa");
  private byte[] imageData;

  public ImageDataCollector(AfpRecord record)
    throws UserNotifiableException
  {
    DebugContext dc = debugContext;
    dc.entry();

    int outerDepth = record.getDepth();

    Vector ipdVector = new Vector(15);

    int nextFree = 0;
    int totalRead = 0;
    ImageData newIPD = null;
    // The loop stops at the first record whose field id differs. If the current record is not an
    // IPD at entry, nothing is collected and imageData ends null.
    while (record.currentSfid.value == StructuredFieldId.IMAGE_PICTURE_DATA.value)
    {
      newIPD = new ImageData(record);
      nextFree += newIPD.getDataLength();
      ipdVector.add(newIPD);
      totalRead++;
      record.readNextRecord();
    }

    record.requestSkip();

    // A zero total leaves imageData null, which also stops the copy loop below before it runs.
    if (nextFree == 0)
    {
      this.imageData = null;
    }
    else
    {
      this.imageData = new byte[nextFree];
    }
    nextFree = 0;
    // Payloads are copied in the order they were read, because remove(0) takes the oldest entry.
    // Lengths 100, 200 and 50 give a 350-byte array filled at offsets 0, 100 and 300.
    for (int x = 0; x < totalRead && this.imageData != null; x++)
    {
      newIPD = (ImageData)ipdVector.remove(0);
      byte[] tempData = newIPD.getData();
      System.arraycopy(tempData, 0, this.imageData, nextFree, tempData.length);
      nextFree += tempData.length;
    }
    if (dc.isEnabled(9, outerDepth))
    {
      dc.log(9, outerDepth, new StringBuffer().append(nextFree).append(" bytes of image data collected from ").append(totalRead).append(" Ipd's").toString());
    }
    newIPD = null;

    dc.exit();
  }

  public byte[] getImageData()
  {
    return this.imageData;
  }
}
