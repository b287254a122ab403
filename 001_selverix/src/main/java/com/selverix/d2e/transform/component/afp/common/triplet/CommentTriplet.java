package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP Comment Triplet (Triplet 0x65).
 *
 * <pre>
 * Byte 2-end: comment text in EBCDIC
 * </pre>
 */
public class CommentTriplet extends TripletBase {
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.min");

  private final String text;

  public CommentTriplet(final AfpRecord afpRecord) throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();
    final int nestingDepth = afpRecord.getDepth();

    // 101 is the triplet ID 0x65. Only the ID is checked, because the length varies with the text.
    super.verifyId(afpRecord, 101);

    // The text covers length-2 bytes from byte 2, so a length of 2 gives empty text. Unlike the
    // FQN name, the text is not trimmed.
    this.text = afpRecord.getEbcdicString(2, length - 2);

    if (debugContext.isEnabled(9, nestingDepth)) {
      debugContext.log(9, nestingDepth, "Comment = {0}",
        new Object[] {
          new String(text)
        });
    }
    debugContext.exit();
  }

  /**
   * Returns the text field of the comment triplet field of the AFP SF.
   *
   * @return the text field of the comment triplet field of the AFP SF.
   */
  public String getText() {
    return this.text;
  }
}
