package com.selverix.d2e.transform.component.afp.parser.resgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectContainerTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectTypeTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.CommentTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 ** Class contains data from a BR-sf
 **/
public class ResourceHeader {

    /**
     ** Debug facility
     **/
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.ekn");

    /**
     ** Name of resource object
     **/
    private final String name;

    /**
     ** Triplet x'21', Object Type
     **/
    private ObjectTypeTriplet triplet33 = null;

    /**
     ** Triplet x'10'
     **/
    private ObjectContainerTriplet triplet16 = null;

    /**
     ** Triplet x'65' (optional)
     **/
    private CommentTriplet triplet101 = null;

    //==========================
    // Constructors
    //==========================

    /**
     ** Constructor.
     **
     ** @param          afpRecord           Record containing the BR structured field.
     **/
    public ResourceHeader(AfpRecord afpRecord)
                          throws UserNotifiableException {
        // Parses one BR. Triplet X'21' is mandatory, and object type X'92' also needs X'10'. Only
        // X'02', X'10', X'21', X'64' and X'65' are allowed, and any other id throws.
        final DebugContext           dc  = debugContext;
        dc.entry(                 );
        final int depth            = afpRecord.getDepth();

        afpRecord.validateSfid(StructuredFieldId.BEGIN_RESOURCE);

      // Requires at least 13 bytes before the name is read.
      afpRecord.verifyBytesLeft(13);
      String nameFromBegin = afpRecord.readName();
      // Skips the 10 bytes after the name so parsing starts at the first triplet.
      afpRecord.incrementPosition(10);
      while (afpRecord.getBytesLeft() > 2) {
        // Each pass parses the triplet at the current position and then advances by its own
        // length. If a length of 0 came back here, the cursor would not move.
        TripletBase trip = afpRecord.parseTriplet();
        int tripLen = trip.getLength();
        int tripId = trip.getId();
        switch (tripId) {
          case 0x21:
            // The triplet is parsed again from the same position, because the position has not
            // moved since the last parse, and the result is cast to its type.
            triplet33 = (ObjectTypeTriplet)afpRecord.parseTriplet();
            break;
          case 0x10:
            triplet16 = (ObjectContainerTriplet)afpRecord.parseTriplet();
            break;
          case 0x65:
            triplet101 = (CommentTriplet)afpRecord.parseTriplet();
            break;
          case 0x02:
            FullyQualifiedName fnTrip = (FullyQualifiedName)trip;
            int frNameType = fnTrip.getFqnType();
            // A BR accepts only FQN type 1. Any other type makes the whole field invalid.
            if (frNameType == 1) {
              nameFromBegin = fnTrip.getFqName();
            }
            else {
                throw new BadSfException(afpRecord,"Br: Triplet02 with invalid type " + frNameType + ", only type 1 allowed");
            }
            break;
          case 0x64:
            // accepted and skipped
            break;
          default:
            throw new BadSfException(afpRecord,"Br: Unexpected triplet " + tripId + " found");
        }
        // The cursor only moves here, after the switch, by the length from the first parse.
        afpRecord.incrementPosition(tripLen);
      }
      this.name = nameFromBegin;
      // Checked after the loop because the triplets may come in any order.
      if (this.triplet33 == null) {
        throw new BadSfException(afpRecord,"Br: mandatory triplet 21 is missing");
      }
      // object type X'92' additionally requires triplet x'10'
      if (this.triplet33.getObjectType() == 0x92 && this.triplet16 == null) {
        throw new BadSfException(afpRecord,"Br: mandatory triplet 10 is missing");
      }

      if (dc.isEnabled(9,depth)) { dc.log(9,depth,toString()); }
      dc.exit(                  );
      return;
    }

    //==========================
    // Methods
    //==========================

    /**
     ** Getter for property name.
     **
     ** @return      The name of the resource object.
     **/
    public String getName() {
        return this.name;
    }

    /**
     ** Getter for received triplet x'10'.
     **
     ** @return      The ObjectContainerTriplet, null if none received
     **/
    public ObjectContainerTriplet getTriplet16() {
        return this.triplet16;
    }

    /**
     ** Getter for received triplet x'21'.
     **
     ** @return      The ObjectTypeTriplet.
     **/
    public ObjectTypeTriplet getTriplet33() {
        return this.triplet33;
    }

    /**
     ** Getter for received triplet x'65'.
     **
     ** @return      The CommentTriplet, null if none received
     **/
    public CommentTriplet getTriplet101() {
        return this.triplet101;
    }

    /**
     ** Method for displaying the Structured Field in human-readable format.
     **
     ** @return      The Structured Field in human-readable format.
     **/
    public String toString() {
        return "name: \"" + this.name + "\"";
    }
}
