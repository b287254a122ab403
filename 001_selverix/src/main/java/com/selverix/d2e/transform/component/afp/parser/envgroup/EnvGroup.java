package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;

/**
 * Object environment group: the begin record, the object area descriptor
 * and the object area position.
 */
public class EnvGroup {

    protected ObjectEnvName objectEnvName;
    protected EnvTriplets triplets;
    protected ObjectAreaPosition extra;
    
    /**
     * Reads three consecutive records in order and leaves the position on the Object Area Position
     * record.
     */
    public EnvGroup(AfpRecord parentRecord) throws UserNotifiableException {
        // Read Begin Object Environment Group Record
        objectEnvName = new ObjectEnvName(parentRecord);
        parentRecord.readNextRecord();

        // Object Area Descriptor & relevant triplets
        triplets = new EnvTriplets(parentRecord);
        parentRecord.readNextRecord();

        // Object Area Position
        extra = new ObjectAreaPosition(parentRecord);
    }

    public ObjectEnvName getObjectEnvName() {
        return objectEnvName;
    }

    public EnvTriplets getTriplets() {
        return triplets;
    }

    public ObjectAreaPosition getExtra() {
        return extra;
    }

	/**
	 * The parsed name is discarded; this call only validates and consumes the end record.
	 */
	public void readEnvGroupName(AfpRecord parentRecord) throws UserNotifiableException  {
	    new EnvGroupName(parentRecord);
    }
}
