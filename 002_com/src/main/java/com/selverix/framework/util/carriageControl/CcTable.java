package com.selverix.framework.util.carriageControl;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Arrays;

/**
 * A table mapping carriage control bytes to Cc definitions.
 */
public class CcTable {

	// debug contexts must be initialized before the tables below are built
	private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.transform.common.cc");
	/**
	 * These contexts are declared before the tables so they are initialized before the static
	 * table builders run.
	 */
	private static final DebugContext m_dcSetCc = Debug.getDC("com.selverix.d2e.transform.common.cc.CcTable");
	private static final DebugContext m_dcSetupIbmTable = Debug.getDC("com.selverix.d2e.transform.common.cc.setupIbmTable");
	private static final DebugContext m_dcSetupAnsiTable = Debug.getDC("com.selverix.d2e.transform.common.cc.setupAnsiTable");

	/**
	 * Static fields are initialized in textual order, so these tables must stay below the debug
	 * contexts they use.
	 */
	public static final CcTable IBM_CC_TABLE = setupIbmTable();
	public static final CcTable ANSI_CC_TABLE = setupAnsiTable();
	public static final CcTable ASCII_ANSI_CC_TABLE = setupAsciiAnsiTable();
	/**
	 * Each table has exactly 256 entries, one for every unsigned byte value.
	 */
	protected final Cc[] m_ccTable;
	protected final String m_name;
	protected final Cc m_defaultCc;
	/**
	 * The lock flag is recorded, but setCc in this class does not check it.
	 */
	protected boolean m_tableLocked;
	protected boolean m_isIbmCcBased = false;

	public CcTable(String name, Cc defaultCc) {
		// Constructor that accepts a name and a default CC for the table, all other values are set to default
		DebugContext dc = m_dc;
		dc.entry();
		// 256 slots cover every byte value once it is masked to 0..255.
		m_ccTable = new Cc[256];
		// sets the isDefined value of the default Cc to false
		defaultCc.setIsDefined(false);
		m_name = name;
		m_defaultCc = defaultCc;
		m_tableLocked = false;
		// initializes the contents of the table to be all the same as the default Cc
		Arrays.fill(m_ccTable, defaultCc);
		dc.exit();
	}

	public CcTable(String name) {
		// Constructor that accepts a name, the default Cc is undefined
		this(name, Cc.UNDEFINED);
	}

	//////////////////////////////
	// Public Instance Methods
	//////////////////////////////
	
	/**
	 * <pre>
	 * Returns the Cc object at the given index in the Cc table.
	 * </pre>
	 * @param tableIndex The table index.
	 * @return The Cc object at the given index value
	 */
	public Cc getCc(byte tableIndex) {
		// Masking turns a signed byte into 0..255; for example, (byte)0xF1 is -15 and becomes 241.
		int i = tableIndex & 0xFF;
		return m_ccTable[i];
	}

	/**
	 * <pre>
	 * Returns the Cc object at the given index in the Cc table.
	 * </pre>
	 * @param tableIndex The table index
	 * @return The Cc object at the given index value
	 */
	public Cc getCc(int tableIndex) {
		// No mask is applied, so values outside 0..255 throw ArrayIndexOutOfBoundsException.
		return m_ccTable[tableIndex];
	}

	/**
	 * <pre>
	 * Returns the default Cc object for the table.
	 * </pre>
	 * @return The default Cc object for the table.
	 */
	public Cc getDefaultCc() {
		return m_defaultCc;
	}

	public void setCc(byte tableIndex, Cc newCc) {
		// Sets the Cc value at the specified index in the table
		DebugContext dc = m_dcSetCc;
		dc.entry();
		// The mask has the same effect as in getCc, so bytes above 0x7F land in the upper half of
		// the table.
		int i = tableIndex & 0xFF;
		m_ccTable[i] = newCc;
		dc.exit();
	}

	/**
	 * <pre>
	 * Locks the Cc table.
	 * </pre>
	 */
	public void lock() {
		m_tableLocked = true;
	}
	
	//////////////////////////////
	// Private Static Methods
	//////////////////////////////
	
	private static CcTable setupIbmTable() {
		// Method to set up the IBM standard Cc Table
		DebugContext dc = m_dcSetupIbmTable;
		dc.entry();
		CcTable ibmTable = null;
		try {
			// The IBM default prints and then advances one line after the line image.
			Cc ibmDefaultCc = new Cc(false, 0, true, false, 1);
			ibmTable = new CcTable("IBM",ibmDefaultCc);
			addIbmCcs(ibmTable);
			ibmTable.lock();
		} catch (CcException e) {
			// we should not get here
			dc.exception(e); // trace
		}
		// If setup throws, the result is null, and IBM_CC_TABLE would be null.
		return ibmTable;
	}
	
	private static CcTable setupAnsiTable() {
		// Method to set up the ANSI standard Cc Table
		DebugContext dc = m_dcSetupAnsiTable;
		dc.entry();
		CcTable ansiTable = null;
		try {
			// The ANSI default advances one line before printing, which matches the blank control
			// byte.
			Cc ansiDefaultCc = new Cc(false, 1, true, false, 0);
			ansiTable = new CcTable("ANSI", ansiDefaultCc);
			addAnsiCcs(ansiTable);
			ansiTable.lock();
		} catch (CcException e) {
			// we should not get here
			dc.exception(e);
		}
		dc.exit(ansiTable);
		return ansiTable;
	}
	
	private static CcTable setupAsciiAnsiTable() {
		// Method to set up the ASCII ANSI Cc Table
		DebugContext dc = m_dcSetupAnsiTable;
		dc.entry();
		CcTable ansiTable = null;
		try {
			// The ASCII table uses the same default as the EBCDIC ANSI table; only the control
			// byte values differ.
			Cc ansiDefaultCc = new Cc(false, 1, true, false, 0);
			ansiTable = new CcTable("ASCII_ANSI", ansiDefaultCc);
			addAsciiAnsiCcs(ansiTable);
			ansiTable.lock();
		} catch (CcException e) {
			// we should not get here
			dc.exception(e);
		}
		dc.exit(ansiTable);
		return ansiTable;
	}
	
	//////////////////////////////
	// Protected Static Methods
	//////////////////////////////
	
	protected static void addAnsiCcs(CcTable ansiTable) throws CcException {
		// Adds the ANSI standard Cc values (EBCDIC) to the ANSI Cc table

		// blank = 0x40 - 1 line before printing
		ansiTable.setCc((byte)0x40, new Cc(false,1,true,false,0));
		// 0     = 0xF0 - 2 lines before printing
		ansiTable.setCc((byte)0xf0, new Cc(false,2,true,false,0));
		// -     = 0x60 - 3 lines before printing
		ansiTable.setCc((byte)0x60, new Cc(false,3,true,false,0));
		// +     = 0x4E - no carriage advance
		ansiTable.setCc((byte)0x4e, new Cc(false,0,true,false,0));
		// 1     = 0xF1 - skip to channel 01
		ansiTable.setCc((byte)0xf1, new Cc(true,1,true,false,0));
		// 2     = 0xF2 - skip to channel 02
		ansiTable.setCc((byte)0xf2, new Cc(true,2,true,false,0));
		// 3     = 0xF3 - skip to channel 03
		ansiTable.setCc((byte)0xf3, new Cc(true,3,true,false,0));
		// 4     = 0xF4 - skip to channel 04
		ansiTable.setCc((byte)0xf4, new Cc(true,4,true,false,0));
		// 5     = 0xF5 - skip to channel 05
		ansiTable.setCc((byte)0xf5, new Cc(true,5,true,false,0));
		// 6     = 0xF6 - skip to channel 06
		ansiTable.setCc((byte)0xf6, new Cc(true,6,true,false,0));
		// 7     = 0xF7 - skip to channel 07
		ansiTable.setCc((byte)0xf7, new Cc(true,7,true,false,0));
		// 8     = 0xF8 - skip to channel 08
		ansiTable.setCc((byte)0xf8, new Cc(true,8,true,false,0));
		// 9     = 0xF9 - skip to channel 09
		ansiTable.setCc((byte)0xf9, new Cc(true,9,true,false,0));
		// A     = 0xC1 - skip to channel 10
		ansiTable.setCc((byte)0xc1, new Cc(true,10,true,false,0));
		// B     = 0xC2 - skip to channel 11
		ansiTable.setCc((byte)0xc2, new Cc(true,11,true,false,0));
		// C     = 0xC3 - skip to channel 12
		ansiTable.setCc((byte)0xc3, new Cc(true,12,true,false,0));
		// D     = 0xC4 - skip to channel 13
		ansiTable.setCc((byte)0xc4, new Cc(true,13,true,false,0));
		// E     = 0xC5 - skip to channel 14
		ansiTable.setCc((byte)0xc5, new Cc(true,14,true,false,0));
		// F     = 0xC6 - skip to channel 15
		ansiTable.setCc((byte)0xc6, new Cc(true,15,true,false,0));
		// These calls run before lock, because setCc would still store values after locking.
		ansiTable.m_isIbmCcBased = false;
	}
	
	protected static void addAsciiAnsiCcs(CcTable ansiTable) throws CcException {
		// Adds the ANSI standard Cc values to the ASCII version of the ANSI Cc table

		// blank = 0x20 - 1 line before printing
		ansiTable.setCc((byte)0x20, new Cc(false,1,true,false,0));
		// 0     = 0x30 - 2 lines before printing
		ansiTable.setCc((byte)0x30, new Cc(false,2,true,false,0));
		// -     = 0x2D - 3 lines before printing
		ansiTable.setCc((byte)0x2d, new Cc(false,3,true,false,0));
		// +     = 0x2B - no carriage advance
		ansiTable.setCc((byte)0x2b, new Cc(false,0,true,false,0));
		// 1     = 0x31 - skip to channel 01
		ansiTable.setCc((byte)0x31, new Cc(true,1,true,false,0));
		// 2     = 0x32 - skip to channel 02
		ansiTable.setCc((byte)0x32, new Cc(true,2,true,false,0));
		// 3     = 0x33 - skip to channel 03
		ansiTable.setCc((byte)0x33, new Cc(true,3,true,false,0));
		// 4     = 0x34 - skip to channel 04
		ansiTable.setCc((byte)0x34, new Cc(true,4,true,false,0));
		// 5     = 0x35 - skip to channel 05
		ansiTable.setCc((byte)0x35, new Cc(true,5,true,false,0));
		// 6     = 0x36 - skip to channel 06
		ansiTable.setCc((byte)0x36, new Cc(true,6,true,false,0));
		// 7     = 0x37 - skip to channel 07
		ansiTable.setCc((byte)0x37, new Cc(true,7,true,false,0));
		// 8     = 0x38 - skip to channel 08
		ansiTable.setCc((byte)0x38, new Cc(true,8,true,false,0));
		// 9     = 0x39 - skip to channel 09
		ansiTable.setCc((byte)0x39, new Cc(true,9,true,false,0));
		// A     = 0x41 - skip to channel 10
		ansiTable.setCc((byte)0x41, new Cc(true,10,true,false,0));
		// B     = 0x42 - skip to channel 11
		ansiTable.setCc((byte)0x42, new Cc(true,11,true,false,0));
		// C     = 0x43 - skip to channel 12
		ansiTable.setCc((byte)0x43, new Cc(true,12,true,false,0));
		// D     = 0x44 - skip to channel 13
		ansiTable.setCc((byte)0x44, new Cc(true,13,true,false,0));
		// E     = 0x45 - skip to channel 14
		ansiTable.setCc((byte)0x45, new Cc(true,14,true,false,0));
		// F     = 0x46 - skip to channel 15
		ansiTable.setCc((byte)0x46, new Cc(true,15,true,false,0));
		ansiTable.m_isIbmCcBased = false;
	}
	
	/**
	 * The IBM codes move after printing, unlike ANSI, which moves before; the amounts stay within
	 * the 15-channel limit.
	 */
	protected static void addIbmCcs(CcTable ibmTable) throws CcException {
		// Adds the IBM standard Cc values to the IBM Cc table
		// print with line movements after printing
                ibmTable.setCc((byte)0x01, new Cc(false,0,true,false,0)); // print, no movement
                ibmTable.setCc((byte)0x03, new Cc(false,0,false,false,0)); // no print, no movement
                ibmTable.setCc((byte)0x09, new Cc(false,0,true,false,1)); // print, 1 line after
                ibmTable.setCc((byte)0x11, new Cc(false,0,true,false,2)); // print, 2 lines after
                ibmTable.setCc((byte)0x19, new Cc(false,0,true,false,3)); // print, 3 lines after

		// line movements without printing
                ibmTable.setCc((byte)0x0B, new Cc(false,1,false,false,0)); // 1 line, no print
                ibmTable.setCc((byte)0x13, new Cc(false,2,false,false,0)); // 2 lines, no print
                ibmTable.setCc((byte)0x1B, new Cc(false,3,false,false,0)); // 3 lines, no print

		// print, then skip to channel after
                ibmTable.setCc((byte)0x89, new Cc(false,0,true,true,1)); // print, skip to channel 01 after
                ibmTable.setCc((byte)0x91, new Cc(false,0,true,true,2)); // print, skip to channel 02 after
                ibmTable.setCc((byte)0x99, new Cc(false,0,true,true,3)); // print, skip to channel 03 after
                ibmTable.setCc((byte)0xA1, new Cc(false,0,true,true,4)); // print, skip to channel 04 after
                ibmTable.setCc((byte)0xA9, new Cc(false,0,true,true,5)); // print, skip to channel 05 after
                ibmTable.setCc((byte)0xB1, new Cc(false,0,true,true,6)); // print, skip to channel 06 after
                ibmTable.setCc((byte)0xB9, new Cc(false,0,true,true,7)); // print, skip to channel 07 after
                ibmTable.setCc((byte)0xC1, new Cc(false,0,true,true,8)); // print, skip to channel 08 after
                ibmTable.setCc((byte)0xC9, new Cc(false,0,true,true,9)); // print, skip to channel 09 after
                ibmTable.setCc((byte)0xD1, new Cc(false,0,true,true,10)); // print, skip to channel 10 after
                ibmTable.setCc((byte)0xD9, new Cc(false,0,true,true,11)); // print, skip to channel 11 after
                ibmTable.setCc((byte)0xE1, new Cc(false,0,true,true,12)); // print, skip to channel 12 after

		// skip to channel without printing
                ibmTable.setCc((byte)0x83, new Cc(true,0,false,false,0)); // skip to channel 00
                ibmTable.setCc((byte)0x8B, new Cc(true,1,false,false,0)); // skip to channel 01
                ibmTable.setCc((byte)0x93, new Cc(true,2,false,false,0)); // skip to channel 02
                ibmTable.setCc((byte)0x9B, new Cc(true,3,false,false,0)); // skip to channel 03
                ibmTable.setCc((byte)0xA3, new Cc(true,4,false,false,0)); // skip to channel 04
                ibmTable.setCc((byte)0xAB, new Cc(true,5,false,false,0)); // skip to channel 05
                ibmTable.setCc((byte)0xB3, new Cc(true,6,false,false,0)); // skip to channel 06
                ibmTable.setCc((byte)0xBB, new Cc(true,7,false,false,0)); // skip to channel 07
                ibmTable.setCc((byte)0xC3, new Cc(true,8,false,false,0)); // skip to channel 08
                ibmTable.setCc((byte)0xCB, new Cc(true,9,false,false,0)); // skip to channel 09
                ibmTable.setCc((byte)0xD3, new Cc(true,10,false,false,0)); // skip to channel 10
                ibmTable.setCc((byte)0xDB, new Cc(true,11,false,false,0)); // skip to channel 11
                ibmTable.setCc((byte)0xE3, new Cc(true,12,false,false,0)); // skip to channel 12
		// Only this method sets the IBM flag, so tables filled otherwise report false from
		// isIbmBased.
		ibmTable.m_isIbmCcBased = true;
	}
	
	//////////////////////////////
	// Public Instance Methods
	//////////////////////////////
	
	/**
	 * <pre>
	 * Returns whether the table is based on the IBM Cc definition.
	 * </pre>
	 * @return True if the table is based on the IBM Cc definition.
	 */
	public boolean isIbmBased () {
		return m_isIbmCcBased;
	}

}
