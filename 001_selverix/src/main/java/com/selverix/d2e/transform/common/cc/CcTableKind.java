package com.selverix.d2e.transform.common.cc;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Arrays;

/**
 * This class captures a set of CC definitions, one per possible
 * control character.
 */
public
class CcTableKind {

    //------------------------------------------------------------------------
    // Implementation of the CcTableKind class.


    //------------------------------------------------------------------------
    // Category for logging and tracing.

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.common.cc");

    /**
     * These contexts and debugContext must be declared above IBM and ANSI. Static fields
     * initialize in textual order, and building those tables uses them; declared later, they would
     * still be null then.
     */
    private static final DebugContext tableDebug =
        Debug.getDC("com.selverix.d2e.transform.common.cc.sla");

    private static final DebugContext ibmDebug =
        Debug.getDC("com.selverix.d2e.transform.common.cc.setupIbmTable");

    private static final DebugContext ansiDebug =
        Debug.getDC("com.selverix.d2e.transform.common.cc.setupAnsiTable");


    //------------------------------------------------------------------------
    // Pre-defined kinds.

    /**
     * The IBM composed-line CC definitions.
     */
    public static final CcTableKind IBM = createIbmTable();

    /**
     * The ANSI composed-line CC definitions.
     */
    public static final CcTableKind ANSI = createAnsiTable();

    //------------------------------------------------------------------------
    // Instance variables.

    /**
     * The name of this table.
     */
    protected final String name;

    /**
     * The default CC properties.
     */
    protected final CcRule defaultProperties;

    /**
     * The 256 possible CC definitions.  Each entry is one possible
     * control character.
     */
    protected final CcRule rules[] = new CcRule[256];

    /**
     * True if this table is frozen, that is, can no longer be modified.
     * By default, tables that are not standard IBM or ANSI tables
     * will not be frozen.
     */
    protected boolean frozen;

	/**
	 * True if this table is IBM
	 */
	protected boolean ibm=false;
    //------------------------------------------------------------------------
    // Constructors for the CcTableKind class.


    /**
     * Constructs a CcTableKind with the default definitions.
     * The definition is marked as undefined.
     *
     * @param name  The name of this table.
     */
    public
    CcTableKind(final String name) {
        // Every table built this way fills all 256 entries with the one shared CcRule.DEFAULT
        // instance.
        this(name, CcRule.DEFAULT);
    }


    /**
     * Constructs a CcTableKind with the default definitions.
     * The definition is marked as undefined.
     *
     * @param name              The name of this table.
     * @param defaultProperties The default properties to use
     *                          when a CC is undefined.
     */
    public
    CcTableKind(final String name, final CcRule defaultProperties) {

        debugContext.entry();

        //Create the default properties for new CCs.
        //Mark them as undefined (!).
        this.name = name;
        this.defaultProperties = defaultProperties;
        // The caller's rule object itself is marked undefined, even if the public constructor
        // marked it defined. Anyone else holding that instance sees defined as false afterwards.
        defaultProperties.setDefined(false);

        // The table starts modifiable; only the IBM and ANSI factories freeze their tables.
        this.frozen = false;

        //Initialize all control characters to that default.
        //Set to undefined (!).
        Arrays.fill(rules, defaultProperties);

        debugContext.exit();

    }


    //------------------------------------------------------------------------
    // Public helper methods.


    /**
     * Answers the CcRule definition associated with the
     * specified control-character (byte).
     *
     * @param   code  The control character for which to retrieve the CcRule.
     * @return  the CcRule.
     */
    public
    CcRule
    getRule(final byte code) {

        //Return the rules based on the positive byte value.

        return rules[(0x00FF & code)];

    }


    /**
     * Answers the CcRule definition associated with the
     * specified index.
     *
     * @param   index  The given index.
     * @return  the CcRule.
     */
    public
    CcRule
    getRuleAt (final int index) {

        // index must be in 0..255, or ArrayIndexOutOfBoundsException is thrown. Unlike getRule,
        // this does not mask, so a signed byte must be converted first.
        return rules[index];

    }


    /**
     * Answers the default CC properties used when a CC is undefined.
     *
     * @return  the default CC properties.
     */
    public
    CcRule
    getDefaultProperties() {

        // This is the same instance the constructor marked undefined and used to fill every entry.
        return this.defaultProperties;

    }  //end getDefaultProperties()


    /**
     * Sets the CcRule definition associated with the
     * specified control-character (byte) to the specified new value.
     *
     * @param   code        the control character to define/redefine.
     * @param   properties  the new properties.
     */
    public
    void
    setRule(final byte code, final CcRule properties) {

        // Any byte maps into the table because it is masked to 0..255. For example, (byte) 0xF1 is
        // -15 and lands at index 241. A later call for the same code replaces the earlier rule.
        tableDebug.entry();

        //Store into the rules.  The position is based on the
        //positive byte values: [0x00, 0xFF].
        rules[(0x00FF & code)] = properties;

        tableDebug.exit();

    }  //end setRule()


    /**
     * Marks this table as frozen.
     */
    public
    void
    freeze() {

        this.frozen = true;

    }  //end freeze()


    //------------------------------------------------------------------------
    // Static helper methods.


    /**
     * Creates an instance with the default definitions for an IBM CC table.
     *
     * @return    the IBM table; null if an error occurs.
     */
    private static
    CcTableKind
    createIbmTable() {

        ibmDebug.entry();

        // t stays null if any rule fails validation, so IBM itself would be null.
        CcTableKind t = null;
        try {
            // Undefined IBM codes print with no skip before or after.
            final CcRule properties = new CcRule(false, 0, true, false, 0);
            t = new CcTableKind("IBM", properties);
            // All rules are set before freeze() is called.
            populateIbmRules(t);
            t.freeze();
        }
        catch (CcException e) {
            ibmDebug.exception(e);
        }

        return t;

    }  //end createIbmTable()


    /**
     * Creates an instance with the default definitions for an ANSI CC table.
     *
     * @return    the ANSI table; null if an error occurs.
     */
    private static
    CcTableKind
    createAnsiTable() {

        // On failure, exit(t) below logs a null table.
        ansiDebug.entry();

        CcTableKind t = null;
        try {
            // Undefined ANSI codes skip one line before printing, the same as code 0x40.
            final CcRule properties = new CcRule(false, 1, true, false, 0);
            t = new CcTableKind("ANSI", properties);
            populateAnsiRules(t);
            t.freeze();
        }
        catch (CcException e) {
            ansiDebug.exception(e);
        }

        ansiDebug.exit(t);
        return t;

    }  //end createAnsiTable()


    /**
     * Populates the rules on the specified instance with the default
     * definitions for a typical ANSI CC table.
     *
     * @param   table    the instance to populate.
     * @exception CcException if a validation error occurs.
     */
    protected static
    void
    populateAnsiRules (final CcTableKind table)
        throws CcException {

        // Every ANSI rule positions before printing only; each after amount is 0.
        table.setRule((byte) 0x40,
            new CcRule(false, 1, true, false,  0));
            
        table.setRule((byte) 0xF0,
            new CcRule(false, 2, true, false,  0));

        table.setRule((byte) 0x60,
            new CcRule(false, 3, true, false,  0));

        table.setRule((byte) 0x4E,
            new CcRule(false, 0, true, false,  0));

        // Channels 1..15 follow. 0xC6 uses 15, the highest amount CcRule accepts for a channel
        // skip.
        table.setRule((byte) 0xF1,
            new CcRule(true,  1, true, false,  0));

        table.setRule((byte) 0xF2,
            new CcRule(true,  2, true, false,  0));

        table.setRule((byte) 0xF3,
            new CcRule(true,  3, true, false,  0));
            
        table.setRule((byte) 0xF4,
            new CcRule(true,  4, true, false,  0));
            
        table.setRule((byte) 0xF5,
            new CcRule(true,  5, true, false,  0));
            
        table.setRule((byte) 0xF6,
            new CcRule(true,  6, true, false,  0));
            
        table.setRule((byte) 0xF7,
            new CcRule(true,  7, true, false,  0));
            
        table.setRule((byte) 0xF8,
            new CcRule(true,  8, true, false,  0));
            
        table.setRule((byte) 0xF9,
            new CcRule(true,  9, true, false,  0));
            
        table.setRule((byte) 0xC1,
            new CcRule(true, 10, true, false,  0));
            
        table.setRule((byte) 0xC2,
            new CcRule(true, 11, true, false,  0));
            
        table.setRule((byte) 0xC3,
            new CcRule(true, 12, true, false,  0));
            
        table.setRule((byte) 0xC4,
            new CcRule(true, 13, true, false,  0));
            
        table.setRule((byte) 0xC5,
            new CcRule(true, 14, true, false,  0));
            
        table.setRule((byte) 0xC6,
            new CcRule(true, 15, true, false,  0));

		// This runs only after every rule above was accepted. If a rule throws, the flag keeps its
		// earlier value.
		table.ibm=false;

    }  //end populateAnsiRules()


    /**
     * Populates the rules on the specified instance with the default
     * definitions for a typical IBM CC table.
     *
     * @param   table    the instance to populate.
     * @exception CcException if a validation error occurs.
     */
    protected static
    void
    populateIbmRules (final CcTableKind table)
        throws CcException {

        // IBM codes with print true print first and then skip. Those with print false only
        // position and print nothing.
        table.setRule((byte) 0x01,
            new CcRule(false, 0, true, false,  0));

        // Neither prints nor moves.
        table.setRule((byte) 0x03,
            new CcRule(false, 0, false, false, 0));

        table.setRule((byte) 0x09,
            new CcRule(false, 0, true, false,  1));

        table.setRule((byte) 0x11,
            new CcRule(false, 0, true, false,  2));

        table.setRule((byte) 0x19,
            new CcRule(false, 0, true, false,  3));

        // Skips 1..3 lines before, without printing.
        table.setRule((byte) 0x0B,
            new CcRule(false, 1, false, false, 0));

        table.setRule((byte) 0x13,
            new CcRule(false, 2, false, false, 0));

        table.setRule((byte) 0x1B,
            new CcRule(false, 3, false, false, 0));

        // Prints, then skips to a channel; amounts run 1..12.
        table.setRule((byte) 0x89,
            new CcRule(false, 0, true,  true,  1));

        table.setRule((byte) 0x91,
            new CcRule(false, 0, true,  true,  2));

        table.setRule((byte) 0x99,
            new CcRule(false, 0, true,  true,  3));

        table.setRule((byte) 0xA1,
            new CcRule(false, 0, true,  true,  4));

        table.setRule((byte) 0xA9,
            new CcRule(false, 0, true,  true,  5));

        table.setRule((byte) 0xB1,
            new CcRule(false, 0, true,  true,  6));

        table.setRule((byte) 0xB9,
            new CcRule(false, 0, true,  true,  7));

        table.setRule((byte) 0xC1,
            new CcRule(false, 0, true,  true,  8));

        table.setRule((byte) 0xC9,
            new CcRule(false, 0, true,  true,  9));

        table.setRule((byte) 0xD1,
            new CcRule(false, 0, true,  true, 10));

        table.setRule((byte) 0xD9,
            new CcRule(false, 0, true,  true, 11));

        table.setRule((byte) 0xE1,
            new CcRule(false, 0, true,  true, 12));

        // Skips to a channel before, without printing; amounts run 0..12.
        table.setRule((byte) 0x83,
            new CcRule(true,  0, false, false, 0));

        table.setRule((byte) 0x8B,
            new CcRule(true,  1, false, false, 0));

        table.setRule((byte) 0x93,
            new CcRule(true,  2, false, false, 0));

        table.setRule((byte) 0x9B,
            new CcRule(true,  3, false, false, 0));

        table.setRule((byte) 0xA3,
            new CcRule(true,  4, false, false, 0));

        table.setRule((byte) 0xAB,
            new CcRule(true,  5, false, false, 0));

        table.setRule((byte) 0xB3,
            new CcRule(true,  6, false, false, 0));

        table.setRule((byte) 0xBB,
            new CcRule(true,  7, false, false, 0));

        table.setRule((byte) 0xC3,
            new CcRule(true,  8, false, false, 0));

        table.setRule((byte) 0xCB,
            new CcRule(true,  9, false, false, 0));

        table.setRule((byte) 0xD3,
            new CcRule(true, 10, false, false, 0));

        table.setRule((byte) 0xDB,
            new CcRule(true, 11, false, false, 0));

        table.setRule((byte) 0xE3,
            new CcRule(true, 12, false, false, 0));

		// Set only once every IBM rule has been accepted.
		table.ibm=true;
    }  //end populateIbmRules()

	/*
	 * Answers whether this table is an ibm table
	 */
	public boolean isIbm(){
		// True only after populateIbmRules completed on this table. A table built by the
		// constructors alone reports false.
		return this.ibm;
	}
}
