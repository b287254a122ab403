package com.selverix.d2e.transform.component.afp.parser.linedata;

import com.selverix.d2e.transform.component.afp.parser.pagedef.LineDescriptor;
import com.selverix.d2e.transform.component.afp.parser.parm.PrinterModeEnum;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

/**
 * Splits one line of text into alternating single-byte and double-byte runs at SO/SI bytes. It is
 * stateful across calls: each extractText call returns one run and keeps the rest as the
 * remainder.
 */
public class ShiftOutShiftInController {
	
	//	Debugging contexts.
	private static final DebugContext buildDataChunkDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.ShiftOutShiftInContoller.buildDataChunk");
	private static final DebugContext processDataDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.ShiftOutShiftInContoller.processData");

	/**
	 * Shared instance for PrinterModeEnum.NONE with shifting disabled. It is never split, so its
	 * remainder stays null and its state is never changed.
	 */
	protected static final ShiftOutShiftInController NONE = new ShiftOutShiftInController(
			null, false);

	/**
	 * Shift-out byte (0x0E). It starts double-byte text.
	 */
	private static final int SHIFT_OUT = 14;
	/**
	 * Shift-in byte (0x0F). It returns to single-byte text.
	 */
	private static final int SHIFT_IN = 15;
	
	private PrinterModeEnum shiftMode;
	private boolean shiftEnabled = false;
	
	/**
	 * currentShift is the mode of the run just returned. nextShift is the mode the next
	 * extractText call will use. Both start in shift-in (single-byte) mode.
	 */
	private int currentShift = SHIFT_IN;
	private int nextShift = SHIFT_IN;
	
	private boolean remainderEmpty = true;
	
	private ByteArrayRange remainder;

	
	


	/** Constructor. */
	private ShiftOutShiftInController(PrinterModeEnum shiftMode, boolean shiftEnabled) {
		super();
		this.shiftMode = shiftMode;
		this.shiftEnabled = shiftEnabled;
	}
	
	/** Get us a new controller. */
	protected static ShiftOutShiftInController forMode(PrinterModeEnum mode) {
		ShiftOutShiftInController shifter;
		// Every mode other than NONE gets a fresh controller, because the instance keeps
		// per-record split state.
		if(mode != PrinterModeEnum.NONE) {
			shifter = new ShiftOutShiftInController(mode, true);
		}
		else {
			shifter = ShiftOutShiftInController.NONE;
		}
		
		return shifter;
	}
	

	/** Are shifts to be honored? */
	protected boolean isShiftEnabled() {
		return shiftEnabled;
	}
	
	
	protected boolean isRemainderEmpty() {
		return remainderEmpty;
	}
	

	/** Returns the data up to the next shift byte and keeps the rest as remainder. */
	protected ByteArrayRange extractText(ByteArrayRange inputData) {
		DebugContext dc = processDataDebug;
		dc.entry();

		// With shifting disabled the input goes back unchanged and no state is touched.
		if (!shiftEnabled) {
			return inputData;
		}

		if (inputData == null) {
			return null;
		}
		
		// start records the mode this call begins in. The split methods use it to decide how to
		// treat the shift byte at foundIndex.
		int start = nextShift;
		int lookfor;
		int step;
		
		// The mode toggles on every call, even when no shift byte is found. reset() is what brings
		// it back to shift-in.
		if(nextShift == SHIFT_OUT) {
			lookfor = SHIFT_IN;
			step = 1;
			currentShift = SHIFT_OUT;
			nextShift = SHIFT_IN;
		}
		else {
			lookfor = SHIFT_OUT;
			step = 1;
			currentShift = SHIFT_IN;
			nextShift = SHIFT_OUT;
		}
		
		
		//	See if there are any more shifts in the input data.
		int foundIndex = -1;
		
		// Only the bytes inside the range are scanned, and the split methods end the remainder at
		// the end of the range.
		for (int i = inputData.m_offset; i < inputData.m_offset + inputData.m_length; i += step) {
			if (inputData.m_data[i] == lookfor) {
				foundIndex = i;
				break;
			}
		}
		ByteArrayRange outputData;
		
		//	If there are not shift bytes left, do not break up outData, and remember
		//	that it has not remainder.
		if (foundIndex == -1) { // No more shifts
			outputData = inputData;
			remainderEmpty = true;
			remainder = null;
		} else {
			// splitByMode also updates remainder and remainderEmpty.
			outputData = splitByMode(inputData, foundIndex, start);
		}
		if (dc.isEnabled(5) ) {
			if(currentShift == SHIFT_IN) {
				String text = Translate.bytesToString(Translate.E2A,
						outputData.m_data, outputData.m_offset,
						outputData.m_length);
					dc.log(5, "Shift-in, " + outputData.m_length
							+ " bytes, text=<" + text + ">");
			}
			else {
				dc.log(5, "Shift-out, " + outputData.m_length + " bytes of double-byte data");
			}

			// remainder may be null here, for example when the split finds no bytes after the
			// shift byte.
			int remainderSize = ((remainder == null) ? 0 : remainder.m_length);
			dc.log(5, remainderSize + " bytes remaining");
		}
		return outputData;
	}

	
	private ByteArrayRange splitByMode(ByteArrayRange inputData, int shiftAt, int start) {
		DebugContext dc = buildDataChunkDebug;
		dc.entry();
		ByteArrayRange outputData = null;
		// If the mode is none of SOSI1, SOSI2 or SOSI3, this returns null and leaves the remainder
		// from an earlier call in place.
		if (shiftMode == PrinterModeEnum.SOSI1) {
			outputData = this.splitPadded(inputData, shiftAt, start);
		}
		else if (shiftMode == PrinterModeEnum.SOSI2) {
			outputData = this.splitPlain(inputData, shiftAt, start);
		}
		else if (shiftMode == PrinterModeEnum.SOSI3) {
			outputData = this.splitDoubleByte(inputData, shiftAt, start);
		}
		
		// An empty remainder is normalised to null, so hasRemainder() and isRemainderEmpty()
		// agree.
		if((remainder != null) && (remainder.m_length > 0)) {
			remainderEmpty = false;
		}
		else {
			remainderEmpty = true;
			remainder = null;
		}

		dc.exit();
		return outputData;
	}


	/**
	 * Call this after a record's runs are finished, so the next record starts in shift-in mode
	 * with no remainder. remainderEmpty is not cleared here.
	 */
	protected void reset() {
		nextShift = ShiftOutShiftInController.SHIFT_IN;
		currentShift = ShiftOutShiftInController.SHIFT_IN;
		remainder = null;
	}
	
	/** Splits at the shift byte, replacing the shift byte with a space. */
	protected ByteArrayRange splitPadded(ByteArrayRange inputData, int foundIndex, int start) {
		//	Create an output array.
		ByteArrayRange outputData;
		
		// In a shift-out run, the SI byte stays at the start of the remainder but is overwritten
		// with 64 (EBCDIC space). In a shift-in run, the SO byte ends the output and is
		// overwritten with a space. Both cases write into the shared input array.
		if (start == SHIFT_OUT) {
			outputData = new ByteArrayRange(inputData.m_data,  inputData.m_offset,  foundIndex - inputData.m_offset);
			remainder = new ByteArrayRange(inputData.m_data, foundIndex, inputData.m_offset + inputData.m_length - foundIndex);
			remainder.m_data[remainder.m_offset] = 64;
		} else {
			outputData = new ByteArrayRange(inputData.m_data,  inputData.m_offset,  foundIndex - inputData.m_offset + 1);
			outputData.m_data[foundIndex] = 64;
			remainder = new ByteArrayRange(inputData.m_data, foundIndex + 1, inputData.m_offset + inputData.m_length - foundIndex
					- 1);
		}
		return outputData;
	}


		/** Not really much to do. */
	protected ByteArrayRange splitPlain(ByteArrayRange inputData, int foundIndex, int start) {

		ByteArrayRange outputData;
		// Both branches drop the shift byte entirely. For example, with the shift byte at 5 and
		// offset 0, the output is bytes 0-4 and the remainder starts at 6.
		if (start == SHIFT_OUT) {
			outputData = new ByteArrayRange(inputData.m_data,  inputData.m_offset,  foundIndex - inputData.m_offset);
			remainder = new ByteArrayRange(inputData.m_data, foundIndex +1, inputData.m_offset + inputData.m_length - foundIndex - 1);
		}
		else {
			outputData = new ByteArrayRange(inputData.m_data,  inputData.m_offset,  foundIndex - inputData.m_offset);
			remainder = new ByteArrayRange(inputData.m_data, foundIndex +1, inputData.m_offset + inputData.m_length - foundIndex - 1);
		}
		return outputData;
	}

	protected ByteArrayRange splitDoubleByte(ByteArrayRange inputData, int foundIndex, int start) {
		//	Double-byte mode: after a shift-out, the shift byte is replaced
		//	by a pair of space bytes at the start of the remainder.

		ByteArrayRange outputData;
		if (start == SHIFT_OUT) {
			outputData = new ByteArrayRange(inputData.m_data,  inputData.m_offset,  foundIndex - inputData.m_offset);
			// The new array is two bytes longer than the data after the shift byte: two spaces
			// followed by the copied tail. For example, with a range ending at 10 and foundIndex 4,
			// the tail is 5 bytes and the array is 7 bytes. This is a copy, so the input array is
			// left unchanged.
			byte[] remainderData = new byte[inputData.m_offset + inputData.m_length - foundIndex + 1];
			remainderData[0] = 64;
			remainderData[1] = 64;
			System.arraycopy(inputData.m_data, foundIndex + 1, remainderData, 2,
					remainderData.length - 2);
			remainder = new ByteArrayRange(remainderData, 0, remainderData.length);
		}
		else {
			outputData = new ByteArrayRange(inputData.m_data, inputData.m_offset, foundIndex - inputData.m_offset);			
			remainder = new ByteArrayRange(inputData.m_data, foundIndex + 1, inputData.m_offset + inputData.m_length - foundIndex - 1);
		}
		return outputData;
	}

	/**
	 * In shift-out runs this uses the LND's shift-out font, or font 2 if that is 0. Otherwise it
	 * uses fontId, falling back to 1 when fontId is negative.
	 */
	protected int resolveFontIndex(int fontId, LineDescriptor lnd) {
		int resolved = 0;
		
		if(currentShift == ShiftOutShiftInController.SHIFT_OUT) {
			resolved = lnd.getShiftOutFontId();
			if (resolved == 0) {
				resolved = 2;
			}
		}
		else {
			if(fontId < 0) {
				resolved = 1;
			}
			else {
				resolved = fontId;
			}
		}
		return resolved;
	}

	
	protected boolean hasRemainder() {
		boolean hasRemainder = false;
		
		if((remainder != null) && (remainder.m_length > 0)) {
			hasRemainder = true;
		}
		
		return hasRemainder;
	}
	
	protected ByteArrayRange processRemainder() {
		// The remainder is cloned before it is split, because extractText replaces this.remainder
		// during the split.
		ByteArrayRange left = (ByteArrayRange) remainder.clone();
		return this.extractText(left);
	}
	
}
