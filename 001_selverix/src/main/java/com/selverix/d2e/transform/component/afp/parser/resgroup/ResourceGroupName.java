package com.selverix.d2e.transform.component.afp.parser.resgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Iterator;

/**
 ** Contains info from a BRG.
 **/
public class ResourceGroupName {

    /**
     ** Debug facility
     **/
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.bkn");

    /**
     ** Name of resource group
     **/
    private final String name;

    /**
     ** List of document names included within resource group. Duplicates possible.
     **/
    private final ArrayList documentNames = new ArrayList();

    //==========================
    // Constructor
    //==========================

    /**
     ** Constructor. Parses data from the BRG structured field.
     **
     ** @param          afpRecord             Record containing the BRG structured field
     **/
    public ResourceGroupName(AfpRecord afpRecord)
                             throws UserNotifiableException {
        // Parses one BRG. The name read from the fixed field is kept unless a triplet X'02' of FQN
        // type 1 overrides it. Each triplet X'02' of type X'83' adds a document name in record
        // order, so repeats stay in the list.
        final DebugContext           dc = debugContext;
        dc.entry   (                  );
        final int depth            = afpRecord.getDepth();

        afpRecord.validateSfid(StructuredFieldId.BEGIN_RESOURCE_GROUP);

        String nameFromBegin = afpRecord.readName();

        //
        // Begin Resource Group
        //  Triplet '02, FQN, Fully Qualified Name
        //
        if (afpRecord.getBytesLeft() > 8) {
          // Moves past the 8 bytes that follow the name field so the cursor lands on the first
          // triplet. If 8 or fewer bytes remain, no triplet is read and the name from the fixed
          // field stands.
          afpRecord.incrementPosition(8);
          //
          // Some BRG SF's contain one or more triplets following the name field
          //
          while (afpRecord.getBytesLeft() > 2) {
            // Triplet length and id are read relative to the current position, before the cursor
            // moves.
            int tripLen = afpRecord.getUByte(0);
            int tripId  = afpRecord.getUByte(1);
            int bytesLeft = afpRecord.getBytesLeft();
            // A length under 2 would never move the cursor forward, so the loop stops here instead
            // of spinning.
            if (tripLen < 2) {
              break;
            }
            // Rejects a triplet that claims more bytes than the record still holds.
            if (tripLen > bytesLeft) {
              throw new BadSfException(afpRecord,"Bad triplet length: " + tripLen + " bytes (" + bytesLeft + " bytes available)");
            }
            switch (tripId) {
              case 0x02:
                FullyQualifiedName fnTrip = new FullyQualifiedName(afpRecord);
                // FQN types other than 1 and X'83' are ignored. Triplets other than X'02' are
                // skipped by their length.
                switch (fnTrip.getFqnType()) {
                  // type 1: name of the resource group
                  case 0x01:
                    nameFromBegin = fnTrip.getFqName();
                    break;
                  // type X'83': name of a document
                  case 0x83:
                    documentNames.add(fnTrip.getFqName());
                    break;
                }
            }
            // Advances by the declared length whether or not the triplet was recognised.
            afpRecord.incrementPosition(tripLen);
          }
        }
        this.name = nameFromBegin;
        if (dc.isEnabled(9,depth)) { dc.log(9,depth,toString()); }
        dc.exit(                      );
        return;
    }

    //==========================
    // Methods
    //==========================

    /**
     ** Getter for property name.
     **
     ** @return      The name of the resource group.
     **/
    public String getName() {
        return this.name;
    }

    /**
     ** Getter for property names of documents.
     **
     ** @return      List of document names.
     **/
    public ArrayList getDocumentNames() {
        // The live list is returned, so callers can change this object's contents.
        return this.documentNames;
    }

    /**
     ** Method for displaying the Structured Field in human-readable format.
     **
     ** @return      The Structured Field in human-readable format.
     **/
    public String toString() {
        StringBuffer display = new StringBuffer();
        display.append("name: \"").append(name).append("\"");
        if (documentNames.size() > 0) {
            display.append(", document names:");
            Iterator it = documentNames.iterator();
            while (it.hasNext()) {
                display.append(" \"").append((String)it.next()).append("\"");
            }
        }
        return display.toString();
    }
}
