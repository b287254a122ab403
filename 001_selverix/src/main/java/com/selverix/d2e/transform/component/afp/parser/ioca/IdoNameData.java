package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Encapsulates the name carried by an end IOCA structured field.
 */
public class IdoNameData {

  private String name;
  private FullyQualifiedName triplet;

  private static final DebugContext debugContext
    = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp"
    + ".parser.ioca.noa");

  /**
   * Constructs an IdoNameData object.
   *
   * @param record the record to parse.
   *
   * @exception UserNotifiableException if formatting problems are detected.
   */
  public IdoNameData(AfpRecord record) throws UserNotifiableException {
    debugContext.entry();
    final int dbLevel = record.getDepth();

    // The name is read from the end-of-IOCA record, so the parser has to be positioned on that
    // record first.
    record.validateSfid(StructuredFieldId.END_IOCA_BLOCK);

    name = record.readName();
    // The check skips building the quoted string when level-9 logging is off.
    if (debugContext.isEnabled(9, dbLevel)) {
      debugContext.log(9, dbLevel, "Ido name is \"" + name + "\"");
    }
    debugContext.exit();
  }

  public String getName() { return name; }
}
