package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class MpoEntry implements Serializable {
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.envgroup.fja");

	private final String name;
	private final int /*ubin2*/ id;
	private final Integer idKey;

    /**
     * Parses one entry at the current position and leaves the position just past it. Both the name
     * and the id triplets are required.
     */
    public MpoEntry(AfpRecord parentRecord) throws UserNotifiableException {
		debugContext.entry();
        int depth = parentRecord.getDepth();

	    // Must be enough bytes to parse the triplets
	    parentRecord.verifyBytesLeft(11);

	    // Parse the triplets
	    String mpoName = "";
	    int mpoId = 0;
	    boolean hasName = false;
	    boolean hasId = false;

	    // This is the complete length of this entry.
	    int entryLength = ((DataRecord)parentRecord).getMvsUInt2(0);
	    // Eleven bytes is the least this parser needs: 2 length bytes, a 4-byte id triplet and a
	    // name triplet of at least 5 bytes.
	    if (entryLength < 11) {
		    parentRecord.throwValidationException(this);
	    }
	    parentRecord.verifyBytesLeft(entryLength);
	    ((DataRecord)parentRecord).incrementPosition(2);

	    // Parse the triplets
	    int totalBytesRead = 2;
	    // totalBytesRead starts at 2 so the length field is counted toward entryLength.
	    while (totalBytesRead < entryLength) {
		    parentRecord.verifyBytesLeft(2);

		    // Length in bytes of the triplet, including the length byte
		    int length = ((DataRecord)parentRecord).getUByte(0);
		    int id = ((DataRecord)parentRecord).getUByte(1);

		    // A length below 2 would let the loop make no progress. A triplet that runs past the
		    // entry end is rejected.
		    if (length < 2 || length + totalBytesRead > entryLength) {
			    parentRecord.throwValidationException(this);
		    }
		    switch (id) {
			    case 0x24: {// MPO Id triplet
				    parentRecord.verifyBytesLeft(4);
				    // If type is not 2, bad SF
				    int type = ((DataRecord)parentRecord).getUByte(2);
				    if (type != 0x02) {
					    debugContext.log(9, depth, "type on 0x24 triplet is not 0x02, it's {0}",
					            type);
						parentRecord.throwValidationException(this);
				    }
				    // Only the low byte at offset 3 becomes the id.
				    mpoId=((DataRecord)parentRecord).getUByte(3);
				    hasId = true;
				    break;
			    }
			    case 0x02: {// MPO Name triplet
				    parentRecord.verifyBytesLeft(5);
				    // If type is not x84, bad SF
				    int type = ((DataRecord)parentRecord).getUByte(2);
				    if (type != 0x84) {
					    debugContext.log(9, depth, "type on 0x02 triplet is not 0x84, it's {0}",
					            type);
						parentRecord.throwValidationException(this);
				    }

				    // Parse the name using Ebcdic encoding
				    mpoName=((DataRecord)parentRecord).getEbcdicString(4, length - 4);
				    mpoName = mpoName.trim();
				    hasName = true;
				    break;
			    }
			    case 0x01:
			    case 0x46:
			    // Unhandled ids fall through the switch; their bytes are still skipped below.
			    case 0x47: {
			    	// Don't support this triplet
				    debugContext.log(9, depth, "Unchecked Triplet {0} found in MPO", id);
				    break;
			    }
		    }
		    ((DataRecord)parentRecord).incrementPosition(length);
		    totalBytesRead += length;
	    }

	    // There must have been a name and id triplet
	    if (!(hasName && hasId)) {
		    debugContext.log(9, depth, "Required Triplet did not occur in MPO");
		    parentRecord.throwValidationException(this);
	    }

	    // All triplets parsed

	    name = mpoName;
	    // Ids come from one unsigned byte, so keys range 0 to 255.
	    id = mpoId;
	    idKey = new Integer(id);

	    debugContext.log(9, depth, "id={0}, name='{1}'", new Object[] {idKey,name});
	    debugContext.exit();
    }

	public String getName() {
		return name;
	}

	public int /*ubin2*/ getId() {
		return id;
	}

	public Integer getIdKey() {
		return idKey;
	}
}
