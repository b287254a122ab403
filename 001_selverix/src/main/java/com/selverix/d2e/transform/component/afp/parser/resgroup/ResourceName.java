/*
 * Reads an End Resource structured field from an AfpRecord and keeps only the name read after the
 * identifier check; no triplets after the name are examined, unlike the begin-resource parsing.
 * The result is logged at debug level 9 when enabled for the record's depth.
 */
package com.selverix.d2e.transform.component.afp.parser.resgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 ** Contains info from an ER.
 **/
public class ResourceName {

  /**
   ** Debug facility
   **/
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.ikn");

  /**
   ** Name of resource included within resource group
   **/
  private final String name;

  //==========================
  // Constructor
  //==========================

  public ResourceName(AfpRecord afpRecord)
                      throws UserNotifiableException {
    final DebugContext           dc  = debugContext;
    dc.entry(                 );
    final int depth            = afpRecord.getDepth();

    afpRecord.validateSfid(StructuredFieldId.END_RESOURCE);

    this.name = afpRecord.readName();

    // The enabled check comes first, so toString() is only built when level 9 logging is on for
    // this depth.
    if (dc.isEnabled(9,depth)) { dc.log(9,depth,toString()); }
    dc.exit(                  );
    return;
  }

  //==========================
  // Methods
  //==========================

  public String getName() {
    return this.name;
  }

  /**
   * Quotes the name, so a name ABC shows as name: "ABC", and a null name shows as name: "null".
   */
  public String toString() {
    return "name: \"" + this.name + "\"";
  }

}
