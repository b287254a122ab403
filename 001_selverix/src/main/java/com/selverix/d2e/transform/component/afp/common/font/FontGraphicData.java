package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Vector;

/**
 * Stores a sequence of PatternDataVector structured fields.  Subclasses may access the combined
 * pattern data.
 */
public class FontGraphicData implements Serializable
{
	/**
	 * The debug context name is used exactly as written; it is not derived from the class name.
	 */
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.zya");
	
	/** stores the bit pattern data of the character graphic */
	protected byte[] patternData;

	/**
	 * CONSTRUCTOR - 	reads one or more of this SF type and stores the concatenated pattern data.
	 * @param afpRecord the parser reading from an input stream; position should be set to the start of the first
	 *        sub-record in this sequence on entry; position will be set to the start of the next sub-record following
	 *        this sequence on exit
	 * @throws UserNotifiableException
	 */
	public FontGraphicData(AfpRecord afpRecord) throws UserNotifiableException
	{
		debugContext.entry();
		// Captured before the loop advances afpRecord, so both log calls below use the depth at
		// entry to this sequence.
		int priorLevel = afpRecord.getDepth();
		Vector v = new Vector();
		// Summed first so the combined array is allocated once at its final size; records of 100
		// and 40 bytes give 140.
		int totalSize = 0;
		int offset = 0;

		// The current record must already be a font pattern record; the loop below then consumes
		// every consecutive one.
		afpRecord.validateSfid(StructuredFieldId.FONT_PATTERNS);

		// read nested pattern records
		while (afpRecord.currentSfid == StructuredFieldId.FONT_PATTERNS)
		{
			// read this record
			PatternData nextPatternData = new PatternData(afpRecord);
            v.addElement(nextPatternData);
            int thisSize = nextPatternData.getData().length;
            totalSize += thisSize;
            // The loop stops at the first record that is not a font pattern field, and that record
            // is left current.
            afpRecord.readNextRecord();
		}

		// next sf is up
		afpRecord.requestSkip();

		debugContext.log(9, priorLevel, "concatenating pattern data..." );
		// concatenate pattern data records
		this.patternData = new byte[totalSize];
		for (int i = 0; i < v.size(); i++)
		{
			PatternData pd = (PatternData)v.elementAt(i);
			byte[] b = pd.getData();
			// Copies in read order: with records of 100 and 40 bytes, the second lands at offset
			// 100.
			System.arraycopy(b, 0, this.patternData, offset, b.length);
			offset += b.length;
		}
		// Checked first so the message string is only built when level 9 is on.
		if(debugContext.isEnabled(9, priorLevel))
		{
			debugContext.log(9, priorLevel, "pattern data = "+this.patternData.length+" bytes" );
		}

		debugContext.exit();
	}

	/**
	 * Gets the pattern data read by this FontGraphicData object.
	 * @return the pattern data
	 */
	public byte[] getPatternData()
	{
		// Returns the stored array itself, not a copy; changes made by callers are seen here.
		return this.patternData;
	}

	/**
	 * Returns a string representation of this SF's contents.
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		// The only constructor always sets patternData, at the least to an empty array.
		buff.append("total pattern data = ").append(this.patternData.length).append(" bytes");
		return buff.toString();
	}

}
