/*
 * Parses a color coexistence triplet from an AFP record. The constructor hands the record to the
 * base class's verifyIdAndLength check, then reads three unsigned bytes at offsets 2, 4 and 6. Any
 * value outside a field's allowed set throws BadSfException, and the message names the bad value
 * in lowercase hex. The parsed values are final and are exposed only through the getters and
 * toString, which the constructor also uses for level-9 debug logging.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ColorCoexistenceTriplet extends TripletBase {

  //~ Static initializers ......................................................................................................................

  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.zln");

  //~ Instance/static variables ................................................................................................................

  private final int stpCoEx;
  private final int repCoEx;
  private final int colSub;

  //~ Constructors .............................................................................................................................

  /**
   * Constructs the color coexistence triplet, parsing the supplied AfpRecord.
   */
  public ColorCoexistenceTriplet(AfpRecord record) throws UserNotifiableException {

    super(record);

    final DebugContext dc = debugContext;
    dc.entry();
    // The depth is captured once, so the debug check and the log call below use the same nesting
    // level.
    final int depth = record.getDepth();

    super.verifyIdAndLength(record, 117, 8);

    // Offset 2 must hold 1 or 2. For example, a byte of 0x03 throws with the text "StpCoEx is 3
    // should be 0x01 or 0x02", because toHexString adds no 0x prefix.
    this.stpCoEx = ((DataRecord) record).getUByte(2);
    if (this.stpCoEx != 1 && this.stpCoEx != 2) {
      throw new BadSfException(record, "Triplet75: StpCoEx is " + Integer.toHexString(this.stpCoEx).toLowerCase() + " should be 0x01 or 0x02");
    }

    // Offset 4 follows the same rule as offset 2: only 1 or 2 is accepted.
    this.repCoEx = ((DataRecord) record).getUByte(4);
    if (this.repCoEx != 1 && this.repCoEx != 2) {
      throw new BadSfException(record, "Triplet75: RepCoEx is " + Integer.toHexString(this.repCoEx).toLowerCase() + " should be 0x01 or 0x02");
    }

    // Unlike the two fields above, this field accepts only the value 1.
    this.colSub = ((DataRecord) record).getUByte(6);
    if (this.colSub != 1) {
      throw new BadSfException(record, "Triplet75: ColSub is " + Integer.toHexString(this.colSub).toLowerCase() + " should be 0x01");
    }
    // The toString text is built only when level 9 is enabled at this depth, so no string work is
    // done otherwise.
    if (dc.isEnabled(9, depth)) {
      dc.log(9, depth, this.toString());
    }
    dc.exit();
  }

  //~ Methods ..................................................................................................................................

  /**
   * Get the stpCoEx.
   * 
   * @return the stpCoEx.
   */
  public int getStpCoEx() {
    return stpCoEx;
  }

  /**
   * Get the repCoEx.
   * 
   * @return the repCoEx.
   */
  public int getRepCoEx() {
    return repCoEx;
  }

  /**
   * Get the colSub.
   * 
   * @return the colSub.
   */
  public int getColSub() {
    return colSub;
  }

  /**
   * Values print as bare lowercase hex, for example "StpCoEx: 1, RepCoEx: 2, ColSub: 1".
   */
  public String toString() {
    final StringBuffer b = new StringBuffer();
    b.append("StpCoEx: ");
    b.append(Integer.toHexString(this.stpCoEx).toLowerCase());
    b.append(", RepCoEx: ");
    b.append(Integer.toHexString(this.repCoEx).toLowerCase());
    b.append(", ColSub: ");
    b.append(Integer.toHexString(this.colSub).toLowerCase());
    return b.toString();
  }
}
