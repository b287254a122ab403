package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP Mixing Rules (Triplet 0x71).
 *
 * <pre>
 * Triplet Length: even
 * From byte 2:    pairs of a keyword (0x70 to 0x73) and a mixing value
 *                 (0x01, 0x02, 0x03, or 0xFF for the default)
 * </pre>
 *
 */
public class MixingRules extends TripletBase {
  private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.common.triplet.lbn");
  private static final DebugContext matchDebugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.common.triplet.Triplet71.matchParameter");

  public static final int MIXING_ONE     = 1;
  public static final int MIXING_TWO     = 2;
  public static final int MIXING_THREE   = 3;
  public static final int MIXING_DEFAULT = 4;

  /** Mixing for keyword 0x70; MIXING_DEFAULT unless set by the SF. */
  private int mixing70 = MIXING_DEFAULT;

  /** Mixing for keyword 0x71; MIXING_DEFAULT unless set by the SF. */
  private int mixing71 = MIXING_DEFAULT;

  /** Mixing for keyword 0x72; MIXING_DEFAULT unless set by the SF. */
  private int mixing72 = MIXING_DEFAULT;

  /** Mixing for keyword 0x73; MIXING_DEFAULT unless set by the SF. */
  private int mixing73 = MIXING_DEFAULT;

  public MixingRules(final AfpRecord afpRecord)
    throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    super.verifyId(afpRecord, 113);

    // An odd length is rejected before any pair is read.
    if (super.length % 2 != 0) {
      throw new BadSfException(afpRecord,
          "Tlength on triplet 0x71 is not an even number, it's " + super.length + " bytes." );
    }

    // Pairs start at byte 2 and are read while at least two bytes remain. For example, a length of
    // 8 reads pairs at bytes 2-3, 4-5 and 6-7. A later pair overwrites an earlier one for the same
    // keyword.
    for (int i = 2; (super.length - i) >= 2; i += 2) {
      final int keyword = afpRecord.getUByte(i);
      final int parameter = afpRecord.getUByte(i+1);
      switch(keyword) {
        case 0x70:
          this.mixing70 = parseMixingValue(parameter, nestingDepth);
          break;
        case 0x71:
          this.mixing71 = parseMixingValue(parameter, nestingDepth);
          break;
        case 0x72:
          this.mixing72 = parseMixingValue(parameter, nestingDepth);
          break;
        case 0x73:
          this.mixing73 = parseMixingValue(parameter, nestingDepth);
          break;
        // An unknown keyword is only logged; its value is skipped and parsing goes on.
        default:
          if (debugContext.isEnabled()) {
            debugContext.log(4, "Unsupported or invalid keyword in triplet 0x71: {0}",
              new Object[] { Integer.toHexString(keyword).toLowerCase() });
          }
      }
    }
    debugContext.exit();
  }


  /**
   * Maps 0x01-0x03 to MIXING_ONE to MIXING_THREE. Both 0xff and any unknown value give
   * MIXING_DEFAULT, so this method never throws for a bad value.
   */
  private int parseMixingValue (final int parameter, final int nestingDepth) {
    matchDebugContext.entry();
    switch(parameter) {
      case 0x01:
        matchDebugContext.exit(1);
        return MIXING_ONE;
      case 0x02:
        matchDebugContext.exit(2);
        return MIXING_TWO;
      case 0x03:
        matchDebugContext.exit(3);
        return MIXING_THREE;
      case 0xff:
        matchDebugContext.exit(4);
        return MIXING_DEFAULT;
      default:
        if (matchDebugContext.isEnabled()) {
          matchDebugContext.log(1, nestingDepth,
              "Unsupported or invalid keyword parameter {0} in triplet 0x71, assuming Default mixing",
              new Object[] { Integer.toHexString(parameter).toLowerCase() });
        }
        matchDebugContext.exit(4);
        return MIXING_DEFAULT;
    }
  }
}
