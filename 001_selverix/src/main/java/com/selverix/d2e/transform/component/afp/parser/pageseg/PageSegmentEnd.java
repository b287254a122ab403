/*
 * Parses the end-of-page-segment record from the current AfpRecord and keeps only the segment name
 * it carries, which callers read back through getName.
 */
package com.selverix.d2e.transform.component.afp.parser.pageseg;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * PageSegmentEnd is the representation of a <code>PageSegment</code> End within an AFP document.
 */
public class PageSegmentEnd implements Serializable {
  private String name;
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pageseg.ynd");

  public PageSegmentEnd(AfpRecord in) throws UserNotifiableException {
    debugContext.entry();
    // The depth is captured only to indent the debug line written after the name is read.
    int nestingLevel = in.getDepth();

    // Checks the current record against the end-of-page-segment identifier before any name bytes
    // are read.
    in.validateSfid(StructuredFieldId.END_PAGE_SEGMENT);

    // Read the name
    name = in.readNameAt(0);
    debugContext.log(9, nestingLevel, "EMO: name={0}", name);
    debugContext.exit();
  }

  public String getName() {
    return name;
  }
}
