package com.selverix.d2e.transform.component.afp.parser.resgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 ** Contains info from a ERG.
 **/
public class ResourceRef {

  /**
   ** Debug facility
   **/
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.lkn");

  /**
   ** Name of resource group.
   **/
  private final String name;

  //==========================
  // Constructor
  //==========================

  /**
   ** Constructor.
   **
   ** @param          afpRecord           Record containing the ERG structured field.
   **/
  public ResourceRef(AfpRecord afpRecord)
                     throws UserNotifiableException {
    // Parses one ERG. The name from the fixed field is replaced only by an FQN type 1 triplet.
    final DebugContext           dc  = debugContext;
    dc.entry(                 );
    final int depth            = afpRecord.getDepth();

    afpRecord.validateSfid(StructuredFieldId.END_RESOURCE_GROUP);

    String nameFromEnd = afpRecord.readName();

    //
    // End Resource Group
    //  Triplet '02, FQN, Fully Qualified Name
    //
    if (afpRecord.getBytesLeft() > 8) {
      // As in BRG, skips 8 bytes after the name. If 8 or fewer bytes remain, no triplet is parsed.
      afpRecord.incrementPosition(8);
      //
      // Only the first triplet following the name field is evaluated
      //
        TripletBase trip = afpRecord.parseTriplet();
        // The length is read but not used, because only one triplet is examined and the cursor is
        // not moved afterwards.
        trip.getLength();
        int   tripId   = trip.getId();
        switch (tripId) {
          case 0x02:
            FullyQualifiedName fnTrip = (FullyQualifiedName)trip;
            // Any FQN type other than 1 is rejected for an ERG, unlike BRG, which ignores unknown
            // types. A first triplet with another id leaves the name unchanged.
            if (fnTrip.getFqnType() == 1) {
              nameFromEnd = fnTrip.getFqName();
            }
            else {
              throw new BadSfException(afpRecord,"Erg: Triplet02 with invalid type " + fnTrip.getFqnType() + ", only type 1 allowed");
            }
            break;
        }
    }
    this.name = nameFromEnd;
    
    if (dc.isEnabled(9,depth)) { dc.log(9,depth,toString()); }
    dc.exit(                  );
    return;
  }

  //==========================
  // Methods
  //==========================

  /**
   ** Returns name of resource group.
   **
   ** @return      Name of resource group.
   **/
  public String getName() {
    return this.name;
  }

  /**
   ** Returns human-readable data of resource group.
   **
   ** @return      Human-readable data of resource group.
   **/
  public String toString() {
    return "name: \"" + this.name + "\"";
  }

}
