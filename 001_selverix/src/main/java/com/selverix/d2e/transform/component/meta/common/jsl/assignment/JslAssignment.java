/*
 * Base type for keyword assignments, and the shared table of assignment objects that JSL
 * statements draw their slots from. Each static field builds one subclass instance for one
 * keyword, and the public static final aliases further down give those same objects the slot names
 * of each statement group. Subclasses keep their keyword through the protected constructor and
 * implement isValid, createValue and applyValue. They report parse problems through issueMessage
 * or issueMessageWithArgs. Those helpers prefix the arguments with the stream's source, line,
 * statement and assignment names, log the message, turn tracing on for ERROR-type messages and
 * make the stream skip ahead to a keyword or semicolon.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.mail.messages.MessageType;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.FloatToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IdentifierToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.ObjectToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Common base class for all assignment objects
 */

public abstract class JslAssignment {
    // for this class the debug context is in the static section, as opposed to instance creation

    private static final DebugContext debugContext = Debug.getDC(
            ("com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment.handleAssignmentParsingError"));

    private static final boolean debugEnabled = false;

    /**
     * ERROR choice among ABORT, CONTINUE and IGNORE, bound to ABNORMAL_ERROR; imismatchAlternative
     * offers the same three keywords but builds its own array and parser object.
     */
    public static AlternativeParser errorAlternative = new AlternativeParser(JslKeyword.ERROR,
            new BaseToken[]{JslKeyword.ABORT, JslKeyword.CONTINUE, JslKeyword.IGNORE}, true, false);

    /**
     * Bound to ABNORMAL_IMISMATCH, the second ABNORMAL slot.
     */
    public static AlternativeParser imismatchAlternative = new AlternativeParser(JslKeyword.IMISMATCH,
            new BaseToken[]{JslKeyword.ABORT, JslKeyword.CONTINUE, JslKeyword.IGNORE}, true, false);

    /**
     * Bound to ABNORMAL_ISUBSTITUTE; its choice list has two keywords, ALL and NONE.
     */
    public static AlternativeParser isubstituteAlternative = new AlternativeParser(JslKeyword.ISUBSTITUTE,
            new BaseToken[]{JslKeyword.ALL, JslKeyword.NONE}, true, false);

    /**
     * Bound to ABNORMAL_OTEXT; OTEXT has two more objects of other classes, otextPlaceholder for
     * DJDE slot 41 and otextReference for MESSAGE_OTEXT.
     */
    public static AlternativeParser otextAlternative = new AlternativeParser(JslKeyword.OTEXT,
            new BaseToken[]{JslKeyword.WAIT, JslKeyword.NOWAIT}, true, false);

    /**
     * Uses the single-token constructor form instead of a BaseToken array; bound to
     * ABNORMAL_PAGES.
     */
    public static AlternativeParser pagesAlternative = new AlternativeParser(JslKeyword.PAGES, new IntegerToken(0), true, false);

    /**
     * Bound to ABNORMAL_REP; the only SignAssignment in the table.
     */
    public static SignAssignment repSign = new SignAssignment(JslKeyword.REP);

    /**
     * Bound to ABNORMAL_SECURITY, the last ABNORMAL slot.
     */
    public static AlternativeParser securityAlternative = new AlternativeParser(JslKeyword.SECURITY,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to CONDITIONAL_VALUE; deptOptionalAlternative repeats the keyword and the 31 but
     * passes false as the third argument.
     */
    public static AlternativeParser deptAlternative = new AlternativeParser(JslKeyword.DEPT, new LengthLimitedToken(31), true, false);

    /**
     * Bound to CONDITIONAL_TARGET; the only ModeParser in the table.
     */
    public static ModeParser userMode = new ModeParser(JslKeyword.USER);

    /**
     * Bound to INT_VALUE, the first BANNER slot; tcountAlternative is built the same way for
     * TCOUNT.
     */
    public static AlternativeParser hcountAlternative = new AlternativeParser(JslKeyword.HCOUNT, new IntegerToken(0), true, false);

    /**
     * Bound to FIRST_COLUMN with the bounds 0 and 512; of the BoundedRangeAssignment fields only
     * acctinfoRange passes false as the last argument.
     */
    public static BoundedRangeAssignment hjobnoRange = new BoundedRangeAssignment(JslKeyword.HJOBNO, 0, 512, true);

    /**
     * Bound to SECOND_COLUMN; hrptnaOptionalRange is built from the same keyword and the same 1,
     * 16 and true, as a separate object for RSTACK.
     */
    public static BoundedRangeAssignment hrptnaRange = new BoundedRangeAssignment(JslKeyword.HRPTNA, 1, 16, true);

    /**
     * Bound to SPARE in the BANNER group.
     */
    public static AlternativeParser tcountAlternative = new AlternativeParser(JslKeyword.TCOUNT, new IntegerToken(0), true, false);

    /**
     * First of seven ConditionParser fields; each is a separate instance bound to exactly one
     * alias, this one to BANNER's CONDITION.
     */
    public static ConditionParser conditionParser = new ConditionParser();

    /**
     * Bound to KEYWORD; here DATA is one of the accepted values, while dataEmptyValue and
     * dataIntPair use DATA as their own keyword.
     */
    public static AlternativeParser typeAlternative = new AlternativeParser(JslKeyword.TYPE,
            new BaseToken[]{JslKeyword.CONTROL, JslKeyword.DATA}, true, false);

    /**
     * Bound to ARITHMETIC_FIRST_OPERAND; adjustOptionalAlternative is built from identical
     * arguments for COMPARE_LEFT_VALUE.
     */
    public static AlternativeParser adjustAlternative = new AlternativeParser(JslKeyword.ADJUST, new IntegerToken(0, -127, 127), true, false);

    /**
     * Bound to ARITHMETIC_OPERATOR; the only BLOCK field whose third argument is false, and
     * constantLimitedAlternative repeats it exactly for RECORD.
     */
    public static AlternativeParser constantAlternative = new AlternativeParser(JslKeyword.CONSTANT, new LengthLimitedToken(4), false, false);

    /**
     * Bound to ARITHMETIC_RESULT; FORMAT has four parser objects in all, and
     * formatOptionalBaseAlternative matches this one argument for argument.
     */
    public static AlternativeParser formatAlternative = new AlternativeParser(JslKeyword.FORMAT,
            new BaseToken[]{JslKeyword.STANDARD, JslKeyword.FIXED, JslKeyword.VARIABLE, JslKeyword.UNDEFINED}, true, false);

    /**
     * Bound to ARITHMETIC_SECOND_OPERAND; lengthPairAlternative instead offers two separate
     * IntegerTokens, 150 and 133, as alternatives.
     */
    public static AlternativeParser lengthAlternative = new AlternativeParser(JslKeyword.LENGTH, new IntegerToken(1330, 12, 24576), true, false);

    /**
     * Bound to ARITHMETIC_SPARE; lmultOptionalAlternative, bmultAlternative and rmultAlternative
     * pass the same 1, 1 and 15 to IntegerToken.
     */
    public static AlternativeParser lmultAlternative = new AlternativeParser(JslKeyword.LMULT, new IntegerToken(1, 1, 15), true, false);

    /**
     * Bound to ARITHMETIC_THIRD_OPERAND; lthfldOptionalAlternative keeps only the leading 0 and
     * drops the 0 and 5 that follow.
     */
    public static AlternativeParser lthfldAlternative = new AlternativeParser(JslKeyword.LTHFLD, new IntegerToken(0, 0, 5), true, false);

    /**
     * Bound to ARITHMETIC_FOURTH_OPERAND; its last integer is 24570, six below the 24576 passed
     * for POSTAMBLE and PREAMBLE.
     */
    public static AlternativeParser offsetAlternative = new AlternativeParser(JslKeyword.OFFSET, new IntegerToken(0, 0, 24570), true, false);

    /**
     * Bound to ARITHMETIC_FIFTH_OPERAND; postambleZeroAlternative keeps only the leading 0.
     */
    public static AlternativeParser postambleAlternative = new AlternativeParser(JslKeyword.POSTAMBLE, new IntegerToken(0, 0, 24576), true, false);

    /**
     * Bound to ARITHMETIC_SIXTH_OPERAND, with the same three integers as postambleAlternative.
     */
    public static AlternativeParser preambleAlternative = new AlternativeParser(JslKeyword.PREAMBLE, new IntegerToken(0, 0, 24576), true, false);

    /**
     * Bound to ARITHMETIC_SEVENTH_RESULT, the last BLOCK slot.
     */
    public static AlternativeParser zeroAlternative = new AlternativeParser(JslKeyword.ZERO,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to CME_CONSTANT; it takes the shared LengthLimitedToken instance rather than a new
     * token limited to 4 as in constantAlternative.
     */
    public static AlternativeParser constantUnlimitedAlternative = new AlternativeParser(JslKeyword.CONSTANT,
            LengthLimitedToken.getInstance(), false, false);

    /**
     * Bound to CME_FONT; inkAlternative and positionAlternative have the same shape, a plain
     * IntegerToken(1) with false, false.
     */
    public static AlternativeParser fontAlternative = new AlternativeParser(JslKeyword.FONT, new IntegerToken(1), false, false);

    /**
     * Bound to CME_INK.
     */
    public static AlternativeParser inkAlternative = new AlternativeParser(JslKeyword.INK, new IntegerToken(1), false, false);

    /**
     * Bound to CME_LINE; the only RangeAssignment in the table.
     */
    public static RangeAssignment lineRange = new RangeAssignment(JslKeyword.LINE);

    /**
     * Bound to CME_POSITION, the last CME slot.
     */
    public static AlternativeParser positionAlternative = new AlternativeParser(JslKeyword.POSITION, new IntegerToken(1), false, false);

    /**
     * Bound to TRANTAB; ASSIGN has five objects of different classes here (this, assignNoop,
     * assignList, assignStockList, assignNestedList), so the keyword alone does not pick one out.
     */
    public static TranslateTableParser assignTranslateTable = new TranslateTableParser(JslKeyword.ASSIGN);

    /**
     * Bound to SOURCE; besides ASCII and EBCDIC it accepts an IdentifierToken, and DEFAULT is also
     * the keyword of defaultQualifiedName and defaultCharAlternative.
     */
    public static AlternativeParser defaultAlternative = new AlternativeParser(JslKeyword.DEFAULT,
            new BaseToken[]{JslKeyword.ASCII, JslKeyword.EBCDIC, IdentifierToken.getInstance()}, true, false);

    /**
     * Bound to CRITERIA_CHANGE.
     */
    public static CriteriaChangeParser changePair = new CriteriaChangeParser(JslKeyword.CHANGE);

    /**
     * Bound to CRITERIA_CONSTANT.
     */
    public static EqualityAssignment constantEquality = new EqualityAssignment(JslKeyword.CONSTANT);

    /**
     * Bound to CRITERIA_LINENUM, the last CRITERIA slot.
     */
    public static IntRangeAssignment linenumRange = new IntRangeAssignment(JslKeyword.LINENUM);

    /**
     * Slot 0 of the 60 DJDE slots; the number at the end of a DJDE alias name equals its
     * zero-based slot, so ASSIGNMENT_ANY_VALUE_9 is btextAlternative at position 9.
     */
    public static SpanParser alterSpan = new SpanParser(JslKeyword.ALTER);

    /**
     * DJDE slot 1, ASSIGNMENT_SECOND_VALUE.
     */
    public static NoopAssignment assignNoop = new NoopAssignment(JslKeyword.ASSIGN);

    /**
     * DJDE slot 2; like every DJDE-slot AlternativeParser it passes false as the third argument.
     */
    public static AlternativeParser batchAlternative = new AlternativeParser(JslKeyword.BATCH,
            new BaseToken[]{JslKeyword.START, JslKeyword.END}, false, false);

    /**
     * DJDE slot 3, ASSIGNMENT_PDE_BEGIN; beginPairList is the separate BEGIN object used by
     * PSS_PAGE_BOX.
     */
    public static ListEntryParser beginListEntry = new ListEntryParser(JslKeyword.BEGIN);

    /**
     * DJDE slot 4; the OUTPUT group uses bformFunction for BFORM instead.
     */
    public static VectorParser bformVector = new VectorParser(JslKeyword.BFORM);

    /**
     * DJDE slot 5, ASSIGNMENT_INT_VALUE; bofOptionalAlternative differs only by passing true
     * third.
     */
    public static AlternativeParser bofAlternative = new AlternativeParser(JslKeyword.BOF, new IntegerToken(66, 1, 255), false, false);

    /**
     * DJDE slot 6.
     */
    public static AlternativeParser bseqAlternative = new AlternativeParser(JslKeyword.BSEQ,
            new BaseToken[]{JslKeyword.FORWARD, JslKeyword.REVERSE, JslKeyword.RANDOM}, false, false);

    /**
     * DJDE slot 7.
     */
    public static AlternativeParser bsideAlternative = new AlternativeParser(JslKeyword.BSIDE,
            new BaseToken[]{JslKeyword.FRONT, JslKeyword.BACK, JslKeyword.BOTH}, false, false);

    /**
     * DJDE slot 8; SKIP is a value here and the keyword of skipAlternative.
     */
    public static AlternativeParser bskipAlternative = new AlternativeParser(JslKeyword.BSKIP,
            new BaseToken[]{JslKeyword.PAGE, JslKeyword.SKIP}, false, false);

    /**
     * DJDE slot 9; it wraps a single token in an array, and btextOptionalAlternative differs only
     * in the third argument.
     */
    public static AlternativeParser btextAlternative = new AlternativeParser(JslKeyword.BTEXT,
            new BaseToken[]{LengthLimitedToken.getInstance()}, false, false);

    /**
     * DJDE slot 10, bound to ASSIGNMENT_COMMENT.
     */
    public static SequenceParser cSequence = new SequenceParser(JslKeyword.C);

    /**
     * DJDE slot 11, ASSIGNMENT_CANCEL.
     */
    public static StringListParser cancelStringList = new StringListParser(JslKeyword.CANCEL);

    /**
     * DJDE slot 12; collateOptionalAlternative keeps the NO, YES order and passes true third.
     */
    public static AlternativeParser collateAlternative = new AlternativeParser(JslKeyword.COLLATE,
            new BaseToken[]{JslKeyword.NO, JslKeyword.YES}, false, false);

    /**
     * DJDE slot 13; copiesOptionalAlternative adds 1 and 32767 to the IntegerToken and passes true
     * third.
     */
    public static AlternativeParser copiesAlternative = new AlternativeParser(JslKeyword.COPIES, new IntegerToken(1), false, false);

    /**
     * DJDE slot 14, ASSIGNMENT_FIELD_SPEC; its createValue returns null for any options, unlike
     * dataIntPair for LINE_DATA.
     */
    public static EmptyValueAssignment dataEmptyValue = new EmptyValueAssignment(JslKeyword.DATA);

    /**
     * DJDE slot 15, ASSIGNMENT_STRING; same keyword and length 31 as deptAlternative, but with
     * false third.
     */
    public static AlternativeParser deptOptionalAlternative = new AlternativeParser(JslKeyword.DEPT, new LengthLimitedToken(31), false, false);

    /**
     * DJDE slot 16; destinationOptionalAlternative lists the same three keywords with true third.
     */
    public static AlternativeParser destinationAlternative = new AlternativeParser(JslKeyword.DESTINATION,
            new BaseToken[]{JslKeyword.STANDARD, JslKeyword.DISK, JslKeyword.TAPE}, false, false);

    /**
     * DJDE slot 17; duplexOptionalAlternative keeps YES before NO and differs only in the third
     * argument.
     */
    public static AlternativeParser duplexAlternative = new AlternativeParser(JslKeyword.DUPLEX,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, false, false);

    /**
     * DJDE slot 18; ObjectToken is listed before the three keywords, and feedOptionalAlternative
     * repeats the list.
     */
    public static AlternativeParser feedAlternative = new AlternativeParser(JslKeyword.FEED,
            new BaseToken[]{ObjectToken.getInstance(), JslKeyword.MAIN, JslKeyword.AUX, JslKeyword.OPERATOR}, false, false);

    /**
     * DJDE slot 19, ASSIGNMENT_FILE_VALUE.
     */
    public static NameFieldsParser fileNameFields = new NameFieldsParser(JslKeyword.FILE);

    /**
     * DJDE slot 20, ASSIGNMENT_RANGE; the LINE statement uses the RangeParser fontIndexRange for
     * the same keyword.
     */
    public static TokenListParser fontIndexTokenList = new TokenListParser(JslKeyword.FONTINDEX);

    /**
     * DJDE slot 21; the PDE group uses fontsFontList for FONTS.
     */
    public static DefaultAssignment fontsDefault = new DefaultAssignment(JslKeyword.FONTS);

    /**
     * Declared before formsReserved but bound to slot 23 (ASSIGNMENT_REF_23), so slot order
     * follows the aliases, not the declaration order here.
     */
    public static AlternativeParser formatStringAlternative = new AlternativeParser(JslKeyword.FORMAT, StringToken.getInstance(), false, false);

    /**
     * DJDE slot 22; the OUTPUT group uses formsAssignment for FORMS.
     */
    public static ReservedAssignment formsReserved = new ReservedAssignment(JslKeyword.FORMS);

    /**
     * DJDE slot 24; graphicsKeyword is the OUTPUT group's GRAPHICS object at COMPLEX_SPARE12.
     */
    public static NamedValueParser graphicsNamedValue = new NamedValueParser(JslKeyword.GRAPHICS);

    /**
     * DJDE slot 25; icatalogOptionalAlternative puts CURRENT where this one has DEFAULT.
     */
    public static AlternativeParser icatalogAlternative = new AlternativeParser(JslKeyword.ICATALOG,
            new BaseToken[]{JslKeyword.DEFAULT, JslKeyword.SYSTEM, JslKeyword.LOCAL, StringToken.getInstance(),
                    LengthLimitedToken.getInstance()}, false, false);

    /**
     * DJDE slot 26; idefaultOptionalAlternative has the same two tokens with true third.
     */
    public static AlternativeParser idefaultAlternative = new AlternativeParser(JslKeyword.IDEFAULT,
            new BaseToken[]{StringToken.getInstance(), LengthLimitedToken.getInstance()}, false, false);

    /**
     * DJDE slot 27; idrOptionalAlternative accepts only the StringToken.
     */
    public static AlternativeParser idrAlternative = new AlternativeParser(JslKeyword.IDR,
            new BaseToken[]{StringToken.getInstance(), LengthLimitedToken.getInstance()}, false, false);

    /**
     * DJDE slot 28, ASSIGNMENT_INK; the IDR statement uses ilistNumberList for ILIST.
     */
    public static NullDefaultNumberListAssignment ilistNullDefault = new NullDefaultNumberListAssignment(JslKeyword.ILIST);

    /**
     * DJDE slot 29, ASSIGNMENT_ARRAY; imageTable serves the OUTPUT group.
     */
    public static SpecAssignment imageSpec = new SpecAssignment(JslKeyword.IMAGE);

    /**
     * DJDE slot 30; LINE uses inkIndexRange for INKINDEX.
     */
    public static TokenListParser inkIndexTokenList = new TokenListParser(JslKeyword.INKINDEX);

    /**
     * DJDE slot 31; invertNoDefaultAlternative is built from identical arguments for OUTPUT.
     */
    public static AlternativeParser invertAlternative = new AlternativeParser(JslKeyword.INVERT,
            new BaseToken[]{JslKeyword.ODD, JslKeyword.EVEN, JslKeyword.BOTH, JslKeyword.NONE}, false, false);

    /**
     * DJDE slot 32; iresultOptionalAlternative keeps only KEEP and DISCARD.
     */
    public static AlternativeParser iresultAlternative = new AlternativeParser(JslKeyword.IRESULT,
            new BaseToken[]{JslKeyword.DEFAULT, JslKeyword.KEEP, JslKeyword.DISCARD, LengthLimitedToken.getInstance()}, false, false);

    /**
     * DJDE slot 33, ASSIGNMENT_MESSAGE; MESSAGE_ITEXT uses itextValue.
     */
    public static PlainValueParser itextPlainValue = new PlainValueParser(JslKeyword.ITEXT);

    /**
     * DJDE slot 34.
     */
    public static AlternativeParser jdeAlternative = new AlternativeParser(JslKeyword.JDE, StringToken.getInstance(), false, false);

    /**
     * DJDE slot 35.
     */
    public static AlternativeParser jdlAlternative = new AlternativeParser(JslKeyword.JDL, StringToken.getInstance(), false, false);

    /**
     * DJDE slot 36, ASSIGNMENT_ITEMS, placed between JDL and MAP so that alias order stays as
     * listed.
     */
    public static NamedValueAssignment segmentNamedValue = new NamedValueAssignment(JslKeyword.SEGMENT);

    /**
     * DJDE slot 37; mapStringAlternative is built identically for UNARY_OPERAND.
     */
    public static AlternativeParser mapAlternative = new AlternativeParser(JslKeyword.MAP, StringToken.getInstance(), false, false);

    /**
     * DJDE slot 38, ASSIGNMENT_SIZE; LINE_MARGIN uses marginSize.
     */
    public static LiteralAssignment marginLiteral = new LiteralAssignment(JslKeyword.MARGIN);

    /**
     * DJDE slot 39, ASSIGNMENT_OUTPUT_MODE; COMPLEX_OPERAND_O uses modifyAssignment.
     */
    public static NullDefaultValueAssignment modifyNullDefault = new NullDefaultValueAssignment(JslKeyword.MODIFY);

    /**
     * DJDE slot 40; COMPLEX_OPERAND_Q uses numberExtent.
     */
    public static SubParser numberSub = new SubParser(JslKeyword.NUMBER);

    /**
     * DJDE slot 41, ASSIGNMENT_MESSAGE_VALUE.
     */
    public static PlaceholderAssignment otextPlaceholder = new PlaceholderAssignment(JslKeyword.OTEXT);

    /**
     * DJDE slot 42; LINE_OVERPRINT uses overprintKeywordPair.
     */
    public static EmptyParser overprintEmpty = new EmptyParser(JslKeyword.OVERPRINT);

    /**
     * DJDE slot 43; paletteOptionalAlternative drops CURRENT.
     */
    public static AlternativeParser paletteAlternative = new AlternativeParser(JslKeyword.PALETTE,
            new BaseToken[]{JslKeyword.CURRENT, LengthLimitedToken.getInstance(), StringToken.getInstance()}, false, false);

    /**
     * DJDE slot 44, ASSIGNMENT_LANDSCAPE; pmodeOptionalAlternative repeats it with true third.
     */
    public static AlternativeParser pmodeAlternative = new AlternativeParser(JslKeyword.PMODE,
            new BaseToken[]{JslKeyword.LANDSCAPE, JslKeyword.PORTRAIT}, false, false);

    /**
     * DJDE slot 45; rformOptionalAlternative lists NONE before the StringToken.
     */
    public static AlternativeParser rformAlternative = new AlternativeParser(JslKeyword.RFORM,
            new BaseToken[]{StringToken.getInstance(), JslKeyword.NONE}, false, false);

    /**
     * DJDE slot 46; ROUTE's FONT slot uses rtextFontSpec for RTEXT.
     */
    public static DefaultValueParser rtextDefaultValue = new DefaultValueParser(JslKeyword.RTEXT);

    /**
     * DJDE slot 47, ASSIGNMENT_SAVE.
     */
    public static EmptyCriteriaAssignment saveEmptyCriteria = new EmptyCriteriaAssignment(JslKeyword.SAVE);

    /**
     * DJDE slot 48, ASSIGNMENT_ARRAY_ID; SEFFNT uses sefmapBaseEmpty.
     */
    public static ShortcutAssignment sefmapShortcut = new ShortcutAssignment(JslKeyword.SEFMAP);

    /**
     * DJDE slot 49; sf1FunctionOptionalAlternative reverses to YES, NO.
     */
    public static AlternativeParser sf1FunctionAlternative = new AlternativeParser(JslKeyword.SF1FUNCTION,
            new BaseToken[]{JslKeyword.NO, JslKeyword.YES}, false, false);

    /**
     * DJDE slot 50, mirroring sf1FunctionAlternative.
     */
    public static AlternativeParser sf2FunctionAlternative = new AlternativeParser(JslKeyword.SF2FUNCTION,
            new BaseToken[]{JslKeyword.NO, JslKeyword.YES}, false, false);

    /**
     * DJDE slot 51; COMPLEX_OPERAND_X uses shiftPair.
     */
    public static NullDefaultArrayAssignment shiftNullDefaultArray = new NullDefaultArrayAssignment(JslKeyword.SHIFT);

    /**
     * DJDE slot 52; its createValue returns null for any options, unlike the TokenPairAssignment
     * sideTokenPair used by RPAGE.
     */
    public static NullValueAssignment sideNullValue = new NullValueAssignment(JslKeyword.SIDE);

    /**
     * DJDE slot 53; four recovery keywords.
     */
    public static AlternativeParser srecoverAlternative = new AlternativeParser(JslKeyword.SRECOVER,
            new BaseToken[]{JslKeyword.RESTART, JslKeyword.RECOVER, JslKeyword.FLUSH, JslKeyword.RESUME}, false, false);

    /**
     * DJDE slot 54; stocksStringAlternative is built from the same arguments for OUTPUT.
     */
    public static AlternativeParser stocksAlternative = new AlternativeParser(JslKeyword.STOCKS, StringToken.getInstance(), false, false);

    /**
     * DJDE slot 55; COMPLEX_OPERAND_AC uses tmodeUnitValue.
     */
    public static NullDefaultUnitValueAssignment tmodeNullDefaultUnit = new NullDefaultUnitValueAssignment(JslKeyword.TMODE);

    /**
     * DJDE slot 56; tofOptionalAlternative passes the same 1, 1 and 255 with true third.
     */
    public static AlternativeParser tofAlternative = new AlternativeParser(JslKeyword.TOF, new IntegerToken(1, 1, 255), false, false);

    /**
     * DJDE slot 57; transOptionalAlternative lists YES first.
     */
    public static AlternativeParser transAlternative = new AlternativeParser(JslKeyword.TRANS,
            new BaseToken[]{JslKeyword.NO, JslKeyword.YES}, false, false);

    /**
     * DJDE slot 58.
     */
    public static AlternativeParser xmpAlternative = new AlternativeParser(JslKeyword.XMP,
            new BaseToken[]{JslKeyword.DEFAULT, JslKeyword.EXTENDED}, false, false);

    /**
     * DJDE slot 59, the last one; a YES keyword or an IntegerToken built from 0, -75 and 75.
     */
    public static AlternativeParser xshiftAlternative = new AlternativeParser(JslKeyword.XSHIFT,
            new BaseToken[]{JslKeyword.YES, new IntegerToken(0, -75, 75)}, false, false);

    /**
     * Bound to IDEN's FIRST_VALUE; offsetZeroAlternative is built from the same arguments for
     * RECORD.
     */
    public static AlternativeParser offsetOptionalAlternative = new AlternativeParser(JslKeyword.OFFSET, new IntegerToken(0), true, false);

    /**
     * Bound to FIX_VALUE.
     */
    public static AlternativeParser oprinfoAlternative = new AlternativeParser(JslKeyword.OPRINFO,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to FMT1_VALUE; the only IDEN field whose third argument is false.
     */
    public static AlternativeParser prefixAlternative = new AlternativeParser(JslKeyword.PREFIX, new LengthLimitedToken(255), false, false);

    /**
     * Bound to FMT10_VALUE.
     */
    public static AlternativeParser skipAlternative = new AlternativeParser(JslKeyword.SKIP, new IntegerToken(1), true, false);

    /**
     * Bound to IDR_ICATALOG; same list as icatalogAlternative except CURRENT in place of DEFAULT.
     */
    public static AlternativeParser icatalogOptionalAlternative = new AlternativeParser(JslKeyword.ICATALOG,
            new BaseToken[]{JslKeyword.CURRENT, JslKeyword.SYSTEM, JslKeyword.LOCAL, StringToken.getInstance(),
                    LengthLimitedToken.getInstance()}, true, false);

    /**
     * Bound to IDR_ILIST.
     */
    public static NumberListAssignment ilistNumberList = new NumberListAssignment(JslKeyword.ILIST);

    /**
     * Bound to IDR_PALETTE.
     */
    public static AlternativeParser paletteOptionalAlternative = new AlternativeParser(JslKeyword.PALETTE,
            new BaseToken[]{LengthLimitedToken.getInstance(), StringToken.getInstance()}, true, false);

    public static NameListAssignment includeNameList = new NameListAssignment(JslKeyword.INCLUDE);

    /**
     * Bound to LINE_DATA; a plain IntPairAssignment, whereas dataEmptyValue extends this class for
     * DJDE.
     */
    public static IntPairAssignment dataIntPair = new IntPairAssignment(JslKeyword.DATA);

    /**
     * Bound to LINE_FCB; ucsbAlternative offers the same PROCESS and DROP.
     */
    public static AlternativeParser fcbAlternative = new AlternativeParser(JslKeyword.FCB,
            new BaseToken[]{JslKeyword.PROCESS, JslKeyword.DROP}, true, false);

    /**
     * Bound to LINE_FONTINDEX.
     */
    public static RangeParser fontIndexRange = new RangeParser(JslKeyword.FONTINDEX);

    /**
     * Bound to LINE_INKINDEX.
     */
    public static RangeParser inkIndexRange = new RangeParser(JslKeyword.INKINDEX);

    /**
     * Bound to LINE_MARGIN.
     */
    public static SizeParser marginSize = new SizeParser(JslKeyword.MARGIN);

    /**
     * Bound to LINE_OVERPRINT.
     */
    public static KeywordPairParser overprintKeywordPair = new KeywordPairParser(JslKeyword.OVERPRINT);

    /**
     * Bound to LINE_PCC.
     */
    public static LinePccParser pccFlag = new LinePccParser(JslKeyword.PCC);

    /**
     * Bound to LINE_PCCTYPE; seventeen keywords then a StringToken, and one of just two
     * AlternativeParsers, with lengthPairAlternative, whose last argument is true.
     */
    public static AlternativeParser pccTypeAlternative = new AlternativeParser(JslKeyword.PCCTYPE,
            new BaseToken[]{JslKeyword.ANSI, JslKeyword.IBM, JslKeyword.IBM1403, JslKeyword.IBM3203, JslKeyword.IBM3211,
                    JslKeyword.IBM3800, JslKeyword.IBM4245, JslKeyword.IBM4248, JslKeyword.IBM6262, JslKeyword.HONEYWELL,
                    JslKeyword.UNIVAC, JslKeyword.BURROUGHS, JslKeyword.CDC,
                    JslKeyword.NONE, JslKeyword.BINARY, JslKeyword.USER, JslKeyword.SYSTEM, StringToken.getInstance()}, true, true);

    /**
     * Bound to LINE_UCSB.
     */
    public static AlternativeParser ucsbAlternative = new AlternativeParser(JslKeyword.UCSB,
            new BaseToken[]{JslKeyword.PROCESS, JslKeyword.DROP}, true, false);

    /**
     * Bound to LINE_VFU; NONE or a StringToken.
     */
    public static AlternativeParser vfuAlternative = new AlternativeParser(JslKeyword.VFU,
            new BaseToken[]{JslKeyword.NONE, StringToken.getInstance()}, true, false);

    /**
     * Bound to MESSAGE_BTEXT; same single-token array as btextAlternative, with true third.
     */
    public static AlternativeParser btextOptionalAlternative = new AlternativeParser(JslKeyword.BTEXT,
            new BaseToken[]{LengthLimitedToken.getInstance()}, true, false);

    /**
     * Bound to MESSAGE_ITEXT.
     */
    public static ValueParser itextValue = new ValueParser(JslKeyword.ITEXT);

    /**
     * Bound to MESSAGE_OTEXT.
     */
    public static ReferenceParser otextReference = new ReferenceParser(JslKeyword.OTEXT);

    /**
     * Bound to COMPLEX_OPERAND_A, first of the 38 OUTPUT aliases; there the SPARE suffixes match
     * zero-based positions 3, 12 and 17.
     */
    public static FunctionParser bformFunction = new FunctionParser(JslKeyword.BFORM);

    /**
     * Bound to COMPLEX_OPERAND_B.
     */
    public static AlternativeParser collateOptionalAlternative = new AlternativeParser(JslKeyword.COLLATE,
            new BaseToken[]{JslKeyword.NO, JslKeyword.YES}, true, false);

    /**
     * Bound to COMPLEX_FIRST_ASSIGNMENT; nto1Alternative uses the same 1, 1 and 32767.
     */
    public static AlternativeParser copiesOptionalAlternative = new AlternativeParser(JslKeyword.COPIES,
            new IntegerToken(1, 1, 32767), true, false);

    /**
     * Bound to COMPLEX_SPARE3, position 3.
     */
    public static OutputCoverAssignment coverOperator = new OutputCoverAssignment(JslKeyword.COVER);

    /**
     * Bound to COMPLEX_SECOND_ASSIGNMENT.
     */
    public static ListAssignment cycleformsList = new ListAssignment(JslKeyword.CYCLEFORMS);

    /**
     * Bound to COMPLEX_OPERAND_C.
     */
    public static AlternativeParser densityAlternative = new AlternativeParser(JslKeyword.DENSITY,
            new BaseToken[]{JslKeyword.DEFAULT, JslKeyword.HIGH, JslKeyword.LOW}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_D.
     */
    public static AlternativeParser destinationOptionalAlternative = new AlternativeParser(JslKeyword.DESTINATION,
            new BaseToken[]{JslKeyword.STANDARD, JslKeyword.DISK, JslKeyword.TAPE}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_E.
     */
    public static AlternativeParser duplexOptionalAlternative = new AlternativeParser(JslKeyword.DUPLEX,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_F.
     */
    public static AlternativeParser faceupAlternative = new AlternativeParser(JslKeyword.FACEUP,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_G.
     */
    public static AlternativeParser feedOptionalAlternative = new AlternativeParser(JslKeyword.FEED,
            new BaseToken[]{ObjectToken.getInstance(), JslKeyword.MAIN, JslKeyword.AUX, JslKeyword.OPERATOR}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_H; twenty-four numbered FMT keywords followed by a StringToken.
     */
    public static AlternativeParser formatOptionalAlternative = new AlternativeParser(JslKeyword.FORMAT,
            new BaseToken[]{JslKeyword.FMT1, JslKeyword.FMT2, JslKeyword.FMT3, JslKeyword.FMT4, JslKeyword.FMT5,
                    JslKeyword.FMT6, JslKeyword.FMT7, JslKeyword.FMT8, JslKeyword.FMT9, JslKeyword.FMT10, JslKeyword.FMT11,
                    JslKeyword.FMT12, JslKeyword.FMT13, JslKeyword.FMT14, JslKeyword.FMT15, JslKeyword.FMT16,
                    JslKeyword.FMT17, JslKeyword.FMT18, JslKeyword.FMT19, JslKeyword.FMT20, JslKeyword.FMT21,
                    JslKeyword.FMT22, JslKeyword.FMT23, JslKeyword.FMT24, StringToken.getInstance()},
            true, false);

    /**
     * Bound to COMPLEX_OPERAND_I.
     */
    public static FormsAssignment formsAssignment = new FormsAssignment(JslKeyword.FORMS);

    /**
     * Bound to COMPLEX_SPARE12, position 12.
     */
    public static KeywordParser graphicsKeyword = new KeywordParser(JslKeyword.GRAPHICS);

    /**
     * Bound to COMPLEX_OPERAND_K.
     */
    public static AlternativeParser idefaultOptionalAlternative = new AlternativeParser(JslKeyword.IDEFAULT,
            new BaseToken[]{StringToken.getInstance(), LengthLimitedToken.getInstance()}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_L; single-token form, where idrAlternative takes two alternatives.
     */
    public static AlternativeParser idrOptionalAlternative = new AlternativeParser(JslKeyword.IDR, StringToken.getInstance(), true, false);

    /**
     * Bound to COMPLEX_OPERAND_M.
     */
    public static TableAssignment imageTable = new TableAssignment(JslKeyword.IMAGE);

    /**
     * Bound to COMPLEX_OPERAND_N; built from the same arguments as invertAlternative, third
     * argument false included.
     */
    public static AlternativeParser invertNoDefaultAlternative = new AlternativeParser(JslKeyword.INVERT,
            new BaseToken[]{JslKeyword.ODD, JslKeyword.EVEN, JslKeyword.BOTH, JslKeyword.NONE}, false, false);

    /**
     * Bound to COMPLEX_SPARE17, position 17.
     */
    public static AlternativeParser iresultOptionalAlternative = new AlternativeParser(JslKeyword.IRESULT,
            new BaseToken[]{JslKeyword.KEEP, JslKeyword.DISCARD}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_O.
     */
    public static TermParser modifyAssignment = new TermParser(JslKeyword.MODIFY);

    /**
     * Bound to COMPLEX_OPERAND_P; YES, NO or an integer token.
     */
    public static AlternativeParser nto1Alternative = new AlternativeParser(JslKeyword.NTO1,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO, new IntegerToken(1, 1, 32767)}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_Q.
     */
    public static OutputNumberParser numberExtent = new OutputNumberParser(JslKeyword.NUMBER);

    /**
     * Bound to COMPLEX_OPERAND_R; OFFSET has four parser objects, and only this one offers
     * keywords instead of an integer.
     */
    public static AlternativeParser offsetAllAlternative = new AlternativeParser(JslKeyword.OFFSET,
            new BaseToken[]{JslKeyword.SINGLE, JslKeyword.MULTIPLE, JslKeyword.NONE}, true, false);

    /**
     * Declared after offsetAllAlternative, so its alias COMPLEX_OPERAND_J sits between R and S;
     * the OUTPUT aliases follow field order, not letter order.
     */
    public static BoundedParser vbBounded = new BoundedParser(JslKeyword.VB);

    /**
     * Bound to COMPLEX_OPERAND_S.
     */
    public static KeywordOrPairAssignment papersizeKeywordOrPair = new KeywordOrPairAssignment(JslKeyword.PAPERSIZE);

    /**
     * Bound to COMPLEX_OPERAND_T.
     */
    public static AlternativeParser purgeAlternative = new AlternativeParser(JslKeyword.PURGE,
            new BaseToken[]{JslKeyword.NO, JslKeyword.YES}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_U; the only IntegerToken built from an int array, here 300 and 600.
     */
    public static AlternativeParser resolutionAlternative = new AlternativeParser(JslKeyword.RESOLUTION,
            new BaseToken[]{new IntegerToken(new int[]{300, 600})}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_V.
     */
    public static AlternativeParser sf1FunctionOptionalAlternative = new AlternativeParser(JslKeyword.SF1FUNCTION,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_W.
     */
    public static AlternativeParser sf2FunctionOptionalAlternative = new AlternativeParser(JslKeyword.SF2FUNCTION,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_X.
     */
    public static PairParser shiftPair = new PairParser(JslKeyword.SHIFT);

    /**
     * Bound to COMPLEX_OPERAND_Y.
     */
    public static AlternativeParser sizingAlternative = new AlternativeParser(JslKeyword.SIZING,
            new BaseToken[]{JslKeyword.SCALE, JslKeyword.CLIP, JslKeyword.CENTER}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_Z.
     */
    public static AlternativeParser stapleAlternative = new AlternativeParser(JslKeyword.STAPLE,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_AA.
     */
    public static AlternativeParser stocksStringAlternative = new AlternativeParser(JslKeyword.STOCKS, StringToken.getInstance(), false, false);

    /**
     * Bound to COMPLEX_OPERAND_AB.
     */
    public static ExtentParser sysprExtent = new ExtentParser(JslKeyword.SYSPR);

    /**
     * Bound to COMPLEX_OPERAND_AC.
     */
    public static UnitValueAssignment tmodeUnitValue = new UnitValueAssignment(JslKeyword.TMODE);

    /**
     * Bound to COMPLEX_OPERAND_AD.
     */
    public static AlternativeParser transOptionalAlternative = new AlternativeParser(JslKeyword.TRANS,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_AE; the only FloatToken in the table, with false third.
     */
    public static AlternativeParser unitsFloatAlternative = new AlternativeParser(JslKeyword.UNITS, new FloatToken(0.0F), false, false);

    /**
     * Bound to COMPLEX_OPERAND_AF.
     */
    public static AlternativeParser xmpOptionalAlternative = new AlternativeParser(JslKeyword.XMP,
            new BaseToken[]{JslKeyword.DEFAULT, JslKeyword.EXTENDED}, true, false);

    /**
     * Bound to COMPLEX_OPERAND_AG, the last OUTPUT slot; same tokens as xshiftAlternative with
     * true third.
     */
    public static AlternativeParser xshiftOptionalAlternative = new AlternativeParser(JslKeyword.XSHIFT,
            new BaseToken[]{JslKeyword.YES, new IntegerToken(0, -75, 75)}, true, false);

    /**
     * Bound to STORE_TARGET in the PCC group.
     */
    public static AlternativeParser advtapeAlternative = new AlternativeParser(JslKeyword.ADVTAPE,
            new BaseToken[]{JslKeyword.NO, JslKeyword.YES}, true, false);

    /**
     * Bound to STORE_SOURCE.
     */
    public static ListParser assignList = new ListParser(JslKeyword.ASSIGN);

    /**
     * Bound to STORE_NAME.
     */
    public static QualifiedNameParser defaultQualifiedName = new QualifiedNameParser(JslKeyword.DEFAULT);

    /**
     * Bound to STORE_VALUE; TOF and BOF appear here as values.
     */
    public static AlternativeParser initialAlternative = new AlternativeParser(JslKeyword.INITIAL,
            new BaseToken[]{JslKeyword.TOF, JslKeyword.BOF}, true, false);

    /**
     * Bound to STORE_EXTRA; TABLE_MASK uses maskCharSpec for MASK.
     */
    public static AlternativeParser maskAlternative = new AlternativeParser(JslKeyword.MASK, IdentifierToken.getInstance(), true, false);

    /**
     * Bound to PSS_PAGE_BOX.
     */
    public static PairListAssignment beginPairList = new PairListAssignment(JslKeyword.BEGIN);

    /**
     * Bound to PSS_FONTS.
     */
    public static FontListAssignment fontsFontList = new FontListAssignment(JslKeyword.FONTS);

    /**
     * Bound to PSS_LANDSCAPE.
     */
    public static AlternativeParser pmodeOptionalAlternative = new AlternativeParser(JslKeyword.PMODE,
            new BaseToken[]{JslKeyword.LANDSCAPE, JslKeyword.PORTRAIT}, true, false);

    /**
     * Bound to NEW_VALUE.
     */
    public static ConditionParser conditionParser2 = new ConditionParser();

    /**
     * Bound to RETURN_VALUE.
     */
    public static ConditionParser conditionParser3 = new ConditionParser();

    /**
     * Bound to COMPARE_LEFT_VALUE.
     */
    public static AlternativeParser adjustOptionalAlternative = new AlternativeParser(JslKeyword.ADJUST,
            new IntegerToken(0, -127, 127), true, false);

    /**
     * Bound to COMPARE_RIGHT_VALUE.
     */
    public static AlternativeParser constantLimitedAlternative = new AlternativeParser(JslKeyword.CONSTANT,
            new LengthLimitedToken(4), false, false);

    /**
     * Bound to COMPARE_RESULT_TARGET.
     */
    public static AlternativeParser formatOptionalBaseAlternative = new AlternativeParser(JslKeyword.FORMAT,
            new BaseToken[]{JslKeyword.STANDARD, JslKeyword.FIXED, JslKeyword.VARIABLE, JslKeyword.UNDEFINED}, true, false);

    /**
     * Bound to COMPARE_FIRST_FLAG; it offers two separate IntegerTokens and passes true as the
     * last argument, as pccTypeAlternative also does.
     */
    public static AlternativeParser lengthPairAlternative = new AlternativeParser(JslKeyword.LENGTH,
            new BaseToken[]{new IntegerToken(150), new IntegerToken(133)}, true, true);

    /**
     * Bound to COMPARE_SECOND_FLAG.
     */
    public static AlternativeParser lmultOptionalAlternative = new AlternativeParser(JslKeyword.LMULT, new IntegerToken(1, 1, 15), true, false);

    /**
     * Bound to COMPARE_THIRD_FLAG.
     */
    public static AlternativeParser lthfldOptionalAlternative = new AlternativeParser(JslKeyword.LTHFLD, new IntegerToken(0), true, false);

    /**
     * Bound to COMPARE_FOURTH_FLAG.
     */
    public static AlternativeParser offsetZeroAlternative = new AlternativeParser(JslKeyword.OFFSET, new IntegerToken(0), true, false);

    /**
     * Bound to COMPARE_FIFTH_FLAG.
     */
    public static AlternativeParser postambleZeroAlternative = new AlternativeParser(JslKeyword.POSTAMBLE, new IntegerToken(0), true, false);

    /**
     * Bound to COMPARE_SIXTH_FLAG.
     */
    public static AlternativeParser preambleZeroAlternative = new AlternativeParser(JslKeyword.PREAMBLE, new IntegerToken(0), true, false);

    /**
     * Bound to COMPARE_LABEL_TARGET; six structure keywords.
     */
    public static AlternativeParser structureAlternative = new AlternativeParser(JslKeyword.STRUCTURE,
            new BaseToken[]{JslKeyword.SEQUENTIAL, JslKeyword.INDEXED, JslKeyword.PARTITIONED, JslKeyword.DIRECT,
                    JslKeyword.RELATIVE, JslKeyword.STREAM}, true, false);

    /**
     * Bound to ASSIGNMENT_LIST in the RFEED group.
     */
    public static ConditionListParser testList = new ConditionListParser(JslKeyword.TEST);

    /**
     * Bound to KEYWORD_VALUE.
     */
    public static AlternativeParser passesAlternative = new AlternativeParser(JslKeyword.PASSES,
            new BaseToken[]{JslKeyword.SINGLE, JslKeyword.MULTIPLE}, true, false);

    /**
     * Bound to CONDITION_VALUE.
     */
    public static ConditionParser conditionParser4 = new ConditionParser();

    /**
     * Bound to VALUE in the ROUTE group.
     */
    public static AlternativeParser rformOptionalAlternative = new AlternativeParser(JslKeyword.RFORM,
            new BaseToken[]{JslKeyword.NONE, StringToken.getInstance()}, true, false);

    /**
     * Bound to FONT.
     */
    public static FontSpecAssignment rtextFontSpec = new FontSpecAssignment(JslKeyword.RTEXT);

    /**
     * Bound to OVERLAY_SIDE.
     */
    public static TokenPairAssignment sideTokenPair = new TokenPairAssignment(JslKeyword.SIDE);

    /**
     * Bound to OVERLAY_CONDITION.
     */
    public static ConditionParser conditionParser5 = new ConditionParser();

    /**
     * Bound to OVERLAY_KEYWORD.
     */
    public static AlternativeParser whenAlternative = new AlternativeParser(JslKeyword.WHEN,
            new BaseToken[]{JslKeyword.NOW, JslKeyword.IMMEDIATE, JslKeyword.DEFERRED}, true, false);

    /**
     * Bound to THROWN_VALUE in the RAUX group although it is declared after the RPAGE fields.
     */
    public static ConditionParser conditionParser6 = new ConditionParser();

    /**
     * Bound to BRANCH_SPARE_FIRST; the only BoundedRangeAssignment with false last argument.
     */
    public static BoundedRangeAssignment acctinfoRange = new BoundedRangeAssignment(JslKeyword.ACCTINFO, 1, 64, false);

    /**
     * Bound to BRANCH_THEN_BLOCK.
     */
    public static AlternativeParser delimiterAlternative = new AlternativeParser(JslKeyword.DELIMITER,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to BRANCH_SPARE_SECOND.
     */
    public static BoundedRangeAssignment hrptnaOptionalRange = new BoundedRangeAssignment(JslKeyword.HRPTNA, 1, 16, true);

    /**
     * Bound to BRANCH_ELSE_BLOCK.
     */
    public static AlternativeParser printAlternative = new AlternativeParser(JslKeyword.PRINT,
            new BaseToken[]{JslKeyword.NONE, JslKeyword.STANDARD, JslKeyword.BOTH, JslKeyword.DISK}, true, false);

    /**
     * Bound to BRANCH_CONDITION.
     */
    public static ConditionParser conditionParser7 = new ConditionParser();

    /**
     * Bound to UNARY_OPERAND.
     */
    public static AlternativeParser mapStringAlternative = new AlternativeParser(JslKeyword.MAP, StringToken.getInstance(), false, false);

    /**
     * Bound to UNARY_RESULT.
     */
    public static BaseEmptyAssignment sefmapBaseEmpty = new BaseEmptyAssignment(JslKeyword.SEFMAP);

    /**
     * Bound to INDEX_ARRAY.
     */
    public static StockListParser assignStockList = new StockListParser(JslKeyword.ASSIGN);

    /**
     * Bound to INDEX_VALUE.
     */
    public static AlternativeParser iniFeedAlternative = new AlternativeParser(JslKeyword.INIFEED,
            new BaseToken[]{LengthLimitedToken.getInstance(), StringToken.getInstance()}, true, false);

    /**
     * Bound to INDEX_LENGTH; false third.
     */
    public static AlternativeParser syspageAlternative = new AlternativeParser(JslKeyword.SYSPAGE,
            new BaseToken[]{JslKeyword.MAIN, JslKeyword.AUX, LengthLimitedToken.getInstance(), StringToken.getInstance()}, false, false);

    /**
     * Bound to TABLE_CONSTANT.
     */
    public static ListValueParser constantListValue = new ListValueParser(JslKeyword.CONSTANT);

    /**
     * Bound to TABLE_MASK.
     */
    public static CharSpecParser maskCharSpec = new CharSpecParser(JslKeyword.MASK);

    /**
     * Bound to TCODE_TYPE; accepts an IntegerToken built from 0, 1 and 7.
     */
    public static AlternativeParser defaultCharAlternative = new AlternativeParser(JslKeyword.DEFAULT,
            new BaseToken[]{JslKeyword.EBCDIC, JslKeyword.ASCII, new IntegerToken(0, 1, 7), StringToken.getInstance()}, false, false);

    /**
     * Bound to TCODE_TABLE.
     */
    public static TableParser tassignTable = new TableParser(JslKeyword.TASSIGN);

    /**
     * Bound to TCODE_TABLE_SOURCE.
     */
    public static CaseListParser tresetCaseList = new CaseListParser(JslKeyword.TRESET);

    /**
     * Bound to VFU_ASSIGN.
     */
    public static NestedListParser assignNestedList = new NestedListParser(JslKeyword.ASSIGN);

    /**
     * Bound to VFU_BOF.
     */
    public static AlternativeParser bofOptionalAlternative = new AlternativeParser(JslKeyword.BOF, new IntegerToken(66, 1, 255), true, false);

    /**
     * Bound to VFU_TOF.
     */
    public static AlternativeParser tofOptionalAlternative = new AlternativeParser(JslKeyword.TOF, new IntegerToken(1, 1, 255), true, false);

    /**
     * Bound to CALL_CALLEE, first of the 18 VOLUME aliases.
     */
    public static AlternativeParser bmultAlternative = new AlternativeParser(JslKeyword.BMULT, new IntegerToken(1, 1, 15), true, false);

    /**
     * Bound to CALL_RECEIVER.
     */
    public static AlternativeParser codeAlternative = new AlternativeParser(JslKeyword.CODE,
            new BaseToken[]{JslKeyword.ASCII, JslKeyword.EBCDIC, JslKeyword.NONE, JslKeyword.USER, StringToken.getInstance()},
            true, false);

    /**
     * Bound to CALL_ARGUMENTS.
     */
    public static OperatorAssignment eovOperator = new OperatorAssignment(JslKeyword.EOV);

    /**
     * Bound to CALL_NAME.
     */
    public static AlternativeParser hostAlternative = new AlternativeParser(JslKeyword.HOST,
            new BaseToken[]{JslKeyword.MAINFRAME, StringToken.getInstance()}, true, false);

    /**
     * Bound to CALL_OWNER; six label keywords.
     */
    public static AlternativeParser labelAlternative = new AlternativeParser(JslKeyword.LABEL,
            new BaseToken[]{JslKeyword.VOLUME, JslKeyword.NONE, JslKeyword.IBM, JslKeyword.HEADER, JslKeyword.TRAILER,
                    JslKeyword.USERLABEL}, true, false);

    /**
     * Bound to CALL_INDEX.
     */
    public static AlternativeParser lcodeAlternative = new AlternativeParser(JslKeyword.LCODE,
            new BaseToken[]{JslKeyword.ASCII, JslKeyword.EBCDIC, JslKeyword.USER, StringToken.getInstance()}, true, false);

    /**
     * Bound to CALL_LEFT.
     */
    public static AlternativeParser lpackAlternative = new AlternativeParser(JslKeyword.LPACK,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to CALL_RIGHT; its integers 81, 2 and 4096 are each one above the 80, 1 and 4095 of
     * minlabAlternative.
     */
    public static AlternativeParser maxlabAlternative = new AlternativeParser(JslKeyword.MAXLAB, new IntegerToken(81, 2, 4096), true, false);

    /**
     * Bound to CALL_LEFT_OPERAND.
     */
    public static AlternativeParser minlabAlternative = new AlternativeParser(JslKeyword.MINLAB, new IntegerToken(80, 1, 4095), true, false);

    /**
     * Bound to CALL_SPARE.
     */
    public static FlagParser optimizeFlag = new FlagParser(JslKeyword.OPTIMIZE);

    /**
     * Bound to CALL_RIGHT_OPERAND.
     */
    public static AlternativeParser oschnAlternative = new AlternativeParser(JslKeyword.OSCHN, new IntegerToken(9), true, false);

    /**
     * Bound to CALL_EXTRA.
     */
    public static AlternativeParser oshdpAlternative = new AlternativeParser(JslKeyword.OSHDP, new IntegerToken(0), true, false);

    /**
     * Bound to CALL_STEP.
     */
    public static AlternativeParser ostlpAlternative = new AlternativeParser(JslKeyword.OSTLP, new IntegerToken(0), true, false);

    /**
     * Bound to CALL_LABEL3.
     */
    public static AlternativeParser plabelAlternative = new AlternativeParser(JslKeyword.PLABEL,
            new BaseToken[]{JslKeyword.YES, JslKeyword.NO}, true, false);

    /**
     * Bound to CALL_CONDITION.
     */
    public static AlternativeParser rmultAlternative = new AlternativeParser(JslKeyword.RMULT, new IntegerToken(1, 1, 15), true, false);

    /**
     * Bound to CALL_TARGET.
     */
    public static AlternativeParser rsatAlternative = new AlternativeParser(JslKeyword.RSAT,
            new BaseToken[]{JslKeyword.ENABLED, JslKeyword.DISABLED}, true, false);

    /**
     * Bound to CALL_VALUE.
     */
    public static AlternativeParser tcodeAlternative = new AlternativeParser(JslKeyword.TCODE,
            new BaseToken[]{JslKeyword.ASCII, JslKeyword.EBCDIC, StringToken.getInstance()}, true, false);

    /**
     * Bound to CALL_RESULT, the last VOLUME slot.
     */
    public static AlternativeParser unpackAlternative = new AlternativeParser(JslKeyword.UNPACK,
            new BaseToken[]{JslKeyword.NONE, JslKeyword.PACKED, JslKeyword.ZONED, JslKeyword.DECIMAL}, true, false);

    /*
     * The assignments of each statement under the names its statement class uses, in the order
     * of the statement's slots (one statement after the other, as declared above).
     */
    // ABNORMAL statement
    public static final JslAssignment ABNORMAL_ERROR = errorAlternative;
    /**
     * Each alias copies its field's object once, during class initialization; the fields above are
     * not final, so assigning a new object to one later leaves its alias on the old object, and
     * moving an alias above its field is an illegal forward reference.
     */
    public static final JslAssignment ABNORMAL_IMISMATCH = imismatchAlternative;
    public static final JslAssignment ABNORMAL_ISUBSTITUTE = isubstituteAlternative;
    public static final JslAssignment ABNORMAL_OTEXT = otextAlternative;
    public static final JslAssignment ABNORMAL_PAGES = pagesAlternative;
    public static final JslAssignment ABNORMAL_REP = repSign;
    public static final JslAssignment ABNORMAL_SECURITY = securityAlternative;
    // ACCT statement (ConditionalStatement)
    public static final JslAssignment CONDITIONAL_VALUE = deptAlternative;
    public static final JslAssignment CONDITIONAL_TARGET = userMode;
    // BANNER statement (MultiValueStatement)
    public static final JslAssignment INT_VALUE = hcountAlternative;
    public static final JslAssignment FIRST_COLUMN = hjobnoRange;
    public static final JslAssignment SECOND_COLUMN = hrptnaRange;
    public static final JslAssignment SPARE = tcountAlternative;
    public static final JslAssignment CONDITION = conditionParser;
    public static final JslAssignment KEYWORD = typeAlternative;
    // BLOCK statement (ArithmeticStatement)
    public static final JslAssignment ARITHMETIC_FIRST_OPERAND = adjustAlternative;
    public static final JslAssignment ARITHMETIC_OPERATOR = constantAlternative;
    public static final JslAssignment ARITHMETIC_RESULT = formatAlternative;
    public static final JslAssignment ARITHMETIC_SECOND_OPERAND = lengthAlternative;
    public static final JslAssignment ARITHMETIC_SPARE = lmultAlternative;
    public static final JslAssignment ARITHMETIC_THIRD_OPERAND = lthfldAlternative;
    public static final JslAssignment ARITHMETIC_FOURTH_OPERAND = offsetAlternative;
    public static final JslAssignment ARITHMETIC_FIFTH_OPERAND = postambleAlternative;
    public static final JslAssignment ARITHMETIC_SIXTH_OPERAND = preambleAlternative;
    public static final JslAssignment ARITHMETIC_SEVENTH_RESULT = zeroAlternative;
    // CME statement
    public static final JslAssignment CME_CONSTANT = constantUnlimitedAlternative;
    public static final JslAssignment CME_FONT = fontAlternative;
    public static final JslAssignment CME_INK = inkAlternative;
    public static final JslAssignment CME_LINE = lineRange;
    public static final JslAssignment CME_POSITION = positionAlternative;
    // CODE statement (TrantabStatement)
    public static final JslAssignment TRANTAB = assignTranslateTable;
    public static final JslAssignment SOURCE = defaultAlternative;
    // CRITERIA statement (DataSourceStatement)
    public static final JslAssignment CRITERIA_CHANGE = changePair;
    public static final JslAssignment CRITERIA_CONSTANT = constantEquality;
    public static final JslAssignment CRITERIA_LINENUM = linenumRange;
    // DJDE statement (Statement), one per slot
    public static final JslAssignment ASSIGNMENT_FIRST_VALUE = alterSpan;
    public static final JslAssignment ASSIGNMENT_SECOND_VALUE = assignNoop;
    public static final JslAssignment ASSIGNMENT_THIRD_VALUE = batchAlternative;
    public static final JslAssignment ASSIGNMENT_PDE_BEGIN = beginListEntry;
    public static final JslAssignment ASSIGNMENT_OUTPUT_FORMS = bformVector;
    public static final JslAssignment ASSIGNMENT_INT_VALUE = bofAlternative;
    public static final JslAssignment ASSIGNMENT_KEYWORD_6 = bseqAlternative;
    public static final JslAssignment ASSIGNMENT_KEYWORD_7 = bsideAlternative;
    public static final JslAssignment ASSIGNMENT_KEYWORD_8 = bskipAlternative;
    public static final JslAssignment ASSIGNMENT_ANY_VALUE_9 = btextAlternative;
    public static final JslAssignment ASSIGNMENT_COMMENT = cSequence;
    public static final JslAssignment ASSIGNMENT_CANCEL = cancelStringList;
    public static final JslAssignment ASSIGNMENT_KEYWORD_12 = collateAlternative;
    public static final JslAssignment ASSIGNMENT_INT_VALUE_13 = copiesAlternative;
    public static final JslAssignment ASSIGNMENT_FIELD_SPEC = dataEmptyValue;
    public static final JslAssignment ASSIGNMENT_STRING = deptOptionalAlternative;
    public static final JslAssignment ASSIGNMENT_KEYWORD_16 = destinationAlternative;
    public static final JslAssignment ASSIGNMENT_KEYWORD_17 = duplexAlternative;
    public static final JslAssignment ASSIGNMENT_ANY_VALUE_18 = feedAlternative;
    public static final JslAssignment ASSIGNMENT_FILE_VALUE = fileNameFields;
    public static final JslAssignment ASSIGNMENT_RANGE = fontIndexTokenList;
    public static final JslAssignment ASSIGNMENT_FONTS = fontsDefault;
    public static final JslAssignment ASSIGNMENT_OUTPUT_FORMS_22 = formsReserved;
    public static final JslAssignment ASSIGNMENT_REF_23 = formatStringAlternative;
    public static final JslAssignment ASSIGNMENT_GRAPHICS = graphicsNamedValue;
    public static final JslAssignment ASSIGNMENT_ANY_VALUE_25 = icatalogAlternative;
    public static final JslAssignment ASSIGNMENT_ANY_VALUE_26 = idefaultAlternative;
    public static final JslAssignment ASSIGNMENT_REF_27 = idrAlternative;
    public static final JslAssignment ASSIGNMENT_INK = ilistNullDefault;
    public static final JslAssignment ASSIGNMENT_ARRAY = imageSpec;
    public static final JslAssignment ASSIGNMENT_RANGE_30 = inkIndexTokenList;
    public static final JslAssignment ASSIGNMENT_KEYWORD_31 = invertAlternative;
    public static final JslAssignment ASSIGNMENT_KEYWORD_32 = iresultAlternative;
    public static final JslAssignment ASSIGNMENT_MESSAGE = itextPlainValue;
    public static final JslAssignment ASSIGNMENT_REF_34 = jdeAlternative;
    public static final JslAssignment ASSIGNMENT_REF_35 = jdlAlternative;
    public static final JslAssignment ASSIGNMENT_ITEMS = segmentNamedValue;
    public static final JslAssignment ASSIGNMENT_REF_37 = mapAlternative;
    public static final JslAssignment ASSIGNMENT_SIZE = marginLiteral;
    public static final JslAssignment ASSIGNMENT_OUTPUT_MODE = modifyNullDefault;
    public static final JslAssignment ASSIGNMENT_NUMBER = numberSub;
    public static final JslAssignment ASSIGNMENT_MESSAGE_VALUE = otextPlaceholder;
    public static final JslAssignment ASSIGNMENT_LINE_OVERPRINT = overprintEmpty;
    public static final JslAssignment ASSIGNMENT_ANY_VALUE_43 = paletteAlternative;
    public static final JslAssignment ASSIGNMENT_LANDSCAPE = pmodeAlternative;
    public static final JslAssignment ASSIGNMENT_ANY_VALUE_45 = rformAlternative;
    public static final JslAssignment ASSIGNMENT_VALUE_46 = rtextDefaultValue;
    public static final JslAssignment ASSIGNMENT_SAVE = saveEmptyCriteria;
    public static final JslAssignment ASSIGNMENT_ARRAY_ID = sefmapShortcut;
    public static final JslAssignment ASSIGNMENT_KEYWORD_49 = sf1FunctionAlternative;
    public static final JslAssignment ASSIGNMENT_KEYWORD_50 = sf2FunctionAlternative;
    public static final JslAssignment ASSIGNMENT_OUTPUT_SHIFT = shiftNullDefaultArray;
    public static final JslAssignment ASSIGNMENT_PAGE_SIDE = sideNullValue;
    public static final JslAssignment ASSIGNMENT_KEYWORD_53 = srecoverAlternative;
    public static final JslAssignment ASSIGNMENT_REF_54 = stocksAlternative;
    public static final JslAssignment ASSIGNMENT_OUTPUT_TMODE = tmodeNullDefaultUnit;
    public static final JslAssignment ASSIGNMENT_INT_VALUE_56 = tofAlternative;
    public static final JslAssignment ASSIGNMENT_KEYWORD_57 = transAlternative;
    public static final JslAssignment ASSIGNMENT_KEYWORD_58 = xmpAlternative;
    public static final JslAssignment ASSIGNMENT_ANY_VALUE_59 = xshiftAlternative;
    // IDEN statement (RangeStatement)
    public static final JslAssignment FIRST_VALUE = offsetOptionalAlternative;
    public static final JslAssignment FIX_VALUE = oprinfoAlternative;
    public static final JslAssignment FMT1_VALUE = prefixAlternative;
    public static final JslAssignment FMT10_VALUE = skipAlternative;
    // IDR statement (ThreeValueStatement)
    public static final JslAssignment IDR_ICATALOG = icatalogOptionalAlternative;
    public static final JslAssignment IDR_ILIST = ilistNumberList;
    public static final JslAssignment IDR_PALETTE = paletteOptionalAlternative;
    // LINE statement
    public static final JslAssignment LINE_DATA = dataIntPair;
    public static final JslAssignment LINE_FCB = fcbAlternative;
    public static final JslAssignment LINE_FONTINDEX = fontIndexRange;
    public static final JslAssignment LINE_INKINDEX = inkIndexRange;
    public static final JslAssignment LINE_MARGIN = marginSize;
    public static final JslAssignment LINE_OVERPRINT = overprintKeywordPair;
    public static final JslAssignment LINE_PCC = pccFlag;
    public static final JslAssignment LINE_PCCTYPE = pccTypeAlternative;
    public static final JslAssignment LINE_UCSB = ucsbAlternative;
    public static final JslAssignment LINE_VFU = vfuAlternative;
    // MESSAGE statement
    public static final JslAssignment MESSAGE_BTEXT = btextOptionalAlternative;
    public static final JslAssignment MESSAGE_ITEXT = itextValue;
    public static final JslAssignment MESSAGE_OTEXT = otextReference;
    // OUTPUT statement (OutputFormatStatement)
    public static final JslAssignment COMPLEX_OPERAND_A = bformFunction;
    public static final JslAssignment COMPLEX_OPERAND_B = collateOptionalAlternative;
    public static final JslAssignment COMPLEX_FIRST_ASSIGNMENT = copiesOptionalAlternative;
    public static final JslAssignment COMPLEX_SPARE3 = coverOperator;
    public static final JslAssignment COMPLEX_SECOND_ASSIGNMENT = cycleformsList;
    public static final JslAssignment COMPLEX_OPERAND_C = densityAlternative;
    public static final JslAssignment COMPLEX_OPERAND_D = destinationOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_E = duplexOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_F = faceupAlternative;
    public static final JslAssignment COMPLEX_OPERAND_G = feedOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_H = formatOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_I = formsAssignment;
    public static final JslAssignment COMPLEX_SPARE12 = graphicsKeyword;
    public static final JslAssignment COMPLEX_OPERAND_K = idefaultOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_L = idrOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_M = imageTable;
    public static final JslAssignment COMPLEX_OPERAND_N = invertNoDefaultAlternative;
    public static final JslAssignment COMPLEX_SPARE17 = iresultOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_O = modifyAssignment;
    public static final JslAssignment COMPLEX_OPERAND_P = nto1Alternative;
    public static final JslAssignment COMPLEX_OPERAND_Q = numberExtent;
    public static final JslAssignment COMPLEX_OPERAND_R = offsetAllAlternative;
    /**
     * Appears between R and S because vbBounded is declared between offsetAllAlternative and
     * papersizeKeywordOrPair.
     */
    public static final JslAssignment COMPLEX_OPERAND_J = vbBounded;
    public static final JslAssignment COMPLEX_OPERAND_S = papersizeKeywordOrPair;
    public static final JslAssignment COMPLEX_OPERAND_T = purgeAlternative;
    public static final JslAssignment COMPLEX_OPERAND_U = resolutionAlternative;
    public static final JslAssignment COMPLEX_OPERAND_V = sf1FunctionOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_W = sf2FunctionOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_X = shiftPair;
    public static final JslAssignment COMPLEX_OPERAND_Y = sizingAlternative;
    public static final JslAssignment COMPLEX_OPERAND_Z = stapleAlternative;
    public static final JslAssignment COMPLEX_OPERAND_AA = stocksStringAlternative;
    public static final JslAssignment COMPLEX_OPERAND_AB = sysprExtent;
    public static final JslAssignment COMPLEX_OPERAND_AC = tmodeUnitValue;
    public static final JslAssignment COMPLEX_OPERAND_AD = transOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_AE = unitsFloatAlternative;
    public static final JslAssignment COMPLEX_OPERAND_AF = xmpOptionalAlternative;
    public static final JslAssignment COMPLEX_OPERAND_AG = xshiftOptionalAlternative;
    // PCC statement (PccStatement)
    public static final JslAssignment STORE_TARGET = advtapeAlternative;
    public static final JslAssignment STORE_SOURCE = assignList;
    public static final JslAssignment STORE_NAME = defaultQualifiedName;
    public static final JslAssignment STORE_VALUE = initialAlternative;
    public static final JslAssignment STORE_EXTRA = maskAlternative;
    // PDE statement (PageSetupStatement)
    public static final JslAssignment PSS_PAGE_BOX = beginPairList;
    public static final JslAssignment PSS_FONTS = fontsFontList;
    public static final JslAssignment PSS_LANDSCAPE = pmodeOptionalAlternative;
    // RAUX, RDELETE and RSELECT statements (AuxStatement, ReturnStatement, ThrowStatement)
    public static final JslAssignment NEW_VALUE = conditionParser2;
    public static final JslAssignment RETURN_VALUE = conditionParser3;
    public static final JslAssignment THROWN_VALUE = conditionParser6;
    // RECORD statement (CompareStatement)
    public static final JslAssignment COMPARE_LEFT_VALUE = adjustOptionalAlternative;
    public static final JslAssignment COMPARE_RIGHT_VALUE = constantLimitedAlternative;
    public static final JslAssignment COMPARE_RESULT_TARGET = formatOptionalBaseAlternative;
    public static final JslAssignment COMPARE_FIRST_FLAG = lengthPairAlternative;
    public static final JslAssignment COMPARE_SECOND_FLAG = lmultOptionalAlternative;
    public static final JslAssignment COMPARE_THIRD_FLAG = lthfldOptionalAlternative;
    public static final JslAssignment COMPARE_FOURTH_FLAG = offsetZeroAlternative;
    public static final JslAssignment COMPARE_FIFTH_FLAG = postambleZeroAlternative;
    public static final JslAssignment COMPARE_SIXTH_FLAG = preambleZeroAlternative;
    public static final JslAssignment COMPARE_LABEL_TARGET = structureAlternative;
    // RFEED statement (ListStatement)
    public static final JslAssignment ASSIGNMENT_LIST = testList;
    // ROFFSET statement (ModeStatement)
    public static final JslAssignment KEYWORD_VALUE = passesAlternative;
    public static final JslAssignment CONDITION_VALUE = conditionParser4;
    // ROUTE statement (ValueStatement)
    public static final JslAssignment VALUE = rformOptionalAlternative;
    public static final JslAssignment FONT = rtextFontSpec;
    // RPAGE statement (OverlayStatement)
    public static final JslAssignment OVERLAY_SIDE = sideTokenPair;
    public static final JslAssignment OVERLAY_CONDITION = conditionParser5;
    public static final JslAssignment OVERLAY_KEYWORD = whenAlternative;
    // RSTACK statement (PageStatement)
    public static final JslAssignment BRANCH_SPARE_FIRST = acctinfoRange;
    public static final JslAssignment BRANCH_THEN_BLOCK = delimiterAlternative;
    public static final JslAssignment BRANCH_SPARE_SECOND = hrptnaOptionalRange;
    public static final JslAssignment BRANCH_ELSE_BLOCK = printAlternative;
    public static final JslAssignment BRANCH_CONDITION = conditionParser7;
    // SEFFNT statement (UnaryStatement)
    public static final JslAssignment UNARY_OPERAND = mapStringAlternative;
    public static final JslAssignment UNARY_RESULT = sefmapBaseEmpty;
    // STOCKSET statement (IndexStatement)
    public static final JslAssignment INDEX_ARRAY = assignStockList;
    public static final JslAssignment INDEX_VALUE = iniFeedAlternative;
    public static final JslAssignment INDEX_LENGTH = syspageAlternative;
    // TABLE statement (PairStatement)
    public static final JslAssignment TABLE_CONSTANT = constantListValue;
    public static final JslAssignment TABLE_MASK = maskCharSpec;
    // TCODE statement
    public static final JslAssignment TCODE_TYPE = defaultCharAlternative;
    public static final JslAssignment TCODE_TABLE = tassignTable;
    public static final JslAssignment TCODE_TABLE_SOURCE = tresetCaseList;
    // VFU statement (OperandTripleStatement)
    public static final JslAssignment VFU_ASSIGN = assignNestedList;
    public static final JslAssignment VFU_BOF = bofOptionalAlternative;
    public static final JslAssignment VFU_TOF = tofOptionalAlternative;
    // VOLUME statement (OnlineModeStatement)
    public static final JslAssignment CALL_CALLEE = bmultAlternative;
    public static final JslAssignment CALL_RECEIVER = codeAlternative;
    public static final JslAssignment CALL_ARGUMENTS = eovOperator;
    public static final JslAssignment CALL_NAME = hostAlternative;
    public static final JslAssignment CALL_OWNER = labelAlternative;
    public static final JslAssignment CALL_INDEX = lcodeAlternative;
    public static final JslAssignment CALL_LEFT = lpackAlternative;
    public static final JslAssignment CALL_RIGHT = maxlabAlternative;
    public static final JslAssignment CALL_LEFT_OPERAND = minlabAlternative;
    public static final JslAssignment CALL_SPARE = optimizeFlag;
    public static final JslAssignment CALL_RIGHT_OPERAND = oschnAlternative;
    public static final JslAssignment CALL_EXTRA = oshdpAlternative;
    public static final JslAssignment CALL_STEP = ostlpAlternative;
    public static final JslAssignment CALL_LABEL3 = plabelAlternative;
    public static final JslAssignment CALL_CONDITION = rmultAlternative;
    public static final JslAssignment CALL_TARGET = rsatAlternative;
    public static final JslAssignment CALL_VALUE = tcodeAlternative;
    public static final JslAssignment CALL_RESULT = unpackAlternative;

    /**
     * Final and set only by the constructor, so each shared parser keeps the keyword it was built
     * with for the life of the class.
     */
    private final JslKeyword token;

    /**
     * Determine whether the value is valid for this assignment
     *
     * @param value
     * @return boolean
     */
    public abstract boolean isValid(JslValue value);

    /**
     * Builds the starting value from the options; implementations may return null, as
     * EmptyValueAssignment does for any options, so callers must be ready for null.
     */
    public abstract JslValue createValue(JslOptions options);

    /**
     * Apply the value within the given stream.
     *
     * @param stream   the stream being parsed
     * @param value    the value to be applied
     */
    public abstract JslValue applyValue(JslStream stream, JslValue value);

    /**
     * Type of this assignment
     *
     * @return the keyword of this assignment
     */
    public JslKeyword getToken() {
        // Several objects here return the same keyword, five of them for ASSIGN, so the result
        // alone does not identify a slot.
        return token;
    }

    /**
     * Constructor
     *
     * @param token
     */
    protected JslAssignment(final JslKeyword token) {
        // Stores the keyword without checking it, so a null keyword is kept and later handed back
        // by getToken.
        this.token = token;
    }

    /**
     * Handles parsing errors; the message will be logged in the jsl stream's message
     * log.
     *
     * @param messageId Message ID to log
     * @param stream    The stream in which the error occurred
     * @param arg       The value that caused the error
     */
    public static void issueMessage(final MetaMessages messageId, final JslStream stream, final Object arg) {
        // Wraps the single argument in a one-element array, so a null arg becomes one null message
        // argument rather than a null array; with the four context values the message gets five
        // arguments.
        issueMessageWithArgs(messageId, stream, new Object[]{arg});
    }

    /**
     * Handles parsing errors; the message will be logged in the jsl stream's message
     * log.
     *
     * @param messageId Message ID to log
     * @param stream    The stream in which the error occurred
     * @param args      The argument for the message to log
     */
    public static void issueMessageWithArgs(final MetaMessages messageId, final JslStream stream, final Object[] args) {
        // static debug context initialized in class declaration
        debugContext.entry();

        // this routine reformats the arguments and adds the source, line, statement, and
        // assignment names into the message
        final Object[] argv = new Object[4 + args.length];
        // Slots 0 to 3 carry the context, so caller arguments start at index 4; a null args array
        // has already failed with NullPointerException when argv was sized.
        argv[0] = stream.getSourceName();
        // Concatenation stores the line number in string form rather than as a number.
        argv[1] = stream.getLineNumber() + "";
        argv[2] = stream.getStatementName();
        argv[3] = stream.getAssignmentName();
        // Copies the caller arguments after the context; with args of x and y argv has length 6
        // and holds them at indexes 4 and 5, and an empty args array leaves the loop without a
        // pass.
        for (int index = 4, argIndex = 0; index < argv.length; index++) {
            argv[index] = args[argIndex++];
        }

        // The Message receives the combined array, so the caller's arguments reach it at positions
        // 4 onward.
        final Message message = new Message(messageId, argv);
        // Logged before tracing or skipping, so the line and names it carries are those captured
        // when the problem was found, not where parsing resumes.
        stream.getLog().logMessage(message);

        // The cast requires the MetaMessages value to also be a MessageID, and it runs after
        // logging; only ERROR-type messages switch tracing on, others leave it unchanged.
        if (((MessageID) messageId).getType() == MessageType.ERROR) {
            stream.setTracing(true);
        }

        // Runs whatever the message type, so every call also advances the stream toward a keyword
        // or semicolon; callers cannot re-read the rejected text afterwards.
        stream.skipUntilKeywordOrSemicolon();

        // The debug text is concatenated only when level 1 is enabled, so the string building
        // costs nothing otherwise.
        if (debugContext.isEnabled(1)) {
            debugContext.log(1, "Issuing " + message.getMessageID().getDebugString() + " with args: "
                    + message.getMessageString());
        }
        // Closes the entry opened at the start of this method on the shared static debug context.
        debugContext.exit();
    }

}
