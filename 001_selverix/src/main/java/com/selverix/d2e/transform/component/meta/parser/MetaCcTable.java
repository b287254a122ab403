package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.transform.common.cc.CcException;
import com.selverix.d2e.transform.common.cc.CcRule;
import com.selverix.d2e.transform.common.cc.CcTableKind;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Arrays;

/**
 * Carriage control table that also records a kind for every control code:
 * </p>
 * <ul>
 * <li>KIND_NONE.</li>
 * <li>KIND_IGNORE.</li>
 * <li>KIND_TOF.</li>
 * </ul>
 * <p>The kind is taken from the prefix of the control code string.
 * </p>
 */
public class MetaCcTable
    extends CcTableKind {
    // Debug context for setEntry(int, String).
    private static final DebugContext setCcDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaCcTable.setCc");

    // Debug context for parseCc(String).
    private static final DebugContext buildCcDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.MetaCcTable.buildCc");

    // No prefix for this index.
    protected static final int KIND_NONE = 0;

    // Prefix IGN.
    protected static final int KIND_IGNORE = 1;

    // Prefix TOF.
    protected static final int KIND_TOF = 2;

    // Kind for each control code.
    private int[] kinds = new int[256];


    /**
     * Creates an instance.
     * @param name String used to name this object.
     * @param rule Rule passed to the base table.
     */
    public MetaCcTable(String name,
                        CcRule rule) {
        super(name, rule);
    }


    /**
     * Creates a user-defined table from a control code string.
     * @param value Control code string.
     * @return Newly allocated and configured instance representing user-defined table.
     */
    public static MetaCcTable fromString(String value)
        throws CcException {
        // Parse prefix to obtain "kind" for CcRule.
        int kind = kindOf(value);
        CcRule rule = parseCc(value);
        MetaCcTable cc = new MetaCcTable("UserDefined", rule);
        // Initialize kind values for row.
        if (kind == KIND_IGNORE || kind == KIND_TOF) {
            // For IGN or TOF strings every code gets that kind; otherwise all stay KIND_NONE.
            Arrays.fill(cc.kinds, kind);
        }
        return cc;
    }


    /**
     * Determines the kind given by the prefix of the string.
     */
    private static int kindOf(String buffer) {
        int result = KIND_NONE;
        // Only TOF and IGN are recognised; OVR and anything else give KIND_NONE.
        if (buffer.startsWith("TOF")) {
            result = KIND_TOF;
        } else if (buffer.startsWith("IGN")) {
            result = KIND_IGNORE;
        }
        return result;
    }


    /**
     * Builds a CcRule object from a control code string. <pre>
     *   [OVR|TOF|IGN|IGNORE][S?#[#]][P|N][S?#[#]]
     * </pre>
     * @param value Control code string.
     * @return A new CcRule object filled in as indicated by value.
     */
    private static CcRule parseCc(String value)
        throws CcException {
        // Get Debug context.
        DebugContext dc = buildCcDebug;
        dc.entry();
        String buffer = value;
        if (dc.isEnabled(5)) {
            dc.log(5, "Building Cc object from string <" + value + ">");
        }

        // Skip a leading OVR, TOF, IGN or IGNORE prefix.
        if (buffer.length() > 3 && (buffer.startsWith("OVR") || buffer.startsWith("TOF") || buffer.startsWith("IGN"))) {
            // Skip over IGNORE.
            if (buffer.startsWith("IGNORE")) {
                buffer = buffer.substring(6);
            }

            // Skip over the three-letter prefix.
            else {
                buffer = buffer.substring(3);
            }
        }

        // Nothing left after the prefix gives the default rule.
        if (buffer.isEmpty()) {
            buffer = null;
        }

        boolean initialStacker = false;
        int stacker1 = 0;
        boolean initialPocket = false;
        boolean endStacker = false;
        int stacker2 = 0;

        // Leading 'S' group; the flag is set only when 'K' follows.
        if (buffer != null && buffer.charAt(0) == 'S') {
            if (buffer.charAt(1) == 'K') {
                initialStacker = true;
            }

            // Expect two digits for stacker
            if (buffer.length() > 3 && Character.isDigit(buffer.charAt(3))) {
                stacker1 = Integer.parseInt(buffer.substring(2, 4));

                // Position for additional checks, if any.
                buffer = (buffer.length() > 4 ? buffer.substring(4) : null);
            }

            // Expect single-digit stacker.
            else {
                stacker1 = Integer.parseInt(buffer.substring(2, 3));

                // Position for additional checks, if any.
                buffer = (buffer.length() > 3 ? buffer.substring(3) : null);
            }
        }

        // Expect 'P'.
        if (buffer != null && buffer.charAt(0) == 'P') {
            initialPocket = true;

            // Position for additional checks, if any.
            buffer = (buffer.length() > 1 ? buffer.substring(1) : null);
        }

        // Expect 'N'.
        else if (buffer != null && buffer.charAt(0) == 'N') {
            initialPocket = false;

            // Position for additional checks, if any.
            buffer = (buffer.length() > 1 ? buffer.substring(1) : null);
        }

        // Trailing 'S' group; the flag is set only when 'K' follows.
        if (buffer != null && buffer.charAt(0) == 'S') {
            if (buffer.charAt(1) == 'K') {
                endStacker = true;
            }

            // Expect two digits for stacker
            if (buffer.length() > 3 && Character.isDigit(buffer.charAt(3))) {
                stacker2 = Integer.parseInt(buffer.substring(2, 4));
            }

            // Expect single digit for stacker.
            else {
                stacker2 = Integer.parseInt(buffer.substring(2, 3));
            }
        }

        // Construct CcRule object.
        CcRule result = new CcRule(initialStacker, stacker1, initialPocket, endStacker, stacker2);
        dc.exit(result);
        return result;
    }


    /**
     * Builds a CcRule object, reporting a malformed string as a CcException.
     */
    private static CcRule parseCcChecked(String value)
        throws CcException {
        try {
            return parseCc(value);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            throw new CcException("Malformed control code string: " + value);
        }
    }


    /**
     * Creates a table appropriate for the Pcc type.
     * @param type Keyword which represents the Pcc type.
     * @param special Selects the default rule for IBM types.
     */
    public static MetaCcTable forPccType(JslKeyword type,
                                     boolean special)
        throws CcException {
        // Get uppercase string.
        String text = type.getText().toUpperCase();

        // Branch for ANSI.
        MetaCcTable result;
        // ANSI is matched by identity, IBM types by the upper-cased text prefix.
        if (type == JslKeyword.ANSI) {
            CcRule rule = new CcRule(false, 1, true, false, 0);
            result = new MetaCcTable(type.getText(), rule);
            addAnsiCodes(result);
        }

        // Branch for IBM Pcc
        else if (text.startsWith("IBM")) {
            CcRule rule;
            // The flag only changes the last rule value, 0 when set and 1 otherwise.
            if (special) {
                rule = new CcRule(false, 0, true, false, 0);
            } else {
                rule = new CcRule(false, 0, true, false, 1);
            }
            result = new MetaCcTable(type.getText(), rule);
            CcTableKind.populateIbmRules(result);
        }

        // Branch for NONE.
        else if (type == JslKeyword.NONE) {
            CcRule rule = new CcRule(false, 0, true, false, 1);
            result = new MetaCcTable("Default", rule);
        }

        // Error for other types.
        else {
            // Any type other than ANSI, IBM* or NONE is rejected.
            throw new CcException("Unsupported Pcc type: " + type);
        }
        return result;
    }


    /**
     * Adds the base ANSI codes, then the standard codes.
     * @param ccTableKind Table to be modified.
     */
    protected static void addAnsiCodes(CcTableKind ccTableKind)
        throws CcException {
        // Base ANSI codes come first so the standard codes below replace any rules for the same
        // characters.
        CcTableKind.populateAnsiRules(ccTableKind);
        addStandardCodes(ccTableKind);
    }


    /**
     * Adds the rules for blank, '0', '-', '+', '1' to '9' and 'A' to 'F'.
     * @param ccTableKind Object to be modified to contain above rules.
     */
    protected static void addStandardCodes(CcTableKind ccTableKind)
        throws CcException {
        // Blank, '0', '-' and '+' take the values 1, 2, 3 and 0.
        ccTableKind.setRule((byte) ' ', new CcRule(false, 1, true, false, 0));

        ccTableKind.setRule((byte) '0', new CcRule(false, 2, true, false, 0));

        ccTableKind.setRule((byte) '-', new CcRule(false, 3, true, false, 0));

        ccTableKind.setRule((byte) '+', new CcRule(false, 0, true, false, 0));

        // '1' to '9' and 'A' to 'F' take the values 1 to 15 with the first flag set.
        ccTableKind.setRule((byte) '1', new CcRule(true, 1, true, false, 0));

        ccTableKind.setRule((byte) '2', new CcRule(true, 2, true, false, 0));

        ccTableKind.setRule((byte) '3', new CcRule(true, 3, true, false, 0));

        ccTableKind.setRule((byte) '4', new CcRule(true, 4, true, false, 0));

        ccTableKind.setRule((byte) '5', new CcRule(true, 5, true, false, 0));

        ccTableKind.setRule((byte) '6', new CcRule(true, 6, true, false, 0));

        ccTableKind.setRule((byte) '7', new CcRule(true, 7, true, false, 0));

        ccTableKind.setRule((byte) '8', new CcRule(true, 8, true, false, 0));

        ccTableKind.setRule((byte) '9', new CcRule(true, 9, true, false, 0));

        ccTableKind.setRule((byte) 'A', new CcRule(true, 10, true, false, 0));

        ccTableKind.setRule((byte) 'B', new CcRule(true, 11, true, false, 0));

        ccTableKind.setRule((byte) 'C', new CcRule(true, 12, true, false, 0));

        ccTableKind.setRule((byte) 'D', new CcRule(true, 13, true, false, 0));

        ccTableKind.setRule((byte) 'E', new CcRule(true, 14, true, false, 0));

        ccTableKind.setRule((byte) 'F', new CcRule(true, 15, true, false, 0));
    }


    /**
     * Sets the CcRule object for specified control code.
     * @param index Control code to be set.
     * @param transform Value to be set for rule.
     */
    public void setEntry(int index,
			  String transform) {
        // Set CcRule object for index.
        DebugContext dc = setCcDebug;
        // A bad string is logged and skipped; the rule and kind for index stay unchanged.
        try {
            super.setRule((byte) index, parseCcChecked(transform));

            // Record the kind given by the prefix.
            int kind = kindOf(transform);
            // The kind is updated only after the rule is set, so a parse failure leaves both
            // untouched.
            if (this.kinds[index] != kind) {
                this.kinds[index] = kind;
            }
        }

        // Log exception from parseCc method.
        catch (CcException e) {
            dc.exception(e);
        }
        dc.exit();
    }


    /**
     * Retrieves the kind of a control code.
     * @param code Character code.
     * @return KIND_NONE, KIND_TOF, or KIND_IGNORE.
     */
    public int getKind(int code) {
        return this.kinds[code];
    }
}
