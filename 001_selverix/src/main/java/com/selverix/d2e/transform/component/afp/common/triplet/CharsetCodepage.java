package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP Character Set and Code Page GIDs (Triplet 0x20).
 *
 * <pre>
 * Triplet Length: 6 bytes
 * Byte 2-3:       character set GID (must not be 0)
 * Byte 4-5:       code page GID (must not be 0 or 0xFFFF)
 * </pre>
 */
public class CharsetCodepage extends TripletBase {
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.hln");

  private final int charsetGid;
  private final int codepageGid;

  public CharsetCodepage(final AfpRecord afpRecord)
    throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    // 32 is the triplet ID 0x20, and the length must be exactly 6.
    super.verifyIdAndLength(afpRecord, 32,  6);

    // Each GID is a two-byte unsigned value in the range 0 to 0xFFFF.
    charsetGid  = afpRecord.getMvsUInt2(2);
    codepageGid = afpRecord.getMvsUInt2(4);

    // A zero in either GID, or a code page GID of 0xFFFF, rejects the triplet before any field is
    // logged.
    if (codepageGid == 0
        || charsetGid == 0
        || codepageGid == 0xffff) {
      throw new BadSfException(afpRecord, "invalid GID in triplet 20");
    }

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth,
        "codepageGid = {0}, charsetGid = {1}",
        new Object[] {
          new Integer(codepageGid),
          new Integer(charsetGid)
        });
    }
    debugContext.exit();
  }

  /**
   * Returns the character set GID.
   *
   * @return the character set GID.
   */
  public int getCharsetGid() {
    return this.charsetGid;
  }

  /**
   * Returns the code page GID.
   *
   * @return the code page GID.
   */
  public int getCodepageGid() {
    return this.codepageGid;
  }

}
