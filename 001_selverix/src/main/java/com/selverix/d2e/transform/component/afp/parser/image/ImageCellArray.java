package com.selverix.d2e.transform.component.afp.parser.image;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Encapsulates an image cell array.
 */
public class ImageCellArray implements Serializable {

  private final ImageTile[] cells;

  //------ DEBUG
  private static final DebugContext debugContext
    = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.tbn");
  //------

  /**
   * Constructs a cell array from a record.
   *
   * @param record bytes at current position presumed to be valid for the
   * first cell, either an ICP or IRD sfid.
   * @param pictureDescriptor the subobject which contains page oriented data.
   *
   * @throws UserNotifiableException if there is an inconsistency in the data.
   */
  public ImageCellArray(AfpRecord record,
                        ImagePictureDescriptor pictureDescriptor,
                        AbstractSelverixLogger logger)
      throws UserNotifiableException {
    debugContext.entry();
    final int dbLevel = record.getDepth();

    // The array starts with one slot, so a single IRD record fills index 0 without any copying.
    ImageTile[] temp = new ImageTile[1];
    // An IRD at the start means a single untiled image; anything else must begin with at least one
    // ICP or the validation below throws.
    if (record.currentSfid != StructuredFieldId.IMAGE_RASTER_DATA) {
      record.validateSfid(StructuredFieldId.IMAGE_CELL_POSITION);
      int i = 0;
      while (record.currentSfid == StructuredFieldId.IMAGE_CELL_POSITION) {
        // The array grows by one for every ICP after the first, so n cells cost n-1 copies; for 3
        // cells the length goes 1, 2, 3.
        if (i != 0) {
          ImageTile[] bigger = new ImageTile[i + 1];
          System.arraycopy(temp, 0, bigger, 0, i);
          temp = bigger;
        }
        temp[i] = new ImageTile(record, pictureDescriptor, (MessageLog) logger);
        // Advancing here is what ends the loop: it stops at the first record whose sfid is not
        // ICP.
        record.readNextRecord();
        i++;
      }
      // The loop has already read one record past the last cell, so this asks the caller not to
      // advance again and lose that record.
      record.requestSkip();
    } else {
      temp[0] = new ImageTile(record, pictureDescriptor, (MessageLog) logger);
    }
    cells = temp;
    debugContext.log(9, dbLevel, "ImageCell count is {0}", temp.length);

    debugContext.exit();
  }

  public int getCellCount() { return cells.length; }

  /**
   * Index must be below getCellCount(), otherwise the array access throws.
   */
  public ImageTile getCell(int index) { return cells[index]; }
}
