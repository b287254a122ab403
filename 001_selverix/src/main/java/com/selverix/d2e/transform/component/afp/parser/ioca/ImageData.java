package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Encapsulates image data or IOCAdat coded data.
 */
public class ImageData {

  private final byte[] data;

  // DEBUG
  private static final DebugContext debugContext
    = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp"
    + ".parser.ioca.doa");
  // DEBUG

  /**
   * Constructs an ImageData object.
   *
   * @param record the record to parse for the picture data.
   *
   * @exception UserNotifiableException if there is a formatting problem.
   */
  public ImageData(AfpRecord record)
      throws UserNotifiableException {
    debugContext.entry();
    final int dbLevel = record.getDepth();

    record.validateSfid(StructuredFieldId.IMAGE_PICTURE_DATA);

    final int bytesLeft = record.getBytesLeft();
    // Data larger than 32759 bytes is refused with BadSfException before the copy.
    if (bytesLeft > 32759) {
      throw new BadSfException(record, "Size of IOCAdat is more than 32,759 " +
                   "bytes: " + bytesLeft + " bytes");
    }

    // Takes every remaining byte starting at the current position.
    data = record.getByteArray(0, bytesLeft); // start at offset 0
    debugContext.log(9, dbLevel, "{0} bytes of image data retrieved",
                     bytesLeft);
    debugContext.exit();
  }

  public byte[] getData() { return data; }
  public int getDataLength() { return data.length; }
}
