/*
 * Checks that the record is an END_IMAGE_BLOCK structured field, then reads its name and keeps it
 * for getName. A record of any other type stops construction with the exception from validateSfid.
 */
package com.selverix.d2e.transform.component.afp.parser.image;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Encapsulates an image name structured field.
 */
public class ImageEnd implements Serializable {

  private final String name;

  //------ DEBUG
  private static final DebugContext debugContext
    = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.image.sbn");
  //------

  public ImageEnd(AfpRecord record)
      throws UserNotifiableException {
    debugContext.entry();
    final int dbLevel = record.getDepth();

    // Must run before readName: a record of any other type ends construction here, so a name is
    // never read from the wrong kind of field.
    record.validateSfid(StructuredFieldId.END_IMAGE_BLOCK);

    name = record.readName();
    debugContext.log(9, dbLevel, "name={0}", name);

    debugContext.exit();
  }

  public String getName() { return name; }
}
