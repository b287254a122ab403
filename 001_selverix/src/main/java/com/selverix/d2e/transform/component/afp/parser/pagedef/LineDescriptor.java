package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.ColorSpaceTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectAreaPositionTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ResourceLocalIdTriplet;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parsed form of one line descriptor structured field, with any trailing triplets. Fields are read
 * once in the constructor; only the text color is worked out later, on first request.
 */
public class LineDescriptor implements Serializable {
	private static final DebugContext debugContext = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.jjn");
	private static final DebugContext checkValuesDebugContext = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.Lnd.checkValues");

	/**
	 * The flag fields come from the two flag bytes at offset 0 of the record, one bit each, read
	 * in bit order 0 to 13 with bit 8 not read.
	 */
	private final boolean endPageIfSkip;
	private final boolean endPageIfSpace;
	private final boolean genInline;
	private final boolean genBaseline;
	private final boolean genFontChange;
	private final boolean genSuppression;
	private final boolean reuseRecord;
	private final boolean useFixedData;
	private final boolean useCompTrc;
	private final boolean setColor;
	private final boolean condProcActive; // Values are only validated when inactive
	private final boolean resObjIncluded;
	private final boolean relativeBaseline;
	private final int inlinePos;
	private final int baselinePos;
	private final long orientation;
	private final int fontIndex;
	private final int channel;
	private final int skippingLnd;
	private final int spacingLnd;
	private final int reusingLnd;
	private final String suppressToken;
	private final int shiftOutFontId;
	private final int dataOffset;
	/**
	 * No range check can reject this value, because an unsigned two-byte read is always within 0
	 * to 0xffff. The value 0xffff means "all data from the offset on" in getDataLengthFor.
	 */
	private final int dataLength; // Direct from record, i.e. 0 to ffff
	private final int condProcLnd; // 0 if absent from the record
	private final int textColor; // 0 if absent from the record
	private final int subpageId;
	private final int ccpId;
	/**
	 * Resource local ID triplets found after the fixed fields, kept in record order.
	 */
	private final ArrayList actions = new ArrayList();
	/**
	 * Only the last color space triplet is kept; a later one replaces an earlier one.
	 */
	private ColorSpaceTriplet extension = null;
	private final ArrayList mappingTriplets = new ArrayList();

	// Derived fields
	private int xifPrintDir;
	private AfpColor trc = null;

	/**
	 * Reads the fixed fields relative to the current record position, then moves past them and
	 * parses triplets until the record is used up. At least 33 bytes must remain, enough for every
	 * field up to and including dataLength.
	 */
	public LineDescriptor(AfpRecord record) throws UserNotifiableException {
		debugContext.entry();
		final int depth = record.getDepth();

		record.validateSfid(StructuredFieldId.LINE_DESCRIPTOR);
		record.verifyBytesLeft(33);

		// Flags word at 0-1 (value itself unused):
		record.getMvsUInt2(0);
		// Process flag bits at 0
		endPageIfSkip = record.isBitOn(0, 0);
		endPageIfSpace = record.isBitOn(0, 1);
		genInline = record.isBitOn(0, 2);
		genBaseline = record.isBitOn(0, 3);
		genFontChange = record.isBitOn(0, 4);
		genSuppression = record.isBitOn(0, 5);
		reuseRecord = record.isBitOn(0, 6);
		useFixedData = record.isBitOn(0, 7);
		useCompTrc = record.isBitOn(0, 9);
		setColor = record.isBitOn(0, 10);
		condProcActive = record.isBitOn(0, 11);
		resObjIncluded = record.isBitOn(0, 12);
		relativeBaseline = record.isBitOn(0, 13);
		// Read remaining fields:
		inlinePos = record.getMvsUInt2(2);
		baselinePos = record.getMvsUInt2(4);
		orientation = record.getMvsUInt4(6);
		// Done right after orientation is read, so xifPrintDir is set even when validation is
		// skipped and the orientation is not one of the four known values.
		deriveXifPrintDir(orientation);
		fontIndex = record.getUByte(10);
		channel = record.getUByte(11);
		skippingLnd = record.getMvsUInt2(12);
		spacingLnd = record.getMvsUInt2(14);
		reusingLnd = record.getMvsUInt2(16);
		suppressToken = record.readNameAt(18);
		shiftOutFontId = record.getUByte(26);
		dataOffset = (int) record.getMvsUInt4(27);
		dataLength = record.getMvsUInt2(31);
		// The optional trailing fields are read only if the record is long enough to hold them;
		// otherwise they are set to 0.
		if (record.getBytesLeft() >= 34)
			textColor = record.getMvsUInt2(33);
		else
			textColor = 0;
		if (record.getBytesLeft() >= 36)
			condProcLnd = record.getMvsUInt2(35);
		else
			condProcLnd = 0;
		if (record.getBytesLeft() >= 38)
			subpageId = record.getUByte(37);
		else
			subpageId = 0;
		if (record.getBytesLeft() >= 40)
			ccpId = record.getMvsUInt2(38);
		else
			ccpId = 0;

		// Advance
		record.incrementPosition(40);

		// Validation runs after every field is read but before the triplets are parsed, so a bad
		// fixed field is reported before any triplet error.
		if (!condProcActive)
			validate(record);

		// Loop for all triplets present
		while (record.getBytesLeft() > 0) {
			// Each triplet starts with a length byte followed by an id byte. The length covers the
			// whole triplet, so it alone moves the position to the next triplet.
			final int tripletLength = record.getUByte(0);
			final int tripletId = record.getUByte(1);

			if (tripletLength < 2)
				record.throwValidationException(this);

			switch (tripletId) {
			case 'i': // Ignored
				break;

			case '"': { // Resource local ID
				actions.add(new ResourceLocalIdTriplet(record));
				break;
			}

			case 'N': { // Color space
				extension = new ColorSpaceTriplet(record);
				break;
			}

			case 'l': { // Object area position
				mappingTriplets.add(new ObjectAreaPositionTriplet(record));
				break;
			}

			// A length of 0 or 1 would stop the position from moving forward, so the loop would
			// never end.
			default: {
				// If it's not a minimum length of 2, then we get endless
				// loops...
				if (tripletLength < 2)
					record.throwValidationException(this);
				break;
			}
			}

			// Triplet parsers receive the record at the triplet start, and the move past the
			// triplet happens only here.
			record.incrementPosition(tripletLength);
		}
		if (debugContext.isEnabled(9, depth))
			debugContext.log(9, depth, toString());
		debugContext.exit();
	}

	/**
	 * Checks the fixed fields against their allowed ranges and throws BadSfException on the first
	 * one that fails. Some checks can never fail, because the values come from unsigned reads that
	 * stay inside the range being checked.
	 */
	private void validate(AfpRecord record) throws UserNotifiableException {
		checkValuesDebugContext.entry();
		// These are the same four orientation values that deriveXifPrintDir maps to 0 to 3. The
		// long holds an unsigned 4-byte value, so all four are positive.
		if ((orientation != 11520L) && (orientation != 754997760L)
				&& (orientation != 1509984000L)
				&& (orientation != 0x87000000L)) {
			throw new BadSfException(
					record,
					"Lnd: orientation is "
							+ Long.toHexString(orientation).toLowerCase()
							+ ", should be 0x00002d00, 0x2d005a00, 0x5a008700, or 0x87000000");
		}
		// 0xff is accepted next to 1 to 127, so 0 and 128 to 254 are rejected.
		if (((fontIndex < 1) || (fontIndex > 127)) && (fontIndex != 0xff)) {
			throw new BadSfException(record, "Lnd: fontIndex is " + fontIndex
					+ ", should be from 1 to 127 or 255");
		}
		if ((channel < 0x00) || (channel > 0x0c)) {
			throw new BadSfException(record, "Lnd: channel is " + channel
					+ ", should be from 0x00 to 0x0c");
		}
		if ((skippingLnd < 0x0001) || (skippingLnd > 0xffff)) {
			throw new BadSfException(record, "Lnd: skippingLND is "
					+ Integer.toHexString(skippingLnd).toLowerCase()
					+ ", should be from 0x0001 to 0xffff");
		}
		if ((spacingLnd < 0x0001) || (spacingLnd > 0xffff)) {
			throw new BadSfException(record, "Lnd: spacingLND is "
					+ Integer.toHexString(spacingLnd).toLowerCase()
					+ ", should be from 0x0001 to 0xffff");
		}
		if ((reusingLnd < 0x0000) || (reusingLnd > 0xffff)) {
			throw new BadSfException(record, "Lnd: spacingLND is "
					+ Integer.toHexString(reusingLnd).toLowerCase()
					+ ", should be from 0x0000 to 0xffff");
		}
		if ((shiftOutFontId < 0x00) || (shiftOutFontId > 0x7f)) {
			throw new BadSfException(record, "Lnd: shiftoutFont is "
					+ shiftOutFontId + ", should be from 0 to 127");
		}
		if ((dataOffset < 0x0000) || (dataOffset > 0x7fff)) {
			throw new BadSfException(record, "Lnd: dataOffset is "
					+ Integer.toHexString(dataOffset).toLowerCase()
					+ ", should be from 0x0000 to 0x7fff");
		}
		if ((dataLength < 0x0000) || (dataLength > 0xffff)) {
			throw new BadSfException(record, "Lnd: dataLength is "
					+ Integer.toHexString(dataOffset).toLowerCase()
					+ ", should be from 0x0000 to 0xffff");
		}
		checkValuesDebugContext.exit();
	}

	/**
	 * @return Returns the xifPrintDir.
	 */
	public int getXifPrintDir() {
		return xifPrintDir;
	}

	/**
	 * @return Returns the baselinePos.
	 */
	public int getBaselinePos() {
		return baselinePos;
	}

	/**
	 * @return Returns the ccpId.
	 */
	public int getCcpId() {
		return ccpId;
	}

	/**
	 * @return Returns the channel.
	 */
	public int getChannel() {
		return channel;
	}

	/**
	 * @return Returns the condProcActive.
	 */
	public boolean isCondProcActive() {
		return condProcActive;
	}

	/**
	 * @return Returns the condProcLnd.
	 */
	public int getCondProcLnd() {
		return condProcLnd;
	}

	/**
	 * @return Returns the dataLength.
	 */
	public int getDataLength() {
		return dataLength;
	}

	/**
	 * Derive the data length for the given byte array, corrected for its
	 * size
	 * 
	 * @param data
	 *            the data the offset and length refer to
	 * @return the usable length, 0 if there is no data or it is too short
	 */
	public int getDataLengthFor(byte[] data) {
		int result;

		if (data == null) {
			result = 0;
		} else {
			// 0xffff means all data from the offset on:
			if (dataLength == 0xffff) {
				result = data.length - dataOffset;
			} else if (dataLength >= 0) {
				result = dataLength;
			} else {
				result = 0;
			}
			// Reject a slice that runs past the end of the data:
			if ((result < 0) || ((dataOffset + result) > data.length))
				result = 0;
		}

		return result;
	}

	/**
	 * @return Returns the dataOffset.
	 */
	public int getDataOffset() {
		return dataOffset;
	}

	/**
	 * @return Returns the endPageIfSkip.
	 */
	public boolean isEndPageIfSkip() {
		return endPageIfSkip;
	}

	/**
	 * @return Returns the endPageIfSpace.
	 */
	public boolean isEndPageIfSpace() {
		return endPageIfSpace;
	}

	/**
	 * @return Returns the fontIndex.
	 */
	public int getFontIndex() {
		return fontIndex;
	}

	/**
	 * @return Returns the genBaseline.
	 */
	public boolean isGenBaseline() {
		return genBaseline;
	}

	/**
	 * @return Returns the genFontChange.
	 */
	public boolean isGenFontChange() {
		return genFontChange;
	}

	/**
	 * @return Returns the genInline.
	 */
	public boolean isGenInline() {
		return genInline;
	}

	/**
	 * @return Returns the genSuppression.
	 */
	public boolean isGenSuppression() {
		return genSuppression;
	}

	/**
	 * @return Returns the inlinePos.
	 */
	public int getInlinePos() {
		return inlinePos;
	}

	/**
	 * @return Returns the orientation.
	 */
	public long getOrientation() {
		return orientation;
	}

	/**
	 * @return Returns the resObjIncluded.
	 */
	public boolean isResObjIncluded() {
		return resObjIncluded;
	}

	/**
	 * @return Returns the reuseRecord.
	 */
	public boolean isReuseRecord() {
		return reuseRecord;
	}

	/**
	 * @return Returns the reusingLnd.
	 */
	public int getReusingLnd() {
		return reusingLnd;
	}

	/**
	 * @return Returns the setColor.
	 */
	public boolean isSetColor() {
		return setColor;
	}

	/**
	 * @return Returns the skippingLnd.
	 */
	public int getSkippingLnd() {
		return skippingLnd;
	}

	/**
	 * @return Returns the spacingLnd.
	 */
	public int getSpacingLnd() {
		return spacingLnd;
	}

	/**
	 * @return Returns the subpageId.
	 */
	public int getSubpageId() {
		return subpageId;
	}

	/**
	 * @return Returns the suppressToken.
	 */
	public String getSuppressToken() {
		return suppressToken;
	}

	/**
	 * @return Returns the shiftOutFontId.
	 */
	public int getShiftOutFontId() {
		return shiftOutFontId;
	}

	/**
	 * @return Returns the textColor
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * @return Returns the actions.
	 */
	public ArrayList getActions() {
		return actions;
	}

	/**
	 * @return Returns the extension.
	 */
	public ColorSpaceTriplet getExtension() {
		return extension;
	}

	/**
	 * @return Returns the mappingTriplets.
	 */
	public ArrayList getMappingTriplets() {
		return mappingTriplets;
	}

	/**
	 * @return Returns the useCompTrc.
	 */
	public boolean isUseCompTrc() {
		return useCompTrc;
	}

	/**
	 * @return Returns the useFixedData.
	 */
	public boolean isUseFixedData() {
		return useFixedData;
	}

	@Override
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("InlinePos=");
		b.append(inlinePos);
		b.append(", BaselinePos=");
		b.append(baselinePos);
		b.append(", CcpId=");
		b.append(ccpId);
		b.append(", Channel=");
		b.append(channel);
		b.append(", CondProcActive=");
		b.append(condProcActive);
		b.append(", CondProcLnd=0x");
		b.append(Integer.toHexString(condProcLnd).toLowerCase());
		b.append(" (");
		b.append(condProcLnd);
		b.append("), DataLength=0x");
		b.append(Integer.toHexString(dataLength).toLowerCase());
		b.append(" (");
		b.append(dataLength);
		b.append("), DataOffset=0x");
		b.append(Integer.toHexString(dataOffset).toLowerCase());
		b.append(" (");
		b.append(dataOffset);
		b.append("), EndPageIfSkip = ");
		b.append(endPageIfSkip);
		b.append(", EndPageIfSpace = ");
		b.append(endPageIfSpace);
		b.append(", FontIndex = ");
		b.append(fontIndex);
		b.append(", GenBaseline = ");
		b.append(genBaseline);
		b.append(", GenFontChange = ");
		b.append(genFontChange);
		b.append(", GenInline = ");
		b.append(genInline);
		b.append(", GenSuppression = ");
		b.append(genSuppression);
		b.append(", InlinePos = ");
		b.append(inlinePos);
		b.append(", Orientation = ");
		b.append(Long.toHexString(orientation).toLowerCase());
		b.append(", XifPrintDir=");
		b.append(xifPrintDir);
		b.append(", RelativeBaseline = ");
		b.append(relativeBaseline);
		b.append(", ResObjIncluded = ");
		b.append(resObjIncluded);
		b.append(", ReuseRecord = ");
		b.append(reuseRecord);
		b.append(", ReusingLND=0x");
		b.append(Integer.toHexString(reusingLnd).toLowerCase());
		b.append(" (");
		b.append(reusingLnd);
		b.append("), SetColor = ");
		b.append(setColor);
		b.append(", SkippingLND=0x");
		b.append(Integer.toHexString(skippingLnd).toLowerCase());
		b.append(" (");
		b.append(skippingLnd);
		b.append("), SpacingLND=0x");
		b.append(Integer.toHexString(spacingLnd).toLowerCase());
		b.append(" (");
		b.append(spacingLnd);
		b.append("), SubpageId = ");
		b.append(subpageId);
		b.append(", SuppressToken = <");
		b.append(suppressToken);
		b.append(">");
		b.append(", TextColor = ");
		b.append(textColor);
		b.append(", UseCompTRC = ");
		b.append(useCompTrc);
		b.append(", UseFixedData = ");
		b.append(useFixedData);
		b.append(", ShiftOutFontId=");
		b.append(shiftOutFontId);
		return b.toString();
	}

	/**
	 * Priority: a color space triplet comes first, then the textColor code; when setColor is off,
	 * the presentation default is used.
	 */
	private void resolveTrc() {
		if (setColor) {
			if (extension != null) {
				trc = extension.getColor();
			} else {
				trc = AfpColor.forCode(textColor);
			}
		} else {
			trc = AfpColor.PRESENTATION_DEFAULT;
		}
	}

	/**
	 * The color is resolved lazily and then cached. The triplet and the flags are final once
	 * construction ends, so the cached value does not go stale.
	 */
	public AfpColor getTrc() {
		if (trc == null) {
			resolveTrc();
		}
		return trc;
	}

	/**
	 * Maps the four known orientations to 0 to 3 in the order checked. Any other value falls back
	 * to 0.
	 */
	private void deriveXifPrintDir(long orientation) {
		if (orientation == 11520L) // 0x00002d00L
			xifPrintDir = 0;
		else if (orientation == 754997760L) // 0x2d005a00L
			xifPrintDir = 1;
		else if (orientation == 1509984000L) // 0x5a008700L
			xifPrintDir = 2;
		else if (orientation == 0x87000000L) // 0x87000000
			xifPrintDir = 3;
		else
			xifPrintDir = 0;
	}
}
