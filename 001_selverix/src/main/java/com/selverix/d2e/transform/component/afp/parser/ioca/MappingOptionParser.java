/*
 * Reads the image mapping option from a Map IO Image Object field. When the current record is a
 * different field, it falls back to scale-to-fit. A present field must carry a length of 5
 * followed by a map value triplet whose option is one of seven placement modes; anything else
 * throws BadSfException.
 */
package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.MapValueTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.PositionType;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class MappingOptionParser
{
  private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.ioca.yma");
  private PositionType mappingOption;

  public MappingOptionParser(AfpRecord record)
    throws UserNotifiableException
  {
    DebugContext dc = debugContext;
    dc.entry();
    int depth = record.getDepth();

    // Five bytes are required even when the field turns out not to be a Map IO Image Object.
    record.verifyBytesLeft(5);

    if (record.currentSfid != StructuredFieldId.MAP_IO_IMAGE_OBJECT)
    {
      // The other field is left to requestSkip rather than parsed, and the default option is used.
      record.requestSkip();
      dc.log(9, depth, "No MIO field was found, using default value");
      this.mappingOption = PositionType.SCALE_TO_FIT;
    }
    else
    {
      int length = record.getMvsUInt2(0);

      if (length != 5)
      {
        throw new BadSfException(record, new StringBuffer().append("RGLength in MIO is not 5, it is: ").append(length).toString());
      }

      // Steps past the two-byte length so the triplet parser starts at its own header.
      record.incrementPosition(2);
      MapValueTriplet map = new MapValueTriplet(record);

      this.mappingOption = map.getMapValue();
      if (!isValidMapping(this.mappingOption))
      {
        throw new BadSfException(record, new StringBuffer().append("Mapping value \"").append(this.mappingOption.toString()).append("\" is not valid for MIO").toString());
      }

    }

    if (dc.isEnabled(9, depth))
    {
      dc.log(9, depth, new StringBuffer().append("Mapping option is set to \"").append(this.mappingOption).append("\"").toString());
    }

    record.incrementPosition(0);

    dc.exit();
  }

  private boolean isValidMapping(PositionType option)
  {
    // Compares with hasSameCode, so any instance whose code matches one of the seven options
    // passes.
    if ((option.hasSameCode(PositionType.POSITION_AND_TRIM)) || (option.hasSameCode(PositionType.SCALE_TO_FIT)) || (option.hasSameCode(PositionType.CENTER_AND_TRIM)) || (option.hasSameCode(PositionType.REPLICATE_AND_TRIM)) || (option.hasSameCode(PositionType.SCALE_TO_FILL)) || (option.hasSameCode(PositionType.POINT_TO_PEL)) || (option.hasSameCode(PositionType.POINT_TO_PEL_DOUBLE_DOT)))
    {
      return true;
    }

    return false;
  }

  public PositionType getMappingOption()
  {
    return this.mappingOption;
  }
}
