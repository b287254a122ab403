package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CmeLineValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLine;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * JslStatement which handles the CME statement. Includes parsing the JSL presentation into the CME structure as well as
 * some introspection.
 * <p>
 * JSL allows for CME statement elements to appear in any order. The parser for this statement handles this by processing
 * each element independently and building the JSL entries.
 * </p>
 */
public class CmeStatement extends JslStatement implements IResource {
    private static final DebugContext cmeDebug = Debug.getDC(CmeStatement.class, "JslStatementCme");
    private static final DebugContext parseDebug = Debug.getDC(cmeDebug, "parseAssignments");
    private static final DebugContext setValueDebug = Debug.getDC(cmeDebug, "setValue");

    // used for catastrophic error in parsing
    private static final RuntimeException abortSignal = new RuntimeException();
    private static final StringToken tokenMarker = StringToken.getInstance();

    private static final JslAssignment[] assignmentTypes = new JslAssignment[] { JslAssignment.CME_CONSTANT, JslAssignment.CME_FONT, JslAssignment.CME_INK, JslAssignment.CME_LINE, JslAssignment.CME_POSITION };

    // Value kinds handled by setValue
    public static final int KIND_TEXT = 0;
    public static final int KIND_FLAG = 1;
    public static final int KIND_BYTE = 2;
    public static final int KIND_RANGE = 3;
    public static final int KIND_LIMIT = 4;

    private static final StatementType[] noInputs = new StatementType[0];
    private static final StatementType[] noOutputs = new StatementType[0];

    private String sourceName;
    private String label2;

    // default position for entries without one
    private static final IntValue defaultCount = new IntValue(1);

    /**
     * Entries are kept in parse order; each is a JslValueLine built or extended by setValue.
     */
    private ArrayList entries = new ArrayList();
    private JslValueLine currentEntry;
    private int lineNumber;
    private AbstractSelverixLogger messageLog;

    // Constructor
    public CmeStatement() {
        super(StatementType.CME, assignmentTypes, noInputs, noOutputs, null, null);
    }

    public CmeStatement(JslStatement above, JslOptions options) {
        super(StatementType.CME, assignmentTypes, noInputs, noOutputs, above, options);
    }

    public void setLabel2(String l) {
        label2 = l;
    }

    public String getLabel2() {
        return label2;
    }

    /*
     * Actually parse the CME Input
     */
    protected void parseAssignments(JslStream src) {
        DebugContext dc = CmeStatement.parseDebug;
        dc.entry();
        sourceName = src.getSourceName();
        lineNumber = src.getLineNumber();
        messageLog = src.getLog();

        byte[] raw = src.readRawTokens();
        String contents = new String(raw);
        int len = contents.length();

        ModifiableInt cur = new ModifiableInt(0);
        char type;

        // loop through and handle the parsing
        if (dc.isEnabled(9)) {
            dc.log(9, "CME Statement Data: " + contents);
        }
        try {
            // The loop bound uses the byte count while indexing the decoded string, so it holds
            // only when each byte decodes to one char; every branch must advance cur or the loop
            // never ends.
            while (cur.m_i < raw.length) {
                type = contents.charAt(cur.m_i);
                if (dc.isEnabled(9)) {
                    dc.log(9, "CME Assignment Data start with " + type);
                }
                // the first character tells us what type of element follows
                switch (type) {
                    case 'F':
                        // read the fonts
                        this.parseFlagAssignment(contents, len, cur);
                        break;
                    case 'I':
                        // read the ink
                        this.parseSizeAssignment(contents, len, cur);
                        break;
                    case 'L':
                        // read the line number
                        this.parseRangeAssignment(contents, len, cur);
                        break;
                    case 'C':
                    case '\'':
                    case '(':
                        // read a constant
                        this.parseStringAssignment(contents, len, cur);
                        break;
                    case 'P':
                        // read position
                        this.parseOffsetAssignment(contents, len, cur);
                        break;
                    default:
                        // unrecognized assignment
                        String peek = this.peekText(contents, len, cur);
                        this.logMessage2(MetaMessages.JSL_UNRECOGNIZED_ASSIGNMENT,
                                new Object[] {
                                        src.getSourceName(),
                                        src.getLineNumber() + "",
                                        "CME",
                                        peek });
                        // An unrecognized element does not advance the cursor, so tracing is
                        // turned on and the separator skip below is the only movement made on this
                        // pass.
                        src.setTracing(true);
                        break;
                }
                // move past any separator setup for next element
                this.skipSeparator(contents, len, cur);
            }
        } catch (RuntimeException t) {
            // Only the shared abort signal ends parsing quietly after its message is logged; any
            // other runtime failure is wrapped with the line number where the statement started.
            if (t != CmeStatement.abortSignal) {
                throw new SelverixRuntimeException(t, "Exception occurred processing CME assignments on (or near) line "
                        + this.lineNumber);
            }
        }
        dc.exit();
    }

    /**
     * Parse a constant statement. The CONSTANT keyword is optional.
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.
     */
    private void parseStringAssignment(String contents, int len, ModifiableInt cur) {
        // skip the CONSTANT keyword if present
        this.matchKeyword(
                JslKeyword.CONSTANT,
                contents,
                len,
                cur);

        int repCnt = this.readRepeatCount(contents, len, cur);
        this.skipSpaces(contents, len, cur);

        // get the optional type - E by default
        char type = this.readOptionChar(contents, len, cur);
        this.skipSpaces(contents, len, cur);

        String cVal = this.readQuotedString(contents, len, cur);
        this.skipSpaces(contents, len, cur);

        // wrap constant string in JslValueString
        JslValueString cObj = new JslValueString(cVal.getBytes(), repCnt, type);

        // set the constant
        this.setValue(CmeStatement.KIND_TEXT, cObj);
    }

    /**
     * Parse the in-line offset value
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.
     */
    private void parseOffsetAssignment(String contents, int len, ModifiableInt cur) {
        this.matchKeyword(
                JslKeyword.POSITION,
                contents,
                len,
                cur);
        this.readOpenParen(contents, len, cur); // read the "("

        // read the offset value
        int offset = this.readNumber(contents, len, cur);
        this.skipSpaces(contents, len, cur);

        this.readCloseParen(contents, len, cur); // read the ")"

        // wrap the offset value and set it
        this.setValue(KIND_LIMIT, new IntValue(offset));
    }

    /**
     * Parse the line range assignment including the forms of 3(5), 3(-), 3-5, and 3
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.
     */
    private void parseRangeAssignment(String contents, int len, ModifiableInt cur) {
        CmeLineValue range;
        this.matchKeyword(
                JslKeyword.LINE,
                contents,
                len,
                cur);
        boolean usingOpenParen = this.readOpenParen(contents, len, cur); // read the "("
        int line1 = this.readNumber(contents, len, cur);
        boolean usingCloseParen = this.readCloseParen(contents, len, cur); // read the ")"

        // An open paren with no close right after the first number means a second value follows
        // inside, as in "3(5)" or "3(-)"; "3(" at the end of input reads charAt past the end and
        // fails.
        if (usingOpenParen && !usingCloseParen) { // either very short (e.g. "3(") or "3(5)" or "3(-)
            // skipping the "," within the in-line format
            this.skipSeparator(contents, len, cur); // allow optional space and/or comma
            // No bounds check here: a line value ending the input makes charAt throw, which
            // parseAssignments wraps as a processing error.
            if (contents.charAt(cur.m_i) == '-') {
                cur.m_i++; // consume the dash
                // range is for 3(-)
                range = new CmeLineValue(line1, true);
            } else {
                // range is for 3(5)
                int line2 = this.readNumber(contents, len, cur);
                range = new CmeLineValue(line1, line2);
            }
            this.readCloseParen(contents, len, cur); // should read the ")"
        } else { // something else - either a single number or "line1 - line2" or "line1 -"
            // cursor should point to a dash or not
            if (contents.charAt(cur.m_i) == '-') {
                cur.m_i++; // consume the dash
                range = new CmeLineValue(line1, true); // represents "line1 - "
            } else { // just a single number
                range = new CmeLineValue(line1); // represents a single line
            }
        }

        // wrap the range and set it
        this.setValue(KIND_RANGE, range);
    }

    /**
     * Parse the type of font information.
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.
     */
    private void parseFlagAssignment(String contents, int len, ModifiableInt cur) {
        this.matchKeyword(
                JslKeyword.FONTS,
                contents,
                len,
                cur);

        this.readOpenParen(contents, len, cur); // read the "("
        int font = this.readNumber(contents, len, cur);
        this.skipSpaces(contents, len, cur);

        this.readCloseParen(contents, len, cur); // read the ")"
        this.setValue(KIND_FLAG, new IntValue(font));
    }

    /**
     * Parse logical size information.
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.
     */
    private void parseSizeAssignment(String contents, int len, ModifiableInt cur) {
        this.matchKeyword(
                JslKeyword.INK,
                contents,
                len,
                cur);

        this.readOpenParen(contents, len, cur); // read the "("
        int size = this.readNumber(contents, len, cur);
        this.skipSpaces(contents, len, cur);

        this.readCloseParen(contents, len, cur); // read the ")"
        this.setValue(KIND_BYTE, new IntValue(size));
    }

    /**
     * Parse the constant string.
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.<br>
     * @return String<br>
     *         The constant text. Note - leading and trailing spaces are preserved.
     */
    private String readQuotedString(String contents, int len, ModifiableInt cur) {
        char type;
        char cn;
        StringBuffer cBuf;

        type = contents.charAt(cur.m_i);

        if (type != '\'') {
            // must be single quote
            String peek = this.peekText(contents, len, cur);
            this.logMessage2(MetaMessages.JSL_WRONG_TOKEN,
                    new Object[] {
                            sourceName,
                            lineNumber + "",
                            "CME",
                            "CONSTANT",
                            peek });
            throw abortSignal;
        }
        cur.m_i++; // skip the single quote

        cBuf = new StringBuffer(100);
        // Reaching the end without a closing quote returns whatever was read so far and logs
        // nothing.
        while (cur.m_i < len) {
            cn = contents.charAt(cur.m_i);
            // handle embedded single quotes
            if (cn == '\'') {
                // check for doubled quote in same input record
                if (cur.m_i + 1 < len && contents.charAt(cur.m_i + 1) == '\'') {
                    // then leave just the one to be added
                    cur.m_i++;
                } else {
                    // stop reading the constant as we reach the end of it
                    cur.m_i++; // move current position past _single_ ending quote
                    break;
                }
            }
            // add the character
            cBuf.append(cn);
            cur.m_i++; // next character
        }

        return cBuf.toString();
    }

    /**
     * Special in-line repeat count for CONSTANT.
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.<br>
     * @return int<br>
     *         The repetition count. Default is 1.
     */
    private int readRepeatCount(String contents, int len, ModifiableInt cur) {
        int ret = 1;
        // Reads charAt without a bounds check, so a constant keyword at the very end of input
        // throws.
        char cn = contents.charAt(cur.m_i);
        if (cn == '(') {
            cur.m_i++;
            ret = this.readNumber(contents, len, cur);
            // read ")"
            if (contents.charAt(cur.m_i) == ')') {
                cur.m_i++;
            }
        }
        return ret;
    }

    /**
     * In-line code disposition flag set to valid options,
     * defaults to 'E' if no legal option code is seen
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.<br>
     * @return char<br>
     *         The code disposition flag.
     */
    private char readOptionChar(String contents, int len, ModifiableInt cur) {
        // Only A, E, O or X is taken as an option and consumed; any other character is left in
        // place and E is returned.
        char ret = 'E'; // default is E
        char cn = contents.charAt(cur.m_i);
        switch (cn) {
            case 'A':
            case 'E':
            case 'O':
            case 'X':
                ret = cn;
                cur.m_i++; // skip the character
                break;
        }

        return ret;
    }

    /**
     * Skip the given keyword (or its matching prefix) at the current index.
     *
     * @param kwd
     *            A JslKeyword<br>
     *            The word to match.
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.<br>
     */
    private void matchKeyword(JslKeyword kwd, String contents, int len, ModifiableInt cur) {
        String token = kwd.getText();
        int tokenLen = token.length();

        // find how many chars match
        // cursor will be pointing at end of the longest matching portion
        int matched = 0;
        for (int i = 0; i < tokenLen; i++) {
            if (token.charAt(i) != contents.charAt(cur.m_i + i)) {
                break;
            }
            matched++;
        }

        // advance the cursor
        cur.m_i += matched;

        // skip any required syntax
        this.skipSpaces(contents, len, cur);
        // check for = if present
        if (contents.charAt(cur.m_i) == '=') {
            cur.m_i++;
        }
        this.skipSpaces(contents, len, cur);
    }

    /**
     * Read the next char of the input to see if it is an open paren.
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.<br>
     * @return boolean<br>
     *         true only if it contains an open paren.
     */
    private boolean readOpenParen(String contents, int len, ModifiableInt cur) {
        boolean ret = false;
        if (cur.m_i < len) {
            char lpar = contents.charAt(cur.m_i);
            // look for open parenthesis
            if (lpar == '(') {
                ret = true;
                cur.m_i++;
            }
            this.skipSpaces(contents, len, cur);
        }
        return ret;
    }

    /**
     * Read the next char of the input to see if it is a close paren.
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.<br>
     * @return boolean<br>
     *         true only if it contains a close paren.
     */
    private boolean readCloseParen(String contents, int len, ModifiableInt cur) {
        boolean ret = false;
        if (cur.m_i < len) {
            char rpar = contents.charAt(cur.m_i);
            // look for close parenthesis
            if (rpar == ')') {
                ret = true;
                cur.m_i++;
            }
            this.skipSpaces(contents, len, cur);
        }
        return ret;
    }

    /**
     * Skip blanks and an optional comma separator.
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.<br>
     */
    private void skipSeparator(String contents, int len, ModifiableInt cur) {
        this.skipSpaces(contents, len, cur); // skip over blank(s)
        if (cur.m_i < len) {
            char comma = contents.charAt(cur.m_i);
            // look for separator that can be a comma
            if (comma == ',') {
                cur.m_i++; // consume
            }
            this.skipSpaces(contents, len, cur); // allow blank(s)
        }
    }

    /**
     * Skip over any contiguous whitespace
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.<br>
     */
    private void skipSpaces(String contents, int len, ModifiableInt cur) {
        int i = cur.m_i;
        char cn;
        int cnt = 0;
        boolean done = false;
        while (!done && i < len) {
            cn = contents.charAt(i);
            // The char is narrowed to its low byte for the byte-based whitespace test, so chars
            // above 255 are judged by their low eight bits.
            if (JslStream.isWhitespace((byte) (cn & 0xFF))) {
                i++;
                cnt++;
            } else {
                done = true;
            }
        }

        cur.m_i += cnt;
    }

    /**
     * Read the number from the stream
     *
     * @param contents
     *            The JSL content.
     * @param len
     *            The length of the JSL content.
     * @param cur
     *            An int<br>
     *            The current index.<br>
     * @return int<br>
     *         The expected numeric integer value.
     */
    private int readNumber(String contents, int len, ModifiableInt cur) {
        int ret = 0;
        // Returns 0 without moving the cursor when no digit is present, so a missing number reads
        // as zero; very long digit runs overflow int silently.
        char cn = contents.charAt(cur.m_i);
        while (Character.isDigit(cn)) {
            ret = ret * 10 + Character.getNumericValue(cn);
            cur.m_i++;
            if (cur.m_i < contents.length()) {
                cn = contents.charAt(cur.m_i);
            } else {
                break;
            }
        }
        return ret;
    }

    /**
     * Set one of the possible values.
     *
     *
     * @param kind
     *            An int<br>
     *            The value to be set.
     * @param val
     *            A JslValue<br>
     *            The assigned value.
     */
    protected void setValue(int kind, JslValue val) {
        DebugContext dc = CmeStatement.setValueDebug;
        dc.entry();

        // The first value of any kind creates the first entry, so every value lands in some entry.
        if (currentEntry == null) {
            currentEntry = new JslValueLine();
            this.entries.add(currentEntry);
        }

        switch (kind) {
            // Ink, font and constant overwrite any earlier value in the current entry; they never
            // start a new entry.
            case KIND_BYTE:
                currentEntry.setInk((IntValue) val);
                break;

            case KIND_FLAG:
                // convert the one-based font number to a zero-based value
                IntValue iv = (IntValue) val;
                // Font numbers are one-based in the input; FONTS=1 is stored as 0, and FONTS=0
                // becomes -1.
                int iv2 = iv.getValue() - 1;

                currentEntry.setFont(new IntValue(iv2));
                break;

            case KIND_TEXT:
                // note the constant as-is
                currentEntry.setConstant((JslValueString) val);
                break;

            case KIND_LIMIT:
                // A second, different position starts a new entry that keeps the current line, so
                // "L3,P1,P5" gives two entries for line 3; a repeated equal position is dropped.
                if (currentEntry.isSet(kind)) {
                    int v = ((IntValue) val).getValue();
                    int v2 = currentEntry.getPosition().getValue();
                    if (v != v2) {
                        // keep the line part of the current entry
                        CmeLineValue cur = currentEntry.getLine();
                        // start a new entry for the same line
                        currentEntry = new JslValueLine();
                        this.entries.add(currentEntry);
                        currentEntry.setLine(cur);
                        currentEntry.setPosition((IntValue) val);
                    }
                } else {
                    // set the offset value
                    currentEntry.setPosition((IntValue) val);
                }
                break;

            case KIND_RANGE:
                // if the line was set before, a different line starts a new entry
                if (currentEntry.isSet(kind)) {
                    if (!((CmeLineValue) val).isSameAs(currentEntry.getLine())) {
                        currentEntry = new JslValueLine();
                        this.entries.add(currentEntry);
                        currentEntry.setLine((CmeLineValue) val);
                    }
                } else {
                    // set the line range
                    currentEntry.setLine((CmeLineValue) val);
                }
                break;
        }

        if (dc.isEnabled(9)) {
            dc.log(9, "Entry#: " + this.entries.size() + " content: " + currentEntry.toJslString());
        }
        dc.exit();
    }

    /**
     * @return ArrayList<br>
     */
    public ArrayList getEntries() {
        return this.entries;
    }

    public void addEntry(JslValueLine cur) {
        this.entries.add(cur);
    }

    /**
     * Assumes every entry has a line, as getLine() is dereferenced; an entry made without an L
     * element throws here.
     */
    public JslValueLine[] getEntriesFor(int line) {
        ArrayList ret = new ArrayList();

        Object entry;
        CmeLineValue range;

        JslValueLine[] resultArray;
        int entryCnt = this.entries.size();
        resultArray = new JslValueLine[entryCnt];
        int j = 0;
        for (int i = 0; i < entryCnt; i++) {
            entry = this.entries.get(i);
            range = ((JslValueLine) entry).getLine();
            if (range.matches(line)) {
                resultArray[j] = (JslValueLine) entry;
                // Fills a missing position in the stored entry itself, so this lookup changes the
                // entries and later prints show the default.
                if (((JslValueLine) entry).getPosition() == null) {
                    // default the position when none was specified
                    ((JslValueLine) entry).setPosition(CmeStatement.defaultCount);
                }
                j++;
            }
        }

        // The array is sized for the worst case and trimmed to the matches; with no matches an
        // empty array comes back.
        if (j < entryCnt) {
            // reduce the size of result array
            JslValueLine[] tempArray = resultArray;
            resultArray = new JslValueLine[j];
            System.arraycopy(tempArray, 0, resultArray, 0, j);
        }

        return resultArray;
    }

    /**
     * Find the last font set (if any) on lines before the given input line.
     *
     * @param upTo
     *            An int<br>
     *            The line limit.
     * @return int<br>
     *         The last font before the limit, or -1 if none.
     */
    public int findPrecedingValue(int upTo) {
        int i;
        JslValueLine cur;
        int line;
        int font = -1;

        int entryCnt = this.entries.size();
        // Walks all entries in list order and keeps the last font whose start line is below upTo,
        // so a later entry wins over an earlier one with a higher line.
        for (i = 0; i < entryCnt; i++) {
            cur = (JslValueLine) this.entries.get(i);
            line = cur.getLine().getLine();
            // only consider entries before the limit
            if (line < upTo) {
                if (cur.getFont() != null) {
                    font = cur.getFont().getValue();
                }
            }
        }

        return font;
    }

    /**
     * Print the JSL statement.
     *
     * @param w
     *            A PrintWriter<br>
     *            The output.
     * @param indent
     *            An int<br>
     *            The indentation.
     */
    public void print(PrintWriter w, int indent) {
        Object obj;
        JslValueLine line;
        Iterator it = this.entries.iterator();

        if (it.hasNext()) {
            w.println("");
        }
        while (it.hasNext()) {
            obj = it.next();
            line = (JslValueLine) obj;
            JslStatement.indent(w, indent);
            w.println(line.toJslString());
        }
    }

    private void logMessage2(MetaMessages msg, Object[] args) {
        this.messageLog.logMessageById(msg, args);
    }

    /**
     * Shows up to ten characters for the log message, stopping one short of the end; at the end of
     * input it returns "???".
     */
    private String peekText(String text, int end, ModifiableInt cur) {
        String ret = "???";

        try {
            if (cur.m_i < end) {
                int five = end - cur.m_i - 1;
                five = Math.min(10, five);
                ret = text.substring(cur.m_i, cur.m_i + five);
            }
        } catch (StringIndexOutOfBoundsException e) {
            // nothing
        }
        return ret;
    }

    public String toString() {
        String ret = "???";

        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            print(pw, 0);

            pw.close();
            sw.close();

            ret = sw.toString();
        } catch (Exception e) {

        }

        return ret;
    }
}
