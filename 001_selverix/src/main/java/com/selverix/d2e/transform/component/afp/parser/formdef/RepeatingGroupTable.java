package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the SupId repeating groups of an MSU structured field.
 */
public class RepeatingGroupTable implements Serializable
{
	// Debug switches
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.aud");
	private static final DebugContext parseDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.Msu.parseRepeatingGroups");

	/**
	 * Maps: overlay name (String) -> SupId (Integer)
	 */
	private final HashMap supIds;

	/**
	 * Constructor Builds the SupId table from a structured record (record taken from afp stream)
	 * 
	 * @param afpRecord [in] structured field record
	 * @throws UserNotifiableException
	 */
	public RepeatingGroupTable(AfpRecord afpRecord) throws UserNotifiableException
	{
		// Only an MSU record fills the table; any other record leaves it null and asks the reader
		// to skip that field.
		debugContext.entry();

		afpRecord.getDepth();

		// If this is an MSU record, build a list of SupIds
		if (afpRecord.currentSfid == StructuredFieldId.MAP_MEDIUM_SUPPRESSION)
		{
			// An MSU with no data bytes gives a null table, so getSupId returns null and
			// getSupIdCount returns 0.
			if (((DataRecord) afpRecord).getBytesLeft() > 0)
			{
				supIds = new HashMap();
				parseSupIds(afpRecord);
			} else
			{
				supIds = null;
			}

			// If this is not an MSU record, skip to the next structured field
		} else
		{
			supIds = null;
			afpRecord.requestSkip();
		}

		debugContext.exit();
	}

	/**
	 * Get the SupId for an overlay name
	 * 
	 * @param overlayName [in] the overlay name whose SupId is being requested
	 * @return SupId [java.lang.Integer]
	 */
	public Integer getSupId(String overlayName)
	{
		Integer result = null;
		// Returns null both when the table is empty and when the name is not listed.
		if (supIds != null) result = (Integer) supIds.get(overlayName);

		return result;
	}

	/**
	 * Get the number of SupIds in the table
	 * 
	 * @return int
	 */
	public int getSupIdCount()
	{
		int result = 0;
		if (supIds != null) result = supIds.size();

		return result;
	}

	/*
	 * Parses a list of SupName structures for name + SupId pairs.
	 */
	private void parseSupIds(AfpRecord afpRecord) throws UserNotifiableException
	{
		parseDebugContext.entry();
		int debugLevel = afpRecord.getDepth();

		int bytesLeft = afpRecord.getBytesLeft();
		// Each SupName entry is exactly 10 bytes: an 8-byte name read at offset 0, one byte not
		// read, then the SupId at offset 9.
		while (bytesLeft > 0)
		{
			// There must be at least 10 bytes left
			if (bytesLeft < 10) throw new BadSfException(afpRecord, "Msu: 10 bytes required for repeating group, " + bytesLeft + " bytes found.");

			// SupIds are listed after the overlay name in a standard supname structure
			String supName = afpRecord.readNameAt(0);

			// The following byte should be the SupId, from 01 to 7f
			int sup = ((DataRecord) afpRecord).getUByte(9);
			// SupId must be 0x01-0x7f; zero or a value with the high bit set fails the whole
			// record.
			if (sup < 1 || sup > 127)
				throw new BadSfException(afpRecord, "Msu: SupId is " + Integer.toHexString(sup).toLowerCase() + ", should be 0x01-0x7f ");

			Integer supId = new Integer(sup);
			// A repeated overlay name overwrites the earlier SupId, so the last entry wins.
			supIds.put(supName, supId);
			if (parseDebugContext.isEnabled(9, debugLevel))
				parseDebugContext.log(9, debugLevel, "SUPname: {0}, SUPid {1}", new Object[] { supName, supId });

			// Move to the next supname structure, if any.
			((DataRecord) afpRecord).incrementPosition(10);
			// Re-read the remaining count after stepping 10 bytes; with 25 bytes the loop takes
			// two entries, then fails on the last 5.
			bytesLeft = ((DataRecord) afpRecord).getBytesLeft();
		}

		parseDebugContext.exit();
	}

}
