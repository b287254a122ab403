package com.selverix.d2e.transform.component.afp.parser.pageseg;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.ReservedTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.CommentTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TimeStampTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * <p>
 * Implement a <code>BeginPageSegment</code> for an AFP document; the structured field reads the page segment name and
 * uses <code>TripletBase</code> implementations to handle the contents of the triplets.
 * </p>
 */
public class PageSegmentHeader implements Serializable {
  private String name;
  private TimeStampTriplet mapTriplet;
  private CommentTriplet resourceTriplet;
  private ReservedTriplet objectTriplet;
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pageseg.znd");

  public PageSegmentHeader(AfpRecord in) throws UserNotifiableException {
    debugContext.entry();

    // Capture nesting level
    int nestingLevel = in.getDepth();

    in.validateSfid(StructuredFieldId.BEGIN_PAGE_SEGMENT);

    // Read the page segment name
    name = in.readName();

    // Skip 8 bytes to step to the triplets
    in.incrementPosition(8);

    debugContext.log(9, nestingLevel, "BPS: name={0}", name);

    // A triplet needs at least its length and id bytes, so fewer than two bytes left ends the
    // scan.
    while (in.getBytesLeft() >= 2) {
      // Get the next parameter.
      TripletBase parm = in.parseTriplet();
      switch (parm.getId()) {
        case 0x01:
          // 0x01 triplet is ignored
          debugContext.log(1, nestingLevel, "Ignoring triplet {0}", parm.getId());
          break;
        case 0x62:
          mapTriplet = (TimeStampTriplet) parm;
          break;
        case 0x65:
          resourceTriplet = (CommentTriplet) parm;
          break;
        case 0x72:
          objectTriplet = (ReservedTriplet) parm;
          break;
        default:
          debugContext.log(1, nestingLevel, "Unexpected triplet {0}", parm.getId());
      }
      // Advances by the triplet's own length whatever its id, so ignored and unknown triplets are
      // skipped the same way as kept ones.
      in.incrementPosition(parm.getLength());
    }

    debugContext.exit();
  }

  public String getName() {
    return name;
  }
}
