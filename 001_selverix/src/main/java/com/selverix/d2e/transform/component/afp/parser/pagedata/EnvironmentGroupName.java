package com.selverix.d2e.transform.component.afp.parser.pagedata;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Represents an AFP environment group name structured field.
 * <p>
 * The name is read from the record itself. A Fully Qualified Name triplet
 * (X'02') of type 1 following the fixed part of the record overrides that
 * name.
 * </p>
 */
public class EnvironmentGroupName {
  private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.rr");

  /**
   * The name of the environment group
   */
  private String name;

  /**
   * Construct an EnvironmentGroupName from the information in the AfpRecord.
   * Name is a compulsory part of the record. If there are no triplets in the
   * record then the name supplied within the record is used. If there is a
   * Triplet 02 (FullyQualifiedName) then the name from that triplet
   * overrides the name read from the record.
   *
   * @param epgName
   *          An AfpRecord for the structured field.
   */
  public EnvironmentGroupName(AfpRecord epgName) throws UserNotifiableException {
    debugContext.entry();

    // The record depth is used only as the debug level for logging.
    int dataLevel = epgName.getDepth();

    // Fails unless the record carries the END_PAGE identifier, before any field is read.
    epgName.validateSfid(StructuredFieldId.END_PAGE);

    name = epgName.readName();
    // The position advances by the string length, so this assumes one byte per character of the
    // name as read.
    epgName.incrementPosition(name.length());
    if (debugContext.isEnabled(9, dataLevel)) {
      debugContext.log(9, dataLevel, "EPG: name={0})",
          name);
    }
    // Skip the 12 bytes that follow the name
    epgName.incrementPosition(12);
    // Now work through the triplets
    while (epgName.getBytesLeft() > 0) {
      // Triplets are read in record order, so a later type 1 FQN replaces the name set by an
      // earlier one.
      TripletBase t = epgName.parseTriplet();
      switch (t.getId()) {
        case 2: {
          FullyQualifiedName fqn = (FullyQualifiedName) t;
          int fqnType = fqn.getFqnType();
          switch (fqnType) {
            case 1: {
              // FQN type 1 carries a name, so it replaces the name attribute.
              name = fqn.getFqName();
              debugContext.log(9, dataLevel,
                  "EPG: name changed by Trip02, name={0}", name);
            }
              break;
            // Any FQN type other than 1 rejects the whole record rather than being skipped.
            default: {
              // Other FQN types are not supported
              throw new BadSfException(epgName,
                  "Triplet 02 has wrong ResType");
            }
          } // end switch
        }
          break;
        default: {
          debugContext.log(1, dataLevel,
              "Unexpected triplet {0}", t.getId());
        }
          break;
      } // end switch
      // The cursor advances by each triplet's length after it is handled, including unexpected
      // ones, so the loop ends when no bytes remain.
      epgName.incrementPosition(t.getLength());
    }
    debugContext.exit();
  }

  /**
   * Return the name of the environment group.
   *
   * @return A String containing the name of the group.
   */
  public String getName() {
    return name;
  }

}
