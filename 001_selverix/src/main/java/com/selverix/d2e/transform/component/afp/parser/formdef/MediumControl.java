package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.triplet.CharsetIdentifier;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectAreaPositionTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.common.triplet.ResolutionTriplet;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * AFPx Parser <br>
 * This class supports the PMC (Page Modification Control) Structured Field.
 */
public class MediumControl implements Serializable
{
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.dud");
	private static final DebugContext parseDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.Pmc.parseTriplets");

	private final int mediumControlId;
	private final ArrayList triplets = new ArrayList();
	private final ArrayList offsetTriplets = new ArrayList();

	/**
	 * Constructor - Builds a MediumControl from a structured record
	 * 
	 * @param afpRecord [in] structured field record
	 * @param mapDescriptor [in] map data descriptor for the current medmap
	 * @throws UserNotifiableException
	 */
	public MediumControl(AfpRecord afpRecord, MapDataDescriptor mapDescriptor) throws UserNotifiableException
	{
		debugContext.entry();
		int debugLevel = afpRecord.getDepth();

		afpRecord.validateSfid(StructuredFieldId.PAGE_MODIFICATION_CONTROL);
		// Needs the PMCid byte plus one more byte, which is skipped along with it.
		afpRecord.verifyBytesLeft(2);

		mediumControlId = ((DataRecord) afpRecord).getUByte(0);
		// Unlike a page group, a PMC cannot use 0xff; only 0-127 is valid.
		if (mediumControlId > 0x007f)
            throw new BadSfException(afpRecord, "PMC: PMCid is " + mediumControlId + ", should be 0 to 127");
        ((DataRecord) afpRecord).incrementPosition(2);

        // Logged before the triplets are parsed, so only the PMCid is shown.
        if (debugContext.isEnabled(9, debugLevel)) debugContext.log(9, debugLevel,  this.toString());
        
		parseTriplets(afpRecord, mapDescriptor);
		// The lists are complete after parsing; trimming saves memory in serialized tables.
		triplets.trimToSize();
		offsetTriplets.trimToSize();
		
        debugContext.exit();
	}

	/**
	 * Returns the medium control id for this entry
	 * 
	 * @return medium control id
	 */
	public int getMediumControlId()
	{
		return mediumControlId;
	}

	/**
	 * Returns the number of triplets in this medium control
	 * 
	 * @return triplet count
	 */
	public int getTripletCount()
	{
		return triplets.size();
	}

	/**
	 * Returns an iterator over the triplets in this entry
	 * 
	 * @return iterator over the triplets in this entry
	 */
	public Iterator tripletIterator()
	{
		return triplets.iterator();
	}

	/**
	 * Dumps the contents of the structured field as a String
	 * 
	 * @return contents of the object as a String
	 */
	public String toString()
	{
        return("PMCid: " + mediumControlId);
	}
	
	/**
	 * Parses the triplets of the PMC and stores them in our internal triplet list. The real offsets of the
	 * object area position triplets are then set from the resolution triplet, if present, or else from the
	 * units of the map data descriptor.
	 * 
	 * @param afpRecord [in]
	 * @throws UserNotifiableException
	 */
	private void parseTriplets(AfpRecord afpRecord, MapDataDescriptor mapDescriptor) throws UserNotifiableException
	{
		parseDebugContext.entry();
		int debugLevel = afpRecord.getDepth();

		int bytesLeft;
        int length;
        int tripletId;
		ResolutionTriplet resTriplet = null;
		ObjectAreaPositionTriplet oapTriplet = null;
		
		/*
		 * Each loop through this while block reads one triplet & adds it to our triplet table. The loop
		 * ends when no more than 2 bytes remain.
		 */
		while ((bytesLeft = afpRecord.getBytesLeft()) > 2)
		{
			length = afpRecord.getUByte(0);
            tripletId = afpRecord.getUByte(1);
            // A length of zero or larger than the remaining bytes fails the record.
            if (length == 0 || length > bytesLeft)
                throw new BadSfException(afpRecord, "Bad triplet length: " + length + " bytes (" + bytesLeft + " bytes available)");
            
			switch (tripletId)
			{
				case 0x01:
					triplets.add(new CharsetIdentifier(afpRecord));
					parseDebugContext.log(9, debugLevel, "Triplet01 parsed successfully");
					break;
				
				case 0x4b:
					resTriplet = new ResolutionTriplet(afpRecord);
					triplets.add(resTriplet);
					parseDebugContext.log(9, debugLevel, "Triplet4b parsed successfully");
					break;
					
				case 0x6c:
					oapTriplet = new ObjectAreaPositionTriplet(afpRecord);
					triplets.add(oapTriplet);
					offsetTriplets.add(oapTriplet);
					parseDebugContext.log(9, debugLevel, "Triplet6c parsed successfully");
					break;
			
				default:
					if (parseDebugContext.isEnabled(1, debugLevel))
                        parseDebugContext.log(1, debugLevel, "Unrecognized triplet in PMC: " + Integer.toHexString(tripletId).toLowerCase());
					break;
			}
			// The reader moves by the declared length for every triplet, including unrecognised
			// ones, so unknown triplets are skipped.
			afpRecord.incrementPosition(length);
		}

		int xUnits;
		int yUnits;
        
        // Adjust coordinates based on finer resolution, if any
        if (resTriplet != null)
        {
        	// Only the X resolution of the last resolution triplet is used, for both axes.
        	xUnits = yUnits = (int)resTriplet.getResolutionX();
        } else
        {
        	// Without a resolution triplet, use the units of the map data descriptor
        	xUnits = mapDescriptor.getXUnits();
        	yUnits = mapDescriptor.getYUnits();
        } 
        
        // Offsets are set only after all triplets are read, so a resolution triplet that comes
        // after a position triplet still applies to it.
        for (int i=0; i < triplets.size(); i++)
        {
        	TripletBase t = ((TripletBase)triplets.get(i));
        	if (t instanceof ObjectAreaPositionTriplet)
        	{
        		((ObjectAreaPositionTriplet)t).setRealOffset(xUnits, yUnits);
        	}
        }
	}

	/**
	 * Returns the offset triplets of this page modification control.
	 * 
	 * @return OffsetTriplets set
	 */
	public List getOffsetTriplets()
	{
		// Returns the live internal list; callers add its contents to their own lists.
		return offsetTriplets;
	}

}
