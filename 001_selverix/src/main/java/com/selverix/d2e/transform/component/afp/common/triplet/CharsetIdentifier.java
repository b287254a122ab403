package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Character set identifier (Triplet 0x01). A zero in bytes 2-3 marks a CCSID
 * in bytes 4-5; otherwise bytes 2-3 hold the GCSGID and bytes 4-5 the CPGID.
 *
 */
public class CharsetIdentifier extends TripletBase {

  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.kin");

  private final int gcsgid;
  private final int cpgid;
  private final int ccsid;

  private boolean isCcsid = false;

  public CharsetIdentifier(final AfpRecord afpRecord)throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    // 1 is the triplet ID 0x01, and the length must be exactly 6.
    super.verifyIdAndLength(afpRecord, 1, 0x06);

    // A zero in bytes 2-3 selects the CCSID form.
    final int CCSID_INDICATOR = 0x0000;

    final int gidCcsid = afpRecord.getMvsUInt2(2);

    // Only one form is filled in. In the CCSID form gcsgid and cpgid are 0; otherwise ccsid is 0.
    switch (gidCcsid) {
      case CCSID_INDICATOR:
        this.isCcsid = true;
        this.ccsid   = afpRecord.getMvsUInt2(4);
        this.gcsgid  = 0;
        this.cpgid   = 0;
        break;

      default:
        this.isCcsid  = false;
        this.ccsid    = 0;
        this.gcsgid   = gidCcsid;
        this.cpgid    = afpRecord.getMvsUInt2(4);
        break;
    }

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth, "isCCSID ={0}, CCSID = {1}, CPGID = {2},GCSGID= {3} ",
        new Object[] {
        new Boolean(isCcsid),
          new Integer(ccsid), new Integer(cpgid), new Integer(gcsgid)
        });
    }

    debugContext.exit();
  }


  /**
   * Returns the code page GID.
   *
   * @return the code page GID.
   */
  public int getCpgid() {
    return this.cpgid;
  }


  /**
   * Returns the char set or grid set GID.
   *
   * @return the char set or grid set GID.
   */
  public int getGcsgid() {
    return this.gcsgid;
  }


  /**
   * Returns whether the triplet holds a CCSID.
   *
   * @return whether the triplet holds a CCSID.
   */
  public boolean isCcsidSet() {
    return this.isCcsid;
  }
}
