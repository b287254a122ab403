package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Encapsulates an IntelligentPrinterDataStream Object name  record.
 */
public class IdoNameRecord {

  private String name; // Object Name
  private static final DebugContext debugContext
    = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp"
    + ".parser.ioca.poa");

  /**
   * Constructs a IdoNameRecord object.
   *
   * @param record the record to parse.
   *
   * @exception UserNotifiableException if formatting problems are detected.
   */
  public IdoNameRecord(AfpRecord record) throws UserNotifiableException {
    debugContext.entry();
    final int dbLevel = record.getDepth();

    // look for and verify past the BII:
    record.validateSfid(StructuredFieldId.BEGIN_IOCA_2);

    name = record.readName();
    if (debugContext.isEnabled(9, dbLevel)) {
      debugContext.log(9, dbLevel, "IdoName is \"" + name + "\"");
    }
    debugContext.exit();
  }

  public String getName() { return name; }

}
