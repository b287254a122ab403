package com.selverix.d2e.transform.component.meta.common.jsl;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.StatementType;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntPairValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public class JslStream {
    private static DebugContext streamDebug;
    
    static {
        // classCache has no initializer, so it is still null here even though it is declared
        // further down; giving it one would reset it after this block. streamDebug must be set
        // before the blocks below, which create child contexts of it.
        streamDebug = Debug.getDC(JslStream.classCache == null ? (JslStream.classCache = loadClassByName("com.selverix.d2e.transform.component.meta.common.jsl.JslStream")) : JslStream.classCache, "JslStream");
    }
    
    private static DebugContext loadDebug;
    
    static {
        loadDebug = Debug.getDC(streamDebug, "loadJsl");
    }
    
    private static DebugContext identifyDebug;
    
    static {
        identifyDebug = Debug.getDC(streamDebug, "identifyToken");
    }
    
    private static DebugContext numberDebug;
    
    static {
        numberDebug = Debug.getDC(streamDebug, "idTokDeterminNumberTokens");
    }
    
    private static final int previewLength = 25;
    public static final TokenType COMMA = new TokenType("COMMA");
    public static final TokenType LEFT_PAREN = new TokenType("LEFT_PAREN");
    public static final TokenType RIGHT_PAREN = new TokenType("RIGHT_PAREN");
    public static final TokenType SEMICOLON = new TokenType("SEMICOLON");
    public static final TokenType EOF = new TokenType("EOF");
    public static final TokenType OTHER = new TokenType("OTHER");
    public static final byte COMMA_CHAR = (byte)',';
    public static final byte SPACE_CHAR = (byte)' ';
    public static final byte LEFT_PAREN_CHAR = (byte)'(';
    public static final byte RIGHT_PAREN_CHAR = (byte)')';
    public static final byte COLON_CHAR = (byte)':';
    public static final byte SEMICOLON_CHAR = (byte)';';
    public static final byte QUOTE_CHAR = (byte)'\'';
    public static final byte SLASH_CHAR = (byte)'/';
    public static final byte STAR_CHAR = (byte)'*';
    public static final byte NEWLINE_CHAR = (byte)'\n';
    public static final byte DOLLAR_CHAR = (byte)'$';
    public static final byte DOT_CHAR = (byte)'.';
    public static final byte DASH_CHAR = (byte)'-';
    public static final byte PLUS_CHAR = (byte)'+';
    public static final byte EQUALS_CHAR = (byte)'=';
    public static final byte HASH_CHAR = (byte)'#';
    /**
     * Taken from the default charset; readStreamBytes appends it to end each record and looks for
     * it when trimming.
     */
    public static final byte NEWLINE_BYTE = "\n".getBytes()[0];
    
    private static final JslKeyword[] unitTypes = {
        JslKeyword.IN, JslKeyword.CM, JslKeyword.DOTS, JslKeyword.XDOTS, JslKeyword.LPI
    };
    /**
     * Each flag describes the current token and is set by scanToken; several can hold at once.
     */
    boolean nameFlag = false;
    boolean labelFlag = false;
    boolean keywordFlag = false;
    boolean keywordEqualFlag = false;
    boolean endSemicolonFlag = false;
    boolean numberFlag = false;
    boolean sizeFlag = false;
    boolean stringFlag = false;
    boolean charFlag = false;
    boolean unknownFlag = false;
    boolean scaleFactorFlag = false;
    boolean dashFlag = false;
    boolean parenPending = false;
    boolean numberParenFlag = false;
    boolean sizeParenFlag = false;
    boolean scaleParenFlag = false;
    boolean enclosureGuard = false;

    public boolean hasSkippedWhitespace() {
        return this.skippedWhitespace;
    }
    private JslAssignment assignment;
    private JslStatement statement;
    private AbstractSelverixLogger log;
    private String sourceName;
    private String location;
    private boolean tracing = false;
    byte[] data;
    int line = 1;
    /**
     * Newlines inside the current token, which are added to line when skipToken passes it.
     */
    int lineAdvance = 0;
    int position = 0;
    int tokenLength;
    int textLength;
    int numberLength;
    int scaleLength;
    int numerator;
    int sign = 1;
    int denominator;
    int scaleValue;
    int scaleDivisor;
    int wordLength;
    int digitCount;
    int sizeLength;
    JslKeyword unit;
    TokenType tokenType;
    private boolean skippedWhitespace;
    /**
     * Holds the body of the last quoted string. Bytes past 300 are dropped, though the string's
     * span still covers them.
     */
    private byte[] stringBuffer = new byte[300];
    private int repeatCount = 0;
    private int stringLength = 0;
    private int stringSpan = 0;
    private int stringNewlines = 0;
    private char charType;
    private ArrayList lineRanges;

    public JslStream(D2EInputStream stream, String sourceName,
            AbstractSelverixLogger log) {
        this.log = log;
        this.sourceName = sourceName;
        this.location = stream.getLocationName();
        this.data = readStreamBytes(stream);
        // Scanning the first token here means the is* flags are valid as soon as the stream is
        // built.
        scanToken();
    }

    public JslStream(byte[] data, String sourceName, String location, AbstractSelverixLogger log) {
        this.log = log;
        this.sourceName = sourceName;
        this.location = location;
        this.data = data;
        scanToken();
    }

    // position in the high word, line in the low word
    public long getMark() {
        // Packs the position into the high 32 bits and the line into the low 32 bits; resetToMark
        // and restoreMark unpack it the same way.
        return ((long)this.position << 32) + this.line;
    }

    public void resetToMark(long mark) {
        // The arithmetic shift restores the position. The line is never negative, so the addition
        // in getMark never carried into the high word.
        this.position = (int)(mark >> 32);
        this.line = (int)mark;
        scanToken();
    }

    /**
     * Unlike resetToMark this does not rescan, so the current token flags are left as they are.
     */
    public void restoreMark(long mark) {
        this.position = (int)(mark >> 32);
        this.line = (int)mark;
    }

    public void setStatement(JslStatement statement) {
        this.statement = statement;
    }

    public void setAssignment(JslAssignment assignment) {
        this.assignment = assignment;
    }

    public JslAssignment getAssignment() {
        return this.assignment;
    }

    public JslStatement getStatement() {
        return this.statement;
    }

    public String getAssignmentName() {
        if (this.assignment != null && this.assignment.getToken() != null) {
            return this.assignment.getToken().getText();
        }
        return "(null)";
    }

    public String getStatementName() {
        return this.statement.getName();
    }

    public void skipToken() {
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("Skipping past token <").append(peekText(this.tokenLength)).append(">").toString());
        // When the token was enclosed in parens, the blanks and the ")" that follow it are
        // consumed as well.
        if (!this.parenPending) {
            this.position += this.tokenLength;
            this.line += this.lineAdvance;
        } else {
            this.position += this.tokenLength;
            this.line += this.lineAdvance;
            this.position = skipWhitespaceFrom(this.position);
            // Only a ")" (41) is consumed here; anything else is left for the next token.
            if (this.data[this.position] == 41)
                this.position++;
            this.parenPending = false;
        }
        scanToken();
    }

    public boolean isParenPending() {
        return this.parenPending;
    }

    public void skipPastNewLine() {
        streamDebug.log(10, "Skipping past new line");
        int startLine = this.line;
        // scanToken advances line as it skips blanks and newlines, so the loop stops on the first
        // token that starts on a later line.
        for (; this.tokenType != EOF; skipToken())
            if (startLine != this.line)
                break;

    }

    public void skipToNextLabel() {
        streamDebug.log(10, "Skipping to next label");
        while (this.tokenType != EOF && !this.labelFlag)
            skipToken();
    }

    public void skipPossibleComma() {
        streamDebug.log(10, "Skipping possible comma");
        if (isComma())
            skipToken();
    }

    public void skipPastSemicolon() {
        streamDebug.log(10, "Skipping past semi-colon");
        while (this.tokenType != EOF && this.tokenType != SEMICOLON)
            skipToken();
        // Consumes a run of semicolons such as ";;", so the stream ends on the token after them.
        while (this.tokenType == SEMICOLON) 
            skipToken();
    }

    public void skipUntilKeywordOrSemicolon() {
        streamDebug.log(10, "Skip until keyword or semicolon");
        while (!isKeywordEqual() && !isSemicolon() && !isEof())
            skipToken();
    }

    public void skipPastEndSemicolon() {
        streamDebug.log(10, "Skip past end semicolon");
        while (this.tokenType != EOF && !isEndSemicolon())
            skipToken();
        // An end-semicolon token already covers END and its ";", so this single skip consumes
        // both.
        skipToken();
    }

    public void skipPastRightParen() {
        streamDebug.log(10, "Skip past right paren");
        while (this.tokenType != EOF && this.tokenType != RIGHT_PAREN)
            skipToken();
        // This also consumes the ")" itself.
        skipToken();
    }

    public boolean isEof() {
        return this.tokenType == EOF;
    }

    public boolean isComma() {
        return this.tokenType == COMMA;
    }

    public boolean isDash() {
        return this.dashFlag;
    }

    public boolean isSemicolon() {
        return this.tokenType == SEMICOLON;
    }

    public boolean isLeftParen() {
        return this.tokenType == LEFT_PAREN;
    }

    public boolean isRightParen() {
        return this.tokenType == RIGHT_PAREN;
    }

    public boolean isName() {
        return this.nameFlag;
    }

    public boolean isLabel() {
        return this.labelFlag;
    }

    public boolean isKeyword() {
        return this.keywordFlag;
    }

    public boolean matchesKeyword(JslKeyword keyword) {
        boolean matched = false;
        if (this.keywordFlag)
            matched = keyword.matches(this.data, this.position, this.textLength);
        return matched;
    }

    public boolean isKeywordEqual() {
        return this.keywordEqualFlag;
    }

    public boolean matchesKeywordEqual(JslKeyword keyword) {
        boolean matched = false;
        if (this.keywordEqualFlag)
            matched = keyword.matches(this.data, this.position, this.textLength);
        return matched;
    }

    /**
     * Looks past a label to test the statement type, then always restores the position and token,
     * so the stream is left unchanged.
     */
    public boolean matchesAhead(StatementType type) {
        boolean matched = false;
        // getMark captures both position and line, and resetToMark rescans so every flag matches
        // the original token again.
        long mark = getMark();
        if (isLabel()) {
            skipToken();
            if (type.matches(this))
                matched = true;
            resetToMark(mark);
        }
        return matched;
    }

    public boolean isEndSemicolon() {
        return this.endSemicolonFlag;
    }

    public boolean isNumber() {
        return this.numberFlag;
    }

    public boolean isScaleFactor() {
        return this.scaleFactorFlag;
    }

    public boolean isSize() {
        return this.sizeFlag;
    }

    public boolean isString() {
        return this.stringFlag;
    }

    public boolean isChar() {
        return this.charFlag;
    }

    /**
     * Any control byte or blank counts as whitespace except newline (10), which is handled
     * separately so lines can be counted.
     */
    public static boolean isWhitespace(byte ch) {
        boolean result = false;
        // Bytes are signed, so 0x80 and above are negative and never count as whitespace.
        if (ch != 10 && ch <= 32 && ch >= 0)
            result = true;
        return result;
    }

    public boolean isUnknown() {
        return this.unknownFlag;
    }

    /**
     * Matches the keyword C immediately followed by a single blank.
     */
    public boolean isUnitWithSpace() {
        return matchesKeyword(JslKeyword.C) && this.data[this.position + 1] == 32;
    }

    /**
     * Returns the bytes after "C " up to the next ";" or ",", or to the end of data; returns null
     * without moving when the current token is not "C ". A terminator written as "(;)" or "(,)" is
     * kept in the value. The terminator itself is consumed.
     */
    public byte[] readRawValue() {
        byte bytes[] = null;
        if (isUnitWithSpace()) {
            int length = 0;
            boolean foundEnd = false;
            // Skips the "C" and its blank.
            int i = this.position + 2;
            do {
                if (i >= this.data.length)
                    break;
                byte ch = this.data[i];
                if (ch == 59 || ch == 44) {
                    // a ";" or "," written as "(;)" or "(,)" does not end the value
                    boolean parenClosed = false;
                    // The byte before is always inside data, since i starts two bytes past
                    // position; only the byte after needs a bounds check.
                    if (this.data.length > i + 1)
                        if (this.data[i - 1] == 40 && this.data[i + 1] == 41)
                            parenClosed = true;
                    if (!parenClosed) {
                        foundEnd = true;
                        break;
                    }
                }
                length++;
                i++;
            } while (true);
            bytes = new byte[length];
            System.arraycopy(this.data, this.position + 2, bytes, 0, length);
            // Example: "C ABC;" gives 3 bytes, and position moves 2 + 3 + 1 = 6 bytes, to just
            // past the ";".
            this.position += 2;
            this.position += length;
            if (foundEnd)
                this.position++;
            // Position moved without skipToken, so the token has to be rescanned here.
            scanToken();
        }
        return bytes;
    }

    /**
     * Clears every token flag before classifying, so each flag describes only the token now at
     * position. tokenLength and lineAdvance describe how far skipToken must move.
     */
    private void scanToken() {
        this.nameFlag = false;
        this.labelFlag = false;
        this.keywordFlag = false;
        this.keywordEqualFlag = false;
        this.endSemicolonFlag = false;
        this.numberFlag = false;
        this.sizeFlag = false;
        this.unknownFlag = false;
        this.stringFlag = false;
        this.charFlag = false;
        this.dashFlag = false;
        this.scaleFactorFlag = false;
        // The numeric fields are reset too, so a token that is not a number never reports the
        // previous token's sign, scale divisor or unit.
        this.numberParenFlag = this.sizeParenFlag = this.scaleParenFlag = false;
        this.sign = 1;
        this.scaleDivisor = this.scaleValue = 1;
        this.unit = null;
        DebugContext debug = identifyDebug;
        debug.entry();
        skipWhitespaceAndComments();
        if (debug.isEnabled(10)) {
            String s = peekText(20);
            debug.log(10, new StringBuffer().append("idToken at <").append(s).toString());
            if (s.startsWith("-100 DOT")) {
                String blank = "";
            }
        }
        classifyFirstChar();
        if (this.tokenType == OTHER) {
            // Both scans run on the same bytes, so one token can carry several flags at once. For
            // example, "12" is flagged as a name and keyword and also as a number; callers choose
            // by the next* method they call.
            scanWordToken();
            // A signed number such as -5 has no word part, so its tokenLength stays 1 from
            // classifyFirstChar. Only nextInt, nextFloat, nextSize and nextScaleFactor consume the
            // whole number.
            scanNumberToken();
            // A token that is neither a word, a number nor a string is marked unknown.
            if (this.wordLength == 0 && !this.numberFlag && !this.stringFlag)
                this.unknownFlag = true;
        } else
        if (this.tokenType == LEFT_PAREN)
            scanParenthesisedString();
        // a single token enclosed in ( ) is read as that token
        if (this.tokenType == LEFT_PAREN && !this.enclosureGuard) {
            // Guards against recursion: the nested scanToken below sees the contents, and a
            // further "(" found there is not unwrapped again.
            this.enclosureGuard = true;
            long mark = getMark();
            // Steps past "(" to scan the enclosed token; the mark allows going back so that "(" is
            // reported alone when the contents are not a single token followed by ")".
            this.position++;
            skipWhitespaceAndComments();
            scanToken();
            // These are cleared before being worked out against the enclosing paren, so nothing
            // left by the nested scan survives.
            this.parenPending = false;
            this.numberParenFlag = false;
            this.sizeParenFlag = false;
            this.scaleParenFlag = false;
            if (this.tokenType != OTHER) {
                // restoreMark is used rather than resetToMark because a rescan would unwrap the
                // paren again and overwrite the flags. It also undoes any lines counted by the
                // nested scan.
                restoreMark(mark);
                this.tokenType = LEFT_PAREN;
                this.tokenLength = 1;
                this.nameFlag = this.labelFlag = this.keywordFlag = this.keywordEqualFlag = this.endSemicolonFlag = this.numberFlag = this.sizeFlag = this.unknownFlag = this.stringFlag = this.charFlag = this.dashFlag = this.scaleFactorFlag = false;
                this.lineAdvance = 0;
            } else {
                // parenPending makes skipToken also consume the closing ")" after the token;
                // without a closing paren the word-type flags no longer hold.
                if (isClosedAt(this.tokenLength))
                    this.parenPending = true;
                else
                    this.nameFlag = this.labelFlag = this.keywordFlag = this.keywordEqualFlag = this.endSemicolonFlag = this.unknownFlag = this.stringFlag = this.charFlag = this.dashFlag = false;
                // Numbers, sizes and scale factors may have a shorter length than the whole token,
                // so each is checked for its own closing paren.
                if (this.numberFlag)
                    if (isClosedAt(this.numberLength))
                        this.numberParenFlag = true;
                    else
                        this.numberFlag = false;
                if (this.sizeFlag)
                    if (isClosedAt(this.sizeLength))
                        this.sizeParenFlag = true;
                    else
                        this.sizeFlag = false;
                if (this.scaleFactorFlag)
                    if (isClosedAt(this.scaleLength))
                        this.scaleParenFlag = true;
                    else
                        this.scaleFactorFlag = false;
                // If nothing closes at its expected length, the token reverts to a bare "(" of
                // length 1.
                if (!this.parenPending && !this.numberParenFlag && !this.sizeParenFlag && !this.scaleParenFlag) {
                    restoreMark(mark);
                    this.tokenType = LEFT_PAREN;
                    this.tokenLength = 1;
                    this.lineAdvance = 0;
                } else {
                    debug.log(10, "token enclosed in ( )");
                    // Position stays on the enclosed token, so the "(" is already behind it and
                    // the next* methods read the token itself.
                    this.tokenType = OTHER;
                }
            }
            this.enclosureGuard = false;
        }
        if (debug.isEnabled(10)) {
            debug.log(10, new StringBuffer().append("TokenType is ").append(this.tokenType).toString());
            if (this.nameFlag)
                debug.log(10, "Token isName");
            if (this.labelFlag)
                debug.log(10, "Token m_isLabel");
            if (this.keywordFlag)
                debug.log(10, "Token m_isKeyword");
            if (this.keywordEqualFlag)
                debug.log(10, "Token m_isKeywordEqual");
            if (this.endSemicolonFlag)
                debug.log(10, "Token m_isEndSemicolon");
            if (this.numberFlag)
                debug.log(10, "Token m_isNumber");
            if (this.sizeFlag)
                debug.log(10, "Token m_isSize");
            if (this.stringFlag)
                debug.log(10, "Token m_isString");
            if (this.charFlag)
                debug.log(10, "Token m_isChar");
            if (this.dashFlag)
                debug.log(10, "Token m_isDash");
            if (this.scaleFactorFlag)
                debug.log(10, "Token m_isScaleFactor");
            if (this.unknownFlag)
                debug.log(10, "Token m_isUnknown");
        }
        debug.exit();
    }

    /**
     * True when the next non-blank byte after offset bytes from position is ")".
     */
    private boolean isClosedAt(int offset) {
        boolean result = false;
        // offset counts from the current position, which is the enclosed token's start. Example:
        // for "(12 )" the number has length 2, and the blank before ")" is skipped.
        int end = skipWhitespaceFrom(offset + this.position);
        if (end < this.data.length)
            if (this.data[end] == 41)
                result = true;
        return result;
    }

    private boolean hasNoCommaInParens() {
        boolean result = true;
        if (this.tokenType == LEFT_PAREN) {
            int i = this.position + 1;
            byte ch;
            for (ch = this.data[i]; ch != 41; ch = this.data[++i])
                if (ch == 44) {
                    result = false;
                    break;
                }

        }
        return result;
    }

    // skips blanks, newlines and nested /* */ comments, counting lines
    public void skipWhitespaceAndComments() {
        int pStream = this.position;
        // Reading past the end of data throws and is caught, so trailing whitespace or an unclosed
        // comment simply stops the scan where it was.
        try {
            while (true) {
                byte b = this.data[pStream];
                char ch = (char)b;
                // Newlines between tokens are counted here. Those inside a quoted string are
                // counted later through lineAdvance when that token is skipped.
                if (b == 10) {
                    this.line++;
                    pStream++;
                } else
                if (b == 47 && this.data[pStream + 1] == 42) {
                    int pending = 1;
                    pStream += 2;
                    do {
                        b = this.data[pStream];
                        ch = (char)b;
                        if (b == 42 && this.data[pStream + 1] == 47) {
                            pending--;
                            pStream += 2;
                            if (pending == 0)
                                break;
                        } else
                        if (b == 47 && this.data[pStream + 1] == 42) {
                            pending++;
                            pStream += 2;
                        } else
                        if (b == 10) {
                            this.line++;
                            pStream++;
                        } else {
                            pStream++;
                        }
                    } while (true);
                } else
                if (isWhitespace(b)) {
                    pStream++;
                } else {
                    break;
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException ex) { }
        // Reports whether anything at all was skipped; callers read it through
        // hasSkippedWhitespace.
        this.skippedWhitespace = pStream > this.position;
        this.position = pStream;
    }

    /**
     * Looks at a single byte. Past the end of data peekByte gives 0, which is reported as EOF, and
     * so is a real 0 byte in the data.
     */
    private void classifyFirstChar() {
        byte ch = peekByte(0);
        this.tokenLength = 1;
        this.lineAdvance = 0;
        switch (ch) {
        case 0: 
            this.tokenType = EOF;
            break;

        case 39: 
            this.tokenType = OTHER;
            scanQuotedString(this.position + 1);
            // The token length covers the string plus its two quotes, and the lines it spans are
            // added to line when the token is skipped.
            this.tokenLength = this.stringSpan + 2;
            this.lineAdvance = this.stringNewlines;
            // A bare quoted string defaults to type E (69) and a repeat count of 1.
            this.charType = 69;
            this.repeatCount = 1;
            classifyCharLiteral();
            this.stringFlag = true;
            break;

        case 40: 
            this.tokenType = LEFT_PAREN;
            break;

        case 41: 
            this.tokenType = RIGHT_PAREN;
            break;

        case 44: 
            this.tokenType = COMMA;
            break;

        case 59: 
            this.tokenType = SEMICOLON;
            break;

        default:
            this.tokenType = OTHER;
            break;
        }
    }

    /**
     * Uppercases letters in place in data, so later keyword matches and decoded names see
     * uppercase text. Digits and dots may be part of a word, but a word containing a dot is not a
     * name or keyword.
     */
    private void scanWordToken() {
        int pStream = this.position;
        this.wordLength = 0;
        this.digitCount = 0;
        byte ch = data[pStream];
        boolean found_dot = false;
        do {
            if (!Character.isDigit((char)ch) && ch != 46) {
                if (Character.isLetter((char)ch) || ch == 36) {
                    wordLength++;
                    // This writes into data itself, so peekText, readRawTokens, readRawValue and
                    // any rescan after resetToMark all see the uppercased letters.
                    data[pStream] = (byte)Character.toUpperCase((char)ch);
                } else {
                    if (wordLength > 0) {
                        tokenLength = pStream - position;
                        // textLength is the word alone; tokenLength below may grow to take in
                        // blanks and the ":", "=" or ";" that follows.
                        textLength = pStream - position + 0;
                        boolean found_ws = false;
                        while (isWhitespace(ch))  {
                            pStream++;
                            ch = data[pStream];
                            found_ws = true;
                        }
                        // What follows the word, after optional blanks, decides its kind: ":"
                        // makes a label, "=" a keyword with equals sign, "(" a keyword with equals
                        // sign whose paren is not consumed, ";" after END an end-semicolon.
                        if (ch == 58) {
                            labelFlag = true;
                            tokenLength = ((pStream - position) + 0) + 1;
                        } else
                        if (ch == 61) {
                            keywordEqualFlag = true;
                            tokenLength = ((pStream - position) + 0) + 1;
                        } else
                        if (ch == 40) {
                            keywordEqualFlag = true;
                            // The "(" is not included, so it is scanned as the next token.
                            tokenLength = pStream - position + 0;
                        } else
                        if (ch == 59 && wordLength == 3 && data[position] == 69 && data[position + 1] == 78 && data[position + 2] == 68) {
                            endSemicolonFlag = true;
                            tokenLength = ((pStream - position) + 0) + 1;
                        } else
                        if (ch == 39 && !found_ws) {
                            // a one-letter prefix (A, E, X or O) gives the string type
                            if (wordLength == 1 && (data[position] == 65 || data[position] == 69 || data[position] == 88 || data[position] == 79))
                                charType = (char)data[position];
                            else
                                charType = 0;
                            scanQuotedString(pStream + 1);
                            classifyQuotedChar();
                            repeatCount = 1;
                            // Example: X'4142' has wordLength 1 and stringSpan 4, so tokenLength
                            // is 1 + 4 + 2 = 7.
                            tokenLength = ((wordLength + stringSpan) + 2) - 0;
                            lineAdvance = stringNewlines;
                            stringFlag = true;
                        } else
                        {
                            // A word made only of digits, such as 12, is also flagged here; a dot,
                            // as in 1.5, keeps a word from being a name or keyword.
                            if (!found_dot) {
                                nameFlag = true;
                                keywordFlag = true;
                            }
                        }
                    }
                    return;
                }
            } else {
                digitCount++;
                wordLength++;
                if (ch == 46)
                    found_dot = true;
            }
            pStream++;
            ch = data[pStream];
        } while (true);
    }

    /**
     * Reads an optional sign, digits and an optional fraction into numerator/denominator, for
     * example -12.50 gives sign -1, numerator 1250 and denominator 100. A whole number with no dot
     * also counts as a scale factor.
     */
    private void scanNumberToken() {
        DebugContext debug = numberDebug;
        sign = 1;
        int pStream = position;
        boolean found_dot = false;
        byte ch = data[pStream];
        if (ch == 43) {
            sign = 1;
            pStream++;
        } else
        if (ch == 45) {
            // dashFlag stays set only for a sign that is not followed by a number, since it is
            // cleared below once digits are found.
            dashFlag = true;
            sign = -1;
            pStream++;
        }
        ch = data[pStream];
        // A leading dot counts only when a digit follows it, so ".5" is a number but "." is not.
        if (Character.isDigit((char)ch) || ch == 46 && Character.isDigit((char)data[pStream + 1])) {
            dashFlag = false;
            numerator = 0;
            denominator = 1;
            for (; Character.isDigit((char)ch); ch = data[pStream]) {
                // This is int arithmetic, so a digit run beyond the int range wraps without
                // notice.
                numerator = 10 * numerator + (ch - 48);
                pStream++;
            }

            if (ch == 46) {
                found_dot = true;
                pStream++;
                for (ch = data[pStream]; Character.isDigit((char)ch); ch = data[pStream]) {
                    numerator = 10 * numerator + (ch - 48);
                    // Each fraction digit multiplies the denominator by 10, so 2.50 gives 250/100.
                    denominator *= 10;
                    pStream++;
                }

            }
            if (Character.isLetter((char)ch)) {
                int unitStart = pStream;
                int unitLength = 0;
                for (; Character.isLetter((char)ch); ch = data[pStream]) {
                    unitLength++;
                    pStream++;
                }

                unit = null;
                if (unitLength > 0) {
                    for (int i = 0; i < unitTypes.length; i++)
                        if (unitTypes[i].matches(data, unitStart, unitLength)) {
                            unit = unitTypes[i];
                            // sizeLength includes the unit. Example: -2.5IN gives sign -1, 25/10,
                            // unit IN and sizeLength 6.
                            sizeLength = pStream - position;
                            break;
                        }

                    // Letters right after the digits that are not a known unit mean the token is
                    // not a number at all.
                    if (unit == null) {
                        numberFlag = sizeFlag = false;
                        numerator = 0;
                        return;
                    } else {
                        numberFlag = sizeFlag = true;
                        if (!found_dot) {
                            scaleFactorFlag = true;
                            scaleValue = sign * numerator;
                        }
                        // With a unit attached, the number and scale lengths include it as well,
                        // so nextInt on 2IN consumes "IN" too.
                        scaleLength = numberLength = sizeLength = pStream - position;
                    }
                }
            } else {
                numberFlag = sizeFlag = true;
                if (!found_dot) {
                    scaleFactorFlag = true;
                    scaleValue = sign * numerator;
                }
                scaleLength = numberLength = sizeLength = pStream - position;
            }
            // after blanks: "/divisor" of a scale factor, or a unit not yet found
            do {
                // The loop body always returns on the first non-blank byte, so the outer loop only
                // steps over blanks and newlines until that byte.
                for (byte ch2 = data[pStream]; !isWhitespace(ch2) && ch2 != 10; ch2 = data[pStream])
                    if (ch2 == 47 && peekByte(pStream - position + 1) != 42) {
                        if (!scaleFactorFlag)
                            debug.log(1, "Unexpected detection problem identifying scale factor");
                        pStream++;
                        ch2 = data[pStream];
                        // When no digits follow the "/", the divisor stays 0 and scaleLength is
                        // not extended.
                        scaleDivisor = 0;
                        while (Character.isDigit((char)ch2)) {
                            scaleDivisor = 10 * scaleDivisor + (ch2 - 48);
                            pStream++;
                            ch2 = data[pStream];
                        }
                        if (scaleDivisor > 0)
                            scaleLength = pStream - position;
                        else
                            debug.log(1, "Token-id problem, scale factor data not as expected");
                        return;
                    } else {
                        if (unit == null) {
                            int unitStart = pStream;
                            int unitLength = 0;
                            while (Character.isLetter((char)ch2))  {
                                unitLength++;
                                pStream++;
                                ch2 = data[pStream];
                            }
                            unit = null;
                            if (unitLength > 0)
                                for (int i = 0; i < unitTypes.length; i++)
                                    if (unitTypes[i].matches(data, unitStart, unitLength)) {
                                        unit = unitTypes[i];
                                        // Example: "3 IN" gives numberLength 1 but sizeLength 4,
                                        // so nextInt leaves "IN" behind and nextSize consumes it.
                                        sizeLength = pStream - position;
                                        return;
                                    }
                            return;
                        }
                        return;
                    }
                pStream++;
                ch = data[pStream];
            } while (true);
        }
    }

    // reads a repeated string of the form "(count) type 'text'"
    private void scanParenthesisedString() {
        // Only a "(" followed by digits, ")", an optional type letter and a quote is taken as a
        // repeated string; anything else leaves the token as a plain "(".
        if (tokenType == LEFT_PAREN) {
            // Blanks are allowed after "(", after the count, after ")" and before the quote.
            int pStream = skipWhitespaceFrom(position + 1);
            byte ch = data[pStream];
            if (Character.isDigit((char)ch)) {
                repeatCount = 0;
                for (; Character.isDigit((char)ch); ch = data[pStream]) {
                    repeatCount = 10 * repeatCount + (ch - 48);
                    pStream++;
                }

                int rp = skipWhitespaceFrom(pStream);
                if (data[rp] == 41) {
                    int pTypeStart = skipWhitespaceFrom(rp + 1);
                    int pOldTypeEnd = pTypeStart;
                    int pTypeEnd = skipLettersFrom(pTypeStart);
                    int cTypeLength = pTypeEnd - pOldTypeEnd;
                    int pQuote = skipWhitespaceFrom(pTypeEnd);
                    if (data[pQuote] == 39) {
                        // Becoming OTHER keeps the enclosure step in scanToken from treating this
                        // "(" as a wrapped token.
                        tokenType = OTHER;
                        // This is read even when no letter is present, but it is used only when
                        // exactly one letter was found.
                        byte typeLetter = (byte)Character.toUpperCase((char)data[pOldTypeEnd]);
                        if (cTypeLength == 0)
                            charType = 0;
                        else
                            if (cTypeLength == 1 && (typeLetter == 65 || typeLetter == 69 || typeLetter == 88 || typeLetter == 79))
                                charType = (char)typeLetter;
                            else
                                charType = 0;
                        scanQuotedString(pQuote + 1);
                        // Example: (3)X'41' starts at "(" with the quote at offset 4 and
                        // stringSpan 2, so tokenLength is 4 + 2 + 2 = 8, the whole text.
                        tokenLength = ((pQuote - position) + 2 + stringSpan) - 0;
                        lineAdvance = stringNewlines;
                        stringFlag = true;
                    }
                }
            }
        }
    }

    private int skipWhitespaceFrom(int pStream) {
        for (; pStream < data.length; pStream++)
            if (!isWhitespace(data[pStream]))
                break;

        return pStream;
    }

    private int skipLettersFrom(int pStream) {
        do {
            byte ch = data[pStream];
            if (!Character.isLetter((char)ch))
                break;
            pStream++;
        } while (true);
        return pStream;
    }

    /**
     * Returns -1 when the token is not a number; otherwise the value truncated toward zero, so
     * 12.75 gives 12. Only the number part is consumed, which may leave a unit behind as the next
     * token.
     */
    public int nextInt() {
        int parsedInt = -1;
        if (numberFlag) {
            // The sign is applied after the division, so -12.75 gives -12. A real -1 also returns
            // -1, so check isNumber to tell the two apart.
            parsedInt = sign * (numerator / denominator);
            // The full token may be longer, as with "3 IN", so numberLength replaces tokenLength
            // for the skip. The paren flag for this length decides whether ")" is consumed.
            tokenLength = numberLength;
            parenPending = numberParenFlag;
            skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedInt=").append(parsedInt).toString());
        return parsedInt;
    }

    public float nextFloat() {
        // Unlike nextInt this keeps the fraction, so -12.75 stays -12.75; -1 likewise doubles as
        // the not-a-number result.
        float parsedFloat = -1F;
        if (numberFlag) {
            parsedFloat = (float)sign * ((float)numerator / (float)denominator);
            tokenLength = numberLength;
            parenPending = numberParenFlag;
            skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedFloat=").append(parsedFloat).toString());
        return parsedFloat;
    }

    /**
     * Consumes the number together with any unit that follows it; the unit stays readable through
     * getUnit.
     */
    public float nextSize() {
        float parsedSize = -1F;
        if (sizeFlag) {
            float parsedNumber = (float)numerator / (float)denominator;
            parsedSize = (float)sign * parsedNumber;
            tokenLength = sizeLength;
            parenPending = sizeParenFlag;
            skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedSize=").append(parsedSize).toString());
        return parsedSize;
    }

    /**
     * Returns null when the token is not a whole-number scale factor; the divisor is 1 unless "/n"
     * followed.
     */
    public IntPairValue nextScaleFactor() {
        IntPairValue parsedScaleIntFraction = null;
        if (scaleFactorFlag) {
            parsedScaleIntFraction = new IntPairValue(scaleValue, scaleDivisor);
            tokenLength = scaleLength;
            parenPending = scaleParenFlag;
            skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedScaleFactor").append(parsedScaleIntFraction).toString());
        return parsedScaleIntFraction;
    }

    public JslKeyword getUnit() {
        // scanToken resets this to null, so it describes only the current token and is lost once a
        // skip scans the next one.
        return unit;
    }

    public String nextName() {
        String parsedName = null;
        if (nameFlag) {
            parsedName = decodeAscii(data, position, textLength);
            skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedName=").append(parsedName).toString());
        return parsedName;
    }

    public String nextLabel() {
        String parsedLabel = null;
        if (labelFlag) {
            // Example: "start :" gives START, since textLength stops before the blanks and the
            // ":".
            parsedLabel = decodeAscii(data, position, textLength);
            skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedLabel=").append(parsedLabel).toString());
        return parsedLabel;
    }

    public JslValueChar nextChar() {
        JslValueChar value = null;
        if (stringFlag) {
            // At most 300 bytes, the size of the buffer; any longer string text was already
            // dropped by scanQuotedString.
            byte bytes[] = new byte[stringLength];
            System.arraycopy(stringBuffer, 0, bytes, 0, stringLength);
            value = new JslValueChar(bytes, charType);
            skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedChar, length=").append(stringLength).toString());
        return value;
    }

    public JslValueString nextString() {
        JslValueString value = null;
        if (stringFlag) {
            byte bytes[] = new byte[stringLength];
            System.arraycopy(stringBuffer, 0, bytes, 0, stringLength);
            value = new JslValueString(bytes, repeatCount, charType);
            skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedString length=").append(stringLength).toString());
        return value;
    }

    public String nextKeyword() {
        String parsedKeyword = null;
        if (keywordFlag) {
            parsedKeyword = decodeAscii(data, position, textLength);
            this.skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedKeyword=").append(parsedKeyword).toString());
        return parsedKeyword;
    }

    public String nextKeywordEqual() {
        String parsedKeyword = null;
        if (keywordEqualFlag) {
            parsedKeyword = decodeAscii(data, position, textLength);
            this.skipToken();
        }
        if (streamDebug.isEnabled(10))
            streamDebug.log(10, new StringBuffer().append("parsedKeyword=").append(parsedKeyword).toString());
        return parsedKeyword;
    }

    public JslKeyword nextUnitOf(JslKeyword keywords[]) {
        JslKeyword unit = null;
        if (isKeyword()) {
            for (int i = 0; i < keywords.length; i++)
                if (matchesKeyword(keywords[i])) {
                    unit = keywords[i];
                    this.skipToken();
                    break;
                }

        }
        return unit;
    }

    public boolean matchesAnyKeyword(JslKeyword keywords[]) {
        boolean result = false;
        for (int i = 0; i < keywords.length; i++) {
            result = matchesKeyword(keywords[i]);
            if (result)
                break;
        }

        return result;
    }

    public byte peekByte(int offset) {
        byte peekedByte;
        try {
            peekedByte = data[offset + this.position];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            peekedByte = 0;
        }
        return peekedByte;
    }

    /**
     * Copies tokens verbatim up to but not including the next semicolon; it stops too if skipping
     * makes no progress.
     */
    public byte[] readRawTokens() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(256);
        int oldPosition = this.position;
        do {
            if (isSemicolon() || isEof())
                break;
            // Only each token's own bytes are written. Blanks and comments between tokens, and the
            // parens around an enclosed token, are not copied.
            stream.write(this.data, this.position, this.tokenLength);
            skipToken();
            if (this.position == oldPosition)
                break;
        } while (true);
        return stream.toByteArray();
    }

    // copies a quoted string into the buffer; '' stands for one quote, newlines are counted but not copied
    public void scanQuotedString(int pStream) {
        int pStart = pStream;
        this.stringNewlines = 0;
        this.stringLength = 0;
        try {
            do {
                byte ch = this.data[pStream];
                if (ch == 10) {
                    pStream++;
                    this.stringNewlines++;
                } else {
                    if (ch == 39) {
                        byte nextch = this.data[pStream + 1];
                        // A doubled quote stands for one quote: it is copied once and both bytes
                        // are stepped over. Example: 'IT''S' gives IT'S, 4 bytes, with stringSpan
                        // 5.
                        if (nextch != 39)
                            break;
                    }
                    // Text past 300 bytes is dropped but still stepped over, so stringSpan and the
                    // token length still cover it.
                    if (this.stringLength < 300) {
                        this.stringBuffer[this.stringLength] = ch;
                        this.stringLength++;
                    }
                    pStream++;
                    if (ch == 39)
                        pStream++;
                }
            } while (true);
        }
        catch (ArrayIndexOutOfBoundsException ex) { }
        // Running off the end of data is caught above, so an unterminated string simply spans to
        // the end of the input.
        this.stringSpan = pStream - pStart;
    }

    /**
     * One byte is a char; two bytes are a char only when the first is '#'; three or fewer bytes
     * starting with '!' are also a char.
     */
    private void classifyCharLiteral() {
        if (this.stringLength == 1)
            this.charFlag = true;
        else
        if (this.stringLength == 2) {
            if (this.stringBuffer[0] == 35)
                this.charFlag = true;
        } else
        if (this.stringLength <= 3 && this.stringBuffer[0] == 33) {
            this.charFlag = true;
        } else {
            this.charFlag = false;
        }
    }

    /**
     * E and A types use the usual char rules; O allows up to three bytes and X up to two.
     */
    private void classifyQuotedChar() {
        if (this.stringLength == 0)
            this.charFlag = false;
        // Any other type, including 0 for no prefix or an unknown one, leaves charFlag as
        // scanToken cleared it.
        if (this.charType == 69 || this.charType == 65)
            classifyCharLiteral();
        else
        if (this.charType == 79 && this.stringLength <= 3)
            this.charFlag = true;
        else
        if (this.charType == 88 && this.stringLength <= 2)
            this.charFlag = true;
    }

    // only the first 72 columns of each record are kept, trailing blanks dropped and a newline appended
    protected static byte[] readStreamBytes(D2EInputStream stream) {
        DebugContext debug = loadDebug;
        debug.entry();
        ArrayList chunklist = new ArrayList();
        int datalength = 0;
        boolean finished = false;
        byte data[] = new byte[0];
        do {
            if (finished)
                break;
            JslChunk chunk = new JslChunk();
            int bytesread = 0;
            try {
                // Each read is taken as one record of at most 512 bytes, the chunk size.
                bytesread = stream.read(chunk.bytes);
                if (debug.isEnabled(9) && bytesread >= 0) {
                    String s = new String(chunk.bytes, 0, bytesread);
                    debug.log(9, new StringBuffer().append("Bytes read = ").append(bytesread).append(", Data=<").append(s).append(">").toString());
                }
            }
            catch (Exception e) {
                debug.exception(e);
                // A failed read ends the input just like end of stream, and the records read so
                // far are kept.
                bytesread = -1;
            }
            // An empty read stands for an empty record and contributes a single newline.
            if (bytesread == 0) {
                chunk.bytes[0] = NEWLINE_BYTE;
                chunk.length = 1;
                chunklist.add(chunk);
                datalength++;
            } else
            if (bytesread <= 0) {
                finished = true;
                data = new byte[datalength];
                int i = 0;
                for (Iterator iter = chunklist.iterator(); iter.hasNext();) {
                    JslChunk nextchunk = (JslChunk)iter.next();
                    System.arraycopy(nextchunk.bytes, 0, data, i, nextchunk.length);
                    i += nextchunk.length;
                }

            } else {
                // Example: an 80-byte record keeps only bytes 0..71, and "ABC  " becomes "ABC"
                // plus a newline, 4 bytes.
                int p = bytesread <= 72 ? bytesread : 72;
                boolean newlinecode = false;
                int offset = 0;
                // Walks backwards from the last kept byte; i = -1 stops the loop at the first
                // newline or non-blank byte found.
                for (int i = p - 1; i >= 0; i--)
                    if (chunk.bytes[i] == NEWLINE_BYTE) {
                        newlinecode = true;
                        offset = i;
                        i = -1;
                    } else if(!isWhitespace(chunk.bytes[i])) {
                        offset = i;
                        i = -1;
                    }
                if (newlinecode) {
                    chunk.length = offset + 1;
                    // A newline followed only by blanks is kept as the record's end, so no second
                    // newline is added.
                    datalength += offset + 1;
                } else {
                    // When the kept part is all blanks offset stays 0, so the record keeps its
                    // first byte followed by a newline.
                    chunk.bytes[offset + 1] = NEWLINE_BYTE;
                    chunk.length = offset + 2;
                    datalength += offset + 2;
                }
                chunklist.add(chunk);
            }
        } while (true);
        try {
            // Round-trips through the default charset so that the result is plain US-ASCII bytes.
            data = new String(data).getBytes("US-ASCII");
        }
        catch (Exception e) {
            debug.exception(e);
        }
        debug.exit();
        return data;
    }

    public String previewText() {
        return peekText(25);
    }

    /**
     * Copies at most length bytes, stopping at a newline or the end of data.
     */
    public String peekText(int length) {
        byte buffer[] = new byte[length];
        int count = 0;
        String text = "";
        int pStream = position;
        while (pStream < data.length && data[pStream] != 10 && count < length)  {
            buffer[count] = data[pStream];
            count++;
            pStream++;
        }
        return decodeAscii(buffer, 0, count);
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public String getLocation() {
        return this.location;
    }

    public void setTracing(boolean tracing) {
        this.tracing = tracing;
    }

    public boolean getTracing() {
        return this.tracing;
    }

    /**
     * Line numbers come from the newline offsets, built once on first use; 0 is returned when the
     * position is in no range, such as after the last newline.
     */
    public int getLineNumber() {
        int lineNumber = 0;
        // The ranges are built once; uppercasing letters in place leaves every newline where it
        // was.
        if (this.lineRanges == null)
            this.lineRanges = buildLineRanges();
        // For data read from a stream every record ends in a newline, so only a position at the
        // very end lies outside all ranges.
        for (Iterator iter = this.lineRanges.iterator(); iter.hasNext();) {
            LineNumberRange nextRange = (LineNumberRange)iter.next();
            if (nextRange.containsOffset(this.position)) {
                lineNumber = LineNumberRange.lineOf(nextRange);
                break;
            }
        }

        return lineNumber;
    }

    private ArrayList buildLineRanges() {
        ArrayList ranges = new ArrayList(100);
        int newlineStart = 0;
        int newlineEnd = 0;
        int lineNumber = 1;
        for (int i = 0; i < this.data.length; i++)
            if (this.data[i] == 10) {
                newlineEnd = i;
                LineNumberRange range = new LineNumberRange(lineNumber, newlineStart, newlineEnd);
                lineNumber++;
                newlineStart = newlineEnd + 1;
                ranges.add(range);
            }

        return ranges;
    }

    public AbstractSelverixLogger getLog() {
        return this.log;
    }

    /**
     * Decodes bytes as US-ASCII; if the charset were unsupported the result stays an empty string
     * rather than throwing.
     */
    private String decodeAscii(byte b[], int offset, int length) {
        String result = "";
        try {
            result = new String(b, offset, length, "US-ASCII");
        }
        catch (UnsupportedEncodingException unsupportedencodingexception) { }
        return result;
    }

    static Class classCache;

    static Class loadClassByName(String name) {
        Class clazz;
        try {
            clazz = Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            // NoClassDefFoundError is an Error, so a failure leaves the static initializer without
            // being wrapped in ExceptionInInitializerError.
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return clazz;
    }

    class LineNumberRange {

        private int line;
        private int startOffset;
        private int endOffset;

        /**
         * Both ends are inclusive, so the newline itself belongs to its line.
         */
        public boolean containsOffset(int offset) {
            return offset >= this.startOffset && offset <= this.endOffset;
        }

        private int getLine() {
            return this.line;
        }

        static int lineOf(LineNumberRange range) {
            return range.getLine();
        }

        private LineNumberRange(int line, int startOffset, int endOffset) {
            this.line = line;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
        }

    }

    static class JslChunk {

        byte bytes[];
        int length;

        JslChunk() {
            // 512 bytes per read; readStreamBytes keeps at most 72 of them plus the newline it
            // appends.
            this.bytes = new byte[512];
        }
    }

    public static class TokenType {

        private final String name;

        public String toString() {
            return this.name;
        }

        /**
         * Compared by identity with ==; the six constants in JslStream are the only instances
         * created.
         */
        private TokenType(String name) {
            this.name = name;
        }
    }


}
