package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.value.ByteTable;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueTcodeTreset;
import com.selverix.d2e.util.ArrayUtil;
import com.selverix.d2e.util.BitUtility;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * JslStatement which handles the transcription code table statement
 * <p>
 * The TYPE value from the JSL may be one of:
 * <li>A keyword EBCDIC or ASCII (any other will be converted to EBCDIC.
 * <li>An IntValue of some value. If the value is negative or > 7, it will be set to 0.
 */
public class TcodeStatement extends JslStatement {
    private static final DebugContext tcodeKeywordDebug = Debug
            .getDC("com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatementTcode.buildTableFromKeyword");
    private static final DebugContext tcodeIntDebug = Debug
            .getDC("com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatementTcode.buildTableFromInt");
    private static final DebugContext ebcdicDebug = Debug
            .getDC("com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatementTcode.buildEbcdicTable");
    private static final DebugContext asciiDebug = Debug
            .getDC("com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatementTcode.buildAsciiTable");
    /**
     * TYPE_SLOT, TABLE_SLOT and SOURCE_SLOT follow the order of this array.
     */
    private static final JslAssignment[] tcodeTypes = { JslAssignment.TCODE_TYPE,
        JslAssignment.TCODE_TABLE,
        JslAssignment.TCODE_TABLE_SOURCE,
    };

    // standard table indices.
    private static int TYPE_SLOT = 0;
    private static int TABLE_SLOT = 1;
    private static int SOURCE_SLOT = 2;

    // no inputs or outputs.
    private static final StatementType[] noInputs = new StatementType[0];
    private static final StatementType[] noOutputs = new StatementType[0];

    // standard tables.
    public static final TcodeStatement ASCII_TCODE = new TcodeStatement(
            JslKeyword.ASCII,
            TcodeStatement.buildAsciiTable());
    public static final TcodeStatement EBCDIC_TCODE = new TcodeStatement(
            JslKeyword.EBCDIC,
            TcodeStatement.buildEbcdicTable());

    /**
     * Constructor
     */
    private TcodeStatement(JslKeyword kwd, byte[] table) {
        super(StatementType.TCODE, tcodeTypes, noInputs, noOutputs, null, null);

        ByteTable bVal = new ByteTable(table);
        JslValueTcodeTreset sVal = new JslValueTcodeTreset(table);

        super.values[TYPE_SLOT] = kwd;
        super.values[TABLE_SLOT] = bVal;
        super.values[SOURCE_SLOT] = sVal;

        super.fixed[TYPE_SLOT] = true;
        super.fixed[TABLE_SLOT] = true;
        super.fixed[SOURCE_SLOT] = true;
    }

    /**
     * Constructor
     *
     * @param prev
     *            Previous JslStatement in list (or null if first)
     * @param options
     *            JslOptions for the statement
     */
    public TcodeStatement(JslStatement prev, JslOptions options) {
        super(StatementType.TCODE, tcodeTypes, noInputs, noOutputs, prev, options);
    }

    /**
     * Set a value.
     *
     * @param ndx
     *            An int<br>
     *            The index.
     * @param val
     *            A JslValue<br>
     *            The value to set.
     */
    protected void setValue(int ndx, JslValue val) {
        // Note that this does NOT call super.setValue();
        // setting the type rebuilds the TABLE and TABLE-SRC values
        super.values[ndx] = val;
        // Setting any slot clears its fixed flag, but setting the type rebuilds both derived slots
        // and marks them fixed again, so TABLE and TABLE-SRC always follow the latest type.
        super.fixed[ndx] = false;
        if (ndx == TcodeStatement.TYPE_SLOT) {
            // Null if the value is neither a keyword nor an IntValue, in which case the tables are
            // built from null.
            byte[] table = this.toTableBytes(val);
            ByteTable bVal = new ByteTable(table);
            super.values[TcodeStatement.TABLE_SLOT] = bVal;
            super.fixed[TcodeStatement.TABLE_SLOT] = true;

            JslValueTcodeTreset sVal = new JslValueTcodeTreset(table);
            super.values[TcodeStatement.SOURCE_SLOT] = sVal;
            super.fixed[TcodeStatement.SOURCE_SLOT] = true;
        }
    }

    /** return the byte[] for the given keyword/int. */
    private byte[] toTableBytes(JslValue tVal) {
        byte[] ret = null;
        if (tVal instanceof JslKeyword) {
            ret = this.tcodeTable((JslKeyword) tVal);
        } else if (tVal instanceof IntValue) {
            ret = this.typeTable((IntValue) tVal);
        }

        return ret;
    }

    /**
     * Build a byte table based on specific keyword values.
     *
     * @param kwd
     *            A JslKeyword<br>
     *            The keyword value.
     * @return byte[]<br>
     *         The table data.
     */
    private byte[] tcodeTable(JslKeyword kwd) {
        byte[] ret;
        DebugContext dc = TcodeStatement.tcodeKeywordDebug;

        if (kwd == JslKeyword.ASCII) {
            ret = TcodeStatement.buildAsciiTable();
        } else if (kwd == JslKeyword.EBCDIC) {
            ret = TcodeStatement.buildEbcdicTable();
        } else {
            // don't even know what it is - report unsupported
            if (dc.isEnabled(1)) {
                dc.log(1, "Unsupported Tcode-type '" + kwd.getText() + "', defaulting to EBCDIC");
            }
            ret = TcodeStatement.buildEbcdicTable();
        }

        return ret;
    }

    /**
     * Build a table based on an integer type value.
     *
     * @param tval
     *            An IntValue<br>
     *            The type entry.
     * @return byte[]<br>
     *         The table data.
     */
    private byte[] typeTable(IntValue tval) {
        byte[] ret;
        DebugContext dc = TcodeStatement.tcodeIntDebug;
        int type = tval.getValue();

        // Out-of-range types fall back to 0, which leaves every byte of the table zero.
        if ((type < 0) || (type > 7)) {
            // out-of-range, use no bytes set at all
            if (dc.isEnabled(1)) {
                dc.log(
                        1,
                        "Invalid type value of " + type + ", must be in the range 0 - 7. Defaulting to 0.");
            }
            type = 0;
        }

        // build a table with all LSB bytes set with the type
        ret = new byte[256];
        // Every one of the 256 entries gets the same single bit, so all characters share one
        // class.
        if (type > 0) {
            byte b = 0;
            b = BitUtility.turnLsbBitOn(b, type);
            Arrays.fill(ret, b);
        }

        return ret;
    }

    /** the type attribute */
    public JslValue getTcodeValue() {
        return this.getValue(TcodeStatement.TYPE_SLOT);
    }

    /** the built static table */
    public ByteTable getTable() {
        return (ByteTable) this.getValue(TcodeStatement.TABLE_SLOT);
    }

    /** the special transcription table */
    public JslValueTcodeTreset getSource() {
        return (JslValueTcodeTreset) this.getValue(TcodeStatement.SOURCE_SLOT);
    }

    /**
     * Build the ASCII table. Uses the US-ASCII CharSet.
     *
     * @return byte[]<br>
     *         The table data.
     */
    public static byte[] buildAsciiTable() {
        int[] intArray;
        DebugContext dc = TcodeStatement.asciiDebug;
        dc.entry();

        byte[] binaryTable = new byte[256];

        String ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        String DIGIT = "0123456789";

        try {
            // handle ALPHA
            byte[] intBool = ALPHA.getBytes("US-ASCII");
            // Signed conversion is fine here because US-ASCII letters and digits are all below
            // 128, so no negative index arises.
            intArray = ArrayUtil.convertBytesToInts(intBool);
            // Letters get type bit 2 and digits type bit 1; the same numbering is used in both
            // tables.
            TcodeStatement.setTypeBits(binaryTable, intArray, 2);

            // handle digits
            intBool = DIGIT.getBytes("US-ASCII");
            intArray = ArrayUtil.convertBytesToInts(intBool);
            TcodeStatement.setTypeBits(binaryTable, intArray, 1);
        } catch (UnsupportedEncodingException uee) {
            dc.exception(uee);
        }
        dc.exit();
        return binaryTable;
    }

    /**
     * Build the EBCDIC table. Uses the ASCII to EBCDIC translation.
     *
     * @return byte[]<br>
     *         The table data.
     */
    public static byte[] buildEbcdicTable() {
        byte[] binaryTable;
        DebugContext dc = TcodeStatement.ebcdicDebug;
        dc.entry();
        // create the table and initialize to 0;
        binaryTable = new byte[256];

        String ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        String DIGIT = "0123456789";

        try {
            // handle ALPHA
            byte[] intBool = ALPHA.getBytes("US-ASCII");
            byte[] trans = Translate.bytesToBytes(Translate.A2E, intBool);
            // Unsigned conversion is needed since translated bytes can be 128 or above, which
            // signed bytes would turn into negative array indices.
            int[] intArray = ArrayUtil.convertBytesToUnsignedInts(trans);
            TcodeStatement.setTypeBits(binaryTable, intArray, 2);

            // handle digits
            intBool = DIGIT.getBytes("US-ASCII");
            trans = Translate.bytesToBytes(Translate.A2E, intBool);
            intArray = ArrayUtil.convertBytesToUnsignedInts(trans);
            TcodeStatement.setTypeBits(binaryTable, intArray, 1);
        } catch (UnsupportedEncodingException uee) {
            dc.exception(uee);
        }

        dc.exit();
        return binaryTable;
    }

    /**
     * For each indexed entry in the table, set the bit given for true.
     */
    public static void setTypeBits(byte[] binaryTable, int[] intArray, int typeBit) {
        // Each value in intArray must lie in 0..255 to index the 256-byte table; bits are added,
        // so earlier ones stay set.
        for (int i = 0; i < intArray.length; i++) {
            int idx = intArray[i];
            binaryTable[idx] = BitUtility.turnLsbBitOn(binaryTable[idx], typeBit);
        }
    }

}
